/*
 * Stand-in for the Google Mobile Ads RewardedVideoAd (not the real SDK): a load readies a plain
 * full-screen dialog whose close completes the video and hands out the reward; an empty ad unit id
 * fails. Nothing is fetched.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import adstandin.Placeholder;

public class RewardedVideoAd {

    private final Context context;
    private RewardedVideoAdListener adListener;
    private boolean loading;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
        Placeholder.watch(context);
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** One ad at a time: a request while one is pending or loaded is dropped. */
    public void loadAd(String adUnitId, AdRequest request) {
        if (loading || loaded) {
            return;
        }
        loading = true;
        Placeholder.post(() -> {
            if (!loading) {
                return;
            }
            loading = false;
            loaded = !Placeholder.invalid(adUnitId);
            if (adListener == null) {
                return;
            }
            if (!loaded) {
                adListener.onRewardedVideoAdFailedToLoad(1);
                return;
            }
            adListener.onRewardedVideoAdLoaded();
            adListener.F0();
        });
    }

    /** Releases the ad. */
    public void destroy(Context context) {
        loading = false;
        loaded = false;
        adListener = null;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final RewardedVideoAdListener shown = adListener;
        // Closing reports no closed event here. Google Mobile Ads tells its listener through
        // onRewardedVideoAdClosed().
        Placeholder.showFullScreen(context, "Rewarded ad", () -> {
            if (shown != null) {
                shown.onRewardedVideoCompleted();
                shown.onRewarded(new RewardItem() {
                });
            }
        });
        if (shown != null) {
            shown.onRewardedVideoAdOpened();
            shown.onRewardedVideoStarted();
        }
    }
}
