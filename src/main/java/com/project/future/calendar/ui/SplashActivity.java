/*
 * Opens the app. When nothing it needs is missing, the splash waits briefly and opens
 * AllInOneActivity, showing a preloaded interstitial first when ads are on. Otherwise it walks the
 * user through calendar, phone-state and location permission screens. Each permission fragment
 * reports back through its listener method, which swaps in the next fragment. The last one starts
 * runtime requests with codes 101, 102 and 103, and each result asks for the next permission still
 * missing. The three granted flags, shared by these callbacks, decide whether navigateToMain runs
 * or the dialog that keeps the user on the splash appears.
 */
package com.project.future.calendar.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.project.future.calendar.AllInOneActivity;
import com.project.future.calendar.AppPrefs;
import com.project.future.calendar.CalendarApplication;
import com.project.future.calendar.LifecycleTracker;
import com.project.future.calendar.ads.PreloadManager;
import com.project.future.calendar.tracking.AnalyticsLogger;

import ads.core.AdManager;
import app.ads.listener.RewardedAdListener;
import app.ads.core.AdItem;
import app.ads.core.FullscreenAd;
import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;
import free.calendar.pro.reminder.agenda.todo.notes.alarm.binding.ActivitySplashBinding;

public class SplashActivity extends AppCompatActivity implements PermissionCalendarFragment.OnCalendarAllowListener,
        PermissionPhoneFragment.OnPhoneAllowListener,
        PermissionLocationFragment.OnLocationAllowListener {
    /**
     * Checked by hasAllPermissions, which skips READ_CONTACTS and WRITE_EXTERNAL_STORAGE, so only
     * the calendar, phone-state and location entries decide whether the permission flow is shown.
     */
    private static final String[] requiredPermissions = new String[]{
            "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CONTACTS",
            "android.permission.ACCESS_FINE_LOCATION"
    };

    /**
     * Requested together under code 101; the calendar flag becomes true only if both come back
     * granted.
     */
    private static final String[] calendarPermissions = new String[]{
            "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR",
    };

    private final LifecycleTracker lifecycleTracker = new LifecycleTracker();
    private ActivitySplashBinding binding;
    /**
     * Null until onAdLoaded receives a FullscreenAd; the delayed handler shows it only when it is
     * set and ready.
     */
    private FullscreenAd interstitialAd;
    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that creates the
     * activity. Its only message is sent from onCreate after 1200 ms. It either shows the ready
     * interstitial, whose close then navigates through onAdClosed, or opens the main screen at
     * once.
     */
    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (interstitialAd != null && interstitialAd.isReady()) {
                if (AppPrefs.adsEnabled) {
                    interstitialAd.tryShow();
                } else {
                    navigateToMain();
                }
            } else {
                navigateToMain();
            }
        }
    };
    private FirebaseAnalytics analytics;

    // specific permissions
    private boolean phoneStateGranted;
    /**
     * All three flags start false on each new instance and are set only from request results, so
     * the first onLocationAllow asks for calendar, and later requests repeat only for flags still
     * false.
     */
    private boolean locationGranted;
    private boolean calendarGranted;

    /**
     * Below Android M it returns true, since runtime permissions do not apply there. Otherwise it
     * returns false on the first denied permission other than READ_CONTACTS and
     * WRITE_EXTERNAL_STORAGE; with only READ_CONTACTS missing, it still gives true.
     */
    private boolean hasAllPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : requiredPermissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // READ_CONTACTS and WRITE_EXTERNAL_STORAGE are not required here
                    if (permission.equals("android.permission.READ_CONTACTS") ||
                            permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    } else {
                        // other required permissions are not granted
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * Registers the open-app interstitial under the key "openAppInter". Load failure, load and
     * impression each reset that key's preload time and log an event. A loaded fullscreen ad is
     * kept for splashHandler, and closing it is what moves on to the main screen.
     */
    private void loadOpenAppAd() {
        AdManager.attachAdView(CalendarApplication.getInstance(), "openAppInter", null, new RewardedAdListener() {

            @Override
            public void onAdLoadFailed(AdItem ad) {
                super.onAdLoadFailed(ad);
                PreloadManager.getInstance().resetPreloadTime("openAppInter");
                AnalyticsLogger.logEvent("splashInterLoadFailed");
            }

            @Override
            public void onAdClosed(AdItem ad) {
                super.onAdClosed(ad);
                AnalyticsLogger.logEvent("splashInterClosed");
                navigateToMain();
            }

            @Override
            public void onAdLoaded(AdItem ad) {
                super.onAdLoaded(ad);
                PreloadManager.getInstance().resetPreloadTime("openAppInter");
                // Only a fullscreen item can be shown by the handler; other ad types are logged
                // but not kept.
                if (ad instanceof FullscreenAd) {
                    interstitialAd = (FullscreenAd) ad;
                }

                AnalyticsLogger.logEvent("splashInterLoaded");
            }

            @Override
            public void onAdImpression(AdItem ad) {
                super.onAdImpression(ad);
                PreloadManager.getInstance().resetPreloadTime("openAppInter");
                AnalyticsLogger.logEvent("splashInterImpr");
            }
        }, true, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        lifecycleTracker.attach(this);

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        // The ad starts loading before the permission check, so it can be ready by the time the
        // 1200 ms wait ends.
        if (AppPrefs.adsEnabled) {
            loadOpenAppAd();
        }

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        // Permissions are missing on M or later: show the content area and start the flow at the
        // calendar fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasAllPermissions()) {
            binding.bodyContent.setVisibility(View.VISIBLE);
            getWindow().setBackgroundDrawable(getDrawable(R.color.background_color));

            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.bodyContent, new PermissionCalendarFragment());
            transaction.commit();
        } else {
            // Nothing to ask: with ads on, wait 1200 ms so the interstitial has time to load;
            // without ads, open the main screen at once.
            binding.bodyContent.setVisibility(View.GONE);
            if (AppPrefs.adsEnabled) {
                splashHandler.sendEmptyMessageDelayed(0, 1200);
            } else {
                navigateToMain();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 is a single request for several permissions, handled in handleGrantResults; 101
        // to 103 form the one-at-a-time chain started from onLocationAllow.
        switch (requestCode) {
            case 100:
                handleGrantResults(grantResults, permissions);
                break;

            // specific permissions
            case 101:
                // Treated as granted unless any result is denied. An empty result array, as from a
                // cancelled request, counts as not granted.
                calendarGranted = grantResults.length > 0;
                for (int each : grantResults) {
                    if (each != PackageManager.PERMISSION_GRANTED) {
                        calendarGranted = false;
                        break;
                    }
                }
                // Ask for the next permission still missing. If phone and location are already
                // granted, nothing more is requested here and the check after the switch decides.
                if (!phoneStateGranted) {
                    requestPhoneStatePermission();
                } else if (!locationGranted) {
                    requestLocationPermission();
                }
                break;

            case 102:
                phoneStateGranted = grantResults.length > 0;
                for (int each : grantResults) {
                    if (each != PackageManager.PERMISSION_GRANTED) {
                        phoneStateGranted = false;
                        break;
                    }
                }
                // For example, with calendar granted and phone denied, location is still asked;
                // its result under 103 then shows the final dialog, because the phone flag is
                // false.
                if (!locationGranted) {
                    requestLocationPermission();
                }
                break;

            case 103:
                locationGranted = grantResults.length > 0;
                for (int each : grantResults) {
                    if (each != PackageManager.PERMISSION_GRANTED) {
                        locationGranted = false;
                        break;
                    }
                }
                break;
        }

        // Runs after every request code, so the main screen opens as soon as all three flags are
        // true, whichever request granted last. A denial that ends the chain, with nothing more to
        // ask, shows the dialog that stays, as a denial in the single request does.
        if (locationGranted && calendarGranted && phoneStateGranted) {
            navigateToMain();
        } else if (requestCode == 103 || (requestCode == 102 && locationGranted)
                || (requestCode == 101 && phoneStateGranted && locationGranted)) {
            showPermissionDeniedDialog(true);
        }
    }

    /**
     * Logs each result to analytics, then picks one outcome. All granted records the time and
     * navigates. Only READ_CONTACTS denied navigates, through a dialog the first time. Any other
     * denial, WRITE_EXTERNAL_STORAGE included, shows the dialog that stays.
     */
    private void handleGrantResults(int[] grantResults, String[] permissions) {
        boolean otherDenied = false;
        boolean anyDenied = false;
        for (int index = 0, size = grantResults.length; index < size; index++) {
            int result = grantResults[index];
            final String permission = permissions[index];
            // The event name is "perm_" plus the part after the last dot; for example,
            // android.permission.READ_CALENDAR gives perm_READ_CALENDAR.
            String eventName = "perm_" + permission.substring(permission.lastIndexOf(".") + 1);
            String status = "not_granted";
            if (result != PackageManager.PERMISSION_GRANTED) {
                anyDenied = true;
                if (!"android.permission.READ_CONTACTS".equalsIgnoreCase(permission)) {
                    // A permission other than READ_CONTACTS was denied.
                    otherDenied = true;
                }
            } else {
                status = "granted";
            }

            // Analytics
            if (analytics != null) {
                Bundle params = new Bundle();
                params.putString("status", status);
                analytics.logEvent(eventName, params);
            }
        }


        // At least one permission was denied.
        if (anyDenied) {
            // Only READ_CONTACTS was denied: show the dialog once, later launches go straight on.
            if (!otherDenied) {
                // A stored time above zero means this point, or a full grant, was reached before;
                // the default -1 means neither was.
                Long permissionTime = AppPrefs.getLong(this, "permissionAllowedDate", -1L);
                if (permissionTime <= 0L) {
                    AppPrefs.putLong(this, "permissionAllowedDate", System.currentTimeMillis());
                    showPermissionDeniedDialog(false);
                } else {
                    navigateToMain();
                }
            } else { // Another permission was denied, show the dialog that does not continue.
                showPermissionDeniedDialog(true);
            }
        } else {
            // Storing the time here also means a later READ_CONTACTS-only denial skips the dialog
            // and navigates directly.
            AppPrefs.putLong(this, "permissionAllowedDate", System.currentTimeMillis());
            navigateToMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the wait is over opens nothing.
        splashHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Calling finish removes the splash, so pressing back from the main screen does not return
     * here.
     */
    private void navigateToMain() {
        Intent i = new Intent(SplashActivity.this, AllInOneActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * With isFinalDialog true, OK only dismisses, leaving the user on the splash with no further
     * step from here; with false, OK opens the main screen.
     */
    public void showPermissionDeniedDialog(boolean isFinalDialog) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting dialog title, message and button
        if (isFinalDialog) {
            alertDialog.setTitle(R.string.app_label);
            alertDialog.setMessage(getString(R.string.permission_not_granted_message));
            alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        } else {
            alertDialog.setTitle(R.string.app_label);
            alertDialog.setMessage(getString(R.string.permission_not_granted_message2));
            alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    navigateToMain();
                }
            });
        }
        alertDialog.create().show();
    }

    /**
     * Only on M and later; the result comes back to onRequestPermissionsResult under code 101.
     */
    public void requestCalendarPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(calendarPermissions, 101);
        }
    }

    public void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 103);
        }
    }

    public void requestPhoneStatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 102);
        }
    }

    /**
     * The fragment callbacks only step the screens from calendar to phone to location; no
     * permission is requested until onLocationAllow.
     */
    @Override
    public void onCalendarAllow() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.bodyContent, new PermissionPhoneFragment());
        transaction.commit();
    }

    @Override
    public void onPhoneAllow() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.bodyContent, new PermissionLocationFragment());
        transaction.commit();

    }

    @Override
    public void onLocationAllow() {
        // Asks for the first permission whose flag is still false, and the results then carry the
        // chain on; if all three are already true, the main screen opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!calendarGranted) {
                requestCalendarPermission();
            } else if (!phoneStateGranted) {
                requestPhoneStatePermission();
            } else if (!locationGranted) {
                requestLocationPermission();
            } else {
                navigateToMain();
            }
        }
    }
}
