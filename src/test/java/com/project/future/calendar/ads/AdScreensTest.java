/*
 * Checks ads as the real screens and the preload scheduler see them, starting every test from the
 * bundled config and clearing the singletons afterwards. Screens are built with Robolectric, and
 * the main looper is idled so queued ad loads finish before views and listener events are checked.
 */
package com.project.future.calendar.ads;

import static com.project.future.calendar.ads.AdTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.project.future.calendar.ui.QuitConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import ads.core.AdManager;
import app.ads.AdViewIds;
import app.ads.admob.AdmobInterstitialAd;
import app.ads.core.AdItem;
import app.ads.core.FullscreenAd;
import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        useConfig(null);
    }

    @After
    public void tearDown() throws Exception {
        forget();
    }

    @Test
    public void quitDialogShowsItsBannerInTheAdContainer() {
        // setup drives the activity through create, start and resume, so its ad request is already
        // queued before idle.
        QuitConfirmActivity activity = Robolectric.buildActivity(QuitConfirmActivity.class).setup().get();
        idle();
        ViewGroup container = activity.findViewById(R.id.adContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(find("quitConfirmDialog").ads.get(1).isReady());   // the dialog preloaded the rest
    }

    @Test
    public void nativeUnitGetsTheAppCardWithMarginsAndAPreloadedAdLoadsOnce() {
        PreloadManager.getInstance().preload("callReceiver");   // as the call receiver does
        idle();
        LinearLayout box = new LinearLayout(app);
        Recorder screen = new Recorder();
        // The attach comes after the preload finished, so the native unit is served from it.
        AdManager.attachAdView(app, "callReceiver", box, screen, true, false);
        idle();
        View card = box.getChildAt(0);
        assertTrue(card instanceof UnifiedNativeAdView);
        assertEquals("Sample ad", ((TextView) card.findViewById(AdViewIds.headline)).getText().toString());
        // The card's params come from the LinearLayout container, so the margin is read as
        // LinearLayout.LayoutParams.
        int margin = app.getResources().getDimensionPixelSize(R.dimen.ad_native_margin);
        assertEquals(margin, ((LinearLayout.LayoutParams) card.getLayoutParams()).leftMargin);
        // Exactly one "loaded": the earlier preload does not produce a second report to the
        // screen.
        assertEquals(Arrays.asList("loaded"), screen.events);
    }

    @Test
    public void interstitialReportsLoadOnceThenImpressionAndClose() {
        Recorder screen = new Recorder();
        // The bundled "openAppInter" order puts the admob interstitial first.
        AdManager.attachAdView(app, "openAppInter", null, screen, true, false);
        idle();
        assertTrue(screen.loaded instanceof AdmobInterstitialAd);
        assertTrue(((FullscreenAd) screen.loaded).tryShow());
        idle();
        clickClose();
        // The load is reported once, even though another load starts after the close.
        assertEquals(Arrays.asList("loaded", "impression", "closed"), screen.events);
        assertTrue(screen.loaded.isReady());   // the next one is loaded after the close
    }

    @Test
    public void preloadWaitsAfterLoadingUntilResetOrAWhileLater() {
        AdItem banner = find("quitConfirmDialog").ads.get(0);
        PreloadManager preloads = PreloadManager.getInstance();
        preloads.preload("quitConfirmDialog");
        idle();
        assertTrue(banner.isReady());
        // preloadPlacement empties the banner, so whether it becomes ready again shows whether the
        // next preload did any work.
        AdManager.preloadPlacement("quitConfirmDialog");
        // A preload soon after a finished one is skipped.
        preloads.preload("quitConfirmDialog");
        idle();
        assertFalse(banner.isReady());
        // resetPreloadTime clears this placement's wait, so the next preload runs at once.
        preloads.resetPreloadTime("quitConfirmDialog");
        preloads.preload("quitConfirmDialog");
        idle();
        assertTrue(banner.isReady());
        AdManager.preloadPlacement("quitConfirmDialog");
        // Two minutes of looper time is enough to pass the wait; the test fixes only that the wait
        // is shorter than this.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.MINUTES);
        preloads.preload("quitConfirmDialog");
        idle();
        assertTrue(banner.isReady());
    }
}
