/*
 * Stand-in for the Facebook Audience Network banner AdView (not the real SDK): a load shows a
 * labelled placeholder of the size's height; an empty placement id fails. Nothing is fetched.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;

public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressed;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        Placeholder.post(() -> {
            // With no listener set, this stub returns without loading, so the banner stays empty;
            // the real Audience Network AdView loads an ad whether or not a listener is set.
            if (destroyed || adListener == null) {
                return;
            }
            if (Placeholder.invalid(placementId)) {
                adListener.onError(this, new AdError(1002, "No placement id"));
                return;
            }
            removeAllViews();
            TextView label = Placeholder.label(getContext(), "Ad");
            label.setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked(this);
            });
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, Placeholder.dp(getContext(), adSize.height)));
            loaded = true;
            impressed = false;
            adListener.onAdLoaded(this);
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
                if (adListener != null) adListener.onLoggingImpression(this);
            });
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
