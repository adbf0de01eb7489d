/*
 * Shows the stocks of one watchlist group in a RecyclerView and keeps their prices and intraday
 * lines current. On view creation and on each resume, the presenter loads the group's list, which
 * arrives in onFollowListGet. That method fills groupStockList, hands it to the adapter, and asks
 * for intraday points for the rows on screen. onOneDayQuotationList caches those points by asset
 * id and reapplies them to every row. Scrolling down asks for the newly revealed rows, and
 * EventBus events can switch the group, reload, reorder, or push live prices and minute points
 * into the adapter.
 */
package com.bs.trade.quotation.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.SubscribeBaseFragment;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.event.FlagHolder;
import com.bs.trade.main.event.OrderInfo;
import com.bs.trade.main.event.FollowRefreshEvent;
import com.bs.trade.main.bean.FollowGroup;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.main.view.widget.PageStateView;
import com.bs.trade.panel.PanelParser;
import com.bs.trade.quotation.QuotationSorter;
import com.bs.trade.quotation.event.QuoteRecord;
import com.bs.trade.quotation.presenter.QuotationListView;
import com.bs.trade.quotation.presenter.QuotationPresenter;
import com.bs.trade.quotation.view.PriceChangeAnimator;
import com.bs.trade.quotation.view.activity.StockSearchActivity;
import com.bs.trade.quotation.view.adapter.QuotationPanelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rx.Observable;

/**
 * Description: 自选股组合页
 */

public class SelfStockFragment extends SubscribeBaseFragment<QuotationPresenter>
        implements QuotationListView, QuotationPanelAdapter.OnUnknownStockClickListener {

    /**
     * Set by SelfStockFragment_ViewBinding when initLayout binds the view, and set back to null by
     * unbind in onDestroyView.
     */
    @BindView(R.id.rvFollowStock)
    RecyclerView rvFollowStock;
    private Unbinder unbinder;
    private QuotationPanelAdapter followStockAdapter;
    /**
     * Argument keys written by newInstance and read back in initLayout.
     */
    private static final String FOLLOW_GROUP_ID = "FOLLOW_GROUP_ID";
    private static final String FOLLOW_GROUP_FLAG = "FOLLOW_GROUP_FLAG";
    /**
     * A flag of -1 puts the page in the EXTRA state and stops loading. onNotKnowStockClick uses
     * flag 1 to pick deleteStocks, and onSyncLocalCacheSuccess skips its reload when the flag is
     * 2.
     */
    private int mGroupId = -1;
    private int mFlag = -1;
    private View mFooter;
    private String mGroupName;
    private List<PanelBean> groupStockList = new ArrayList<>();
    /**
     * Reused one-element list of the asset id to delete.
     */
    ArrayList<String> assetIds = new ArrayList<>();
    /**
     * Range of adapter positions whose intraday points were last requested. The scroll listener
     * compares the new last visible position with lastIndex.
     */
    private int firstIndex;
    private int lastIndex;
    /**
     * Set by a FollowGroup event so that the next onFollowListGet requests points from the top of
     * the list, not from the old scroll positions.
     */
    private boolean isChangeGroup = false;
    /**
     * Asset ids sent in the next loadOneDayQuotation request. When trimmed, this field is replaced
     * by a new list.
     */
    private ArrayList<String> tempAssetIds = new ArrayList<>();
    /**
     * Intraday points per asset id. They survive list reloads, so freshly loaded beans can get
     * their lines back at once.
     */
    private HashMap<String, List<List<Double>>> oneDayQuotationCash = new HashMap<>();
    private HashMap<String, PanelBean> quotationCash = new HashMap<>();
    /**
     * One shared empty point list, given to every bean that has no cached points.
     */
    private List<List<Double>> tempDot = new ArrayList<>();

    /**
     * Puts the group id and flag in the arguments, so initLayout can read them when the fragment
     * is recreated.
     */
    public static SelfStockFragment newInstance(int group_id, int flag) {
        SelfStockFragment fragment = new SelfStockFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FOLLOW_GROUP_ID, group_id);
        bundle.putInt(FOLLOW_GROUP_FLAG, flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_self_stock;
    }


    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        // getInt returns 0 for a missing key, so the arguments set by newInstance are what make
        // these values meaningful.
        mGroupId = getArguments().getInt(FOLLOW_GROUP_ID);
        mFlag = getArguments().getInt(FOLLOW_GROUP_FLAG);

        if (mFlag == -1) {
            setState(IStateView.ViewState.EXTRA);
        }

        initViews();

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvFollowStock. Callbacks that arrive after this must not touch the list view.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load of the group list. Nothing is requested while the flag is -1 or no presenter
        // exists.
        if (presenter != null && mFlag != -1) {
            presenter.loadFollowList(String.valueOf(mGroupId), getActivity());
        }
    }

    @Override
    public void onLoadData() {
        // Hidden during the reload. onFollowListGet shows it again unless the group is one of the
        // two named groups.
        mFooter.setVisibility(View.GONE);
        if (presenter != null && mFlag != -1) {
            presenter.refreshFollowList(String.valueOf(mGroupId), getActivity());
            // When this succeeds, onSyncLocalCacheSuccess can call onLoadData once more.
            presenter.syncLocalCache(getActivity());
        }
    }

    private void initViews() {

        followStockAdapter = new QuotationPanelAdapter(getActivity(), this);

        rvFollowStock.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvFollowStock.setItemAnimator(new PriceChangeAnimator());
        // Inflated as a footer layout but registered as the adapter's header view. Tapping it
        // opens stock search for this group.
        mFooter = LayoutInflater.from(getActivity()).inflate(R.layout.footer_self_stock, rvFollowStock, false);
        mFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAddFollow();
            }
        });
        followStockAdapter.setHeaderView(mFooter);
        rvFollowStock.setAdapter(followStockAdapter);
        rvFollowStock.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Only a downward scroll asks for new data. Rows above were covered by
                        // earlier requests.
                        if(dy > 0) {
                            int lastVisible = ((LinearLayoutManager) rvFollowStock.getLayoutManager()).findLastVisibleItemPosition();
                            // Example: lastIndex 17, and the scroll reveals position 25.
                            // firstIndex becomes 17, lastIndex becomes 25, and the ids at panel
                            // positions 17 to 24 are requested.
                            if(lastVisible > lastIndex){
                                firstIndex = lastIndex;
                                lastIndex = lastVisible;
                                final List<PanelBean> panels = ((QuotationPanelAdapter) rvFollowStock.getAdapter()).getPanels();
                                tempAssetIds.clear();
                                for(int i = firstIndex ; i < lastIndex ; i++){
                                    String assetId = panels.get(i).getAssetId();
                                    tempAssetIds.add(assetId);
                                }
                                // 这里为了防止 重复的一次拉去所有的
                                if(tempAssetIds.size() > 20){
                                    tempAssetIds = new ArrayList<>(tempAssetIds.subList(tempAssetIds.size() - 20, tempAssetIds.size() - 1));
                                }
                                presenter.loadOneDayQuotation(tempAssetIds, getActivity());
                            }
                        }
                    }
                });

    }

    @Override
    public void onFollowListGet(List<PanelBean> panelBeans) {

        setState(IStateView.ViewState.SUCCESS);

        // Once a list is shown, a later result marked as coming from cache is ignored, so it
        // cannot replace newer server data.
        if (!CollectionUtils.isNullOrEmpty(groupStockList)) {
            if (!CollectionUtils.isNullOrEmpty(panelBeans) && panelBeans.get(0).isFromCache()) {
                return;
            }
        }
        quotationCash.clear();
        // With no cached intraday points, beans keep whatever data they came with. Otherwise each
        // bean gets its cached points or the shared empty list.
        if(oneDayQuotationCash.isEmpty()){
            for(int i = 0 ; i < panelBeans.size() ; i++){
                // Assets whose symbol maps to MarketType.FUND get asset type 2.
                if(MarketType.fromSymbol(panelBeans.get(i).getAssetId()) == MarketType.FUND){
                    panelBeans.get(i).setAssetType(2);
                }
                quotationCash.put(panelBeans.get(i).getAssetId(), panelBeans.get(i));
            }


        } else {
            for(int i = 0 ; i < panelBeans.size() ; i++){
                if(MarketType.fromSymbol(panelBeans.get(i).getAssetId()) == MarketType.FUND){
                    panelBeans.get(i).setAssetType(2);
                }
                String assetId = panelBeans.get(i).getAssetId();
                List<List<Double>> data = oneDayQuotationCash.get(assetId);
                if(data != null && !data.isEmpty()){
                    panelBeans.get(i).setData(data);
                } else {
                    panelBeans.get(i).setData(tempDot);
                }
                quotationCash.put(panelBeans.get(i).getAssetId(), panelBeans.get(i));
            }
        }

        // The same list instance stays with the adapter and is changed later by
        // onOneDayQuotationList.
        groupStockList.clear();
        groupStockList.addAll(panelBeans);

        followStockAdapter.setPanels(groupStockList);

        // mGroupName is only set by a FollowGroup event, so it may still be null for the first
        // list.
        if ("我的中签".equals(mGroupName)
                || "我的认购".equals(mGroupName)) {
            mFooter.setVisibility(View.GONE);
        } else {
            mFooter.setVisibility(View.VISIBLE);
        }
        // These positions come from the layout before the new list is drawn, and they are -1 when
        // nothing is shown.
        firstIndex = ((LinearLayoutManager) rvFollowStock.getLayoutManager()).findFirstVisibleItemPosition();
        lastIndex = ((LinearLayoutManager) rvFollowStock.getLayoutManager()).findLastVisibleItemPosition();
        // After a group change, or when the list is at the top or empty, the request starts from
        // position 0. Example: 30 stocks gives ids 0 to 17, and 5 stocks gives 0 to 4.
        if(isChangeGroup || firstIndex == 0 || firstIndex == -1){
            firstIndex = 0;
            lastIndex = Math.min(panelBeans.size(), 18);
            isChangeGroup = false;
        }
        tempAssetIds.clear();
        for(int i = firstIndex ; i < lastIndex ; i++){
            String assetId = panelBeans.get(i).getAssetId();
            tempAssetIds.add(assetId);
        }
        // 这里为了防止 重复的一次拉去所有的
        if(tempAssetIds.size() > 20){
            tempAssetIds = new ArrayList<>(tempAssetIds.subList(tempAssetIds.size() - 20, tempAssetIds.size() - 1));
        }
        presenter.loadOneDayQuotation(tempAssetIds, getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from stock search shows added stocks.
        onLoadData();

    }

    @Override
    public View getEmptyView() {
        // The empty page shows different actions depending on the current group.
        PageStateView emptyView = (PageStateView) View.inflate(getContext(), R.layout.skin_pagestateview_for_self_stock_page, null);
        emptyView.setBackgroundResource(R.color.ui_bg_content);
        emptyView.setText("暂无内容");
        emptyView.setTextColor(R.color.ui_text_3);
        emptyView.setIcon(R.drawable.stock_select_empty);
        emptyView.setActionVisible(true);
        String group_id = UserPrefs.getCommonString("SUBSCRIBE_FOLLOW_GROUP_ID");
        String ballot_group_id = UserPrefs.getCommonString("BALLOT_FOLLOW_GROUP_ID");
        // The ids of the subscription and ballot groups come from preferences. Those two groups
        // get an IPO button; other groups get add-watchlist actions.
        if (!String.valueOf(mGroupId).equals(group_id)
                && !String.valueOf(mGroupId).equals(ballot_group_id)) {
            // A group named "基金" gets a store button plus a bottom add link. Other groups get a
            // single add button.
            if ("基金".equals(mGroupName)) {
                emptyView.setActionButton("基金商城", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new CountHolder(306));
                    }
                });
                emptyView.setTVBottomVisible(true);
                emptyView.setBottomText("+添加自选", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoAddFollow();
                    }
                });
            } else {
                emptyView.setTVBottomVisible(false);
                emptyView.setActionButton("+添加自选", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoAddFollow();
                    }
                });
            }
        } else {
            emptyView.setActionButton("查看IPO资讯", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CountHolder(310));
                }
            });
            emptyView.setTVBottomVisible(false);

        }
        return emptyView;
    }

    private void gotoAddFollow() {
        StockSearchActivity.startActivity(getActivity(), mGroupId, mFlag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder event) {
        // Reloads only when the event's enabled flag is set.
        if (event.enabled) {
            onLoadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowRefreshEvent event) {
        onLoadData();
    }


    @Override
    public void onOneDayQuotationList(List<PanelBean> panels) {
        // Caches the returned points. The loop below then reapplies the cache to every row, so
        // rows outside this request keep their earlier lines.
        for(int i = 0 ; i < panels.size(); i++){
            List<List<Double>> asserTypeDots = panels.get(i).getData();
            oneDayQuotationCash.put(panels.get(i).getAssetId(), asserTypeDots);
            quotationCash.put(panels.get(i).getAssetId(), panels.get(i));
        }
        if(groupStockList != null){
            for(int i = 0 ; i < groupStockList.size() ; i++){
                String assetId = groupStockList.get(i).getAssetId();
                List<List<Double>> data = oneDayQuotationCash.get(assetId);
                if(data != null && !data.isEmpty()){
                    groupStockList.get(i).setData(data);
                } else {
                    groupStockList.get(i).setData(tempDot);
                }
            }
        }
        followStockAdapter.setPanels(groupStockList);
    }

    @Override
    public void onOneDayQuotationListEmpty() {
    }

    public void onFollowListComplete() {
        // Warns when the first shown bean came from cache, meaning the server list was not
        // obtained.
        if (!CollectionUtils.isNullOrEmpty(groupStockList) && groupStockList.get(0).isFromCache()) {
            ToastUtil.showToastResId(R.string.server_error);
        }
    }

    @Override
    public void onFollowListFailed() {
        // The error page is shown only when no rows are displayed. Otherwise a toast keeps the
        // existing list visible.
        if (CollectionUtils.isNullOrEmpty(followStockAdapter.getPanels())) {
            setState(IStateView.ViewState.ERROR);
        } else {
            ToastUtil.showToastResId(R.string.server_error);
        }
    }

    @Override
    public void onFollowListEmpty() {
        setState(IStateView.ViewState.EMPTY, true);
    }

    @Override
    public void onNotKnowStockClick(final String assetId) {
        new CustomDialogBuilder(getActivity())
                .setTitleText(getString(R.string.common_dialog_title))
                .setMessageText(getString(R.string.not_know_stock_tip))
                .setPositiveActionRes(R.string.delete_from_follow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog can outlive the presenter, so a click then does nothing.
                        if (presenter == null) {
                            return;
                        }
                        assetIds.clear();
                        assetIds.add(String.valueOf(assetId));
                        // Flag 1 deletes through deleteStocks. Every other flag uses
                        // deleteGroupStocks.
                        if (mFlag == 1) {
                            presenter.deleteStocks(getActivity(), String.valueOf(mGroupId), assetIds);
                        } else {
                            presenter.deleteGroupStocks(getActivity(), String.valueOf(mGroupId), assetIds);
                        }
                    }
                })
                .setNegativeActionRes(R.string.cancel, null)
                .show();
    }

    @Override
    public void onDeleteNotKnowSuccess() {
        // Tells other listeners that this group changed, then reloads the group's stocks.
        EventBus.getDefault().post(new OrderInfo(1003, mGroupId));
        presenter.loadGroupStocks(getActivity(), String.valueOf(mGroupId));
    }

    public void onDeleteNotKnowFailed() {
        ToastUtil.showToastResId(R.string.self_delete_failed);
    }

    @Override
    public void onSyncLocalCacheSuccess() {
        // Clears the stored not-logged-in list once it has been synced to the server.
        UserPrefs.saveCommonString("NOT_LOGIN_FOLLOW_KEY", "");
        ToastUtil.showToastResId(R.string.follow_sync_success_tip);
        if (mFlag != 2) {
            onLoadData();
        }
    }

    @Override
    public void onSyncLocalCacheFailed() {
        new CustomDialogBuilder(getActivity())
                .setTitleText(getString(R.string.common_dialog_title))
                .setMessageText(getString(R.string.follow_sync_failed_tip))
                .setPositiveActionRes(R.string.follow_sync_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (presenter == null) {
                            return;
                        }
                        presenter.syncLocalCache(getActivity());
                    }
                })
                .setNegativeActionRes(R.string.next_time, null)
                .show();
    }

    private void updateListOrder() {
        if (presenter != null && followStockAdapter != null) {
            // The presenter works on the adapter's own panel list, and then every row is redrawn.
            presenter.sortGroupStocks(String.valueOf(mGroupId), followStockAdapter.getPanels());
            followStockAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowGroup followGroup) {
        // The load is requested with the event's group id before the fields change. isChangeGroup
        // makes the resulting onFollowListGet start from the top, and the new name decides footer
        // visibility.
        isChangeGroup = true;
        presenter.loadFollowList(String.valueOf(followGroup.getGroup_id()), getActivity());
        presenter.refreshFollowList(String.valueOf(followGroup.getGroup_id()), getActivity());
        mGroupId = followGroup.getGroup_id();
        mFlag = followGroup.getFlag();
        mGroupName = followGroup.getGroup_name();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderInfo event) {
        // An event's type holds a group id. Only events for the shown group reload it or reorder
        // it.
        if (event.getType() == mGroupId) {
            //相同分组的信息变更事件
            switch (event.getId()) {
                case 1005:
                case 1010:
                    onLoadData();
                    break;
                case 1009:
                    updateListOrder();
                    break;
            }
        } else if (event.getId() == 1006) {
            // An id-1006 event for another group switches this page to the stored all-stocks group
            // id, or -1 if none is stored.
            mGroupId = UserPrefs.getUserInt("group_all_id", -1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoteRecord event) {
        int eventCode = event.getCode();
        switch (eventCode) {
            case 403:
            case 407:
            case 408:
                String content = event.getLabel();
                List<PanelBean> panels = PanelParser.parsePanels(content);
                if (!CollectionUtils.isNullOrEmpty(panels)) {

                    final int firstPosition = ((LinearLayoutManager) rvFollowStock.getLayoutManager()).findFirstVisibleItemPosition();
                    final int lastPosition = ((LinearLayoutManager) rvFollowStock.getLayoutManager()).findLastVisibleItemPosition();
                    // Staggers visible updates across about 500 ms. Example: positions 2 to 12
                    // give visibleCount 10 and a 50 ms step, so row 5 updates after (5 - 2 + 1) ×
                    // 50 = 200 ms.
                    int visibleCount = Math.max(1, lastPosition - firstPosition);

                    final int delayMillis = 500 / visibleCount;

                    // Indexes the pushed panels by asset id for lookup against each row.
                    ConcurrentHashMap<String, PanelBean> assetQuotationMap = QuotationSorter.indexByAssetId(panels);

                    for (int i = 0; i < followStockAdapter.getPanels().size(); i++) {
                        PanelBean bean = followStockAdapter.getPanels().get(i);
                        boolean hasChanged = false;
                        if (assetQuotationMap.containsKey(bean.getAssetId())) {
                            final PanelBean panelBean = assetQuotationMap.get(bean.getAssetId());
                            // For US assets, the price compared depends on session status: 1 uses
                            // the regular price, -1 the pre-market price, -2 the after-hours
                            // price. Any other status counts as unchanged.
                            if (MarketType.fromSymbol(panelBean.getAssetId()) == MarketType.US) {
                                boolean intradayChanged = panelBean.getSessionStatus() == 1
                                        && !BigDecimalUtils.isEqual(bean.getPrice(), panelBean.getPrice());
                                boolean preMarketChanged = panelBean.getSessionStatus() == -1
                                        && !BigDecimalUtils.isEqual(bean.getBeforePrice(), panelBean.getBeforePrice());
                                boolean postMarketChanged = panelBean.getSessionStatus() == -2
                                        && !BigDecimalUtils.isEqual(bean.getAfterPrice(), panelBean.getAfterPrice());
                                hasChanged = intradayChanged || preMarketChanged || postMarketChanged;
                            } else {
                                hasChanged = !BigDecimalUtils.isEqual(bean.getPrice(), panelBean.getPrice());
                            }
                            if (hasChanged) {
                                // Visible rows update on a timer registered through
                                // addSubscription. Rows off screen update at once.
                                if (i >= firstPosition && i <= lastPosition) {
                                    final int index = i;
                                    addSubscription(Observable.timer((i - firstPosition + 1) * delayMillis, TimeUnit.MILLISECONDS)
                                            .compose(RxHelper.<Long>ioToMainTransformer())
                                            .subscribe(new ErrorSubscriber<Long>() {
                                                @Override
                                                public void onNext(Long aLong) {
                                                    followStockAdapter.updatePanel(index, panelBean);
                                                }
                                            }));
                                } else {
                                    followStockAdapter.updatePanel(i, panelBean);
                                }
                            }
                        }
                    }
                }
                break;
            case 405:
                // The label is a JSON array of entries. In each entry, index 0 is the asset id, 1
                // a time, 2 a price, and 5 a value that is divided by 100.
                String minute = event.getLabel();
                if (!TextUtils.isEmpty(minute)) {
                    try {
                        JSONArray jsonArray = new JSONArray(minute);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            List<List<Double>> dots = new ArrayList<>();
                            JSONArray data = jsonArray.getJSONArray(i);
                            String assetId = data.optString(0);
                            // 美股仅在 9:30-16:00 之间处理分时推送
                            if (MarketType.fromSymbol(assetId) == MarketType.US) {
                                // US minute pushes are kept only from 9:30 up to 16:00 in the
                                // market time zone of the current day. Others are skipped.
                                long k = System.currentTimeMillis();
                                TimeZone timeZone = DateUtils.getMarketZone();
                                long startTime = DateUtils.getMillisAt(timeZone, k, 9, 30);
                                long endTime = DateUtils.getMillisAt(timeZone, k, 16, 0);
                                if (k < startTime || k >= endTime) {
                                    continue;
                                }
                            }
                            for (int j = 0; j < followStockAdapter.getPanels().size(); j++) {
                                PanelBean p = followStockAdapter.getPanels().get(j);
                                if (assetId.equals(p.getAssetId())) {
                                    // A point is [time, price, field 5 / 100], each defaulting to
                                    // 0 when missing.
                                    List<Double> dot = new ArrayList<>();
                                    dot.add((double) data.optLong(1, 0));
                                    List<List<Double>> assetTypeDot = p.getData();
                                    dot.add(Double.valueOf(data.optString(2, "0")));
                                    dot.add(Double.valueOf(data.optString(5, "0")) / 100);
                                    dots.add(dot);

                                    // If the row already holds a point with this time, its last
                                    // data is replaced and the whole handler returns, so later
                                    // entries in the same push are not processed.
                                    for (int k = 0; k < assetTypeDot.size(); k++) {
                                        if (assetTypeDot.get(k).get(0) == (double) data.optLong(1, 0)) {
                                            followStockAdapter.replaceLastPanelData(j, dots);
                                            return;
                                        }
                                    }
                                    // No matching time, so the point is appended to the row's
                                    // line.
                                    followStockAdapter.appendPanelData(j, dots);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or number error drops the rest of the push after logging it.
                        LogUtils.error(e, e.getMessage());
                    }
                }
                break;
        }
    }
}
