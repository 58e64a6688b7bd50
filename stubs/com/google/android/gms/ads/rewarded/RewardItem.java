// Stand-in for Google Mobile Ads SDK 20.x com.google.android.gms.ads.rewarded.RewardItem: the reward an ad grants
// (the app reads nothing of it).
package com.google.android.gms.ads.rewarded;

/**
 * In the SDK this is an interface.
 */
public class RewardItem {
    RewardItem() {
    }
}
