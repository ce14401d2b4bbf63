/*
 * One search hit, reduced to an int id and a display name.
 */
package com.ap.astronomy.entity;

public class SearchEntity {

    public int id;
    public String name;
}
