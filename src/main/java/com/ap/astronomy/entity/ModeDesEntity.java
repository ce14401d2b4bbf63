package com.ap.astronomy.entity;

/**
 * 观测模式说明; an enable flag of 1 means the mode can be chosen.
 */
public class ModeDesEntity {

    public String normal;
    public String major;
    public int normal_enable;
    public int major_enable;
}
