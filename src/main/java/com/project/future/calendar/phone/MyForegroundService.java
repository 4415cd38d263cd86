/*
 * A foreground service that exists to show a caller-supplied notification. Callers start it
 * through startNotificationWithReceiver, which packs the notification and its id into intent
 * extras; onStartCommand unpacks them and calls startForeground. Static helpers also register
 * notification channels and stop the service.
 */
package com.project.future.calendar.phone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

public class MyForegroundService extends Service {

    /**
     * NotificationChannel exists only from API 26, so callers must check the version first; badges
     * are turned off for every channel made here.
     */
    public static void createChannel(Context context, String channelId, String channelName, int importance, String channelDescription) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(channelDescription);
        channel.setShowBadge(false);
        registerChannel(context, channel);
    }

    private static void registerChannel(Context context, NotificationChannel channel) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    public MyForegroundService() {
    }

    public static boolean startNotification(Context context, int requestCode, Notification notification) {
        return startNotificationWithReceiver(context, requestCode, notification, false);
    }

    public static boolean startNotificationWithReceiver(Context context, int requestCode, Notification notification, boolean shouldRegisterRemoteReceiver) {
        // A null notification returns false without starting the service.
        if (notification == null) {
            return false;
        }
        Intent serviceIntent = new Intent(context, MyForegroundService.class);
        serviceIntent.putExtra("EXTRA_NOTIFICATION_REQUEST_CODE", requestCode);
        serviceIntent.putExtra("EXTRA_NOTIFICATION", notification);
        serviceIntent.putExtra("EXTRA_REGISTER_RECEIVER", shouldRegisterRemoteReceiver);
        return startServiceCompat(context, serviceIntent);
    }

    /**
     * From API 26 a start must use startForegroundService, which obliges the service to call
     * startForeground soon after; the result is true when the system resolved the service
     * component.
     */
    public static boolean startServiceCompat(Context context, Intent serviceIntent) {
        ComponentName cn;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cn = context.startForegroundService(serviceIntent);
        } else {
            cn = context.startService(serviceIntent);
        }
        return cn != null;
    }

    public static void stopNotificationService(Context context) {
        context.stopService(new Intent(context, MyForegroundService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification as the service ends.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                // Both extras are needed for startForeground; the request code becomes the
                // notification id, so a later start with the same code replaces the shown
                // notification.
                if (bundle != null && bundle.containsKey("EXTRA_NOTIFICATION")) {
                    Notification notification = bundle.getParcelable("EXTRA_NOTIFICATION");
                    if (bundle.containsKey("EXTRA_NOTIFICATION_REQUEST_CODE")) {
                        startForeground(bundle.getInt("EXTRA_NOTIFICATION_REQUEST_CODE"), notification);
                    }
                }
            }
        } catch (Throwable e) {
            throw e;
        }
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }
}
