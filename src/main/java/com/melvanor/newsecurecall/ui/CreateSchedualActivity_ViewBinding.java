/*
 * Puts every view the schedule-creation screen needs into fields of the activity and attaches
 * click handlers to nine of them: the type selector, four type buttons, save, start time, end time
 * and the members title. Every lookup is required, so the source must already hold each id with
 * the expected view type, or ButterKnife throws. A view that has both a field and a handler is
 * found once and then cast, and it is also kept here so that unbind can detach its listener.
 * unbind undoes all of this in one pass: it nulls the activity's fields, then clears each
 * listener.
 */
package com.melvanor.newsecurecall.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.melvanor.newsecurecall.R;

public class CreateSchedualActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as spent.
   */
  private CreateSchedualActivity target;

  /**
   * Each View field below holds a view that was given a click listener, and it is kept only so
   * unbind can remove that listener.
   */
  private View selectedTypeView;

  private View countryImageView;

  private View individualImageView;

  private View groupImageView;

  private View privateNumberImageView;

  private View toolbarSaveView;

  private View startTimeView;

  private View endTimeView;

  private View membersTitleView;

  /**
   * source is the root that is searched for every id; target receives the fields and handles the
   * clicks. It is marked UiThread because it touches views.
   */
  @UiThread
  public CreateSchedualActivity_ViewBinding(final CreateSchedualActivity target, View source) {
    this.target = target;

    View view;
    // These are field-only bindings: findRequiredViewAsType looks up the id and casts it in one
    // step, so the eight day check boxes must be AppCompatCheckBox in the layout, or binding
    // fails.
    target.mondayCB = Utils.findRequiredViewAsType(source, R.id.monday_cb, "field 'mondayCB'", AppCompatCheckBox.class);
    target.tuesdayCB = Utils.findRequiredViewAsType(source, R.id.tuesday_cb, "field 'tuesdayCB'", AppCompatCheckBox.class);
    target.wednesdayCB = Utils.findRequiredViewAsType(source, R.id.wednesday_cb, "field 'wednesdayCB'", AppCompatCheckBox.class);
    target.thursdayCB = Utils.findRequiredViewAsType(source, R.id.thursday_cb, "field 'thursdayCB'", AppCompatCheckBox.class);
    target.fridayCB = Utils.findRequiredViewAsType(source, R.id.friday_cb, "field 'fridayCB'", AppCompatCheckBox.class);
    target.saturdayCB = Utils.findRequiredViewAsType(source, R.id.saturday_cb, "field 'saturdayCB'", AppCompatCheckBox.class);
    target.sundayCB = Utils.findRequiredViewAsType(source, R.id.sunday_cb, "field 'sundayCB'", AppCompatCheckBox.class);
    target.allDaysCB = Utils.findRequiredViewAsType(source, R.id.all_days_cb, "field 'allDaysCB'", AppCompatCheckBox.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatEditText.class);
    // A view that is both a field and a click target is found once with findRequiredView and then
    // cast for the field. The same untyped reference goes into selectedTypeView for unbinding
    // later.
    view = Utils.findRequiredView(source, R.id.selected_type, "field 'selectedType' and method 'expandView'");
    target.selectedType = Utils.castView(view, R.id.selected_type, "field 'selectedType'", AppCompatTextView.class);
    selectedTypeView = view;
    // The anonymous listener captures the constructor's final target parameter, not the field, so
    // it keeps calling the activity until unbind removes it. The debouncing base class drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.expandView();
      }
    });
    target.blackCB = Utils.findRequiredViewAsType(source, R.id.black_cb, "field 'blackCB'", AppCompatCheckBox.class);
    target.whiteCB = Utils.findRequiredViewAsType(source, R.id.white_cb, "field 'whiteCB'", AppCompatCheckBox.class);
    target.greyCB = Utils.findRequiredViewAsType(source, R.id.grey_cb, "field 'greyCB'", AppCompatCheckBox.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
    target.pinET = Utils.findRequiredViewAsType(source, R.id.pin, "field 'pinET'", AppCompatEditText.class);
    target.applicableAllDaysCB = Utils.findRequiredViewAsType(source, R.id.applicable_all_days_cb, "field 'applicableAllDaysCB'", AppCompatCheckBox.class);
    // The four type buttons (country, individual, group, private number) follow the same pattern.
    // Each must be a Button and each is tied to its own selection handler.
    view = Utils.findRequiredView(source, R.id.country_image, "field 'countryImage' and method 'countryButtonSelected'");
    target.countryImage = Utils.castView(view, R.id.country_image, "field 'countryImage'", Button.class);
    countryImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.countryButtonSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.individual_image, "field 'individualImage' and method 'individualButtonSelected'");
    target.individualImage = Utils.castView(view, R.id.individual_image, "field 'individualImage'", Button.class);
    individualImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.individualButtonSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_image, "field 'groupImage' and method 'groupButtonSelected'");
    target.groupImage = Utils.castView(view, R.id.group_image, "field 'groupImage'", Button.class);
    groupImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.groupButtonSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.private_number_image, "field 'privateNumberImage' and method 'privateNumberSelected'");
    target.privateNumberImage = Utils.castView(view, R.id.private_number_image, "field 'privateNumberImage'", Button.class);
    privateNumberImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privateNumberSelected();
      }
    });
    target.pinLayout = Utils.findRequiredViewAsType(source, R.id.pin_layout, "field 'pinLayout'", LinearLayout.class);
    // The toolbar save text view calls target.save(). It is kept both as an activity field and in
    // toolbarSaveView.
    view = Utils.findRequiredView(source, R.id.toolbar_save, "field 'toolbarSave' and method 'save'");
    target.toolbarSave = Utils.castView(view, R.id.toolbar_save, "field 'toolbarSave'", AppCompatTextView.class);
    toolbarSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    // These are plain text views for the time labels; only startTime and endTime below respond to
    // taps, each opening its picker.
    target.startTimeTXT = Utils.findRequiredViewAsType(source, R.id.start_time_txt, "field 'startTimeTXT'", AppCompatTextView.class);
    target.endTimeTXT = Utils.findRequiredViewAsType(source, R.id.end_time_txt, "field 'endTimeTXT'", AppCompatTextView.class);
    target.tillTXT = Utils.findRequiredViewAsType(source, R.id.till_txt, "field 'tillTXT'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'openStartPicker'");
    target.startTime = Utils.castView(view, R.id.start_time, "field 'startTime'", AppCompatTextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openStartPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'openEndPicker'");
    target.endTime = Utils.castView(view, R.id.end_time, "field 'endTime'", AppCompatTextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEndPicker();
      }
    });
    target.applicableToLayout = Utils.findRequiredViewAsType(source, R.id.applicable_to_layout, "field 'applicableToLayout'", LinearLayout.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    // Tapping the members title calls addMembers. The member list is the RecyclerView bound next,
    // and its container uses the spam_members_layout id, not a members_layout id.
    view = Utils.findRequiredView(source, R.id.members_title, "field 'membersTitle' and method 'addMembers'");
    target.membersTitle = Utils.castView(view, R.id.members_title, "field 'membersTitle'", AppCompatTextView.class);
    membersTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMembers();
      }
    });
    target.membersRv = Utils.findRequiredViewAsType(source, R.id.membersRV, "field 'membersRv'", RecyclerView.class);
    target.membersLayout = Utils.findRequiredViewAsType(source, R.id.spam_members_layout, "field 'membersLayout'", LinearLayout.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.daysLayout = Utils.findRequiredViewAsType(source, R.id.days_layout, "field 'daysLayout'", LinearLayout.class);
    target.scheduleTypeLayout = Utils.findRequiredViewAsType(source, R.id.schedule_type_layout, "field 'scheduleTypeLayout'", LinearLayout.class);
    // Lookups run top to bottom, so a missing id stops the constructor after the earlier fields
    // were already assigned and before the later listeners were attached.
    target.scheduleScrollView = Utils.findRequiredViewAsType(source, R.id.scheduleScrollView, "field 'scheduleScrollView'", ScrollView.class);
  }

  /**
   * The local copy lets the activity's fields be cleared after the binding's own reference is
   * gone. Because this.target is nulled first, a second call throws.
   */
  @Override
  public void unbind() {
    CreateSchedualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, one for one, so the activity stops pointing at
    // views of the old layout.
    target.mondayCB = null;
    target.tuesdayCB = null;
    target.wednesdayCB = null;
    target.thursdayCB = null;
    target.fridayCB = null;
    target.saturdayCB = null;
    target.sundayCB = null;
    target.allDaysCB = null;
    target.name = null;
    target.selectedType = null;
    target.blackCB = null;
    target.whiteCB = null;
    target.greyCB = null;
    target.typeLayout = null;
    target.pinET = null;
    target.applicableAllDaysCB = null;
    target.countryImage = null;
    target.individualImage = null;
    target.groupImage = null;
    target.privateNumberImage = null;
    target.pinLayout = null;
    target.toolbarSave = null;
    target.startTimeTXT = null;
    target.endTimeTXT = null;
    target.tillTXT = null;
    target.startTime = null;
    target.endTime = null;
    target.applicableToLayout = null;
    target.progressWheel = null;
    target.membersTitle = null;
    target.membersRv = null;
    target.membersLayout = null;
    target.timeLayout = null;
    target.daysLayout = null;
    target.scheduleTypeLayout = null;
    target.scheduleScrollView = null;

    // The listeners are removed after the fields are cleared, which releases the handlers that
    // still capture the activity. None of these View fields can be null here, because the
    // constructor set all nine before returning.
    selectedTypeView.setOnClickListener(null);
    selectedTypeView = null;
    countryImageView.setOnClickListener(null);
    countryImageView = null;
    individualImageView.setOnClickListener(null);
    individualImageView = null;
    groupImageView.setOnClickListener(null);
    groupImageView = null;
    privateNumberImageView.setOnClickListener(null);
    privateNumberImageView = null;
    toolbarSaveView.setOnClickListener(null);
    toolbarSaveView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    membersTitleView.setOnClickListener(null);
    membersTitleView = null;
  }
}
