/*
 * Checks WeatherDetailActivity against weather JSON written to the preferences under keyWeather
 * before the screen is built. Each test opens day index 0 with a fixed date string. The tests
 * cover today's conditions together with forecast 0, the range, phrase and icon of a tapped day
 * slot, page flips on horizontal swipes, and a redraw when the GetWeather broadcast arrives after
 * the cache changes.
 */
package com.project.future.calendar.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.project.future.calendar.AppPrefs;
import com.project.future.calendar.GeneralPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailActivityTest {
    private Application app;
    private WeatherDetailActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The values are read right after setup, so the cache must be in place before the activity
        // is built.
        cache("Lyon", 7);
        Intent intent = new Intent(app, WeatherDetailActivity.class)
                .putExtra("weatherDayIndex", 0).putExtra("weatherDate", "Sunday, 13 Dec.");
        screen = Robolectric.buildActivity(WeatherDetailActivity.class, intent).setup().get();
    }

    /** Five forecast days; day i has the range i..i+10 and icon 30+i. */
    private void cache(String city, int temperature) {
        // Day i is dated 2026-12-(13+i), named Day i, with sunrise 8:1i AM. The forecast icon is
        // written as a string, while today's icon is a number.
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            days.append(i == 0 ? "" : ",").append("{\"date\":\"2026-12-1").append(3 + i).append("\",\"dateOfWeek\":\"Day").append(i)
                    .append("\",\"sunrise\":\"8:1").append(i).append(" AM\",\"sunset\":\"4:5").append(i).append(" PM\",\"low\":").append(i)
                    .append(",\"high\":").append(i + 10).append(",\"forecastDay\":{\"icon\":\"").append(30 + i).append("\",\"phrase\":\"Phrase").append(i).append("\"}}");
        }
        // Only the city and today's temperature change between calls. The rest of today's
        // conditions stays fixed.
        GeneralPreferences.getPreferences(app).edit().putString("keyWeather", "{\"city\":\"" + city + "\",\"country\":\"FR\",\"day\":{\"icon\":12,"
                + "\"phrase\":\"Rain\",\"temperature\":" + temperature + ",\"tempHigh\":9,\"windSpeed\":14,\"humidity\":80,\"visibility\":6.5,"
                + "\"altimeter\":1009.5},\"forecasts\":[" + days + "]}").apply();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void todayShowsCurrentConditionsAndHidesMissingDays() {
        // The trailing period of the passed date is dropped.
        assertEquals("Sunday, 13 Dec", text(R.id.weatherDate));
        assertEquals("Lyon, FR", text(R.id.weatherLocation));
        assertEquals("7°C", text(R.id.currentDegree));
        assertEquals("Rain", text(R.id.currentWeather));
        assertEquals("14 km/h", text(R.id.windValue));
        assertEquals("80%", text(R.id.humidityValue));
        assertEquals("6.5 km", text(R.id.visibilityValue));
        assertEquals("1009.5 mbar", text(R.id.pressureValue));
        // Sunrise, lowest and highest come from forecast 0: 8:10 AM, 0 and 10.
        assertEquals("8:10 AM", text(R.id.sunriseValue));
        assertEquals("0°C", text(R.id.lowestValue));
        assertEquals("10°C", text(R.id.highestValue));
        // The third slot shows forecast 2, with weekday Day2 and day of month 15 from 2026-12-15.
        assertEquals("Day2", text(R.id.dayThreeWeek));
        assertEquals("15", text(R.id.dayThreeMonth));
        // Five forecasts fill slots one to five. Slots six and seven have no data and are GONE.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dayFive).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.daySix).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.daySeven).getVisibility());
    }

    @Test
    public void aDaySlotShowsThatDaysRangePhraseAndIcon() {
        // The flag is set before the tap, so the tapped day is drawn in Fahrenheit.
        AppPrefs.putBoolean(app, "preferences_use_fahrenheit", true);
        screen.findViewById(R.id.dayThree).performClick();
        // Forecast 2 spans 2 to 12 °C. Integer c*9/5+32 gives 18/5 = 3, then 35, and 108/5 = 21,
        // then 53.
        assertEquals("35° / 53°F", text(R.id.currentDegree));
        assertEquals("Phrase2", text(R.id.currentWeather));
        // Icon 30+2 maps to wi_32.
        assertEquals(R.drawable.wi_32, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.selectWeatherIcon)).getDrawable()).getCreatedFromResId());
        // For a day other than today the extra info is INVISIBLE, so it keeps its space. The
        // tapped third slot's divider is GONE while the first slot's divider stays.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.extroInfoContainer).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.dividerThree).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dividerOne).getVisibility());
    }

    @Test
    public void swipesFlipThePages() {
        ViewFlipper flipper = screen.findViewById(R.id.extroInfoContainer);
        // A 200 px swipe to the left shows page 1, and the reverse swipe goes back to page 0.
        swipe(flipper, 300, 100);
        assertEquals(1, flipper.getDisplayedChild());
        swipe(flipper, 100, 300);
        assertEquals(0, flipper.getDisplayedChild());
    }

    /**
     * Only a down and an up event are sent, 50 ms and 200 px apart at a fixed height, with no move
     * events between them.
     */
    private void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void weatherBroadcastRefreshesTheScreen() {
        cache("Nice", 21);
        // The broadcast's receiver runs on the main looper, so idle() must follow before the texts
        // are read.
        app.sendBroadcast(new Intent("project.calendar.action.GetWeather"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nice, FR", text(R.id.weatherLocation));
        assertEquals("21°C", text(R.id.currentDegree));
    }
}
