package com.ap.astronomy.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券 entity
 */
public class YhEntity {

    public List<Yh> list;

    /**
     * type 1: discount_price is an amount, otherwise a percentage. end_time is yyyy-MM-dd.
     */
    public static class Yh implements Serializable {

        public int id;
        public String name;
        public String src;
        public int type;
        public String discount_price;
        public String target_price;
        public String end_time;
        public int is_share;
        public int is_own;
    }
}
