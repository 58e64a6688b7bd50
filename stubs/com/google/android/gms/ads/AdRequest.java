// Stand-in for Google Mobile Ads SDK 20.x com.google.android.gms.ads.AdRequest: a plain request, built by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
