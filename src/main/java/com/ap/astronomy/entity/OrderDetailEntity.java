/*
 * Carries one order for its detail screen: number, type, numeric status and its name, target,
 * observatory, telescope, time and price as text, plus normal and major blocks typed from
 * ConfirmOrderEntity.
 */
package com.ap.astronomy.entity;

import java.util.List;

/**
 * 订单详情; result as in DataEntity (order_type 1 image urls, 2 text links).
 */
public class OrderDetailEntity {

    public int id;
    public String order_no;
    public int order_type;
    public int status;
    public String status_name;
    public String target_name;
    public String observatory;
    public String telescope;
    public String view_time;
    public String real_price;
    public ConfirmOrderEntity.NormalBean normal;
    public ConfirmOrderEntity.MajorBean major;
    public List<String> result;
}
