/*
 * Builds the screen for creating or editing a list schedule: a name, a category (white, black or
 * grey with a PIN), a time window or an all-day flag, weekdays, and a target (groups, contacts,
 * countries, private numbers, everyone, or the member list of the spam schedule). onCreate picks
 * one of three modes from the EXTRA_SCHEDULE_ID extra. For edits it reads the stored row from the
 * schedulers content provider into a Scheduler and into the activity's own lists, then replays it
 * onto the checkboxes. Picker activities return through onActivityResult, and each picker result
 * clears the other two target lists. Saving runs validateInput, builds an AddSchedulerRequest and
 * enqueues it through APIService; ResultDispatcher then calls onResult, which stores the server id
 * locally and closes the screen, while a separate encrypted delete call resets the spam schedule
 * when its member list is emptied.
 */
package com.melvanor.newsecurecall.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.melvanor.newsecurecall.ApplicationContext;
import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.connectivity.APIService;
import com.melvanor.newsecurecall.model.ContactModel;
import com.melvanor.newsecurecall.model.StatusCode;
import com.melvanor.newsecurecall.model.addscheduler.AddSchedulerRequest;
import com.melvanor.newsecurecall.model.addscheduler.AddSchedulerResponse;
import com.melvanor.newsecurecall.model.addscheduler.Day;
import com.melvanor.newsecurecall.model.addscheduler.Msisdn;
import com.melvanor.newsecurecall.model.getschedulesnew.Scheduler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import unnamed.AddContactDialog;
import unnamed.ApiHelper;
import unnamed.ApiService;
import unnamed.AesCrypto;
import unnamed.AppHelper;
import unnamed.ContactSync;
import unnamed.GroupsTable;
import unnamed.MemberListAdapter;
import unnamed.ResultDispatcher;
import unnamed.SchedulerIdBody;
import unnamed.SchedulersTable;
import unnamed.SnackbarHelper;
import unnamed.StatusResponse;

/**
 * Listens to three sources: ResultDispatcher for the save request's start and outcome, the time
 * picker for chosen times, and the members adapter for taps that remove a member.
 */
public class CreateSchedualActivity extends BasicActivity implements ResultDispatcher.ResultListener, TimePickerDialog.OnTimeSetListener, MemberListAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_save)
    AppCompatTextView toolbarSave;

    @BindView(R.id.membersRv)
    RecyclerView membersRv;
    @BindView(R.id.schedule_type_layout)
    LinearLayout scheduleTypeLayout;
    @BindView(R.id.selected_type)
    AppCompatTextView selectedType;
    @BindView(R.id.name)
    AppCompatEditText name;
    @BindView(R.id.scheduleScrollView)
    ScrollView scheduleScrollView;
    @BindView(R.id.greyCB)
    AppCompatCheckBox greyCB;
    @BindView(R.id.whiteCB)
    AppCompatCheckBox whiteCB;
    @BindView(R.id.blackCB)
    AppCompatCheckBox blackCB;
    @BindView(R.id.timeLayout)
    LinearLayout timeLayout;
    @BindView(R.id.start_time)
    AppCompatTextView startTime;
    @BindView(R.id.startTimeTXT)
    AppCompatTextView startTimeTXT;
    @BindView(R.id.endTime)
    AppCompatTextView endTime;
    @BindView(R.id.endTimeTXT)
    AppCompatTextView endTimeTXT;
    @BindView(R.id.allDaysCB)
    AppCompatCheckBox allDaysCB;
    @BindView(R.id.applicableAllDaysCB)
    AppCompatCheckBox applicableAllDaysCB;
    @BindView(R.id.country_image)
    Button countryImage;
    @BindView(R.id.individual_image)
    Button individualImage;
    @BindView(R.id.group_image)
    Button groupImage;
    @BindView(R.id.mondayCB)
    AppCompatCheckBox mondayCB;
    @BindView(R.id.tuesdayCB)
    AppCompatCheckBox tuesdayCB;
    @BindView(R.id.wednesdayCB)
    AppCompatCheckBox wednesdayCB;
    @BindView(R.id.thursdayCB)
    AppCompatCheckBox thursdayCB;
    @BindView(R.id.fridayCB)
    AppCompatCheckBox fridayCB;
    @BindView(R.id.saturdayCB)
    AppCompatCheckBox saturdayCB;
    @BindView(R.id.sundayCB)
    AppCompatCheckBox sundayCB;
    @BindView(R.id.typeLayout)
    LinearLayout typeLayout;
    @BindView(R.id.applicable_to_layout)
    LinearLayout applicableToLayout;
    @BindView(R.id.days_layout)
    LinearLayout daysLayout;
    @BindView(R.id.tillTXT)
    AppCompatTextView tillTXT;

    /**
     * Replaced by a new Dialog on every showProgress call; hideProgress dismisses whichever one
     * was created last.
     */
    Dialog progressDialog;
    private GuideView guideView;

    /**
     * List category sent as idUserCategory: 1 whitelist, 2 blacklist, 3 greylist, and 0 while no
     * box is checked, which validateInput rejects.
     */
    private int scheduleType = 0;
    /**
     * Target kind sent as idObjectType: 1 groups, 2 contacts, 3 countries, 4 everyone, 5 spam
     * member list, 6 private numbers, and 0 for none, which validateInput rejects. The choosers
     * set it before launching a picker, and onActivityResult puts it back to 0 when the picker
     * returns nothing.
     */
    private int objectType = 0;

    @BindView(R.id.pin_layout)
    LinearLayout pinLayout;
    @BindView(R.id.pinET)
    AppCompatEditText pinET;

    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;

    /**
     * Contacts shown in the spam member list. The adapter holds this same list, so every change
     * must be followed by notifyDataSetChanged. Its order matches msisdns so that onItemClick can
     * remove both entries by one position.
     */
    List<ContactModel> members = new ArrayList<>();
    /**
     * Created along with the activity on the UI thread and handed to ResultDispatcher.
     */
    Handler handler = new Handler();
    /**
     * Tells onTimeSet which of the two times the open picker belongs to.
     */
    boolean isStartPicker = false;
    boolean timeChanged = false;
    /**
     * True while the all-day box is checked; the time pickers then return early and validateInput
     * skips the time checks.
     */
    boolean allDayApplied = false;
    /**
     * True while the applies-to-all box is checked; the group, contact and country choosers then
     * return early.
     */
    boolean applicableToAll = false;
    private GuideView.Builder showcaseBuilder;
    /**
     * Times kept as hour:minute text and sent with the request. onTimeSet writes them without zero
     * padding, so 9:05 is stored as "9:5".
     */
    String startTimeValue = "00:00";
    String endTimeValue = "12:00";
    @BindView(R.id.private_number_image)
    Button privateNumberImage;

    /**
     * -1 opens the spam schedule, a positive value edits that stored schedule, and anything else
     * creates a new one. loadSpamSchedule overwrites -1 with the stored id when a spam row exists.
     */
    int scheduleId = 0;

    /**
     * The stored schedule read by loadSchedule or loadSpamSchedule. It stays null for a new
     * schedule, and validateInput uses that to tell a new spam list from an existing one.
     */
    Scheduler scheduler;
    /**
     * Request-side lists, filled both by the parse helpers from stored data and by picker results;
     * saveSchedule sends them as they stand.
     */
    List<Msisdn> msisdns = new ArrayList<>();
    List<Day> days = new ArrayList<>();
    List<com.melvanor.newsecurecall.model.addscheduler.Object> countryObjects = new ArrayList<>();
    List<com.melvanor.newsecurecall.model.addscheduler.Object> groupObjects = new ArrayList<>();

    @BindView(R.id.membersTitle)
    AppCompatTextView membersTitle;
    @BindView(R.id.membersLayout)
    LinearLayout membersLayout;
    BottomSheetDialog memberSheet;
    MemberListAdapter membersAdapter;
    ResultDispatcher requestDispatcher;
    /**
     * Kept after saveSchedule so that onResult can attach the server id and write this same
     * request into the local table.
     */
    AddSchedulerRequest schedulerRequest;

    ApiService apiService;
    Call<String> call;

    /**
     * Used by startShowcaseTimer only as a one-shot 500 ms delay.
     */
    CountDownTimer countDownTimer = null;

    @OnClick(R.id.start_time_layout)
    void openStartPicker() {
        // While all-day is on, the times are dimmed and the picker is not opened.
        if (allDayApplied) {
            return;
        }
        isStartPicker = true;
        showTimePicker();
    }

    @OnClick(R.id.end_time_layout)
    void openEndPicker() {
        if (allDayApplied) {
            return;
        }
        isStartPicker = false;
        showTimePicker();
    }

    @OnClick(R.id.toolbar_save)
    void save() {
        // validateInput shows a snackbar and returns false at the first rule that fails, so
        // nothing is sent until every rule passes.
        if (validateInput()) saveSchedule();
    }

    @OnClick(R.id.group_chooser_layout)
    void groupButtonSelected() {
        if (applicableToAll) {
            return;
        }
        // Set before launching so that a returned selection lights the right icon;
        // onActivityResult resets it to 0 if the picker returns no data.
        objectType = 1;

        if (groupObjects != null) {
            Bundle bundle = new Bundle();
            // The current group selection goes to the picker wrapped with Parcels, and the result
            // comes back under request code 112.
            bundle.putParcelable("groupList", Parcels.wrap(groupObjects));
            Intent intent = new Intent(CreateSchedualActivity.this, GroupsActivity.class);
            intent.putExtra("EXTRA_FROM_WHERE", "EXTRA_SCHEDULE");
            intent.putExtras(bundle);
            startActivityForResult(intent, 112);
        }
    }

    @OnClick(R.id.individual_chooser_layout)
    void individualButtonSelected() {
        if (applicableToAll) {
            return;
        }
        objectType = 2;
        Intent intent = new Intent(CreateSchedualActivity.this, ContactsActivity.class);
        intent.putExtra("from_where", "from_schedule");
        // The current numbers are passed under msisdnlist, and the picked contacts return under
        // request code 110.
        intent.putParcelableArrayListExtra("msisdnlist", (ArrayList) msisdns);
        startActivityForResult(intent, 110);
    }

    @OnClick(R.id.country_chooser_layout)
    void countryButtonSelected() {
        if (applicableToAll) {
            return;
        }
        objectType = 3;

        if (countryObjects != null) {
            Bundle bundle = new Bundle();
            // The result comes back under request code 111 as a list of country code strings.
            bundle.putParcelable("countrylist", Parcels.wrap(countryObjects));
            Intent intent = new Intent(CreateSchedualActivity.this, ScheduleCountriesActivity.class);
            intent.putExtra("EXTRA_FROM_WHERE", "FROM_SCHEDULE");
            intent.putExtras(bundle);
            startActivityForResult(intent, 111);
        }
    }

    @OnClick(R.id.private_numbers_chooser_layout)
    void privateNumberSelected() {
        // Works as a toggle: all four target icons are cleared first. A tap while objectType is
        // already 6 leaves it at 0; any other tap makes it 6 and lights only this icon. Unlike the
        // other three choosers, this one does not check applicableToAll.
        countryImage.setSelected(false);
        individualImage.setSelected(false);
        privateNumberImage.setSelected(false);
        groupImage.setSelected(false);

        if (objectType == 6) {
            privateNumberImage.setSelected(false);
            objectType = 0;
        } else {
            privateNumberImage.setSelected(true);
            objectType = 6;
        }
    }

    @OnClick(R.id.type_chooser_layout)
    void expandView() {
        // Visibility decides the direction. animateCollapse ends by setting GONE, so the next tap
        // expands the section again.
        if (typeLayout.getVisibility() != View.VISIBLE) {
            animateExpand(typeLayout);
        } else {
            animateCollapse(typeLayout);
        }
    }

    @OnClick(R.id.add_members_btn)
    void addMembers() {
        showMemberChooser();
    }

    private String getNameText() {
        return name.getText().toString().trim();
    }

    /**
     * Grows the view from 1 px to its measured height, and on the final frame hands the height
     * back to WRAP_CONTENT so later content changes can still resize it. The duration is one
     * millisecond per dp: a 300 px target at density 2 runs for 150 ms.
     */
    private void animateExpand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final int targetHeight = v.getMeasuredHeight();
        // The view starts near zero height before it becomes visible, so the first frame does not
        // appear at full size.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks the view from its current measured height to zero and marks it GONE on the last
     * frame. Before the first layout pass the measured height is 0, so the call from onCreate gets
     * a zero duration and simply hides the section.
     */
    private void animateCollapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(a);
    }

    /**
     * The checked box sets scheduleType, and with none checked no type is chosen. The PIN field is
     * shown here for greylist, while the PIN layout is toggled by the checkbox listener.
     */
    private void updateSelectedType() {
        if (blackCB.isChecked()) {
            scheduleType = 2;
            selectedType.setText(getString(R.string.blacklist));
        } else if (greyCB.isChecked()) {
            scheduleType = 3;
            selectedType.setText(getString(R.string.greylist));
            pinET.setVisibility(View.VISIBLE);
        } else if (whiteCB.isChecked()) {
            scheduleType = 1;
            selectedType.setText(getString(R.string.whitelist));
        } else {
            scheduleType = 0;
            selectedType.setText("");
        }
        // Every choice, including clearing all boxes, closes the type section again.
        animateCollapse(typeLayout);
    }

    /**
     * Must run after ButterKnife.bind and before any stored schedule is replayed, because
     * populateFromScheduler relies on these listeners firing from its setChecked calls.
     */
    private void setupCheckListeners() {
        // PIN entry starts hidden; only the greylist box makes it visible.
        pinLayout.setVisibility(View.GONE);
        // Makes the three list-type boxes act like a radio group: all are cleared, then the
        // clicked box is restored to its own state. Clearing the other boxes re-enters this
        // listener for them. CompoundButton does not re-broadcast for the box that is already
        // broadcasting, so restoring it here does not loop. Unchecking the only checked box leaves
        // none checked and no type chosen.
        CompoundButton.OnCheckedChangeListener listTypeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                greyCB.setChecked(false);
                whiteCB.setChecked(false);
                blackCB.setChecked(false);
                buttonView.setChecked(isChecked);
                pinLayout.setVisibility(greyCB.isChecked() ? View.VISIBLE : View.GONE);
                updateSelectedType();
            }
        };

        // Dims the whole time row to 30% while all-day is checked and records the flag that blocks
        // the pickers; unchecking restores full opacity.
        CompoundButton.OnCheckedChangeListener timeLayoutListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    startTimeTXT.setAlpha(0.3f);
                    endTimeTXT.setAlpha(0.3f);
                    startTime.setAlpha(0.3f);
                    endTime.setAlpha(0.3f);
                    tillTXT.setAlpha(0.3f);
                    allDayApplied = true;
                } else {
                    startTimeTXT.setAlpha(1.0f);
                    endTimeTXT.setAlpha(1.0f);
                    startTime.setAlpha(1.0f);
                    endTime.setAlpha(1.0f);
                    tillTXT.setAlpha(1.0f);
                    allDayApplied = false;
                }
            }
        };

        CompoundButton.OnCheckedChangeListener allDaysListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                allDaysCB.setOnCheckedChangeListener(null);
                allDaysCB.setOnCheckedChangeListener(timeLayoutListener);
            }
        };

        // Checking selects objectType 4 and dims the choosers. Unchecking drops objectType back to
        // 0, so a new target must be picked before saving; the target icons are left as they were.
        CompoundButton.OnCheckedChangeListener applicableListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    applicableToLayout.setAlpha(.3f);
                    applicableToAll = true;
                    objectType = 4;
                } else {
                    applicableToLayout.setAlpha(1.0f);
                    applicableToAll = false;
                    objectType = 0;
                }
            }
        };

        // One shared listener on the three list boxes gives them radio-group behaviour.
        greyCB.setOnCheckedChangeListener(listTypeListener);
        whiteCB.setOnCheckedChangeListener(listTypeListener);
        blackCB.setOnCheckedChangeListener(listTypeListener);
        allDaysCB.setOnCheckedChangeListener(timeLayoutListener);
        applicableAllDaysCB.setOnCheckedChangeListener(applicableListener);

        mondayCB.setOnCheckedChangeListener(allDaysListener);
        tuesdayCB.setOnCheckedChangeListener(allDaysListener);
        wednesdayCB.setOnCheckedChangeListener(allDaysListener);
        thursdayCB.setOnCheckedChangeListener(allDaysListener);
        fridayCB.setOnCheckedChangeListener(allDaysListener);
        saturdayCB.setOnCheckedChangeListener(allDaysListener);
        sundayCB.setOnCheckedChangeListener(allDaysListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_schedual);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Results of the enqueued save request come back to onResult through this dispatcher.
        requestDispatcher = new ResultDispatcher(handler);
        requestDispatcher.setListener(this);
        apiService = ApiHelper.createApiService();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionback);
        // Without extras scheduleId stays 0, which means a new schedule.
        if (getIntent().getExtras() != null)
            scheduleId = getIntent().getExtras().getInt("EXTRA_SCHEDULE_ID", 0);

        // Every step below uses the bound views, so binding must come first.
        ButterKnife.bind(this);
        name.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        animateCollapse(typeLayout);
        setupCheckListeners();
        onPostInitialize();

        // Spam mode: read the single spam row, if there is one, then lock the name and show the
        // member list.
        if (scheduleId == -1) {
            loadSpamSchedule();
            setupSpamMode();
        } else if (scheduleId > 0) {
            // Edit mode: loadSchedule fills scheduler. A stored spam schedule opened by its id is
            // shown in spam mode as well.
            loadSchedule(scheduleId);
            if (scheduler.getIdObjectType() == 5) {
                setupSpamMode();
            } else {
                populateFromScheduler();
            }
        } else {
            // A new schedule starts with Monday to Friday checked.
            mondayCB.setChecked(true);
            tuesdayCB.setChecked(true);
            wednesdayCB.setChecked(true);
            thursdayCB.setChecked(true);
            fridayCB.setChecked(true);
        }

        // The save showcase runs only once, because showSaveShowcase stores 1 under SHOWCASE_2
        // straight away; its last step leads into the start-time showcase.
        if (!AppHelper.getStoredString(this, "SHOWCASE_2").equals("1"))
            showSaveShowcase();
    }

    void scrollToTop() {
        // The scroll is posted so it runs after pending layout, and the timer then waits 500 ms
        // before the next guide.
        scheduleScrollView.post(new Runnable() {
            public void run() {
                scheduleScrollView.fullScroll(View.FOCUS_UP);
            }
        });
        startShowcaseTimer();
    }

    void startShowcaseTimer() {
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showStartShowcase();
            }
        };
        countDownTimer.start();
    }

    /**
     * Second guide sequence: start time, then list type, then name. Each dismiss is matched on the
     * dismissed view's id, the shared builder is retargeted, and a new GuideView is built and
     * shown. Dismissing the name step ends the chain.
     */
    void showStartShowcase() {
        showcaseBuilder = new GuideView.Builder(CreateSchedualActivity.this)
                .setTitle(getString(R.string.showcase_choose_time_schedule))
                .setGravity(Gravity.center)
                .setTitleTextSize(20)
                .setDismissType(DismissType.anywhere)
                .setTargetView(startTime);

        showcaseBuilder.setGuideListener(new GuideListener() {
            @Override
            public void onDismiss(View v) {
                // The switch uses the id of the target just dismissed; each case retargets the
                // shared builder before the new guide is built below the switch.
                switch (v.getId()) {
                    case R.id.start_time:
                        showcaseBuilder.setTitle(getString(R.string.showcase_choose_list_schedule));
                        showcaseBuilder
                                .setTargetView(scheduleTypeLayout)
                                .build();
                        break;
                    case R.id.schedule_type_layout:
                        showcaseBuilder.setTitle(getString(R.string.showcase_schedule_name));
                        showcaseBuilder
                                .setTargetView(name)
                                .build();
                        break;
                    case R.id.name:
                        // the name step is the last one
                        return;
                }
                guideView = showcaseBuilder.build();
                guideView.show();

            }
        });
        guideView = showcaseBuilder.build();
        guideView.show();
    }

    /**
     * First guide sequence: save button, then the applies-to section, then the days. The
     * preference is written before anything is shown, so the guide is not offered again even if
     * the user leaves part way through.
     */
    public void showSaveShowcase() {
        scheduleScrollView.post(new Runnable() {
            public void run() {
                scheduleScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        AppHelper.savePref(this, "1", "SHOWCASE_2");
        showcaseBuilder = new GuideView.Builder(CreateSchedualActivity.this)
                .setTitle(getString(R.string.showcase_save_schedule))
                .setGravity(Gravity.center)
                .setTitleTextSize(20)
                .setDismissType(DismissType.anywhere)
                .setTargetView(toolbarSave);

        showcaseBuilder.setGuideListener(new GuideListener() {
            @Override
            public void onDismiss(View v) {
                switch (v.getId()) {
                    case R.id.toolbar_save:
                        showcaseBuilder.setTitle(getString(R.string.showcase_criterias_schedule));
                        showcaseBuilder
                                .setTargetView(applicableToLayout)
                                .build();
                        break;

                    case R.id.applicable_to_layout:
                        showcaseBuilder.setTitle(getString(R.string.showcase_choose_days_schedule));
                        showcaseBuilder
                                .setTargetView(daysLayout)
                                .build();
                        break;
                    case R.id.days_layout:
                        // continue with the second showcase after scrolling back up
                        scrollToTop();
                        return;
                }
                guideView = showcaseBuilder.build();
                guideView.show();
            }
        });
        guideView = showcaseBuilder.build();
        guideView.show();
    }

    /**
     * Replays a stored schedule onto the form. Setting checkboxes here fires the listeners from
     * setupCheckListeners, and those listeners also update scheduleType, allDayApplied and
     * objectType.
     */
    public void populateFromScheduler() {
        if (scheduler.getSchedulerName() != null) {
            name.setText(scheduler.getSchedulerName());
        }

        // The category is stored as text. A value other than 1, 2 or 3 leaves the type unset, and
        // a non-numeric value throws NumberFormatException.
        switch (Integer.parseInt(scheduler.getIdUserCatagory())) {
            case 1:
                scheduleType = 1;
                selectedType.setText(getString(R.string.whitelist));
                whiteCB.setChecked(true);
                break;
            case 2:
                scheduleType = 2;
                selectedType.setText(getString(R.string.blacklist));
                blackCB.setChecked(true);
                break;
            case 3:
                scheduleType = 3;
                selectedType.setText(getString(R.string.greylist));
                pinET.setVisibility(View.VISIBLE);
                pinET.setText(scheduler.getPinCode());
                greyCB.setChecked(true);
                break;
        }

        // The all-day flag is accepted as "true" in any letter case or as "1". Checking allDaysCB
        // sets allDayApplied through its listener.
        if (scheduler.getApplicableAllDay().equalsIgnoreCase("true") || scheduler.getApplicableAllDay().equalsIgnoreCase("1")) {
            startTimeTXT.setAlpha(0.3f);
            endTimeTXT.setAlpha(0.3f);
            startTime.setAlpha(0.3f);
            endTime.setAlpha(0.3f);
            tillTXT.setAlpha(0.3f);
            allDaysCB.setChecked(true);
        } else {
            allDayApplied = true;

            startTimeTXT.setAlpha(1.0f);
            endTimeTXT.setAlpha(1.0f);
            startTime.setAlpha(1.0f);
            endTime.setAlpha(1.0f);
            tillTXT.setAlpha(1.0f);
            allDayApplied = false;

            // Stored times are split on the colon and shown in 12-hour form, so "14:30" is
            // displayed as 2:30 PM.
            startTimeValue = scheduler.getStartTime();
            endTimeValue = scheduler.getEndTime();
            formatTime(Integer.parseInt(scheduler.getStartTime().split(":")[0]), Integer.parseInt(scheduler.getStartTime().split(":")[1]), startTime);
            formatTime(Integer.parseInt(scheduler.getEndTime().split(":")[0]), Integer.parseInt(scheduler.getEndTime().split(":")[1]), endTime);
        }

        // Day codes: 1 to 7 are Sunday to Saturday, 8 checks Monday to Friday, 9 Saturday and
        // Sunday, and 10 all seven. Codes combine, so a stored list of 8 and 7 checks every day
        // except Sunday.
        for (int i = 0; i < scheduler.getDays().size(); i++) {
            switch (scheduler.getDays().get(i).getIdDay()) {
                case 1:
                    sundayCB.setChecked(true);
                    break;
                case 2:
                    mondayCB.setChecked(true);
                    break;
                case 3:
                    tuesdayCB.setChecked(true);
                    break;
                case 4:
                    wednesdayCB.setChecked(true);
                    break;
                case 5:
                    thursdayCB.setChecked(true);
                    break;
                case 6:
                    fridayCB.setChecked(true);
                    break;
                case 7:
                    saturdayCB.setChecked(true);
                    break;
                case 8:
                    mondayCB.setChecked(true);
                    tuesdayCB.setChecked(true);
                    wednesdayCB.setChecked(true);
                    thursdayCB.setChecked(true);
                    fridayCB.setChecked(true);
                    break;
                case 9:
                    saturdayCB.setChecked(true);
                    sundayCB.setChecked(true);
                    break;
                case 10:
                    mondayCB.setChecked(true);
                    tuesdayCB.setChecked(true);
                    wednesdayCB.setChecked(true);
                    thursdayCB.setChecked(true);
                    fridayCB.setChecked(true);
                    saturdayCB.setChecked(true);
                    sundayCB.setChecked(true);
                    break;
            }
        }
        // Restores the target icon and objectType. For 4, checking applicableAllDaysCB also dims
        // the choosers through its listener. Code 5 is handled by setupSpamMode instead.
        switch (scheduler.getIdObjectType()) {
            case 1:
                applicableAllDaysCB.setChecked(false);
                applicableToLayout.setAlpha(1.0f);
                applicableToAll = false;

                countryImage.setSelected(false);
                individualImage.setSelected(false);
                groupImage.setSelected(true);
                privateNumberImage.setSelected(false);
                objectType = 1;
                break;
            case 2:
                applicableAllDaysCB.setChecked(false);
                applicableToLayout.setAlpha(1.0f);
                applicableToAll = false;

                countryImage.setSelected(false);
                individualImage.setSelected(true);
                groupImage.setSelected(false);
                privateNumberImage.setSelected(false);
                objectType = 2;
                break;
            case 3:
                applicableAllDaysCB.setChecked(false);
                applicableToLayout.setAlpha(1.0f);
                applicableToAll = false;

                countryImage.setSelected(true);
                individualImage.setSelected(false);
                groupImage.setSelected(false);
                privateNumberImage.setSelected(false);
                objectType = 3;
                break;
            case 4:
                applicableAllDaysCB.setChecked(true);
                applicableToLayout.setAlpha(0.3f);
                applicableToAll = true;
                objectType = 4;
                break;

            case 6:
                applicableAllDaysCB.setChecked(false);
                applicableToLayout.setAlpha(1.0f);
                applicableToAll = false;

                countryImage.setSelected(false);
                individualImage.setSelected(false);
                groupImage.setSelected(false);
                privateNumberImage.setSelected(true);
                objectType = 6;
                break;

        }
    }

    /**
     * Reads the row with this scheduler_id from the schedulers content provider into a new
     * Scheduler. If several rows match, the last one wins. The parse helpers also append to the
     * activity's days, msisdns and country or group lists as they go.
     */
    public void loadSchedule(int scheduleId) {
        Uri uri = SchedulersTable.SchedulersContract.contentUri;
        // The id is an int, so the concatenated selection holds only digits.
        String where = "scheduler_id = " + scheduleId;
        Cursor cursor = getContentResolver().query(uri, null, where, null, null);

        if (cursor.moveToFirst()) {
            do {
                int idScheduler = cursor.getInt(cursor.getColumnIndex("scheduler_id"));
                int idObjectType = cursor.getInt(cursor.getColumnIndex("idObjectType"));
                String schedulerName = cursor.getString(cursor.getColumnIndex("scheduler_name"));

                int idUserCategory = cursor.getInt(cursor.getColumnIndex("idUserCategory"));
                String applicableAllDay = cursor.getString(cursor.getColumnIndex("applicableAllDay"));

                String schedulerStartTime = cursor.getString(cursor.getColumnIndex("scheduler_start_time"));
                String schedulerEndTime = cursor.getString(cursor.getColumnIndex("scheduler_end_time"));
                String pinCode = cursor.getString(cursor.getColumnIndex("pincode"));
                String days = cursor.getString(cursor.getColumnIndex("days"));
                String objects = cursor.getString(cursor.getColumnIndex("objects"));
                String msisdn = cursor.getString(cursor.getColumnIndex("msisdn"));

                scheduler = new Scheduler();

                scheduler.setIdScheduler(idScheduler);
                scheduler.setSchedulerName(schedulerName);
                scheduler.setApplicableAllDay(applicableAllDay);
                scheduler.setStartTime(schedulerStartTime);
                scheduler.setEndTime(schedulerEndTime);
                scheduler.setIdObjectType(idObjectType);
                scheduler.setIdUserCatagory("" + idUserCategory);
                scheduler.setDays(parseDays(days));
                scheduler.setMsisdn(parseMsisdns(msisdn));

                List<com.melvanor.newsecurecall.model.getschedulesnew.Object> storedObjects = parseObjects(objects, idObjectType);
                scheduler.setObjects(storedObjects);
                scheduler.setPinCode(pinCode);
                // For group targets, groupObjects is then rebuilt from the groups table.
                if (idObjectType == 1) {
                    loadGroupIds(storedObjects);
                }

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Stored lists use "$$" as the separator: "2$$3$$" splits into "2" and "3", because
     * String.split drops trailing empty strings. Returns the model Day list for the Scheduler and
     * also appends request-side Day objects to the days field.
     */
    public List<com.melvanor.newsecurecall.model.getschedulesnew.Day> parseDays(String value) {
        List<com.melvanor.newsecurecall.model.getschedulesnew.Day> dayList = new ArrayList<>();
        String[] dayListString = value.split("\\$\\$");
        for (int i = 0; i < dayListString.length; i++) {
            if (!dayListString[i].equals("")) {
                dayList.add(new com.melvanor.newsecurecall.model.getschedulesnew.Day(Integer.valueOf(dayListString[i])));
            }
            days.add(new Day(dayListString[i]));
        }
        return dayList;
    }

    /**
     * Empty segments are skipped. Each number goes both into the returned list and into msisdns,
     * so the form starts with the stored numbers.
     */
    public List<com.melvanor.newsecurecall.model.getschedulesnew.Msisdn> parseMsisdns(String value) {
        List<com.melvanor.newsecurecall.model.getschedulesnew.Msisdn> msisdnArray = new ArrayList<>();
        String[] msisdnListString = value.split("\\$\\$");
        for (int i = 0; i < msisdnListString.length; i++) {
            if (!msisdnListString[i].equals("")) {
                msisdnArray.add(new com.melvanor.newsecurecall.model.getschedulesnew.Msisdn(msisdnListString[i]));
                msisdns.add(new Msisdn(msisdnListString[i]));
            }
        }
        return msisdnArray;
    }

    /**
     * Every non-empty segment stays in the returned list even when its numeric parse fails,
     * because the add comes before parseInt. Only segments that parse as integers reach
     * groupObjects or countryObjects.
     */
    public List<com.melvanor.newsecurecall.model.getschedulesnew.Object> parseObjects(String value, int idObjectType) {
        List<com.melvanor.newsecurecall.model.getschedulesnew.Object> objectList = new ArrayList<>();
        String[] objectListString = value.split("\\$\\$");
        for (int i = 0; i < objectListString.length; i++) {
            if (!objectListString[i].equals("")) {
                try {
                    objectList.add(new com.melvanor.newsecurecall.model.getschedulesnew.Object(objectListString[i]));
                    if (idObjectType == 1) {
                        groupObjects.add(new com.melvanor.newsecurecall.model.addscheduler.Object(Integer.parseInt(objectListString[i])));
                    } else if (idObjectType == 3) {
                        countryObjects.add(new com.melvanor.newsecurecall.model.addscheduler.Object(Integer.parseInt(objectListString[i])));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return objectList;
    }

    /**
     * Opens a 24-hour picker preset to the current time; onTimeSet applies the result to the field
     * chosen by isStartPicker.
     */
    public void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar
                .getTime().getHours(), calendar.getTime().getMinutes(), true);
        timePickerDialog.show(getFragmentManager(), "Set Time");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home arrow: goes back, then calls GroupsActivity.setAllGroupsSelected with 0, as the
            // save path and the picker results also do.
            case android.R.id.home: {
                this.onBackPressed();
                GroupsActivity.setAllGroupsSelected(this, 0);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        if (isStartPicker) {
            startTimeValue = hourOfDay + ":" + minute;
            formatTime(hourOfDay, minute, startTime);
        } else {
            endTimeValue = hourOfDay + ":" + minute;
            formatTime(hourOfDay, minute, endTime);
        }

        timeChanged = true;
    }

    /**
     * Converts 24-hour values into a 12-hour label: 0 becomes 12 AM, 12 stays 12 PM, and 13
     * becomes 1 PM. Minutes below 10 get a leading zero, so (9, 5) shows as 9:05 AM.
     */
    private void formatTime(int hour, int minute, AppCompatTextView textView) {
        String amPm;
        if (hour > 12) {
            hour -= 12;
            amPm = "PM";
        } else if (hour == 0) {
            hour += 12;
            amPm = "AM";
        } else if (hour == 12)
            amPm = "PM";
        else
            amPm = "AM";

        String minValue = minute < 10 ? "0" + minute : String.valueOf(minute);
        textView.setText(hour + ":" + minValue + " " + amPm);
    }

    /**
     * Copies the form state into a new AddSchedulerRequest and enqueues it. No network work
     * happens here; the outcome arrives later in onResult.
     */
    public void saveSchedule() {
        schedulerRequest = new AddSchedulerRequest();
        schedulerRequest.setSchedulerName(getNameText());
        schedulerRequest.setApplicableAllDay(allDayApplied);
        schedulerRequest.setStartTime(startTimeValue);
        schedulerRequest.setEndTime(endTimeValue);
        schedulerRequest.setPinCode(pinET.getText().toString());
        schedulerRequest.setIdObjectType(objectType);
        // The spam-mode marker -1 is sent as 0. Once loadSpamSchedule has found a stored row,
        // scheduleId already holds that row's real id.
        schedulerRequest.setIdScheduler(scheduleId == -1 ? 0 : scheduleId);
        schedulerRequest.setIdUserCategory(scheduleType);
        // msisdns is sent whatever the objectType; the country and group picker results clear it
        // when those targets are chosen.
        schedulerRequest.setMsisdn(msisdns);

        // Only group and country targets carry ids; every other type sends an empty object list.
        if (objectType == 1) {
            schedulerRequest.setObjects(groupObjects);
        } else if (objectType == 3) {
            schedulerRequest.setObjects(countryObjects);
        } else {
            schedulerRequest.setObjects(new ArrayList<com.melvanor.newsecurecall.model.addscheduler.Object>());
        }

        schedulerRequest.setDays(collectSelectedDays());
        // The action string is the key that onResult switches on.
        APIService.enqueueRequest(this, Parcels.wrap(schedulerRequest), requestDispatcher, "action.ADD_SCHEDULE");
    }

    // day codes: 1-7 single days (Sunday first), 8 weekdays, 9 weekend, 10 every day
    public List<Day> collectSelectedDays() {
        // Rebuilds the shared days field in place and returns it, so each call, including the one
        // in validateInput, replaces the previous result. Group codes are added first and suppress
        // the single days they cover: Monday to Saturday gives 8 then 7, and all seven days give
        // 8, 9 and 10 with no single days.
        boolean weekdays = false;
        boolean weekend = false;
        boolean everyday = false;
        days.clear();

        if (mondayCB.isChecked() && tuesdayCB.isChecked() && wednesdayCB.isChecked() && thursdayCB.isChecked() && fridayCB.isChecked()) {
            weekdays = true;
            days.add(new Day("8"));
        }

        if (sundayCB.isChecked() && saturdayCB.isChecked()) {
            weekend = true;
            days.add(new Day("9"));
        }

        if (sundayCB.isChecked() && saturdayCB.isChecked() && mondayCB.isChecked() && tuesdayCB.isChecked()
                && wednesdayCB.isChecked() && thursdayCB.isChecked() && fridayCB.isChecked()) {
            everyday = true;
            days.add(new Day("10"));
        }

        if (!everyday) {
            if (sundayCB.isChecked() && weekend == false)
                days.add(new Day("1"));

            if (mondayCB.isChecked() && weekdays == false)
                days.add(new Day("2"));

            if (tuesdayCB.isChecked() && weekdays == false)
                days.add(new Day("3"));

            if (wednesdayCB.isChecked() && weekdays == false)
                days.add(new Day("4"));

            if (thursdayCB.isChecked() && weekdays == false)
                days.add(new Day("5"));

            if (fridayCB.isChecked() && weekdays == false)
                days.add(new Day("6"));

            if (saturdayCB.isChecked() && weekend == false)
                days.add(new Day("7"));
        }

        return days;
    }

    public boolean validateInput() {

        // Checks in this order: a target, both times unless all-day is on, a category with a PIN
        // for greylist, a trimmed name of at least 3 characters, spam members, and at least one
        // day. The first failure shows a snackbar and returns false, so "ab" as a name stops the
        // save.
        if (objectType == 0) {
            SnackbarHelper.showErrorSnackbar(this, getString(R.string.applicable_to_missing));
            return false;
        }

        if (allDayApplied == false) {
            if (startTimeValue.equals("")) {
                SnackbarHelper.showErrorSnackbar(this, getString(R.string.missing_start_time));
                return false;
            }
            if (endTimeValue.equals("")) {
                SnackbarHelper.showErrorSnackbar(this, getString(R.string.missing_start_time));
                return false;
            }
        }

        if (scheduleType == 3) {
            if (pinET.getText().toString().equals("")) {
                SnackbarHelper.showErrorSnackbar(this, getString(R.string.pincode_missing));
                return false;
            }
        } else if (scheduleType == 0) {
            SnackbarHelper.showErrorSnackbar(this, getString(R.string.select_schedule_type));
            return false;
        }

        if (getNameText().length() < 3) {
            SnackbarHelper.showErrorSnackbar(this, getString(R.string.enter_valid_name));
            return false;
        }

        // An empty spam list on a new schedule asks for members; on a stored schedule it offers to
        // reset the spam settings by deleting the schedule.
        if (objectType == 5 && msisdns.size() == 0) {
            if (scheduler == null) {
                SnackbarHelper.showErrorSnackbar(this, getString(R.string.please_add_members));
            } else {
                confirmResetDialog(this);
            }
            return false;
        }

        if (getNameText().length() < 3) {
            SnackbarHelper.showErrorSnackbar(this, getString(R.string.enter_valid_name));
            return false;
        }

        // collectSelectedDays refreshes days here as well, before saveSchedule calls it again.
        if (collectSelectedDays().size() == 0) {
            SnackbarHelper.showErrorSnackbar(this, getString(R.string.choose_days));
            return false;
        }

        return true;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 1: {
                hideProgress();

                String action = resultData.getString("action");
                switch (action) {
                    case "action.ADD_SCHEDULE": {
                        AddSchedulerResponse response = Parcels.unwrap(resultData.getParcelable("object"));
                        // The server id replaces the one that was sent, so a new schedule is
                        // stored locally under the id the server assigned.
                        schedulerRequest.setIdScheduler(response.getIdScheduler());
                        List<AddSchedulerRequest> list = new ArrayList<>();
                        list.add(schedulerRequest);
                        new SchedulersTable().insertSchedulers(this, list);
                        GroupsActivity.setAllGroupsSelected(this, 0);
                        finish();
                        break;
                    }
                }
                break;
            }
            case 2: {
                hideProgress();
                String action = resultData.getString("action");
                switch (action) {
                    case "action.ADD_SCHEDULE": {
                        StatusCode code = Parcels.unwrap(resultData.getParcelable("object"));
                        // The server's message is shown and the form stays open for another try.
                        SnackbarHelper.showErrorSnackbar(this, code.getMessage());
                        break;
                    }
                }
                break;
            }

            case 0: {
                showProgress();
                break;
            }
        }
    }

    /**
     * While the dialog is up the save action is hidden, so it cannot be pressed again until
     * hideProgress restores it. Back can cancel the dialog; a touch outside cannot.
     */
    void showProgress() {
        progressDialog = new Dialog(this, R.style.ThemeDialogCustom);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.progressbar_view);
        progressDialog.show();
        toolbarSave.setVisibility(View.GONE);
    }

    void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        toolbarSave.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                if (data != null) {
                    // The previous numbers are dropped as soon as data arrives, even if the
                    // returned list then turns out to be empty.
                    msisdns.clear();
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        List<ContactModel> contacts = Parcels.unwrap(bundle.getParcelable("object"));

                        if (contacts.size() > 0) {
                            for (int i = 0; i < contacts.size(); i++) {
                                // Numbers whose leading digits form a known calling code are kept
                                // as digits without the +. Other numbers are formatted with the
                                // value stored under pkci0301, and fall back to the raw digits if
                                // the result is not a valid number.
                                if (isInternationalNumber(contacts.get(i).getContactNbr())) {
                                    msisdns.add(new Msisdn(contacts.get(i).getContactNbr().replace("+", "")));
                                } else {

                                    String formattedNumber = AppHelper.formatNumber(this, contacts.get(i).getContactNbr().replace("+", ""), AppHelper.getStoredString(this, "pkci0301"));
                                    if (!AppHelper.isValidPhoneNumber(formattedNumber)) {
                                        formattedNumber = contacts.get(i).getContactNbr().replace("+", "");
                                    }

                                    msisdns.add(new Msisdn(formattedNumber));
                                }
                                // Choosing contacts drops any country or group target.
                                countryObjects.clear();
                                groupObjects.clear();
                                GroupsActivity.setAllGroupsSelected(this, 0);
                            }
                            updateObjectImage(requestCode);
                        } else {
                            // An empty pick clears the target and turns its icon off.
                            objectType = 0;
                            updateObjectImage(requestCode);
                        }
                    }
                } else {
                    objectType = 0;
                }
                break;

            case 111:
                if (data != null) {
                    countryObjects.clear();
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ArrayList<String> countryCodes = Parcels.unwrap(bundle.getParcelable("countrylist"));
                        if (countryCodes.size() > 0) {
                            for (int i = 0; i < countryCodes.size(); i++) {
                                // Country codes arrive as text, so "+44" is stored as 44. A value
                                // that is still not a number after removing the + throws
                                // NumberFormatException.
                                countryObjects.add(new com.melvanor.newsecurecall.model.addscheduler.Object(Integer.parseInt(countryCodes.get(i).replace("+", ""))));
                                msisdns.clear();
                                groupObjects.clear();
                            }
                            GroupsActivity.setAllGroupsSelected(this, 0);
                            updateObjectImage(requestCode);
                        } else {
                            objectType = 0;
                            updateObjectImage(requestCode);
                        }
                    }
                } else {
                    objectType = 0;
                }
                break;
            case 112:
                if (data != null) {
                    groupObjects.clear();
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ArrayList<Integer> groupIds = Parcels.unwrap(bundle.getParcelable("groupList"));
                        if (groupIds.size() > 0) {

                            for (int i = 0; i < groupIds.size(); i++) {
                                // Group ids arrive as integers and are used as they are.
                                groupObjects.add(new com.melvanor.newsecurecall.model.addscheduler.Object(groupIds.get(i)));
                                msisdns.clear();
                                countryObjects.clear();
                            }
                            updateObjectImage(requestCode);
                        } else {
                            objectType = 0;
                            updateObjectImage(requestCode);
                        }
                    }
                } else {
                    objectType = 0;
                    GroupsActivity.setAllGroupsSelected(this, 0);
                }

                break;

            case 113:
                if (data != null) {
                    msisdns.clear();
                    // The members list is replaced by the returned contacts, and msisdns is
                    // rebuilt in the same order so that positions line up for onItemClick.
                    members.clear();
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        List<ContactModel> contacts = Parcels.unwrap(bundle.getParcelable("object"));
                        members.addAll(contacts);

                        if (contacts.size() > 0) {
                            for (int i = 0; i < contacts.size(); i++) {
                                if (isInternationalNumber(contacts.get(i).getContactNbr())) {
                                    msisdns.add(new Msisdn(contacts.get(i).getContactNbr().replace("+", "")));
                                } else {

                                    String formattedNumber = AppHelper.formatNumber(this, contacts.get(i).getContactNbr().replace("+", ""), AppHelper.getStoredString(this, "pkci0301"));
                                    if (!AppHelper.isValidPhoneNumber(formattedNumber)) {
                                        formattedNumber = contacts.get(i).getContactNbr().replace("+", "");
                                    }

                                    msisdns.add(new Msisdn(formattedNumber));
                                }
                                countryObjects.clear();
                                groupObjects.clear();
                            }
                        } else {
                            // The target stays the spam list, so saving offers the reset.
                            objectType = 5;
                        }
                        // The adapter shares members, so this refresh shows the new list.
                        membersAdapter.notifyDataSetChanged();
                    }
                }


                break;

        }

    }

    /**
     * Lights the icon for the target that the request code belongs to. The other icons are cleared
     * only when the new list is non-empty; otherwise only this icon is turned off.
     */
    public void updateObjectImage(int requestCode) {
        if (requestCode == 110) {
            if (msisdns.size() > 0) {
                clearSelectionImages();
                individualImage.setSelected(true);
            } else {
                individualImage.setSelected(false);
            }
        } else if (requestCode == 111) {
            if (countryObjects.size() > 0) {
                clearSelectionImages();
                countryImage.setSelected(true);
            } else {
                countryImage.setSelected(false);
            }
        } else if (requestCode == 112) {
            if (groupObjects.size() > 0) {
                clearSelectionImages();
                groupImage.setSelected(true);
            } else {
                groupImage.setSelected(false);
            }
        }
    }

    public void clearSelectionImages() {
        privateNumberImage.setSelected(false);
        countryImage.setSelected(false);
        groupImage.setSelected(false);
        individualImage.setSelected(false);
    }

    /**
     * Same read as loadSchedule, but selects the row with idObjectType 5. It takes that row's
     * scheduler_id as scheduleId, so a later save updates the row instead of creating a new one.
     * With no such row, scheduler stays null and scheduleId stays -1.
     */
    public void loadSpamSchedule() {
        Uri uri = SchedulersTable.SchedulersContract.contentUri;
        String where = "idObjectType = 5";
        Cursor cursor = getContentResolver().query(uri, null, where, null, null);

        if (cursor.moveToFirst()) {
            do {
                int idScheduler = cursor.getInt(cursor.getColumnIndex("scheduler_id"));
                int idObjectType = cursor.getInt(cursor.getColumnIndex("idObjectType"));
                String schedulerName = cursor.getString(cursor.getColumnIndex("scheduler_name"));
                int idUserCategory = cursor.getInt(cursor.getColumnIndex("idUserCategory"));
                String applicableAllDay = cursor.getString(cursor.getColumnIndex("applicableAllDay"));
                String schedulerStartTime = cursor.getString(cursor.getColumnIndex("scheduler_start_time"));
                String schedulerEndTime = cursor.getString(cursor.getColumnIndex("scheduler_end_time"));
                String pinCode = cursor.getString(cursor.getColumnIndex("pincode"));
                String days = cursor.getString(cursor.getColumnIndex("days"));
                String objects = cursor.getString(cursor.getColumnIndex("objects"));
                String msisdn = cursor.getString(cursor.getColumnIndex("msisdn"));

                scheduler = new Scheduler();
                scheduler.setIdScheduler(idScheduler);
                scheduler.setSchedulerName(schedulerName);
                scheduler.setApplicableAllDay(applicableAllDay);
                scheduler.setStartTime(schedulerStartTime);
                scheduler.setEndTime(schedulerEndTime);
                scheduler.setIdObjectType(idObjectType);
                scheduler.setIdUserCatagory("" + idUserCategory);
                scheduler.setDays(parseDays(days));
                scheduler.setMsisdn(parseMsisdns(msisdn));

                List<com.melvanor.newsecurecall.model.getschedulesnew.Object> storedObjects = parseObjects(objects, idObjectType);
                scheduler.setObjects(storedObjects);
                scheduler.setPinCode(pinCode);
                if (idObjectType == 1) {
                    loadGroupIds(storedObjects);
                }
                scheduleId = scheduler.getIdScheduler();   // setting global scehdule ID

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Locks the form to the spam schedule: the name is fixed, the applies-to section is hidden,
     * objectType is forced to 5, and a horizontal member list is shown. Unlike
     * populateFromScheduler, it sets the stored category directly instead of checking a list box.
     */
    public void setupSpamMode() {
        name.setText(getString(R.string.spam_schedule));
        name.setEnabled(false);

        if (scheduler != null) {
            switch (Integer.parseInt(scheduler.getIdUserCatagory())) {
                case 1:
                    scheduleType = 1;
                    selectedType.setText(getString(R.string.whitelist));
                    break;
                case 2:
                    scheduleType = 2;
                    selectedType.setText(getString(R.string.blacklist));
                    break;
                case 3:
                    scheduleType = 3;
                    selectedType.setText(getString(R.string.greylist));
                    pinET.setVisibility(View.VISIBLE);
                    pinET.setText(scheduler.getPinCode());
                    break;
            }

            if (scheduler.getApplicableAllDay().equalsIgnoreCase("true") || scheduler.getApplicableAllDay().equalsIgnoreCase("1")) {
                startTimeTXT.setAlpha(0.3f);
                endTimeTXT.setAlpha(0.3f);
                startTime.setAlpha(0.3f);
                endTime.setAlpha(0.3f);
                tillTXT.setAlpha(0.3f);
                allDaysCB.setChecked(true);
            } else {
                allDayApplied = true;

                startTimeTXT.setAlpha(1.0f);
                endTimeTXT.setAlpha(1.0f);
                startTime.setAlpha(1.0f);
                endTime.setAlpha(1.0f);
                tillTXT.setAlpha(1.0f);
                allDayApplied = false;

                startTimeValue = scheduler.getStartTime();
                endTimeValue = scheduler.getEndTime();
                formatTime(Integer.parseInt(scheduler.getStartTime().split(":")[0]), Integer.parseInt(scheduler.getStartTime().split(":")[1]), startTime);
                formatTime(Integer.parseInt(scheduler.getEndTime().split(":")[0]), Integer.parseInt(scheduler.getEndTime().split(":")[1]), endTime);
            }

            for (int i = 0; i < scheduler.getDays().size(); i++) {
                switch (scheduler.getDays().get(i).getIdDay()) {
                    case 1:
                        sundayCB.setChecked(true);
                        break;
                    case 2:
                        mondayCB.setChecked(true);
                        break;
                    case 3:
                        tuesdayCB.setChecked(true);
                        break;
                    case 4:
                        wednesdayCB.setChecked(true);
                        break;
                    case 5:
                        thursdayCB.setChecked(true);
                        break;
                    case 6:
                        fridayCB.setChecked(true);
                        break;
                    case 7:
                        saturdayCB.setChecked(true);
                        break;
                    case 8:
                        mondayCB.setChecked(true);
                        tuesdayCB.setChecked(true);
                        wednesdayCB.setChecked(true);
                        thursdayCB.setChecked(true);
                        fridayCB.setChecked(true);
                        break;
                    case 9:
                        saturdayCB.setChecked(true);
                        sundayCB.setChecked(true);
                        break;
                    case 10:
                        mondayCB.setChecked(true);
                        tuesdayCB.setChecked(true);
                        wednesdayCB.setChecked(true);
                        thursdayCB.setChecked(true);
                        fridayCB.setChecked(true);
                        saturdayCB.setChecked(true);
                        sundayCB.setChecked(true);
                        break;
                }
            }
        }
        // Members must be rebuilt before the adapter is created over the same list.
        refreshMembers();
        objectType = 5;
        applicableToLayout.setVisibility(View.GONE);
        applicableAllDaysCB.setVisibility(View.GONE);
        membersLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        membersAdapter = new MemberListAdapter(this, members, null);
        membersRv.setLayoutManager(layoutManager);
        membersRv.setAdapter(membersAdapter);
        membersAdapter.setListener(this);
    }

    /**
     * Works as a toggle: a second call while the sheet is open just closes it.
     */
    public void showMemberChooser() {
        if (dismissMemberSheet()) return;

        View view = getLayoutInflater().inflate(R.layout.sheet_choose_members, null);
        AppCompatTextView addCustomContactTV = view.findViewById(R.id.add_custom_contact_tv);
        AppCompatTextView addFromPhonebookTV = view.findViewById(R.id.add_from_phonebook_tv);

        addCustomContactTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a typed contact; the sheet is closed once the dialog is shown.
                AppCompatDialogFragment dialog = AddContactDialog.newInstance(CreateSchedualActivity.this);
                dialog.setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, 0);
                dialog.show(getSupportFragmentManager(), "dialog");
                dismissMemberSheet();
            }
        });

        addFromPhonebookTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateSchedualActivity.this, ContactsActivity.class);
                intent.putExtra("from_where", "from_schedule");
                // The current members go to the contact picker; its result returns under request
                // code 113 and replaces them.
                intent.putExtra("membersListObject", Parcels.wrap(members));
                startActivityForResult(intent, 113);
                dismissMemberSheet();
            }
        });

        memberSheet = new BottomSheetDialog(this);
        memberSheet.setContentView(view);
        memberSheet.show();
    }

    private boolean dismissMemberSheet() {
        if (memberSheet != null && memberSheet.isShowing()) {
            memberSheet.dismiss();
            return true;
        }
        return false;
    }

    public void onPostInitialize() {
    }

    @Override
    public void onItemClick(View view, int position) {
        if (msisdns.size() > position)
            msisdns.remove(position);
        members.remove(position);
        membersAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a contact and its number as given, without the formatting applied to picker results.
     */
    public void addMember(ContactModel contact) {
        members.add(contact);
        membersAdapter.notifyDataSetChanged();
        msisdns.add(new Msisdn(contact.contactNbr));
    }

    /**
     * Turns the stored spam numbers into contacts. Each number becomes a LIKE pattern on
     * contact_phonenumber, and the patterns are joined with OR. Numbers that match a contact are
     * shown with its name and formatted number, the rest are added with an empty name, and msisdns
     * is rebuilt from the result.
     */
    public void refreshMembers() {
        if (scheduler != null) {
            String selection = "";
            List<String> selectionArgs = new ArrayList<>();
            for (int i = 0; i < scheduler.getMsisdn().size(); i++) {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                String numberToMatch = "";
                try {
                    // The number is parsed with a leading +. When libphonenumber finds it
                    // possible, only its national part is matched, so a stored 33612345678
                    // searches for %612345678%. If parsing fails, the stored text is used as it
                    // is.
                    Phonenumber.PhoneNumber numberProto = phoneUtil.parse("+" + scheduler.getMsisdn().get(i).getObject(), "");
                    if (phoneUtil.isPossibleNumber(numberProto)) {
                        numberToMatch = Long.toString(numberProto.getNationalNumber());
                    } else {
                        numberToMatch = scheduler.getMsisdn().get(i).getObject();
                    }
                } catch (NumberParseException e) {
                    e.printStackTrace();
                }

                // Each pattern gets its own LIKE ?, so three numbers give three LIKE ? conditions
                // on contact_phonenumber joined by OR.
                selectionArgs.add("%" + (numberToMatch.equals("") ? scheduler.getMsisdn().get(i).getObject() : numberToMatch) + "%");
                if (i == scheduler.getMsisdn().size() - 1) {
                    selection = selection + "contact_phonenumber LIKE ?";
                } else {
                    selection = selection + "contact_phonenumber LIKE ? OR ";
                }
            }
            // Numbers are keyed by their text. Each contact row removes its formatted number from
            // the map, so only numbers with no matching contact are left for the loop below.
            HashMap<String, Msisdn> map = new HashMap<>();
            for (Msisdn object : msisdns) {
                map.put(object.getMsisdn(), object);
            }
            Cursor cursor = getContentResolver().query(ContactSync.Contacts.contactsUri, null, selection, selectionArgs.toArray(new String[0]), null);
            msisdns.clear();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContactModel model = new ContactModel();
                    model.setContactName(cursor.getString(cursor.getColumnIndex("contact_name")));
                    // The same formatted number is used for display, for removing the map entry
                    // and for the rebuilt msisdns.
                    model.setContactNbr(AppHelper.formatNumber(this, cursor.getString(cursor.getColumnIndex("contact_phonenumber")), AppHelper.getStoredString(this, "pkci0301")));
                    members.add(model);
                    map.remove(AppHelper.formatNumber(this, cursor.getString(cursor.getColumnIndex("contact_phonenumber")), AppHelper.getStoredString(this, "pkci0301")));
                    msisdns.add(new Msisdn(model.getContactNbr()));
                }
                cursor.close();
            }
            // HashMap keeps no fixed order, so unmatched numbers are appended in no particular
            // order.
            for (Map.Entry<String, Msisdn> entry : map.entrySet()) {
                Msisdn value = entry.getValue();
                ContactModel model = new ContactModel();
                model.setContactNbr(value.getMsisdn());
                model.setContactName("");
                members.add(model);
                msisdns.add(new Msisdn(model.getContactNbr()));
            }
        }
    }

    /**
     * Replaces groupObjects with ids from the groups table whose group_name equals one of the
     * stored object strings; stored entries with no matching name are dropped.
     */
    public void loadGroupIds(List<com.melvanor.newsecurecall.model.getschedulesnew.Object> objects) {

        groupObjects.clear();
        Uri uri = GroupsTable.GroupsContract.contentUri;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        HashMap<String, com.melvanor.newsecurecall.model.getschedulesnew.Object> map = new HashMap<>();
        for (com.melvanor.newsecurecall.model.getschedulesnew.Object object : objects) {
            map.put(object.getObject(), object);
        }

        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (map.containsKey(cursor.getString(cursor.getColumnIndex("group_name")))) {
                    groupObjects.add(new com.melvanor.newsecurecall.model.addscheduler.Object(cursor.getInt(cursor.getColumnIndex("group_id"))));
                }
            }
            cursor.close();
        }
    }

    /**
     * Deletes a schedule on the server and then locally. The body is serialised with Gson,
     * stripped of quotes and passed through AesCrypto.encrypt with the key from buildSecureKey.
     * The response goes back through stripQuotes and AesCrypto.decrypt with the same key before it
     * is parsed as a StatusResponse.
     */
    public void deleteScheduleRemote(final int schedulerId) {
        apiService = ApiHelper.createApiService();
        showProgress();
        final SchedulerIdBody requestBody = new SchedulerIdBody();
        requestBody.setSchedulerId(schedulerId);
        String key = AppHelper.buildSecureKey(ApplicationContext.getInstance());
        Gson gson = new Gson();
        final String requestJson = AppHelper.stripQuotes(gson.toJson(requestBody));
        try {
            String encryptedRequest = AesCrypto.encrypt(key, requestJson);

            call = apiService.deleteScheduler(encryptedRequest);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 200) {
                        String responseBody = response.body();
                        try {
                            String unquotedResponse = AppHelper.stripQuotes(responseBody);
                            String decryptedResponse = AesCrypto.decrypt(key, unquotedResponse);
                            StatusResponse statusResponse = gson.fromJson(decryptedResponse, StatusResponse.class);
                            // The local row is removed and the screen closed only when
                            // handleActivityStatus accepts the status code.
                            if (ApiHelper.handleActivityStatus(CreateSchedualActivity.this, statusResponse.getStatusCode())) {
                                deleteScheduleLocal(schedulerId);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A body that fails to decrypt or parse is reported as no connection.
                            Toast.makeText(CreateSchedualActivity.this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CreateSchedualActivity.this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }
                    // hideProgress runs on every response path, including after finish.
                    hideProgress();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Toast.makeText(CreateSchedualActivity.this, getString(R.string.internet_cnx_error), Toast.LENGTH_SHORT).show();
                    hideProgress();
                }
            });
        } catch (Exception e) {
            // If encryption throws, no request is sent and the progress dialog is closed.
            hideProgress();
            e.printStackTrace();
        }

    }

    public void deleteScheduleLocal(int scheduleId) {
        // Removes the local row by scheduler_id through the application context's resolver.
        String where = "scheduler_id = " + scheduleId;
        ApplicationContext.getInstance().getContentResolver().delete(SchedulersTable.SchedulersContract.contentUri, where, null);
    }

    /**
     * The dialog is not cancelable, so the user must pick a button. OK deletes the stored spam
     * schedule remotely and then locally; Cancel only closes the dialog.
     */
    public void confirmResetDialog(Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder
                .setMessage(context.getResources().getString(R.string.reset_spam_settings_text))
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteScheduleRemote(scheduler.getIdScheduler());
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Parses the digits with a leading +. A successful parse sets a country code, so true means
     * the leading digits form a known calling code; a parse failure returns false.
     */
    public boolean isInternationalNumber(String phonenumber) {
        boolean international = false;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber numberProto = phoneUtil.parse("+" + phonenumber, "");
            if (numberProto.hasCountryCode()) {
                international = true;
            } else {
                international = false;
            }
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        return international;

    }
}
