/*
 * Drives SplashActivity's startup sync against a fresh stub server, with the user's preferences
 * set as registered and paid, and with two phone contacts installed through PhoneBook. startSync
 * answers the activity's READ_CONTACTS request with a grant and then runs each queued APIService
 * request. The tests then check what the server received, what the groups and contacts providers
 * cache, the stored Settings, and whether MainActivity opens. Other cases cover the retry layout
 * when the server is down, a server notice shown in a dialog, a permission callback with empty
 * arrays, and ContactSync's new, changed and deleted lists across repeated runs.
 */
package com.melvanor.newsecurecall;

import static android.Manifest.permission.READ_CONTACTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.melvanor.newsecurecall.connectivity.TestHost;
import com.melvanor.newsecurecall.model.userdata.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import stubserver.StubServer;
import unnamed.AppHelper;
import unnamed.ContactSync;
import unnamed.ContactsTable;
import unnamed.GroupsTable;
import unnamed.ListsBundle;

/** Startup sync from a registered state with a few phone contacts. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The retry test replaces this with a restarted server, so tearDown stops whichever server is
     * current.
     */
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // behindGate marks the user paid on this server, so the server must be started first.
        TestHost.behindGate(server, "15551230000");
        PhoneBook.install();
        // Ann's number has spaces, yet the server is expected to receive 15551230001: the sync
        // drops the spaces and adds a leading 1.
        PhoneBook.add("1", "Ann", "555 123 0001", "0");
        PhoneBook.add("2", "Bob", "5551230002", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the startup sync with Launcher's intent; the host grants the contacts permission it asks for. */
    static SplashActivity startSync() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, new Intent(TestHost.app(), SplashActivity.class)
                .putExtra("EXTRA_FROM_WHERE", (String) null).putExtra("EXTRA_TAG_ID", 0)).setup().get();
        // setup() has already run onCreate through onResume, which is when the activity asks for
        // the permission. A missing request makes request null and fails with an exception here.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(READ_CONTACTS, request.requestedPermissions[0]);
        // Pops one activity started before the grant, if there is one, so that assertOpensMain
        // reads the activity started after the sync.
        shadowOf(activity).getNextStartedActivity();
        // The grant is recorded on the shadow application before the callback, so any permission
        // check the activity makes in the callback sees it granted.
        shadowOf((Application) TestHost.app()).grantPermissions(READ_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        TestHost.runServices();
        return activity;
    }

    private static void assertOpensMain(SplashActivity activity) {
        // If nothing was started, next is null and this fails with a NullPointerException instead
        // of an assertion message.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The cursor is consumed and closed here, so callers pass a fresh query result and must not
     * use it afterwards.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        try (Cursor c = cursor) {
            while (c.moveToNext())
                values.add(c.getString(c.getColumnIndex(name)));
        }
        return values;
    }

    @Test
    public void uploadsContactsCachesUserDataAndOpensHome() {
        // Server group 7 has one member, 5551230001, without the leading 1. The test expects that
        // exact value cached as contact_msisdn under contact_group_id 7.
        StubServer.Group family = new StubServer.Group();
        family.name = "Family";
        family.members.put("5551230001", "Ann");
        server.groups(TestHost.userId()).put(7, family);
        // Setting push to false and dropping isShowPackages checks that the server's settings
        // still load with a key missing and that false reaches the stored Settings.
        server.settings(TestHost.userId()).addProperty("isPushEnabled", false);
        server.settings(TestHost.userId()).remove("isShowPackages");

        SplashActivity activity = startSync();

        // Map equality requires exactly these two entries, with both numbers in the 1-prefixed
        // form.
        assertEquals(Map.of("15551230001", "Ann", "15551230002", "Bob"), server.contacts(TestHost.userId()));
        ContentResolver resolver = TestHost.app().getContentResolver();
        assertEquals(List.of("Family"), column(resolver.query(GroupsTable.GroupsContract.contentUri, null, null, null, null), "group_name"));
        assertEquals(List.of("5551230001"), column(resolver.query(ContactsTable.ContactsContract.contentUri, null,
                "contact_group_id = ?", new String[]{"7"}, null), "contact_msisdn"));
        Settings settings = (Settings) AppHelper.loadObject("pkso409510", activity, Settings.class);
        assertFalse(settings.getIsPushEnabled());
        assertOpensMain(activity);
    }

    @Test
    public void unreachableServerShowsRetryAndRetrySyncsAgain() throws Exception {
        // Stopping the server before startSync makes the sync request fail and brings up the retry
        // layout.
        server.stop();
        SplashActivity activity = startSync();
        View retry = activity.findViewById(R.id.retry_layout);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // startServer rewrites the stored base URL, so the retry reaches the new server even if
        // its address differs.
        server = TestHost.startServer();
        activity.findViewById(R.id.retry_mbutton).performClick();
        // The retry click only enqueues the request, and runServices is what runs it.
        TestHost.runServices();
        assertEquals(View.GONE, retry.getVisibility());
        assertOpensMain(activity);
    }

    @Test
    public void status106ShowsTheServerMessageBeforeHome() {
        // The next response carries this message, and home must wait until the dialog is
        // dismissed.
        server.noticeNext("Your package ends in 3 days");
        SplashActivity activity = startSync();
        assertNull(shadowOf(activity).getNextStartedActivity());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your package ends in 3 days", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(ShadowToast.getLatestToast());
        // idle runs the work the button posts, and MainActivity is started only after that.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestHost.idle();
        assertOpensMain(activity);
    }

    @Test
    public void interruptedPermissionRequestSyncsWithoutContacts() {
        // The intent has no extras and no permission is granted. Empty result arrays with code 5
        // stand for a request that was interrupted, and the sync still runs and opens home.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.onRequestPermissionsResult(5, new String[0], new int[0]);
        TestHost.runServices();
        assertOpensMain(activity);
    }

    /**
     * A TreeSet ignores order and folds duplicate names into one, and a null name would throw
     * here.
     */
    private static TreeSet<String> names(List<ContactSync.ContactInfo> list) {
        return list.stream().map(c -> c.name).collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    public void contactSyncFindsNewChangedAndDeletedContacts() {
        // Contact 6 has no name and contact 7 has no number. The first set lists only Ann, Bob, Cy
        // and Dee, so both of those rows are left out.
        PhoneBook.add("6", null, "5551230006", "0");
        PhoneBook.add("7", "Gus", null, "0");
        PhoneBook.add("3", "Cy", "5551230003", "0");
        PhoneBook.add("4", "Dee", "5551230004", "0");
        ListsBundle first = ContactSync.syncContacts(TestHost.app());
        assertEquals(setOf("Ann", "Bob", "Cy", "Dee"), names(first.getNewContacts()));
        assertTrue(first.getUpdatedContacts().isEmpty() && first.getDeletedContacts().isEmpty());

        // Each row is an empty first column followed by id, name, number and a fourth value. Index
        // 0 is Ann and index 1 is Bob, so Ann gets a new number and Bob a new name.
        PhoneBook.rows.set(0, new Object[]{"", "1", "Ann", "5551230009", "1"});
        PhoneBook.rows.set(1, new Object[]{"", "2", "Bobby", "5551230002", "1"});
        // The rows are Ann, Bob, 6, 7, Cy and Dee, in that order, so index 4 removes Cy.
        PhoneBook.rows.remove(4);
        PhoneBook.add("5", "Eve", "5551230005", "0");
        ListsBundle second = ContactSync.syncContacts(TestHost.app());
        assertEquals(setOf("Eve"), names(second.getNewContacts()));
        assertEquals(setOf("Ann", "Bobby"), names(second.getUpdatedContacts()));
        assertEquals(setOf("Cy"), names(second.getDeletedContacts()));
        // The deleted entry carries Cy's number as it was cached, without the leading 1.
        assertEquals("5551230003", second.getDeletedContacts().get(0).phoneNumber);
        assertEquals(List.of("15551230009"), column(TestHost.app().getContentResolver().query(ContactSync.Contacts.contactsUri,
                null, "contact_id = ?", new String[]{"1"}, null), "contact_phonenumber_international"));

        // A third run with no phone changes returns three empty lists, which shows that the second
        // run saved what it found.
        ListsBundle third = ContactSync.syncContacts(TestHost.app());
        assertTrue(third.getNewContacts().isEmpty() && third.getUpdatedContacts().isEmpty() && third.getDeletedContacts().isEmpty());
    }

    private static TreeSet<String> setOf(String... names) {
        return new TreeSet<>(List.of(names));
    }
}
