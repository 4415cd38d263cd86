package com.project.future.calendar.ads;

import app.ads.config.AdFactory;
import app.ads.core.AdItem;

import com.future.library.ads.entity.AdUnitEntity;

/**
 * The app's ad factory: native units become the app's native card, the rest the default ads.
 */
public class CalendarAdFactory extends AdFactory {

    @Override
    public AdItem createAd(AdUnitEntity adUnitEntity, String placementType) {
        // Compared from the constant side, so a null unit type goes to the default ads.
        if ("native".equals(adUnitEntity.adUnitType)) {
            return new CalendarNativeAd();
        }
        return createDefaultAd(adUnitEntity, placementType);
    }
}
