/*
 * Stand-in for the Google Mobile Ads UnifiedNativeAdView (not the real SDK): holds the asset views;
 * the media view shows a label; the ad's impression is reported once it is on screen, a tap on the action reports a click.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import adstandin.Placeholder;

public class UnifiedNativeAdView extends FrameLayout {

    private View headlineView, bodyView, callToActionView, iconView, priceView, starRatingView,
            storeView, advertiserView;
    private UnifiedNativeAd nativeAd;
    private boolean impressed;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        if (mediaView != null) {
            mediaView.removeAllViews();
            mediaView.addView(Placeholder.label(getContext(), "Ad"));
        }
    }

    public void setHeadlineView(View view) { headlineView = view; }
    public void setBodyView(View view) { bodyView = view; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public void setIconView(View view) { iconView = view; }
    public void setPriceView(View view) { priceView = view; }
    public void setStarRatingView(View view) { starRatingView = view; }
    public void setStoreView(View view) { storeView = view; }
    public void setAdvertiserView(View view) { advertiserView = view; }

    public View getHeadlineView() { return headlineView; }
    public View getBodyView() { return bodyView; }
    public View getCallToActionView() { return callToActionView; }
    public View getIconView() { return iconView; }
    public View getPriceView() { return priceView; }
    public View getStarRatingView() { return starRatingView; }
    public View getStoreView() { return storeView; }
    public View getAdvertiserView() { return advertiserView; }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        impressed = false;
        // Only the action view reports clicks in this stub. Google Mobile Ads also counts clicks
        // on the other registered asset views.
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> nativeAd.click());
        }
        if (isAttachedToWindow()) impression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impression();
    }

    private void impression() {
        if (nativeAd != null && !impressed) {
            impressed = true;
            // Reported after the load that put the ad on screen.
            Placeholder.post(nativeAd::impression);
        }
    }
}
