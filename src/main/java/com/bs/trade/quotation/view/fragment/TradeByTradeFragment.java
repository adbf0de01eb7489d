/*
 * Shows a live trade-by-trade list for one asset, combining paged loads from TradeByTradePresenter
 * with socket pushes delivered as EventBus events. newInstance packs the arguments, onViewCreated
 * reads them, builds the adapter and creates the presenter, and onVisible or onRefresh request the
 * newest page. onRefreshData fills the list, clears isRequesting and only then lets onSubscribe
 * subscribe the socket, so pushes start after the first snapshot. Pushed batches pass through
 * handlePush, which drops those outside the configured US session, removes trades not newer than
 * the current head and inserts the rest one by one over about 500 ms. Load-more uses the oldest
 * shown trade id as its cursor.
 */
package com.bs.trade.quotation.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.SubscribeBaseFragment;
import com.bs.trade.main.bean.TradeByTradeApiBean;
import com.bs.trade.main.bean.TradeByTradeBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.quotation.event.QuoteRecord;
import com.bs.trade.quotation.event.WarrantEntrustState;
import com.bs.trade.quotation.presenter.TradeByTradePresenter;
import com.bs.trade.quotation.view.QuoteItemAnimator;
import com.bs.trade.quotation.view.TradeByTradeView;
import com.bs.trade.quotation.view.adapter.TradeByTradeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiniu.SocketUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 逐笔
 */
public class TradeByTradeFragment extends SubscribeBaseFragment implements TradeByTradeView {

    /**
     * Bundle keys written by newInstance and read back in initArgs.
     */
    private static final String KEY_MARKET_TYPE = "MARKET_TYPE";
    private static final String KEY_ASSET_ID = "ASSET_ID";
    private static final String IS_SHOW_HAND = "IS_SHOW_HAND";
    private static final String TIME_SHARE_PERIOD = "TIME_SHARE_PERIOD";

    @BindView(R.id.rvTradeByTrade)
    RecyclerView rvTradeByTrade;
    /**
     * Page size: onLoadMore treats a page shorter than this as the last one, and it is also the
     * adapter's preload number.
     */
    private final int COUNT = 50;
    private MarketType marketType;
    private TradeByTradeAdapter mAdapter;
    private TradeByTradePresenter tradeByTradePresenter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Highest trade id accepted during the current handlePush pass; reset to the head row's id at
     * the start of each pass.
     */
    private int lastId;
    private String mAssetId;
    /**
     * Function id passed to both socket subscribe and unsubscribe.
     */
    private String funcId = "203";
    /**
     * True while a full load is pending; onSubscribe does nothing until onRefreshData clears it,
     * so no socket subscription exists before the first data arrives.
     */
    private boolean isRequesting = true;
    private boolean showInHand = false;
    /**
     * Sent with every presenter load and compared in handlePush against the session worked out
     * from the clock.
     */
    private int timeSharePeriod = 1; //美股:-1盘前; 1正常交易; -2盘后

    public TradeByTradeFragment() {

    }

    /**
     * Delegates with showInHand false and the normal-trading period 1.
     */
    public static TradeByTradeFragment newInstance(MarketType marketType, String assetId) {
        return newInstance(marketType, assetId, false, 1);
    }

    /**
     * Arguments go into the fragment's Bundle so they are still there when Android re-creates the
     * fragment.
     */
    public static TradeByTradeFragment newInstance(MarketType marketType, String assetId, boolean showInHand, int timeSharePeriod) {
        TradeByTradeFragment fragment = new TradeByTradeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MARKET_TYPE, marketType);
        bundle.putString(KEY_ASSET_ID, assetId);
        bundle.putBoolean(IS_SHOW_HAND, showInHand);
        bundle.putInt(TIME_SHARE_PERIOD, timeSharePeriod);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_by_trade, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard matters because onViewCreated can run again for the same instance when its
        // view is rebuilt, and unregistering only happens in onDestroy; EventBus rejects a second
        // register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Order matters: initViews needs marketType and showInHand from initArgs, and the
        // presenter needs marketType and mAssetId.
        initArgs();
        initViews();
        tradeByTradePresenter = new TradeByTradePresenter(this, marketType, mAssetId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoteRecord quoteRecord) {
        // Only records with code 406 are handled; their label is parsed as a JSON array of
        // TradeByTradeApiBean and passed on only if non-empty.
        if (quoteRecord.getCode() == 406) {
            List<TradeByTradeApiBean> list = (List<TradeByTradeApiBean>) JsonUtils.parseGeneric(quoteRecord.getLabel(), ArrayList.class, TradeByTradeApiBean.class);
            if (ListUtils.isNotEmpty(list)) {
                handlePush(list);
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Passes -1 as the id, where load-more passes the oldest shown trade id.
        isRequesting = true;
        tradeByTradePresenter.loadTradeByTrade(-1, timeSharePeriod);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        cancelSubscription();
    }

    @Override
    public void onSubscribe() {
        // onRefreshData calls this again after clearing the flag, so a call made during loading is
        // not lost.
        if (isRequesting)
            return;
        // Subscribes only when both this fragment and its parent are visible; HK uses the HK
        // socket and any other market type, including null, uses the US socket.
        if (isFragmentVisible() && isParentFragmentVisible(this)) {
            if (marketType == MarketType.HK) {
                SocketUtil.SINGLETON_HK.subscribe(funcId, Collections.singletonList(mAssetId));
            } else {
                SocketUtil.SINGLETON_US.subscribe(funcId, Collections.singletonList(mAssetId));
            }
        }
    }

    @Override
    public void onUnSubscribe() {
        // Unlike onSubscribe, this runs without a visibility check.
        if (marketType == MarketType.HK) {
            SocketUtil.SINGLETON_HK.unsubscribe(funcId, Collections.singletonList(mAssetId));
        } else {
            SocketUtil.SINGLETON_US.unsubscribe(funcId, Collections.singletonList(mAssetId));
        }
    }

    /**
     * Only the first element of the pushed list is used. An empty adapter takes its trades as-is;
     * otherwise the trades are filtered and animated in.
     */
    private void handlePush(List<TradeByTradeApiBean> list) {

        //美股非指定时段,过滤掉推送
        if (marketType == MarketType.US) {
            // Builds today's session bounds in DateUtils' time zone: 4:00, 9:30, 16:00 and 20:00.
            // For example, at 10:00 temp is 1, so a fragment created with period -1 drops the
            // push; 20:00 itself still counts as after-market.
            long currentTime = new Date().getTime();
            TimeZone timeZone = DateUtils.getTimeZone();
            long beforeMarketStartTime = DateUtils.getTimeOfDay(timeZone, currentTime, 4, 0);//盘前
            long startTime = DateUtils.getTimeOfDay(timeZone, currentTime, 9, 30);
            long endTime = DateUtils.getTimeOfDay(timeZone, currentTime,  16, 0);
            long afterMarketEndTime = DateUtils.getTimeOfDay(timeZone, currentTime, 20, 0);//盘后


            int temp = 0;
            if(currentTime >= beforeMarketStartTime && currentTime < startTime){//盘前
                temp = -1;
            } else if(currentTime >= startTime && currentTime < endTime){//正常交易时间
                temp = 1;
            } else if(currentTime >= endTime && currentTime <= afterMarketEndTime){//盘后
                temp = -2;
            }  else{//其他时间
                temp = 0;
            }
            if(timeSharePeriod != temp){//timesharePeriod 用于判断当前是盘前 正常交易时间 盘后
                return;
            }
        }

        // Seeds lastId with the newest shown trade so only later ids are kept.
        if (ListUtils.isNotEmpty(mAdapter.getData())) {
            lastId = mAdapter.getItem(0).getId();
            final List<TradeByTradeBean> items = new ArrayList<>();
            // just and from emit synchronously on subscribe and no scheduler is set, so items is
            // fully filled before the check below reads it.
            addSubscription(Observable.just(list.get(0))
                    .filter(new Func1<TradeByTradeApiBean, Boolean>() {
                        @Override
                        public Boolean call(TradeByTradeApiBean tradeByTradeApiBean) {
                            // Drops pushes for another asset or with a null id.
                            return mAssetId != null && tradeByTradeApiBean != null && mAssetId.equals(tradeByTradeApiBean.getAssetId());
                        }
                    })
                    .filter(new Func1<TradeByTradeApiBean, Boolean>() {
                        @Override
                        public Boolean call(TradeByTradeApiBean item) {
                            // Rejects the whole batch when its first trade is not newer than the
                            // head; for example with head id 100, txs starting at 105 pass and txs
                            // starting at 99 are dropped even if later ones exceed 100.
                            List<TradeByTradeBean> txs = item.getTxs();
                            TradeByTradeBean head = mAdapter.getItem(0);
                            return ListUtils.isNotEmpty(txs) && txs.get(0).getId() > head.getId();
                        }
                    })
                    .flatMap(new Func1<TradeByTradeApiBean, Observable<TradeByTradeBean>>() {
                        @Override
                        public Observable<TradeByTradeBean> call(TradeByTradeApiBean item) {
                            return Observable.from(item.getTxs());
                        }
                    })
                    .filter(new Func1<TradeByTradeBean, Boolean>() {
                        @Override
                        public Boolean call(TradeByTradeBean item) {

                            // Keeps only strictly rising ids within the batch: with lastId 100 and
                            // ids 101, 103, 102, it keeps 101 and 103 and drops 102.
                            boolean newer = item.getId() > lastId;
                            if (newer) {
                                lastId = item.getId();
                            }
                            return newer;
                        }
                    })
                    .subscribe(new ErrorSubscriber<TradeByTradeBean>() {
                        @Override
                        public void onSuccess(TradeByTradeBean item) {
                            items.add(item);
                        }
                    }));

            if (ListUtils.isNotEmpty(items)) {
                // The last accepted trade is inserted last and ends up at position 0.
                mAdapter.setSelectedId(items.get(items.size() - 1).getId());
                // 每个间隔500/size ms, 开始一次发射
                addSubscription(Observable.interval(0L, 500 / items.size(), TimeUnit.MILLISECONDS)
                        .take(items.size())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorSubscriber<Long>() {
                            @Override
                            public void onSuccess(Long position) {
                                if (position < items.size()) {
                                    onInsertData(items.get(position.intValue()));
                                }
                            }
                        }));
            }

        } else {
            // With nothing shown yet, the first pushed batch becomes the list without the asset or
            // id checks.
            if (ListUtils.isNotEmpty(list.get(0).getTxs())) {
                mAdapter.setNewData(list.get(0).getTxs());
                // Hides the load-more footer when the rows do not fill the screen.
                mAdapter.disableLoadMoreIfNotFullPage();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WarrantEntrustState state) {
        // Code 501 toggles abbreviated volume display using the event's visible flag.
        if (state.getCode() == 501) {
            mAdapter.setAbbreviateVolume(state.getVisible());
        }
    }

    private void initArgs() {
        // Without arguments the fields keep their defaults: marketType stays null and
        // timeSharePeriod stays 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            marketType = (MarketType) bundle.getSerializable(KEY_MARKET_TYPE);
            mAssetId = bundle.getString(KEY_ASSET_ID);
            showInHand = bundle.getBoolean(IS_SHOW_HAND);
            timeSharePeriod = bundle.getInt(TIME_SHARE_PERIOD);
        }
    }

    private void initViews() {
        mAdapter = new TradeByTradeAdapter(marketType, showInHand);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TradeByTradeBean bean = mAdapter.getData().get(position);
                bean.getPrice();
                TradeFormatUtils.getStockCode(marketType, mAssetId);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Nothing to page from when the list is empty.
                if (CollectionUtils.isNullOrEmpty(mAdapter.getData()))
                    return;
                // The last row is the oldest trade; its id is the cursor for the next page.
                TradeByTradeBean bean = mAdapter.getData().get(mAdapter.getData().size() - 1);
                tradeByTradePresenter.loadTradeByTrade(bean.getId(), timeSharePeriod);
            }
        }, rvTradeByTrade);
        // Reverse layout draws position 0 at the bottom, so new trades inserted at position 0
        // appear there and load-more fires toward the top.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        rvTradeByTrade.setLayoutManager(mLayoutManager);
        rvTradeByTrade.setAdapter(mAdapter);
        rvTradeByTrade.setNestedScrollingEnabled(true);
        rvTradeByTrade.setItemAnimator(new QuoteItemAnimator());
        mAdapter.setPreLoadNumber(COUNT);
    }

    @Override
    public void onLoadMore(TradeByTradeApiBean bean) {
        // A null bean leaves the load-more state as it was.
        if (bean != null) {
            // For example 30 rows end paging and hide the footer, while 50 rows keep it open for
            // another page.
            if (bean.getTxs().size() < COUNT) {
                mAdapter.addData((Collection<TradeByTradeBean>) bean.getTxs());
                mAdapter.loadMoreEnd(true);
            } else {
                mAdapter.addData((Collection<TradeByTradeBean>) bean.getTxs());
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onFetchError() {

    }

    public void onRefresh() {
        // The presenter is null until onViewCreated has run.
        isRequesting = true;
        if (tradeByTradePresenter != null) {
            tradeByTradePresenter.loadTradeByTrade(-1, timeSharePeriod);
        }
    }

    @Override
    public void onRefreshData(TradeByTradeApiBean bean) {
        // Cleared before onSubscribe, and even when bean is null, so the socket subscription still
        // goes ahead.
        isRequesting = false;
        if (bean != null) {
            // The lot size, converted to int, sets how many decimals volumes show.
            mAdapter.setVolumeDecimals(ObjectConverter.toInt(bean.getLotSize()));
            mAdapter.setNewData(bean.getTxs());
            mAdapter.disableLoadMoreIfNotFullPage();
        }
        onSubscribe();
    }

    public void onInsertData(TradeByTradeBean bean) {
        // Scrolls only when the newest row was already in view, so a user reading older trades is
        // not moved.
        mAdapter.addData(0, bean);
        if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
            rvTradeByTrade.scrollToPosition(0);
        }
    }

    @Override
    public void onLoadMoreError(Throwable e) {
        mAdapter.loadMoreFail();
    }

    @Override
    public BasePresenter getPresenter() {
        return tradeByTradePresenter;
    }
}
