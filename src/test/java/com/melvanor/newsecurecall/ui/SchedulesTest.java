/*
 * Drives the schedule screens end to end against a local stub server. setUp starts the server for
 * a fixed number, and send pushes one request through APIService and its queued services, leaving
 * the result bundle in last. Tests build ScheduleActivity and CreateSchedualActivity with
 * Robolectric, click views, and feed picker results back through the shadow activities. They then
 * check the JSON the server received, the rows in the schedulers provider and what the screens
 * show. syncedGroup has to run before a list screen that needs groups or settings, because it
 * fills the groups table and stored settings the way the startup sync would.
 */
package com.melvanor.newsecurecall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.connectivity.APIService;
import com.melvanor.newsecurecall.connectivity.TestHost;
import com.melvanor.newsecurecall.model.AddGroupRequest;
import com.melvanor.newsecurecall.model.AddGroupRsp;
import com.melvanor.newsecurecall.model.GetUserDataRequest;
import com.melvanor.newsecurecall.model.ContactModel;
import com.melvanor.newsecurecall.model.MSISDN;
import com.melvanor.newsecurecall.model.userdata.GetUserDataRsp;
import com.melvanor.newsecurecall.registration.EnterNumberActivity;
import com.nispok.snackbar.SnackbarManager;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;
import unnamed.AppHelper;
import unnamed.ContactSync;
import unnamed.GroupsTable;
import unnamed.ResultDispatcher;
import unnamed.ScheduleAdapter;
import unnamed.SchedulersTable;

/** Jobs 20-23: the schedules list, creating and editing a schedule, the spam schedule, the countries picker. */
@RunWith(RobolectricTestRunner.class)
public class SchedulesTest {

    /**
     * A fresh server for each test, stopped in tearDown so that schedules and settings never carry
     * over between tests.
     */
    private StubServer server;
    /**
     * Data bundle of the most recent send; each call overwrites it, so callers unwrap it before
     * sending again.
     */
    private Bundle last;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        TestHost.behindGate(server, "15551230000");
        // Android creates the manifest's providers at start, Robolectric on first use.
        TestHost.app().getContentResolver().query(ContactSync.Contacts.contactsUri, null, null, null, null).close();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(Object request, String action) {
        // The dispatcher posts to the main looper, and runServices runs the queued APIService
        // work. Callers read last as soon as send returns, so they rely on both having finished by
        // then.
        ResultDispatcher dispatcher = new ResultDispatcher(new Handler(Looper.getMainLooper()));
        // Only the data bundle is kept; the result code is dropped.
        dispatcher.setListener((code, data) -> last = data);
        APIService.enqueueRequest(TestHost.app(), Parcels.wrap(request), dispatcher, action);
        TestHost.runServices();
    }

    /** A group made at the server, then what the startup sync caches from the user data: groups and settings. */
    private int syncedGroup() {
        AddGroupRequest group = new AddGroupRequest();
        group.setGroupName("Family");
        MSISDN member = new MSISDN();
        member.setMSISDN("15551239999");
        group.setMSISDNS(List.of(member));
        // The group is added on the server first, so its id comes back in AddGroupRsp and is
        // already part of the user data fetched next.
        send(group, "action.ADD_GROUP");
        int id = ((AddGroupRsp) Parcels.unwrap(last.getParcelable("object"))).getIdGroup();
        // The fetch has to follow the add: in the other order data.getGroups() would not contain
        // the new group.
        send(new GetUserDataRequest(), "action.GET_USERDATA");
        GetUserDataRsp data = Parcels.unwrap(last.getParcelable("object"));
        // These two writes copy what the startup sync stores: groups go into the groups table and
        // settings are saved under this key, and the schedule screens read both.
        new GroupsTable().insertGroups(TestHost.app(), data.getGroups());
        AppHelper.saveObject(data.getSettings(), "pkso409510", TestHost.app());
        // The server's id is returned so a test can hand it back through the group picker result
        // and match it in the schedule that is sent.
        return id;
    }

    /**
     * The generic return lets callers assign the view to any View subtype without a cast; a wrong
     * type fails with ClassCastException at the assignment.
     */
    private static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void click(Activity a, int id) {
        view(a, id).performClick();
        // Idling after every click lets posted work such as dialogs, fragment transactions and
        // snackbars run before the next step or assertion.
        TestHost.idle();
    }

    private static String snackbar() {
        // Reads the snackbar that SnackbarManager is showing now; the call fails if none is
        // showing.
        return SnackbarManager.getCurrentSnackbar().getText().toString();
    }

    /** The user picks a time in the dialog the screen opened and presses OK. */
    private static void pickTime(Activity a, int timeView, int hour, int minute) {
        click(a, timeView);
        // The tag must match the one the screen uses when it shows the picker, otherwise dialog is
        // null.
        TimePickerDialog dialog = (TimePickerDialog) a.getFragmentManager().findFragmentByTag("Set Time");
        View root = dialog.getDialog().getWindow().getDecorView();
        ((RadialPickerLayout) root.findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker)).setTime(new Timepoint(hour, minute));
        root.findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        TestHost.idle();
    }

    private static Cursor rows(String where) {
        // A null selection returns every schedule row; callers close the cursor with
        // try-with-resources.
        return TestHost.app().getContentResolver().query(SchedulersTable.SchedulersContract.contentUri, null, where, null, null);
    }

    @Test
    public void createdScheduleIsSentStoredListedAndReopened() throws Exception {
        // Spam is switched off on the server before the sync, so the spam header stays hidden and
        // the list opens empty.
        server.settings(TestHost.userId()).addProperty("isSpamActive", false);
        int group = syncedGroup();
        ActivityController<ScheduleActivity> list = Robolectric.buildActivity(ScheduleActivity.class,
                new Intent(TestHost.app(), ScheduleActivity.class)).setup();
        // Runs the load requests the screen starts on creation before its empty state is checked.
        TestHost.runServices();
        ScheduleActivity schedules = list.get();
        TestHost.waitFor(() -> view(schedules, R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(schedules, R.id.spam_layout).getVisibility());
        click(schedules, R.id.add_schedule_icon);
        // The add icon starts the editor with a plain startActivity, so the intent is taken from
        // the shadow and the editor is built from it by hand.
        Intent open = shadowOf(schedules).getNextStartedActivity();
        CreateSchedualActivity create = Robolectric.buildActivity(CreateSchedualActivity.class, open).setup().get();

        ((TextView) view(create, R.id.name)).setText("Evenings");
        // The type chooser opens here and the white box is picked; the ids asserted in the sent
        // JSON below follow from these choices and the group pick.
        click(create, R.id.selected_type);
        click(create, R.id.white_cb);
        pickTime(create, R.id.start_time, 21, 30);
        pickTime(create, R.id.end_time, 23, 5);
        // 21:30 is shown in 12-hour form as "9:30 PM", while the server receives "21:30".
        assertEquals("9:30 PM", ((TextView) view(create, R.id.start_time)).getText().toString());
        click(create, R.id.group_image);
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(GroupsActivity.class.getName(), pick.getComponent().getClassName());
        // EXTRA_FROM_WHERE tells the group picker that a schedule opened it.
        assertEquals("EXTRA_SCHEDULE", pick.getStringExtra("EXTRA_FROM_WHERE"));
        Bundle chosen = new Bundle();
        // The result carries a wrapped list of plain group ids under "groupList".
        chosen.putParcelable("groupList", Parcels.wrap(new ArrayList<>(List.of(group))));
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtras(chosen));
        click(create, R.id.toolbar_save);
        // Saving sends the schedule through APIService; runServices completes that request before
        // the server's copy is read.
        TestHost.runServices();
        assertTrue(create.isFinishing());

        // The server holds exactly one schedule for this user, so the first value is the one just
        // saved.
        JsonObject sent = server.schedules(TestHost.userId()).values().iterator().next();
        assertEquals("Evenings", sent.get("schedulerName").getAsString());
        assertEquals("21:30", sent.get("startTime").getAsString());
        assertEquals(1, sent.get("idObjectType").getAsInt());
        assertEquals(1, sent.get("idUserCategory").getAsInt());
        assertEquals(group, sent.getAsJsonArray("objects").get(0).getAsJsonObject().get("Object").getAsInt());
        // No day box was touched, yet the first day sent is code 8, the weekdays code from
        // dayCodesAndTheirLabels: the editor starts with Monday to Friday ticked, as the reopened
        // editor's Friday and Sunday boxes confirm.
        assertEquals("8", sent.getAsJsonArray("days").get(0).getAsJsonObject().get("day").getAsString());
        try (Cursor c = rows(null)) {
            // Saving also writes one row to the local schedulers provider.
            assertEquals(1, c.getCount());
        }

        // Pausing and resuming makes the list reload, which is how the new schedule reaches the
        // list view.
        list.pause().resume();
        TestHost.runServices();
        ListView listView = view(schedules, R.id.scheduleRV);
        TestHost.waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        // Under Robolectric a ListView has no child views until populateItems lays out the adapter
        // rows.
        shadowOf(listView).populateItems();
        assertEquals("Evenings", ((TextView) listView.getChildAt(0).findViewById(R.id.schedule_name_tv)).getText().toString());
        assertEquals(View.GONE, view(schedules, R.id.empty_layout).getVisibility());

        // Tapping the row opens the editor for that schedule; the checks below show that name,
        // type, times, days and groups all come back from the stored data.
        listView.getChildAt(0).performClick();
        CreateSchedualActivity edit = Robolectric.buildActivity(CreateSchedualActivity.class,
                shadowOf(schedules).getNextStartedActivity()).setup().get();
        assertEquals("Evenings", ((TextView) view(edit, R.id.name)).getText().toString());
        assertTrue(((AppCompatCheckBox) view(edit, R.id.white_cb)).isChecked());
        assertEquals("9:30 PM", ((TextView) view(edit, R.id.start_time)).getText().toString());
        assertEquals("11:05 PM", ((TextView) view(edit, R.id.end_time)).getText().toString());
        assertTrue(((AppCompatCheckBox) view(edit, R.id.friday_cb)).isChecked());
        assertFalse(((AppCompatCheckBox) view(edit, R.id.sunday_cb)).isChecked());
        // The group icon's selected state shows that groups are chosen.
        assertTrue(view(edit, R.id.group_image).isSelected());
        click(edit, R.id.group_image);
        // On reopening, the picker receives the stored choice as addscheduler.Object entries
        // instead of plain ids, under the same "groupList" key.
        List<com.melvanor.newsecurecall.model.addscheduler.Object> groups = Parcels.unwrap(
                shadowOf(edit).getNextStartedActivityForResult().intent.getParcelableExtra("groupList"));
        assertEquals(group, (int) groups.get(0).getIdObject());
    }

    @Test
    public void validationMessagesComeInOrder() {
        // Each save stops at the first failing check, so fixing one field at a time shows the
        // messages in the editor's order: applicable-to, type, PIN, name, then days.
        CreateSchedualActivity create = Robolectric.buildActivity(CreateSchedualActivity.class,
                new Intent(TestHost.app(), CreateSchedualActivity.class)).setup().get();
        click(create, R.id.toolbar_save);
        assertEquals(create.getString(R.string.applicable_to_missing), snackbar());
        click(create, R.id.private_number_image);
        click(create, R.id.toolbar_save);
        assertEquals(create.getString(R.string.select_schedule_type), snackbar());
        click(create, R.id.selected_type);
        click(create, R.id.grey_cb);
        // Picking the grey box shows the PIN field, and the PIN then becomes required.
        assertEquals(View.VISIBLE, view(create, R.id.pin_layout).getVisibility());
        click(create, R.id.toolbar_save);
        assertEquals(create.getString(R.string.pincode_missing), snackbar());
        ((TextView) view(create, R.id.pin)).setText("1234");
        ((TextView) view(create, R.id.name)).setText("Ab");
        click(create, R.id.toolbar_save);
        // "Ab" gets the name message while "Abc" passes below, so a name needs at least three
        // characters.
        assertEquals(create.getString(R.string.enter_valid_name), snackbar());
        ((TextView) view(create, R.id.name)).setText("Abc");
        // Monday to Friday start out ticked, so clicking each one unticks it and leaves no day
        // selected.
        for (int day : new int[]{R.id.monday_cb, R.id.tuesday_cb, R.id.wednesday_cb, R.id.thursday_cb, R.id.friday_cb})
            click(create, day);
        click(create, R.id.toolbar_save);
        assertEquals(create.getString(R.string.choose_days), snackbar());
        // None of the refused saves reached the server.
        assertTrue(server.schedules(TestHost.userId()).isEmpty());
    }

    @Test
    public void spamScheduleIsEditedThenReset() throws Exception {
        // Unlike the first test, spam stays as the server has it, so the spam header is visible.
        syncedGroup();
        ActivityController<ScheduleActivity> list = Robolectric.buildActivity(ScheduleActivity.class,
                new Intent(TestHost.app(), ScheduleActivity.class)).setup();
        TestHost.runServices();
        ScheduleActivity schedules = list.get();
        assertEquals(View.VISIBLE, view(schedules, R.id.spam_layout).getVisibility());
        // With no members yet, the header shows the count 0.
        assertEquals("0 " + schedules.getString(R.string.individuals), ((TextView) view(schedules, R.id.schedule_member_tv)).getText().toString());

        click(schedules, R.id.edit_iv);
        Intent open = shadowOf(schedules).getNextStartedActivity();
        // The spam schedule is opened with id -1 instead of a row id.
        assertEquals(-1, open.getIntExtra("EXTRA_SCHEDULE_ID", 0));
        CreateSchedualActivity spam = Robolectric.buildActivity(CreateSchedualActivity.class, open).setup().get();
        assertEquals(schedules.getString(R.string.spam_schedule), ((TextView) view(spam, R.id.name)).getText().toString());
        click(spam, R.id.selected_type);
        click(spam, R.id.black_cb);
        click(spam, R.id.saturday_cb);
        click(spam, R.id.sunday_cb);
        click(spam, R.id.toolbar_save);
        // A black-list spam schedule with no members is refused.
        assertEquals(spam.getString(R.string.please_add_members), snackbar());
        click(spam, R.id.members_title);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.add_from_phonebook_tv).performClick();
        Intent pick = shadowOf(spam).getNextStartedActivityForResult().intent;
        assertEquals(ContactsActivity.class.getName(), pick.getComponent().getClassName());
        Bundle chosen = new Bundle();
        // The contacts result is a wrapped ContactModel list under "object".
        chosen.putParcelable("object", Parcels.wrap(new ArrayList<>(List.of(new ContactModel("Ann", "15551230001", false)))));
        shadowOf(spam).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtras(chosen));
        click(spam, R.id.toolbar_save);
        TestHost.runServices();
        assertTrue(spam.isFinishing());
        JsonObject sent = server.schedules(TestHost.userId()).values().iterator().next();
        // The spam schedule is sent with idObjectType 5 and its members as msisdn entries, not as
        // group objects.
        assertEquals(5, sent.get("idObjectType").getAsInt());
        assertEquals("15551230001", sent.getAsJsonArray("msisdn").get(0).getAsJsonObject().get("msisdn").getAsString());

        list.pause().resume();
        TestHost.runServices();
        // With one member, the header shows that member's number instead of a count.
        assertEquals("15551230001", ((TextView) view(schedules, R.id.schedule_member_tv)).getText().toString());
        assertEquals(View.VISIBLE, view(schedules, R.id.weekend).getVisibility());
        // what the spam header queries is closed again (Android's CloseGuard keeps where each open one was opened)
        schedules.loadSpamSchedule();
        Set<?> guards = ReflectionHelpers.getStaticField(ShadowCloseGuard.class, "openCloseGuards");
        // The scan holds the lock on the static set so the set cannot change while it is read.
        synchronized (guards) {
            for (Throwable opened : ShadowCloseGuard.getErrors())
                assertFalse(Arrays.toString(opened.getStackTrace()).contains("loadSpamSchedule"));
        }
        click(schedules, R.id.edit_iv);
        CreateSchedualActivity reset = Robolectric.buildActivity(CreateSchedualActivity.class,
                shadowOf(schedules).getNextStartedActivity()).setup().get();
        // Reopening restores the black-list type and the one saved member.
        assertEquals(reset.getString(R.string.blacklist), ((TextView) view(reset, R.id.selected_type)).getText().toString());
        RecyclerView members = view(reset, R.id.membersRV);
        assertEquals(1, members.getAdapter().getItemCount());
        // Removing the only member and saving asks for confirmation; the negative button dismisses
        // it and nothing is sent.
        members.getChildAt(0).findViewById(R.id.remove_member_iv).performClick();
        click(reset, R.id.toolbar_save);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // the phone book picker returning nobody empties the members the same way
        click(reset, R.id.members_title);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.add_from_phonebook_tv).performClick();
        // The same bundle is reused, with "object" replaced by an empty list.
        chosen.putParcelable("object", Parcels.wrap(new ArrayList<ContactModel>()));
        shadowOf(reset).receiveResult(shadowOf(reset).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtras(chosen));
        click(reset, R.id.toolbar_save);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the spam schedule: the server has none left and no local row with
        // idObjectType 5 remains.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitFor(reset::isFinishing);
        assertTrue(server.schedules(TestHost.userId()).isEmpty());
        try (Cursor c = rows("idObjectType = 5")) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void countriesPickerFiltersAndReturnsTheChosen() throws Exception {
        CreateSchedualActivity create = Robolectric.buildActivity(CreateSchedualActivity.class,
                new Intent(TestHost.app(), CreateSchedualActivity.class)).setup().get();
        click(create, R.id.country_image);
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        ScheduleCountriesActivity countries = Robolectric.buildActivity(ScheduleCountriesActivity.class, pick).setup().get();
        ListView listView = view(countries, R.id.countriesListView);
        // Full row count before filtering, used later to check that clearing the search restores
        // every row.
        int all = listView.getCount();
        TextView search = view(countries, R.id.country_name_et);
        // "united" matches three countries; positions 1 and 2 of that filtered list are then
        // ticked.
        search.setText("united");
        TestHost.waitFor(() -> listView.getCount() == 3);
        listView.performItemClick(null, 1, 1);
        listView.performItemClick(null, 2, 2);
        // typing on while the search hides a chosen country keeps it chosen
        search.setText("united s");
        TestHost.waitFor(() -> listView.getCount() == 1 && listView.isItemChecked(0));
        search.setText("united st");
        TestHost.waitFor(() -> listView.isItemChecked(0));
        search.setText("");
        TestHost.waitFor(() -> listView.getCount() == all);
        // After the search is cleared, only the two ticked countries remain checked.
        assertEquals(2, listView.getCheckedItemCount());
        shadowOf(countries).clickMenuItem(R.id.action_save);
        Intent result = shadowOf(countries).getResultIntent();
        List<String> codes = Parcels.unwrap(result.getParcelableExtra("countrylist"));
        // The result carries dialing codes, not ISO names, in this order: "44" then "1".
        assertEquals(List.of("44", "1"), codes);

        // Passing the result back marks the country icon selected, and the next picker opens with
        // those codes preselected.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, result);
        assertTrue(view(create, R.id.country_image).isSelected());
        click(create, R.id.country_image);
        ScheduleCountriesActivity again = Robolectric.buildActivity(ScheduleCountriesActivity.class,
                shadowOf(create).getNextStartedActivityForResult().intent).setup().get();
        ListView preselected = view(again, R.id.countriesListView);
        // Rows follow EnterNumberActivity.countryIsos, so an ISO code's index in that array is its
        // row in the unfiltered list.
        assertTrue(preselected.isItemChecked(java.util.Arrays.asList(EnterNumberActivity.countryIsos).indexOf("GB")));
        assertTrue(preselected.isItemChecked(java.util.Arrays.asList(EnterNumberActivity.countryIsos).indexOf("CA")));
        assertFalse(preselected.isItemChecked(java.util.Arrays.asList(EnterNumberActivity.countryIsos).indexOf("DE")));
        // saved while the search hides some of them, all chosen countries come back
        ((TextView) view(again, R.id.country_name_et)).setText("kingdom");
        TestHost.waitFor(() -> preselected.getCount() == 1 && preselected.isItemChecked(0));
        shadowOf(again).clickMenuItem(R.id.action_save);
        List<String> kept = Parcels.unwrap(shadowOf(again).getResultIntent().getParcelableExtra("countrylist"));
        assertTrue(kept.contains("44") && kept.contains("1"));
    }

    @Test
    public void dayCodesAndTheirLabels() {
        syncedGroup();
        ScheduleActivity schedules = Robolectric.buildActivity(ScheduleActivity.class,
                new Intent(TestHost.app(), ScheduleActivity.class)).setup().get();
        CreateSchedualActivity create = Robolectric.buildActivity(CreateSchedualActivity.class,
                new Intent(TestHost.app(), CreateSchedualActivity.class)).setup().get();
        int[] boxes = {R.id.sunday_cb, R.id.monday_cb, R.id.tuesday_cb, R.id.wednesday_cb, R.id.thursday_cb, R.id.friday_cb, R.id.saturday_cb};
        int[] labels = {R.id.sun, R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat, R.id.weekdays, R.id.weekend, R.id.alldays};
        // checked days (1 Sunday .. 7 Saturday), the codes sent, the labels shown (single days 1-7, weekdays 8, weekend 9, all 10)
        Object[][] cases = {{"23456", "8", "8"}, {"17", "9", "9"}, {"1234567", "8$$9$$10", "10"}, {"27", "2$$7", "27"}, {"4", "4", "4"}};
        // Each case ticks boxes, joins the codes the editor would send with "$$", parses them back
        // into the list screen, then reads which labels are visible. For "27" (Monday and
        // Saturday), "2$$7" is sent and the mon and sat labels show, giving "27". For all seven
        // days, "8$$9$$10" is sent but only the all-days label shows.
        for (Object[] c : cases) {
            for (int i = 0; i < 7; i++)
                ((AppCompatCheckBox) view(create, boxes[i])).setChecked(((String) c[0]).contains("" + (i + 1)));
            StringBuilder codes = new StringBuilder();
            for (com.melvanor.newsecurecall.model.addscheduler.Day d : create.collectSelectedDays())
                codes.append(codes.length() > 0 ? "$$" : "").append(d.getDay());
            assertEquals(c[0] + " sends", c[1], codes.toString());
            schedules.showDays(ScheduleAdapter.parseDays(codes.toString()));
            StringBuilder shown = new StringBuilder();
            // Label index i maps to the digit i + 1, so the last label, all days, adds "10".
            for (int i = 0; i < labels.length; i++)
                if (view(schedules, labels[i]).getVisibility() == View.VISIBLE)
                    shown.append(i + 1 == 10 ? "10" : "" + (i + 1));
            assertEquals(c[0] + " shows", c[2], shown.toString());
        }
    }
}
