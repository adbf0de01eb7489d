/*
 * Shows the user's financial positions as a list and opens a position's detail screen on tap. The
 * base list fragment takes its adapter from getAdapter(). onLoadData() asks the presenter for the
 * list, and the presenter answers through the FinancialPositionView callbacks, which set the page
 * state and hand the data to the adapter. Two main-thread event-bus handlers scroll the list to
 * the top, and reload or empty it after login events.
 */
package com.bs.trade.financial.view.fragment;

import android.view.View;

import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.financial.presenter.FinancialPositionPresenter2;
import com.bs.trade.financial.helper.event.ScrollToTopEvent;
import com.bs.trade.financial.model.bean.FinancialPosition;
import com.bs.trade.financial.view.FinancialPositionView;
import com.bs.trade.financial.view.adapter.FinancialPositionAdapter;
import com.bs.trade.financial.view.activity.FinancialPositionDetailActivity;
import com.bs.trade.main.BaseSingleListFragment;
import com.bs.trade.main.event.LoginEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinancialPositionListFragment extends BaseSingleListFragment<FinancialPositionPresenter2> implements FinancialPositionView {

	/**
	 * Created in getAdapter(). The presenter callbacks use it without a null check, so they must
	 * not arrive before getAdapter() has run.
	 */
	private FinancialPositionAdapter mAdapter;

	public static FinancialPositionListFragment newInstance() {
		return new FinancialPositionListFragment();
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	@Override
	public BaseQuickAdapter getAdapter() {
		// Starts with null data; rows arrive later through onPositionList.
		mAdapter = new FinancialPositionAdapter(null);
		//点击进入基金详情
		mAdapter.a(new BaseQuickAdapter.b() {
			@Override
			public void a(BaseQuickAdapter baseQuickAdapter, View view, int position) {
				// Only positions below the count from baseQuickAdapter.a() are treated as items.
				// The fetched item is also null-checked before its fundId and balanceId are passed
				// on.
				if (position < baseQuickAdapter.a()) {
					FinancialPosition item = (FinancialPosition) mAdapter.i(position);
					if (item != null) {
						FinancialPositionDetailActivity.startActivity(getActivity(), item.fundId, item.balanceId);
					}
				}
			}
		});

		return mAdapter;
	}

	@Override
	public boolean useEventBus() {
		return true;
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// Without a presenter nothing is requested, and the list keeps whatever it last showed.
		if (presenter != null) {
			presenter.loadPositionList(getContext());
		}
	}

	@Override
	public void onPositionList(List<FinancialPosition> list) {
		setState(IStateView.ViewState.SUCCESS);
		mAdapter.a(list);
	}

	@Override
	public void onPositionListEmpty() {
		setState(IStateView.ViewState.EMPTY);
		// Passes null to the same adapter method that onPositionList uses for data, so the rows
		// are replaced along with the state.
		mAdapter.a((List) null);
	}

	@Override
	public void onPositionListError(Throwable ex) {
		// Only the state changes here; the adapter data from the last successful load is left in
		// place.
		setState(IStateView.ViewState.ERROR);
	}

	@Override
	public CharSequence getEmptyText() {
		return getString(R.string.empty_financial_position);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onScrollToTopEvent(ScrollToTopEvent event) {
		//自动滚动到头部
		if (recyclerView != null && event.type == 2) {
			// Only events with type 2 scroll this list, and only while recyclerView exists.
			recyclerView.a(0);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginEvent event) {
		// Type 102 clears the list through the empty path without calling the presenter, and type
		// 101 reloads it. Any other type is ignored.
		if (event.getType() == 102) {
			onPositionListEmpty();
		} else {
			if (event.getType() == 101) {
				onLoadData();
			}
		}
	}
}
