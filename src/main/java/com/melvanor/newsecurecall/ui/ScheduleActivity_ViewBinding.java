/*
 * Links the add_schedule_icon view's clicks to ScheduleActivity.OnClickAddSchedule, and unbind
 * removes that link again.
 */
package com.melvanor.newsecurecall.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvanor.newsecurecall.R;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  private View addScheduleIconView;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no add_schedule_icon; the string is used only in that error
    // message.
    view = Utils.findRequiredView(source, R.id.add_schedule_icon, "method 'OnClickAddSchedule'");
    addScheduleIconView = view;
    // ButterKnife's debouncing listener drops clicks that come in right after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickAddSchedule();
      }
    });
  }

  @Override
  public void unbind() {
    // Bindings can be cleared only once; a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    addScheduleIconView.setOnClickListener(null);
    addScheduleIconView = null;
  }
}
