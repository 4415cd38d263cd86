/*
 * Stand-in for the Facebook Audience Network RewardedVideoAd (not the real SDK): a load readies a
 * plain full-screen dialog whose close completes the video; an empty placement id fails. Nothing is
 * fetched.
 */
package com.facebook.ads;

import android.content.Context;

import adstandin.Placeholder;

public class RewardedVideoAd implements Ad {

    private final Context context;
    private final String placementId;
    private RewardedVideoAdListener adListener;
    private boolean loading;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        Placeholder.watch(context);
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    /** One ad at a time: a request while one is pending or loaded is dropped. */
    @Override
    public void loadAd() {
        if (loading || loaded || destroyed) {
            return;
        }
        loading = true;
        Placeholder.post(() -> {
            loading = false;
            if (destroyed) {
                return;
            }
            loaded = !Placeholder.invalid(placementId);
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, new AdError(1002, "No placement id"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** A destroyed ad can no longer be shown. */
    public boolean isAdInvalidated() {
        return destroyed;
    }

    /**
     * Returns nothing here. Audience Network's show() returns whether the ad was shown.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final RewardedVideoAdListener shown = adListener;
        Placeholder.showFullScreen(context, "Rewarded ad", () -> {
            if (shown != null) {
                shown.onRewardedVideoCompleted();
                shown.onRewardedVideoClosed();
            }
        });
        if (shown != null) shown.onLoggingImpression(this);
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
