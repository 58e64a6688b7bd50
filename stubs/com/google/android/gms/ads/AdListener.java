// Stand-in for Google Mobile Ads SDK 20.x com.google.android.gms.ads.AdListener: ad-loader events;
// as in the SDK, each event does nothing unless overridden.
package com.google.android.gms.ads;

/**
 * Only the failure event; the SDK's AdListener also has onAdLoaded, onAdClicked and others.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
