package com.ap.astronomy.listener;

/**
 * Taps on a target row of ObjDetailAdapter; position is the row.
 */
public interface ObjDetailListener {
    void inputObj(int position);

    void removeObj(int position);
}
