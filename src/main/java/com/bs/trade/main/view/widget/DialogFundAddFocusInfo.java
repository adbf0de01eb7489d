/*
 * Lists the user's watchlist groups in a RecyclerView backed by a GroupSelectAdapter, with a
 * footer for creating a group. initView builds the adapter, registers on the default EventBus and
 * starts the first load. Each FundFocusEvent repeats the load and replaces the adapter's data. The
 * registration lasts until onDestroyView, and when a button reports, callers read the choice
 * through getAdapter().
 */
package com.bs.trade.main.view.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;
import com.bs.trade.api.TradeApi;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.FollowGroup;
import com.bs.trade.main.bean.SelfGroupListNoTitle;
import com.bs.trade.main.event.FundFocusEvent;
import com.bs.trade.mine.view.adapter.GroupSelectAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Lets the user pick the watchlist groups a stock or fund is added to; its footer creates a new
 * group. As in the app's other two-button dialogs, cancel reports onConfirm() and sure reports
 * onCancel(), where callers read the adapter's choice.
 */
public class DialogFundAddFocusInfo extends UIBaseDialogFragment implements View.OnClickListener {
    /**
     * Created in initView, so getAdapter() returns null until the view exists.
     */
    private GroupSelectAdapter mAdapter;

    public GroupSelectAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_fund_add_focus_info;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mAdapter = new GroupSelectAdapter();
        // The footer is inflated without a parent, so the layout params of its root are not
        // applied.
        mAdapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.footer_fund_add_group, null));
        RecyclerView rvGroup = (RecyclerView) view.findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGroup.setAdapter(mAdapter);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        // Registered after the adapter is set up, so an event that arrives at once finds it ready.
        EventBus.getDefault().register(this);
        loadGroups();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the base teardown, pairing with the registration in initView, so no
        // reload is started for a destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The user's own groups, in server order.
     */
    private void loadGroups() {
        TradeApi.getInstance().getSelfGroupListNoTitle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<SelfGroupListNoTitle>() {
                    @Override
                    public void onNext(SelfGroupListNoTitle body) {
                        List<FollowGroup> groups = new ArrayList<>();
                        // A null body or result gives an empty list, which clears the groups on
                        // screen. Each entry keeps only its group id and name.
                        if (body != null && body.getResult() != null) {
                            for (SelfGroupListNoTitle.ResultBean item : body.getResult()) {
                                FollowGroup group = new FollowGroup();
                                group.setGroup_id(item.getGroupId());
                                group.setGroup_name(item.getGroupName());
                                groups.add(group);
                            }
                        }
                        if (mAdapter != null) {
                            mAdapter.setNewData(groups);
                        }
                    }
                });
    }

    /**
     * Posted when the groups changed elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FundFocusEvent event) {
        // Reloads the whole list instead of patching the current data.
        loadGroups();
    }

    @Override
    public void onClick(View v) {
        // With no listener a click only dismisses.
        if (mCLicKListener != null) {
            if (v.getId() == R.id.tv_sure) {
                mCLicKListener.onCancel();
            } else {
                mCLicKListener.onConfirm();
            }
        }
        dismiss();
    }
}
