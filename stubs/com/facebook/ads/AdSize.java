/* Stand-in for the Facebook Audience Network AdSize (not the real SDK): a banner height in dp. */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
