/*
 * Plain data holder for one information list entry, including its view count.
 */
package com.ap.astronomy.entity;

/**
 * 资讯
 */
public class InformationEntity {

    public int id;
    public String title;
    public String subtitle;
    public String src;
    public String time;
    public int view_count;
}
