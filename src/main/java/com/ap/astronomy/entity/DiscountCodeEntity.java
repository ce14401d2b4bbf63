package com.ap.astronomy.entity;

/**
 * 兑换码 entity
 *
 */
public class DiscountCodeEntity {

    /**
     * 标题
     */
    public String title;
    /**
     * Public fields are read directly; renaming one changes what callers see.
     */
    public String src;
    /**
     * 优惠券状态
     */
    public int status;
}
