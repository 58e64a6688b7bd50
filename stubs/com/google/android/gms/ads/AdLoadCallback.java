// Stand-in for Google Mobile Ads SDK 20.x com.google.android.gms.ads.AdLoadCallback: result of a full-screen ad load;
// as in the SDK, each result does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
