/*
 * Serializable bean with an int id and name, content and app_pull strings.
 */
package com.ap.astronomy.entity;

import java.io.Serializable;

public class ObservatoryLiveEntity implements Serializable {

    public int id;
    public String name;
    public String content;
    public String app_pull;
    
}
