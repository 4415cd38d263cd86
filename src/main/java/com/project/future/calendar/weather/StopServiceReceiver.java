/*
 * Handles the close button on the weather notification. It switches the weather-notification
 * preference off and stops the foreground notification service.
 */
package com.project.future.calendar.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.project.future.calendar.AppPrefs;
import com.project.future.calendar.phone.MyForegroundService;

public class StopServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only an intent with this exact action gets past this check, which is what the close
        // button's PendingIntent carries.
        if (intent == null || !"project.calendar.action.StopService".equals(intent.getAction())) {
            return;
        }

        AppPrefs.putBoolean(context, "preferences_weather_notification", false);

        MyForegroundService.stopNotificationService(context);
    }
}
