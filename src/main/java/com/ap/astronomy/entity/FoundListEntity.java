/*
 * Wraps the list of posts, one FoundEntity per entry, under the list field.
 */
package com.ap.astronomy.entity;

import java.util.List;

public class FoundListEntity {

    public List<FoundEntity> list;
}
