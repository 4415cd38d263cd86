/*
 * Shows a Mobile Ads banner view inside a caller's container through the ViewAd load and render
 * flow. loadAd builds a fresh AdView for the unit id, sizes it from placementType, sends the
 * request and attaches a listener that forwards SDK events to the shared AdListener2. When the SDK
 * reports a load, show(container) marks the ad displayed and renders it. refresh and reset both
 * destroy the held view, and refresh then goes through loadInto, which calls loadAd again because
 * getView() is now null.
 */
package app.ads.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ads.core.ViewAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBannerAd extends ViewAd {

    private AdView adView;

    @Override
    public void reset() {
        super.reset();
        // Detach the view while adView is still set, since removeFromParent finds it through
        // getView().
        removeFromParent();
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void loadAd(Context context, ViewGroup container) {
        // A view left by an earlier failed load is destroyed before its replacement is made.
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
        }
        adView = new AdView(context.getApplicationContext());
        adView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Three placements get a 300x250 medium rectangle and any other value gets the standard
        // banner; a null placementType would throw NullPointerException in this string switch.
        switch (placementType) {
            case "callReceiver":
            case "quitConfirmDialog":
            case "weatherDetail":
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                break;
            default:
                adView.setAdSize(AdSize.BANNER);
                break;
        }

        adView.loadAd(adRequest);
        // Stays true until the loaded or failed callback clears it.
        loading = true;
        adView.setAdListener(new AdListener() {
            @Override
            public void A() {
                if (listener != null) {
                    listener.onLoaded(AdmobBannerAd.this);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                loading = false;
                if (listener != null) {
                    listener.onFailed(AdmobBannerAd.this);
                }
            }

            @Override
            public void onAdImpression() {
                if (listener != null) {
                    listener.onOpened(AdmobBannerAd.this);
                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {
                loading = false;
                // reset may have destroyed and cleared adView while the request was in flight;
                // then nothing is shown.
                if (adView == null) {
                    return;
                }
                show(container);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (listener != null) {
                    listener.onOpened(AdmobBannerAd.this);
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onClicked(AdmobBannerAd.this);
                }
            }
        });
    }

    @Override
    public void refresh(Context context, ViewGroup container) {
        if (adView != null) {
            adView.destroy();
            adView.setAdListener(null);
            adView = null;
        }
        // Cleared so that isReady is false and loadInto treats the ad as not shown.
        displayed = false;
        loadInto(context, container);
    }
}
