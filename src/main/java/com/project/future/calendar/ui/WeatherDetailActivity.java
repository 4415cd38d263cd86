/*
 * Shows saved weather for one chosen day out of a strip of up to seven forecast cells, and lets
 * the user switch day by tapping a cell. onCreate wires the seven cells into parallel arrays
 * indexed 0 to 6; refreshWeatherViews then parses the saved JSON, fills the card and footer for
 * the selected index and calls showForecasts, whose date labels later feed the click handler. A
 * receiver registered between onResume and onPause redraws on each GetWeather broadcast. A native
 * ad is placed in the page, and a loaded interstitial, when enabled, is shown on close or back,
 * and closing it finishes the activity.
 */
package com.project.future.calendar.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.project.future.calendar.AppPrefs;
import com.project.future.calendar.CalendarApplication;
import com.project.future.calendar.LifecycleTracker;
import com.project.future.calendar.ads.PreloadManager;
import com.project.future.calendar.tracking.AnalyticsLogger;
import com.project.future.calendar.tracking.RemoteConfigManager;
import com.project.future.calendar.weather.WeatherHelper;
import com.project.future.calendar.weather.models.Day;
import com.project.future.calendar.weather.models.Forecast;
import com.project.future.calendar.weather.models.WeatherData;

import ads.core.AdManager;
import app.ads.listener.RewardedAdListener;
import app.ads.core.AdItem;
import app.ads.core.FullscreenAd;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;
import free.calendar.pro.reminder.agenda.todo.notes.alarm.binding.DayFragmentBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WeatherDetailActivity extends AppCompatActivity {
	/**
	 * Text shown in detailText4; taken from the intent, then replaced from dayDateLabels on each
	 * day tap.
	 */
	private String selectedDate;
	/**
	 * Index into the forecast list and into every cell array; 0 means today, the only case that
	 * shows current conditions, the flipper and the footer.
	 */
	private int selectedDayIndex;
	private DayFragmentBinding binding;
	/**
	 * X of the last ACTION_DOWN on the flipper, compared with the ACTION_UP X to pick the swipe
	 * direction.
	 */
	private float touchDownX;
    /**
     * Entry i of each of these arrays belongs to the same strip cell and to forecast i; they are
     * built only when the intent carries weatherDayIndex.
     */
    private LinearLayout[] dayLayouts;
    private ImageView[] dayIcons;
	private TextView[] dayNames;
    private TextView[] dayDateNumbers;
	private View[] dayBackgrounds;
	private View[] daySelectedMarkers;
	/**
	 * Stays null unless onCreate got a proper intent, which is why onResume and onPause check it.
	 */
	private BroadcastReceiver weatherReceiver;
    /**
     * Long date label per cell, written by showForecasts and read by the click handler; cells
     * without a forecast keep null.
     */
    private String [] dayDateLabels = new String[7];
	/**
	 * Set only after the interstitial reports loaded with a FullscreenAd; until then close and
	 * back leave directly.
	 */
	private FullscreenAd interstitialAd;

	private final View.OnClickListener dayClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// An id outside the seven day ids leaves selectedDayIndex unchanged, so the previously
			// selected day is redrawn.
			switch (v.getId()) {
                case R.id.dayOne:
                    selectedDayIndex = 0;
                    break;
                case R.id.dayTwo:
                    selectedDayIndex = 1;
                    break;
                case R.id.dayThree:
                    selectedDayIndex = 2;
                    break;
                case R.id.dayFour:
                    selectedDayIndex = 3;
                    break;
                case R.id.dayFive:
                    selectedDayIndex = 4;
                    break;
                case R.id.daySix:
                    selectedDayIndex = 5;
                    break;
                case R.id.daySeven:
                    selectedDayIndex = 6;
                    break;
			}
            // The label comes from showForecasts, so the title takes the weekday, day and month
            // form built there.
            selectedDate = dayDateLabels[selectedDayIndex];
			refreshWeatherViews();
		}
	};

	/**
	 * Raises the selected cell to elevation 4 on Lollipop and later and hides its background view,
	 * while every other cell drops to 0 and shows its background. The marker is visible only when
	 * today is selected; another selected day keeps its marker INVISIBLE.
	 */
	private void updateDaySelection() {
		for (int day = 0; day < 7; day++) {
			if (selectedDayIndex == day) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					dayLayouts[day].setElevation(4.0f);
				}
				dayBackgrounds[day].setVisibility(View.GONE);
				if (selectedDayIndex == 0) {
					daySelectedMarkers[day].setVisibility(View.VISIBLE);
					// Only cell 0 has its text recolored, to the theme color when selected and to
					// color_616161 otherwise; other cells keep their layout colors.
					dayNames[day].setTextColor(ContextCompat.getColor(this, LifecycleTracker.getThemeColorRes(this)));
					dayDateNumbers[day].setTextColor(ContextCompat.getColor(this, LifecycleTracker.getThemeColorRes(this)));
				} else {
					daySelectedMarkers[day].setVisibility(View.INVISIBLE);
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					dayLayouts[day].setElevation(0.0f);
				}
				dayBackgrounds[day].setVisibility(View.VISIBLE);
				daySelectedMarkers[day].setVisibility(View.GONE);
				if (day == 0) {
					dayNames[day].setTextColor(ContextCompat.getColor(this, R.color.color_616161));
					dayDateNumbers[day].setTextColor(ContextCompat.getColor(this, R.color.color_616161));
				}
			}
		}
	}

	/**
	 * Places the weatherDetail native ad into cell1Layout; each callback resets that placement's
	 * preload time and logs an event.
	 */
	private void loadNativeAd() {
		AdManager.attachAdView(CalendarApplication.getAppContext(), "weatherDetail", binding.cell1Layout, new RewardedAdListener() {
			@Override
			public void onAdLoadFailed(AdItem ad) {
				super.onAdLoadFailed(ad);
				AnalyticsLogger.logEvent("weather_detail_native_load_failed");
				PreloadManager.getInstance().resetPreloadTime("weatherDetail");
			}

			@Override
			public void onAdLoaded(AdItem ad) {
				super.onAdLoaded(ad);
				AnalyticsLogger.logEvent("weather_detail_native_loaded");
				PreloadManager.getInstance().resetPreloadTime("weatherDetail");
			}

			@Override
			public void onAdImpression(final AdItem ad) {
				super.onAdImpression(ad);
				PreloadManager.getInstance().resetPreloadTime("weatherDetail");
				AnalyticsLogger.logEvent("weather_detail_native_impr");
			}
		}, true, false);
	}

	/**
	 * Requests the openWeatherDetail interstitial against the drawer_layout view; the ad object is
	 * kept only once loaded.
	 */
	private void loadInterstitialAd() {
		AdManager.attachAdView(CalendarApplication.getAppContext(), "openWeatherDetail", findViewById(R.id.drawer_layout), new RewardedAdListener() {
			@Override
			public void onAdLoadFailed(AdItem ad) {
				super.onAdLoadFailed(ad);
				PreloadManager.getInstance().resetPreloadTime("openWeatherDetail");
				AnalyticsLogger.logEvent("quitWeatherDetailInterLoadFailed");
			}

			@Override
			public void onAdClosed(AdItem ad) {
				super.onAdClosed(ad);
				AnalyticsLogger.logEvent("quitWeatherDetailInterClosed");
				// The ad is shown only in place of leaving on close or back, so closing it ends
				// the screen.
				finish();
			}

			@Override
			public void onAdLoaded(AdItem ad) {
				super.onAdLoaded(ad);
				PreloadManager.getInstance().resetPreloadTime("openWeatherDetail");
				// Only a FullscreenAd is kept, because close and back call isReady and tryShow on
				// it.
				if (ad instanceof FullscreenAd) {
					interstitialAd = (FullscreenAd) ad;
				}
				AnalyticsLogger.logEvent("quitWeatherDetailInterLoaded");
			}

			@Override
			public void onAdImpression(final AdItem ad) {
				super.onAdImpression(ad);
				PreloadManager.getInstance().resetPreloadTime("openWeatherDetail");
				AnalyticsLogger.logEvent("quitWeatherDetailInterImpr");
			}
		}, true, false);
	}

    /**
     * Redraws from the saved weather JSON on every call: title and strip selection first, then
     * today's details or the selected forecast, then the strip and city. Any exception from
     * parsing or from the views is caught and printed, which can leave the screen partly updated.
     */
    private void refreshWeatherViews() {
		ArrayList<Forecast> forecasts;
		Forecast forecast;
		binding.detailText4.setText(selectedDate);
		// The flipper and footer hold today-only data; INVISIBLE hides them for later days while
		// keeping their space in the layout.
		if (selectedDayIndex == 0) {
			binding.viewFlipper.setVisibility(View.VISIBLE);
			binding.footerLayout.setVisibility(View.VISIBLE);
		} else {
			binding.viewFlipper.setVisibility(View.INVISIBLE);
			binding.footerLayout.setVisibility(View.INVISIBLE);
		}
		updateDaySelection();
		String weatherSaved = WeatherHelper.getSavedWeather(this);
		WeatherData weatherData;
		try {
			// Gson returns null for a null input string, which the check below handles.
			weatherData = new Gson().fromJson(weatherSaved, WeatherData.class);

			if (weatherData != null) {
				// For today the card shows current conditions from getDay, and sunrise and sunset
				// come from the first forecast entry.
				if (selectedDayIndex == 0) {
					Day dayTop = weatherData.getDay();
					if (dayTop != null) {
						binding.footerIcon.setImageResource(WeatherHelper.getWeatherIcon(dayTop.getIcon()));
						binding.cell1Subtitle.setText(dayTop.getPhrase());
						// Values are converted with WeatherHelper.toFahrenheit only when this
						// preference is on; it defaults to off.
						if (AppPrefs.getBoolean(this, "preferences_use_fahrenheit", false)) {
							binding.cell1Title.setText(String.format(getString(R.string.weather_degree_fahrenheit), WeatherHelper.toFahrenheit(dayTop.getTemperature())));
						} else {
							binding.cell1Title.setText(String.format(getString(R.string.weather_degree), dayTop.getTemperature()));
						}
						binding.detailText5.setText(String.format(getString(R.string.kmph_suffix), dayTop.getWindSpeed()));
						binding.footerSubtitle.setText(String.format(getString(R.string.percentage_suffix), dayTop.getHumidity()));
						binding.detailText3.setText(String.format(getString(R.string.km_suffix), dayTop.getVisibility()));
						binding.footerValue.setText(String.format(getString(R.string.mbar_suffix), dayTop.getAltimeter()));
						forecasts = weatherData.getForecasts();
						if (forecasts != null && forecasts.size() > 0) {
							forecast = forecasts.get(0);
							binding.detailText1.setText(forecast.getSunrise());
							binding.detailText2.setText(forecast.getSunset());
						}
					}
				}
				forecasts = weatherData.getForecasts();
				if (forecasts != null) {
					// An index past the list end skips the per-day values; with 4 forecasts and
					// index 5 the card keeps its old text, though the strip is still redrawn.
					if (forecasts.size() > selectedDayIndex) {
						forecast = forecasts.get(selectedDayIndex);
						if (forecast != null) {
							if (selectedDayIndex == 0) {
								if (AppPrefs.getBoolean(this, "preferences_use_fahrenheit", false)) {
									binding.footerLabel.setText(String.format(getString(R.string.weather_degree_fahrenheit), WeatherHelper.toFahrenheit(forecast.getLow())));
									// When the forecast has no forecast day, today's high falls
									// back to tempHigh from the current conditions.
									if(forecast.getForecastDay()!=null)
                                        binding.footerTitle.setText(String.format(getString(R.string.weather_degree_fahrenheit), WeatherHelper.toFahrenheit(forecast.getHigh())));
	                                else
										binding.footerTitle.setText(String.format(getString(R.string.weather_degree_fahrenheit), WeatherHelper.toFahrenheit(weatherData.getDay().getTempHigh())));
								} else {
									binding.footerLabel.setText(String.format(getString(R.string.weather_degree), forecast.getLow()));
									if(forecast.getForecastDay()!=null)
                                        binding.footerTitle.setText(String.format(getString(R.string.weather_degree), forecast.getHigh()));
	                                else
                                        binding.footerTitle.setText(String.format(getString(R.string.weather_degree), weatherData.getDay().getTempHigh()));
								}
							} else {
								// Other days have no current conditions, so the card shows the
								// forecast's low-to-high range, phrase and icon instead.
								if (AppPrefs.getBoolean(this, "preferences_use_fahrenheit", false)) {
									binding.cell1Title.setText(
											String.format(getString(R.string.weather_degree_range_fahrenheit), WeatherHelper.toFahrenheit(forecast.getLow()), WeatherHelper.toFahrenheit(forecast.getHigh())));
								} else {
									binding.cell1Title.setText(
											String.format(getString(R.string.weather_degree_range), forecast.getLow(), forecast.getHigh()));
								}
								binding.cell1Subtitle.setText(forecast.getPhrase());
								binding.footerIcon.setImageResource(WeatherHelper.getWeatherIcon(forecast.getIcon()));
							}
						}
					}
					// Runs for any selected index, so the strip and dayDateLabels are rebuilt on
					// each refresh.
					showForecasts(forecasts);
				}
				binding.detailLabel2.setText(weatherData.getCity() + ", " + weatherData.getCountry());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switches the two-page flipper from the X at touch down and touch up: a leftward move goes to
	 * page 1, any other move, including none, goes to page 0, and a move to the page already shown
	 * does nothing. The footer divider alphas swap between 0.5 and 1.0 with the page. Returning
	 * true for every event keeps ACTION_UP coming after ACTION_DOWN.
	 */
	private boolean handleSwipe(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = motionEvent.getX();
				break;
			case MotionEvent.ACTION_UP:
				float touchUpX = motionEvent.getX();
				if (touchDownX > touchUpX) {
					if (binding.viewFlipper.getDisplayedChild() != 1) {
						// Slide left
						binding.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.in_from_right));
						binding.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.out_from_left));
						binding.footerDividerTop.setAlpha(0.5f);
						binding.footerDividerBottom.setAlpha(1.0f);
						binding.viewFlipper.showNext();
					}
				} else {
					if (binding.viewFlipper.getDisplayedChild() != 0) {
						// Slide right
						binding.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.in_from_left));
						binding.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.out_from_right));
						binding.footerDividerTop.setAlpha(1.0f);
						binding.footerDividerBottom.setAlpha(0.5f);
						binding.viewFlipper.showPrevious();
					}
				}
				break;
		}
		return true;
    }

	/**
	 * Shows the interstitial when it is loaded, ready and still enabled remotely, leaving its
	 * close callback to finish; otherwise the activity finishes at once.
	 */
	private void onCloseClicked(View view) {
		if (interstitialAd != null && interstitialAd.isReady() && RemoteConfigManager.isWeatherInterAdEnabled()) {
			interstitialAd.tryShow();
		} else {
			finish();
		}
    }

    /**
     * Hides cells beyond the list length, then fills icon, weekday, two-digit day and long label
     * for up to seven forecasts. With 5 forecasts the first loop hides indices 6 and 5, and the
     * second fills 0 to 4.
     */
    private void showForecasts(ArrayList<Forecast> forecasts) {
        int days = forecasts.size();
        if (days < 7) {
            for (int i = 1; i <= 7 - days; i++) {
	            dayLayouts[7 - i].setVisibility(View.GONE);
            }
        }

        for (int day = 0; day < 7 && day < days; day++) {
            Forecast f = forecasts.get(day);
	        dayIcons[day].setImageResource(WeatherHelper.getWeatherIcon(f.getIcon()));
	        dayNames[day].setText(f.getDateOfWeek());

            String dateString = f.getDate();
            // The forecast date is expected as yyyy-MM-dd. A parse failure leaves date null and
            // the format call below throws.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = df.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // These formats use the default locale, so weekday and month names follow the device
            // language.
            SimpleDateFormat newFormat = new SimpleDateFormat("dd");
	        dayDateNumbers[day].setText(newFormat.format(date));

            newFormat = new SimpleDateFormat("EEEE, dd MMM");
            String result = newFormat.format(date);
	        // Some locales end abbreviated month names with a dot; it is dropped before the label
	        // is stored for the title.
	        if ((result.endsWith("."))) {
		        result = result.substring(0, result.length() - 1);
	        }
            dayDateLabels[day] = result;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_weather_detail);
	    // On Marshmallow and later the content is laid out behind the status bar, with stable
	    // insets.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	    }
		binding.viewFlipper.setOnTouchListener(this::handleSwipe);
	    Intent intent = getIntent();
	    // All setup, including the cell arrays, listeners, ads and receiver, runs only when the
	    // intent carries weatherDayIndex.
	    if (intent != null && intent.hasExtra("weatherDayIndex")) {
		    boolean isFromNotify = intent.getBooleanExtra("isFromNotify", false);
		    if (isFromNotify) {
			    AnalyticsLogger.logEvent("WeatherDetail_Notify");
		    }
		    // A missing or negative index keeps the default 0, today.
		    int selectedDayIndex = intent.getIntExtra("weatherDayIndex", -1);
		    if (selectedDayIndex >= 0) {
			    this.selectedDayIndex = selectedDayIndex;
		    }
		    selectedDate = intent.getStringExtra("weatherDate");
		    // The passed date gets the same trailing-dot rule as the strip labels, so both sources
		    // look alike in the title.
		    if ((selectedDate != null && selectedDate.endsWith("."))) {
			    selectedDate = selectedDate.substring(0, selectedDate.length() - 1);
		    }
		    binding.cell1Icon.setOnClickListener(this::onCloseClicked);
			// Every array lists its cell views in the same order, so position i is the same cell
			// in all of them; keep the orders in step when editing.
			dayLayouts = new LinearLayout[]{binding.cell4Layout, binding.cell8Layout, binding.cell7Layout, binding.cell3Layout, binding.cell2Layout, binding.cell6Layout, binding.cell5Layout};
			for (int i = 0; i < 7; i++) {
				dayLayouts[i].setOnClickListener(dayClickListener);
			}
			dayIcons = new ImageView[]{binding.cell4Icon, binding.cell8Icon, binding.cell7Icon, binding.cell3Icon, binding.cell2Icon, binding.cell6Icon, binding.cell5Icon};
			dayNames = new TextView[]{binding.cell4Subtitle, binding.cell8Subtitle, binding.cell7Subtitle, binding.cell3Subtitle, binding.cell2Subtitle, binding.cell6Subtitle, binding.cell5Subtitle};
			dayDateNumbers = new TextView[]{binding.cell4Title, binding.cell8Title, binding.cell7Title, binding.cell3Title, binding.cell2Title, binding.cell6Title, binding.cell5Title};
			dayBackgrounds = new View[]{binding.separator3, binding.separator7, binding.separator6, binding.separator2, binding.separator1, binding.separator5, binding.separator4};
			daySelectedMarkers = new View[]{binding.cell4Divider, binding.cell8Divider, binding.cell7Divider, binding.cell3Divider, binding.cell2Divider, binding.cell6Divider, binding.cell5Divider};
		    // Needs the arrays above, since it calls updateDaySelection and showForecasts.
		    refreshWeatherViews();
			loadNativeAd();
			// The interstitial is requested only when both the local and the remote switch are on;
			// close and back check the remote switch again before showing.
			if (AppPrefs.interstitialEnabled && RemoteConfigManager.isWeatherInterAdEnabled()) {
				loadInterstitialAd();
			}
		    weatherReceiver = new BroadcastReceiver() {
			    @Override
			    public void onReceive(Context context, Intent intent) {
				    // Only the GetWeather action triggers a redraw.
				    if ((intent != null) && "project.calendar.action.GetWeather".equals(intent.getAction())) {
					    refreshWeatherViews();
				    }
			    }
		    };
	    }
    }

    @Override
    protected void onPause() {
        super.onPause();
	    // Unregisters only what onResume registered; both skip the step when no receiver was
	    // created.
	    if (weatherReceiver != null)
            unregisterReceiver(weatherReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
	    if (weatherReceiver != null) {
		    IntentFilter iFilter = new IntentFilter();
		    iFilter.addAction("project.calendar.action.GetWeather");
		    registerReceiver(weatherReceiver, iFilter);
	    }
	    // Requests fresh weather on each resume; while resumed, the receiver redraws whenever a
	    // GetWeather broadcast arrives.
	    WeatherHelper.refreshWeather(this);
	    AnalyticsLogger.logEvent("weather_detail_impr");
    }

	@Override
	public void onBackPressed() {
		// Back behaves like close: a ready interstitial is shown first, and its close callback
		// finishes the activity.
		if (interstitialAd != null && interstitialAd.isReady() && RemoteConfigManager.isWeatherInterAdEnabled()) {
			interstitialAd.tryShow();
		} else {
			super.onBackPressed();
		}
	}
}
