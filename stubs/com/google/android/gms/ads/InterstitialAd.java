/*
 * Stand-in for the Google Mobile Ads InterstitialAd (not the real SDK): a load readies a plain
 * full-screen dialog; an empty ad unit id fails. Nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;

import adstandin.Placeholder;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
        Placeholder.watch(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** One ad at a time: a request while one is pending or loaded is dropped. */
    public void loadAd(AdRequest request) {
        if (loading || loaded) {
            return;
        }
        loading = true;
        Placeholder.post(() -> {
            loading = false;
            // An unset id fails with code 1 here. Google Mobile Ads throws if loadAd() runs before
            // setAdUnitId().
            loaded = !Placeholder.invalid(adUnitId);
            if (adListener == null) {
                return;
            }
            if (!loaded) {
                adListener.onAdFailedToLoad(1);
                return;
            }
            adListener.onAdLoaded();
            adListener.A();
        });
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Placeholder.showFullScreen(context, "Interstitial ad", () -> {
            if (adListener != null) adListener.onAdClosed();
        });
        if (adListener != null) adListener.onAdOpened();
    }
}
