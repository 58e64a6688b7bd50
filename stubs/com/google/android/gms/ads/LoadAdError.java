// Stand-in for Google Mobile Ads SDK 20.x com.google.android.gms.ads.LoadAdError: the AdError of a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
