/*
 * Shows a post-call screen with the caller's number, name and photo, dial and SMS buttons, and a
 * compact editor for creating a calendar event. onCreate builds the model and editor and, when
 * calendar read access is granted, starts two asynchronous provider queries: writable visible
 * calendars and event colors. Each query result clears its bit in pendingMask, and when both bits
 * are gone the editor receives the model. onResume wires the buttons and starts the contact lookup
 * from the "phoneNumber" extra. Saving goes through SaveAction, which checks the event, stores it
 * and finishes. A native ad is gated by a daily cap and a per-day call counter kept in
 * preferences, and pressing Home while started closes the screen.
 */
package com.project.future.calendar.ui;

import android.Manifest;
import android.app.FragmentManager;
import android.app.KeyguardManager;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Colors;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.project.future.calendar.ActivitySetup;
import com.project.future.calendar.AppPrefs;
import com.project.future.calendar.CalendarApplication;
import com.project.future.calendar.CalendarBaseActivity;
import com.project.future.calendar.CalendarEventModel;
import com.project.future.calendar.LifecycleTracker;
import com.project.future.calendar.ads.PreloadManager;
import com.project.future.calendar.tracking.RemoteConfigManager;
import com.project.future.calendar.event.EventColorCache;
import com.project.future.calendar.event.EventColorPickerDialog;
import com.project.future.calendar.event.EventEditor;
import com.project.future.calendar.event.EventHelper;
import com.project.future.calendar.phone.CircleBitmapDrawable;
import com.project.future.calendar.phone.ContactHelper;

import ads.core.AdManager;
import app.ads.listener.RewardedAdListener;
import app.ads.core.AdItem;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;
import free.calendar.pro.reminder.agenda.todo.notes.alarm.binding.ActivityCallReceiveBinding;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;

public class CallReceiveActivity extends CalendarBaseActivity implements com.android.colorpicker.ColorPickerSwatch.OnColorSelectedListener {

    private final LifecycleTracker lifecycleTracker = new LifecycleTracker();

    private EventQueryHandler queryHandler;
    private final SaveAction saveAction = new SaveAction();
    private CalendarEventModel eventModel;
    private EventHelper eventHelper;
    private EventEditor eventEditor;

    private EventColorPickerDialog colorPickerDialog;
    private ActivityCallReceiveBinding binding;
    private String phoneNumber;

    private long startMillis;
    private long endMillis;
    private Disposable contactLookup;


    /**
     * Bit set of provider queries still outstanding. It starts at Integer.MIN_VALUE, whose high
     * bit is never cleared by tokens 8 or 16, so clearLoadFlag cannot reach zero until
     * initEventDefaults sets it to 24.
     */
    private int pendingMask = Integer.MIN_VALUE;
    /**
     * Nothing in this class changes this value. It becomes the model's calendar id and the
     * preselection passed to setCalendarsCursor.
     */
    private long defaultCalendarId = -1;
    /**
     * Modification mode handed to the editor and to saveEventModel. initEventDefaults sets it to
     * 3, and both saveEvent and SaveAction.run turn a 0 into 3 before saving.
     */
    int saveMode = 0;
    /**
     * Nothing in this class sets this to true, so when the model lacks an account name or type,
     * the colors result disables the picker.
     */
    private boolean canEditEvents = false;

    private FirebaseAnalytics analytics;
    /**
     * Attached to the color button and swatch only after the colors query returns at least one
     * row. The first tap builds the dialog, and later taps refresh the same instance's calendar
     * color and palette from the model.
     */
    private View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int[] eventColors = eventModel.getCalendarEventColors();
            if (colorPickerDialog == null) {
                colorPickerDialog = EventColorPickerDialog.newInstance(eventColors, eventModel.getEventColor(),
                        eventModel.getCalendarColor(), eventEditor.isMultiPane);
                colorPickerDialog.setOnColorSelectedListener(CallReceiveActivity.this);
            } else {
                colorPickerDialog.setCalendarColor(eventModel.getCalendarColor());
                colorPickerDialog.setColors(eventColors, eventModel.getEventColor());
            }

            FragmentManager fm = getFragmentManager();
            // Runs pending fragment transactions so that isAdded reflects a show from an earlier
            // tap, which keeps a quick double tap from showing the same dialog twice.
            fm.executePendingTransactions();
            if (!colorPickerDialog.isAdded()) {
                colorPickerDialog.show(fm, "ColorPickerDialog");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lifecycleTracker.onActivityCreate(this);
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_call_receive);
        ActivitySetup.apply(this);

        analytics = FirebaseAnalytics.getInstance(this);
        eventHelper = new EventHelper(this, null);
        queryHandler = new EventQueryHandler(this.getContentResolver());
        eventModel = new CalendarEventModel(this, null);
        // saveAction is passed to the editor as its save callback, the same object the save button
        // drives through saveEvent.
        eventEditor = new EventEditor(this,
                binding.getRoot(), saveAction,
                true,
                true);
        eventEditor.setCompactMode(true);
        // Before Android M, permissions are granted at install, so the check applies only from M
        // on. Without READ_CALENDAR only a toast appears and no query starts, so pendingMask never
        // reaches zero and the editor never receives the model.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(CallReceiveActivity.this, R.string.calendar_permission_not_granted, Toast.LENGTH_LONG).show();
        } else {
            initEventDefaults();
        }

        // A locked keyguard at creation finishes the activity, but the rest of onCreate still runs
        // and may start the ad and the contacts permission request.
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null && km.isKeyguardLocked()) {
            finish();
        }

        // shouldShowAd also advances the stored interval counter, so calling it counts this screen
        // even when no ad follows.
        if (shouldShowAd()) {
            loadNativeAd();
        }

        // Request code 99 is matched in onRequestPermissionsResult, which repeats the contact
        // lookup once READ_CONTACTS is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{ Manifest.permission.READ_CONTACTS },
                        99);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // lay the content out behind the status bar
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps late query results from reaching the editor after
        // destroy. Disposing the lookup stops it from writing into views of a destroyed activity.
        if (null != queryHandler) {
            queryHandler.removeCallbacksAndMessages(null);
        }
        if (null != contactLookup) {
            contactLookup.dispose();
        }
        // Asks for the next callReceiver ad to be preloaded, so a later call screen can show one
        // without waiting.
        AdManager.preloadPlacement("callReceiver");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 99) {
            // Only a single-permission result for READ_CONTACTS is handled. The lookup reuses the
            // number setupViews read from the intent.
            if (permissions.length == 1 && permissions[0].equals(Manifest.permission.READ_CONTACTS)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContact(this.phoneNumber);
                }
            }
        }
    }

    /**
     * Fills the new model with default times and an accepted self-attendee status, then starts the
     * two queries that clearLoadFlag waits for.
     */
    private void initEventDefaults() {
        // Both times are reset to -1, so the checks below always take the defaults. Start comes
        // from the current time, and end is derived from that start, because -1 is below any
        // positive start.
        startMillis = -1;
        endMillis = -1;

        if (startMillis <= 0) {
            startMillis = eventHelper.getDefaultStartMillis(System.currentTimeMillis());
        }

        if (endMillis < startMillis) {
            endMillis = eventHelper.getDefaultEndMillis(startMillis);
        }

        // wait for both the calendars (8) and the colors (16) query
        pendingMask = 24;

        eventModel.mOriginalStart = eventModel.mStart = startMillis;
        eventModel.mOriginalEnd = eventModel.mEnd = endMillis;
        eventModel.mCalendarId = defaultCalendarId;
        eventModel.mSelfAttendeeStatus = Attendees.ATTENDEE_STATUS_ACCEPTED;

        // Token 8 selects visible calendars with access level 500 or above. The concatenated
        // selection reads "<access level> >=500 AND <visible>=1".
        queryHandler.startQuery(8, null,
                Calendars.CONTENT_URI, EventHelper.CALENDAR_PROJECTION, Calendars.CALENDAR_ACCESS_LEVEL +
                        ">=" + "500 AND " + Calendars.VISIBLE + "=1", null , null);
        // Only event-type colors are fetched. onQueryComplete reads the columns by index, so the
        // order of COLOR_PROJECTION matters.
        queryHandler.startQuery(TOKEN_QUERY_EVENT_COLORS, null,
                Colors.CONTENT_URI, EventHelper.COLOR_PROJECTION, Colors.COLOR_TYPE + "=" + Colors.TYPE_EVENT, null , null);

        saveMode = 3;
        eventEditor.setModification(saveMode);

    }




    /**
     * Reveals the time, all-day, timezone, location and reminder rows. The title watcher calls it
     * once the title holds text, and it also makes the timezone row visible, which setupViews hid.
     */
    private void showViews() {
        binding.editEventInclude.fromRow.setVisibility(View.VISIBLE);
        binding.editEventInclude.allDayRow.setVisibility(View.VISIBLE);
        binding.editEventInclude.toRow.setVisibility(View.VISIBLE);
        binding.editEventInclude.timezoneButtonRow.setVisibility(View.VISIBLE);
        binding.editEventInclude.whereRow.setVisibility(View.VISIBLE);
        binding.remindersRow.setVisibility(View.VISIBLE);
    }

    /**
     * Called on every resume and whenever the title becomes empty, so the form starts as a
     * title-only entry.
     */
    private void hideViews() {
        binding.editEventInclude.fromRow.setVisibility(View.GONE);
        binding.editEventInclude.allDayRow.setVisibility(View.GONE);
        binding.editEventInclude.toRow.setVisibility(View.GONE);
        binding.editEventInclude.timezoneButtonRow.setVisibility(View.GONE);
        binding.editEventInclude.whereRow.setVisibility(View.GONE);
        binding.remindersRow.setVisibility(View.GONE);
    }

    /**
     * Two preference entries in the form "yyyy-MM-dd:count" gate the ad. adsCount caps the ads
     * loaded per day. adsInterval counts call screens since the last ad. Example with an interval
     * of 3: entries "D:0", "D:1" and "D:2" return false and store 1, 2 and 3. "D:3" returns true
     * and stores 4, and updateAdsCount resets it to 0 once an ad loads.
     */
    private boolean shouldShowAd() {
        if (!RemoteConfigManager.isCallAdsEnabled()) {
            return false;
        }

        boolean canShowAds;
        Date today = Calendar.getInstance().getTime();
        String todayString = ContactHelper.formatDate(today, "yyyy-MM-dd");
        String adsCountString = AppPrefs.getString(this, "adsCount", "");
        // A missing entry, or one dated another day, means no ads have been counted today, so the
        // cap allows the ad.
        if (TextUtils.isEmpty(adsCountString)) {
            canShowAds = true;
        } else {
            String[] splits = adsCountString.split(":");
            if (splits.length == 2 && todayString.equals(splits[0])) {
                int adsCount = Integer.parseInt(splits[1]);
                canShowAds = adsCount < RemoteConfigManager.getDailyAdsLimit();
            } else {
                canShowAds = true;
            }
        }

        if (canShowAds) {
            // check number of calls attempts to decide if should show an ad
            String adsIntervalString = AppPrefs.getString(this, "adsInterval", "");
            // With no interval entry, the ad is allowed and counting starts at 0 for today. An
            // entry dated another day is left as it is, and the ad is allowed.
            if (TextUtils.isEmpty(adsIntervalString)) {
                AppPrefs.putString(this, "adsInterval", todayString + ":" + 0);
            } else {
                String[] splits = adsIntervalString.split(":");
                if (splits.length == 2 && todayString.equals(splits[0])) {
                    int adsInterval = Integer.parseInt(splits[1]);
                    canShowAds = adsInterval >= RemoteConfigManager.getAdsShowInterval();
                    AppPrefs.putString(this, "adsInterval", todayString + ":" + (adsInterval + 1));
                }
            }
        }

        return canShowAds;
    }

    /**
     * Called when an ad loads. Today's count is incremented, so "D:2" becomes "D:3", or it
     * restarts at 1 when the stored day differs. The interval is then zeroed, so the next ad waits
     * the full interval again.
     */
    private void updateAdsCount() {
        Date today = Calendar.getInstance().getTime();
        String todayString = ContactHelper.formatDate(today, "yyyy-MM-dd");
        String adsCountString = AppPrefs.getString(this, "adsCount", "");
        if (TextUtils.isEmpty(adsCountString)) {
            AppPrefs.putString(this, "adsCount", todayString + ":" + 1);
        } else {
            String[] splits = adsCountString.split(":");
            if (splits.length == 2 && todayString.equals(splits[0])) {
                int adsCount = Integer.parseInt(splits[1]);
                AppPrefs.putString(this, "adsCount", todayString + ":" + (adsCount + 1));
            } else {
                AppPrefs.putString(this, "adsCount", todayString + ":" + 1);
            }
        }
        // reset ads interval
        AppPrefs.putString(this, "adsInterval", todayString + ":" + 0);
    }

    /**
     * Attaches the callReceiver placement to adContent. Each callback logs an analytics event when
     * analytics exists and requests a preload of the next callReceiver ad. Only a successful load
     * counts toward the daily cap.
     */
    private void loadNativeAd() {
        AdManager.attachAdView(CalendarApplication.getInstance(), "callReceiver", binding.adContent, new RewardedAdListener() {
            @Override
            public void onAdFailedToLoad(AdItem adItem) {
                super.onAdFailedToLoad(adItem);
                if (analytics != null) {
                    analytics.logEvent("callreceive_native_load_failed", null);
                }

                PreloadManager.getInstance().preload("callReceiver");
            }

            @Override
            public void onAdLoaded(AdItem adItem) {
                super.onAdLoaded(adItem);
                if (analytics != null) {
                    analytics.logEvent("callreceive_native_loaded", null);
                }

                updateAdsCount();

                PreloadManager.getInstance().preload("callReceiver");
            }

            @Override
            public void onAdImpression(AdItem adItem) {
                super.onAdImpression(adItem);
                if (analytics != null) {
                    analytics.logEvent("callreceive_native_impr", null);
                }

                PreloadManager.getInstance().preload("callReceiver");
            }
        }, true, false);
    }

    private void formatCurrentDate() {
        Date today = Calendar.getInstance().getTime();
        String formatted = ContactHelper.formatDate(today, "EEE, dd MMM");
    }
    /**
     * Runs on every resume, so the click listeners are set again, another title watcher is added,
     * and the contact lookup restarts. onSubscribe disposes the previous lookup.
     */
    private void setupViews() {
        Intent intent = getIntent();
        // Without a "phoneNumber" extra, phoneNumber keeps its earlier value, and the dial and SMS
        // buttons do nothing while it is empty.
        if (intent != null && intent.hasExtra("phoneNumber")) {
            this.phoneNumber = intent.getStringExtra("phoneNumber");
            loadContact(this.phoneNumber);
        }

        formatCurrentDate();
        binding.editEventInclude.saveEvent.setVisibility(View.VISIBLE);
        binding.editEventInclude.saveEvent.setOnClickListener(this::onSaveClicked);

        binding.editEventInclude.divider.setVisibility(View.GONE);
        binding.btnDial.setOnClickListener(this::onDialClicked);

        binding.btnSms.setOnClickListener(this::onSmsClicked);

        binding.editEventInclude.timezoneButtonRow.setVisibility(View.GONE);
        binding.btnExit.setOnClickListener(this::onCloseClicked);

        // Shows the detail rows only while the title is non-empty, so clearing the title collapses
        // the form again.
        binding.editEventInclude.title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    showViews();
                } else {
                    hideViews();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleTracker.onActivityResume(this);

        if (null != analytics) {
            analytics.logEvent("callreceive_impr", null);
        }

        setupViews();
        // Rows start hidden on each resume even if the title already holds text, until the title
        // is edited again.
        hideViews();
    }

    private void onSaveClicked(View v) {
        saveEvent();
    }

    private void onDialClicked(View v) {
        dialNumber();
    }

    private void onSmsClicked(View v) {
        sendSms();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed.
     */
    private void dialNumber() {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // Set up the intent
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * An event is empty only when start, end and attendees match their defaults and the model
     * itself reports empty. Any change of time or an added attendee makes it non-empty without
     * asking the model.
     */
    private boolean isEmptyEvent() {
        boolean noChange =
                eventModel.mOriginalStart == eventModel.mStart &&
                        eventModel.mOriginalEnd == eventModel.mEnd &&
                        eventModel.mAttendeesList.isEmpty();
        if(noChange) {
            noChange = eventModel.isEmpty();
        } else {
            return false;
        }
        return noChange;
    }

    /**
     * Only local or Google calendars are handled, and for any other calendar the button does
     * nothing. When prepareForSave succeeds, flags 3 (save and finish) are sent. Otherwise flags 1
     * finish without saving. run calls prepareForSave again as part of its own check.
     */
    private void saveEvent() {
        if (EventHelper.isLocalCalendar((eventModel)) || EventHelper.isGoogleCalendar(eventModel)) {
            // Save or create
            if (eventEditor != null && eventEditor.prepareForSave()) {
                if (saveMode == 0) {
                    saveMode = 3;
                }
                // save and finish
                saveAction.setFlags(3);
                saveAction.run();
            } else {
                // finish flag only, nothing is saved
                saveAction.setFlags(1);
                saveAction.run();
            }
        }
    }

    /**
     * ACTION_SENDTO with an smsto: URI targets messaging apps with the number filled in and an
     * empty body.
     */
    private void sendSms() {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        intent.setData(uri);
        intent.putExtra("sms_body", "");
        startActivity(intent);
    }

    /**
     * Shows the number, an unknown name and a placeholder avatar at once. It then looks up the
     * contact on the IO scheduler and applies the result on the main thread. Errors are only
     * printed, so the placeholders remain.
     */
    public void loadContact(String phoneNumber) {
        this.binding.contactNumber.setText(phoneNumber);
        this.binding.contactName.setText(R.string.unknown);
        this.binding.contactAvatar.setImageResource(R.drawable.ic_person_black_24dp);//placeholder
        ContactHelper.loadContactInfo(getApplicationContext(), phoneNumber)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContactHelper.ContactInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A lookup still running for an earlier resume is dropped for this one.
                        if (contactLookup != null) {
                            contactLookup.dispose();
                        }
                        contactLookup = d;
                    }

                    @Override
                    public void onNext(ContactHelper.ContactInfo contactInfo) {
                        // A missing photo still goes through CircleBitmapDrawable, so the
                        // placeholder gets the same round shape as a real photo.
                        if (contactInfo.photo != null) {
                            binding.contactAvatar.setImageDrawable(new CircleBitmapDrawable(contactInfo.photo));
                        } else {
                            Bitmap placeHolderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_person_black_24dp);
                            binding.contactAvatar.setImageDrawable(new CircleBitmapDrawable(placeHolderBitmap));
                        }

                        if (!TextUtils.isEmpty(contactInfo.name)) {
                            binding.contactName.setText(contactInfo.name);
                        } else {
                            binding.contactName.setText(R.string.unknown);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Updates the model and editor only when the model's color was never set or differs, so
     * picking the current color again does nothing.
     */
    @Override
    public void onColorSelected(int color) {
        if (!eventModel.isEventColorInitialized() || eventModel.getEventColor() != color) {
            eventModel.setEventColor(color);
            eventEditor.updateEventColor(eventModel, color);
        }
    }

    /**
     * Serves both as the query token and as the colors bit in pendingMask. The calendars query
     * uses the literal 8 in both roles.
     */
    static final int TOKEN_QUERY_EVENT_COLORS = 16;

    /**
     * AsyncQueryHandler delivers results on the thread that created it, here the main thread in
     * onCreate. A null cursor returns before its bit is cleared, so the editor then never receives
     * the model.
     */
    private class EventQueryHandler extends AsyncQueryHandler {

        public EventQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if (cursor == null) {
                return;
            }
            switch (token) {
                case 8:
                    try {
                        // When mId is -1, the rows are copied into a MatrixCursor for the editor's
                        // calendar chooser before the finally block closes the original cursor.
                        // Otherwise the rows load into the model.
                        if (eventModel.mId == -1) {
                            MatrixCursor mc = AppPrefs.toMatrixCursor(cursor);
                            eventEditor.setCalendarsCursor(mc, true, defaultCalendarId);
                        } else {
                            EventHelper.loadEventModel(eventModel, cursor);
                        }
                    } finally {
                        cursor.close();
                    }
                    clearLoadFlag(8);
                    break;

                case TOKEN_QUERY_EVENT_COLORS:
                    // Columns are read by index. Column 3 is the raw color converted for display,
                    // and 1, 2 and 4 go into the cache with it. Palettes are sorted by HSV, and
                    // the picker listeners are attached only when at least one row exists.
                    if (cursor.moveToFirst()) {
                        EventColorCache eventColorCache = new EventColorCache();
                        do {
                            String colorKey = cursor.getString(4);
                            int color = AppPrefs.toDisplayColor(cursor.getInt(3));
                            eventColorCache.insertColor(cursor.getString(1), cursor.getString(2), color, colorKey);
                        } while (cursor.moveToNext());
                        eventColorCache.sortPalettes(new com.android.colorpicker.HsvColorComparator());
                        eventModel.mEventColorCache = eventColorCache;
                        eventEditor.colorPickerButton.setOnClickListener(colorClickListener);
                        eventEditor.colorPickerSwatch.setOnClickListener(colorClickListener);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // With both account name and type known, the picker gets that calendar's
                    // colors. Otherwise it is enabled according to canEditEvents.
                    if (eventModel.mCalendarAccountName != null && eventModel.mCalendarAccountType != null) {
                        eventEditor.setColorPickerColors(eventModel.getCalendarEventColors());
                    } else {
                        eventEditor.setColorPickerEnabled(canEditEvents);
                    }
                    clearLoadFlag(TOKEN_QUERY_EVENT_COLORS);
                    break;
                default:
                    cursor.close();
                    break;
            }
        }
    }
    /**
     * Clears the token's bit and, once pendingMask reaches zero, passes the model and saveMode to
     * the editor. Example: 24 & ~8 = 16, then 16 & ~16 = 0.
     */
    private void clearLoadFlag(int token) {
        synchronized (this) {
            pendingMask = pendingMask & (~token);
            if (pendingMask == 0) {
                eventEditor.setModel(eventModel);
                eventEditor.setModification(saveMode);
            }
        }
    }
    /**
     * Save callback shared by saveEvent and the editor. flags starts at -1, which has every bit
     * set, so run before any setFlags would both save and finish.
     */
    class SaveAction implements EventHelper.SaveCallback {
        // bit 2: save the event, bit 1: finish (after saving, when bit 2 is set too)
        private int flags = -1;
        @Override
        public void setFlags(int flags) {
            this.flags = flags;
        }
        @Override
        public void run() {
            if (saveMode == 0) {
                saveMode = 3;
            }
            // The chained && stops at the first failing step. saveEventModel runs only after the
            // calendar check, a successful prepareForSave, a non-empty event and successful
            // reminder normalization.
            if((flags & 2) != 0 &&
                     eventModel != null && (EventHelper.isGoogleCalendar(eventModel) || EventHelper.isLocalCalendar(eventModel)) &&
                    eventEditor.prepareForSave() && !isEmptyEvent() && eventModel.normalizeReminders() &&
                    eventHelper.saveEventModel(eventModel, null, saveMode)) {

                // Save succeeded.
                int toastResource = 0;
                // The message uses the saving wording when mUri is set and the creating wording
                // when it is null, with a guest variant when attendees exist. The screen closes
                // only if the finish bit is also set.
                if (!eventModel.mAttendeesList.isEmpty()) {
                    if (eventModel.mUri != null) {
                        toastResource = R.string.saving_event_with_guest;
                    } else {
                        toastResource = R.string.creating_event_with_guest;
                    }
                } else {
                    if (eventModel.mUri != null) {
                        toastResource = R.string.saving_event;
                    } else {
                        toastResource = R.string.creating_event;
                    }
                }
                Toast.makeText(CallReceiveActivity.this, toastResource, Toast.LENGTH_SHORT).show();
                if ((flags & 1) != 0) {
                    finish();
                }
            } else if((flags & 2) != 0 && eventModel != null && isEmptyEvent()) {
                // remind the user to enter content
                Toast.makeText(CallReceiveActivity.this, R.string.empty_event, Toast.LENGTH_SHORT)
                        .show();
            } else if ((flags & 2) == 0 && (flags & 1) != 0) {
                // finish only, nothing is saved
                finish();
            }
        }
    }

    /**
     * Created and registered in onStart, then unregistered and nulled in onStop, so each start
     * registers a fresh receiver and the registrations stay balanced.
     */
    private BroadcastReceiver homeKeyReceiver = null;

    @Override
    protected void onStart() {
        super.onStart();

        if (homeKeyReceiver == null) {
            // register the HomeKey Broadcast Receiver
            homeKeyReceiver = new BroadcastReceiver() {
                String reasonKey = "reason";
                String reasonValue = "homekey";
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // get the "Home" key value
                    if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                        String reason = intent.getStringExtra(reasonKey);
                        if (TextUtils.equals(reason, reasonValue)) {
                            // The isFinishing check skips a second finish when the screen is
                            // already closing.
                            if (isFinishing()) return;
                            finish();
                        }
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }
}
