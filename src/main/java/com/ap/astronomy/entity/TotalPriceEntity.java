/*
 * Carries one total price, kept as text rather than a number.
 */
package com.ap.astronomy.entity;

public class TotalPriceEntity {

    public String total_price;
}
