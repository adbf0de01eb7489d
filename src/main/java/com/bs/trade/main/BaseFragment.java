/*
 * Base fragment for the app's MVP screens, built on UIBaseFragment. Cleanup is tied to
 * onDestroyView: RxJava subscriptions are cancelled there and the EventBus registration made in
 * initLayout is undone. Page start and end reports are sent on visibility changes when a subclass
 * turns statistics on and the stored statistics flag is set. The empty, error and loading views
 * come from one layout, are inflated once and cached, and can be wrapped in a NestedScrollView.
 * Subclasses change behaviour by overriding boolean hooks such as useEventBus,
 * isFragmentPageStatisticsEnable, isStateNestedScrollEnable and isFullScreenFragment.
 */
package com.bs.trade.main;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.ui.UIBaseFragment;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.widget.PageStateView;
import com.bs.trade.main.view.widget.ProgressDialog;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tendcloud.tenddata.TCAgent;
import com.qiniu.util.UIUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment<T extends BasePresenter> extends UIBaseFragment<T> implements View.OnClickListener {
    private static final int LOG_METHOD_COUNT = 0;

    static {
        // Runs once when the class is loaded and replaces ClassicsHeader's shared label strings,
        // so every refresh header created afterwards shows these texts.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = ResUtils.getString(R.string.refresh_pull_down);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = ResUtils.getString(R.string.refresh_refreshing);
        ClassicsHeader.REFRESH_HEADER_RELEASE = ResUtils.getString(R.string.refresh_release);
    }

    //----------------------------------------状态视图---------------------------------------------
    private PageStateView mEmptyView;
    /**
     * Each state view is inflated on first request and reused on later state switches.
     */
    private PageStateView mErrorView;
    private PageStateView mLoadingView;

    //-------------------------------其他变量-------------------------------------------------------
    private CompositeSubscription mCompositeSubscription = null;
    /**
     * Holds the last dialog created by showWaiting; the reference is kept after the dialog is
     * dismissed.
     */
    private Dialog mWaitingDialog;
    /**
     * Read in onCreate from the same stored key the application uses for its statistics flag.
     */
    private boolean privateRoxy = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logWithMethodCount(LOG_METHOD_COUNT, getClass().getSimpleName() + "_onCreate");
        privateRoxy = UserPrefs.getCommonBoolean("PRIVITE_PROXY", false);
    }

    //======================================lifecycle========================================
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logWithMethodCount(LOG_METHOD_COUNT, getClass().getSimpleName() + "_onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logWithMethodCount(LOG_METHOD_COUNT, getClass().getSimpleName() + "_onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logWithMethodCount(LOG_METHOD_COUNT, getClass().getSimpleName() + "_onDestroyView");
        // Subscriptions end with the view, so results that arrive later never reach a destroyed
        // view.
        cancelSubscription();
        // The isRegistered check matches the guarded register call in initLayout.
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logWithMethodCount(LOG_METHOD_COUNT, getClass().getSimpleName() + "_onDestroy");
    }

    @Override
    public void onClick(View v) {

    }

    /** 替换Fragment*/
    public void replaceFragment(int layout, BaseFragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(layout, fragment);
        // commitAllowingStateLoss lets the replacement go through after the state is saved, at the
        // cost that it can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /** Shown to the user: resumed, selected in its pager and not hidden. */
    public boolean isFragmentVisible() {
        // All three must hold: a fragment in a pager that is not the selected page has
        // getUserVisibleHint false even when resumed.
        return isResumed() && getUserVisibleHint() && !isHidden();
    }

    /** Whether every fragment holding this one is shown to the user. */
    public boolean isParentFragmentVisible(Fragment fragment) {
        // Walks from the direct parent up to the top, without checking the given fragment itself.
        // Example: for C inside B inside A, B is checked, then A; a fragment with no parent
        // returns true.
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (!parent.isResumed() || !parent.getUserVisibleHint() || parent.isHidden()) {
                return false;
            }
        }
        return true;
    }

    public String getPageStatisticsName() {
        return this.getClass().getSimpleName();
    }

    /**
     * 是否对Fragment页面进行统计
     */
    public boolean isFragmentPageStatisticsEnable() {
        // Off by default; a subclass returns true to get page reports in onVisible and
        // onInvisible.
        return false;
    }

    /**
     * 是否开启EventBus
     */
    public boolean useEventBus() {
        // Off by default; a subclass that returns true is registered in initLayout and
        // unregistered in onDestroyView.
        return false;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        BuglyLog.i("Fragment", getClass().getSimpleName() + "_onVisible");
        // Both the per-fragment switch and the stored flag must be on; onInvisible applies the
        // same checks, so start and end stay paired.
        if (isFragmentPageStatisticsEnable()) {
            if (privateRoxy) {
                TCAgent.onPageStart(getContext(), getPageStatisticsName());
            }
        }

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (isFragmentPageStatisticsEnable()) {
            if (privateRoxy) {
                TCAgent.onPageEnd(getContext(), getPageStatisticsName());
            }
        }
    }

    @Override
    public int getLayoutResource() {
        // Zero by default; subclasses return a real layout id.
        return 0;
    }

    public void addSubscription(Subscription s) {
        // Created lazily, and again after cancelSubscription sets it to null, because an
        // unsubscribed CompositeSubscription would unsubscribe anything added to it at once.
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }

        this.mCompositeSubscription.add(s);
    }

    public void cancelSubscription() {
        if (this.mCompositeSubscription != null) {
            this.mCompositeSubscription.unsubscribe();
            this.mCompositeSubscription = null;
        }
        // Both the inherited presenter field and getPresenter are unsubscribed; getPresenter
        // returns null here, so the second call only happens in subclasses that override it.
        if (presenter != null) {
            presenter.unsubscribe();
        }

        if (this.getPresenter() != null) {
            this.getPresenter().unsubscribe();
        }

    }

    //-------------------------fragment视图,生命周期方法,初始化方法--------------------------------

    @Override
    public void initLayout(View contentView) {
        if (useEventBus()) {
            // initLayout can run again when the view is recreated, and EventBus throws if the same
            // subscriber is registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        //设置默认的刷新头
        if (isRefreshEnable()) {
            getHelper().getRefreshLayout().setRefreshHeader(getRefreshHeader());
        }
    }


    /**
     * 获取刷新时的下拉头
     * */
    public ClassicsHeader getRefreshHeader() {
        ClassicsHeader header = new ClassicsHeader(getContext());
        // Gives the header transparent primary colors.
        header.setPrimaryColors(Color.TRANSPARENT);
        return header;
    }

    /**
     * 获取请求数据的方法(mvp框架回调的方法)
     * */
    @Override
    public void onLoadData() {

    }

//-------------------------------fragment视图,生命周期方法,初始化方法------------------------------

//----------------------------------视图状态切换帮助方法,视图状态相关方法-----------------------------
    @Override
    public boolean supportChangeSkin() {
        return false;
    }

    /**
     * mvp框架中状态切换帮助方法
     * */
    @Override
    public void setState(IStateView.ViewState state) {
        // The single-argument form always passes updateUI as false.
        setState(state, false);
    }


    @Override
    public void setState(IStateView.ViewState state, Boolean updateUI) {
        // The base class switches the state first. The empty view's text is then updated, but only
        // if getEmptyView has already created that view.
        super.setState(state, updateUI);
        if (state == IStateView.ViewState.EMPTY) {//空数据时修改空视图提示文本
            if (mEmptyView != null) {
                mEmptyView.setIcon(supportChangeSkin() ? R.drawable.no_message_z : R.drawable.no_message_z);
                mEmptyView.setText(getEmptyText());
            }
        }
    }
    //===================================状态配置方法重写===================================

    @Override
    public View getEmptyView() {
        // Inflated once; with nested scrolling on it gets a 400dp minimum height, otherwise none.
        if (mEmptyView == null) {
            mEmptyView = (PageStateView) View.inflate(getContext(), R.layout.skin_pagestateview, null);
            mEmptyView.setMinHeight(isStateNestedScrollEnable() ? UIUtil.dp2px(400.0F) : 0);
            mEmptyView.setBackgroundResource(getStateViewBgColorRes());
        }

        // A new NestedScrollView is built on each call. The cached view is first detached from its
        // old wrapper, because addView fails for a view that still has a parent.
        if (isStateNestedScrollEnable()) {
            NestedScrollView view = new NestedScrollView(getContext());
            UIUtil.removeFromParent(mEmptyView);
            view.addView(mEmptyView);
            return view;
        }
        return mEmptyView;
    }

    public CharSequence getEmptyText() {
        // Default empty-state text, applied in setState on EMPTY; subclasses override it to show
        // their own message.
        return getString(R.string.empty_default);
    }

    @ColorRes
    public int getStateViewBgColorRes() {
        // Background applied to each state view when it is first inflated.
        return R.color.transparent;
    }

    @Override
    public View getErrorView() {
        if (mErrorView == null) {
            mErrorView = (PageStateView) View.inflate(getContext(), R.layout.skin_pagestateview, null);
            mErrorView.setMinHeight(isStateNestedScrollEnable() ? UIUtil.dp2px(400.0F) : 0);
            // Icon and text are fixed when the view is inflated, unlike the empty view, whose text
            // is set in setState.
            mErrorView.setIcon(R.drawable.ic_no_network);
            mErrorView.setText(R.string.no_network_click_refresh);
            mErrorView.setBackgroundResource(getStateViewBgColorRes());
        }

        if (isStateNestedScrollEnable()) {
            NestedScrollView view = new NestedScrollView(getContext());
            UIUtil.removeFromParent(mErrorView);
            view.addView(mErrorView);
            // A tap on the error view switches back to LOADING; this listener is set only in the
            // nested-scroll branch.
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setState(IStateView.ViewState.LOADING);
                }
            });
            return view;
        }
        return mErrorView;
    }
    @Override
    public View getLoadingView() {
        // Full-screen fragments get a loading indicator that can be wrapped for nested scrolling.
        // Other fragments get a text-only view with no icon and no minimum height, which is never
        // wrapped.
        if (isFullScreenFragment()){
            if (mLoadingView == null) {
                mLoadingView = (PageStateView) View.inflate(getContext(), R.layout.skin_pagestateview, null);
                mLoadingView.setMinHeight(isStateNestedScrollEnable() ? UIUtil.dp2px(400.0F) : 0);
                mLoadingView.setBackgroundResource(getStateViewBgColorRes());
                mLoadingView.showLoading();
            }

            if (isStateNestedScrollEnable()) {
                NestedScrollView view = new NestedScrollView(getContext());
                UIUtil.removeFromParent(mLoadingView);
                view.addView(mLoadingView);
                return view;
            }

            return mLoadingView;
        }else {
            if (mLoadingView == null) {
                mLoadingView = (PageStateView) View.inflate(getContext(), R.layout.skin_pagestateview, null);
                mLoadingView.setIcon(0);
                mLoadingView.setText(R.string.loading_now);
                mLoadingView.setBackgroundResource(getStateViewBgColorRes());
            }
            return mLoadingView;
        }

    }

    public boolean isStateNestedScrollEnable() {
        return false;
    }

    public boolean isFullScreenFragment() {
        return true;
    }
    //==============================状态显示,隐藏方法,状态显示配置方法=============================

    @Override
    public void showWaiting(CharSequence message, boolean canCancelable) {
        // getString and getActivity need the fragment to be attached, so a call before attach or
        // after detach shows nothing.
        if (!isAdded()) {
            return;
        }

        // Only one waiting dialog shows at a time; a call made while one is visible is ignored,
        // even if it has a different message.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            return;
        }

        // A null or empty message falls back to the default loading text.
        CharSequence msg = TextUtils.isEmpty(message) ? getString(R.string.quotation_loading) : message;
        mWaitingDialog = new ProgressDialog(getActivity(), msg);
        mWaitingDialog.setCanceledOnTouchOutside(canCancelable);
        mWaitingDialog.setCancelable(canCancelable);
        mWaitingDialog.setOnDismissListener(this);
        mWaitingDialog.show();
    }

    @Override
    public void dismissWaiting() {
        if (mWaitingDialog != null) {
            // Dialog.dismiss does nothing on a dialog that is not showing, so repeated calls are
            // harmless.
            mWaitingDialog.dismiss();
        }
    }
    //=================================页面状态控制===================================
    public BasePresenter getPresenter() {
        // Returns null here; a subclass returns its presenter so that cancelSubscription
        // unsubscribes it too.
        return null;
    }

}
