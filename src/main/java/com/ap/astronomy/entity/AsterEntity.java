/*
 * Id, name and image src of one body; Serializable, so it can go into a Bundle.
 */
package com.ap.astronomy.entity;

import java.io.Serializable;

/**
 * 天体
 */
public class AsterEntity implements Serializable {

    public int id;
    public String name;
    public String src;
}
