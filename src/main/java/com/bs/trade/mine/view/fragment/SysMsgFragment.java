/*
 * Shows one message category in a paged list: the presenter fetches the data and reports back
 * through the SystemMsgView callbacks, while the fragment owns the page counter. initLayout wires
 * the list and then starts the first load, and later load-more requests reuse the same counter.
 * mPageNo always names the next page to ask for. It resets to 1 on a fresh load and advances only
 * in the success callbacks, so a page that failed is requested again.
 */
package com.bs.trade.mine.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.mine.model.bean.MsgTypeBean;
import com.bs.trade.mine.model.bean.SystemMsgBean;
import com.bs.trade.mine.presenter.SystemMsgPresenter;
import com.bs.trade.mine.view.SystemMsgView;
import com.bs.trade.mine.view.adapter.SystemMsgAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellabex.common.ui.stateview.IStateView;

import java.util.List;

/**
 * The system notices (message type "1"), newest first, more loaded on scrolling; tapping an unread
 * one marks it read.
 */
public class SysMsgFragment extends BaseFragment<SystemMsgPresenter> implements SystemMsgView {
    private final SystemMsgAdapter mAdapter = new SystemMsgAdapter();
    /**
     * Next page to request: 2 after the first successful load, 3 after one more page. An error or
     * an empty result leaves it unchanged.
     */
    private int mPageNo = 1;

    public static SysMsgFragment newInstance() {
        return new SysMsgFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_sys_msg;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        RecyclerView rv = rootView.findViewById(R.id.rv_sys_msg);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreMessages(getContext(), MsgTypeBean.MSG_TYPE_OTHER, mPageNo);
            }
        }, rv);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SystemMsgBean bean = mAdapter.getItem(position);
                // Read items are ignored, so the presenter hears about each message once however
                // often it is tapped. The row is flipped and redrawn before the presenter call,
                // without waiting on its result.
                if (bean != null && !bean.isRead()) {
                    bean.setRead(true);
                    mAdapter.notifyItemChanged(position);
                    presenter.onMessageClick(MsgTypeBean.MSG_TYPE_OTHER, bean.getMsgId());
                }
            }
        });
        rv.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the first result always has a list to fill.
        onLoadData();
    }

    @Override
    public void onLoadData() {
        mPageNo = 1;
        presenter.loadNewMessages(getContext(), MsgTypeBean.MSG_TYPE_OTHER, mPageNo);
    }

    @Override
    public void onNewMessageListSuccess(List<SystemMsgBean> systemMsgBeans) {
        mPageNo++;
        setState(IStateView.ViewState.SUCCESS);
        mAdapter.setNewData(systemMsgBeans);
    }

    @Override
    public void onNewMessageListEmpty() {
        // The counter stays at 1 here, so the next refresh or load-more asks for page 1 again.
        setState(IStateView.ViewState.EMPTY);
    }

    @Override
    public void onNewMessageListError(Throwable e) {
        setState(IStateView.ViewState.ERROR);
    }

    @Override
    public void onNoMoreMessage() {
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onMoreMessageListSuccess(List<SystemMsgBean> systemMsgBeans) {
        mPageNo++;
        mAdapter.addData(systemMsgBeans);
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onMoreMessageListError(Throwable e) {
        mAdapter.loadMoreFail();
    }
}
