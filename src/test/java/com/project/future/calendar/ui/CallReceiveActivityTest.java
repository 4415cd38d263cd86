/*
 * Drives CallReceiveActivity, the screen shown after a call, against calendar and contacts
 * providers registered under their standard authorities. setUp sets the "app.contacts" system
 * property the name test relies on, registers the providers and grants read access. open starts
 * the screen for a number and polls until its editor is ready. The tests check caller display, the
 * dial and SMS intents, the event editor and save path, colour choice, the daily ad counters kept
 * in AppPrefs, and what closes the screen.
 */
package com.project.future.calendar.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerSwatch;
import com.android.providers.calendar.CalendarProvider;
import com.android.providers.contacts.ContactsProvider;
import com.project.future.calendar.AppPrefs;
import com.project.future.calendar.phone.CircleBitmapDrawable;
import com.project.future.calendar.phone.ContactHelper;
import com.project.future.calendar.tracking.RemoteConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.function.BooleanSupplier;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallReceiveActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The yyyy-MM-dd date is the prefix of the ad counters, which are stored as "date:count".
     */
    private final String today = ContactHelper.formatDate(new Date(), "yyyy-MM-dd");

    @Before
    public void setUp() {
        System.setProperty("app.contacts", "Alice Example=+1 555-0100");   // stored in another form than the calls'
        Robolectric.buildContentProvider(CalendarProvider.class).create("com.android.calendar");
        Robolectric.buildContentProvider(ContactsProvider.class).create("com.android.contacts");
        // Both permissions are granted for every test; one test revokes calendar access itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds in all, and fails if the
     * condition never holds. Sleeping lets work on other threads progress, and idling runs what it
     * posts to the main looper.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the screen for a number and waits until the editor has its model and calendar. */
    private CallReceiveActivity open(String number) throws InterruptedException {
        ActivityController<CallReceiveActivity> controller = Robolectric.buildActivity(CallReceiveActivity.class,
                new Intent(app, CallReceiveActivity.class).putExtra("phoneNumber", number)).setup();
        CallReceiveActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.calendarIcon).getBackground() != null);
        return activity;
    }

    private static TextView text(CallReceiveActivity activity, int id) {
        return activity.findViewById(id);
    }

    private Cursor events() {
        // An unfiltered query over all events; each caller closes the cursor.
        return app.getContentResolver().query(Events.CONTENT_URI, null, null, null, null);
    }

    @Test
    public void showsTheCallersNameAndPhotoOrUnknownWithThePlaceholder() throws Exception {
        // The number is in a different form from the stored "+1 555-0100", so the lookup must
        // match numbers across formats.
        CallReceiveActivity known = open("+15550100");
        assertEquals("+15550100", text(known, R.id.contactNumber).getText().toString());
        waitFor(() -> "Alice Example".equals(text(known, R.id.contactName).getText().toString()));
        // A found contact's photo is 64 pixels wide.
        assertEquals(64, ((ImageView) known.findViewById(R.id.contactAvatar)).getDrawable().getIntrinsicWidth());

        CallReceiveActivity unknown = open("+15550199");
        ImageView avatar = unknown.findViewById(R.id.contactAvatar);
        // An unknown caller gets the placeholder drawable as a CircleBitmapDrawable, as wide as
        // the decoded resource bitmap.
        waitFor(() -> avatar.getDrawable() instanceof CircleBitmapDrawable);
        assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_person_black_24dp).getWidth(),
                avatar.getDrawable().getIntrinsicWidth());
        assertEquals(app.getString(R.string.unknown), text(unknown, R.id.contactName).getText().toString());
    }

    @Test
    public void dialAndSmsOpenTheirScreensForTheNumber() throws Exception {
        CallReceiveActivity activity = open("+15550100");
        activity.findViewById(R.id.btnDial).performClick();
        // getNextStartedActivity removes the intent from the queue, so the next call reads the SMS
        // intent, not the dial one.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+15550100"), dial.getData());

        activity.findViewById(R.id.btnSms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:+15550100"), sms.getData());
    }

    @Test
    public void typingATitleShowsTheEditorSections() throws Exception {
        CallReceiveActivity activity = open("+15550100");
        assertEquals(View.GONE, activity.findViewById(R.id.from_row).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.reminders_row).getVisibility());

        text(activity, R.id.title).setText("Call Alice back");
        for (int id : new int[]{R.id.from_row, R.id.to_row, R.id.all_day_row, R.id.where_row, R.id.reminders_row}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // Clearing the title hides the sections again.
        text(activity, R.id.title).setText("");
        assertEquals(View.GONE, activity.findViewById(R.id.from_row).getVisibility());
    }

    @Test
    public void savingInsertsTheEventWithItsReminderAndFinishes() throws Exception {
        CallReceiveActivity activity = open("+15550100");
        text(activity, R.id.title).setText("Call Alice back");
        activity.findViewById(R.id.saveEvent).performClick();

        // The toast comes before the insert is checked; the screen finishes right after the click.
        assertEquals(app.getString(R.string.creating_event), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        try (Cursor event = events()) {
            assertEquals(1, event.getCount());
            event.moveToFirst();
            assertEquals("Call Alice back", event.getString(event.getColumnIndex(Events.TITLE)));
            assertEquals(1, event.getLong(event.getColumnIndex(Events.CALENDAR_ID)));
            try (Cursor reminder = app.getContentResolver().query(Reminders.CONTENT_URI, null, Reminders.EVENT_ID + " = ?",
                    new String[]{event.getString(event.getColumnIndex(Events._ID))}, null)) {
                assertEquals(1, reminder.getCount());
            }
        }
    }

    @Test
    public void anEmptyEventIsNotSavedAndSaysSo() throws Exception {
        CallReceiveActivity activity = open("+15550100");
        // A title of only spaces counts as empty.
        text(activity, R.id.title).setText("   ");
        activity.findViewById(R.id.saveEvent).performClick();

        assertEquals(app.getString(R.string.empty_event), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        try (Cursor event = events()) {
            assertEquals(0, event.getCount());
        }
    }

    @Test
    public void withoutCalendarAccessNothingIsSaved() {
        // Access is revoked before the screen is built, so its start already sees the denial and
        // shows the toast.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR);
        CallReceiveActivity activity = Robolectric.buildActivity(CallReceiveActivity.class,
                new Intent(app, CallReceiveActivity.class).putExtra("phoneNumber", "+15550100")).setup().get();
        assertEquals(app.getString(R.string.calendar_permission_not_granted), ShadowToast.getTextOfLatestToast());

        text(activity, R.id.title).setText("Call Alice back");
        activity.findViewById(R.id.saveEvent).performClick();
        assertFalse(activity.isFinishing());
        try (Cursor event = events()) {
            assertEquals(0, event.getCount());
        }
    }

    @Test
    public void thePickedColourIsShownAndSaved() throws Exception {
        CallReceiveActivity activity = open("+15550100");
        activity.findViewById(R.id.change_color_new_event).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any swatch is found, and its parent is taken as the grid holding all six colours.
        ViewGroup grid = (ViewGroup) findSwatch(dialog.getWindow().getDecorView()).getParent();
        assertEquals(6, grid.getChildCount());
        View swatch = grid.getChildAt(2);
        swatch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Picking a swatch dismisses the dialog.
        assertFalse(dialog.isShowing());
        int shown = ((ColorDrawable) activity.findViewById(R.id.calendarIcon).getBackground()).getColor();
        text(activity, R.id.title).setText("Colourful");
        activity.findViewById(R.id.saveEvent).performClick();
        try (Cursor event = events(); Cursor color = app.getContentResolver().query(
                Uri.parse("content://com.android.calendar/colors"), null, null, null, null)) {
            event.moveToFirst();
            // The event stores a colour key rather than a colour; the key is matched against
            // "color_index" in the colors table.
            String key = event.getString(event.getColumnIndex(Events.EVENT_COLOR_KEY));
            // The empty loop only moves the cursor to the matching row; if none matches, the
            // cursor ends past the last row and getInt throws.
            while (color.moveToNext() && !color.getString(color.getColumnIndex("color_index")).equals(key)) {
            }
            // The stored colour goes through toDisplayColor before comparing, since the icon shows
            // the converted value.
            assertEquals(shown, AppPrefs.toDisplayColor(color.getInt(color.getColumnIndex("color"))));
        }
    }

    /**
     * Depth-first search returning the first ColorPickerSwatch, or null.
     */
    private static View findSwatch(View view) {
        if (view instanceof ColorPickerSwatch) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findSwatch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theAdLoadsWithinTheDailyCountAndInterval() throws Exception {
        // first screen of the day: the ad loads, the count starts and the interval restarts
        CallReceiveActivity first = open("+15550100");
        // The ad counter is polled because the ad loads asynchronously.
        waitFor(() -> (today + ":1").equals(AppPrefs.getString(app, "adsCount", "")));
        assertTrue(((ViewGroup) first.findViewById(R.id.adContent)).getChildCount() > 0);
        assertEquals(today + ":0", AppPrefs.getString(app, "adsInterval", ""));

        // next screen is within the interval (1): no ad, one more screen counted
        CallReceiveActivity second = open("+15550100");
        shadowOf(Looper.getMainLooper()).idle();
        // No child views means no ad was placed.
        assertEquals(0, ((ViewGroup) second.findViewById(R.id.adContent)).getChildCount());
        assertEquals(today + ":1", AppPrefs.getString(app, "adsInterval", ""));

        // daily limit reached: no ad, interval untouched
        AppPrefs.putString(app, "adsCount", today + ":" + RemoteConfigManager.getDailyAdsLimit());
        CallReceiveActivity third = open("+15550100");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) third.findViewById(R.id.adContent)).getChildCount());
        assertEquals(today + ":1", AppPrefs.getString(app, "adsInterval", ""));

        // counts from an earlier day start afresh
        AppPrefs.putString(app, "adsCount", "2000-01-01:10");
        // The earlier date prefix makes the stored count of 10 ignored, so counting restarts at 1
        // and an ad loads.
        CallReceiveActivity fourth = open("+15550100");
        waitFor(() -> (today + ":1").equals(AppPrefs.getString(app, "adsCount", "")));
        assertTrue(((ViewGroup) fourth.findViewById(R.id.adContent)).getChildCount() > 0);
    }

    @Test
    public void homeKeyOrCloseFinishesOtherReasonsDoNot() throws Exception {
        CallReceiveActivity closed = open("+15550100");
        closed.findViewById(R.id.btnExit).performClick();
        assertTrue(closed.isFinishing());

        CallReceiveActivity activity = open("+15550100");
        // The "reason" extra decides the outcome: "recentapps" leaves the screen open, while
        // "homekey" finishes it.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
