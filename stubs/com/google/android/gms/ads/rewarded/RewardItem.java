// Stand-in for Google Mobile Ads SDK 20.x com.google.android.gms.ads.rewarded.RewardItem: amount and type of a reward.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    private final int amount;
    private final String type;

    RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
