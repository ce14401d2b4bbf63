/*
 * Describes one recharge discount tier: the int start and end of its range and a rate string, each
 * with a getter.
 */
package com.ap.astronomy.entity;

/**
 * 充值优惠档位; end 0 means open-ended.
 */
public class RechargeDisccountEntity {

    public int start;
    public int end;
    public String fei_lv;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getFei_lv() {
        return fei_lv;
    }
}
