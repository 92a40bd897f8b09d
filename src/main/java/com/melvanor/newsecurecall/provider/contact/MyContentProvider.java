/*
 * Serves a single plain SQLite contacts table through a content provider whose authority is built
 * from the app's package name at run time. setup must run before any URI is handled: it builds the
 * authority, the base content URI and the UriMatcher that every method reads. Code 0 is the
 * collection path and code 1 a single row by _id. onCreate opens the database once into public
 * static fields. insert, bulkInsert, delete and update write through that shared database, while
 * query opens a readable one from the helper. Each write notifies observers of the URI it was
 * given.
 */
package com.melvanor.newsecurecall.provider.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import unnamed.ContactSync;
import unnamed.ContactsQueryBuilder;

public class MyContentProvider extends ContentProvider {

    /**
     * Set in onCreate and public, so any code in the process shares this connection with the write
     * methods.
     */
    public static SQLiteDatabase database;
    public static ContactDatabaseHelper dbHelper;

    /**
     * Null until setup runs.
     */
    public static String authority;
    public static String matcherAuthority;

    private static UriMatcher uriMatcher;

    public static Uri contentUri;

    public static void setup(Context context) {
        authority = context.getPackageName() + ".contactprovider";
        matcherAuthority = authority;
        contentUri = Uri.parse("content://" + authority);

        // matcher
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(matcherAuthority, "contacts", 0);
        uriMatcher.addURI(matcherAuthority, "contacts/*", 1);

    }


    public static class ContactDatabaseHelper extends SQLiteOpenHelper {


        public ContactDatabaseHelper(Context ctx) {
            super(ctx, "myNBdb.db", null, 3);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The UNIQUE pair uses ON CONFLICT REPLACE, so inserting a row whose contact_id and
            // international number match an existing row deletes the old row and adds a new one
            // with a fresh autoincrement _id.
            db.execSQL("create table if not exists contacts (_id integer PRIMARY KEY autoincrement,contact_id TEXT,contact_name TEXT,contact_phonenumber TEXT,contact_phonenumber_international TEXT,contact_is_member INTEGER,contact_group_id INTEGER, starred TEXT, contact_is_from_contacts, UNIQUE(contact_id, contact_phonenumber_international) ON CONFLICT REPLACE);");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Both upgrade and downgrade drop the table and recreate it empty, so any version
            // change discards stored contacts.
            db.execSQL("DROP TABLE IF EXISTS contacts");
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS contacts");
            onCreate(db);
        }


    }


    @Override
    public boolean onCreate() {
        dbHelper = new ContactDatabaseHelper(getContext());
        // Opening here runs the helper's create, upgrade or downgrade step once at provider start.
        // The connection is then kept for the writes.
        database = dbHelper.getWritableDatabase();

        return true;
    }


    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/vnd.synccontactmodule.contacts";
            case 1:
                return "vnd.android.cursor.item/vnd.synccontactmodule.contact";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[]
            selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContactsQueryBuilder builder = new ContactsQueryBuilder();
        int uriMatch = uriMatcher.match(uri);
        Context ctx = getContext();

        switch (uriMatch) {

            case 0:
                break;
            case 1:
                String id = uri.getLastPathSegment();
                // The _id clause from the path is set before the caller's selection is added
                // below.
                builder.where("_id=?", id);
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // The table is set after the switch, so both paths share it.
        builder.setTable("contacts").where(selection, selectionArgs);
        // distinct query
        Cursor cursor = builder.query(true, db, projection, sortOrder);
        assert ctx != null;
        cursor.setNotificationUri(ctx.getContentResolver(), uri);
        return cursor;


    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {

        assert database != null;
        switch (uriMatcher.match(uri)) {
            case 0:
                // Because of the REPLACE conflict rule, a duplicate pair does not throw; the old
                // row is replaced and the new row's id is returned.
                long id = database.insertOrThrow("contacts", null, contentValues);
                // The row URI is built from ContactSync.Contacts.contactsUri, not from this
                // class's contentUri.
                Uri rowUri = Uri.parse(ContactSync.Contacts.contactsUri + "/" + id);
                Context ctx = getContext();
                assert ctx != null;
                ctx.getContentResolver().notifyChange(uri, null, false);
                return rowUri;

            case 1:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

    }

    /**
     * Only the collection URI is accepted. All rows go in one transaction: if any insert throws,
     * or a non-positive id is returned, endTransaction runs without success and the whole batch is
     * rolled back. An empty array commits nothing and returns 0. After a commit the URI is
     * notified.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        assert database != null;
        switch (uriMatcher.match(uri)) {

            case 0:
                database.beginTransaction();
                try {
                    // Rows that replace an existing pair still return a positive id, so they count
                    // toward values.length.
                    for (ContentValues value : values) {
                        long id = database.insertOrThrow("contacts", null, value);
                        if (id <= 0) {
                            throw new SQLException("Failed to insert row into " + uri);
                        }
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Reached only after a commit; an exception from the loop propagates out of the
                // finally block, so no notification is sent.
                Context ctx = getContext();
                assert ctx != null;
                ctx.getContentResolver().notifyChange(uri, null, false);
                return values.length;
            default:
                // The row path (code 1) also ends here.
                throw new UnsupportedOperationException("unsupported uri: " + uri);
        }

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        ContactsQueryBuilder builder = new ContactsQueryBuilder();
        int count;
        Context ctx;

        switch (uriMatcher.match(uri)) {
            case 0:
                // Writes go through the static database opened in onCreate, not through a new
                // helper call.
                count = builder
                        .setTable("contacts")
                        .where(selection, selectionArgs)
                        .delete(database);
                break;
            case 1:
                String id = uri.getLastPathSegment();
                // The row id from the path is set before the caller's selection.
                count = builder
                        .setTable("contacts")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .delete(database);
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        ctx = getContext();
        assert ctx != null;
        // Observers are notified even when no row was deleted.
        ctx.getContentResolver().notifyChange(uri, null, false);
        return count;

    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        ContactsQueryBuilder builder = new ContactsQueryBuilder();
        int count;
        Context ctx;

        switch (uriMatcher.match(uri)) {
            case 0:
                count = builder
                        .setTable("contacts")
                        .where(selection, selectionArgs)
                        .update(database, contentValues);

                break;
            case 1:
                String id = uri.getLastPathSegment();
                // Same pattern as delete: the _id clause from the path is set first, then the
                // caller's selection.
                count = builder
                        .setTable("contacts")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .update(database, contentValues);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        ctx = getContext();
        assert ctx != null;
        // As in delete, the notification goes out whatever the count.
        ctx.getContentResolver().notifyChange(uri, null, false);
        return count;
    }


}
