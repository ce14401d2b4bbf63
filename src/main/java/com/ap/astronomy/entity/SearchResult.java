/*
 * Groups home-search hits by kind: celestial bodies, observatories, information items and
 * activities, each a SearchEntity list.
 */
package com.ap.astronomy.entity;

import java.util.List;

/**
 * 首页搜索结果
 */
public class SearchResult {

    public List<SearchEntity> celestial_body;
    public List<SearchEntity> observatory;
    public List<SearchEntity> information;
    public List<SearchEntity> activity;
}
