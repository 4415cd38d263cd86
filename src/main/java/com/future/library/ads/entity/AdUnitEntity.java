package com.future.library.ads.entity;

public class AdUnitEntity {
    public String adPlatform;   // "admob" or "fb"
    public String adUnitType;   // "interstitial", "rewarded", "banner" or "native"
    public String adUnitId;
    /**
     * A plain int read from JSON, so it is 0 when the file omits it.
     */
    public int adPriority;      // higher first
}
