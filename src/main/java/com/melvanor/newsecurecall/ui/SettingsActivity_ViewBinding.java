/*
 * Connects SettingsActivity's fields and click handlers to the views of its layout. The
 * constructor finds each view by id and assigns it to the activity field after a type check. For
 * the seven clickable views it also installs a DebouncingOnClickListener that calls the matching
 * activity method, and keeps those views in private fields. unbind undoes this once: it nulls
 * every bound view field, removes each listener and drops the kept views. A second call throws
 * IllegalStateException.
 */
package com.melvanor.newsecurecall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvanor.newsecurecall.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private SettingsActivity target;

  /**
   * Kept only so that unbind can remove the listener; there is one such field for each clickable
   * view.
   */
  private View privacyView;

  private View termsView;

  private View faqView;

  private View tellFriendView;

  private View languageView;

  private View packagesView;

  private View logoutView;

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another class, the lookup fails with the quoted
    // description, so the layout must keep these ids and types.
    target.serviceStateSwitch = Utils.findRequiredViewAsType(source, R.id.service_state_switch, "field 'serviceStateSwitch'", SwitchCompat.class);
    target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.notification_switch, "field 'notificationSwitch'", SwitchCompat.class);
    target.legalTV = Utils.findRequiredViewAsType(source, R.id.legal_tv, "field 'legalTV'", AppCompatTextView.class);
    // A view that is both a field and a click target is looked up once, cast to the field type,
    // kept for unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "field 'privacyTV' and method 'openPrivacyPage'");
    target.privacyTV = Utils.castView(view, R.id.privacy_policy_tv, "field 'privacyTV'", AppCompatTextView.class);
    privacyView = view;
    // Clicks that arrive before the previous click's handling has been posted are dropped, so a
    // quick double tap opens the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPrivacyPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_and_conditions, "field 'termsTV' and method 'openTermsPage'");
    target.termsTV = Utils.castView(view, R.id.terms_and_conditions, "field 'termsTV'", AppCompatTextView.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openTermsPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_btn, "field 'faq_btn' and method 'openFAQ'");
    target.faq_btn = Utils.castView(view, R.id.faq_btn, "field 'faq_btn'", AppCompatTextView.class);
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFAQ();
      }
    });
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", AppCompatTextView.class);
    target.rights = Utils.findRequiredViewAsType(source, R.id.rights, "field 'rights'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tell_friend, "field 'tell_friend_TV' and method 'openShareIntent'");
    target.tell_friend_TV = Utils.castView(view, R.id.tell_friend, "field 'tell_friend_TV'", AppCompatButton.class);
    tellFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openShareIntent();
      }
    });
    view = Utils.findRequiredView(source, R.id.language_layout, "field 'language_layout' and method 'openLanguageDialog'");
    target.language_layout = Utils.castView(view, R.id.language_layout, "field 'language_layout'", RelativeLayout.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLanguageDialog();
      }
    });
    target.languageTxt = Utils.findRequiredViewAsType(source, R.id.language_txt, "field 'languageTxt'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.packages_tv, "field 'mPackages' and method 'openPackages'");
    target.mPackages = Utils.castView(view, R.id.packages_tv, "field 'mPackages'", AppCompatTextView.class);
    packagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPackages();
      }
    });
    target.registeredPhoneNumber = Utils.findRequiredViewAsType(source, R.id.registered_phone_number, "field 'registeredPhoneNumber'", AppCompatTextView.class);
    // The logout view gets a listener but no activity field, because the activity declares no
    // field for it.
    view = Utils.findRequiredView(source, R.id.logout, "method 'OnClickLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickLogout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A repeated unbind lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.serviceStateSwitch = null;
    target.notificationSwitch = null;
    target.legalTV = null;
    target.privacyTV = null;
    target.termsTV = null;
    target.faq_btn = null;
    target.version = null;
    target.rights = null;
    target.tell_friend_TV = null;
    target.language_layout = null;
    target.languageTxt = null;
    target.mPackages = null;
    target.registeredPhoneNumber = null;

    // Each listener is detached so the view no longer calls into the activity, and then the kept
    // reference is dropped.
    privacyView.setOnClickListener(null);
    privacyView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    tellFriendView.setOnClickListener(null);
    tellFriendView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    packagesView.setOnClickListener(null);
    packagesView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
