/*
 * Wraps the list of observatories, one ObservatoryEntity per entry.
 */
package com.ap.astronomy.entity;

import java.util.List;

public class ObservatoryListEntity {

    public List<ObservatoryEntity> list;
}
