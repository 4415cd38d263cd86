package com.project.future.calendar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the calendar screens that edit events; the after-call screen extends it.
 */
public abstract class CalendarBaseActivity extends AppCompatActivity {
}
