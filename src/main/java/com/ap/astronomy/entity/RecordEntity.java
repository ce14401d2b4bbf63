/*
 * Holds one wallet record: a message, an amount kept as text and the time it was added.
 */
package com.ap.astronomy.entity;

/**
 * 钱包记录
 */
public class RecordEntity {

    public String msg;
    public String number;
    public String add_time;

    public String getMsg() {
        return msg;
    }

    public String getNumber() {
        return number;
    }

    public String getAdd_time() {
        return add_time;
    }
}
