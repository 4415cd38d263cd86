/*
 * Checks the phone state receiver by sending ACTION_PHONE_STATE_CHANGED broadcasts to the app's
 * own package and reading what Robolectric's notification shadow saw. An idle state should post a
 * full-screen notification that opens CallReceiveActivity for the number. Ringing, the
 * "preferences_call_event" preference set to false, or "callEventEnabled" set to false in a cached
 * config should post nothing. remoteConfig writes and loads such a config; tearDown clears the
 * loader so later tests do not inherit it.
 */
package com.project.future.calendar.phone;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.project.future.calendar.GeneralPreferences;
import com.project.future.calendar.ui.CallReceiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;

import app.ads.config.AdConfigLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPhoneReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private void callState(String state) {
        // setPackage keeps the broadcast within this app's receivers.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .setPackage(app.getPackageName())
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+15550100"));
        // Idling runs the receiver's work queued on the main looper before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the cached ad config (newer than the bundled one) say the given uxConfig value. */
    static void remoteConfig(Application app, String key, String value) throws Exception {
        // Starting from the bundled asset keeps every other value as shipped.
        try (InputStream in = app.getAssets().open("adConfig.json")) {
            // The "\\A" delimiter reads the whole stream as one token. Version 999 makes the
            // cached copy win by version. The second pattern replaces the key's first value up to
            // the next comma, brace or whitespace, so it suits scalar values only; if the key is
            // absent nothing changes.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next()
                    .replaceFirst("\"version\"\\s*:\\s*\\d+", "\"version\": 999")
                    .replaceFirst("\"" + key + "\"\\s*:\\s*[^,}\\s]+", "\"" + key + "\": " + value);
            try (FileOutputStream out = app.openFileOutput("adConfig.json", 0)) {
                out.write(json.getBytes("UTF-8"));
            }
        }
        // The loader is cleared before load, so a new instance reads the file just written.
        resetConfig();
        AdConfigLoader.getInstance().load();
    }

    static void resetConfig() throws Exception {
        Field instance = AdConfigLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        resetConfig();
    }

    @Test
    public void idleCallPostsFullScreenNotificationOpeningTheAfterCallScreen() {
        callState(TelephonyManager.EXTRA_STATE_IDLE);

        // getNotification returns null when nothing was posted under id 2, and the next line would
        // then throw.
        Notification notification = notifications.getNotification(2);
        assertEquals("Call Finished: +15550100", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // getSavedIntent gives the Intent wrapped inside the PendingIntent.
        Intent screen = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(CallReceiveActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("+15550100", screen.getStringExtra("phoneNumber"));
        // A full-screen launch is only let through on a high-importance channel.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(notification.getChannelId()).getImportance());
    }

    @Test
    public void nothingWhileRingingOrWithThePreferenceOrRemoteSwitchOff() throws Exception {
        callState(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(notifications.getAllNotifications().isEmpty());

        // commit writes synchronously, so the receiver sees the value on the next broadcast.
        GeneralPreferences.getPreferences(app).edit().putBoolean("preferences_call_event", false).commit();
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(notifications.getAllNotifications().isEmpty());

        GeneralPreferences.getPreferences(app).edit().putBoolean("preferences_call_event", true).commit();
        // The preference is back on here, so only the remote switch can be what suppresses the
        // notification.
        remoteConfig(app, "callEventEnabled", "false");
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
