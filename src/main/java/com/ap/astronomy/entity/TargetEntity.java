/*
 * Serializable bean for one target. It holds an int number, a name, ra_h/ra_m/ra_s and dec1 to
 * dec3 strings, plus filter, bin and exposure_time. Only name has accessor methods.
 */
package com.ap.astronomy.entity;

import java.io.Serializable;

/**
 * 天体目标
 *
 */

public class TargetEntity implements Serializable {

    public int number;
    public String name;

    public String ra_h;
    public String ra_m;
    public String ra_s;

    public String dec1;
    public String dec2;
    public String dec3;

    public String filter;
    public String bin;
    public String exposure_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
