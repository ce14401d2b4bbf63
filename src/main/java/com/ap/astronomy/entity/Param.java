/*
 * Serializable bean of filter, bin and exposure_time strings with an int number.
 */
package com.ap.astronomy.entity;

import java.io.Serializable;

public class Param implements Serializable {

    public String filter;
    public String bin;
    public int number;
    public String exposure_time;

}
