/*
 * Lists message categories with their unread counts and offers an all-read action in the nav bar.
 * initLayout builds the list and checks the login state. When logged in it shows loading and asks
 * the presenter for the types; otherwise it shows an embedded login-required fragment. Results
 * come back through onMsgTypeListSuccess, onMsgTypeListEmpty or onMsgTypeError. The unRead total
 * decides whether all-read is active: it is summed on each load, lowered as categories are opened,
 * and made inactive by a successful all-read request. A LoginEvent reruns the login check so the
 * list loads once the user has logged in.
 */
package com.bs.trade.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.ToastUtils;
import com.tellabex.common.utils.ViewUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UnreadHelper;
import com.bs.trade.main.view.fragment.NeedLoginFragment;
import com.bs.trade.mine.model.bean.MsgTypeBean;
import com.bs.trade.mine.presenter.MsgTypePresenter;
import com.bs.trade.mine.view.adapter.MsgTypeAdapter;
import com.bs.trade.mine.view.MsgTypeView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表
 */
public class MsgTypeListActivity extends BaseActivity<MsgTypePresenter> implements MsgTypeView {

    private MsgTypeAdapter mAdapter;
    /**
     * Running total of unread messages across all categories. It is recomputed in
     * onMsgTypeListSuccess and lowered for each category the user opens.
     */
    int unRead = 0;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MsgTypeListActivity.class));
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_msg_type_list;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);

        // RV init
        RecyclerView rv = (RecyclerView) ViewUtils.findView(rootView, R.id.rv_sys_msg);

        // manager
        rv.setLayoutManager(new LinearLayoutManager(this));
        // 设置分割线
        rv.addItemDecoration(new LinearDividerDecoration.Builder()
                .setDividerColor(R.color.common_divide_line)
                .setShowLastDivider(true)
                .setStartInset(17f)
                .setDividerSize(0.2f)
                .build());

        // adapter
        initAdapter(rv);

        // Decides between loading the list and showing the login-required fragment.
        checkAccountLoginStatus();

    }

    public void setAllReadEnable() {
        // Active look: text in the primary color with a click handler attached.
        appNavBar.setTvRightVisibility(View.VISIBLE);
        appNavBar.setTvRightColor(R.color.ui_primary);
        appNavBar.setTvRightTextSize(14);
        appNavBar.setRightText(getResources().getString(R.string.all_read), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A waiting dialog covers the request, and both callbacks dismiss it.
                showWaiting(" ", true);
                // The request is sent with two empty strings. On failure the error message is
                // shown and the counts stay as they are. On success every row is zeroed through
                // setAllReadUnEnable.
                UnreadHelper.sendRequest(MsgTypeListActivity.this, "", "", new UnreadHelper.UnreadCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        dismissWaiting();
                        ToastUtils.showToastOnMainThread(MsgTypeListActivity.this, e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissWaiting();
                        setAllReadUnEnable();
                    }
                });
            }
        });

    }

    /**
     * 请求列表信息
     */
    @Override
    public void onLoadData() {
        super.onLoadData();
        // Called on first load from checkAccountLoginStatus; asks the presenter for the category
        // list.
        presenter.loadMsgTypes(this);
    }

    public void setAllReadUnEnable() {
        // Greys the text and passes a null listener so taps do nothing. Then it zeroes every
        // loaded row's count and redraws the whole list; unRead itself is left unchanged.
        appNavBar.setTvRightVisibility(View.VISIBLE);
        appNavBar.setTvRightColor(R.color.ui_text_3);
        appNavBar.setRightText(getResources().getString(R.string.all_read), null);

        if (mAdapter != null) {
            for (MsgTypeBean bean : mAdapter.getData()) {
                bean.setUnreadCount(0);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    private void initAdapter(RecyclerView rv) {
        mAdapter = new MsgTypeAdapter(this);

        // listener
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                MsgTypeBean item = (MsgTypeBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }

                // Type "4" opens the trade message screen; any other type opens the general
                // message list for that type.
                if ("4".equals(item.getMsgType())) {
                    TradeMsgListActivity.startActivity(MsgTypeListActivity.this);
                } else {
                    MsgListActivity.startActivity(MsgTypeListActivity.this, item.getMsgType());
                }
                // 改变未读条数
                int oldUnreadCount = item.getUnreadCount();
                // Example: with a total of 5, opening a category with 3 leaves 2 and all-read
                // stays active. Opening the one with 2 leaves 0 and makes it inactive. Opening an
                // already-zero row subtracts 0.
                unRead = unRead - oldUnreadCount;

                if (unRead <= 0) {
                    setAllReadUnEnable();
                }
                // The row is zeroed locally whether or not the opened screen marks its messages
                // read.
                item.setUnreadCount(0);
                mAdapter.notifyItemChanged(position);
            }
        });

        rv.setAdapter(mAdapter);
    }

    /**
     * 检测账号登录状态
     */
    private void checkAccountLoginStatus() {
        // 已经登录，则请求
        if (AccountHelper.isLoggedIn()) {
            // Loading state is shown while the presenter fetches the list.
            setState(IStateView.ViewState.LOADING);

            onLoadData();
        } else {
            // 未登录
            setState(IStateView.ViewState.EXTRA);
            // The login-required fragment is placed in the state view's container, so it appears
            // together with the EXTRA state.
            replaceFragment(getHelper().getStateViewId(), NeedLoginFragment.newInstance());
        }
    }

    // ++++++++++ V层回调 ++++++++++

    @Override
    public void onMsgTypeListEmpty() {
        setState(IStateView.ViewState.EMPTY);
    }

    @Override
    public void onMsgTypeError(Throwable e) {
        setState(IStateView.ViewState.ERROR);
    }

    @Override
    public void onMsgTypeListSuccess(List<MsgTypeBean> data) {
        setState(IStateView.ViewState.SUCCESS);

        //更新菜单可用状态
        unRead = 0;
        // Counts of 2, 0 and 3, for example, give 5, which makes all-read active.
        for (MsgTypeBean bean : data) {
            unRead += bean.getUnreadCount();
        }
        if (unRead > 0) {
            setAllReadEnable();
        } else {
            setAllReadUnEnable();
        }
        // The rows are replaced after the menu state has been updated.
        mAdapter.setNewData(data);
    }

    /**
     * Runs on the main thread for every LoginEvent, including the failed one LoginActivity posts
     * when it closes. The check only reloads if the user is now logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // 重新调用请求
        checkAccountLoginStatus();
    }


}
