/*
 * Keeps only the resultStatus entry of a raw payment result map; a null map leaves the status
 * null.
 */
package com.cysator.shipin.model;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class AliPayResult {
    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
