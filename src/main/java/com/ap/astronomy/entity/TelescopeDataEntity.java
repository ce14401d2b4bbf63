package com.ap.astronomy.entity;

/**
 * 望远镜可用时间
 * Latest start time of day (observatory time) a major booking may take on the telescope. It is the
 * default and upper bound of the time selector's hour/minute picker; hour 0 means no bound.
 */
public class TelescopeDataEntity {

    public int hour;
    public int minute;
}
