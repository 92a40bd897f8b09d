/*
 * Tests the groups list, group creation and editing, the contact picker, the group photo chooser
 * and the add-contact dialog through their activities under Robolectric. Before each test, setUp
 * starts a StubServer and puts the user behind TestHost's gate. It then installs PhoneContacts
 * under the contacts authority and runs ContactSync, so the picker has three synced contacts.
 * Intents pass through a Parcel before an activity is built from them, so extras arrive the way
 * real delivery hands them over, and picker answers are fed back with receiveResult. Assertions
 * compare the server's group map, the rows behind the GROUPS and MEMBERS content URIs, and what
 * the screens show.
 */
package com.melvanor.newsecurecall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.connectivity.TestHost;
import com.melvanor.newsecurecall.model.ContactModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.AddContactDialog;
import unnamed.ContactSync;
import unnamed.ContactsTable;
import unnamed.GroupsTable;
import unnamed.SelectContactAdapter;

/** Groups and the contact picker (jobs 14-19) through their screens, with the server stand-in and the host's phone contacts. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /** The host's phone contacts, as Android's contacts provider answers them (Phone rows and PhoneLookup). */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Three numbers written in three styles; query compares them only by their digits.
         */
        static final String[][] ROWS = {{"Ann", "+1 555 123 0001"}, {"Bob", "555-123-0002"}, {"Carl", "5551230003"}};

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The columns answer both phone-row queries and PhoneLookup queries; data1 and number
            // hold the same raw text.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "contact_id", "display_name", "data1", "number", "starred"});
            // Only phone_lookup paths filter, using the digits of the last path segment; every
            // other query returns all rows.
            String lookup = uri.getPath().startsWith("/phone_lookup/") ? uri.getLastPathSegment().replaceAll("\\D", "") : null;
            for (int i = 0; i < ROWS.length; i++) {
                String digits = ROWS[i][1].replaceAll("\\D", "");
                // The match works by suffix in both directions, so a looked-up number with a
                // country code matches a row stored without one and the other way round: the
                // lookup 15551230001 ends with the row digits 5551230001.
                if (lookup == null || lookup.endsWith(digits) || digits.endsWith(lookup))
                    c.addRow(new Object[]{i + 1, i + 1, ROWS[i][0], ROWS[i][1], ROWS[i][1], "0"});
            }
            return c;
        }

        /**
         * The provider is read-only: writes do nothing and report nothing changed.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private StubServer server;
    /**
     * Set by openGroups; helpers such as createFamily and groupRow read the list through it.
     */
    private GroupsActivity groups;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        TestHost.behindGate(server, "15551230000");
        // Registered before the sync so that syncContacts reads these three rows.
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        ContactSync.syncContacts(TestHost.app());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The intent as the receiving activity gets it: through a Parcel, as Android delivers it. */
    private static Intent delivered(Intent intent) {
        // Writes the intent into a Parcel and reads it back into a new Intent, so extras reach the
        // activity unmarshalled as they are after a real start.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would read from the end of the
        // written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Lets the app's Parcelable extras, such as Parceler wrappers, be unmarshalled with the
        // test's class loader.
        copy.setExtrasClassLoader(GroupsTest.class.getClassLoader());
        return copy;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // idle() runs the work the activity posted while starting before the caller looks at it.
        T activity = Robolectric.buildActivity(cls, delivered(intent)).setup().get();
        TestHost.idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so clicking a view that has no
        // listener fails the test.
        assertTrue(view.performClick());
        TestHost.idle();
    }

    /**
     * Searches the view tree depth-first for a TextView with exactly this text; a match that is
     * not VISIBLE counts as not shown, but its siblings are still searched.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v.getVisibility() == View.VISIBLE;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text))
                return true;
        return false;
    }

    private static boolean shows(Activity a, int text) {
        return shows(a.getWindow().getDecorView(), a.getString(text));
    }

    private static final Uri GROUPS = GroupsTable.GroupsContract.contentUri, MEMBERS = ContactsTable.ContactsContract.contentUri;

    private static List<String> rows(Uri uri, String column, String where) {
        List<String> out = new ArrayList<>();
        // The where clause is passed as given, with no selection arguments; a null projection
        // returns every column, and the cursor is closed when the loop ends.
        try (Cursor c = TestHost.app().getContentResolver().query(uri, null, where, null, null)) {
            while (c.moveToNext())
                out.add(c.getString(c.getColumnIndex(column)));
        }
        return out;
    }

    private ListView groupList() {
        return groups.findViewById(R.id.groupRV);
    }

    /** Opens the groups list and waits for its loader's first cursor, which comes from a background thread. */
    private void openGroups(Intent intent) throws Exception {
        groups = open(GroupsActivity.class, intent);
        // The adapter stays null until the loader delivers its first cursor.
        TestHost.waitFor(() -> groupList().getAdapter() != null);
    }

    private View groupRow(int position) {
        // With a null convertView the adapter inflates a new row on each call, so these rows are
        // not the list's own children; clicks on them go through the adapter's listeners.
        return groupList().getAdapter().getView(position, null, groupList());
    }

    private CreateGroupActivityNew openCreate() throws Exception {
        openGroups(new Intent(TestHost.app(), GroupsActivity.class));
        // A new user's empty list shows the empty layout and the add-group guide.
        assertEquals(View.VISIBLE, groups.findViewById(R.id.empty_layout).getVisibility());
        assertTrue(shows(groups, R.string.showcase_add_group));
        click(groups, R.id.add_group_icon);
        return open(CreateGroupActivityNew.class, shadowOf(groups).getNextStartedActivity());
    }

    private static ContactsActivity openPicker(Intent intent) throws Exception {
        ContactsActivity picker = open(ContactsActivity.class, intent);
        // The search view turns visible only once the contacts have loaded.
        TestHost.waitFor(() -> picker.findViewById(R.id.searchView).getVisibility() == View.VISIBLE);
        return picker;
    }

    private static RecyclerView contactRows(ContactsActivity picker) {
        RecyclerView list = picker.findViewById(R.id.contacts_rv);
        // Idling lets the RecyclerView lay out, so findViewHolderForAdapterPosition finds the
        // rows.
        TestHost.idle();
        return list;
    }

    /** Opens the picker from the group screen, ticks the rows at these positions and hands its answer back. */
    private static void pick(CreateGroupActivityNew create, int... positions) throws Exception {
        click(create, R.id.members_title);
        ShadowActivity.IntentForResult request = shadowOf(create).getNextStartedActivityForResult();
        ContactsActivity picker = openPicker(request.intent);
        for (int position : positions)
            click(contactRows(picker).findViewHolderForAdapterPosition(position).itemView);
        click(picker, R.id.action_save);
        // The picker's result is sent through a Parcel and then delivered to the group screen with
        // RESULT_OK.
        shadowOf(create).receiveResult(request.intent, Activity.RESULT_OK, delivered(shadowOf(picker).getResultIntent()));
    }

    private static void save(CreateGroupActivityNew create, String name) {
        ((EditText) create.findViewById(R.id.group_name_et)).setText(name);
        click(create, R.id.toolbar_create);
        // Saving posts to the server in a service; the screen finishes only once that call
        // succeeds.
        TestHost.runServices();
    }

    /** Creates Family (Ann, Bob) from the empty list's add button (the guide shows once); returns its id on the stand-in. */
    private int createFamily() throws Exception {
        CreateGroupActivityNew create = openCreate();
        // Picks the first two contact rows.
        pick(create, 0, 1);
        save(create, "Family");
        assertTrue(create.isFinishing());
        TestHost.waitFor(() -> groupList().getCount() == 1);
        // The new group is the user's only group on the server, so the first key is its id.
        return server.groups(TestHost.userId()).keySet().iterator().next();
    }

    @Test
    public void createGroupWithTwoPickedContacts() throws Exception {
        int id = createFamily();
        StubServer.Group g = server.groups(TestHost.userId()).get(id);
        assertEquals("Family", g.name);
        // Members are keyed by normalized numbers: "+1 555 123 0001" becomes 15551230001, and
        // "555-123-0002" gets the 1 prefix added, giving 15551230002.
        assertEquals("[15551230001, 15551230002]", g.members.keySet().toString());
        assertEquals(List.of("Family"), rows(GROUPS, "group_name", "group_id = " + id));
        // group_count holds the number of members as text.
        assertEquals(List.of("2"), rows(GROUPS, "group_count", null));
        assertEquals(List.of("Ann", "Bob"), rows(MEMBERS, "contact_name", "contact_group_id = " + id));
        // The synced contacts table also records which group each contact now belongs to.
        assertEquals(List.of("Ann", "Bob"), rows(ContactSync.Contacts.contactsUri, "contact_name", "contact_group_id = " + id));
        openGroups(new Intent(TestHost.app(), GroupsActivity.class));
        // Once a group exists, the list no longer shows the empty layout or the guide.
        assertFalse(shows(groups, R.string.showcase_add_group));
        assertEquals(View.GONE, groups.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("Family", ((TextView) groupRow(0).findViewById(R.id.group_name_tv)).getText().toString());
    }

    @Test
    public void missingNameMembersStoredNumbersAndRefusalShowMessages() throws Exception {
        CreateGroupActivityNew create = openCreate();
        // Without a name, save shows enter_name_group; with a name but no members, it shows
        // add_members_to_group.
        click(create, R.id.toolbar_create);
        assertTrue(shows(create, R.string.enter_name_group));
        save(create, "Family");
        assertTrue(shows(create, R.string.add_members_to_group));

        // The server already holds a group named Work under id 90, so saving "work" is refused
        // even though only the case differs, the server's message is shown, and the screen stays
        // open.
        StubServer.Group taken = new StubServer.Group();
        taken.name = "Work";
        server.groups(TestHost.userId()).put(90, taken);
        pick(create, 0, 1);
        save(create, "work");
        assertTrue(shows(create.getWindow().getDecorView(), "A group named work exists"));
        assertFalse(create.isFinishing());

        // Rows with group id 0 mark numbers as already stored; when both picked numbers are among
        // them, save asks for confirmation first.
        ContentValues stored = new ContentValues();
        stored.put("contact_group_id", 0);
        stored.put("contact_msisdn", "15551230002");
        TestHost.app().getContentResolver().insert(MEMBERS, stored);
        stored.put("contact_msisdn", "15551230001");
        TestHost.app().getContentResolver().insert(MEMBERS, stored);
        save(create, "Family");
        // Confirming when every picked member is already stored leaves nothing to upload, so
        // no_member_to_upload is shown and the loading layer is hidden.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(shows(create, R.string.no_member_to_upload));
        assertEquals(View.GONE, create.findViewById(R.id.loadingLayout).getVisibility());
        // With only the first number still stored, the dialog lists just that contact's name,
        // followed by a newline.
        TestHost.app().getContentResolver().delete(MEMBERS, "contact_msisdn = '15551230002'", null);
        save(create, "Family");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), create.getString(R.string.members_cannot_be_added)));
        assertEquals("Ann\n", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling the dialog sends nothing and hides the loading layer.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(View.GONE, create.findViewById(R.id.loadingLayout).getVisibility());
        save(create, "Family");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming uploads only the member that is not stored, so the server group holds just
        // the second number.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        TestHost.runServices();
        assertTrue(create.isFinishing());
        StubServer.Group g = server.groups(TestHost.userId()).values().stream().filter(x -> x.name.equals("Family")).findFirst().get();
        assertEquals("[15551230002]", g.members.keySet().toString());
    }

    @Test
    public void editRenamesAndChangesAMember() throws Exception {
        int id = createFamily();
        // The edit icon opens the same screen, filled with the group's name and both members.
        click(groupRow(0).findViewById(R.id.edit_iv));
        CreateGroupActivityNew edit = open(CreateGroupActivityNew.class, shadowOf(groups).getNextStartedActivity());
        assertEquals("Family", ((EditText) edit.findViewById(R.id.group_name_et)).getText().toString());
        RecyclerView members = edit.findViewById(R.id.membersRV);
        assertEquals(2, members.getAdapter().getItemCount());
        // Removes the first member, then picks the third contact row, so the renamed group keeps
        // the second and third numbers.
        click(members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_member_iv));
        pick(edit, 2);
        save(edit, "Friends");
        assertTrue(edit.isFinishing());
        StubServer.Group g = server.groups(TestHost.userId()).get(id);
        assertEquals("Friends", g.name);
        assertEquals("[15551230002, 15551230003]", g.members.keySet().toString());
        assertEquals(List.of("2"), rows(GROUPS, "group_count", "group_name = 'Friends'"));
        assertEquals(List.of("Bob", "Carl"), rows(MEMBERS, "contact_name", "contact_group_id = " + id));
    }

    @Test
    public void editConfirmingStoredNumbersUpdatesTheGroup() throws Exception {
        int id = createFamily();
        // Marks the third number as stored before it is picked during editing.
        ContentValues stored = new ContentValues();
        stored.put("contact_group_id", 0);
        stored.put("contact_msisdn", "15551230003");
        TestHost.app().getContentResolver().insert(MEMBERS, stored);
        click(groupRow(0).findViewById(R.id.edit_iv));
        CreateGroupActivityNew edit = open(CreateGroupActivityNew.class, shadowOf(groups).getNextStartedActivity());
        pick(edit, 2);
        save(edit, "Friends");
        // Confirming keeps the same group id and renames it, but does not add the stored number,
        // so the members stay the first two.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestHost.runServices();
        assertTrue(edit.isFinishing());
        assertEquals(List.of(id), new ArrayList<>(server.groups(TestHost.userId()).keySet()));
        assertEquals("Friends", server.groups(TestHost.userId()).get(id).name);
        assertEquals("[15551230001, 15551230002]", server.groups(TestHost.userId()).get(id).members.keySet().toString());
    }

    @Test
    public void renamingKeepsAMemberWhoseNumberDoesNotReformat() throws Exception {
        // The group is seeded both on the server and in the local tables under id 5, with a member
        // number in a format the app does not reformat.
        StubServer.Group abroad = new StubServer.Group();
        abroad.name = "Abroad";
        abroad.members.put("905321234567", "Elif");
        server.groups(TestHost.userId()).put(5, abroad);
        ContentValues group = new ContentValues(), member = new ContentValues();
        group.put("group_id", 5);
        group.put("group_name", "Abroad");
        group.put("group_count", 1);
        TestHost.app().getContentResolver().insert(GROUPS, group);
        member.put("contact_group_id", 5);
        member.put("contact_name", "Elif");
        member.put("contact_msisdn", "905321234567");
        TestHost.app().getContentResolver().insert(MEMBERS, member);
        openGroups(new Intent(TestHost.app(), GroupsActivity.class));
        click(groupRow(0).findViewById(R.id.edit_iv));
        CreateGroupActivityNew edit = open(CreateGroupActivityNew.class, shadowOf(groups).getNextStartedActivity());
        save(edit, "Travel");
        assertTrue(edit.isFinishing());
        // The server map holds this same Group object, so the rename can be read from it directly.
        assertEquals("Travel", abroad.name);
        assertEquals("[905321234567]", abroad.members.keySet().toString());
    }

    @Test
    public void deleteRemovesGroupOnlyWhenTheServerAgrees() throws Exception {
        int id = createFamily();
        // The delete request fails with 500, so once the progress dialog closes the group is still
        // on the server and in the list.
        server.failNext(500);
        click(groupRow(0).findViewById(R.id.delete_iv));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog progress = ShadowDialog.getLatestDialog();
        TestHost.waitFor(() -> !progress.isShowing());
        assertEquals(1, server.groups(TestHost.userId()).size());
        assertEquals(1, groupList().getCount());

        StubServer.Group work = new StubServer.Group();
        work.name = "Work";
        server.groups(TestHost.userId()).put(90, work);
        ContentValues v = new ContentValues();
        v.put("group_id", 90);
        v.put("group_name", "Work");
        // The list updates from the inserted row; the wait covers its loader reloading on a
        // background thread.
        TestHost.app().getContentResolver().insert(GROUPS, v);
        TestHost.waitFor(() -> groupList().getCount() == 2);
        // The delete dialog must act on the row it was opened from, even though the list binds
        // another row before it is confirmed; removing that row leaves only id 90 on the server.
        click(groupRow(1).findViewById(R.id.delete_iv));
        groupRow(0); // the list rebinds another row while the dialog is open
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestHost.waitFor(() -> groupList().getCount() == 1);
        assertEquals(List.of(90), new ArrayList<>(server.groups(TestHost.userId()).keySet()));
        click(groupRow(0).findViewById(R.id.delete_iv));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestHost.waitFor(() -> groupList().getCount() == 0);
        assertTrue(server.groups(TestHost.userId()).isEmpty());
        assertEquals(View.VISIBLE, groups.findViewById(R.id.empty_layout).getVisibility());
        // After its group is deleted, a synced contact's group id is set back to -1.
        assertEquals(List.of("-1"), rows(ContactSync.Contacts.contactsUri, "contact_group_id", "contact_name = 'Ann'"));
    }

    @Test
    public void pickerModeMarksIncomingGroupsAndReturnsTheChosenIds() throws Exception {
        for (int id = 7; id <= 8; id++) {
            ContentValues v = new ContentValues();
            v.put("group_id", id);
            v.put("group_name", id == 7 ? "Family" : "Work");
            v.put("group_count", 1);
            TestHost.app().getContentResolver().insert(GROUPS, v);
        }
        // The incoming selection holds id 7, wrapped with Parceler under groupList.
        ArrayList<com.melvanor.newsecurecall.model.addscheduler.Object> chosen = new ArrayList<>();
        chosen.add(new com.melvanor.newsecurecall.model.addscheduler.Object(7));
        Bundle bundle = new Bundle();
        bundle.putParcelable("groupList", Parcels.wrap(chosen));
        // EXTRA_SCHEDULE opens the list as a picker: no add button, no edit icons, and a checkbox
        // on each row.
        Intent intent = new Intent(TestHost.app(), GroupsActivity.class).putExtra("EXTRA_FROM_WHERE", "EXTRA_SCHEDULE").putExtras(bundle);
        openGroups(intent);
        assertEquals(View.GONE, groups.findViewById(R.id.add_group_icon).getVisibility());
        // Row 0 is Work (id 8) and row 1 is Family (id 7); only Family starts checked because its
        // id was passed in.
        View work = groupRow(0), family = groupRow(1);
        assertEquals(View.GONE, work.findViewById(R.id.edit_iv).getVisibility());
        assertFalse(((CheckBox) work.findViewById(R.id.groupCB)).isChecked());
        assertTrue(((CheckBox) family.findViewById(R.id.groupCB)).isChecked());
        // Clicking both checkboxes swaps the selection, so the result holds only id 8.
        work.findViewById(R.id.groupCB).performClick();
        family.findViewById(R.id.groupCB).performClick();
        click(groups, R.id.save_tb);
        assertEquals(Activity.RESULT_OK, shadowOf(groups).getResultCode());
        List<Integer> ids = Parcels.unwrap(delivered(shadowOf(groups).getResultIntent()).getParcelableExtra("groupList"));
        assertEquals(List.of(8), ids);
    }

    @Test
    public void contactPickerSelectsAllOrNoneFiltersAndReturnsItsSelection() throws Exception {
        // Opens the picker directly for group 0, in the mode used when picking members for a
        // group.
        ContactsActivity picker = openPicker(new Intent(TestHost.app(), ContactsActivity.class)
                .putExtra("EXTRA_GROUP_ID", 0).putExtra("from_where", "from_group"));
        assertEquals(3, contactRows(picker).getAdapter().getItemCount());
        ((SelectContactAdapter) contactRows(picker).getAdapter()).removeContact(0);
        click(contactRows(picker).findViewHolderForAdapterPosition(1).itemView);
        assertTrue(picker.contacts.get(1).isSelected());
        // Select all marks every contact; clear all then unmarks them before the filter part of
        // the test.
        picker.onMenuItemClick(new RoboMenuItem(R.id.item_select_all));
        assertTrue(picker.contacts.stream().allMatch(ContactModel::isSelected));
        picker.onMenuItemClick(new RoboMenuItem(R.id.item_clear_all));
        SearchView search = picker.findViewById(R.id.searchView);
        // The filter ignores case: "AR" matches only one of the three names, and that contact
        // takes filtered position 0.
        search.setQuery("AR", false);
        assertEquals(1, contactRows(picker).getAdapter().getItemCount());
        View carl = contactRows(picker).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Carl", ((TextView) carl.findViewById(R.id.contact_name)).getText().toString());
        click(carl);
        // Clearing the query shows all three rows again with the earlier tick kept; the first row
        // is then ticked as well.
        search.setQuery("", false);
        assertEquals(3, contactRows(picker).getAdapter().getItemCount());
        click(contactRows(picker).findViewHolderForAdapterPosition(0).itemView);
        search.setQuery("AR", false);
        // Saving while filtered still returns both ticked contacts, the hidden one included, in
        // list order, with the number as the phone row wrote it.
        click(picker, R.id.action_save);
        List<ContactModel> result = Parcels.unwrap(delivered(shadowOf(picker).getResultIntent()).getParcelableExtra("object"));
        assertEquals(2, result.size());
        assertEquals("Ann", result.get(0).getContactName());
        assertEquals("Carl", result.get(1).getContactName());
        assertEquals("5551230003", result.get(1).getContactNbr());
    }

    /** Taps the photo, grants what it asks as the host's permission screen would, and returns the chooser dialog. */
    private static Dialog chooser(CreateGroupActivityNew create) {
        // Tapping the photo requests permissions through an activity started for a result; the
        // answer marks each one as granted, because an int array starts as zeros and
        // PERMISSION_GRANTED is 0.
        click(create, R.id.group_image);
        ShadowActivity.IntentForResult request = shadowOf(create).getNextStartedActivityForResult();
        String[] asked = shadowOf(create).getLastRequestedPermission().requestedPermissions;
        shadowOf(create).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void photoFromGalleryOrCameraStaysWithTheGroupAndRemovingClearsIt() throws Exception {
        CreateGroupActivityNew create = openCreate();
        // While the group has no image, the chooser hides the option to clear it.
        assertEquals(View.GONE, chooser(create).findViewById(R.id.clearImage).getVisibility());
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        click(chooser(create).findViewById(R.id.Gallery));
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String fromGallery = create.getGroupImage();
        // The stored image URI points to a file holding the picked file's three bytes.
        assertEquals(3, new File(Uri.parse(fromGallery).getPath()).length());

        click(chooser(create).findViewById(R.id.Camera));
        Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
        // The camera writes to the EXTRA_OUTPUT file; the result arrives with no data intent and
        // is still taken as the new image, which replaces the gallery one.
        Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{4, 5});
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        String fromCamera = create.getGroupImage();
        assertNotEquals(fromGallery, fromCamera);
        assertEquals(2, new File(Uri.parse(fromCamera).getPath()).length());

        pick(create, 0);
        save(create, "Family");
        TestHost.waitFor(() -> groupList().getCount() == 1);
        click(groupRow(0).findViewById(R.id.edit_iv));
        CreateGroupActivityNew edit = open(CreateGroupActivityNew.class, shadowOf(groups).getNextStartedActivity());
        // Clearing the image on the saved group empties its value, deletes the camera file, and
        // hides the clear option again.
        click(chooser(edit).findViewById(R.id.clearImage));
        assertEquals("", edit.getGroupImage());
        assertFalse(new File(Uri.parse(fromCamera).getPath()).exists());
        assertEquals(View.GONE, chooser(edit).findViewById(R.id.clearImage).getVisibility());
    }

    /** Opens the add-contact dialog as the spam schedule's member sheet does, types a number and presses OK. */
    private static void addTyped(CreateSchedualActivity spam, String number, String countryIso) {
        // Created with the schedule activity, which receives the typed number when OK is pressed.
        AddContactDialog fragment = AddContactDialog.newInstance(spam);
        fragment.show(spam.getSupportFragmentManager(), "dialog");
        TestHost.idle();
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        // When a country is given, the dialog's country row starts a picker for a result, and its
        // answer is faked with that ISO code.
        if (countryIso != null) {
            click(dialog.findViewById(R.id.CountryRelativeLayout));
            ShadowActivity.IntentForResult countries = shadowOf(spam).getNextStartedActivityForResult();
            shadowOf(spam).receiveResult(countries.intent, Activity.RESULT_OK, new Intent().putExtra("country_iso", countryIso));
        }
        ((EditText) dialog.findViewById(R.id.enternumber_phone_number)).setText(number);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void addContactDialogAddsATypedNumberForTheChosenCountry() {
        // The schedule screen is opened with schedule id -1.
        CreateSchedualActivity spam = open(CreateSchedualActivity.class, new Intent(TestHost.app(), CreateSchedualActivity.class).putExtra("EXTRA_SCHEDULE_ID", -1));
        // An empty number only shows add_number; with no country chosen the default dial code is
        // +1, while GB gives +44 and strips the spaces: "7700 900123" becomes "+447700900123".
        addTyped(spam, "", null);
        assertTrue(shows(spam, R.string.add_number));
        addTyped(spam, "555 123 0009", null);
        addTyped(spam, "7700 900123", "GB");
        assertEquals("+15551230009", spam.members.get(0).getContactNbr());
        assertEquals("+447700900123", spam.members.get(1).getContactNbr());
    }

    @Test
    public void addContactDialogIsRecreatedWithItsActivity() {
        ActivityController<CreateSchedualActivity> spam = Robolectric.buildActivity(CreateSchedualActivity.class,
                delivered(new Intent(TestHost.app(), CreateSchedualActivity.class).putExtra("EXTRA_SCHEDULE_ID", -1))).setup();
        AddContactDialog.newInstance(spam.get()).show(spam.get().getSupportFragmentManager(), "dialog");
        TestHost.idle();
        // After the activity is recreated, the fragment manager restores the dialog under the same
        // tag, and it is showing again.
        spam.recreate();
        TestHost.idle();
        assertTrue(((AddContactDialog) spam.get().getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().isShowing());
    }
}
