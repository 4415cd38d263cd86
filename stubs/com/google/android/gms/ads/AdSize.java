/* Stand-in for the Google Mobile Ads AdSize (not the real SDK): a banner size in dp. */
package com.google.android.gms.ads;

public class AdSize {
    /** Medium rectangle. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    /** Standard banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
