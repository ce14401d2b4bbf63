/*
 * Wraps a list of AsterEntity under the field name list.
 */
package com.ap.astronomy.entity;

import java.util.List;

public class AsterListEntity {

    public List<AsterEntity> list;
}
