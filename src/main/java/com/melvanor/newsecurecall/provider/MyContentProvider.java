/*
 * Exposes three tables of an encrypted SQLCipher database (groups, contacts and schedules) through
 * the Android content provider interface. A static UriMatcher maps each table's collection path
 * and its one-segment row path to an int code. Every public method switches on that code to pick
 * the table. Query, update and delete add an "_id=?" filter built from the last path segment
 * before passing on the caller's selection. Inserts go straight through insertOrThrow, and every
 * write then notifies observers of the URI it was given. The SQLCipher native libraries are loaded
 * in onCreate before the first database open.
 */
package com.melvanor.newsecurecall.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.melvanor.newsecurecall.ApplicationContext;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import unnamed.ContactsTable;
import unnamed.GroupsTable;
import unnamed.ProviderConstants;
import unnamed.SchedulersTable;
import unnamed.SelectionBuilder;

public class MyContentProvider extends ContentProvider {

    /**
     * Holds the writable database opened in onCreate; the data methods below open their own
     * connection through dbHelper on each call.
     */
    static SQLiteDatabase database;

    /**
     * Used as the matcher's authority, so a URI with any other authority gets NO_MATCH and lands
     * in the default branches.
     */
    public static final String AUTHORITY = ProviderConstants.authority;


    /**
     * Starts from NO_MATCH (-1), so a path that was not registered below yields -1 rather than one
     * of the table codes.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Opens an encrypted file at schema version 3; the three tables are created together and also
     * dropped together.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, "securecall.db", null, 3);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            SQLiteDatabase.loadLibs(ApplicationContext.getInstance());
            // Each table's _id INTEGER PRIMARY KEY aliases the rowid and is what row URIs filter
            // on. It is separate from group_id and scheduler_id, which are ordinary columns.
            database.execSQL("CREATE TABLE groups_table (_id INTEGER PRIMARY KEY,group_id INTEGER,group_name TEXT,group_count INTEGER,group_selected INTEGER)");
            database.execSQL("CREATE TABLE contacts_table (_id INTEGER PRIMARY KEY,contact_group_id INTEGER,contact_msisdn TEXT,contact_name TEXT)");
            database.execSQL("CREATE TABLE schedules_table (_id INTEGER PRIMARY KEY,scheduler_id INTEGER,idObjectType INTEGER,scheduler_name TEXT,idUserCategory INTEGER,applicableAllDay TEXT,scheduler_start_time TEXT,scheduler_end_time TEXT,pincode TEXT,days TEXT,objects TEXT,msisdn TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change wipes all three tables and recreates them, so stored rows are not
            // carried over. For example, a file stored at version 2 and opened with version 3
            // comes back empty.
            db.execSQL("DROP TABLE IF EXISTS groups_table");
            db.execSQL("DROP TABLE IF EXISTS contacts_table");
            db.execSQL("DROP TABLE IF EXISTS schedules_table");
            onCreate(db);
        }
    }


    /**
     * Odd codes are collection paths and even codes are single-row paths for the same table.
     */
    public static final int GROUPS = 1;
    public static final int GROUPS_ID = 2;
    public static final int CONTACTS = 3;
    public static final int CONTACTS_ID = 4;
    public static final int SCHEDULERS = 5;
    public static final int SCHEDULERS_ID = 6;

    static {
        // "*" matches any text in one segment, so "groups_contract/abc" still maps to GROUPS_ID
        // and "abc" goes into the _id filter as is.
        uriMatcher.addURI(AUTHORITY, "groups_contract", GROUPS);
        uriMatcher.addURI(AUTHORITY, "groups_contract/*", GROUPS_ID);
        uriMatcher.addURI(AUTHORITY, "contacts_contract", CONTACTS);
        uriMatcher.addURI(AUTHORITY, "contacts_contract/*", CONTACTS_ID);
        uriMatcher.addURI(AUTHORITY, "schedules_contract", SCHEDULERS);
        uriMatcher.addURI(AUTHORITY, "schedules_contract/*", SCHEDULERS_ID);
    }

    /**
     * Created in onCreate; every data method opens its database through this helper.
     */
    DatabaseHelper dbHelper;

    public MyContentProvider() {
    }

    @Override
    public boolean onCreate() {

        dbHelper = new DatabaseHelper(getContext());
        // The native libraries must be loaded before the first open. Opening here also runs the
        // helper's onCreate or onUpgrade when the provider starts.
        SQLiteDatabase.loadLibs(ApplicationContext.getInstance());
        // The same passphrase string is passed at every open in this class, because a file created
        // with one passphrase cannot be decrypted with another.
        database = dbHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
        return true;

    }


    @Override
    public String getType(Uri uri) {
        // All three tables share one MIME subtype; only the dir/item prefix separates collection
        // paths from row paths.
        switch (uriMatcher.match(uri)) {

            case GROUPS:
                return "vnd.android.cursor.dir/vnd.securecall.package";
            case GROUPS_ID:
                return "vnd.android.cursor.item/vnd.securecall.package";
            case CONTACTS:
                return "vnd.android.cursor.dir/vnd.securecall.package";
            case CONTACTS_ID:
                return "vnd.android.cursor.item/vnd.securecall.package";
            case SCHEDULERS:
                return "vnd.android.cursor.dir/vnd.securecall.package";
            case SCHEDULERS_ID:
                return "vnd.android.cursor.item/vnd.securecall.package";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Returns a SQLCipher cursor, which query hands back as its android Cursor result.
     */
    public net.sqlcipher.Cursor queryTable(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db = dbHelper.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");

        final SelectionBuilder builder = new SelectionBuilder();

        int uriMatch = uriMatcher.match(uri);
        Context ctx = getContext();

        switch (uriMatch) {
            // GROUPS and GROUPS_ID only break here; the groups query runs after the switch.
            case GROUPS:
                break;
            case GROUPS_ID:
                String id = uri.getLastPathSegment();
                builder.where("_id=?", id);
                break;
            // The _id clause is set before the caller's selection on this path. For example,
            // contacts_contract/5 with selection "contact_name=?" passes both "_id=?" with "5" and
            // the caller's clause to the builder.
            case CONTACTS_ID:
                id = uri.getLastPathSegment();
                builder.where("_id=?", id);
                // falls through to the contacts query
            case CONTACTS:
                builder
                        .setTable("contacts_table")
                        .where(selection, selectionArgs);
                net.sqlcipher.Cursor contactCursor = builder.query(db, projection, sortOrder);
                assert ctx != null;
                // Registering the request URI lets a later notifyChange on that URI mark this
                // cursor as changed.
                contactCursor.setNotificationUri(ctx.getContentResolver(), uri);

                return contactCursor;
            case SCHEDULERS_ID:
                id = uri.getLastPathSegment();
                builder.where("_id=?", id);
                // falls through to the schedules query
            case SCHEDULERS:
                builder
                        .setTable("schedules_table")
                        .where(selection, selectionArgs);
                net.sqlcipher.Cursor schedCursor = builder.query(db, projection, sortOrder);
                assert ctx != null;
                schedCursor.setNotificationUri(ctx.getContentResolver(), uri);

                return schedCursor;
            // Also reached for NO_MATCH (-1).
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // groups (with or without an id) are queried here
        builder
                .setTable("groups_table")
                .where(selection, selectionArgs);
        // Reached only by GROUPS and GROUPS_ID, because every other case returns or throws inside
        // the switch.
        net.sqlcipher.Cursor groupsCursor = builder.query(db, projection, sortOrder);
        assert ctx != null;
        groupsCursor.setNotificationUri(ctx.getContentResolver(), uri);
        return groupsCursor;

    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
       return queryTable(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri returnUri;
        SQLiteDatabase db = dbHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
        assert db != null;
        long _id;
        switch (uriMatcher.match(uri)) {

            case GROUPS:
                // insertOrThrow throws on failure instead of returning -1, so _id is a real row
                // id. With id 12 the result is the groups contract URI followed by "/12".
                _id = db.insertOrThrow("groups_table", null, values);
                returnUri = Uri.parse(GroupsTable.GroupsContract.contentUri + "/" + _id);
                break;
            case GROUPS_ID:
                // Row paths refuse inserts, since the new row's id is assigned by the database.
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case CONTACTS:
                _id = db.insertOrThrow("contacts_table", null, values);
                returnUri = Uri.parse(ContactsTable.ContactsContract.contentUri + "/" + _id);
                break;
            case CONTACTS_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case SCHEDULERS:
                _id = db.insertOrThrow("schedules_table", null, values);
                returnUri = Uri.parse(SchedulersTable.SchedulersContract.contentUri + "/" + _id);
                break;
            case SCHEDULERS_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            default:

                throw new UnsupportedOperationException("Unknown uri: " + uri);

        }
        Context ctx = getContext();
        assert ctx != null;
        // Notifies the URI that was passed in, not returnUri; the false flag asks for no network
        // sync.
        ctx.getContentResolver().notifyChange(uri, null, false);
        return returnUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SelectionBuilder builder = new SelectionBuilder();
        int count;
        Context ctx;
        SQLiteDatabase db = dbHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");

        switch (uriMatcher.match(uri)) {

            case GROUPS:
                count = builder.setTable("groups_table")
                        .where(selection, selectionArgs)
                        .delete(db);
                break;
            case GROUPS_ID:
                // On row paths the _id clause comes first and the caller's selection follows;
                // count is the number of rows the builder removed, 0 if none matched.
                String id = uri.getLastPathSegment();
                count = builder
                        .setTable("groups_table")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;
            case CONTACTS:
                count = builder
                        .setTable("contacts_table")
                        .where(selection, selectionArgs)
                        .delete(db);
                break;
            case CONTACTS_ID:
                id = uri.getLastPathSegment();
                count = builder
                        .setTable("contacts_table")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;
            case SCHEDULERS:
                count = builder
                        .setTable("schedules_table")
                        .where(selection, selectionArgs)
                        .delete(db);
                break;
            case SCHEDULERS_ID:
                id = uri.getLastPathSegment();
                count = builder
                        .setTable("schedules_table")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        ctx = getContext();
        assert ctx != null;
        // The notification is sent even when count is 0.
        ctx.getContentResolver().notifyChange(uri, null, false);
        return count;

    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SelectionBuilder builder = new SelectionBuilder();
        int count;
        Context ctx;
        SQLiteDatabase db = dbHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");

        switch (uriMatcher.match(uri)) {

            case GROUPS:
                count = builder
                        .setTable("groups_table")
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case GROUPS_ID:
                // Same pattern as delete: the row id from the path is set before the caller's
                // selection.
                String id = uri.getLastPathSegment();
                count = builder
                        .setTable("groups_table")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case CONTACTS:
                count = builder
                        .setTable("contacts_table")
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case CONTACTS_ID:
                id = uri.getLastPathSegment();
                count = builder
                        .setTable("contacts_table")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case SCHEDULERS:
                count = builder
                        .setTable("schedules_table")
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case SCHEDULERS_ID:
                id = uri.getLastPathSegment();
                count = builder
                        .setTable("schedules_table")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        ctx = getContext();
        assert ctx != null;
        // As in delete, observers are notified whatever the count.
        ctx.getContentResolver().notifyChange(uri, null, false);
        return count;


    }
}
