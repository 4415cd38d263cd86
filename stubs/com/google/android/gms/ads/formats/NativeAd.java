/* Stand-in for the Google Mobile Ads NativeAd (not the real SDK): holds the Image type. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        /** The image's drawable. */
        public Drawable getDrawable() {
            return drawable;
        }
    }
}
