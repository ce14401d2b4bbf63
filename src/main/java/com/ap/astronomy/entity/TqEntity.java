package com.ap.astronomy.entity;

/**
 * 天气 page url
 */
public class TqEntity {

    public String url;
}
