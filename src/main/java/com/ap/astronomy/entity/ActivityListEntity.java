/*
 * Wraps a list of ActivityEntity under the field name list.
 */
package com.ap.astronomy.entity;

import java.util.List;

public class ActivityListEntity {

    public List<ActivityEntity> list;
}
