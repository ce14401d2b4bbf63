/*
 * Holds the order list; each entry has the order id and number, its type, a numeric status with
 * its display name, the target name and image, and the viewing time.
 */
package com.ap.astronomy.entity;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListEntity {

    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public String order_no;
        public int order_type;
        public int status;
        public String status_name;
        public String target_name;
        public String target_src;
        public String view_time;
    }
}
