/*
 * Adapts a Mobile Ads InterstitialAd to FullscreenAd. requestAd creates and configures the ad
 * object once per reset cycle, startLoading sends a load request, and tryShow displays the ad only
 * when the SDK reports it loaded. An inner listener turns SDK callbacks into AdListener2 events,
 * clears loading on load or failure, shows the ad when a show was asked for before loading
 * finished, and preloads the next ad after one closes. reset drops the object and, through
 * FullscreenAd, clears initRequested so the next load builds a new one.
 */
package app.ads.admob;

import android.content.Context;

import app.ads.core.FullscreenAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialAd extends FullscreenAd {

    private InterstitialAd interstitial;

    @Override
    public boolean isReady() {
        if (interstitial == null) {
            return false;
        }
        return interstitial.isLoaded();
    }

    @Override
    public void reset() {
        super.reset();
        if (interstitial != null) {
            // Only the reference is dropped; with initRequested cleared by super.reset, the next
            // requestAd builds a new object.
            interstitial = null;
        }
    }

    @Override
    protected void startLoading() {
        if (interstitial == null) {
            return;
        }
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            // loading is set only after loadAd returns; if building or sending the request throws,
            // the exception is printed and loading keeps its previous value.
            super.startLoading();
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void requestAd(Context context) {
        // Creates the ad object once; later calls reuse it and only startLoading re-requests.
        if (initRequested) {
            return;
        }
        if (interstitial == null) {
            // With a null context nothing is created, so the following startLoading returns without
            // loading.
            if (context != null) {
                interstitial = new InterstitialAd(context.getApplicationContext());
                interstitial.setAdUnitId(adUnitId);
                interstitial.setAdListener(new InterstitialListener());

                initRequested = true;
            }
        }
    }

    @Override
    public boolean tryShow() {
        if (!isReady()) {
            return false;
        }
        if (interstitial == null) {
            return false;
        }

        interstitial.show();
        return true;
    }

    private class InterstitialListener extends AdListener {

        @Override
        public void A() {
            super.A();
            // Calls startLoading from the loaded callback, which issues another load request for the
            // same object.
            startLoading();
            if (listener != null) {
                listener.onLoaded(AdmobInterstitialAd.this);
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            loading = false;
            if (listener != null) {
                listener.onFailed(AdmobInterstitialAd.this);
            }
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            if (listener != null) {
                listener.onClicked(AdmobInterstitialAd.this);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            loading = false;
            // Set when show(context, true) ran before the ad was ready; it is used once here and
            // then cleared.
            if (showWhenLoaded) {
                tryShow();
                showWhenLoaded = false;
            }
            if (listener != null) {
                listener.onShown(AdmobInterstitialAd.this);
            }

        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            notifyOpened();
        }

        @Override
        public void onAdClosed() {
            // Like the Facebook interstitial: preload the next one, then report the close.
            startLoading();
            if (listener != null) {
                listener.onDismissed(AdmobInterstitialAd.this);
            }
        }
    }
}
