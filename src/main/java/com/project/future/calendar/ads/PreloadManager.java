package com.project.future.calendar.ads;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import ads.core.AdManager;

/**
 * Loads a placement's ads ahead of its screen, at most once per PRELOAD_WAIT for each placement.
 */
public class PreloadManager {

    /**
     * One minute, in elapsed-realtime milliseconds.
     */
    private static final long PRELOAD_WAIT = 60 * 1000L;
    private static PreloadManager instance;

    private final Map<String, Long> preloadTimes = new HashMap<>();

    public static synchronized PreloadManager getInstance() {
        if (instance == null) {
            instance = new PreloadManager();
        }
        return instance;
    }

    public void preload(String placementType) {
        // Elapsed realtime keeps counting in sleep and ignores wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        Long last = preloadTimes.get(placementType);
        if (last != null && now - last < PRELOAD_WAIT) {
            return;
        }
        // The time is stored before loading, so even a failed load blocks retries for a minute.
        preloadTimes.put(placementType, now);
        AdManager.loadAds(AdManager.getContext(), placementType);
    }

    /**
     * The next preload of this placement loads at once.
     */
    public void resetPreloadTime(String placementType) {
        preloadTimes.remove(placementType);
    }
}
