/*
 * Price data: price and guangzi_price as doubles, plus the int is_guangzi.
 */
package com.ap.astronomy.entity;

public class OrderPriceEntity {
    public double price;
    public int is_guangzi;
    public double guangzi_price;
}
