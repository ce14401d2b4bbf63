/*
 * An order's details as public fields. Prices are kept as strings. Parts specific to the order are
 * nested in NormalBean and MajorBean, and a coupon list of YhEntity.Yh is included.
 */
package com.ap.astronomy.entity;

import java.util.List;

/**
 * 订单详情 entity
 *
 */
public class ConfirmOrderEntity {

    public int id;
    public int order_type;
    public String observatory;
    public String telescope;
    public String guangzi_price;
    public String real_price;
    public int is_guangzi;
    public int pay_remain_time;
    public NormalBean normal;
    public MajorBean major;
    public String order_no;
    public String view_time;
    public List<YhEntity.Yh> coupon;

    public static class NormalBean {

        public String celestial_body;
    }

    /**
     * Pairs the is_auto int with the order's list of TargetEntity entries.
     */
    public static class MajorBean {

        public int is_auto;
        public List<TargetEntity> target;
    }
}
