/*
 * Serializable bean of seven String fields: name, rah/ram/ras and dec1 to dec3.
 */
package com.ap.astronomy.entity;

import java.io.Serializable;

public class Obj implements Serializable {

    public String name;
    public String rah;
    public String ram;
    public String ras;
    public String dec1;
    public String dec2;
    public String dec3;
}
