/*
 * Checks through the app's ContentResolver that the running Application is an ApplicationContext
 * and that the groups and contacts providers handle insert, update, query, delete and bulk insert
 * by URI. Each test writes rows, changes them through the item URI that insert returns, reads them
 * back, and then removes them. The resolver field belongs to the Robolectric application that is
 * built for each test, so a test sees only the rows it wrote itself.
 */
package com.melvanor.newsecurecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ContactSync;
import unnamed.GroupsTable;

/** The Application starts through the manifest, and both providers store rows through their URIs. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void applicationStartsWithBothProviders() {
        // This passes for ApplicationContext or any subclass of it, such as TestApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationContext);
        // The test reads the authority from the provider's static field, so changing that constant
        // fails this test even if the manifest matches it.
        assertEquals("com.melvanor.newsecurecall.contactprovider",
                com.melvanor.newsecurecall.provider.contact.MyContentProvider.authority);
    }

    @Test
    public void groupsProviderInsertQueryUpdateDelete() {
        Uri uri = GroupsTable.GroupsContract.contentUri;
        ContentValues values = new ContentValues();
        values.put("group_id", 7);
        values.put("group_name", "Family");
        // The item URI that insert returns is the target of the update and the final query below.
        Uri item = resolver.insert(uri, values);
        assertNotNull(item);
        // Reusing values with only group_name overwritten updates the same group_id 7 row, and
        // update must report exactly one row.
        values.put("group_name", "Friends");
        assertEquals(1, resolver.update(item, values, null, null));
        try (Cursor cursor = resolver.query(uri, null, "group_id = ?", new String[]{"7"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Friends", cursor.getString(cursor.getColumnIndex("group_name")));
        }
        // The delete goes through the table URI with a where clause, while the check queries the
        // item URI and expects zero rows there.
        assertEquals(1, resolver.delete(uri, "group_id = 7", null));
        try (Cursor cursor = resolver.query(item, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void contactProviderInsertQueryUpdateDelete() {
        Uri uri = ContactSync.Contacts.contactsUri;
        ContentValues values = new ContentValues();
        values.put("contact_id", "1");
        values.put("contact_name", "Ann");
        values.put("contact_phonenumber_international", "15551230001");
        Uri item = resolver.insert(uri, values);
        assertNotNull(item);
        // change holds only the name, so this is a partial update of the row that insert created.
        ContentValues change = new ContentValues();
        change.put("contact_name", "Anna");
        assertEquals(1, resolver.update(item, change, null, null));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Anna", cursor.getString(cursor.getColumnIndex("contact_name")));
        }
        assertEquals(1, resolver.delete(item, null, null));

        // A one-element array lets the anonymous observer set a flag that the test then reads.
        // Because the observer has a null handler, onChange is called directly when the change is
        // notified, so the flag is already set when the assertion runs.
        boolean[] changed = {false};
        resolver.registerContentObserver(uri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
        // values still holds Ann's original three columns, so this re-inserts the deleted contact
        // and must both report 1 and notify the observer.
        assertEquals(1, resolver.bulkInsert(uri, new ContentValues[]{values}));
        assertTrue(changed[0]);
    }

    @Test
    public void unknownUriIsRefused() {
        try {
            // fail() is reached whenever query returns, including when it returns null; only an
            // UnsupportedOperationException passes the test.
            resolver.query(Uri.parse("content://com.melvanor.newsecurecall/nothing"), null, null, null, null);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
