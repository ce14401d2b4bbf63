/*
 * Wraps a list of TargetEntity entries under the list field.
 */
package com.ap.astronomy.entity;

import java.util.List;

public class TargetResult {

    public List<TargetEntity> list;
}
