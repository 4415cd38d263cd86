// Stand-in for the device's contacts provider (not the real one): the phone lookup and contact
// photos, for the authority com.android.contacts. Contacts come from the system property
// app.contacts, "Name=number" entries joined by ';'; each gets a plain round photo. As on a device,
// the phone lookup matches a number written in another form (spaces, dashes, country prefix).
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ContactsProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                + " number TEXT, min_match TEXT, data15 BLOB)");
        String seed = System.getProperty("app.contacts", "");
        for (String entry : seed.split(";")) {
            String[] parts = entry.split("=", 2);
            if (parts.length == 2) {
                ContentValues values = new ContentValues();
                values.put("display_name", parts[0].trim());
                values.put("number", parts[1].trim());
                values.put("min_match", PhoneNumberUtils.toCallerIDMinMatch(parts[1].trim()));
                values.put("data15", photo(parts[0].hashCode()));
                db.insert("contacts", null, values);
            }
        }
        return true;
    }

    /** A PNG of one solid circle in a colour taken from the name. */
    private static byte[] photo(int seed) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF000000 | (seed & 0x7F7F7F));
        new Canvas(bitmap).drawCircle(32, 32, 32, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.size() == 2 && path.get(0).equals("phone_lookup")) {
            // phone_lookup/<number>: the contacts whose number ends in the same digits
            selection = DatabaseUtils.concatenateWhere("min_match = ?", selection);
            String[] lookup = {PhoneNumberUtils.toCallerIDMinMatch(path.get(1))};
            selectionArgs = selectionArgs == null ? lookup : DatabaseUtils.appendSelectionArgs(lookup, selectionArgs);
        } else if (path.size() == 3 && path.get(0).equals("contacts") && path.get(2).equals("photo")) {
            // contacts/<id>/photo: the photo row
            selection = "_id = ?";
            selectionArgs = new String[]{path.get(1)};
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // This gives null for every URI; the platform provider reports a MIME type for its paths.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting, deleting and updating always throw here; the platform provider supports them.
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }
}
