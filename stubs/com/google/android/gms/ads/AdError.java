// Stand-in for Google Mobile Ads SDK 20.x com.google.android.gms.ads.AdError: code, message and domain of a failure.
package com.google.android.gms.ads;

/**
 * Nothing sets the fields, so code is 0 and message and domain null, unlike the SDK.
 */
public class AdError {
    private int code;
    private String message;
    private String domain;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
