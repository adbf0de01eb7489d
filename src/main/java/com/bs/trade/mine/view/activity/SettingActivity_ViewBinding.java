/*
 * Binds SettingActivity's views and clicks: the constructor looks up each required view in the
 * source tree, fills the activity's six annotated fields, and gives ten views a debouncing click
 * listener that forwards to onViewClicked. Each clickable view is also kept in a private field so
 * that unbind can detach its listener later. unbind can succeed once; it clears the target, its
 * fields and every listener, and a second call throws.
 */
package com.bs.trade.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.mine.view.widget.SettingItem;

import skin.support.widget.SkinCompatScrollView;

public class SettingActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind uses a null value to detect that the
	 * bindings are already cleared.
	 */
	private SettingActivity target;

	/**
	 * Kept only so unbind can remove the listeners; the activity keeps no fields for the last six
	 * of these views.
	 */
	private View viewTvLogout;
	private View viewSiUpdate;
	private View viewSwAiSortStatus;
	private View viewSwFingerprintStatus;
	private View viewSiSecurity;
	private View viewSiDisplay;
	private View viewSiAbout;
	private View viewSiPriviteProxy;
	private View viewSiUserProxy;
	private View viewSiClearCache;

	@UiThread
	public SettingActivity_ViewBinding(SettingActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is missing from the layout, and the description string
		// names the field and method in that error.
		view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
		target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
		viewTvLogout = view;
		// ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap
		// does not call onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.si_update, "field 'siUpdate' and method 'onViewClicked'");
		target.siUpdate = Utils.castView(view, R.id.si_update, "field 'siUpdate'", SettingItem.class);
		viewSiUpdate = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.sw_ai_sort_status, "field 'swAiSortStatus' and method 'onViewClicked'");
		target.swAiSortStatus = Utils.castView(view, R.id.sw_ai_sort_status, "field 'swAiSortStatus'", Switch.class);
		viewSwAiSortStatus = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.sw_fingerprint_status, "field 'swFingerprintStatus' and method 'onViewClicked'");
		target.swFingerprintStatus = Utils.castView(view, R.id.sw_fingerprint_status, "field 'swFingerprintStatus'", Switch.class);
		viewSwFingerprintStatus = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// These two views are looked up and cast in one step and get no click listener, because
		// they only serve as fields.
		target.flDebug = Utils.findRequiredViewAsType(source, R.id.fl_debug, "field 'flDebug'", FrameLayout.class);
		target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", SkinCompatScrollView.class);
		// From here on the views only take clicks, so no activity field is set for them.
		view = Utils.findRequiredView(source, R.id.si_security, "method 'onViewClicked'");
		viewSiSecurity = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.si_display, "method 'onViewClicked'");
		viewSiDisplay = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.si_about, "method 'onViewClicked'");
		viewSiAbout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.si_privite_proxy, "method 'onViewClicked'");
		viewSiPriviteProxy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.si_user_proxy, "method 'onViewClicked'");
		viewSiUserProxy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.si_clear_cache, "method 'onViewClicked'");
		viewSiClearCache = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// The target is copied to a local variable before the field is cleared, so its view fields
		// can still be nulled below.
		SettingActivity target = this.target;
		// A second unbind call fails here instead of dereferencing the cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvLogout = null;
		target.siUpdate = null;
		target.swAiSortStatus = null;
		target.swFingerprintStatus = null;
		target.flDebug = null;
		target.rootView = null;

		// Removing each listener stops the views from holding a reference to the activity through
		// onViewClicked.
		viewTvLogout.setOnClickListener(null);
		viewTvLogout = null;
		viewSiUpdate.setOnClickListener(null);
		viewSiUpdate = null;
		viewSwAiSortStatus.setOnClickListener(null);
		viewSwAiSortStatus = null;
		viewSwFingerprintStatus.setOnClickListener(null);
		viewSwFingerprintStatus = null;
		viewSiSecurity.setOnClickListener(null);
		viewSiSecurity = null;
		viewSiDisplay.setOnClickListener(null);
		viewSiDisplay = null;
		viewSiAbout.setOnClickListener(null);
		viewSiAbout = null;
		viewSiPriviteProxy.setOnClickListener(null);
		viewSiPriviteProxy = null;
		viewSiUserProxy.setOnClickListener(null);
		viewSiUserProxy = null;
		viewSiClearCache.setOnClickListener(null);
		viewSiClearCache = null;
	}
}
