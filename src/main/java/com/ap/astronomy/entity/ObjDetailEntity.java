/*
 * Serializable pairing of one Obj with its list of Param entries.
 */
package com.ap.astronomy.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 天体
 *
 */

public class ObjDetailEntity implements Serializable {

    public Obj obj;
    public List<Param> param;


}
