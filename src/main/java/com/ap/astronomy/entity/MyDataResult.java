/*
 * Wraps the user's observation data, one DataEntity per list entry.
 */
package com.ap.astronomy.entity;

import java.util.List;

/**
 * 我的观测数据
 */
public class MyDataResult {

    public List<DataEntity> list;
}
