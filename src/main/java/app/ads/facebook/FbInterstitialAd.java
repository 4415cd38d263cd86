/*
 * Shows an interstitial from the com.facebook.ads SDK on top of FullscreenAd. requestAd creates
 * the SDK object once and sets initRequested; startLoading sends the request. The listener clears
 * loading, shows the ad at once if showWhenLoaded is set, and forwards events. On dismissal it
 * starts the next load on the same SDK object. isReady simply reports the SDK's isAdLoaded.
 */
package app.ads.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.ads.core.FullscreenAd;

public class FbInterstitialAd extends FullscreenAd {

    private InterstitialAd interstitialAd;

    @Override
    public boolean isReady() {
        if (null == interstitialAd) {
            return false;
        }

        return interstitialAd.isAdLoaded();
    }

    @Override
    public void reset() {
        super.reset();

        if (null != interstitialAd) {
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * No-op until requestAd has created the ad; the base state is only marked loading if loadAd()
     * does not throw.
     */
    @Override
    protected void startLoading() {
        if (null == interstitialAd) {
            return;
        }

        try {
            interstitialAd.loadAd();
            super.startLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void requestAd(Context ctx) {
        // After the object has been created, later calls do nothing, so the same SDK object is
        // reused for every load.
        if (initRequested) {
            return;
        }

        // With a null ctx nothing is created and initRequested stays false, so a later call can
        // try again.
        if (null == interstitialAd && null != ctx) {
            interstitialAd = new InterstitialAd(ctx.getApplicationContext(), adUnitId);
            interstitialAd.setAdListener(new InterstitialListener());

            initRequested = true;
        }
    }

    @Override
    public boolean tryShow() {
        if (!isReady()) {
            return false;
        }

        if (null == interstitialAd) {
            return false;
        }

        interstitialAd.show();

        return true;
    }

    private class InterstitialListener implements InterstitialAdListener {

        @Override
        public void onError(Ad ad, AdError adError) {
            loading = false;
            if (listener != null) {
                listener.onError(FbInterstitialAd.this);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            loading = false;

            if (showWhenLoaded) {
                tryShow();
                // The flag is cleared whether or not tryShow actually showed the ad.
                showWhenLoaded = false;
            }

            // 通知
            if (listener != null) {
                listener.onLoaded(FbInterstitialAd.this);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (listener != null) {
                listener.onClicked(FbInterstitialAd.this);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // The impression is reported through the base notifyOpened rather than
            // listener.onImpression.
            notifyOpened();
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // 预加载下一条广告
            startLoading();

            if (listener != null) {
                listener.onDismissed(FbInterstitialAd.this);
            }
        }
    }
}
