/*
 * Shows a foldable money panel whose list is filled from the presenter. initLayout binds the
 * views, reads the skin and fold-key arguments, sets up the list, restores the saved fold state
 * and wires the fold icon. It then loads data, which happens only when the user is logged in with
 * a valid fund account. Each tap on the fold icon toggles the panel at once, while the stream
 * stage that receives the two-second argument saves the new state only if it differs from the last
 * saved one. Fund data returns through onFundInfoList, which is applied only after isInitDone is
 * set.
 */
package com.bs.trade.financial.view.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.utils.StringUtils;
import com.bs.trade.R;
import com.bs.trade.financial.presenter.FundDetailPresenter;
import com.bs.trade.financial.view.FundDetailView;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.FundInfoBean;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.widget.ConfirmDialog;
import com.bs.trade.main.view.widget.ViewWrapper;
import com.bs.trade.trade.view.adapter.MoneyAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FundDetailFragment extends BaseFragment<FundDetailPresenter> implements FundDetailView {

	/**
	 * Argument key whose boolean selects the themed colors (true) or the light colors (false) for
	 * the labels, the panel and the adapter.
	 */
	public static final String EXTRA_SUPPORT_SKIN = "support_skin";

	/**
	 * Argument key whose string names the UserPrefs entry that stores this panel's fold state, so
	 * separate screens can keep separate states.
	 */
	public static final String EXTRA_FOLD_KEY = "fold_key";

	@BindView(R.id.tv_my_money_label)
	TextView tvMyMoneyLabel;

	@BindView(R.id.tv_total_cash_label)
	TextView tvTotalCashLabel;

	@BindView(R.id.tv_avl_cash_label)
	TextView tvAvlCashLabel;

	@BindView(R.id.tv_frozen_cash_label)
	TextView tvFrozenCashLabel;

	@BindView(R.id.iv_frozen_cash_help)
	ImageView ivFrozenCashHelp;

	@BindView(R.id.rv_money)
	RecyclerView rvMoney;

	@BindView(R.id.cl_money_panel)
	ConstraintLayout clMoneyPanel;

	@BindView(R.id.iv_expand_fold)
	ImageView ivExpandFold;

	private MoneyAdapter mMoneyAdapter;

	Unbinder unbinder;

	private ViewWrapper mMoneyPanelWrapper;

	/**
	 * The fold state last read from or saved to UserPrefs. A save happens only when
	 * newFundPanelExpand differs from it.
	 */
	private boolean originFundPanelExpand = true;
	/**
	 * The fold state shown now; expandFoldMoneyPanel updates it on every tap.
	 */
	private boolean newFundPanelExpand = true;

	//折叠面板的key，用于保存数据
	private String mFoldPrefKey = "default_fold_key";

	/**
	 * Both values travel in the arguments Bundle and are read back in initLayout.
	 */
	public static FundDetailFragment newInstance(boolean supportSkin, String foldKey) {
		final Bundle args = new Bundle();
		args.putBoolean(EXTRA_SUPPORT_SKIN, supportSkin);
		args.putString(EXTRA_FOLD_KEY, foldKey);

		FundDetailFragment fragment = new FundDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_fund_detail;
	}

	@Override
	public void initLayout(View contentView) {
		super.initLayout(contentView);
		ButterKnife.bind(this, contentView);

		// Stays false when there are no arguments. In that case supportSkin() is never called, so
		// the labels keep their layout colors while the adapter still gets false.
		boolean supportSkin = false;
		if (getArguments() != null) {
			final Bundle args = getArguments();
			supportSkin = args.getBoolean(EXTRA_SUPPORT_SKIN, false);
			supportSkin(supportSkin);

			// When arguments exist, this value replaces the default key, even if EXTRA_FOLD_KEY
			// was never put.
			mFoldPrefKey = args.getString(EXTRA_FOLD_KEY);
		}

		rvMoney.setLayoutManager(new LinearLayoutManager(getContext()));
		mMoneyAdapter = new MoneyAdapter(supportSkin);
		rvMoney.setAdapter(mMoneyAdapter);
		// Nested scrolling is off so that the list moves with its scrolling parent instead of
		// handling the scroll itself.
		rvMoney.setNestedScrollingEnabled(false);

		// The wrapper is the means by which the panel's height is set: 0 folds it and WRAP_CONTENT
		// expands it.
		mMoneyPanelWrapper = new ViewWrapper(clMoneyPanel);

		// Defaults to true, so a key that was never saved shows the panel expanded.
		originFundPanelExpand = UserPrefs.getCommonBoolean(mFoldPrefKey, true);
		//刚开始的时候，默认是展开的
		newFundPanelExpand = originFundPanelExpand;

		//折叠
		if (!originFundPanelExpand) {
			mMoneyPanelWrapper.setHeight(0);
			// A rotation of 180 marks the folded state and 0 the expanded one, matching
			// expandFoldMoneyPanel.
			ivExpandFold.setRotation(180);
		}

		//点击折叠图标折叠面板，停留两秒，如果面板状态发生改变，则保存用户偏好
		addSubscription(com.jakewharton.rxbinding.b.a_2.a(ivExpandFold).d(new rx.a.e<Void, Void>() {
			@Override
			public Void call(Void v) {
				// Toggles on each click right away; the stage that receives the two-second
				// argument decides whether to save. For example, starting expanded (both flags
				// true), two taps set newFundPanelExpand to false and then true again, it equals
				// originFundPanelExpand, and nothing is written.
				expandFoldMoneyPanel();
				return v;
			}
		}).c(2, TimeUnit.SECONDS).b(new ErrorSubscriber<Void>() {
			@Override
			public void onNext(Void v) {

				//用户在停留两秒时间里，如果点击了两次折叠图标，那么状态还是一样的
				if (originFundPanelExpand != newFundPanelExpand) {
					originFundPanelExpand = newFundPanelExpand;

					UserPrefs.saveCommonBoolean(mFoldPrefKey, newFundPanelExpand);
				}
			}
		}));

		//加载数据
		onLoadData();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();

		if (presenter != null) {
			// Both checks must pass before the presenter is asked for data. Otherwise the panel
			// keeps its current rows.
			if (AccountHelper.isLoggedIn() && AccountHelper.isFundAccountValid()) {
				presenter.loadFundInfo(getContext());
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	/**
	 * Sets the same seven properties in either branch, so calling it again switches fully between
	 * the themed colors and the light colors.
	 */
	public void supportSkin(boolean supportSkin) {
		if (supportSkin) {
			tvMyMoneyLabel.setTextColor(ColorHelper.getColor(R.color.ui_text_3));
			tvTotalCashLabel.setTextColor(ColorHelper.getColor(R.color.ui_text_3));
			tvAvlCashLabel.setTextColor(ColorHelper.getColor(R.color.ui_text_3));
			tvFrozenCashLabel.setTextColor(ColorHelper.getColor(R.color.ui_text_3));
			clMoneyPanel.setBackgroundResource(R.color.ui_bg_content);
			ivExpandFold.setBackgroundResource(R.color.ui_bg_content);
			ivFrozenCashHelp.setImageResource(R.drawable.ic_trade_tab_help);
		} else {
			tvMyMoneyLabel.setTextColor(ColorHelper.getColor(R.color.light_text_4));
			tvTotalCashLabel.setTextColor(ColorHelper.getColor(R.color.light_text_4));
			tvAvlCashLabel.setTextColor(ColorHelper.getColor(R.color.light_text_4));
			tvFrozenCashLabel.setTextColor(ColorHelper.getColor(R.color.light_text_4));
			ivExpandFold.setBackgroundColor(ColorHelper.getColor(R.color.light_bg_content));
			clMoneyPanel.setBackgroundResource(R.color.light_bg_content);
			ivFrozenCashHelp.setImageResource(R.drawable.ic_small_help);
		}
	}

	//折叠或者展开 资产面板
	private void expandFoldMoneyPanel() {
		// Decides from the panel's current height: 0 counts as folded and expands it, while any
		// other height folds it.
		if (clMoneyPanel.getHeight() == 0) {
			newFundPanelExpand = true;
			ivExpandFold.setRotation(0);
			mMoneyPanelWrapper.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			newFundPanelExpand = false;
			ivExpandFold.setRotation(180);
			mMoneyPanelWrapper.setHeight(0);
		}
	}

	@OnClick({R.id.iv_frozen_cash_help, R.id.tv_frozen_cash_label})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Both the help icon and the frozen-cash label open the same explanation dialog.
			case R.id.iv_frozen_cash_help:
			case R.id.tv_frozen_cash_label:
				new ConfirmDialog(getContext()).setMessage(R.string.frozen_cash_help_msg)
					.setPositiveButton(R.string.btn_ok, null).show();
				break;
		}
	}

	@Override
	public void onFundInfoList(List<FundInfoBean> fundInfoList) {
		if (mMoneyAdapter != null) {
			// Data that arrives before isInitDone is set is dropped, not kept for later.
			if (isInitDone) {
				// Sorts the presenter's list in place before passing it to the adapter.
				Collections.sort(fundInfoList, new Comparator<FundInfoBean>() {
					@Override
					public int compare(FundInfoBean bean1, FundInfoBean bean2) {
						//币种相同，不调换顺序
						if (StringUtils.isEqual(bean1.getMoney_type(), bean2.getMoney_type())) {
							return -1;
						}

						return 1;
					}
				});

				mMoneyAdapter.setData(fundInfoList);
			}
		}
	}
}
