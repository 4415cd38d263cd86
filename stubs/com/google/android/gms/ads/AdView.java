/*
 * Stand-in for the Google Mobile Ads banner AdView (not the real SDK): a load shows a labelled
 * placeholder of the set size; an empty ad unit id fails. Nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.Placeholder;

public class AdView extends FrameLayout {

    private String adUnitId;
    /**
     * Defaults to BANNER in this stub. In Google Mobile Ads, calling loadAd() before setAdSize()
     * throws.
     */
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressed;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Placeholder.post(() -> {
            if (destroyed || adListener == null) {
                return;
            }
            if (Placeholder.invalid(adUnitId)) {
                adListener.onAdFailedToLoad(1);
                return;
            }
            removeAllViews();
            android.widget.TextView label = Placeholder.label(getContext(), "Ad " + adSize.width + "x" + adSize.height);
            label.setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked();
            });
            addView(label, new LayoutParams(Placeholder.dp(getContext(), adSize.width), Placeholder.dp(getContext(), adSize.height)));
            loaded = true;
            impressed = false;
            adListener.onAdLoaded();
            if (adListener != null) adListener.A();
            if (isAttachedToWindow()) impression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impression();
    }

    private void impression() {
        if (loaded && !impressed && adListener != null) {
            impressed = true;
            // Reported after the load that put the ad on screen.
            Placeholder.post(() -> {
                if (adListener != null) adListener.onAdImpression();
            });
        }
    }

    /** Destroys the ad. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
