package app.ads.listener;

import app.ads.core.AdItem;

/**
 * One listener for the three layers: the items report onLoaded, onFailed...; AdManager's failover
 * listeners work on onAdReady, onAdFailed...; the screens override onAdLoaded, onAdLoadFailed...
 * Each method hands on to the next layer unless a layer overrides it.
 */
public class AdListener2 {

    /**
     * The last ad passed to onAdDisplayed, compared by identity so that onAdLoaded is not
     * repeated.
     */
    private AdItem displayedAd;

    // Item events

    public void onLoaded(AdItem ad) {
        onAdReady(ad);
    }

    public void onFailed(AdItem ad) {
        onAdFailed(ad);
    }

    /**
     * Facebook items report a failed load as an error, so it fails over like onFailed.
     */
    public void onError(AdItem ad) {
        onAdFailed(ad);
    }

    public void onClicked(AdItem ad) {
        onAdClicked(ad);
    }

    public void onShown(AdItem ad) {
        onAdDisplayed(ad);
    }

    /**
     * Opening also counts as an impression, so a screen may hear onAdImpression twice for one ad.
     */
    public void onOpened(AdItem ad) {
        onAdImpression(ad);
    }

    public void onImpression(AdItem ad) {
        onAdImpression(ad);
    }

    public void onDismissed(AdItem ad) {
        onAdClosed(ad);
    }

    // AdManager's events

    public void onAdReady(AdItem ad) {
    }

    public void onAdFailed(AdItem ad) {
        onAdLoadFailed(ad);
    }

    public void onAdClicked(AdItem ad) {
    }

    /**
     * An ad handed to the caller: the screen hears onAdLoaded once per ad, however often it is
     * displayed again.
     */
    public void onAdDisplayed(AdItem ad) {
        // Only the same object is held back: showing ad B and then ad A again reports A anew.
        if (ad != displayedAd) {
            displayedAd = ad;
            onAdLoaded(ad);
        }
    }

    public void onAdError(AdItem ad) {
        onAdFailed(ad);
    }

    public void onAdClosed(AdItem ad) {
    }

    // Screen callbacks

    public void onAdLoaded(AdItem ad) {
    }

    public void onAdLoadFailed(AdItem ad) {
        onAdFailedToLoad(ad);
    }

    public void onAdFailedToLoad(AdItem ad) {
    }

    public void onAdImpression(AdItem ad) {
    }
}
