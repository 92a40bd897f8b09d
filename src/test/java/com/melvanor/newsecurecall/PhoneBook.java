/*
 * Answers Android contacts queries in tests under the authority com.android.contacts. Rows added
 * with add live in a static list shared by every instance and test, and install empties that list
 * before registering the provider. query ignores its URI, projection, selection, arguments and
 * order, and returns all rows in five fixed columns. Inserts, updates and deletes do nothing.
 */
package com.melvanor.newsecurecall;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The host's part: Android's contacts provider ("com.android.contacts") answering the phone rows put here. */
public class PhoneBook extends ContentProvider {

    public static final List<Object[]> rows = new ArrayList<>();

    /** Registers the provider with no contacts. */
    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
    }

    public static void add(String id, String name, String number, String starred) {
        // The first column, ACCOUNT_TYPE_AND_DATA_SET, is always empty; the other values follow
        // the order of query's column list.
        rows.add(new Object[]{"", id, name, number, starred});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Phone.ACCOUNT_TYPE_AND_DATA_SET, Phone.CONTACT_ID,
                Phone.DISPLAY_NAME, Phone.NUMBER, Phone.STARRED});
        for (Object[] row : rows)
            cursor.addRow(row);
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded, so that Robolectric can register it.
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
