/*
 * Checks the ad engine end to end under Robolectric. Each test writes a JSON ad config with
 * AdTestSupport.useConfig, which caches it and restarts AdManager. The test then either reads the
 * built placements back through find, or drives them through AdManager calls and idles the main
 * looper so queued loads finish. tearDown clears the config and preload singletons, so the next
 * test starts from the bundled config. Together the tests pin down cached-versus-bundled
 * precedence, priority order, fallback on failure, banner refresh, the split between view and
 * fullscreen ads, and A/B value delivery.
 */
package com.project.future.calendar.ads;

import static com.project.future.calendar.ads.AdTestSupport.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.abtest.AbTestAdConfig;
import ads.abtest.AbTestRegistry;
import ads.abtest.AbTestValueSource;
import ads.core.AdManager;
import app.ads.admob.AdmobBannerAd;
import app.ads.admob.AdmobInterstitialAd;
import app.ads.config.AdConfigLoader;
import app.ads.core.AdItem;
import app.ads.core.FullscreenAd;
import app.ads.core.ViewAd;
import app.ads.facebook.FbBannerAd;
import app.ads.facebook.FbInterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class AdEngineTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Maps a placement's ads to their runtime classes in list order, so one assertion checks both
     * which units were built and their order. For an unknown placement find gives null and this
     * throws NullPointerException.
     */
    private static List<Class<?>> types(String placementType) {
        List<Class<?>> types = new ArrayList<>();
        for (AdItem ad : find(placementType).ads) types.add(ad.getClass());
        return types;
    }

    /**
     * Without this reset, a config loaded in one test would still be held by the loader singleton
     * in the next.
     */
    @After
    public void tearDown() throws Exception {
        forget();
    }

    @Test
    public void bundledConfigHoldsTheScreensPlacementsAndParameters() throws Exception {
        // Passing null deletes any cached file, so the bundled asset config loads; the lists below
        // record its unit order for each screen.
        useConfig(null);
        assertEquals(Arrays.asList(AdmobInterstitialAd.class, FbInterstitialAd.class), types("openAppInter"));
        assertEquals(Arrays.asList(AdmobBannerAd.class, FbBannerAd.class), types("quitConfirmDialog"));
        assertEquals(Arrays.asList(CalendarNativeAd.class, FbBannerAd.class), types("weatherDetail"));
        assertEquals(Arrays.asList(FbInterstitialAd.class, AdmobInterstitialAd.class), types("openWeatherDetail"));
        assertEquals(Arrays.asList(CalendarNativeAd.class, AdmobBannerAd.class), types("callReceiver"));
        // Parameters inside uxConfig are read through the same loader as the placements.
        assertEquals("http://127.0.0.1:8089/weather", AdConfigLoader.getInstance().getStringParam("tianqiHost"));
    }

    @Test
    public void cachedConfigWinsOrLosesToBundledOneByVersion() throws Exception {
        // A placement that the bundled config lacks shows which of the two configs won.
        String cachedOnly = placement("cachedOnly", unit("fb", "banner", "c", 1));
        useConfig(config(2, "", cachedOnly));   // newer than the bundled version 1
        assertNotNull(find("cachedOnly"));
        // Configs replace each other whole: when the cached one wins, the bundled placements are
        // gone rather than merged.
        assertNull(find("quitConfirmDialog"));
        useConfig(config(1, "", cachedOnly));   // same version keeps the cached one
        assertNotNull(find("cachedOnly"));
        useConfig(config(0, "", cachedOnly));   // older loses
        assertNull(find("cachedOnly"));
        assertNotNull(find("quitConfirmDialog"));
    }

    @Test
    public void placementIsBuiltInPriorityOrderWithKnownUnitsOnly() throws Exception {
        // Units are listed out of priority order, and "video" is a unit type the engine does not
        // build.
        useConfig(config(9, "", placement("p", unit("admob", "banner", "low", 1), unit("fb", "banner", "high", 3),
                unit("admob", "native", "mid", 2), unit("admob", "video", "unknown", 4))));
        // Priorities 3, 2, 1 come out highest first; the priority-4 "video" unit is dropped
        // without failing the rest of the placement.
        assertEquals(Arrays.asList(FbBannerAd.class, CalendarNativeAd.class, AdmobBannerAd.class), types("p"));
        assertEquals("high", find("p").ads.get(0).adUnitId);
        // Each built ad keeps its unit id and the placement type it came from.
        assertEquals("p", find("p").ads.get(2).placementType);
    }

    @Test
    public void failingUnitHandsOverToNextAndCallerHearsFailureOnlyAfterLast() throws Exception {
        // In "ok" the higher-priority unit has an empty id and does not load, so the admob unit
        // "a" must take over. In "bad" both ids are empty, so every unit fails.
        useConfig(config(9, "", placement("ok", unit("fb", "banner", "", 2), unit("admob", "banner", "a", 1)),
                placement("bad", unit("admob", "banner", "", 2), unit("fb", "banner", "", 1))));
        FrameLayout box = new FrameLayout(app);
        Recorder ok = new Recorder();
        // The return value says whether the placement was found; it is not the load result, which
        // arrives later on the listener.
        assertTrue(AdManager.attachAdView(app, "ok", box, ok, true, false));
        idle();
        assertTrue(box.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // A single "loaded" and no "failed": the first unit's failure is not passed on while a
        // later unit remains.
        assertEquals(Arrays.asList("loaded"), ok.events);
        assertSame(ok.loaded, ok.ready);   // the fallback that turned ready, not the first unit again

        Recorder bad = new Recorder();
        AdManager.attachAdView(app, "bad", new FrameLayout(app), bad, true, false);
        idle();
        assertEquals(Arrays.asList("failed"), bad.events);
        // An unknown placement gives false and never calls the listener.
        assertFalse(AdManager.attachAdView(app, "none", box, bad, true, false));
    }

    @Test
    public void bannerRefreshSwapsInTheNextBannerAndReloadsTheRenderedOne() throws Exception {
        // "bannerRefreshEnabled" in uxConfig turns on the swapping exercised below.
        useConfig(config(9, "\"bannerRefreshEnabled\":true",
                placement("b", unit("admob", "banner", "a", 2), unit("fb", "banner", "f", 1))));
        ViewAd first = (ViewAd) find("b").ads.get(0);
        ViewAd second = (ViewAd) find("b").ads.get(1);
        find("b").ads.add(null);   // an empty slot is skipped
        FrameLayout box = new FrameLayout(app);
        // A null listener is accepted.
        AdManager.attachAdView(app, "b", box, null, true, false);
        idle();
        assertSame(first.getView(), box.getChildAt(0));
        AdManager.attachAdView(app, "b", box, null, true, false);   // marks the shown banner rendered
        View old = first.getView();
        // With the first banner now rendered, this attach shows the next ready banner and sends
        // the rendered one off to load again. That is why the first is not ready until the looper
        // runs.
        AdManager.attachAdView(app, "b", box, null, true, false);
        assertSame(second.getView(), box.getChildAt(0));
        assertFalse(first.isReady());
        idle();
        // The reload builds a new view rather than reusing the old one.
        assertNotSame(old, first.getView());
        assertTrue(first.isReady());
    }

    @Test
    public void loadAdsReleaseAdsAndPreloadPlacementActAsTheirCommentsSay() throws Exception {
        // One view ad and one fullscreen ad in the same placement show which calls touch which
        // kind.
        useConfig(config(9, "", placement("mix", unit("admob", "banner", "a", 2), unit("fb", "interstitial", "i", 1))));
        AdItem banner = find("mix").ads.get(0);
        AdItem inter = find("mix").ads.get(1);
        // loadAds starts every unit of the placement, and idle lets the queued loads complete.
        AdManager.loadAds(app, "mix");
        idle();
        assertTrue(banner.isReady());
        AdManager.preloadPlacement("mix");   // resets the view ads only
        assertFalse(banner.isReady());
        assertNull(((ViewAd) banner).getView());
        assertTrue(inter.isReady());
        // The banner is loaded again here because preloadPlacement emptied it; releaseAds can then
        // be seen leaving it ready.
        AdManager.loadAds(app, "mix");
        idle();
        AdManager.releaseAds(app, "mix");   // releases the fullscreen ads only
        assertFalse(inter.isReady());
        assertTrue(banner.isReady());
    }

    @Test
    public void aPendingBannerIsNotRequestedAgain() throws Exception {
        useConfig(config(9, "", placement("fb", unit("fb", "banner", "f", 1))));
        ViewAd banner = (ViewAd) find("fb").ads.get(0);
        FrameLayout box = new FrameLayout(app);
        // The banner is loaded directly through ViewAd, bypassing AdManager.
        banner.loadInto(app, box);
        View pending = banner.getView();
        // A second request while the first is still pending keeps the same view instead of
        // starting another load.
        banner.loadInto(app, box);
        assertSame(pending, banner.getView());
        idle();
        // The pending view is what lands in the container once its load completes.
        assertSame(pending, box.getChildAt(0));
    }

    @Test
    public void rewardOfRewardedAdsReachesRewardedAdListener() throws Exception {
        // One rewarded unit per platform, each in its own placement, so each Recorder hears
        // exactly one ad.
        useConfig(config(9, "", placement("gift", unit("admob", "rewarded", "r", 1)),
                placement("fbGift", unit("fb", "rewarded", "f", 1))));
        Recorder admob = new Recorder();
        Recorder fb = new Recorder();
        // Fullscreen ads take a null container.
        AdManager.attachAdView(app, "gift", null, admob, true, false);
        AdManager.attachAdView(app, "fbGift", null, fb, true, false);
        idle();
        // tryShow succeeds on the loaded ad and opens a dialog, which clickClose then dismisses.
        assertTrue(((FullscreenAd) admob.loaded).tryShow());
        clickClose();
        assertTrue(admob.events.contains("reward"));
        assertTrue(((FullscreenAd) fb.loaded).tryShow());
        clickClose();
        // The fb unit reports its reward with a null RewardItem, recorded as "reward:none";
        // containsAll does not check its order against "closed".
        assertTrue(fb.events.containsAll(Arrays.asList("reward:none", "closed")));
    }

    /**
     * An A/B config with one layout set, "native", holding two named variants and a default, which
     * copies two loaded parameters into itself.
     */
    static class LayoutConfig extends AbTestAdConfig {
        int limit;

        @Override
        protected void initLayouts(Map<String, Map<Object, Integer>> abTestLayouts, Map<String, Integer> defaults) {
            Map<Object, Integer> layouts = new HashMap<>();
            layouts.put("big", 11);
            layouts.put("none", 0);
            abTestLayouts.put("native", layouts);
            defaults.put("native", 22);
        }

        @Override
        public void applyConfig(AbTestValueSource source) {
            // The engine calls this with the loaded config values, which is how limit and the
            // layout type get set during useConfig.
            setLayoutType(source.getStringParam("nativeLayout"));
            limit = source.getIntParam("dailyAdsLimit");
        }
    }

    @Test
    public void registeredAbConfigGetsLoadedValuesAndLayoutFallsBackToDefault() throws Exception {
        LayoutConfig layout = new LayoutConfig();
        // Registration must come before useConfig, because the values asserted next are delivered
        // during that load, with no idle in between.
        AbTestRegistry.getInstance().register("nativeLayout", layout);
        useConfig(config(9, "\"nativeLayout\":\"big\",\"dailyAdsLimit\":4"));
        assertEquals(4, layout.limit);
        assertEquals(11, layout.getAbTestLayout("native"));
        // A variant mapped to 0 counts as unset, so the default 22 is returned, the same as for an
        // unknown variant name.
        layout.setLayoutType("none");
        assertEquals(22, layout.getAbTestLayout("native"));
        layout.setLayoutType("other");
        assertEquals(22, layout.getAbTestLayout("native"));
        // A type with neither layouts nor a default gives 0.
        assertEquals(0, layout.getAbTestLayout("banner"));
    }
}
