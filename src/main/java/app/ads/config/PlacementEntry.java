/*
 * Pairs a placement type with its ad objects, whose list starts empty.
 */
package app.ads.config;

import app.ads.core.AdItem;

import java.util.ArrayList;

public class PlacementEntry {
    public String placementType;        // 广告位置
    public ArrayList<AdItem> ads;

    public PlacementEntry() {
        ads = new ArrayList<>();
    }
}
