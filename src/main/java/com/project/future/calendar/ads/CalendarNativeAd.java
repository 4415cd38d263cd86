package com.project.future.calendar.ads;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.admob.nativead.AdmobNativeCardAd;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

/**
 * The app's native card, laid out by ad_native_card with side margins.
 */
public class CalendarNativeAd extends AdmobNativeCardAd {

    @Override
    protected int getLayoutId() {
        return R.layout.ad_native_card;
    }

    @Override
    protected boolean useMargins() {
        return true;
    }

    /**
     * As the banners do: takes the shown card down and loads a new ad.
     */
    @Override
    public void refresh(Context context, ViewGroup container) {
        // The old card leaves the container first; displayed is reset before loadInto so the new
        // ad starts as not shown.
        removeFromParent();
        displayed = false;
        loadInto(context, container);
    }
}
