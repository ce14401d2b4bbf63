/*
 * One activity in a list: id, title, image src and hold time.
 */
package com.ap.astronomy.entity;

public class ActivityEntity {

    public int id;
    public String title;
    public String src;
    public String hold_time;
}
