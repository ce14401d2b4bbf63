/*
 * Holds a booking's chosen target, time, observatory and telescope, each by numeric id plus a
 * display name; it is Serializable.
 */
package com.ap.astronomy.entity;

import java.io.Serializable;

/**
 * 预约确认信息; time is "yyyy-MM-dd HH:mm".
 */
public class SubConfirmEntity implements Serializable {

    public String asterName;
    public int celestial_body_id;
    public String time;
    public int observatory_id;
    public int telescope_id;
    public String observatoryName;
    public String telescope;
}
