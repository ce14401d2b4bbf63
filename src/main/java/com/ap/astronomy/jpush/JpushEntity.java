package com.ap.astronomy.jpush;

/**
 * The n_extras JSON of a notification: type picks the screen, id the item it opens.
 */
public class JpushEntity {

    public int type;
    public int id;
}
