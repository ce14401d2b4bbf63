/*
 * Detail of one celestial body: name, description, collected value, image src and an album of
 * strings.
 */
package com.ap.astronomy.entity;

import java.util.List;

/**
 * 天体详情 entity
 */
public class AsterDetailEntity {

    public String name;
    public String describe;
    public int collected;
    public String src;
    public List<String> album;
}
