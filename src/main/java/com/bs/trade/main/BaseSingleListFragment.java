/*
 * Builds a fragment around one vertical RecyclerView. The subclass supplies only the adapter, and
 * this class inflates the list layout, installs a PageStateView as the adapter's empty view and
 * adds dividers. Its setState drives that PageStateView directly instead of the base class's state
 * views, and passes only SUCCESS on to BaseFragment.
 */
package com.bs.trade.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.main.view.widget.PageStateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiniu.util.UIUtil;

/**
 * 通用的单列表的基类
 * 子类实现{@link #getAdapter()},只需要给出适配器即可,其他实现由基类完成
 */

public abstract class BaseSingleListFragment<T extends BasePresenter> extends BaseFragment<T> {
    public RecyclerView recyclerView;
    public PageStateView pageStateView;
    /**
     * Taken from getAdapter once in initLayout; getAdapter is not called again here.
     */
    private BaseQuickAdapter adapter;

    /**
     * 获取每个列表的adapter
     */
    public abstract BaseQuickAdapter getAdapter();

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_single_list;
    }

    @Override
    public void initLayout(View inflate) {
        super.initLayout(inflate);
        //注意这里的View非基类,使用的是自定义的
        pageStateView = (PageStateView) LayoutInflater.from(getContext()).inflate(R.layout.skin_pagestateview, null);
        pageStateView.setBackgroundResource(getStateViewBgColorRes());
        recyclerView = UIUtil.findViewById(inflate, R.id.rv_single);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        // A null adapter leaves the list with no adapter and no empty view.
        if (adapter != null) {
            adapter.setEmptyView(pageStateView);
        }
        if (isRecyclerViewHasDivider()) {
            // The divider color depends on supportChangeSkin, and a divider is drawn after the
            // last row too.
            recyclerView.addItemDecoration(new LinearDividerDecoration
                    .Builder()
                    .setDividerColor(supportChangeSkin()
                            ? R.color.ui_divider_assist
                            : R.color.light_divider_assist)
                    .setShowLastDivider(true)
                    .build());
        }

    }

    /**
     * RecyclerView 是否显示分隔线,默认有,不显示需要重写该方法
     */
    public boolean isRecyclerViewHasDivider() {
        return true;
    }

    @Override
    public boolean isLazyLoadEnable() {
        return true;
    }

    @Override
    public boolean isStateNestedScrollEnable() {
        return false;
    }

    @Override
    public void setState(IStateView.ViewState state) {
        // pageStateView is created in initLayout, so this must not run before it. LOADING also
        // calls onLoadData directly to fetch the data.
        switch (state) {
            case LOADING:
                pageStateView.showLoading();
                onLoadData();
                break;
            case EMPTY:
                pageStateView.hideLoading();
                if (isFullScreenFragment()) {
                    pageStateView.setIcon(supportChangeSkin() ? R.drawable.no_message_z
                            : R.drawable.no_message_z);
                } else {
                    pageStateView.setIcon(supportChangeSkin() ? R.drawable.no_message_z
                            : R.drawable.no_message_z);
                }
                pageStateView.setText(getEmptyText());
                break;
            case ERROR:
                pageStateView.hideLoading();
                pageStateView.setIcon(supportChangeSkin() ? R.drawable.ic_no_network
                        : R.drawable.ic_no_network_light);
                pageStateView.setText(R.string.no_network_click_refresh);

                // Tapping the error view goes back to LOADING, which reloads the data.
                pageStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setState(IStateView.ViewState.LOADING);
                    }
                });
                break;
            case SUCCESS:
                pageStateView.hideLoading();
                // Only SUCCESS reaches the base class, which passes updateUI as false.
                super.setState(state);
                break;
            default:
                break;
        }
    }
}
