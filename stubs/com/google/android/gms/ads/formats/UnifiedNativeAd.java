/*
 * Stand-in for the Google Mobile Ads UnifiedNativeAd (not the real SDK): a placeholder native
 * creative with a headline, body, action and a plain icon; no price, store, rating or advertiser.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    final AdListener adListener;
    private boolean destroyed;

    public UnifiedNativeAd(Context context, AdListener adListener) {
        this.adListener = adListener;
    }

    /** Destroys the ad. */
    public void destroy() {
        destroyed = true;
    }

    /** Advertiser. */
    public String getAdvertiser() {
        return null;
    }

    /** Body. */
    public String getBody() {
        return "Placeholder native ad";
    }

    /** Call to action. */
    public String getCallToAction() {
        return "Open";
    }

    /** Headline. */
    public String getHeadline() {
        return "Sample ad";
    }

    /** Icon. */
    public NativeAd.Image getIcon() {
        // Gives a new solid-colour drawable on each call. The real getIcon() gives the creative's
        // icon, or null.
        return new NativeAd.Image(new ColorDrawable(Color.rgb(0x42, 0x85, 0xF4)));
    }

    /** Price. */
    public String getPrice() {
        return null;
    }

    /** Star rating. */
    public Double getStarRating() {
        return null;
    }

    /** Store. */
    public String getStore() {
        return null;
    }

    void impression() {
        if (!destroyed && adListener != null) adListener.onAdImpression();
    }

    void click() {
        if (!destroyed && adListener != null) adListener.onAdClicked();
    }
}
