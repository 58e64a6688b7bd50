// Stand-in for Google Mobile Ads SDK 20.x com.google.android.gms.ads.nativead.NativeAd: the native ad an AdLoader
// delivers; like the SDK's test ads it is headed "Test Ad".
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public NativeAd() {
    }

    public String getHeadline() {
        return "Test Ad";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
