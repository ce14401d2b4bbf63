/*
 * Wraps the celestial body types, each an AsterPopEntity, in list.
 */
package com.ap.astronomy.entity;

import java.util.List;

public class AsterTypeEntity {

    public List<AsterPopEntity> list;
}
