/*
 * Result of the Alipay pay call; resultStatus "9000" means paid.
 */
package com.gartalor.online.been;

import java.util.Map;

public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
