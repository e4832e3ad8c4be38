package com.belvivik.sevenheavensecondinc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's contacts and call log, which the host has no providers for: tables named after the
 * last segment of the providers' URIs (phones, emails, postals, calls), with their column names.
 */
public class FakePhoneProvider extends ContentProvider {
    static SQLiteDatabase db;

    public static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE phones (contact_id TEXT, display_name TEXT, data1 TEXT, photo_uri TEXT)");
        db.execSQL("CREATE TABLE emails (contact_id TEXT, data1 TEXT, data2 TEXT)");
        db.execSQL("CREATE TABLE postals (contact_id TEXT, data8 TEXT)");
        db.execSQL("CREATE TABLE calls (number TEXT, date INTEGER, duration INTEGER, type INTEGER)");
        Robolectric.setupContentProvider(FakePhoneProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(FakePhoneProvider.class, CallLog.AUTHORITY);
    }

    public static void contact(String id, String name, String number) {
        db.execSQL("INSERT INTO phones VALUES (?, ?, ?, NULL)", new Object[]{id, name, number});
    }

    public static void postal(String id, String region) {
        db.execSQL("INSERT INTO postals VALUES (?, ?)", new Object[]{id, region});
    }

    public static void call(String number, long date, int duration, int type) {
        db.execSQL("INSERT INTO calls VALUES (?, ?, ?, ?)", new Object[]{number, date, duration, type});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
