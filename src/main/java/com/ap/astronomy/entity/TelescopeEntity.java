/*
 * Holds the telescope list; each entry has an int id and a name and is Serializable, unlike the
 * outer wrapper.
 */
package com.ap.astronomy.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 望远镜
 */
public class TelescopeEntity {

    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public int id;
        public String name;
    }
}
