/*
 * Stand-in for the Google Mobile Ads AdListener (not the real SDK), with the callers' member
 * names. A finished load calls O() and then A().
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** A load finished: the app is told (after O()). */
    public void A() {
    }

    /** A load failed. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The loaded creative was shown on screen (impression). */
    public void L() {
    }

    /** The user left the app from the ad. */
    public void M() {
    }

    /** A load finished: the ad's own state (before A()). */
    public void O() {
    }

    /** A full-screen ad opened. */
    public void P() {
    }

    /** The ad was clicked. */
    public void q() {
    }

    /** A full-screen ad was closed. */
    public void onAdClosed() {
    }
}
