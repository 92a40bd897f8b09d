/*
 * Runs the home screen against a stub server. Each test starts a fresh server, prepares it for the
 * number 15551230000 through TestHost.behindGate and installs an empty PhoneBook, and tearDown
 * stops the server. The first test puts a schedule on the server, runs the splash sync, opens
 * MainActivity with the intent the sync produced, and checks the shown schedule, the two-step
 * showcase guide and three links. The second test stores a Scheduler directly and checks how the
 * start and end times become 12-hour text.
 */
package com.melvanor.newsecurecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvanor.newsecurecall.connectivity.TestHost;
import com.melvanor.newsecurecall.model.userdata.Scheduler;
import com.melvanor.newsecurecall.ui.GroupsActivity;
import com.melvanor.newsecurecall.ui.ScheduleActivity;
import com.melvanor.newsecurecall.ui.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import stubserver.StubServer;
import unnamed.AppHelper;

/** The home screen as the startup sync opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        TestHost.behindGate(server, "15551230000");
        PhoneBook.install();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static GuideView guide(Activity activity) {
        // The guide is looked for only among the decor view's direct children; null means no guide
        // is showing.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof GuideView)
                return (GuideView) decor.getChildAt(i);
        return null;
    }

    private static String guideText(Activity activity) {
        // The guide's first child is expected to be the TextView that holds the current step's
        // text.
        return ((TextView) guide(activity).getChildAt(0)).getText().toString();
    }

    private static void assertOpens(Activity activity, int id, Class<?> screen) {
        // performClick runs the click listener synchronously, so the started intent can be read
        // right afterwards.
        activity.findViewById(id).performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsSyncedScheduleGuideAndLinks() {
        JsonObject schedule = new JsonObject();
        schedule.addProperty("schedulerName", "Work");
        schedule.addProperty("startTime", "08:00");
        schedule.addProperty("endTime", "17:30");
        schedule.addProperty("idObjectType", 1);
        schedule.addProperty("idUserCategory", 2);
        // The schedule is stored under key 1 for the test user before the sync runs, so the sync
        // downloads it.
        server.schedules(TestHost.userId()).put(1, schedule);
        Intent home = shadowOf(SplashActivityTest.startSync()).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("Work", text(main, R.id.main_day_setting));
        // 08:00 to 17:30 becomes 8:00 AM - 5:30 PM: hours are not zero-padded, and 17 turns into 5
        // PM.
        assertEquals("8:00 AM - 5:30 PM", text(main, R.id.main_time_setting));
        assertEquals("Groups", text(main, R.id.main_group_setting));
        assertEquals("Blacklist", text(main, R.id.main_individual_setting));

        assertEquals(main.getString(R.string.showcase_schedule), guideText(main));
        // Each click moves the guide on: first the schedule step, then the group step, and after
        // that it is gone.
        guide(main).performClick();
        assertEquals(main.getString(R.string.showcase_group), guideText(main));
        guide(main).performClick();
        assertNull(guide(main));

        assertOpens(main, R.id.settings_iv, SettingsActivity.class);
        assertOpens(main, R.id.group_rl, GroupsActivity.class);
        assertOpens(main, R.id.schedule_rl, ScheduleActivity.class);

        // A second launch with the same intent must not show the guide again.
        assertNull(guide(Robolectric.buildActivity(MainActivity.class, home).setup().get()));
    }

    private static String shownTimes(String start, String end) {
        Scheduler scheduler = new Scheduler();
        scheduler.setStartTime(start);
        scheduler.setEndTime(end);
        // The Scheduler is written straight to key pksi456123, so no server call is involved, and
        // a new MainActivity reads it from there.
        AppHelper.saveObject(scheduler, "pksi456123", TestHost.app());
        return text(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.main_time_setting);
    }

    @Test
    public void timesTurnTo12HourText() {
        // 00:05 shows as 12:05 AM and noon stays 12:00 PM, while 13:09 becomes 1:09 PM.
        assertEquals("12:05 AM - 12:00 PM", shownTimes("00:05", "12:00"));
        assertEquals("11:59 AM - 1:09 PM", shownTimes("11:59", "13:09"));
    }
}
