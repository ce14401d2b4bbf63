/*
 * Holds customer-service contact details: phone, e-mail and WeChat id, all as text.
 */
package com.ap.astronomy.entity;

/**
 * 客服 entity
 */
public class KfEntity {

    public String phone;
    public String email;
    public String wechat;
}
