/*
 * Drives SplashActivity under Robolectric with the main looper paused, so work the screen posts
 * runs only when a test calls idle(). With nothing granted, the splash shows calendar, phone and
 * location pages. Allow on the last page leads to requests 101 to 103, answered through the
 * activity result the system would deliver, and a full grant starts AllInOneActivity. Other tests
 * call onRequestPermissionsResult directly with code 100 to check the two denial dialogs. A
 * further test checks the ad that shows first when ads are on.
 */
package com.project.future.calendar.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.project.future.calendar.AllInOneActivity;
import com.project.future.calendar.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The order matters: in the direct onRequestPermissionsResult calls, index 0 of each grant
     * array is calendar and index 1 is contacts.
     */
    private static final String[] RESULT_PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with ads off. Only the ad test switches them on, and it does so after
        // this runs.
        AppPrefs.adsEnabled = false;
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void idle() {
        // Work the screen posts after a click, a permission result or a dialog button stays queued
        // until this runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapAllow(SplashActivity splash, int nextTitle) {
        splash.findViewById(R.id.allowButton).performClick();
        idle();
        // nextTitle 0 marks the last page, whose allow starts the requests instead of showing
        // another page.
        if (nextTitle != 0) {
            assertEquals(app.getString(nextTitle), ((TextView) splash.findViewById(R.id.descFunction)).getText().toString());
        }
    }

    /** Answers the last request, checking its code; denied: the index of the denied permission, or -1. */
    private void answer(SplashActivity splash, int requestCode, String[] permissions, int denied) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        int[] results = new int[permissions.length];
        // With denied = -1 no index matches, so every result is granted. With denied = 1 on the
        // calendar pair the results are {GRANTED, DENIED}, which refuses write calendar only.
        for (int i = 0; i < results.length; i++) results[i] = i == denied ? PERMISSION_DENIED : PERMISSION_GRANTED;
        // Answered as the system does, through the request's activity result.
        Intent asked = shadowOf(splash).getNextStartedActivity();
        shadowOf(splash).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    private void assertOpenedMain(SplashActivity splash) {
        // Where answer() ran, it has already taken the permission intent off the queue, so the
        // next started activity is the one the splash opened.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AllInOneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private AlertDialog shownDialog(int message) {
        // The cast fails unless the latest dialog is an AppCompat AlertDialog. Its message is read
        // from the platform message view id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private View findText(View view, String text) {
        // Searches the view tree depth-first and returns the first matching TextView, or null.
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void withAdsOnAReadyInterstitialShowsAfterTheWaitAndItsCloseOpensMain() {
        AppPrefs.adsEnabled = true;
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = launch();
        idle();
        // At 1100 ms the splash has started nothing. By 1200 ms the ad dialog is showing, so the
        // wait ends between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The close control is found by its text. Only its click leads to the main screen.
        findText(ad.getWindow().getDecorView(), "Close").performClick();
        idle();
        assertOpenedMain(splash);
    }

    @Test
    public void pagesLeadToTheRequestsAndFullGrantOpensMain() {
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.bodyContent).getVisibility());
        assertEquals(app.getString(R.string.permission_func_calendar), ((TextView) splash.findViewById(R.id.descFunction)).getText().toString());
        tapAllow(splash, R.string.permission_func_phone);
        tapAllow(splash, R.string.permission_func_location);
        // Allow on the third page shows no further page and asks for 101 first. The later codes
        // appear as the last request only after the previous one is answered, so requests go out
        // one at a time.
        tapAllow(splash, 0);
        answer(splash, 101, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, -1);
        answer(splash, 102, new String[]{Manifest.permission.READ_PHONE_STATE}, -1);
        // Two of the three answers are in and the splash is still open, because only the last
        // grant leads on.
        assertFalse(splash.isFinishing());
        answer(splash, 103, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, -1);
        assertOpenedMain(splash);
    }

    @Test
    public void aDeniedPageStaysAndAllowAsksForItAgain() {
        SplashActivity splash = launch();
        tapAllow(splash, R.string.permission_func_phone);
        tapAllow(splash, R.string.permission_func_location);
        tapAllow(splash, 0);
        // Index 1 refuses write calendar, yet requests 102 and 103 still follow and are granted.
        answer(splash, 101, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
        answer(splash, 102, new String[]{Manifest.permission.READ_PHONE_STATE}, -1);
        answer(splash, 103, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, -1);
        // A single refusal keeps the main screen from opening even though everything else was
        // granted.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shownDialog(R.string.permission_not_granted_message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the refused calendar page remains. One allow asks for 101 again, and its grant
        // opens the main screen without asking for 102 or 103.
        tapAllow(splash, 0);
        answer(splash, 101, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, -1);
        assertOpenedMain(splash);
    }

    @Test
    public void denialOtherThanContactsShowsTheDialogThatStays() {
        SplashActivity splash = launch();
        splash.onRequestPermissionsResult(100, RESULT_PERMISSIONS, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        shownDialog(R.string.permission_not_granted_message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button only closes this dialog: nothing starts and the splash stays open.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void contactsDenialContinuesAfterTheDialogOnceThenLaunchesGoStraightOn() {
        SplashActivity splash = launch();
        splash.onRequestPermissionsResult(100, RESULT_PERMISSIONS, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        // When contacts alone is refused, the second message shows, and nothing starts until its
        // button is pressed.
        AlertDialog dialog = shownDialog(R.string.permission_not_granted_message2);
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertOpenedMain(splash);

        SplashActivity again = launch();
        again.onRequestPermissionsResult(100, RESULT_PERMISSIONS, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        // A second launch with the same refusal shows no new dialog, since the latest is still the
        // first one, and it opens the main screen at once.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertOpenedMain(again);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity later = launch();
        // Once every page's permissions are granted beforehand, the body is hidden and the splash
        // goes straight on without any request.
        assertEquals(View.GONE, later.findViewById(R.id.bodyContent).getVisibility());
        assertOpenedMain(later);
    }
}
