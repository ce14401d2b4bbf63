/*
 * Holds the WeChat Pay request fields: app and partner ids, prepay id, nonce, timestamp and
 * signature.
 */
package com.ap.astronomy.entity;

/**
 * 微信支付 request parameters
 */
public class WxRechargeEntity {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
