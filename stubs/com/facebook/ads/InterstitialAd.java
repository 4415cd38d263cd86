/*
 * Stand-in for the Facebook Audience Network InterstitialAd (not the real SDK): a load readies a
 * plain full-screen dialog; an empty placement id fails. Nothing is fetched.
 */
package com.facebook.ads;

import android.content.Context;

import adstandin.Placeholder;

public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loading;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        Placeholder.watch(context);
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /** One ad at a time: a request while one is pending or loaded is dropped. */
    @Override
    public void loadAd() {
        if (loading || loaded) {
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

    /**
     * Returns nothing here. Audience Network's show() returns whether the ad was shown.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final InterstitialAdListener shown = adListener;
        Placeholder.showFullScreen(context, "Interstitial ad", () -> {
            if (shown != null) shown.onInterstitialDismissed(this);
        });
        if (shown != null) {
            shown.onInterstitialDisplayed(this);
            shown.onLoggingImpression(this);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
