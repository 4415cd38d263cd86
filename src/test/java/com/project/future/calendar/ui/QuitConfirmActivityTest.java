/*
 * Checks under Robolectric that QuitConfirmActivity's cancel button answers RESULT_CANCELED and
 * its quit button RESULT_OK, and that each click finishes the screen.
 */
package com.project.future.calendar.ui;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuitConfirmActivityTest {

    private void assertButtonAnswers(int button, int result) {
        // A fresh activity is built for each call because the first click finishes it. setup()
        // runs create, start and resume, so the buttons exist and can be clicked.
        QuitConfirmActivity quit = Robolectric.buildActivity(QuitConfirmActivity.class).setup().get();
        quit.findViewById(button).performClick();
        assertEquals(result, shadowOf(quit).getResultCode());
        assertTrue(quit.isFinishing());
    }

    @Test
    public void cancelAnswersStayAndQuitAnswersLeave() {
        assertButtonAnswers(R.id.btnCancel, Activity.RESULT_CANCELED);
        assertButtonAnswers(R.id.btnQuit, Activity.RESULT_OK);
    }
}
