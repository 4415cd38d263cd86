/*
 * Shows the activity_transparent layout and closes itself on its first resume, so it never stays
 * on screen.
 */
package com.project.future.calendar.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

public class TransparentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing here rather than in onCreate lets the activity reach the foreground once
        // before it closes.
        finish();
    }
}
