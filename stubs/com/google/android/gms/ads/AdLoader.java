/*
 * Stand-in for the Google Mobile Ads AdLoader (not the real SDK): a load hands a placeholder
 * native ad to the app; an empty ad unit id fails. Nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import adstandin.Placeholder;

public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * This stub ignores the request argument, unlike the real AdLoader, which sends the request's
     * targeting along with the ad query.
     */
    public void loadAd(AdRequest request) {
        final AdListener adListener = builder.adListener;
        Placeholder.post(() -> {
            if (Placeholder.invalid(builder.adUnitId)) {
                if (adListener != null) adListener.onAdFailedToLoad(1);
                return;
            }
            if (builder.onLoaded != null) {
                builder.onLoaded.onUnifiedNativeAdLoaded(new UnifiedNativeAd(builder.context, adListener));
            }
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.A();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /** Builds the loader. */
        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
