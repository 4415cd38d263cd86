/*
 * Checks the weather notification built by a forced fetch for a London location. The intent that
 * starts MyForegroundService carries the Notification, and its RemoteViews are applied into a real
 * view to read the texts and click the refresh, add event and close controls. A click on an
 * applied RemoteViews view fires the PendingIntent set on it, so each click is followed by a check
 * of what was started or posted. The last test runs the service itself to confirm it keeps
 * notification 100 in the foreground until closed.
 */
package com.project.future.calendar.weather;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.project.future.calendar.AllInOneActivity;
import com.project.future.calendar.AppPrefs;
import com.project.future.calendar.phone.MyForegroundService;
import com.project.future.calendar.ui.WeatherDetailActivity;
import com.project.future.calendar.weather.models.Day;
import com.project.future.calendar.weather.models.WeatherData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherNotificationTest extends WeatherTestBase {

    /**
     * posted works as an out-parameter: the method returns the applied view and hands back the
     * Notification through posted[0].
     */
    private View fetchAndShow(Notification[] posted) throws Exception {
        grantAndLocate(51.5, -0.12);
        WeatherHelper.fetchWeather(app, true);
        Notification notification = awaitServiceStart().getParcelableExtra("EXTRA_NOTIFICATION");
        posted[0] = notification;
        // Applying with a FrameLayout parent inflates the layout into a view whose children can be
        // found by id.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Day today() {
        return new Gson().fromJson(WeatherHelper.getSavedWeather(app), WeatherData.class).getDay();
    }

    @Test
    public void notificationShowsCityPhraseAndFahrenheit() throws Exception {
        // Set before the fetch, so the notification is built in Fahrenheit.
        AppPrefs.putBoolean(app, "preferences_use_fahrenheit", true);
        Notification[] posted = new Notification[1];
        View view = fetchAndShow(posted);
        assertEquals("London, GB", text(view, R.id.location));
        assertEquals(today().getPhrase(), text(view, R.id.naviWeatherText));
        // The temperature depends on the served data, so the expected text is derived from the
        // saved day.
        assertEquals(WeatherHelper.toFahrenheit(today().getTemperature()) + "°F", text(view, R.id.naviCurrentTemp));
        assertEquals(View.GONE, view.findViewById(R.id.noDataMsg).getVisibility());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("notification_channel_id"));

        // The notification body opens the detail screen on day 0, marked as coming from the
        // notification.
        posted[0].contentIntent.send();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("weatherDayIndex", -1));
        assertTrue(detail.getBooleanExtra("isFromNotify", false));
    }

    @Test
    public void refreshShowsRefreshingThenFetches() throws Exception {
        View view = fetchAndShow(new Notification[1]);
        int asked = server.requestCount();
        view.findViewById(R.id.refreshIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Notification 100 is reposted with the refreshing message and without the refresh
        // control.
        View refreshing = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(100)
                .contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.refreshing), text(refreshing, R.id.noDataMsg));
        assertNull(refreshing.findViewById(R.id.refreshIcon));
        awaitServiceStart();
        // The refresh then makes exactly one new request.
        assertEquals(asked + 1, server.requestCount());
    }

    @Test
    public void addEventOpensTheMainScreen() throws Exception {
        // Add event first opens the main screen. Creating that screen with the same intent is what
        // starts the insert for a new calendar event.
        fetchAndShow(new Notification[1]).findViewById(R.id.addEventIcon).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(AllInOneActivity.class.getName(), main.getComponent().getClassName());

        AllInOneActivity screen = Robolectric.buildActivity(AllInOneActivity.class, main).create().get();
        Intent insert = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
    }

    @Test
    public void serviceKeepsTheNotificationInForegroundUntilClosed() throws Exception {
        grantAndLocate(51.5, -0.12);
        WeatherHelper.fetchWeather(app, true);
        Intent start = awaitServiceStart();
        // The service is started with the intent the fetch produced. startCommand(0, 1) passes no
        // flags and start id 1.
        ServiceController<MyForegroundService> controller = Robolectric.buildService(MyForegroundService.class, start).create().startCommand(0, 1);
        ShadowService service = shadowOf(controller.get());
        assertEquals(100, service.getLastForegroundNotificationId());
        View view = service.getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));

        // Close turns the notification preference off and stops the service. Destroying the
        // service then leaves foreground and removes the notification.
        view.findViewById(R.id.closeIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPrefs.getBoolean(app, "preferences_weather_notification", true));
        assertEquals(MyForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertTrue(service.isForegroundStopped());
        assertTrue(service.getNotificationShouldRemoved());
    }
}
