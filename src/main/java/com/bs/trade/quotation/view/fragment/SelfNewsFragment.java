/*
 * Shows a paged list of news or notices for one group to a logged-in user, with pull-to-refresh
 * and load-more. initLayout reads the arguments from newInstance. A newsNoticeFlag of 1 selects
 * news and any other value selects notices, which changes the empty text, the request and the
 * detail screen. loadData fetches 20 items after a given article id: an empty id restarts the
 * list, and load-more passes the last loaded id. Login events rerun checkLoginState, which either
 * sets the loading state or swaps in a login prompt and clears the list.
 */
package com.bs.trade.quotation.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.ListUtils;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.activity.SharePdfActivity;
import com.bs.trade.main.view.fragment.NeedLoginFragment;
import com.bs.trade.mine.view.adapter.SelfInformationAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class SelfNewsFragment extends BaseFragment {
    @BindView(R.id.rvSelfNews)
    RecyclerView rvSelfNews;

    private SelfInformationAdapter mAdapter;

    private String groupId;
    private int flag;
    private int newsNoticeFlag;

    public static SelfNewsFragment newInstance(String groupId,int flag,int newsNoticeFlag) {
        SelfNewsFragment selfNewsFragment = new SelfNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("flag", flag);
        bundle.putInt("newsNoticeFlag",newsNoticeFlag);
        selfNewsFragment.setArguments(bundle);
        return selfNewsFragment;
    }

    @Override
    public CharSequence getEmptyText() {
        return 1 == newsNoticeFlag?ResUtils.getString2(R.string.no_self_news):ResUtils.getString2(R.string.no_self_notice);
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        ButterKnife.bind(this, view);
        groupId = getArguments().getString("groupId");
        // Missing arguments fall back to -1 for flag and to 1 (news) for newsNoticeFlag.
        flag = getArguments().getInt("flag", -1);
        newsNoticeFlag = getArguments().getInt("newsNoticeFlag",1);
        initViews();
        // Must run after initViews, because the logged-out branch clears mAdapter.
        checkLoginState();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent){
        checkLoginState();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_self_news;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // An empty artId with isRefresh true asks for the first page and replaces the list.
        loadData("",true);
    }

    private void initViews() {
        rvSelfNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SelfInformationAdapter(getActivity());
        rvSelfNews.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps whose position lies beyond the loaded data are ignored.
                if(mAdapter.getData().size()>position){
                    InformationBean bean=mAdapter.getData().get(position);
                    if(1 == newsNoticeFlag){//新闻
                        AdvancedWebActivity.startActivity(getActivity(),getString(R.string.news_detail),bean.getUrl(),bean.getTitle(),bean.getLogoUrl());
                    }
                    else{//公告
                        SharePdfActivity.startActivity(getActivity(),getString(R.string.notice_detail),bean.getUrl(),bean.getTitle(),bean.getLogoUrl());
                    }
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The last loaded item's artId is the cursor; for example, with items A, B, C it
                // sends C's artId. With no data it sends an empty id, the same request as a
                // refresh.
                String artId = ListUtils.isNotEmpty(mAdapter.getData())?mAdapter.getData().get(mAdapter.getData().size() - 1).getArtId():"";
                loadData(artId,false);
            }
        }, rvSelfNews);
    }

    private void loadData(String artId, final boolean isRefresh) {
        // 20 is the page size. Results are observed on the main thread, so the callbacks can
        // update the adapter and the page state directly.
        addSubscription(BariteApi.getInstance().getInformationList(groupId, artId, 20,newsNoticeFlag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<InformationBean>>(getContext(), true) {
                    @Override
                    public void onErrorHandled(Throwable e) {
                        super.onErrorHandled(e);
                        // A failed refresh switches the whole page to the error state. A failed
                        // page load only marks load-more as failed and shows the message, keeping
                        // the items already loaded.
                        if (isRefresh) {
                            setState(IStateView.ViewState.ERROR);
                            resetRefreshStatus();
                        } else {
                            mAdapter.loadMoreFail();
                            ToastUtil.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<InformationBean> informationBeanList) {
                        if (isRefresh) {
                            resetRefreshStatus();
                            if (ListUtils.isNotEmpty(informationBeanList)) {
                                setState(IStateView.ViewState.SUCCESS);
                            } else {
                                setState(IStateView.ViewState.EMPTY);
                            }
                            // setNewData replaces the list even when the result is empty, so a
                            // refresh with no results clears earlier items.
                            mAdapter.setNewData(informationBeanList);
                        } else {
                            if (ListUtils.isNotEmpty(informationBeanList)) {
                                mAdapter.addData(informationBeanList);
                                mAdapter.loadMoreComplete();
                            } else {
                                // An empty page ends load-more, so no further pages are requested.
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }
                }));
    }

    public void checkLoginState() {
        if(AccountHelper.isLoggedIn()){
            // Only the state is set here; this method makes no request.
            setState(IStateView.ViewState.LOADING);
        } else{
            setState(IStateView.ViewState.EXTRA);
            // The login prompt goes into the state view's container, so it shows in place of the
            // list.
            getChildFragmentManager().beginTransaction().replace(getHelper().getStateViewId(), NeedLoginFragment.newInstance(ResUtils.getString2(R.string.not_login_tip)))
                    .commitAllowingStateLoss();
            // Clearing the adapter removes the items loaded while logged in.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }
}
