// Stand-in for Google Mobile Ads SDK 20.x com.google.android.gms.ads.nativead.NativeAd: the native ad an AdLoader
// delivers; it carries no assets.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public NativeAd() {
    }

    public void destroy() {
        // The stand-in ad holds no views, images or native resources, so there is nothing to release.
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
