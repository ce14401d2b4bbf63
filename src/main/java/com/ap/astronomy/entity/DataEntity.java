package com.ap.astronomy.entity;

import java.util.List;

/**
 * 观测数据; order_type 1: result holds image urls, 2: text links.
 */
public class DataEntity {

    public int id;
    public String target_name;
    public String observatory_name;
    public List<String> result;
    public int order_type;
    public String view_time;
}
