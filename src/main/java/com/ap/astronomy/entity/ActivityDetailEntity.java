/*
 * Plain holder of an activity's details, from title and hold time to description and src.
 */
package com.ap.astronomy.entity;

/**
 * 活动详情 entity
 */
public class ActivityDetailEntity {

    public int is_hold;
    public String title;
    public String hold_time;
    public String address;
    public int user_count;
    public String describe;
    public String src;
}
