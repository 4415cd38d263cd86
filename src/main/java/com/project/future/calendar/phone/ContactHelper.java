/*
 * Static helpers for the phone features: date formatting, an asynchronous contact lookup by phone
 * number, recording a first permission timestamp, and showing a non-cancelable privacy dialog.
 * loadContactInfo runs queryContact when subscribed and reads the first matching row's display
 * name and photo. It emits one ContactInfo and then completes, with null fields when nothing
 * matched or reading failed. Settings are kept in AppPrefs under fixed keys.
 */
package com.project.future.calendar.phone;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.project.future.calendar.AppPrefs;
import com.project.future.calendar.ui.LayoutDialog;

import io.reactivex.Observable;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ContactHelper {

    /**
     * A new formatter is built on each call, so no formatter instance is shared between calls.
     */
    public static String formatDate(Date date, String formatStr) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr, Locale.getDefault());
        return formatter.format(date);
    }

    public static Observable<ContactInfo> loadContactInfo(final Context context, final String phone) {
        // The lookup runs on subscription, on whatever scheduler the subscriber chooses.
        return Observable.create(emitter -> {
            ContactInfo contactInfo = new ContactInfo();
            Cursor cursor = queryContact(context, phone);
            try {
                // Only the first row is read when several contacts share the number.
                if (cursor != null && cursor.moveToFirst()) {
                    Long contactID = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID);
                    // The stream is null when the contact has no photo; decodeStream then returns
                    // null, so photo stays null.
                    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    Bitmap bmp = BitmapFactory.decodeStream(input);
                    contactInfo.name = name;
                    contactInfo.photo = bmp;
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            emitter.onNext(contactInfo);
            emitter.onComplete();
        });
    }

    /**
     * Result holder; both fields stay null when no contact matched the number.
     */
    public static class ContactInfo {
        public String name;
        public Bitmap photo;
    }

    /**
     * A null or empty number returns a null cursor, which loadContactInfo treats as no match.
     */
    private static Cursor queryContact(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        String[] projection = new String[]{
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts._ID,
                ContactsContract.PhoneLookup.NUMBER};
        // The number is URL-encoded because it becomes a path segment of the phone-lookup URI. The
        // lookup itself matches numbers written in other forms, so no selection narrows it.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        return context.getContentResolver().query(uri, projection, null, null, null);
    }

    public static void checkPermissionDate(Context context) {
        // The stored time is written only once: a missing value reads as -1, and any non-positive
        // value counts as unset, so later calls keep the first timestamp.
        long allowedDate = AppPrefs.getLong(context, "permissionAllowedDate", -1L);
        if (allowedDate <= 0) {
            AppPrefs.putLong(context, "permissionAllowedDate", System.currentTimeMillis());
        }
    }

    public static void showPrivacyDialog(final Context context) {
        final LayoutDialog dialog = LayoutDialog.getInstance(context, R.style.Theme_dialog, R.layout.view_privacy_dialog);
        // If the dialog returned is already on screen, this returns without showing it again or
        // binding the listeners a second time.
        if (dialog.isShowing()) {
            return;
        }
        // Back and outside touches cannot dismiss it, so the accept button, which records
        // acceptance before dismissing, is the way to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button acceptButton = dialog.findViewById(R.id.accept);
        if (acceptButton != null) {
            acceptButton.setOnClickListener(view -> {
                AppPrefs.putBoolean(context, "isUserAcceptTerms", true);
                dialog.dismiss();
            });
        }
        TextView messageTextView = dialog.findViewById(R.id.message);
        if (messageTextView != null) {
            // The message string is HTML, and LinkMovementMethod makes its links respond to taps.
            messageTextView.setText(Html.fromHtml(context.getString(R.string.privacy_message)));
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
