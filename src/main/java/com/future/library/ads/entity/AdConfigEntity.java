package com.future.library.ads.entity;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class AdConfigEntity {
    /**
     * One entry per placement type, each with its own ad stack.
     */
    public ArrayList<AdPlacementEntity> placementArray;
    // Free-form parameters, served by AdConfigLoader as they are.
    public JsonObject uxConfig;
}
