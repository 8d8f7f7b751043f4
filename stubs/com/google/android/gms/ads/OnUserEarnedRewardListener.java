// Stand-in for Google Mobile Ads, which no registry here serves: a plain stand-in that lets the app run; it shows no ads.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
