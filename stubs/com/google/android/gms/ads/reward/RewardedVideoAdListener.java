/*
 * Stand-in for the Google Mobile Ads RewardedVideoAdListener (not the real SDK), with the callers'
 * member names. A finished load calls Q0() and then F0().
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    /** A load finished: the app is told (after Q0()). */
    void F0();

    /** The ad was clicked. */
    void H0();

    /** The ad opened. */
    void I0();

    /** A load finished: the ad's own state (before F0()). */
    void Q0();

    void onRewardedVideoCompleted();

    /** The video started. */
    void u();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
