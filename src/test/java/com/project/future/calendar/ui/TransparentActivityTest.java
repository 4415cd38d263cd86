package com.project.future.calendar.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    @Test
    public void closesItselfOnceResumed() {
        // The activity is stopped at start. This shows that create and start do not finish it;
        // only resume does.
        ActivityController<TransparentActivity> controller = Robolectric.buildActivity(TransparentActivity.class).create().start();
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }
}
