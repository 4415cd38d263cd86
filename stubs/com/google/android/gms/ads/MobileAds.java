/* Stand-in for the Google Mobile Ads MobileAds entry point (not the real SDK). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private static RewardedVideoAd rewardedVideoAd;
    private static Context rewardedContext;

    /** One rewarded video instance shared by the app. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        Context app = context.getApplicationContext();
        if (rewardedVideoAd == null || rewardedContext != app) {
            rewardedVideoAd = new RewardedVideoAd(app);
            rewardedContext = app;
        }
        return rewardedVideoAd;
    }
}
