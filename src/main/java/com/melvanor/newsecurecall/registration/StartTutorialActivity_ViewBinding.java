/*
 * Binds the tutorial screen's view pager and tab indicator fields to views found by id under a
 * root view, and clears them on unbind; a lookup that fails throws instead of leaving a field
 * null.
 */
package com.melvanor.newsecurecall.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.booking.rtlviewpager.RtlViewPager;
import com.melvanor.newsecurecall.R;

public class StartTutorialActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which makes any later unbind call throw.
	 */
	private StartTutorialActivity target;

	@UiThread
	public StartTutorialActivity_ViewBinding(StartTutorialActivity target, View source) {
		this.target = target;

		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", RtlViewPager.class);
		target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		StartTutorialActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so a second unbind fails at the check above.
		this.target = null;

		target.viewPager = null;
		target.indicator = null;
	}
}
