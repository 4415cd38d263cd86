/*
 * Shows today's date and, when a forecast for today is cached, its weather, and repaints whenever
 * the weather broadcast arrives while the screen is in front. onResume registers the receiver,
 * repaints, asks WeatherHelper for fresh weather and shows the privacy dialog until the terms are
 * accepted; onPause unregisters, so the two must stay paired. Tapping the day opens the weather
 * detail for day 0.
 */
package com.project.future.calendar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.project.future.calendar.phone.ContactHelper;
import com.project.future.calendar.ui.QuitConfirmActivity;
import com.project.future.calendar.ui.WeatherDetailActivity;
import com.project.future.calendar.weather.WeatherHelper;
import com.project.future.calendar.weather.models.Forecast;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;
import free.calendar.pro.reminder.agenda.todo.notes.alarm.binding.DayWidgetBinding;

import java.util.Date;

/**
 * Main screen: today's day and, when weather is cached, today's forecast. Back asks first. The
 * weather notification's Add opens it with "addEvent", which hands on to the calendar's new-event editor.
 */
public class AllInOneActivity extends AppCompatActivity {
    /**
     * Request code that matches the quit confirmation's result in onActivityResult.
     */
    private static final int REQUEST_QUIT = 1;
    /**
     * Set in onCreate; showToday reads its root, so onResume and the receiver rely on onCreate
     * having run first.
     */
    private DayWidgetBinding binding;
    // Registered only while resumed: new weather refreshes the day card.
    private final BroadcastReceiver weatherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showToday();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.day_fragment);
        binding.getRoot().setOnClickListener(this::onDayClicked);
        // Only on a fresh start: after a restore savedInstanceState is non-null, so a recreated
        // screen, for example after rotation, does not open the editor again.
        if (savedInstanceState == null && getIntent().getBooleanExtra("addEvent", false)) {
            startActivity(new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before showToday and refreshWeather, so the screen is already listening when
        // the refresh starts; unregistering a receiver that is not registered throws, so onPause
        // must pair with this.
        registerReceiver(weatherReceiver, new IntentFilter("project.calendar.action.GetWeather"));
        showToday();
        WeatherHelper.refreshWeather(this);
        // Shown on every resume while the isUserAcceptTerms preference is false or unset.
        if (!AppPrefs.getBoolean(this, "isUserAcceptTerms", false)) {
            ContactHelper.showPrivacyDialog(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(weatherReceiver);
    }

    private void showToday() {
        View root = binding.getRoot();
        Date today = new Date();
        ((TextView) root.findViewById(R.id.dayText)).setText(ContactHelper.formatDate(today, "dd"));
        ((TextView) root.findViewById(R.id.weekdayText)).setText(ContactHelper.formatDate(today, "EEEE"));
        // Position 0 of the cached forecasts is today.
        Forecast forecast = WeatherHelper.getForecast(this, 0, 0);
        // With no cached forecast the whole weather section is hidden, and the views inside keep
        // whatever they last showed.
        root.findViewById(R.id.weatherSection).setVisibility(forecast == null ? View.GONE : View.VISIBLE);
        if (forecast != null) {
            ((ImageView) root.findViewById(R.id.weatherIcon)).setImageResource(WeatherHelper.getWeatherIcon(forecast.getIcon()));
            ((TextView) root.findViewById(R.id.weatherText)).setText(forecast.getPhrase());
            // With the Fahrenheit preference on, low and high pass through toFahrenheit for
            // display; otherwise they are shown as the forecast holds them.
            boolean fahrenheit = AppPrefs.getBoolean(this, "preferences_use_fahrenheit", false);
            ((TextView) root.findViewById(R.id.weatherRange)).setText(fahrenheit
                    ? getString(R.string.weather_degree_range_fahrenheit, WeatherHelper.toFahrenheit(forecast.getLow()), WeatherHelper.toFahrenheit(forecast.getHigh()))
                    : getString(R.string.weather_degree_range, forecast.getLow(), forecast.getHigh()));
        }
    }

    private void onDayClicked(View v) {
        Intent intent = new Intent(this, WeatherDetailActivity.class);
        // Index 0 matches the forecast position showToday reads, so the detail opens on today.
        intent.putExtra("weatherDayIndex", 0);
        // Same label form as the weather notification's, e.g. "Monday, 07 Jan".
        intent.putExtra("weatherDate", ContactHelper.formatDate(new Date(), "EEEE, dd MMM"));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the confirm screen's result decides in onActivityResult.
        startActivityForResult(new Intent(this, QuitConfirmActivity.class), REQUEST_QUIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED when the confirm screen is left with Back,
        // keeps this screen open.
        if (requestCode == REQUEST_QUIT && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
