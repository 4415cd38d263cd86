/*
 * Handles the notification's refresh button. It shows the refreshing layout at once, then forces a
 * fetch that ignores the 30-minute staleness check.
 */
package com.project.future.calendar.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WeatherRefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"project.calendar.action.WeatherRefresh".equals(intent.getAction())) {
            return;
        }

        WeatherHelper.showRefreshNotification(context);
        WeatherHelper.fetchWeather(context, true);
    }
}
