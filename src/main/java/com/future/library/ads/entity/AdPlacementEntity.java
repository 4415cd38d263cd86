/*
 * One placement type and its stack of ad units.
 */
package com.future.library.ads.entity;

import java.util.ArrayList;

public class AdPlacementEntity {
    public String placementType;
    public ArrayList<AdUnitEntity> adStack;
}
