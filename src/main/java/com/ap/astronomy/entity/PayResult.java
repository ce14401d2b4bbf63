/*
 * Pulls the resultStatus and memo entries out of the raw map of a payment result and exposes them
 * read-only. A key absent from the map leaves its field null, so callers comparing the status
 * should compare from the constant side.
 */
package com.ap.astronomy.entity;

import java.util.Map;

/**
 * 支付宝 payV2 result; resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
