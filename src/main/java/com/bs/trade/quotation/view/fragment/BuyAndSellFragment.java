/*
 * Shows the bid and ask depth of one asset as two pairs of lists. The main pair holds price levels
 * cut to 1, 5 or 10 rows. A broker-queue pair, shown for HK assets on pages whose type is not 1,
 * is cut to 5, 10 or 40 rows. Snapshots loaded through BuyAndSellPresenter.loadBuyAndSell and
 * pushed QuoteRecord events both end in refreshBuyAndSell, which stores the bean;
 * refreshRecyclerView then slices it into per-level lists held in fields, and setLevelData and
 * setEcoLevelData hand the chosen slice to the adapters. Visibility callbacks and TradeParams
 * events pick the page status and subscribe or unsubscribe the asset on the HK or US socket.
 * initLayout must run first, since it binds views, reads arguments, builds adapters and creates
 * the presenter that later callbacks use.
 */
package com.bs.trade.quotation.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.SubscribeBaseFragment;
import com.bs.trade.main.bean.AskBean;
import com.bs.trade.main.bean.BidBean;
import com.bs.trade.main.bean.BuyAndSellBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.event.FlagHolder;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.view.widget.DrawerBlankStatus;
import com.bs.trade.main.view.widget.picker.AlertView;
import com.bs.trade.mine.event.PositionHolder;
import com.bs.trade.quotation.diff.AskDiffCallback;
import com.bs.trade.quotation.diff.BidDiffCallback;
import com.bs.trade.quotation.diff.ViewItemDiffCallback;
import com.bs.trade.quotation.diff.ViewItemPairDiffCallback;
import com.bs.trade.quotation.event.QuoteRecord;
import com.bs.trade.quotation.event.WarrantEntrustState;
import com.bs.trade.quotation.presenter.BuyAndSellPresenter;
import com.bs.trade.quotation.view.BuyAndSellView;
import com.bs.trade.quotation.view.QuoteItemAnimator;
import com.bs.trade.quotation.view.adapter.AskAdapter;
import com.bs.trade.quotation.view.adapter.BidAdapter;
import com.bs.trade.quotation.view.adapter.BuyAdapter;
import com.bs.trade.quotation.view.adapter.QuoteRow;
import com.bs.trade.quotation.view.adapter.SellAdapter;
import com.bs.trade.trade.events.TradeParams;
import com.qiniu.SocketUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 买卖盘
 */

public class BuyAndSellFragment extends SubscribeBaseFragment implements BuyAndSellView {
    public static final String TAG = ".quotation.fragment.BuyAndSellFragment";

    /**
     * Bundle keys, together with PAGE_TYPE and SHOW_INHAND, written by newInstance and read back
     * in initArgs; both sides must use the same constants.
     */
    private static final String KEY_MARKET_TYPE = "MARKET_TYPE";
    private static final String KEY_ASSET_ID = "ASSET_ID";
    private static final String PAGE_TYPE = "PAGE_TYPE";
    private static final String SHOW_INHAND = "SHOW_INHAND";

    @BindView(R.id.rvBuy)
    RecyclerView rvBuy;

    @BindView(R.id.rvSell)
    RecyclerView rvSell;
    /**
     * Adapters for the main bid and ask lists; setLevelData feeds them BidBean and AskBean slices.
     */
    private BidAdapter buyAdapter;
    private AskAdapter sellAdapter;

    @BindView(R.id.rvBuy_eco)
    RecyclerView rvBuy_eco;

    @BindView(R.id.rvSell_eco)
    RecyclerView rvSell_eco;
    /**
     * Adapters for the broker-queue lists; setEcoLevelData feeds them QuoteRow slices together
     * with the bean's prev value.
     */
    private BuyAdapter buyEcoAdapter;
    private SellAdapter sellEcoAdapter;

    @BindView(R.id.tvBuyTitle)
    TextView tvBuyTitle;

    @BindView(R.id.tvSellTitle)
    TextView tvSellTitle;

    @BindView(R.id.tvLevel)
    TextView tvLevel;

    @BindView(R.id.tvLevel_eco)
    TextView tvLevel_eco;

    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;

    @BindView(R.id.rlTitle_eco)
    RelativeLayout rlTitle_eco;

    @BindView(R.id.rlContent)
    RelativeLayout rlContent;

    @BindView(R.id.rlContent_eco)
    RelativeLayout rlContent_eco;

    @BindView(R.id.noMarketAccessStatus)
    DrawerBlankStatus noMarketAccessStatus;

    @BindView(R.id.tvBlankStatus)
    TextView tvBlankStatus;

    @BindView(R.id.vSpace)
    View vSpace;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    /**
     * Level and unit switch area, shown by initViews only when the page type is not 1.
     */
    @BindView(R.id.llSwitchButton)
    LinearLayout llSwitchButton;
    /**
     * Level pickers, built on the first tap of tvLevel or tvLevel_eco and then reused, so their
     * listeners keep the same item arrays.
     */
    AlertView mSelector;
    AlertView mSelectorEco;
    /**
     * Page states handled by switchPageStatus; any other value leaves visibility unchanged.
     */
    private final int STATUS_EMPTY = 1;

    private final int STATUS_NO_MARKET_ACCESS = 2;

    private final int STATUS_NORMAL = 3;

    /**
     * Page type from the arguments, -1 when the bundle lacks it. The value 1 selects the layout
     * with a spacer and ten-level titles, lets TradeParams 1102 swap the asset, publishes best bid
     * and ask, and hides the broker-queue block.
     */
    private int mType;
    private MarketType marketType;
    private String mAssetId;
    /**
     * When true, tvUnit reads ×lotSize股 and both adapters abbreviate amounts; tapping tvUnit flips
     * it.
     */
    private boolean showInHand = false;
    private BuyAndSellPresenter buyAndSellPresenter;
    /**
     * Slices of the latest bean's bids and asks per level. For non-US markets they are subList
     * views over the bean's own lists. mOneLevelBuyList stays empty until the first refresh, and
     * onSubscribe uses that as its sign that data has arrived.
     */
    private List<BidBean> mOneLevelBuyList = new ArrayList<>();
    private List<AskBean> mOneLevelSellList = new ArrayList<>();
    private List<BidBean> mFiveLevelBuyList = new ArrayList<>();
    private List<AskBean> mFiveLevelSellList = new ArrayList<>();
    private List<BidBean> mTenLevelBuyList = new ArrayList<>();
    private List<AskBean> mTenLevelSellList = new ArrayList<>();
    /**
     * Best bid and ask from the latest refresh; they are set only on page type 1 and stay ""
     * before that.
     */
    private String mBuyOne = "";
    private String mSellOne = "";
    /**
     * Function id passed with every subscribe and unsubscribe call on either socket.
     */
    private String funcId = "201";
    /**
     * Latest bean given to refreshBuyAndSell; tvUnit reads its lot size, and taps on tvUnit are
     * ignored while it or its lists are null.
     */
    private BuyAndSellBean mBuyAndSellBean;

    /**
     * Current main level (1, 5 or 10) and broker-queue level (5, 10 or 40); each refresh reuses
     * them, so a new snapshot keeps the user's choice.
     */
    private int mCurrentLevel;
    private int mCurrentEcoLevel;

    /**
     * Same as the four-argument form with showInHand false.
     */
    public static BuyAndSellFragment newInstance(String assetId, MarketType type, int pageType) {
        return newInstance(assetId, type, pageType, false);
    }

    public static BuyAndSellFragment newInstance(String assetId, MarketType type, int pageType, boolean showInHand) {
        BuyAndSellFragment fragment = new BuyAndSellFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MARKET_TYPE, type);
        bundle.putString(KEY_ASSET_ID, assetId);
        bundle.putInt(PAGE_TYPE, pageType);
        bundle.putBoolean(SHOW_INHAND, showInHand);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets only the page type, so initArgs leaves marketType and mAssetId null and onVisible shows
     * the empty state.
     */
    public static BuyAndSellFragment newInstance(int pageType) {
        BuyAndSellFragment fragment = new BuyAndSellFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initLayout(View v) {
        super.initLayout(v);

        // Views must be bound before initArgs and initViews, because initViews writes to them at
        // once. The presenter is created last, so nothing in initViews may call it.
        ButterKnife.bind(this, v);

        initArgs();
        initViews();

        buyAndSellPresenter = new BuyAndSellPresenter(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return buyAndSellPresenter;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_buy_and_sell;
    }

    /**
     * Subscribes to pushed quotes only after a first snapshot has filled mOneLevelBuyList and an
     * asset id is set; refreshBuyAndSell calls this after each refresh with impact false.
     */
    @Override
    public void onSubscribe() {
        if (!ListUtils.isNotEmpty(this.mOneLevelBuyList)) {
            return;
        }
        if (!TextUtils.isEmpty(mAssetId)) {
            subscribeOrNot(true, mAssetId, marketType);
        }
    }

    /**
     * Unsubscribing needs neither data nor visibility, and subscribeOrNot skips its visibility
     * check in that direction.
     */
    @Override
    public void onUnSubscribe() {
        super.onUnSubscribe();
        if (!TextUtils.isEmpty(mAssetId)) {
            subscribeOrNot(false, mAssetId, marketType);
        }
    }

    /**
     * On each show, picks the page status. With no asset id it is the empty state. HK without
     * level-2 rights gets no-access. Otherwise the status is normal and a fresh snapshot is
     * loaded; the subscription follows on a later refreshBuyAndSell with impact false.
     */
    @Override
    public void onVisible() {
        super.onVisible();

        if (!TextUtils.isEmpty(mAssetId)) {
            if (MarketType.HK == marketType && !AccountHelper.isHkMarketLevel2()) {
                switchPageStatus(STATUS_NO_MARKET_ACCESS);
            } else {
                switchPageStatus(STATUS_NORMAL);
                buyAndSellPresenter.loadBuyAndSell(mAssetId, marketType);
            }
        } else {
            switchPageStatus(STATUS_EMPTY);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        cancelSubscription();
    }

    /**
     * Return "" until the first refresh on page type 1; other page types never update them.
     */
    public String getBidOne() {
        return mBuyOne;
    }

    public String getAskOne() {
        return mSellOne;
    }

    /**
     * Sets visibility of the title row, content, no-access view, blank text and broker-queue block
     * for the given state.
     */
    private void switchPageStatus(int pageStatus) {
        switch (pageStatus) {
            case STATUS_EMPTY:
                rlTitle.setVisibility(View.GONE);
                rlContent.setVisibility(View.GONE);
                noMarketAccessStatus.setVisibility(View.GONE);
                tvBlankStatus.setVisibility(View.VISIBLE);

                rlTitle_eco.setVisibility(View.GONE);
                rlContent_eco.setVisibility(View.GONE);

                break;
            case STATUS_NO_MARKET_ACCESS:
                rlContent.setVisibility(View.GONE);
                tvBlankStatus.setVisibility(View.GONE);
                rlTitle.setVisibility(View.VISIBLE);
                noMarketAccessStatus.setVisibility(View.VISIBLE);

                rlTitle_eco.setVisibility(View.GONE);
                rlContent_eco.setVisibility(View.GONE);
                break;
            case STATUS_NORMAL:
                tvBlankStatus.setVisibility(View.GONE);
                noMarketAccessStatus.setVisibility(View.GONE);
                rlContent.setVisibility(View.VISIBLE);
                rlTitle.setVisibility(View.VISIBLE);

                // The broker-queue block appears only for HK on pages whose type is not 1 and is
                // hidden in every other case.
                if (marketType == MarketType.HK && 1 != mType) {
                    rlTitle_eco.setVisibility(View.VISIBLE);
                    rlContent_eco.setVisibility(View.VISIBLE);
                } else {
                    rlTitle_eco.setVisibility(View.GONE);
                    rlContent_eco.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 订阅或者取消订阅
     */
    private void subscribeOrNot(boolean subscribe, String assetIds, MarketType marketType) {
        // A subscribe is dropped while this fragment or its parent is hidden; an unsubscribe
        // always goes through.
        if (subscribe) {
            if (!isFragmentVisible() || !isParentFragmentVisible(this)) {
                return;
            }
        }
        // The sockets take a list of ids, so the one asset is wrapped in a single-element list.
        List<String> ids = Collections.singletonList(assetIds);
        // HK goes to the HK socket; every other market, including a null marketType, goes to the
        // US socket.
        if (marketType == MarketType.HK) {
            if (subscribe) {
                SocketUtil.SINGLETON_HK.subscribe(funcId, ids);
            } else {
                SocketUtil.SINGLETON_HK.unsubscribe(funcId, ids);
            }
        } else {
            if (subscribe) {
                SocketUtil.SINGLETON_US.subscribe(funcId, ids);
            } else {
                SocketUtil.SINGLETON_US.unsubscribe(funcId, ids);
            }
        }
    }

    private void initViews() {
        // On page type 1, the spacer is shown, the titles name ten levels for HK, and the
        // level/unit switch is hidden. Other page types use plain titles and show the switch.
        if (1 == this.mType) {
            vSpace.setVisibility(View.VISIBLE);
            tvBuyTitle.setText(getString(marketType == MarketType.HK ? R.string.buy_panel_ten : R.string.buy_panel));
            tvSellTitle.setText(getString(marketType == MarketType.HK ? R.string.sell_panel_ten : R.string.sell_panel));
            llSwitchButton.setVisibility(View.GONE);
        } else {
            vSpace.setVisibility(View.GONE);
            tvBuyTitle.setText(getString(R.string.buy_panel));
            tvSellTitle.setText(getString(R.string.sell_panel));
            llSwitchButton.setVisibility(View.VISIBLE);
        }
        // The no-access view carries a button that opens the market-access purchase page from the
        // host activity.
        noMarketAccessStatus.setBlankContent(getString(R.string.no_market_access_pre));
        noMarketAccessStatus.showButton(getString(R.string.no_market_access_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountPageLauncher.openBuyMarketAccess(getActivity());
            }
        });

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        final LinearLayoutManager buyLayoutManager = new LinearLayoutManager(getActivity());
        buyEcoAdapter = new BuyAdapter(getActivity(),
                marketType);
        rvBuy_eco.setLayoutManager(buyLayoutManager);
        rvBuy_eco.setNestedScrollingEnabled(false);
        rvBuy_eco.setAdapter(buyEcoAdapter);
        rvBuy_eco.setItemAnimator(new QuoteItemAnimator());

        final LinearLayoutManager sellLayoutManager = new LinearLayoutManager(getActivity());
        sellEcoAdapter = new SellAdapter(getActivity(),
                marketType);
        rvSell_eco.setLayoutManager(sellLayoutManager);
        rvSell_eco.setNestedScrollingEnabled(false);
        rvSell_eco.setAdapter(sellEcoAdapter);
        rvSell_eco.setItemAnimator(new QuoteItemAnimator());

        // The main adapters also receive whether the page type is 1 and the starting showInHand
        // flag.
        final LinearLayoutManager buyLayoutManager2 = new LinearLayoutManager(getActivity());
        buyAdapter = new BidAdapter(getActivity(),
                marketType, 1 == this.mType, showInHand);
        rvBuy.setLayoutManager(buyLayoutManager2);
        rvBuy.setNestedScrollingEnabled(false);
        rvBuy.setAdapter(buyAdapter);
        rvBuy.setItemAnimator(new QuoteItemAnimator());

        final LinearLayoutManager sellLayoutManager2 = new LinearLayoutManager(getActivity());
        sellAdapter = new AskAdapter(getActivity(),
                marketType, 1 == this.mType, showInHand);
        rvSell.setLayoutManager(sellLayoutManager2);
        rvSell.setNestedScrollingEnabled(false);
        rvSell.setAdapter(sellAdapter);
        rvSell.setItemAnimator(new QuoteItemAnimator());

        // Starting level: US shows one level with the picker hidden, and every other market starts
        // at 10. These calls run before any data, so they only push the still-empty lists into the
        // adapters.
        if (marketType == MarketType.US) {
            tvLevel.setVisibility(View.GONE);
            showLevel(1);
        } else if (1 == this.mType) {
            showLevel(10);
        } else {
            showLevel(10);
        }
        tvLevel.setText(mCurrentLevel + "");

        // Broker-queue level starts at 10, while prev is still null.
        showEcoLevel(10);
        tvLevel_eco.setText(mCurrentEcoLevel + "");
    }

    /**
     * Without a bundle, every field keeps its default: marketType and mAssetId null and mType 0.
     */
    private void initArgs() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            marketType = (MarketType) bundle.getSerializable(KEY_MARKET_TYPE);
            mAssetId = bundle.getString(KEY_ASSET_ID);
            mType = bundle.getInt(PAGE_TYPE, -1);
            showInHand = bundle.getBoolean(SHOW_INHAND, false);
        }
    }

    /**
     * Reloads the snapshot whenever the flag is enabled, regardless of page status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder flagHolder) {
        if (flagHolder.enabled) {
            buyAndSellPresenter.loadBuyAndSell(mAssetId, marketType);
        }
    }

    /**
     * Only code 404 is handled. Its label is parsed as a JSON list of beans, and each bean whose
     * asset id equals mAssetId is applied with impact true. That lets changes animate through
     * DiffUtil, and no new subscription is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoteRecord event) {
        if (event.getCode() == 404) {
            // A null parse result ends handling at the next check.
            List<BuyAndSellBean> newData = JsonUtils.parseList(event.getLabel(), ArrayList.class, BuyAndSellBean.class);
            if (null == newData) {
                return;
            }

            BuyAndSellBean data = null;
            for (BuyAndSellBean item : newData) {
                if (mAssetId != null && item != null && mAssetId.equals(item.getAssetId())) {
                    data = item;
                    refreshBuyAndSell(data, true);
                }
            }
        }
    }

    /**
     * Kind 1102 switches the asset shown on page type 1, kind 1106 reloads the current asset, and
     * other kinds are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeParams event) {
        switch (event.getKind()) {
            case 1102:
                // Only page type 1 follows asset changes.
                if (1 != this.mType) {
                    return;
                }

                // The cash account field carries the new asset id. An empty one puts the page into
                // the empty state and leaves the old subscription in place.
                if (!TextUtils.isEmpty(event.getCashAccount())) {
                    // The old subscription is dropped only when the id actually changes, so a
                    // repeat of the same id keeps it.
                    if (!TextUtils.isEmpty(mAssetId)
                            && !mAssetId.equals(event.getCashAccount())) {
                        subscribeOrNot(false, mAssetId, marketType);
                    }

                    mAssetId = event.getCashAccount();
                    marketType = event.getMarketType();

                    // The level is reset to match the market, 10 for HK and 1 for US, and
                    // tvLevel's text and visibility follow it.
                    mCurrentLevel = marketType == MarketType.HK ? 10 : 1;
                    tvLevel.setVisibility(marketType == MarketType.US ? View.GONE : View.VISIBLE);
                    tvLevel.setText(mCurrentLevel + "");
                    // Five- and ten-level lists are replaced with empty ones; the one-level lists
                    // keep the old asset's rows until the next refresh.
                    mFiveLevelBuyList = new ArrayList<>();
                    mFiveLevelSellList = new ArrayList<>();
                    mTenLevelBuyList = new ArrayList<>();
                    mTenLevelSellList = new ArrayList<>();
                    tvBuyTitle.setText(getString(marketType == MarketType.HK ? R.string.buy_panel_ten : R.string.buy_panel));
                    tvSellTitle.setText(getString(marketType == MarketType.HK ? R.string.sell_panel_ten : R.string.sell_panel));
                    buyAdapter.setMarketType(marketType);
                    sellAdapter.setMarketType(marketType);
                    // While hidden, loading and subscribing wait for onVisible and the refresh
                    // that follows it.
                    if (isFragmentVisible()) {
                        if (MarketType.HK == marketType && !AccountHelper.isHkMarketLevel2()) {
                            switchPageStatus(STATUS_NO_MARKET_ACCESS);
                        } else {
                            switchPageStatus(STATUS_NORMAL);
                            buyAndSellPresenter.loadBuyAndSell(mAssetId, marketType);
                            subscribeOrNot(true, mAssetId, marketType);
                        }
                    }
                } else {
                    switchPageStatus(STATUS_EMPTY);
                }
                break;

            // Reloads only when data may be shown: US, or any market while level-2 rights are
            // held.
            case 1106:
                if (!TextUtils.isEmpty(mAssetId)) {
                    if (marketType == MarketType.US || AccountHelper.isHkMarketLevel2()) {
                        buyAndSellPresenter.loadBuyAndSell(mAssetId, marketType);
                    }
                } else {
                    switchPageStatus(STATUS_EMPTY);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Position 203 rechecks access rights and resets the page status without loading data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PositionHolder event) {
        if (203 == event.getPosition()) {
            if (MarketType.HK == marketType && !AccountHelper.isHkMarketLevel2()) {
                switchPageStatus(STATUS_NO_MARKET_ACCESS);
            } else {
                switchPageStatus(STATUS_NORMAL);
            }
        }
    }

    /**
     * Public reload hook; it does nothing while no asset id is set.
     */
    public void onRefresh() {
        if (!TextUtils.isEmpty(mAssetId)) {
            buyAndSellPresenter.loadBuyAndSell(mAssetId, marketType);
        }
    }

    /**
     * One handler serves the main level picker, the unit toggle and the broker-queue level picker.
     */
    @Override
    @OnClick({R.id.tvLevel, R.id.tvUnit, R.id.tvLevel_eco})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLevel:
                // Picker labels. tvLevel shows their leading digits: "10档".substring(0, 2) gives
                // "10" and "5档".substring(0, 1) gives "5".
                final String[] stringItems = {"1档", "5档", "10档"};
                if (null == mSelector) {
                    mSelector = new AlertView(stringItems, getActivity(), new AlertView.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position -1 is ignored, so the current level stays.
                            if (position != -1) {
                                switch (position) {
                                    case 0:
                                        tvLevel.setText(stringItems[position].substring(0, 1));
                                        showLevel(1);
                                        break;
                                    case 1:
                                        tvLevel.setText(stringItems[position].substring(0, 1));
                                        showLevel(5);
                                        break;
                                    case 2:
                                        tvLevel.setText(stringItems[position].substring(0, 2));
                                        showLevel(10);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                    // The ten-level entry is highlighted once, at creation, whichever level is
                    // active later.
                    mSelector.highlightTitle(stringItems[2]);
                }
                mSelector.show();
                break;
            case R.id.tvUnit:
                // Needs a loaded bean with bids and asks, since the lot size comes from it.
                if (!checkData(mBuyAndSellBean)) return;
                // Flips between single units and lots; with a lot size of 100 the label goes from
                // ×1股 to ×100股. Both adapters are told, and a WarrantEntrustState event with code
                // 501 carries the new flag to other subscribers.
                if (showInHand) {
                    tvUnit.setText("×1股");
                    showInHand = false;

                } else {
                    tvUnit.setText("×" + mBuyAndSellBean.getLotSize() + "股");
                    showInHand = true;
                }
                buyAdapter.setAbbreviateAmount(showInHand);
                sellAdapter.setAbbreviated(showInHand);
                EventBus.getDefault().post(new WarrantEntrustState(501, showInHand));
                break;

            case R.id.tvLevel_eco:
                // Same pattern as the main picker, with 5, 10 and 40 rows; "40档".substring(0, 2)
                // gives "40".
                final String[] stringItemsEco = {"5档", "10档", "40档"};
                if (null == mSelectorEco) {
                    mSelectorEco = new AlertView(stringItemsEco, getActivity(), new AlertView.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position != -1) {
                                switch (position) {
                                    case 0:
                                        tvLevel_eco.setText(stringItemsEco[position].substring(0, 1));
                                        showEcoLevel(5);
                                        break;
                                    case 1:
                                        tvLevel_eco.setText(stringItemsEco[position].substring(0, 2));
                                        showEcoLevel(10);
                                        break;
                                    case 2:
                                        tvLevel_eco.setText(stringItemsEco[position].substring(0, 2));
                                        showEcoLevel(40);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                    mSelectorEco.highlightTitle(stringItemsEco[1]);
                }
                mSelectorEco.show();
                break;

            default:
                break;
        }
    }

    /**
     * Records the choice and repaints without diffing, from whatever slices the last refresh left.
     */
    private void showLevel(int level) {
        mCurrentLevel = level;
        setLevelData(mCurrentLevel, false);
    }

    private void showEcoLevel(int level) {
        mCurrentEcoLevel = level;
        // Uses the prev field from the last refresh, which is null before any data.
        setEcoLevelData(mCurrentEcoLevel, false, prev);
    }

    /**
     * The bean's prev value from the last refresh, forwarded to the broker-queue adapters with
     * every update.
     */
    private String prev;

    /**
     * Broker-queue slices. Each is a subList view of a row list built in refreshRecyclerView, and
     * the 40-level slice is capped at 41 rows.
     */
    private List<QuoteRow> mFiveLevelBidList = new ArrayList<>();
    private List<QuoteRow> mFiveLevelAskList = new ArrayList<>();
    private List<QuoteRow> mTenLevelBidList = new ArrayList<>();
    private List<QuoteRow> mTenLevelAskList = new ArrayList<>();
    private List<QuoteRow> m40LevelBidList = new ArrayList<>();
    private List<QuoteRow> m40LevelAskList = new ArrayList<>();

    /**
     * Builds every slice from one bean, then repaints both blocks at the stored levels. The main
     * block is filled for all markets, but US returns before the broker-queue block is touched.
     */
    private void refreshRecyclerView(BuyAndSellBean buyAndSellBean, boolean impact) {
        // Both main adapters get the lot size converted through ObjectConverter.toInt.
        buyAdapter.setLotSize(ObjectConverter.toInt(buyAndSellBean.getLotSize()));
        sellAdapter.setDecimalDigits(ObjectConverter.toInt(buyAndSellBean.getLotSize()));

        //防越界，补全ASK和BID数据
        completeBidAndAskList(buyAndSellBean, marketType == MarketType.US ? 1 : 10);

        // The padding above leaves at least one entry for US and at least ten otherwise, so
        // subList(0, 5) and get(0) below stay in range. US uses the whole lists as its one-level
        // slice. Other markets take views of the first 1 and 5 entries and the whole list for ten.
        if (MarketType.US == marketType) {
            mOneLevelBuyList = buyAndSellBean.getBids();
            mOneLevelSellList = buyAndSellBean.getAsks();
        } else {
            mOneLevelBuyList = buyAndSellBean.getBids().subList(0, 1);
            mFiveLevelBuyList = buyAndSellBean.getBids().subList(0, 5);
            mTenLevelBuyList = buyAndSellBean.getBids();

            mOneLevelSellList = buyAndSellBean.getAsks().subList(0, 1);
            mFiveLevelSellList = buyAndSellBean.getAsks().subList(0, 5);
            mTenLevelSellList = buyAndSellBean.getAsks();
        }

        //刷新买入和卖出价格
        if (1 == this.mType) {
            // On page type 1, the best bid and ask are published as TradeParams kind 1109 and kept
            // for getBidOne and getAskOne.
            mBuyOne = buyAndSellBean.getBids().get(0).getBid();
            mSellOne = buyAndSellBean.getAsks().get(0).getAsk();
            EventBus.getDefault().post(new TradeParams(1109, mBuyOne, mSellOne));
        }

        // With impact true the change is diffed and animated; with false the data is swapped
        // directly.
        setLevelData(mCurrentLevel, impact);

        if (marketType == MarketType.US) {
            return;
        }

        List<BuyAndSellBean.BidQueueBean> bidQueueList = buyAndSellBean.getBidQueue();
        List<BuyAndSellBean.AskQueueBean> askQueueList = buyAndSellBean.getAskQueue();
        // nameMap maps each key to a list of strings. It is inverted so each string listed in a
        // brokers field finds its key: {"A": ["1", "2"]} gives {"1": "A", "2": "A"}. A string
        // listed under two keys keeps whichever key the HashMap iteration visits last.
        HashMap<String, List<String>> nameList = buyAndSellBean.getNameMap();
        HashMap<String, String> realNameMap = new HashMap<>();
        for (String key : nameList.keySet()) {
            List<String> innerList = nameList.get(key);

            if (innerList != null) {
                for (String inner : innerList) {
                    realNameMap.put(inner, key);
                }
            }
        }

        // For each queue entry, a header row (type 0) holds its position, price, compact quantity
        // and name count. One row follows per name in its brokers string, or a single blank row
        // when there are none.
        List<QuoteRow> bidList = new ArrayList<>();
        List<QuoteRow> askList = new ArrayList<>();
        bidList.clear();
        askList.clear();

        // Worked example: three entries whose brokers are "a,b" give 3 × (1 header + 2 names) = 9
        // rows.
        for (int i = 0; i < bidQueueList.size(); i++) {
            BuyAndSellBean.BidQueueBean bidQueue = bidQueueList.get(i);
            String[] names;
            // Null brokers count as no names.
            if (bidQueue.getBrokers() != null) {
                names = bidQueue.getBrokers().split(",");
            } else {
                names = new String[0];
            }

            QuoteRow row = new QuoteRow();
            row.setType(0);
            row.setText(String.valueOf(i + 1));
            row.setValue(bidQueue.getPrice());
            // A null or empty quantity shows "--"; any other non-numeric text makes
            // Double.parseDouble throw NumberFormatException.
            if (bidQueue.getQty() == null || "".equals(bidQueue.getQty())) {
                row.setQuantity("--");
            } else {
                row.setQuantity(NumberFormatter.formatCompact(Double.parseDouble(bidQueue.getQty())));
            }

            // "".split(",") returns one empty string. An empty brokers string therefore shows "--"
            // here, yet the loop below still adds one name row with empty text for it.
            if ((names.length == 1 && names[0].equals("")) || names.length == 0) {
                row.setCount("--");
            } else {
                row.setCount(String.valueOf(names.length));
            }
            bidList.add(row);

            if (names.length != 0) {
                for (String name : names) {
                    QuoteRow nameRow = new QuoteRow();
                    nameRow.setText(name);
                    // realNameMap.get returns null for a name absent from nameMap, leaving that
                    // row's value null.
                    nameRow.setValue(realNameMap.get(name));
                    bidList.add(nameRow);
                }
            } else {
                // An entry with null brokers still adds a blank row, so every entry adds at least
                // two rows.
                bidList.add(new QuoteRow());
            }
        }

        // The ask side repeats the bid loop on askQueue.
        for (int i = 0; i < askQueueList.size(); i++) {
            BuyAndSellBean.AskQueueBean askQueue = askQueueList.get(i);
            String[] names;
            if (askQueue.getBrokers() != null) {
                names = askQueue.getBrokers().split(",");
            } else {
                names = new String[0];
            }
            QuoteRow row = new QuoteRow();
            row.setType(0);
            row.setText(String.valueOf(i + 1));
            row.setValue(askQueue.getPrice());

            if (askQueue.getQty() == null || "".equals(askQueue.getQty())) {
                row.setQuantity("--");
            } else {
                row.setQuantity(NumberFormatter.formatCompact(Double.parseDouble(askQueue.getQty())));
            }
            if ((names.length == 1 && names[0].equals("")) || names.length == 0) {
                row.setCount("--");
            } else {
                row.setCount(String.valueOf(names.length));
            }

            askList.add(row);
            if (names.length != 0) {
                for (String name : names) {
                    QuoteRow nameRow = new QuoteRow();
                    nameRow.setText(name);
                    nameRow.setValue(realNameMap.get(name));
                    askList.add(nameRow);
                }
            } else {
                askList.add(new QuoteRow());
            }
        }

        // The shorter side is padded with type-2 rows so both columns have equal length; 9 bid
        // rows against 2 ask rows adds 7 padding rows to the ask side.
        int maxListSize = Math.max(bidList.size(), askList.size());

        //计算bid补充空数据的index，填充空数据，使bid和ask行数相等
        int oldSize = bidList.size();
        // oldSize is captured before appending, because a bound that read bidList.size() would
        // grow while rows are added.
        if (bidList.size() < maxListSize) {
            for (int i = 0; i < maxListSize - oldSize; i++) {
                QuoteRow emptyBid = new QuoteRow();
                emptyBid.setType(2);
                bidList.add(emptyBid);
            }
        }

        //计算ask补充空数据的index，填充空数据，使bid和ask行数相等
        oldSize = askList.size();
        if (askList.size() < maxListSize) {
            for (int j = 0; j < maxListSize - oldSize; j++) {
                QuoteRow emptyAsk = new QuoteRow();
                emptyAsk.setType(2);
                askList.add(emptyAsk);
            }
        }

        // Slices are cut by the rows available. With 41 or more rows: 5, 10 and 41. With 10 to 40:
        // 5, 10 and all. With 5 to 9: 5, all and all. With fewer than 5, every slice is the whole
        // list. For 9 rows, the five-level slice has 5 rows and the ten- and 40-level slices have
        // all 9.
        if (bidList.size() >= 41) {
            mFiveLevelBidList = bidList.subList(0, 5);
            mTenLevelBidList = bidList.subList(0, 10);
            m40LevelBidList = bidList.subList(0, 41);
        } else if (bidList.size() >= 10) {
            mFiveLevelBidList = bidList.subList(0, 5);
            mTenLevelBidList = bidList.subList(0, 10);
            m40LevelBidList = bidList.subList(0, bidList.size());
        } else if (bidList.size() >= 5) {
            mFiveLevelBidList = bidList.subList(0, 5);
            mTenLevelBidList = bidList.subList(0, bidList.size());
            m40LevelBidList = bidList.subList(0, bidList.size());
        } else {
            mFiveLevelBidList = bidList.subList(0, bidList.size());
            mTenLevelBidList = bidList.subList(0, bidList.size());
            m40LevelBidList = bidList.subList(0, bidList.size());
        }

        // Same cuts on the ask side; after padding both lists are the same size, so both sides
        // take the same branch.
        if (askList.size() >= 41) {
            mFiveLevelAskList = askList.subList(0, 5);
            mTenLevelAskList = askList.subList(0, 10);
            m40LevelAskList = askList.subList(0, 41);
        } else if (askList.size() >= 10) {
            mFiveLevelAskList = askList.subList(0, 5);
            mTenLevelAskList = askList.subList(0, 10);
            m40LevelAskList = askList.subList(0, askList.size());
        } else if (askList.size() >= 5) {
            mFiveLevelAskList = askList.subList(0, 5);
            mTenLevelAskList = askList.subList(0, askList.size());
            m40LevelAskList = askList.subList(0, askList.size());
        } else {
            mFiveLevelAskList = askList.subList(0, askList.size());
            mTenLevelAskList = askList.subList(0, askList.size());
            m40LevelAskList = askList.subList(0, askList.size());
        }

        // Kept for later showEcoLevel calls, which repaint without a new bean.
        prev = buyAndSellBean.getPrev();

        setEcoLevelData(mCurrentEcoLevel, impact, buyAndSellBean.getPrev());
    }

    /**
     * Pads bids and asks up to size by appending one shared placeholder bean (zero price, quantity
     * and change, "+" sign) as often as needed, writing into the bean's own lists. With 7 bids and
     * size 10, the same placeholder is appended 3 times; lists already long enough are left alone.
     */
    private void completeBidAndAskList(BuyAndSellBean buyAndSellBean, int size) {
        if (CollectionUtils.sizeOf(buyAndSellBean.getBids()) < size) {
            BidBean bid = new BidBean();
            bid.setBid("0.0");
            bid.setBidQty("0.0");
            bid.setChange("0.0");
            bid.setSign("+");

            // The loop starts at the current count, so it adds size minus count entries.
            int bidSize = CollectionUtils.sizeOf(buyAndSellBean.getBids());
            for (int i = bidSize; i < size; i++) {
                buyAndSellBean.getBids().add(bid);
            }
        }

        if (CollectionUtils.sizeOf(buyAndSellBean.getAsks()) < size) {
            AskBean ask = new AskBean();
            ask.setAsk("0.0");
            ask.setAskQty("0.0");
            ask.setChange("0.0");
            ask.setSign("+");

            int askSize = CollectionUtils.sizeOf(buyAndSellBean.getAsks());
            for (int i = askSize; i < size; i++) {
                buyAndSellBean.getAsks().add(ask);
            }
        }
    }

    /**
     * With impact true, the adapter's current list is diffed against the chosen slice and the
     * changes are dispatched before the data is replaced; any level other than 1 or 10 picks the
     * five-level slice. With impact false, the data is replaced directly, and an unknown level
     * changes nothing.
     */
    private void setLevelData(int level, boolean impact) {
        if (impact) {
            List<BidBean> buyDiff;
            if (level == 1) {
                buyDiff = mOneLevelBuyList;
            } else if (level == 10) {
                buyDiff = mTenLevelBuyList;
            } else {
                buyDiff = mFiveLevelBuyList;
            }

            BidDiffCallback diffCallback = new BidDiffCallback(
                    buyAdapter.getData(),
                    buyDiff);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback);
            result.dispatchUpdatesTo(buyAdapter);
            buyAdapter.replaceData(buyDiff);

            List<AskBean> sellDiff;
            if (level == 1) {
                sellDiff = mOneLevelSellList;
            } else if (level == 10) {
                sellDiff = mTenLevelSellList;
            } else {
                sellDiff = mFiveLevelSellList;
            }

            AskDiffCallback diffCallback2 = new AskDiffCallback(
                    sellAdapter.getData(),
                    sellDiff);
            DiffUtil.DiffResult result2 = DiffUtil.calculateDiff(diffCallback2);
            result2.dispatchUpdatesTo(sellAdapter);
            sellAdapter.replaceData(sellDiff);
        } else {
            switch (level) {
                case 1:
                    buyAdapter.replaceData(mOneLevelBuyList);
                    sellAdapter.replaceData(mOneLevelSellList);
                    break;
                case 5:
                    buyAdapter.replaceData(mFiveLevelBuyList);
                    sellAdapter.replaceData(mFiveLevelSellList);
                    break;
                case 10:
                    buyAdapter.replaceData(mTenLevelBuyList);
                    sellAdapter.replaceData(mTenLevelSellList);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Mirrors setLevelData for the broker-queue block with levels 5, 10 and 40; in the diff branch
     * any level other than 5 or 10 falls to the 40-level slice. The bid side diffs with
     * ViewItemDiffCallback, the ask side with ViewItemPairDiffCallback, and prev goes along with
     * each update.
     */
    private void setEcoLevelData(int level, boolean impact, String prev) {
        if (impact) {
            List<QuoteRow> buyDiff;
            if (level == 5) {
                buyDiff = mFiveLevelBidList;
            } else if (level == 10) {
                buyDiff = mTenLevelBidList;
            } else {
                buyDiff = m40LevelBidList;
            }

            ViewItemDiffCallback diffCallback = new ViewItemDiffCallback(
                    buyEcoAdapter.getItems(),
                    buyDiff);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback);
            result.dispatchUpdatesTo(buyEcoAdapter);
            buyEcoAdapter.updateData(buyDiff, prev);

            List<QuoteRow> sellDiff;
            if (level == 5) {
                sellDiff = mFiveLevelAskList;
            } else if (level == 10) {
                sellDiff = mTenLevelAskList;
            } else {
                sellDiff = m40LevelAskList;
            }

            ViewItemPairDiffCallback diffCallback2 = new ViewItemPairDiffCallback(
                    sellEcoAdapter.getItems(),
                    sellDiff);
            DiffUtil.DiffResult result2 = DiffUtil.calculateDiff(diffCallback2);
            result2.dispatchUpdatesTo(sellEcoAdapter);
            sellEcoAdapter.updateData(sellDiff, prev);
        } else {
            switch (level) {
                case 5:
                    buyEcoAdapter.updateData(mFiveLevelBidList, prev);
                    sellEcoAdapter.updateData(mFiveLevelAskList, prev);
                    break;
                case 10:
                    buyEcoAdapter.updateData(mTenLevelBidList, prev);
                    sellEcoAdapter.updateData(mTenLevelAskList, prev);
                    break;
                case 40:
                    buyEcoAdapter.updateData(m40LevelBidList, prev);
                    sellEcoAdapter.updateData(m40LevelAskList, prev);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * True only when the bean and both its bid and ask lists are non-null.
     */
    private boolean checkData(BuyAndSellBean buyAndSellBean) {
        return !(null == buyAndSellBean || null == buyAndSellBean.getBids() || null == buyAndSellBean.getAsks());
    }


    /**
     * A load failure shows the empty state.
     */
    @Override
    public void onFetchError() {
        switchPageStatus(STATUS_EMPTY);
    }

    /**
     * Applies a bean only when data may be shown, meaning US or level-2 rights held; otherwise the
     * bean is dropped and the page status stays as it was.
     */
    @Override
    public void refreshBuyAndSell(final BuyAndSellBean buyAndSellBean, final boolean impact) {
        if (marketType == MarketType.US || AccountHelper.isHkMarketLevel2()) {
            switchPageStatus(STATUS_NORMAL);
            mBuyAndSellBean = buyAndSellBean;
            // The unit label follows showInHand, using the new bean's lot size.
            if (showInHand) {
                tvUnit.setText("×" + mBuyAndSellBean.getLotSize() + "股");
            } else {
                tvUnit.setText("×1股");
            }
            // The bean is stored either way, but the lists are rebuilt only when bids and asks
            // exist.
            if (checkData(mBuyAndSellBean)) {
                refreshRecyclerView(buyAndSellBean, impact);
                // A refresh with impact false is where onSubscribe finds mOneLevelBuyList filled
                // and subscribes; pushed updates arrive with impact true and skip it.
                if (!impact) {
                    onSubscribe();
                }
            }
        }
    }
}
