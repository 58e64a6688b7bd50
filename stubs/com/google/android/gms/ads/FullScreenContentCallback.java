// Stand-in for Google Mobile Ads SDK 20.x com.google.android.gms.ads.FullScreenContentCallback: full-screen ad events;
// as in the SDK, each event does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
