/*
 * Lists position revenue rows for one fund and balance, the two ids passed in through newInstance
 * and read back when the layout is set up. initLayout binds the views, attaches a RevenueAdapter
 * whose empty view is a PageStateView, and wires the help row to a tip dialog. fetchData asks the
 * presenter for the list for those ids. The RevenueView callbacks then either fill the adapter or
 * switch the page state view to its empty or error look. Two main-thread event handlers reload the
 * list or scroll it back to the top.
 */
package com.bs.trade.financial.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.financial.a.CodeEvent;
import com.bs.trade.financial.b.PositionRevenuePresenter;
import com.bs.trade.financial.helper.a.ScrollToTopEvent;
import com.bs.trade.financial.model.bean.PositionRevenue;
import com.bs.trade.financial.view.RevenueView;
import com.bs.trade.financial.view.a.RevenueAdapter;
import com.bs.trade.main.view.fragment.BaseLazyFragment;
import com.bs.trade.main.view.widget.ConfirmDialog;
import com.bs.trade.main.view.widget.PageStateView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionRevenueFragment extends BaseLazyFragment<PositionRevenuePresenter> implements RevenueView {

    /**
     * The ids travel in the arguments bundle under the keys fund_id and balance_id, which
     * initLayout reads back; a fragment built without this factory has no arguments to read there.
     */
    public static PositionRevenueFragment newInstance(String fundId, String balanceId) {
        PositionRevenueFragment fragment = new PositionRevenueFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fund_id", fundId);
        bundle.putString("balance_id", balanceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rv_revenue)
    RecyclerView rvRevenue;
    @BindView(R.id.rl_help)
    RelativeLayout rl_help;

    Unbinder unbinder;

    String mFundId;
    String mBalanceId;

    RevenueAdapter mAdapter;
    public PageStateView pageStateView;

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // Keeps the unbinder so onDestroyView can release the bound views; this must run before
        // any use of rvRevenue or rl_help, which stay null until then.
        unbinder = ButterKnife.bind(this, rootView);
        mFundId = getArguments().getString("fund_id");
        mBalanceId = getArguments().getString("balance_id");

        rvRevenue.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RevenueAdapter();
        rl_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.setMessage(R.string.profit_tips).setPositiveButton(R.string.ok, null)
                        .show();
            }
        });
        rvRevenue.setAdapter(mAdapter);
        // The state view is created here and handed to the adapter as its empty view, so later
        // setState calls change what the list area shows when the adapter has no rows.
        pageStateView = new PageStateView(getContext());
        mAdapter.setEmptyView(pageStateView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_position_revenue;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.light_bg_content;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void fetchData() {
        // Skips the request while no presenter is attached, so a call made that early loads
        // nothing and is not retried here.
        if (presenter != null) {
            presenter.loadRevenueList(getActivity(), mFundId, mBalanceId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodeEvent codeEvent) {
        // Only events carrying code 1201 trigger a reload; every other code is ignored by this
        // fragment.
        if (codeEvent.getCode() == 1201) {
            fetchData();
        }
    }

    @Override
    public void onRevenueListSuccess(List<PositionRevenue> revenueList) {
        mAdapter.setNewData(revenueList);
    }

    @Override
    public void onRevenueListEmpty() {
        setState(IStateView.ViewState.EMPTY);
        // Besides switching the state view, the adapter data is replaced with null here; the
        // failure callback, by contrast, leaves whatever rows the adapter already holds.
        mAdapter.setNewData((List<PositionRevenue>) null);
    }

    @Override
    public void onRevenueListFailed() {
        setState(IStateView.ViewState.ERROR);
    }

    @Override
    public void setState(IStateView.ViewState state) {
        // There is no default branch, so any state other than these four leaves the view
        // unchanged; ERROR and EMPTY choose the skin icon or its light variant through
        // supportChangeSkin.
        switch (state) {
            case LOADING:
                pageStateView.showLoading();
                onLoadData();
                break;
            case ERROR:
                pageStateView.hideLoading();
                pageStateView.setIcon(supportChangeSkin() ? R.drawable.ic_no_network : R.drawable.ic_no_network_light);
                pageStateView.setText(R.string.no_network_click_refresh);
                break;
            case EMPTY:
                pageStateView.hideLoading();
                pageStateView.setIcon(supportChangeSkin() ? R.drawable.ic_empty : R.drawable.ic_empty_light);
                pageStateView.setText(getEmptyText());
                break;
            case SUCCESS:
                pageStateView.hideLoading();
                super.setState(state);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTopEvent(ScrollToTopEvent event) {
        // The null check covers events that arrive after onDestroyView has cleared the bound list;
        // only tabType 3 applies to this list.
        if (rvRevenue != null && event.tabType == 3) {
            rvRevenue.a(0);
        }
    }
}
