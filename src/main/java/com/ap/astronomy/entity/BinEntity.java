/*
 * Three lists of strings, named filter, bin and time.
 */
package com.ap.astronomy.entity;

import java.util.List;

public class BinEntity {

    public List<String> filter;
    public List<String> bin;
    public List<String> time;
}
