package com.ap.astronomy.entity;

/**
 * 望远镜可用时间
 * Time of day (observatory time) the telescope opens for major bookings. It is the time selector's
 * default hour and minute; hour 0 means none (the server's time is the default).
 */
public class TelescopeDataEntity {

    public int hour;
    public int minute;
}
