package com.ap.astronomy.entity;

/**
 * 天体类型; id "" stands for all types.
 */
public class AsterPopEntity {

    public String id;
    public String name;
}
