/*
 * Attaches the groups screen's two click handlers: add_group_icon calls onAddGroup and save_tb
 * calls onSave. Both views must exist in the layout, and each is stored so unbind can detach its
 * listener.
 */
package com.melvanor.newsecurecall.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvanor.newsecurecall.R;

public class GroupsActivity_ViewBinding implements Unbinder {
  private GroupsActivity target;

  private View addGroupIconView;

  private View saveView;

  @UiThread
  public GroupsActivity_ViewBinding(final GroupsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_group_icon, "method 'onAddGroup'");
    addGroupIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tb, "method 'onSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
  }

  /**
   * A second call throws, because target is already null. Clearing the listeners releases the
   * activity that they captured.
   */
  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    addGroupIconView.setOnClickListener(null);
    addGroupIconView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
