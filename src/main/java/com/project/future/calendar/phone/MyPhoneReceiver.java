/*
 * Reacts to phone-state and outgoing-call broadcasts by offering to create a reminder once a call
 * ends. Each broadcast preloads "callReceiver" content and records the state and number extras.
 * When the state is idle and both the user preference and the remote switch allow it, it opens
 * CallReceiveActivity: from API 29 through a full-screen notification on a high-importance
 * channel, otherwise by starting the activity directly.
 */
package com.project.future.calendar.phone;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.project.future.calendar.GeneralPreferences;
import com.project.future.calendar.ads.PreloadManager;
import com.project.future.calendar.ui.CallReceiveActivity;
import com.project.future.calendar.tracking.RemoteConfigManager;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

public class MyPhoneReceiver extends BroadcastReceiver {
    /**
     * Each value is overwritten only when the intent carries its extra, so within one receiver
     * instance a missing extra keeps the previous value.
     */
    private String lastState = "";
    private String incomingNumber = "";

    /**
     * Creates the low-importance default channel; below API 26 it does nothing.
     */
    public static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String appLabel = context.getString(R.string.app_label);
            MyForegroundService.createChannel(context, "notification_channel_id", appLabel + " channel name", NotificationManager.IMPORTANCE_LOW, appLabel + " channel description");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Both actions take the same path, and a broadcast without a state extra falls back on
        // lastState.
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action) || "android.intent.action.NEW_OUTGOING_CALL".equals(action)) {
            PreloadManager.getInstance().preload("callReceiver");
            if (intent.hasExtra(TelephonyManager.EXTRA_STATE)) {
                lastState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            }
            if (intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)) {
                incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            }
            // Fires only on the idle state, when no call is ringing or active; the user preference
            // counts as on when never set.
            if (!TextUtils.isEmpty(lastState) && TelephonyManager.EXTRA_STATE_IDLE.equalsIgnoreCase(lastState) && GeneralPreferences.getPreferences(context).getBoolean("preferences_call_event", true) && RemoteConfigManager.isCallEventEnabled()) {
                // From API 29 apps in the background may not start activities directly, so the
                // activity is reached through a full-screen intent instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent callIntent = new Intent(context, CallReceiveActivity.class);
                    // Request code 104 with FLAG_UPDATE_CURRENT means repeated calls reuse and
                    // update the same PendingIntent.
                    callIntent.putExtra("phoneNumber", incomingNumber);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 104, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // A full-screen launch needs a high-importance channel; the weather notices keep
                    // the low one.
                    final String appLabel = context.getString(R.string.app_label);
                    // Creating a channel that already exists only updates its name and
                    // description, so repeating this on each broadcast is harmless.
                    MyForegroundService.createChannel(context, "call_channel_id", appLabel + " call channel name", NotificationManager.IMPORTANCE_HIGH, appLabel + " call channel description");
                    String title;
                    // Example: number 12345 gives "Call Finished: 12345", while an empty number
                    // leaves just "Call Finished".
                    if (TextUtils.isEmpty(incomingNumber)) {
                        title = "Call Finished";
                    } else {
                        title = "Call Finished: " + incomingNumber;
                    }
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "call_channel_id");
                    builder.setSmallIcon(R.drawable.stat_notify_calendar);
                    builder.setContentTitle(title);
                    builder.setContentText("Create a reminder about this finished call");
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    builder.setAutoCancel(true);
                    builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                    // Ongoing keeps it from being swiped away, while auto-cancel still removes it
                    // once tapped.
                    builder.setOngoing(true);
                    builder.setFullScreenIntent(pendingIntent, true);
                    Notification notification = builder.build();
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        // The fixed id 2 means each finished call replaces the previous
                        // notification.
                        notificationManager.notify(2, notification);
                    }
                } else {
                    Intent callIntent = new Intent(context, CallReceiveActivity.class);
                    // A receiver's context has no task, so NEW_TASK is required to start an
                    // activity from it.
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    callIntent.putExtra("phoneNumber", incomingNumber);
                    context.startActivity(callIntent);
                }
            }
        }
    }
}
