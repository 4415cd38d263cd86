package com.project.future.calendar.weather;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import app.ads.config.AdConfigLoader;
import weatherstub.WeatherServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Serves the weather stand-in on a free port and points the app's weather host setting at it. */
public abstract class WeatherTestBase {
    static WeatherServer server;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for any free port, and the host URL below reads the chosen one back from
        // getPort.
        server = WeatherServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A cached config of a higher version wins over the bundled one.
        InputStream in = app.getAssets().open("adConfig.json");
        JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        // Raising the version makes this written copy outrank the bundled asset: bundled version 3
        // becomes 4, and a missing version counts as 0, giving 1.
        config.put("version", config.optInt("version") + 1);
        config.getJSONObject("adConfig").getJSONObject("uxConfig")
                .put("tianqiHost", "http://127.0.0.1:" + server.getPort() + "/weather");
        // MODE_PRIVATE replaces any file an earlier test left behind.
        try (FileOutputStream out = app.openFileOutput("adConfig.json", Context.MODE_PRIVATE)) {
            out.write(config.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Drop the loader before loading, or an instance from an earlier test keeps the cached
        // text it first read.
        dropConfigLoader();
        AdConfigLoader.getInstance().load();
    }

    /** The loader keeps the first cached text it read: a new one reads this test's file, the next test's its own. */
    @After
    public void dropConfigLoader() throws Exception {
        Field instance = AdConfigLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null.
        instance.set(null, null);
    }

    void grantAndLocate(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs the main looper until the fetch thread has started the notification service. */
    Intent awaitServiceStart() throws InterruptedException {
        // Up to 400 rounds with a 25 ms sleep each, so about 10 seconds pass before failing.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                // Idle once more so that main-looper work queued along with the start has run
                // before the caller checks it.
                shadowOf(Looper.getMainLooper()).idle();
                return started;
            }
            Thread.sleep(25);
        }
        fail("the notification service was not started");
        // Not reached, because fail throws.
        return null;
    }
}
