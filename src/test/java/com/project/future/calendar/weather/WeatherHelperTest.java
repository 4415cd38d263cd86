/*
 * Exercises WeatherHelper against a test server whose request count shows whether a fetch went
 * out. It covers the fetch started when the main screen resumes, which caches weather and location
 * and broadcasts GetWeather. It also covers a freshness window near 30 minutes that a forced fetch
 * overrides, and the absence of any fetch without location permission or a known location. The
 * remaining tests check icon and Fahrenheit mapping, forecast lookup counted from the end, and a
 * once-a-day guide flag.
 */
package com.project.future.calendar.weather;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.project.future.calendar.AllInOneActivity;
import com.project.future.calendar.GeneralPreferences;
import com.project.future.calendar.weather.models.Forecast;
import com.project.future.calendar.weather.models.WeatherData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherHelperTest extends WeatherTestBase {

    private boolean broadcastSent() {
        // Scans every broadcast the app has sent for the GetWeather action.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("project.calendar.action.GetWeather".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private boolean mainLooperIdle() {
        // A fetch leaves work queued on the main looper, so an idle looper right after a call
        // means no fetch was started.
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    @Test
    public void mainScreenResumeFetchesCachesAndBroadcasts() throws Exception {
        grantAndLocate(40.71, -74.01);
        // The count is taken first, so only the request made by this launch is measured.
        int asked = server.requestCount();
        Robolectric.buildActivity(AllInOneActivity.class).setup();
        awaitServiceStart();

        assertEquals(asked + 1, server.requestCount());
        WeatherData data = new Gson().fromJson(WeatherHelper.getSavedWeather(app), WeatherData.class);
        assertEquals("New York", data.getCity());
        assertEquals(7, data.getForecasts().size());
        // Forecast 0 carries today's date, formatted yyyy-MM-dd in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), data.getForecasts().get(0).getDate());
        assertEquals(40.71, WeatherHelper.getSavedLocation(app).getDouble("latitude"), 0);
        assertTrue(broadcastSent());
    }

    @Test
    public void fetchesOnlyWhenStaleOrForced() throws Exception {
        grantAndLocate(48.86, 2.35);
        // A timestamp 29 minutes old is still fresh, so refreshWeather queues nothing.
        GeneralPreferences.getPreferences(app).edit().putLong("keyGetWeatherTime", System.currentTimeMillis() - 29 * 60 * 1000).apply();
        WeatherHelper.refreshWeather(app);
        assertTrue("fresh weather is not fetched again", mainLooperIdle());

        // A forced fetch runs despite the fresh timestamp.
        WeatherHelper.fetchWeather(app, true);
        awaitServiceStart();
        assertTrue(WeatherHelper.getSavedWeather(app).contains("Paris"));

        // A timestamp 31 minutes old is stale, which puts the cut-off between 29 and 31 minutes.
        GeneralPreferences.getPreferences(app).edit().putLong("keyGetWeatherTime", System.currentTimeMillis() - 31 * 60 * 1000).apply();
        WeatherHelper.refreshWeather(app);
        assertFalse(mainLooperIdle());
        // Lets the started fetch run to its end inside this test.
        awaitServiceStart();
    }

    @Test
    public void noPermissionOrNoLocationFetchesNothing() throws Exception {
        int asked = server.requestCount();
        // With no permission granted, nothing is queued.
        WeatherHelper.fetchWeather(app, true);
        assertTrue(mainLooperIdle());

        // With permission but no location, no request reaches the server even after 300 ms, and
        // the saved weather stays empty.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WeatherHelper.fetchWeather(app, true);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(asked, server.requestCount());
        assertEquals("", WeatherHelper.getSavedWeather(app));
    }

    @Test
    public void iconCodesOutsideZeroTo47ShowTheNoDataIcon() {
        // Codes 0 to 47 map to wi_00 through wi_47, while 48 and -1 fall back to wi_44.
        assertEquals(R.drawable.wi_00, WeatherHelper.getWeatherIcon(0));
        assertEquals(R.drawable.wi_47, WeatherHelper.getWeatherIcon(47));
        assertEquals(R.drawable.wi_44, WeatherHelper.getWeatherIcon(48));
        assertEquals(R.drawable.wi_44, WeatherHelper.getWeatherIcon(-1));
    }

    @Test
    public void fahrenheitTruncatesTowardZero() {
        // The expected values match integer c*9/5+32. For 21, 189/5 = 37, giving 69. For -7, -63/5
        // = -12, giving 20 rather than 19. For -40 the result stays -40.
        assertEquals(69, WeatherHelper.toFahrenheit(21));
        assertEquals(20, WeatherHelper.toFahrenheit(-7));
        assertEquals(-40, WeatherHelper.toFahrenheit(-40));
    }

    @Test
    public void getForecastCountsFromTheEndAndFillsTodaysMissingDayPart() {
        // Five forecasts with lows -1, 1, 2, 3 and 4, of which only the second has a forecastDay.
        // Today's day part carries icon 5 and Sleet.
        GeneralPreferences.getPreferences(app).edit().putString("keyWeather", "{\"day\":{\"icon\":5,\"phrase\":\"Sleet\",\"tempHigh\":3},"
                + "\"forecasts\":[{\"low\":-1},{\"low\":1,\"forecastDay\":{\"icon\":\"30\",\"phrase\":\"Clouds\"}},{\"low\":2},{\"low\":3},{\"low\":4}]}").apply();
        // With 5 as the count, n reads forecast 5-n. So n=2 is index 3 with low 3, and n=6 and n=0
        // fall outside 0..4 and give null. n=4 is index 1, whose icon string "30" is read as 30.
        assertEquals(3, WeatherHelper.getForecast(app, 5, 2).getLow());
        assertNull(WeatherHelper.getForecast(app, 5, 6));
        assertNull(WeatherHelper.getForecast(app, 5, 0));
        assertEquals(30, WeatherHelper.getForecast(app, 5, 4).getIcon());

        // n=5 is forecast 0, today, and its missing forecastDay is filled from the current day
        // part.
        Forecast today = WeatherHelper.getForecast(app, 5, 5);
        assertEquals(-1, today.getLow());
        assertEquals(5, today.getIcon());
        assertEquals("Sleet", today.getPhrase());
    }

    @Test
    public void detailGuideCountsOncePerDay() {
        assertFalse(WeatherHelper.wasDetailGuideShownToday(app));
        WeatherHelper.markDetailGuideShown(app);
        assertTrue(WeatherHelper.wasDetailGuideShownToday(app));

        // The flag is stored as a date and true joined by a colon, so a past date reads as not
        // shown today.
        GeneralPreferences.getPreferences(app).edit().putString("keyDetailGuide", "2000-01-01:true").apply();
        assertFalse(WeatherHelper.wasDetailGuideShownToday(app));
    }
}
