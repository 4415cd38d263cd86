package com.future.library.ads.entity;

/**
 * Root of the ad config JSON; "version" and "appVersionNeeded" sit beside it and are read by
 * AdConfigLoader directly.
 */
public class AdConfigFile {
    /**
     * Gson leaves this null when the JSON has no adConfig object.
     */
    public AdConfigEntity adConfig;
}
