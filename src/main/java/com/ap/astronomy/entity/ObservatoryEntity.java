package com.ap.astronomy.entity;

import java.io.Serializable;

/**
 * 观测站点; time_zone is numeric text in hours, e.g. "8".
 */
public class ObservatoryEntity implements Serializable {

    public int id;
    public String name;
    public String src;
    public String address;
    public String time_zone;
}
