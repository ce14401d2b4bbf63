/*
 * Holds the list of cooperation types, each an id and a name, both as strings.
 */
package com.ap.astronomy.entity;

import java.util.List;

/**
 * 合作类型
 */
public class CooperateEntity {

    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public String name;
    }
}
