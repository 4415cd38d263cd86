/*
 * Stand-in for the Google Mobile Ads RewardedVideoAdListener (not the real SDK). F0() keeps the
 * callers' own name. A finished load calls onRewardedVideoAdLoaded() and then F0().
 */
package com.google.android.gms.ads.reward;

/**
 * Has no onRewardedVideoAdClosed(), unlike Google Mobile Ads.
 */
public interface RewardedVideoAdListener {
    /** A load finished: the app is told (after onRewardedVideoAdLoaded()). */
    void F0();

    /** The user left the app from the ad. */
    void onRewardedVideoAdLeftApplication();

    /** The ad opened. */
    void onRewardedVideoAdOpened();

    /** A load finished: the ad's own state (before F0()). */
    void onRewardedVideoAdLoaded();

    void onRewardedVideoCompleted();

    /** The video started. */
    void onRewardedVideoStarted();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
