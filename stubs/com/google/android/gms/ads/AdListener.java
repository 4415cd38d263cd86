/*
 * Stand-in for the Google Mobile Ads AdListener (not the real SDK). A() keeps the callers' own
 * name. A finished load calls onAdLoaded() and then A().
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** A load finished: the app is told (after onAdLoaded()). */
    public void A() {
    }

    /** A load failed. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The loaded creative was shown on screen (impression). */
    public void onAdImpression() {
    }

    /** The user left the app from the ad. */
    public void onAdLeftApplication() {
    }

    /** A load finished: the ad's own state (before A()). */
    public void onAdLoaded() {
    }

    /** A full-screen ad opened. */
    public void onAdOpened() {
    }

    /** The ad was clicked. */
    public void onAdClicked() {
    }

    /** A full-screen ad was closed. */
    public void onAdClosed() {
    }
}
