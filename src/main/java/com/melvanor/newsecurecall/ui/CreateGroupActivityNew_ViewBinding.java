/*
 * Connects the create-group screen's two tappable views to handlers: the members title runs
 * onClickAddMembers and the toolbar create view runs onClickSave. The constructor looks up each
 * view in the given source and keeps it, so that unbind can later detach its listener. ButterKnife
 * throws if either id is missing from the layout.
 */
package com.melvanor.newsecurecall.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvanor.newsecurecall.R;

public class CreateGroupActivityNew_ViewBinding implements Unbinder {
  private CreateGroupActivityNew target;

  private View membersTitleView;

  private View toolbarCreateView;

  @UiThread
  public CreateGroupActivityNew_ViewBinding(final CreateGroupActivityNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.members_title, "method 'onClickAddMembers'");
    membersTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddMembers();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_create, "method 'onClickSave'");
    toolbarCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
  }

  /**
   * Callable only once: the first call clears target, so a second call throws. Removing the
   * listeners releases the activity, which they capture from the constructor argument rather than
   * from the field.
   */
  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    membersTitleView.setOnClickListener(null);
    membersTitleView = null;
    toolbarCreateView.setOnClickListener(null);
    toolbarCreateView = null;
  }
}
