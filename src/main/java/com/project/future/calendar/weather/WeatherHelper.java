/*
 * Fetches weather for the device's location, caches it in shared preferences, and draws it into
 * the ongoing custom notification. fetchWeather checks the location permission and whether the
 * cache is stale, then takes the last known location or falls back to the saved one. It downloads
 * on a background thread and stores the raw JSON, the fetch time and the coordinates under
 * preference keys that the getters below read back. Each notification or forecast lookup parses
 * the cached JSON again with Gson. After every download attempt, showForegroundWeather rebuilds
 * the notification as id 100; showRefreshNotification puts an interim layout under that same id
 * while a forced fetch runs.
 */
package com.project.future.calendar.weather;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.project.future.calendar.AllInOneActivity;
import com.project.future.calendar.AppPrefs;
import com.project.future.calendar.GeneralPreferences;
import com.project.future.calendar.phone.MyForegroundService;
import com.project.future.calendar.phone.MyPhoneReceiver;
import com.project.future.calendar.tracking.RemoteConfigManager;
import com.project.future.calendar.ui.WeatherDetailActivity;
import com.project.future.calendar.weather.models.Day;
import com.project.future.calendar.weather.models.Forecast;
import com.project.future.calendar.weather.models.ForecastDayNight;
import com.project.future.calendar.weather.models.WeatherData;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherHelper {

    /**
     * One drawable per icon code in the weather data, indexed directly by codes 0 through 47.
     * getWeatherIcon checks the bounds before indexing.
     */
    private static int[] weatherIcons = {R.drawable.wi_00, R.drawable.wi_01, R.drawable.wi_02, R.drawable.wi_03,
            R.drawable.wi_04, R.drawable.wi_05, R.drawable.wi_06, R.drawable.wi_07, R.drawable.wi_08, R.drawable.wi_09,
            R.drawable.wi_10, R.drawable.wi_11, R.drawable.wi_12, R.drawable.wi_13, R.drawable.wi_14, R.drawable.wi_15,
            R.drawable.wi_16, R.drawable.wi_17, R.drawable.wi_18, R.drawable.wi_19, R.drawable.wi_20, R.drawable.wi_21,
            R.drawable.wi_22, R.drawable.wi_23, R.drawable.wi_24, R.drawable.wi_25, R.drawable.wi_26, R.drawable.wi_27,
            R.drawable.wi_28, R.drawable.wi_29, R.drawable.wi_30, R.drawable.wi_31, R.drawable.wi_32, R.drawable.wi_33,
            R.drawable.wi_34, R.drawable.wi_35, R.drawable.wi_36, R.drawable.wi_37, R.drawable.wi_38, R.drawable.wi_39,
            R.drawable.wi_40, R.drawable.wi_41, R.drawable.wi_42, R.drawable.wi_43, R.drawable.wi_44, R.drawable.wi_45,
            R.drawable.wi_46, R.drawable.wi_47};



        /**
         * Integer arithmetic that multiplies before dividing, so only the single divide truncates.
         * For example, 25 gives 225 / 5 + 32 = 77, and -3 gives -27 / 5 = -5 (Java truncates
         * toward zero), plus 32 = 27.
         */
        public static int toFahrenheit(int tempCelsius) {
            return (9 * tempCelsius / 5) + 32;
        }



    /**
     * Builds the ongoing weather notification from the cached JSON. It returns null if anything
     * throws before builder.build(). With no cached weather, Gson yields null from the empty string
     * and the "no data" layout is shown.
     */
    public static Notification createWeatherNotification(Context context, int notifyId, int iconId) {
        // Both notification builders use this channel id, and both callers run
        // MyPhoneReceiver.ensureChannel before building.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notification_channel_id");

        // An ongoing notification cannot be swiped away; the user removes it through the close
        // button, which goes to StopServiceReceiver.
        builder.setOngoing(true);
        builder.setSmallIcon(iconId);

        String weather = getSavedWeather(context);

        Notification notification = null;
        try {
            RemoteViews contentView = new RemoteViews((context.getPackageName()), R.layout.view_custom_notification);
            builder.setCustomContentView(contentView);

            Date date = new Date();

            // Uses the device's default locale, so the weekday and month names follow the device
            // language; the result goes to the detail screen as weatherDate.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, dd MMM");
            String dateStr = dateFormat.format(date);

            // createRefreshNotification puts the same three extras, so tapping either layout opens
            // the same screen.
            Intent intent = new Intent(context, WeatherDetailActivity.class);
            intent.putExtra("weatherDayIndex", 0);
            intent.putExtra("weatherDate", dateStr);
            intent.putExtra("isFromNotify", true);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // Adds the activity's declared parent stack, so pressing Back from the detail screen
            // lands inside the app.
            stackBuilder.addNextIntentWithParentStack(intent);
            // notifyId doubles as the request code and stays apart from the button codes 101 to
            // 103. FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent,
            // so it always carries today's date.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);

            notification = builder.build();

            contentView.setOnClickPendingIntent(R.id.closeIcon, createStopIntent(context));
            contentView.setOnClickPendingIntent(R.id.refreshIcon, createRefreshIntent(context));
            contentView.setOnClickPendingIntent(R.id.addEventIcon, createAddEventIntent(context));

            // Parsing happens after build(), so a malformed cache lands in the catch. The
            // notification built above is still returned, with only the views set before the
            // failure.
            WeatherData data = (new Gson()).fromJson(weather, WeatherData.class);

            if (data != null) {
                contentView.setViewVisibility(R.id.weatherSection, View.VISIBLE);
                contentView.setViewVisibility(R.id.noDataMsg, View.GONE);


                String city = data.getCity();
                String country = data.getCountry();
                // The format takes city, then country; String.format writes a null field as the
                // text "null".
                contentView.setTextViewText(R.id.location, String.format(context.getString(R.string.comma_format), city, country));

                Day day = data.getDay();

                // With no current-day block, only the location line is filled, and the icon,
                // phrase and temperature keep the layout's defaults.
                if (day != null) {
                    contentView.setImageViewResource(R.id.naviWeatherIcon, WeatherHelper.getWeatherIcon(day.getIcon()));
                    contentView.setTextViewText(R.id.naviWeatherText, day.getPhrase());

                    // The data's temperature is treated as Celsius and converted only for display.
                    // This flag is read through AppPrefs, while the cache is read through
                    // GeneralPreferences.
                    boolean isUsingFahrenheit = AppPrefs.getBoolean(context, "preferences_use_fahrenheit", false);
                    if (isUsingFahrenheit) {
                        contentView.setTextViewText(R.id.naviCurrentTemp, String.format(context.getString(R.string.weather_degree_fahrenheit), toFahrenheit(day.getTemperature())));

                    } else {
                        contentView.setTextViewText(R.id.naviCurrentTemp, String.format(context.getString(R.string.weather_degree), day.getTemperature()));

                    }
                }

            } else {
                contentView.setViewVisibility(R.id.weatherSection, View.GONE);
                contentView.setViewVisibility(R.id.noDataMsg, View.VISIBLE);

                // wi_44 is also the fallback getWeatherIcon returns for icon codes out of range.
                contentView.setImageViewResource(R.id.naviWeatherIcon, R.drawable.wi_44);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notification;
    }

    /**
     * Builds the interim notification shown while a forced refresh runs, using the refresh layout.
     * Its content intent matches createWeatherNotification's. Cached weather still shows if
     * present; with none, the no-data message reads the refreshing text.
     */
    public static Notification createRefreshNotification(Context context, int notifyId, int iconId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notification_channel_id");

        builder.setOngoing(true);
        builder.setSmallIcon(iconId);

        String weather = getSavedWeather(context);

        Notification notification = null;
        try {
            RemoteViews contentView = new RemoteViews((context.getPackageName()), R.layout.view_custom_notification_refresh);
            builder.setCustomContentView(contentView);

            // The close button is the only click target this method wires.
            contentView.setOnClickPendingIntent(R.id.closeIcon, createStopIntent(context));

            Date date = new Date();

            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, dd MMM");
            String dateStr = dateFormat.format(date);

            Intent intent = new Intent(context, WeatherDetailActivity.class);
            intent.putExtra("weatherDayIndex", 0);
            intent.putExtra("weatherDate", dateStr);
            intent.putExtra("isFromNotify", true);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);

            notification = builder.build();

            WeatherData data = (new Gson()).fromJson(weather, WeatherData.class);

            // Unlike createWeatherNotification, this branch does not set the section visibilities,
            // so they keep the refresh layout's defaults.
            if (data != null) {
                String city = data.getCity();
                String country = data.getCountry();
                contentView.setTextViewText(R.id.location, String.format(context.getString(R.string.comma_format), city, country));

                Day day = data.getDay();

                if (day != null) {
                    contentView.setImageViewResource(R.id.naviWeatherIcon, WeatherHelper.getWeatherIcon(day.getIcon()));
                    contentView.setTextViewText(R.id.naviWeatherText, day.getPhrase());

                    boolean isUsingFahrenheit = AppPrefs.getBoolean(context, "preferences_use_fahrenheit", false);
                    if (isUsingFahrenheit) {
                        contentView.setTextViewText(R.id.naviCurrentTemp, String.format(context.getString(R.string.weather_degree_fahrenheit), toFahrenheit(day.getTemperature())));

                    } else {
                        contentView.setTextViewText(R.id.naviCurrentTemp, String.format(context.getString(R.string.weather_degree), day.getTemperature()));

                    }
                }

            } else {
                contentView.setViewVisibility(R.id.weatherSection, View.GONE);
                contentView.setViewVisibility(R.id.noDataMsg, View.VISIBLE);
                // Replaces the usual no-data text so the user can tell a fetch is under way.
                contentView.setTextViewText(R.id.noDataMsg, context.getString(R.string.refreshing));
                contentView.setImageViewResource(R.id.naviWeatherIcon, R.drawable.wi_44);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notification;
    }

    /**
     * Opens the main activity with addEvent set. Request code 103 keeps this PendingIntent apart
     * from the stop (101) and refresh (102) ones.
     */
    private static PendingIntent createAddEventIntent(Context context) {
        Intent intent = new Intent(context, AllInOneActivity.class);
        intent.putExtra("addEvent", true);
        return PendingIntent.getActivity(context, 103, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Reads the "date:flag" value written by markDetailGuideShown. It returns the flag only when
     * the date part equals today's yyyy-MM-dd; a missing value, one from another day, or one
     * without exactly two parts gives false.
     */
    public static boolean wasDetailGuideShownToday(Context context) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String saved = GeneralPreferences.getPreferences(context)
                .getString("keyDetailGuide", null);
        if (!TextUtils.isEmpty(saved) && saved.contains(":")) {
            String[] parts = saved.split(":");
            if (parts.length == 2 && parts[0].equals(today)) {
                // Boolean.valueOf yields true only for "true" in any letter case; any other text
                // gives false.
                return Boolean.valueOf(parts[1]);
            }
        }
        return false;
    }




    /**
     * Explicit target plus the exact action WeatherRefreshReceiver checks for, with request code
     * 102.
     */
    private static PendingIntent createRefreshIntent(Context context) {
        Intent intent = new Intent(context, WeatherRefreshReceiver.class);
        intent.setAction("project.calendar.action.WeatherRefresh");
        return PendingIntent.getBroadcast(context, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Explicit target plus the exact action StopServiceReceiver checks for, with request code 101.
     */
    private static PendingIntent createStopIntent(Context context) {
        Intent intent = new Intent(context, StopServiceReceiver.class);
        intent.setAction("project.calendar.action.StopService");
        return PendingIntent.getBroadcast(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Non-forced fetch, so it does nothing while the cache is under 30 minutes old.
     */
    public static void refreshWeather(Context context) {
        fetchWeather(context, false);
    }

    /**
     * force skips only the staleness check; the permission check still applies. Results reach the
     * rest of the app through the cache, the GetWeather broadcast and the rebuilt notification,
     * not through a return value.
     */
    public static void fetchWeather(final Context context, final boolean force) {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        // Below API 23, permissions are granted at install time, so the runtime check runs only on
        // M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // This return and the staleness return come before any thread starts, so
                // showForegroundWeather is not called on these paths.
                return;
            }
        }

        if (!force && !isWeatherStale(context)) {
            return;
        }

        // getLastLocation returns a cached fix and can succeed with null, which is why the
        // listener first loads the coordinates saved by an earlier fetch.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    JSONObject json = getSavedLocation(context);

                    double lat = 0;
                    double lng = 0;

                    if (json != null) {
                        // optDouble falls back to 0 for a missing or non-numeric field.
                        lat = json.optDouble("latitude", 0);
                        lng = json.optDouble("longitude", 0);
                    }

                    // A fresh fix overrides the saved coordinates and is stored for the next time
                    // getLastLocation yields null.
                    if (location != null) {
                        lat = location.getLatitude();
                        lng = location.getLongitude();
                        saveLocation(context, lat, lng);
                    }

                    // Copied into finals because the anonymous Thread below captures them.
                    final double latitude = lat;
                    final double longitude = lng;

                    // Both still 0 means neither a fix nor a saved location was found, as on a
                    // first run without a fix; no request is made then. A real position at exactly
                    // 0,0 is skipped the same way.
                    if (latitude == 0 && longitude == 0) {
                        return;
                    }

                    // Play Services calls success listeners on the main thread by default, and
                    // Android forbids network I/O there, so the request runs on a plain thread.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            HttpURLConnection urlConnection = null;
                            BufferedReader reader = null;

                            try {
                                String host = RemoteConfigManager.getTianqiHost();
                                String version = "?version=day";
                                String units = "&unit=m";
                                String lang = "&language=en";
                                String key = "&appid=" + new String(Base64.decode("MTQ2NjQxODY=", 0));
                                String secret = "&appsecret=" + new String(Base64.decode("ejdOcklzZlE=", 0));
                                String query = "&query=" + latitude + "," + longitude;

                                // The query carries day mode, metric units, English, the
                                // coordinates, and the appid and appsecret parameters. The host
                                // comes from RemoteConfigManager.
                                URL url = new URL(host + version + units + lang + query + key + secret);
                                urlConnection = (HttpURLConnection) url.openConnection();
                                // getInputStream throws an IOException on connection failures and
                                // HTTP error statuses, which skips the saves below.
                                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                                StringBuffer buffer = new StringBuffer();
                                String tmp;
                                // Lines are joined without separators, which leaves the JSON body
                                // intact.
                                while ((tmp = reader.readLine()) != null) {
                                    buffer.append(tmp);
                                }

                                // The body is stored without validation. The timestamp is written
                                // only after a successful read, so a failed request keeps the old
                                // time and the next non-forced fetch tries again.
                                saveWeather(context, buffer.toString());
                                saveWeatherTime(context, System.currentTimeMillis());
                                // The broadcast is sent after both writes; apply() updates the
                                // in-memory preferences at once, so GetWeather listeners read the
                                // new cache.
                                Intent intent = new Intent();
                                intent.setAction("project.calendar.action.GetWeather");
                                context.sendBroadcast(intent);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // In finally so the notification is rebuilt from whatever is
                                // cached even when the request fails. It runs before the reader
                                // and connection are closed.
                                showForegroundWeather(context);
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (urlConnection != null) {
                                    urlConnection.disconnect();
                                }
                            }
                        }
                    };
                    thread.start();
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        task.isSuccessful();
                    }
                });
    }

    /**
     * For example, code 47 gives wi_47, while 48 (the array length) or -1 gives wi_44.
     */
    public static int getWeatherIcon(int iconNum) {
        if (iconNum < 0 || iconNum >= weatherIcons.length) {
            return R.drawable.wi_44;
        }
        return weatherIcons[iconNum];
    }

    /**
     * Stale after 30 * 60 * 1000 = 1,800,000 ms. With no saved time the stored value is 0, so the
     * elapsed time is the whole epoch time and the cache counts as stale.
     */
    public static boolean isWeatherStale(Context context) {
        long time = System.currentTimeMillis();
        long elapsedMillis = time - getLastWeatherTime(context);
        return elapsedMillis > (30 * 60 * 1000);
    }


    public static long getLastWeatherTime(Context context) {
        SharedPreferences prefs = GeneralPreferences.getPreferences(context);
        return prefs.getLong("keyGetWeatherTime", 0);
    }
    /**
     * Returns the object saveLocation wrote, or null when the stored text fails to parse, which
     * includes the case where no location was ever saved.
     */
    public static JSONObject getSavedLocation(Context context) {
        SharedPreferences prefs = GeneralPreferences.getPreferences(context);
        String location = prefs.getString("keyLocation", "");
        JSONObject json = null;
        try {
            json = new JSONObject(location);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Raw response body from the last successful fetch, or an empty string before any.
     */
    public static String getSavedWeather(Context context) {
        SharedPreferences prefs = GeneralPreferences.getPreferences(context);
        return prefs.getString("keyWeather", "");
    }

    /**
     * Picks the forecast at position count - index. For example, with count 3, index 3 gives
     * position 0, index 1 gives 2, and index 4 gives -1, which is out of range and returns null. A
     * missing cache, a missing forecasts list or a parse error also gives null.
     */
    public static Forecast getForecast(Context context, int count, int index) {
        String weather = getSavedWeather(context);

        Forecast forecast = null;
        try {
            WeatherData data = (new Gson()).fromJson(weather, WeatherData.class);

            if (data != null) {
                ArrayList<Forecast> forecasts = data.getForecasts();
                if (forecasts != null) {
                    int length = forecasts.size();
                    int position = count - index;
                    if (position >= 0 && position < length) {
                        forecast = forecasts.get(position);

                        // the first forecast falls back to the current day's data when it has no day part
                        if (position == 0) {
                            // The filled-in day part uses the current day's high, not its current
                            // temperature. Because the cache is parsed again on every call, the
                            // stored JSON never changes.
                            if (data.getDay() != null && forecast.getForecastDay() == null) {
                                ForecastDayNight forecastDay = new ForecastDayNight();
                                forecastDay.setIcon(String.valueOf(data.getDay().getIcon()));
                                forecastDay.setTemperature(String.valueOf(data.getDay().getTempHigh()));
                                forecastDay.setPhrase(data.getDay().getPhrase());

                                forecast.setForecastDay(forecastDay);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return forecast;
    }



    /**
     * isWeatherStale measures elapsed time against this value.
     */
    private static void saveWeatherTime(Context context, long value) {
        SharedPreferences prefs = GeneralPreferences.getPreferences(context);
        prefs.edit().putLong("keyGetWeatherTime", value).apply();
    }
    /**
     * Stores a JSON object with latitude and longitude keys, the shape getSavedLocation parses and
     * fetchWeather reads with optDouble.
     */
    private static void saveLocation(Context context, double latitude, double longitude) {
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            SharedPreferences prefs = GeneralPreferences.getPreferences(context);
            prefs.edit().putString("keyLocation", json.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void saveWeather(Context context, String weather) {
        SharedPreferences prefs = GeneralPreferences.getPreferences(context);
        prefs.edit().putString("keyWeather", weather).apply();
    }

    /**
     * Writes today's yyyy-MM-dd and "true", joined by the colon that wasDetailGuideShownToday
     * splits on. On the next day the date no longer matches, so the check returns false again.
     */
    public static void markDetailGuideShown(Context context) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        GeneralPreferences.getPreferences(context).edit()
                .putString("keyDetailGuide", today + ":true").apply();
    }


    /**
     * Called from the fetch thread's finally block after every download attempt. It posts the
     * weather notification as id 100 only while the weather-notification flag, read here with a
     * default of true, is still on.
     */
    private static void showForegroundWeather(Context context) {

        // make sure the preference is still enabled
        SharedPreferences prefs = GeneralPreferences.getPreferences(context);
        boolean weatherOn = prefs.getBoolean(
                "preferences_weather_notification", true);
        if (!weatherOn) return;
        // Runs before posting so the channel exists before the notification goes up.
        MyPhoneReceiver.ensureChannel(context);
        // Passes createWeatherNotification's result as is, which is null when building failed
        // before build().
        MyForegroundService.startNotificationWithReceiver(
                context, 100, createWeatherNotification(context, 100,
                        R.drawable.stat_notify_calendar), true);
    }

    /**
     * Posts the refresh layout through NotificationManager under id 100, the id
     * showForegroundWeather also uses. It therefore replaces the shown weather notification until
     * a fetch rebuilds it.
     */
    public static void showRefreshNotification(Context context) {
        MyPhoneReceiver.ensureChannel(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = WeatherHelper.createRefreshNotification(context, 100, R.drawable.stat_notify_calendar);

        notificationManager.notify(100, notification);
    }
}
