/*
 * Lists the user's call schedules, with the spam schedule shown in its own panel above them. A
 * CursorLoader fills the list from the schedulers content provider with every row whose
 * idObjectType is not 5. loadSpamSchedule queries the idObjectType 5 row directly and fills a
 * fixed set of views. Each resume enqueues a GET_SCHEDULE request through APIService, and its
 * result comes back to onResult through the ResultDispatcher. The fetched schedules are written to
 * SchedulersTable and the spam panel is reloaded. The stored Settings spam flag decides whether
 * the spam panel shows and whether the empty layout may appear.
 */
package com.melvanor.newsecurecall.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.connectivity.APIService;
import com.melvanor.newsecurecall.model.StatusCode;
import com.melvanor.newsecurecall.model.getschedulesnew.Day;
import com.melvanor.newsecurecall.model.getschedulesnew.GetSchedulerResponse;
import com.melvanor.newsecurecall.model.getschedulesnew.Msisdn;
import com.melvanor.newsecurecall.model.userdata.Settings;

import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;

import unnamed.AppHelper;
import unnamed.ResultDispatcher;
import unnamed.ScheduleAdapter;
import unnamed.SchedulersTable;
import unnamed.SnackbarHelper;

public class ScheduleActivity extends BasicActivity implements
        ResultDispatcher.ResultListener, LoaderManager.LoaderCallbacks {

    /**
     * Handed to the ResultDispatcher built in onCreate, which reports request progress and results
     * to onResult.
     */
    Handler handler = new Handler();
    /**
     * Loaded in onCreate and read again by showSchedules to decide whether the empty layout may be
     * shown.
     */
    Settings settings;
    ProgressWheel progressWheel;
    RelativeLayout emptyLayout;
    ListView scheduleListView;
    ImageView addScheduleIcon;
    ScheduleAdapter scheduleAdapter;
    ResultDispatcher scheduleReceiver;
    RelativeLayout spamLayout;
    AppCompatTextView scheduleNameTv, monTv, tueTv, wedTv, thuTv, friTv, satTv, sunTv,
            scheduleMemberTv, weekdaysTv, weekendTv, alldaysTv;

    ImageView deleteIcon, editIcon;

    /**
     * ScheduleActivity_ViewBinding attaches this to the add_schedule_icon view; it opens the
     * schedule editor with no extras, so no existing schedule is passed.
     */
    @OnClick
    void OnClickAddSchedule() {
        startActivity(new Intent(this, CreateSchedualActivity.class));
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw Loader type hands over an Object, but onCreateLoader only ever builds a
        // CursorLoader, so the cast holds.
        showSchedules(loader, (Cursor) data);
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one after onCreate, so returning from the
        // editor fetches schedules again.
        requestSchedule();
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionback);

        // Results for requests that carry this receiver arrive in onResult.
        scheduleReceiver = new ResultDispatcher(handler);
        scheduleReceiver.setListener(this);
        progressWheel = findViewById(R.id.progress_wheel);
        emptyLayout = findViewById(R.id.empty_layout);
        scheduleListView = findViewById(R.id.scheduleRV);
        addScheduleIcon = findViewById(R.id.add_schedule_icon);
        // Loader id 1 with this activity as callbacks; the query itself is built in
        // onCreateLoader.
        getSupportLoaderManager().initLoader(1, null, this);

        spamLayout = findViewById(R.id.spam_layout);
        View spamDivider = findViewById(R.id.view1);

        // The Settings object is read under a fixed stored key and used below without a null
        // check, so one must already be stored before this screen opens.
        settings = (Settings) AppHelper.loadObject("pkso409510", this, Settings.class);

        // With spam active, the spam panel counts as content, so the empty layout is hidden even
        // if the list turns out empty.
        if (settings.getSpamActive()) {
            loadSpamSchedule();
            spamDivider.setVisibility(View.VISIBLE);
            spamLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            spamDivider.setVisibility(View.GONE);
            spamLayout.setVisibility(View.GONE);
        }
        // The guide shows only until "1" is stored under SHOWCASE_5, which showShowcase does
        // itself.
        if (!AppHelper.getStoredString(this, "SHOWCASE_5").equals("1"))
            showShowcase();
    }

    public void showShowcase() {
        // The flag is stored before the guide is built, so later onCreate calls skip it however
        // this one is dismissed.
        AppHelper.savePref(this, "1", "SHOWCASE_5");
        new GuideView.Builder(this)
                .setTitle(getString(R.string.showcase_add_schedule))
                .setGravity(Gravity.center)
                .setTitleTextSize(20)
                .setDismissType(DismissType.anywhere)
                .setTargetView(addScheduleIcon)
                .build()
                .show();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Excludes the spam schedule (idObjectType 5), which loadSpamSchedule shows separately,
        // and puts the highest scheduler_id first.
        String selection = "idObjectType<> 5";
        Uri uri = SchedulersTable.SchedulersContract.contentUri;
        String sortOrder = "scheduler_id DESC";
        return new CursorLoader(this, uri, null, selection, null, sortOrder);
    }

    @Override
    public void onLoaderReset(Loader loader) {}

    /**
     * A new adapter is built for each delivered cursor. The empty layout appears only when there
     * are no rows and spam is off; a null cursor is treated like an empty one.
     */
    public void showSchedules(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null) {
            // The return value is ignored; on an empty cursor it is false and the count check
            // below handles that case.
            cursor.moveToFirst();
            scheduleAdapter = new ScheduleAdapter(this, cursor);
            scheduleListView.setAdapter(scheduleAdapter);
            if (cursor.getCount() > 0)
                emptyLayout.setVisibility(View.GONE);
            else {
                if (!settings.getSpamActive())
                    emptyLayout.setVisibility(View.VISIBLE);
            }
        } else
        if (!settings.getSpamActive())
            emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    public void requestSchedule() {
        // No extras are sent; the action string is matched again in onResult to route the
        // response.
        APIService.enqueueRequest(this, null, scheduleReceiver, "action.GET_SCHEDULE");
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // As handled here, 0 shows the progress wheel, while 1 (success) and 2 (failure) hide it
        // and unwrap the Parcels payload stored under "object".
        switch (resultCode) {
            case 0:
                showProgress();
                break;
            case 1: {
                hideProgress();
                String action = resultData.getString("action");
                // The action extra is switched on directly, so a result without it makes this
                // switch throw NullPointerException.
                switch (action) {
                    case "action.GET_SCHEDULE":
                        GetSchedulerResponse getSchedulerResponse = Parcels.unwrap(resultData.getParcelable("object"));
                        SchedulersTable table = new SchedulersTable();
                        // The spam panel is filled by a direct query rather than by the loader, so
                        // it is reloaded right after the fetched rows are stored.
                        table.insertFetchedSchedulers(this, getSchedulerResponse.getScheduler());
                        loadSpamSchedule();
                        break;
                }
                break;
            }
            case 2: {
                hideProgress();
                String action = resultData.getString("action");
                switch (action) {
                    case "action.GET_SCHEDULE":
                    case "action.SET_ACCOUNT_SETTINGS":
                        // On failure, the payload is a StatusCode whose message is shown in an
                        // error snackbar.
                        StatusCode statusCode = Parcels.unwrap(resultData.getParcelable("object"));
                        SnackbarHelper.showErrorSnackbar(this, statusCode.getMessage());
                        break;
                }
                break;
            }
        }
    }

    void showProgress() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        progressWheel.setVisibility(View.GONE);
    }

    /**
     * Fills the spam panel from the first idObjectType 5 row, or shows "0" individuals with no
     * days when there is no row or the query returns null. The views are looked up here rather
     * than in onCreate, so hideAllDays and showDays work only after this has run at least once.
     */
    public void loadSpamSchedule() {
        scheduleNameTv = findViewById(R.id.schedule_name_tv);
        scheduleMemberTv = findViewById(R.id.schedule_member_tv);
        deleteIcon = findViewById(R.id.delete_iv);
        editIcon = findViewById(R.id.edit_iv);
        monTv = findViewById(R.id.mon);
        tueTv = findViewById(R.id.tue);
        wedTv = findViewById(R.id.wed);
        thuTv = findViewById(R.id.thu);
        friTv = findViewById(R.id.fri);
        satTv = findViewById(R.id.sat);
        sunTv = findViewById(R.id.sun);
        weekdaysTv = findViewById(R.id.weekdays);
        weekendTv = findViewById(R.id.weekend);
        alldaysTv = findViewById(R.id.alldays);

        Cursor cursor;
        for (int i = 0; i < 1; i++) {
            String selection = "idObjectType = 5";
            Uri uri = SchedulersTable.SchedulersContract.contentUri;
            cursor = getContentResolver().query(uri, null, selection, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String name = getString(R.string.spam_schedule);
                    scheduleNameTv.setText(name);
                    String storedMsisdns = cursor.getString(cursor.getColumnIndex("msisdn"));
                    List<Msisdn> msisdns = ScheduleAdapter.parseMsisdns(storedMsisdns);
                    String memberText = "";
                    // With no numbers, the member text is left as it was.
                    if (msisdns.size() > 0) {
                        memberText = AppHelper.lookupContactName(msisdns.get(0).getObject());
                        // Up to two contact names are shown, with "..." whenever there are two or
                        // more. For example, numbers [A, B, C] give "A, B...", and a single number
                        // A gives just "A".
                        if (msisdns.size() > 1)
                            memberText += ", " + AppHelper.lookupContactName(msisdns.get(1).getObject()) + "...";
                        scheduleMemberTv.setText(memberText);
                    }
                    List<Day> days = ScheduleAdapter.parseDays(cursor.getString(cursor.getColumnIndex("days")));
                    showDays(days);

                } else {
                    String name = getString(R.string.spam_schedule);
                    scheduleNameTv.setText(name);
                    String memberText = "0 " + getString(R.string.individuals);
                    scheduleMemberTv.setText(memberText);
                    hideAllDays();
                }
                // Closed in both branches once the row has been read, before any listeners are
                // set.
                cursor.close();
            } else {
                String name = getString(R.string.spam_schedule);
                scheduleNameTv.setText(name);
                String memberText = "0 " + getString(R.string.individuals);
                scheduleMemberTv.setText(memberText);
                hideAllDays();
            }
        }
        // Replaces any listener set by an earlier call. Id -1 is what the editor receives for the
        // spam schedule.
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScheduleActivity.this, CreateSchedualActivity.class);
                intent.putExtra("EXTRA_SCHEDULE_ID", -1);
                startActivity(intent);
            }
        });
        // The spam schedule gets no delete control on this screen.
        deleteIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows one group label or several single-day labels, in this order of precedence. All days is
     * shown for id 10 or all of 1–7. Weekdays is shown for id 8 or exactly 2–6 without 1 and 7,
     * and weekend for id 9 or 1 and 7 without 2–6. Otherwise each day gets its own label, with 2–6
     * as Mon–Fri, 7 as Sat and 1 as Sun. For example, {2,3,4,5,6,7} matches no group rule, so Mon
     * through Sat are shown one by one.
     */
    public void showDays(List<Day> days) {
        // Clears labels left by an earlier call so only this schedule's days remain visible.
        hideAllDays();
        // Used as a set of day ids, so duplicate days collapse into one entry.
        HashMap<Integer, Integer> dayList = new HashMap<Integer, Integer>();
        for (Day day : days) {
            dayList.put(day.getIdDay(), day.getIdDay());
        }

        if (dayList.containsKey(10) || (dayList.containsKey(2) && dayList.containsKey(3) && dayList.containsKey(4)
                && dayList.containsKey(5) && dayList.containsKey(6) && dayList.containsKey(7) && dayList.containsKey(1)))
            alldaysTv.setVisibility(View.VISIBLE);
        else if (dayList.containsKey(8) || (dayList.containsKey(2) && dayList.containsKey(3) && dayList.containsKey(4)
                && dayList.containsKey(5) && dayList.containsKey(6) && !dayList.containsKey(7) && !dayList.containsKey(1)))
            weekdaysTv.setVisibility(View.VISIBLE);
        else if (dayList.containsKey(9) || (dayList.containsKey(7) && dayList.containsKey(1)
                && !dayList.containsKey(2) && !dayList.containsKey(3) && !dayList.containsKey(4)
                && !dayList.containsKey(5) && !dayList.containsKey(6)))
            weekendTv.setVisibility(View.VISIBLE);
        else {
            if (dayList.containsKey(2)) {
                monTv.setVisibility(View.VISIBLE);
            }
            if (dayList.containsKey(3)) {
                tueTv.setVisibility(View.VISIBLE);
            }
            if (dayList.containsKey(4)) {
                wedTv.setVisibility(View.VISIBLE);
            }
            if (dayList.containsKey(5)) {
                thuTv.setVisibility(View.VISIBLE);
            }
            if (dayList.containsKey(6)) {
                friTv.setVisibility(View.VISIBLE);
            }
            if (dayList.containsKey(7)) {
                satTv.setVisibility(View.VISIBLE);
            }
            if (dayList.containsKey(1)) {
                sunTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides every group and single-day label; the fields are null until loadSpamSchedule has
     * looked them up.
     */
    public void hideAllDays() {
        alldaysTv.setVisibility(View.GONE);
        weekdaysTv.setVisibility(View.GONE);
        weekendTv.setVisibility(View.GONE);
        monTv.setVisibility(View.GONE);
        monTv.setVisibility(View.GONE);
        tueTv.setVisibility(View.GONE);
        wedTv.setVisibility(View.GONE);
        thuTv.setVisibility(View.GONE);
        friTv.setVisibility(View.GONE);
        satTv.setVisibility(View.GONE);
        sunTv.setVisibility(View.GONE);
    }

}
