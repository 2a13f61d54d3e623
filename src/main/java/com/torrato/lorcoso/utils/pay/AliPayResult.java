package com.torrato.lorcoso.utils.pay;

import android.text.TextUtils;

/**
 * Reads the text Alipay's PayTask.pay returns, of the form
 * resultStatus={9000};memo={...};result={...}. resultStatus "9000" is paid, "8000" is being
 * confirmed, "6001" is cancelled by the user; anything else failed.
 */
public class AliPayResult {

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /**
     * The text between the braces of key={value}; the whole rest when there are none.
     */
    private static String valueOf(String part, String key) {
        String value = part.substring(key.length());
        if (value.startsWith("=")) {
            value = value.substring(1);
        }
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
