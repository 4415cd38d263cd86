/*
 * Runs the main screen under Robolectric and checks five behaviours. The header shows today's
 * date, and tapping it opens the weather detail for day 0. A weather JSON cached under
 * "keyWeather" fills the weather card at launch, or later once the weather broadcast arrives. Back
 * first asks for confirmation in another activity. The privacy dialog shows on every new screen
 * until it is accepted. Setup marks the terms accepted, so only the privacy test sees that dialog.
 */
package com.project.future.calendar;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.project.future.calendar.phone.ContactHelper;
import com.project.future.calendar.ui.LayoutDialog;
import com.project.future.calendar.ui.QuitConfirmActivity;
import com.project.future.calendar.ui.WeatherDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

import java.lang.reflect.Field;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllInOneActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this flag each launch would raise the privacy dialog. The privacy test clears it
        // again for itself.
        AppPrefs.putBoolean(app, "isUserAcceptTerms", true);
    }

    private AllInOneActivity launch() {
        // setup() drives the activity through create, start, resume and making it visible, so its
        // views are laid out and findable.
        return Robolectric.buildActivity(AllInOneActivity.class).setup().get();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodayAndTapOpensTodaysWeather() {
        AllInOneActivity main = launch();
        Date today = new Date();
        assertEquals(ContactHelper.formatDate(today, "dd"), text(main, R.id.dayText));
        assertEquals(ContactHelper.formatDate(today, "EEEE"), text(main, R.id.weekdayText));
        // With no cached weather the card stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.weatherSection).getVisibility());

        ((View) main.findViewById(R.id.dayHeader).getParent()).performClick();
        // The click on the header's parent must start the detail screen with day index 0 and
        // today's date in the "EEEE, dd MMM" pattern.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("weatherDayIndex", -1));
        assertEquals(ContactHelper.formatDate(today, "EEEE, dd MMM"), detail.getStringExtra("weatherDate"));
    }

    @Test
    public void showsTodaysCachedForecast() {
        // The first forecast is today's and carries a day part with phrase and icon. The second
        // has no day part, and it must not disturb today's card.
        GeneralPreferences.getPreferences(app).edit().putString("keyWeather", "{\"city\":\"Lyon\",\"forecasts\":[{\"low\":3,\"high\":9,"
                + "\"forecastDay\":{\"icon\":\"12\",\"phrase\":\"Light rain\",\"temperature\":\"9\"}},{\"low\":1,\"high\":2}]}").apply();
        AllInOneActivity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.weatherSection).getVisibility());
        assertEquals("Light rain", text(main, R.id.weatherText));
        // The range text comes from the format resource with low 3 and high 9, matching the first
        // forecast.
        assertEquals(app.getString(R.string.weather_degree_range, 3, 9), text(main, R.id.weatherRange));
    }

    @Test
    public void newWeatherFillsTheCardWhileShown() {
        AllInOneActivity main = launch();
        assertEquals(View.GONE, main.findViewById(R.id.weatherSection).getVisibility());
        // Written after launch, so the card stays hidden until the activity is told to reread the
        // cache.
        GeneralPreferences.getPreferences(app).edit().putString("keyWeather", "{\"forecasts\":[{\"low\":3,\"high\":9,"
                + "\"forecastDay\":{\"icon\":\"12\",\"phrase\":\"Light rain\"}}]}").apply();
        app.sendBroadcast(new Intent("project.calendar.action.GetWeather"));
        // The broadcast is delivered through the paused main looper, so the receiver only runs
        // once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Light rain", text(main, R.id.weatherText));
    }

    @Test
    public void backAsksFirstAndOnlyQuitLeaves() {
        AllInOneActivity main = launch();
        main.onBackPressed();
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QuitConfirmActivity.class.getName(), ask.intent.getComponent().getClassName());
        // Cancelling the confirmation must leave the main screen running.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ask = shadowOf(main).getNextStartedActivityForResult();
        // Only an OK result from the confirmation screen finishes the main screen.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyDialogShowsUntilAccepted() throws Exception {
        // The dialog is one per process: forget one an earlier test may have made.
        Field instance = LayoutDialog.class.getDeclaredField("instance");
        // The field is static, so setting it to null needs no instance.
        instance.setAccessible(true);
        instance.set(null, null);
        // Clearing the flag makes every launch from here on show the dialog until it is accepted.
        AppPrefs.putBoolean(app, "isUserAcceptTerms", false);

        launch();
        Dialog first = ShadowDialog.getLatestDialog();
        launch();   // a new screen, e.g. the first one recreated, shows a dialog of its own
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A different dialog object proves the second screen did not reuse the dialog made for the
        // first.
        assertNotSame(first, dialog);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("privacy policy"));
        // Accepting must both close the dialog and store the flag.
        dialog.findViewById(R.id.accept).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppPrefs.getBoolean(app, "isUserAcceptTerms", false));

        // After acceptance, a further launch must add no shown dialog, so the count stays equal.
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
