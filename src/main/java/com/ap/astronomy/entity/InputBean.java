/*
 * Serializable bean of seven int fields: name, rah/ram/ras and decd/decm/decs.
 */
package com.ap.astronomy.entity;

import java.io.Serializable;

public class InputBean implements Serializable {

    public int name;
    public int rah;
    public int ram;
    public int ras;
    public int decd;
    public int decm;
    public int decs;

}
