/*
 * Builds ad config JSON by string concatenation and restarts the ad engine on it, so tests can
 * describe placements inline. useConfig writes the file into the app's private files, clears the
 * AdConfigLoader and PreloadManager singletons, then calls AdManager init, which loads that file
 * or the bundled one. Also holds looper and dialog helpers, and a listener that logs its callbacks
 * as strings.
 */
package com.project.future.calendar.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ads.core.AdManager;
import app.ads.config.AdConfigLoader;
import app.ads.config.AdPlacementRegistry;
import app.ads.config.PlacementEntry;
import app.ads.core.AdItem;
import app.ads.listener.RewardedAdListener;
import com.google.android.gms.ads.reward.RewardItem;

/** Config builders and engine resets shared by the ads tests. */
final class AdTestSupport {

    /**
     * Values are pasted in without escaping, so they must hold no quotes or backslashes. For
     * example, unit("fb", "banner", "c", 1) gives
     * {"adPlatform":"fb","adUnitType":"banner","adUnitId":"c","adPriority":1}.
     */
    static String unit(String platform, String type, String id, int priority) {
        return "{\"adPlatform\":\"" + platform + "\",\"adUnitType\":\"" + type + "\",\"adUnitId\":\"" + id
                + "\",\"adPriority\":" + priority + "}";
    }

    static String placement(String type, String... units) {
        return "{\"placementType\":\"" + type + "\",\"adStack\":[" + String.join(",", units) + "]}";
    }

    /**
     * ux is raw JSON members placed inside the uxConfig braces, such as
     * "\"bannerRefreshEnabled\":true"; an empty string gives an empty object, and no placements
     * give an empty array.
     */
    static String config(int version, String ux, String... placements) {
        return "{\"version\":" + version + ",\"adConfig\":{\"placementArray\":[" + String.join(",", placements)
                + "],\"uxConfig\":{" + ux + "}}}";
    }

    /** Caches the config in the app's files (null: none) and starts the engine again as the app does. */
    static void useConfig(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (json == null) {
            app.deleteFile("adConfig.json");
        } else {
            // Mode 0 is MODE_PRIVATE, which overwrites any earlier file rather than appending to
            // it.
            try (FileOutputStream out = app.openFileOutput("adConfig.json", 0)) {
                out.write(json.getBytes("UTF-8"));
            }
        }
        // The singletons are cleared after the write, so the fresh loader reads the new file
        // instead of keeping the config already in memory.
        forget();
        AdManager.getInstance().init(app, new CalendarAdFactory());
    }

    /** Drops the loaded config, so the next app start loads its own. */
    static void forget() throws Exception {
        clear(AdConfigLoader.class);
        clear(PreloadManager.class);
    }

    private static void clear(Class<?> singleton) throws Exception {
        // Each singleton must keep itself in a static field named "instance"; otherwise
        // getDeclaredField throws NoSuchFieldException.
        Field field = singleton.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    static PlacementEntry find(String placementType) {
        return AdPlacementRegistry.getInstance().findPlacement(placementType);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Close on the shown full-screen ad. */
    static void clickClose() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The Close button is found by its text in the dialog's view tree, and idle then runs the
        // close callbacks.
        findClose(dialog.getWindow().getDecorView()).performClick();
        idle();
    }

    /**
     * Depth-first search returning the first Button whose text is exactly "Close", or null.
     */
    private static View findClose(View view) {
        if (view instanceof Button && "Close".contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClose(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Records what a screen hears. */
    static class Recorder extends RewardedAdListener {
        final List<String> events = new ArrayList<>();
        AdItem loaded;
        AdItem ready;

        /**
         * Only stores the ad and logs no event, so events holds only loaded, failed, impression,
         * closed and reward entries.
         */
        @Override public void onAdReady(AdItem ad) {
            ready = ad;
        }

        @Override public void onAdLoaded(AdItem ad) {
            // The super calls keep the base listener's own handling of each callback.
            super.onAdLoaded(ad);
            loaded = ad;
            events.add("loaded");
        }

        @Override public void onAdLoadFailed(AdItem ad) {
            super.onAdLoadFailed(ad);
            events.add("failed");
        }

        @Override public void onAdImpression(AdItem ad) {
            super.onAdImpression(ad);
            events.add("impression");
        }

        @Override public void onAdClosed(AdItem ad) {
            super.onAdClosed(ad);
            events.add("closed");
        }

        @Override public void onRewarded(RewardItem item) {
            // A null item is logged apart from a real one, so tests can tell which kind a platform
            // sends.
            events.add(item == null ? "reward:none" : "reward");
        }
    }
}
