/*
 * Wraps the list of information items, one InformationEntity per entry.
 */
package com.ap.astronomy.entity;

import java.util.List;

public class InformationListEntity {

    public List<InformationEntity> list;
}
