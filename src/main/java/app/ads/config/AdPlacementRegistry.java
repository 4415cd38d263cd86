/*
 * Keeps the list of ad placements built from the last applied config, each with its ad objects
 * sorted. init clears the singleton's list and adds an entry for each placement in placementArray.
 * For each unit in the placement's adStack it asks the AdManager provider to create an ad, copies
 * the unit's fields onto it and sorts the list. findPlacement returns the first entry whose type
 * matches.
 */
package app.ads.config;

import android.text.TextUtils;

import app.ads.core.AdItem;

import com.future.library.ads.entity.AdConfigEntity;
import com.future.library.ads.entity.AdPlacementEntity;
import com.future.library.ads.entity.AdUnitEntity;

import java.util.ArrayList;
import java.util.Collections;

import ads.core.AdManager;

public class AdPlacementRegistry {
    private static AdPlacementRegistry instance;
    /**
     * Set true at the end of the first init that completes and never set back to false.
     */
    private static boolean initialized = false;
    public ArrayList<PlacementEntry> placements = new ArrayList<>();

    private AdPlacementRegistry() {
    }

    /**
     * Acts only on an existing instance; before the first init there is nothing to clear.
     */
    private static void clearPlacements() {
        if (null != instance) {
            if (instance.placements.size() != 0) {
                instance.placements.clear();
            }
        }
    }

    public static AdPlacementRegistry getInstance() {
        if (instance == null) {
            synchronized (AdPlacementRegistry.class) {
                if (instance == null) {
                    instance = new AdPlacementRegistry();
                }
            }
        }
        return instance;
    }

    public static void init(AdConfigEntity adConfig) {
        clearPlacements();

        AdPlacementRegistry.getInstance();
        for (AdPlacementEntity entity : adConfig.placementArray) {
            PlacementEntry entry = new PlacementEntry();
            entry.placementType = entity.placementType;

            // 记录广告位置
            AdPlacementRegistry.getInstance().placements.add(entry);

            for (AdUnitEntity adUnit : entity.adStack) {
                // 创建广告实例
                AdItem ad = AdManager.getInstance().mProvider.createAd(adUnit, entity.placementType);
                if (null != ad) {
                    // 配置广告实例
                    if (!TextUtils.isEmpty(adUnit.adUnitId)) {
                        ad.adUnitId = adUnit.adUnitId;
                    }

                    ad.adPlatform = adUnit.adPlatform;
                    ad.priority = adUnit.adPriority;
                    ad.adSource = adUnit.adUnitType;
                    ad.placementType = entity.placementType;

                    entry.ads.add(ad);
                }
            }

            // 排序
            Collections.sort(entry.ads, AdItem::compareTo);
        }

        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public PlacementEntry findPlacement(String placementType) {
        for (PlacementEntry entry : placements) {
            // The first match wins when types repeat; a null argument throws NullPointerException.
            if (placementType.equals(entry.placementType)) {
                return entry;
            }
        }

        return null;
    }
}
