/*
 * Wraps the wallet records, one RecordEntity per list entry, with a getter.
 */
package com.ap.astronomy.entity;

import java.util.List;

public class RecordListEntity {

    public List<RecordEntity> list;

    public List<RecordEntity> getList() {
        return list;
    }
}
