/*
 * Maps each role in a native ad layout, such as headline, media or call to action, to its view id
 * in the app's resources, so ad code finds views by role. The star rating uses ad_stars.
 */
package app.ads;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

/**
 * Ids of the views a native ad layout holds.
 */
public final class AdViewIds {
    public static final int nativeAdView = R.id.ad_native_view;
    public static final int media = R.id.ad_media;
    public static final int headline = R.id.ad_headline;
    public static final int body = R.id.ad_body;
    public static final int callToAction = R.id.ad_call_to_action;
    public static final int icon = R.id.ad_icon;
    public static final int price = R.id.ad_price;
    public static final int starRating = R.id.ad_stars;
    public static final int store = R.id.ad_store;
    public static final int advertiser = R.id.ad_advertiser;
}
