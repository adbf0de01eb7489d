/*
 * Shows the quote detail page for one asset: it reads the asset id, name, market and security type
 * from its arguments and, on first load, asks the presenter to resolve the security type. It then
 * builds the panel, chart, tab pages and bottom buttons from that type in onValidSecTypeSuccess.
 * Presenter callbacks from the AttentionView interface update the focus, remind, warrant and
 * open-tip widgets. EventBus events set up the trade button, supply a warrant's main stock, reload
 * after login, lock scrolling while the cross line is shown, and feed the HK index bar. A host
 * activity that implements OnIndividualDetailFragmentListener is told when to show the price or
 * the panel in its title as the app bar scrolls.
 */
package com.bs.trade.quotation.view.fragment;

import com.tendcloud.tenddata.TCAgent;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.ui.UIBaseDialogFragment;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.ToastUtils;
import com.tellabex.common.view.CustomViewPager;
import com.tellabex.common.view.FragmentListPagerAdapter;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.BaseSingleListFragment;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.AttentionStatusBean;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.bean.StockBaseBean;
import com.bs.trade.main.bean.TipBean;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.event.Sentinel;
import com.bs.trade.main.event.Spacer;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.ShareHelper;
import com.bs.trade.main.helper.SkimHistory;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.appbar.AppBarLayout;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.mine.view.adapter.GroupSelectAdapter;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.main.view.widget.DialogFenShiWindow;
import com.bs.trade.main.view.widget.DialogFundAddFocusInfo;
import com.bs.trade.main.view.widget.StateButton;
import com.bs.trade.mine.event.PositionHolder;
import com.bs.trade.mine.model.bean.SelfStockBean;
import com.bs.trade.mine.presenter.FollowPresenter;
import com.bs.trade.mine.view.AttentionView;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.quotation.event.IpoInfo;
import com.bs.trade.quotation.event.QuoteMarker;
import com.bs.trade.quotation.event.QuoteRecord;
import com.bs.trade.quotation.event.QuoteState;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.quotation.repo.impl.PanelRepositoryImpl;
import com.bs.trade.quotation.view.activity.SearchWarrantActivity;
import com.bs.trade.remind.view.activity.StockRemindSettingActivity;
import com.bs.trade.trade.view.activity.TradeModifyActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndividualDetailFragment extends BaseFragment<FollowPresenter> implements AttentionView{
    /**
     * Holds the last count string from onWarrantCountSuccess. It starts as "0", so the delayed tab
     * setup keeps the warrant row hidden until a nonzero count arrives.
     */
    String WarrantCount = "0";
    private static final String SEC_TYPE = "sec_type";

    /**
     * Set only when the host activity implements the interface and null otherwise, so every use
     * checks it first.
     */
    private OnIndividualDetailFragmentListener onIndividualDetailFragmentListener;
    @BindView(R.id.individualDetailRootView)
    RelativeLayout individualDetailRootView;
    @BindView(R.id.swipe_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.vTabDivider)
    View vTabDivider;
    @BindView(R.id.tlIndividual)
    SlidingTabLayout tlIndividual;
    @BindView(R.id.vpIndividual)
    CustomViewPager vpIndividual;

    @BindView(R.id.fl_price)
    FrameLayout flPrice;
    @BindView(R.id.fl_buy_and_sell)
    FrameLayout flBuyAndSell;

    @BindView(R.id.rlTrade)
    RelativeLayout rlTrade;
    @BindView(R.id.rlRemind)
    RelativeLayout rlRemind;
    @BindView(R.id.btn_F10)
    StateButton btnF10;
    @BindView(R.id.rlFocus)
    RelativeLayout rlFocus;
    @BindView(R.id.cl_root)
    CoordinatorLayout clRoot;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_index_name)
    TextView tvIndexName;
    @BindView(R.id.tv_index_price)
    TextView tvIndexPrice;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.rlWarrant)
    RelativeLayout rlWarrant;
    @BindView(R.id.tvWarrantCount)
    TextView tvWarrantCount;
    @BindView(R.id.fl_index)
    RelativeLayout flHkIndex;
    @BindView(R.id.fabGoTop)
    FloatingActionButton fabGoTop;
    @BindView(R.id.flOpenTip)
    FrameLayout flOpenTip;
    @BindView(R.id.tvOpenTip)
    TextView tvOpenTip;
    @BindView(R.id.ll_fragment)
    LinearLayout llHeader;
    @BindView(R.id.ivFocus)
    ImageView ivFocus;
    @BindView(R.id.tvFocus)
    TextView tvFocus;
    @BindView(R.id.ivRemind)
    ImageView ivRemind;
    @BindView(R.id.tvRemind)
    TextView tvRemind;

    @BindView(R.id.fl_bottomsheet_index)
    FrameLayout flBottomSheetIndex;
    @BindView(R.id.iv_shrink_index)
    ImageView ivShrinkIndex;
    @BindView(R.id.tl_self_index)
    SlidingTabLayout tlSelfIndex;
    @BindView(R.id.vp_expanded_index)
    ViewPager vpExpandedIndex;
    @BindView(R.id.tvTrade)
    TextView tvTrade;


    /**
     * A value of -1 means unknown. onLoadData then resolves the type through the presenter, and
     * onValidSecTypeSuccess overwrites this field.
     */
    private int mSecType;
    /**
     * Vertical bounds of the price frame inside the app bar. They are measured lazily on the first
     * offset change, and both being 0 means not yet measured.
     */
    private int offsetStart, offsetEnd;
    private MarketType mMarketType;
    private String mAssetId, mStockName, mPrice, mChangePct;
    /**
     * Main stock of a warrant, delivered by IpoInfo type 808. judgeWarrantMainStock waits until
     * both this id and the type below are set.
     */
    private String mMainStockAssetId = "";
    private int mMainStockSecType = -1;
    /**
     * True while a QuoteEnableEvent reports the cross line as enabled. The app bar offset listener
     * ignores changes during that time.
     */
    private boolean mCrossLineShow;
    /**
     * Remembers whether the app bar was fully expanded at its last offset change, so
     * pull-to-refresh is turned back on only in that case when the cross line closes.
     */
    private boolean refreshLayoutEnabled = true;
    /**
     * Decides whether a tap on the focus button adds the asset or cancels the follow.
     */
    private boolean myAttentionStatus = false;
    private TipBean mTipBean;
    private FragmentListPagerAdapter mAdapter;
    private PanelFragment mPanelFragment;
    private FundFlowFragment mFundFragment;
    private NewsInQuotationFragment mNewFragment;
    private ConstituentStockFragment mConstituentFragment;
    private NoticeInQuotationFragment mNoticeFragment;
    private BoardChartFragment mChartFragment;
    private StockGradeFragment mStockGradeFragment;
    private ChartWithTradeByTradeFragment mChartWithTradeByTradeFragment;
    private BuyAndSellFragment mBuyAndSellFragment;
    private DialogFundAddFocusInfo mDialog;
    /**
     * Each subscription is created on the first matching IpoInfo event only. The null checks keep
     * a second event from binding another click stream to rlTrade.
     */
    private Subscription mTradeSubscription,mDarkTradeSubscription;


    /**
     * Index of the selected tab page, kept by onPageSelected and read by the go-top button.
     */
    private int mCurrentPosition=0;
    /**
     * Read from UserPrefs in initLayout. When true, the index bottom sheet listeners send TCAgent
     * events.
     */
    private boolean privateRoxy=false;

    /**
     * Stores the arguments under the keys that getArgumentParams reads back. A secType of -1 makes
     * the page look the type up before it builds anything.
     */
    public static IndividualDetailFragment newInstance(String assetId, String stockName, MarketType marketType, int secType) {
        IndividualDetailFragment instance = new IndividualDetailFragment();
        Bundle args = new Bundle();
        args.putString("asset_id", assetId);
        args.putString("stock_name", stockName);
        args.putSerializable("market_type", marketType);
        args.putInt(SEC_TYPE, secType);
        instance.setArguments(args);
        return instance;
    }

    public static IndividualDetailFragment newInstance(String assetId, String stockName, MarketType marketType) {
        // Delegates with secType -1, so the type is always resolved from the server.
        return newInstance(assetId, stockName, marketType, -1);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof OnIndividualDetailFragmentListener)
            onIndividualDetailFragmentListener = (OnIndividualDetailFragmentListener) getActivity();
    }

    @Override
    public boolean isFragmentPageStatisticsEnable() {
        return true;
    }

    @Override
    public String getPageStatisticsName() {
        // Any market type other than US gets the HK label. Security types without a case fall back
        // to the base name; for example, an HK asset with secType 4 yields detail_page_name filled
        // with the HK label and the warrant name.
        String marketString = getString(mMarketType == MarketType.US ? R.string.type_us : R.string.type_hk);
        // secType: 1 股票, 3 ETF, 4 窝轮, 5 指数, 7 行业, 8 概念
        switch (mSecType) {
            case 5:
                return getString(R.string.detail_page_name, marketString, getString(R.string.name_index));
            case 1:
                return getString(R.string.detail_page_name, marketString, getString(R.string.name_stock));
            case 3:
                return getString(R.string.detail_page_name, marketString, getString(R.string.name_etf));
            case 4:
                return getString(R.string.detail_page_name, marketString, getString(R.string.name_warrant));
            case 7:
                return getString(R.string.detail_page_name, marketString, getString(R.string.name_industry));
            case 8:
                return getString(R.string.detail_page_name, marketString, getString(R.string.name_concept));
            default:
                return super.getPageStatisticsName();
        }
    }

    @Override
    public void initLayout(View parentView) {
        super.initLayout(parentView);
        // The binding must come before any view field is used, and the arguments must be read
        // before initBottomSheetIndex, which tests mAssetId.
        ButterKnife.bind(this, parentView);
        getArgumentParams();
        // EventBus throws when the same subscriber registers twice, hence the check. Registering
        // here also delivers sticky IpoInfo and Spacer events at once, after mAssetId is already
        // set.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initScrollListener();

        // Loads the index bar for the default market code right away; later QuoteRecord 407 and
        // QuoteMarker events keep it current.
        fetchIndexPanel(AccountHelper.defaultMarketCode);

        initBottomSheetIndex();

        // The sheet listeners read this field when they fire, so they see this value even though
        // it is set after they are installed.
        privateRoxy = UserPrefs.getCommonBoolean("PRIVITE_PROXY",false);

    }



    /**
     * Builds the HK index bar and its bottom sheet. The bar is shown only when the asset id
     * contains "HK". The sheet cannot be hidden, so it moves between expanded and collapsed, and
     * ivSwitch is selected while a tap has expanded it.
     */
    private void initBottomSheetIndex() {
        if (mAssetId.contains("HK")) {
            flHkIndex.setVisibility(View.VISIBLE);
        } else {
            flHkIndex.setVisibility(View.GONE);
        }
        BottomSheetBehavior from = BottomSheetBehavior.from(flBottomSheetIndex);
        from.setHideable(false);
        flHkIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than expanded, including dragging or settling, is treated as
                // collapsed, so a tap then expands the sheet.
                if (from.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    from.setState(BottomSheetBehavior.STATE_EXPANDED);
                    ivSwitch.setSelected(true);
                }else{
                    from.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    ivSwitch.setSelected(false);
                }
                if (privateRoxy) {
                    TCAgent.onEvent(getActivity(), getString(R.string.self_index_tag));
                }

            }
        });
        ivShrinkIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only collapses the sheet; the shrink icon never expands it.
                if (from.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                    from.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    ivSwitch.setSelected(false);
                }
            }
        });
        // This callback only sends analytics. Collapsing ends the TCAgent page and dragging logs
        // an event; other states are ignored.
        from.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (privateRoxy) {
                        TCAgent.onPageEnd(getActivity(), getString(R.string.self_index_tag));
                    }
                }else if(newState == BottomSheetBehavior.STATE_DRAGGING){
                    if (privateRoxy) {
                        TCAgent.onEvent(getActivity(),getString(R.string.self_index_tag));
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        initBottomIndexViewPager();
    }

    private void initBottomIndexViewPager() {
        // The pager holds a single page, the HK index list, with a matching single title.
        ArrayList<Fragment> fragments = new ArrayList<>(Collections.singleton(BottomSheetIndexFragment.newInstance("TYPE_HK")));
        ArrayList<String> titles = new ArrayList<>(Collections.singleton(getString(R.string.type_hk)));

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        adapter.setTitles(titles);
        vpExpandedIndex.setAdapter(adapter);
        tlSelfIndex.setViewPager(vpExpandedIndex);
    }

    private void initScrollListener() {
        // Turns the app bar offset, which is 0 when expanded and negative when scrolled up, into a
        // positive delta. Passing below the price frame asks the host to show the price, and
        // returning to its top asks for the panel. Example: offsetStart 200 and height 150 give
        // offsetEnd 350, so scrolling to delta 351 calls displayPrice once, and scrolling back to
        // 200 or less calls displayPanel.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Both values live in the listener instance and persist across callbacks.
            int lastOffset = 0;
            boolean priceShown = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // 十字光标显示时不处理滚动
                if (mCrossLineShow) return;

                // Pull-to-refresh is allowed only while the app bar is fully expanded, so it does
                // not compete with collapsing the header.
                refreshLayoutEnabled = i >= 0;
                refreshLayout.setEnabled(refreshLayoutEnabled);
                int delta = 0 - i;
                // A repeated delta carries no direction, so it is skipped; otherwise the direction
                // comes from comparing with the previous delta.
                if (delta == lastOffset) return;
                boolean down = delta > lastOffset;
                // Measured here rather than in initLayout because the views have no layout yet at
                // that point. If the frame really sits at top 0 with height 0, measuring repeats
                // on every change.
                if (offsetStart == 0 && offsetEnd == 0) {
                    offsetStart = getTopOffset(flPrice);
                    offsetEnd = offsetStart + flPrice.getMeasuredHeight();
                }
                if (down) {
                    if (!priceShown && delta > offsetEnd && onIndividualDetailFragmentListener != null) {
                        onIndividualDetailFragmentListener.displayPrice();
                        priceShown = true;
                    }
                } else {
                    // Unlike displayPrice, this is not guarded by priceShown, so it fires on every
                    // upward step at or above offsetStart.
                    if (delta <= offsetStart && onIndividualDetailFragmentListener != null) {
                        onIndividualDetailFragmentListener.displayPanel();
                        priceShown = false;
                    }
                }
                lastOffset = delta;
            }
        });
    }

    private int getTopOffset(View view) {
        // Returns the view's top summed up the parent chain until an AppBarLayout, which adds 0,
        // or the root is reached. Example: flPrice at top 40 inside a header at top 60 within the
        // app bar gives 100.
        if (view instanceof AppBarLayout) return 0;
        int top = view.getTop();
        // Assumes every parent is a ViewGroup.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) return top;
        else return top + getTopOffset(parent);
    }

    private void addToSkim(String bizCode) {
        // Industry (7) and concept (8) pages are not written to the browsing history.
        if(mSecType!=8&&mSecType!=7){
            SkimHistory.addSkim(mStockName, mAssetId, bizCode);
        }
    }

    private void initWithSecType() {
        // Runs only after the security type is known. Views come first, then the child fragments,
        // then data that updates their widgets, then the bottom buttons that depend on the type.
        initViews();
        initChildFragment();
        initData();
        initBottomButton();
    }

    private void getArgumentParams() {
        // Requires arguments created by newInstance; a missing type reads as -1.
        mAssetId = getArguments().getString("asset_id");
        mStockName = getArguments().getString("stock_name");
        mMarketType = (MarketType) getArguments().getSerializable("market_type");
        mSecType = getArguments().getInt(SEC_TYPE, -1);
    }

    private void initData() {
        // Warrant counts are requested only for HK index, ETF and stock pages. A logged-in user's
        // follow status comes from the server; otherwise it is the presence of the asset id in the
        // locally stored JSON list. Both local outcomes go through setAddAttentionStatus, which
        // also posts a sticky QuoteState.
        if (presenter != null) {
            if (hasWarrant())
                presenter.loadWarrantCount(mAssetId);

            if (AccountHelper.isLoggedIn()) {
                presenter.loadAttentionStatus(getActivity(), mAssetId);
            } else {
                List<SelfStockBean> stocks = (List<SelfStockBean>) JsonUtils.parseList(UserPrefs.getCommonString("NOT_LOGIN_FOLLOW_KEY"), ArrayList.class, SelfStockBean.class);
                List<String> Stocks1 = new ArrayList<>();
                if (!CollectionUtils.isNullOrEmpty(stocks)) {
                    for (SelfStockBean item : stocks) {
                        Stocks1.add(item.getAssetId());
                    }
                }
                if (Stocks1.contains(mAssetId)) {
                    setAddAttentionStatus(true);
                } else {
                    setAddAttentionStatus(false);
                }
            }
        }
    }

    private void initViews() {
        // Pull-to-refresh notifies the host and reloads the data. The spinner closes after a fixed
        // 1 second timer whether or not the loads have finished, and the error path closes it too.
        refreshLayout.setRefreshHeader(getRefreshHeader());
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (onIndividualDetailFragmentListener != null) {
                    onIndividualDetailFragmentListener.onRefresh();
                }
                onLoadData();
                Subscription subscribe = Observable
                        .timer(1000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorSubscriber<Long>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                refreshLayout.finishRefresh();
                            }
                            @Override
                            public void onNext(Long aLong) {
                                refreshLayout.finishRefresh();
                            }
                        });
                // Registering the timer with the base fragment lets cancelSubscription in
                // onInvisible drop it.
                addSubscription(subscribe);
            }
        });
    }


    private void initChildFragment() {
        initPanelFragment();
        initChartFragment();
        initTabFragment();
    }

    /**
     * 显示Tab页
     */
    private void initTabFragment() {
        // Warrant tabs depend on the main stock. If IpoInfo 808 has not supplied it yet, nothing
        // is built here, and the 808 handler calls judgeWarrantMainStock again later.
        if (mSecType == 4) {
            judgeWarrantMainStock();
        } else {
            initTabBySecType();
        }
    }

    private boolean isWarrant() {
        return mSecType == 4;
    }

    private boolean isStock() {
        // Warrants and ETFs count as stocks here, which decides the open-tip request in
        // onLoadData.
        return mSecType == 4 || mSecType == 3 || mSecType == 1;
    }

    private boolean hasWarrant() {
        // Only HK indexes, ETFs and stocks have warrants listed under them.
        return mMarketType == MarketType.HK &&
                (mSecType == 5 || mSecType == 3 || mSecType == 1);
    }

    private void judgeWarrantMainStock() {
        // Called from both initTabFragment and the 808 handler, and acts only once both main-stock
        // fields are set. The warrant count is loaded for the main stock, not for the warrant
        // itself.
        if (!TextUtils.isEmpty(mMainStockAssetId) && mMainStockSecType != -1) {
            presenter.loadWarrantCount(mMainStockAssetId);
            initTabBySecType();
        }
    }

    private void initTabBySecType() {
        // The tab strip and the warrant row appear after 500 ms, which gives the warrant count
        // request time to set WarrantCount. The row is shown for warrant pages, or pages that can
        // have warrants, whose count is not "0".
        addSubscription(Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        tlIndividual.setVisibility(View.VISIBLE);
                        vTabDivider.setVisibility(View.VISIBLE);
                        boolean hasWarrant = (isWarrant() || hasWarrant()) && !"0".equals(WarrantCount);

                        rlWarrant.setVisibility(hasWarrant ? View.VISIBLE : View.GONE);
                    }
                }));

        // The F10 button is shown for plain stocks (type 1) only.
        if (mSecType != 1) {
            btnF10.setVisibility(View.GONE);
        } else {
            btnF10.setVisibility(View.VISIBLE);
        }
        String[] titles = new String[0];
        List<Fragment> fragments = new ArrayList<>();
        // An index gets news and constituents. A stock, warrant or ETF gets news, fund flow and
        // notices. An industry or concept gets constituents, news and fund flow. Any other type
        // leaves the titles and pages empty.
        switch (mSecType) {
            case 5:
                mNewFragment = NewsInQuotationFragment.newInstance(MarketUtils.getMarketCategory(mSecType), mMarketType, mAssetId);
                mConstituentFragment = ConstituentStockFragment.newInstance(mAssetId, mMarketType, mSecType);
                if (mMarketType == MarketType.HK) {
                    titles = new String[]{getString(R.string.news), getString(R.string.constituent_stock)};
                    fragments.add(mNewFragment);
                    fragments.add(mConstituentFragment);
                } else {
                    titles = new String[]{getString(R.string.news), getString(R.string.constituent_stock)};
                    fragments.add(mNewFragment);
                    fragments.add(mConstituentFragment);
                }
                break;
            case 1:
                // 股票 新闻 资金 公告
            case 4:
            case 3:
                // For a warrant, news and notices use the main stock's id and type, while fund
                // flow uses the warrant's own id.
                mNewFragment = NewsInQuotationFragment.newInstance(MarketUtils.getMarketCategory(isWarrant() ? mMainStockSecType : mSecType), mMarketType, isWarrant() ? mMainStockAssetId : mAssetId);
                mFundFragment = FundFlowFragment.newInstance(mMarketType, mAssetId, MarketUtils.getMarketFlag(mSecType));
                mNoticeFragment = NoticeInQuotationFragment.newInstance(mMarketType, isWarrant() ? mMainStockAssetId : mAssetId);
                if (mMarketType == MarketType.HK) {
                    fragments.add(mNewFragment);
                    titles = mSecType == 1 ?
                            new String[]{getString(R.string.news), getString(R.string.fund), getString(R.string.notice)} :
                            new String[]{getString(R.string.news), getString(R.string.fund), getString(R.string.notice)};
                    fragments.add(mFundFragment);
                    fragments.add(mNoticeFragment);
                } else {
                    fragments.add(mNewFragment);
                    titles = mSecType == 1 ?
                            new String[]{getString(R.string.news), getString(R.string.fund), getString(R.string.notice)} :
                            new String[]{getString(R.string.news), getString(R.string.fund), getString(R.string.notice)};
                    fragments.add(mFundFragment);
                    fragments.add(mNoticeFragment);
                }
                break;
            case 7:
            case 8:
                mConstituentFragment = ConstituentStockFragment.newInstance(mAssetId, mMarketType, mSecType);
                mFundFragment = FundFlowFragment.newInstance(mMarketType, mAssetId, MarketUtils.getMarketFlag(mSecType));
                mNewFragment = NewsInQuotationFragment.newInstance(MarketUtils.getMarketCategory(mSecType), mMarketType, mAssetId);
                titles = new String[]{getString(R.string.constituent_stock), getString(R.string.news), getString(R.string.fund)};
                fragments.add(mConstituentFragment);
                fragments.add(mNewFragment);
                fragments.add(mFundFragment);
                break;
        }

        mAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        vpIndividual.setAdapter(mAdapter);
        // With at most three pages, a limit of 3 keeps every page created; onRefresh still reloads
        // only the page that is visible.
        vpIndividual.setOffscreenPageLimit(3);

        vpIndividual.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The go-top button shows only for a list page whose view exists and whose list
                // has scrolled. It is INVISIBLE when the list is at the top and GONE for other
                // page kinds.
                mCurrentPosition =position;
                if(mAdapter.getItem(position)instanceof BaseSingleListFragment
                        && ((BaseSingleListFragment)mAdapter.getItem(position)).getDataView()!=null){
                    RecyclerView recyclerView = (RecyclerView) ((BaseSingleListFragment)mAdapter.getItem(position)).getDataView().findViewById(R.id.rv_single);
                    fabGoTop.setVisibility(getScrollYDistance(recyclerView)>0? View.VISIBLE:View.INVISIBLE);
                }else{
                    fabGoTop.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tlIndividual.setViewPager(vpIndividual, titles);
    }

    private int getScrollYDistance(RecyclerView mRecyclerView) {
        // Estimates the scroll distance as the first visible index times that item's height, minus
        // its top. This assumes a LinearLayoutManager and items of equal height. Example: index 3,
        // height 100 and top -40 give 340. A null list or one with no visible item gives 0.
        if(mRecyclerView==null){
            return  0;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        if(position == -1){
            return 0;
        }
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    private void initEtfInfoFragment() {
        switch (mSecType) {
            case 5:
            case 1:
            case 4:
            case 3:
                break;
        }
    }

    private void initPanelFragment() {
        mPanelFragment = PanelFragment.newInstance(mStockName, mMarketType, mAssetId, mSecType);

        // The panel always fills fl_price, whose measured position drives the title switching in
        // initScrollListener.
        replaceFragment(R.id.fl_price, mPanelFragment);
    }

    private void initChartFragment() {
        // Valid market types get the trade-by-trade chart; the buy-and-sell depth is added only
        // for US, or when the HK level-2 flag is set, and those pages also refresh on a status
        // switch. Types accepted by isMarketFive get the trade-by-trade chart without depth. Every
        // other type gets a board chart that is refreshed immediately.
        boolean isValidMarket = MarketUtils.isValidMarket(mSecType);
        boolean isShowTradeByTrade = false;
        boolean isShowBuyAndSell = false;
        boolean needRefreshOnSwitchStatus = false;
        if (isValidMarket) {
            isShowTradeByTrade = true;
            if (mMarketType == MarketType.US || AccountHelper.isHkMarketLevel2()) {
                isShowBuyAndSell = true;
                needRefreshOnSwitchStatus = true;
            }
        } else if (MarketUtils.isMarketFive(mSecType)) {
            isShowTradeByTrade = true;
        }

        if (isShowTradeByTrade) {
            StockBaseBean stockBaseBean = new StockBaseBean();
            stockBaseBean.setStkName(mStockName);
            stockBaseBean.setAssetId(mAssetId);
            stockBaseBean.setStkType(MarketUtils.getTradeTypeCode(mSecType, mMarketType));
            mChartWithTradeByTradeFragment = ChartWithTradeByTradeFragment.newInstance(stockBaseBean, mAssetId, mMarketType,
                    needRefreshOnSwitchStatus, mSecType, false);
            replaceFragment(R.id.fl_chart, mChartWithTradeByTradeFragment);
            if (isShowBuyAndSell) {
                mBuyAndSellFragment = BuyAndSellFragment.newInstance(mAssetId, mMarketType, 3);
                replaceFragment(R.id.fl_buy_and_sell, mBuyAndSellFragment);
            } else {
                flBuyAndSell.setVisibility(View.GONE);
            }
        } else {
            mChartFragment = BoardChartFragment.newInstance(mStockName);
            replaceFragment(R.id.fl_chart, mChartFragment);
            mChartFragment.onRefresh(mSecType, mMarketType, mAssetId);
        }
    }

    private void initBottomButton() {
        // An index (5) keeps the remind and focus buttons but loses trade. Other types that are
        // not valid markets lose all three, and valid market types keep all three.
        if (!MarketUtils.isValidMarket(mSecType) && mSecType != 5) {
            rlRemind.setVisibility(View.GONE);
        }

        if (!MarketUtils.isValidMarket(mSecType)) {
            rlTrade.setVisibility(View.GONE);
            if (mSecType != 5) {
                rlFocus.setVisibility(View.GONE);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(IpoInfo info) {
        switch (info.getType()) {
            case 801:
            case 802:
            case 803:
            case 804:
                // Price and change are stored, and the trade button set, only when the event is for
                // this asset (the index bar posts 804 for its index). Events 805 and 806 below store
                // the change for any asset.
                if (mAssetId != null && mAssetId.equals(info.getTitle())) {
                    mPrice = info.getPrice();
                    mChangePct = info.getNumber();
                } else {
                    break;
                }
                tvTrade.setText(ResUtils.getString2(R.string.trade));
                // Only the first of these events binds the click stream; later ones just reset the
                // label. throttleFirst drops taps within 1 second of an accepted one, and the
                // trade screen opens through TradeLoginHelper's requireLogin callback.
                if (mTradeSubscription == null) {
                    mTradeSubscription = RxView.clicks(rlTrade)
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object aVoid) {
                                    handleTradeClick((Void) aVoid);
                                }

                                public void handleTradeClick(Void aVoid) {
                                    TradeLoginHelper.create(getActivity()).requireLogin(new LoadCallback() {
                                        @Override
                                        public void onLoad() {
                                            TradeModifyActivity.startActivity(getActivity(), mAssetId, mStockName, mSecType, false);
                                            Map<String, String> params = new HashMap<String, String>();
                                            Date curDate = new Date(System.currentTimeMillis());
                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd hh:mm:ss");
                                            String str = formatter.format(curDate);
                                            params.put("time", str);
                                            params.put("custNo", AccountHelper.getStockAccount());
                                            params.put("describe", AccountHelper.getStockAccount() +"  " + str + "点击股票交易按钮");
                                            TCAgent.onEvent(getActivity(), "点击股票交易按钮", params);

                                        }
                                    });

                                }
                            });
                }
                break;
            case 805:
            case 806:
                mChangePct = info.getNumber();
                break;
            case 807:
                // RxView.clicks and setOnClickListener both install the view's single click
                // listener. Whichever of 801-804, 810 or 807 arrives last therefore decides what a
                // tap on rlTrade does.
                if (mAssetId != null && mAssetId.equals(info.getTitle())) {
                    rlRemind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showToast(getActivity(), getString(R.string.pre_ipo_tip));
                        }
                    });
                    rlTrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showToast(getActivity(), getString(R.string.pre_ipo_tip));
                        }
                    });
                }
                break;
            case 808:
                // For this event the date field carries the main stock's asset id and the count
                // field carries its security type.
                if (mAssetId.equals(info.getTitle())) {
                    mMainStockAssetId = info.getDate();
                    mMainStockSecType = info.getCount();
                    judgeWarrantMainStock();
                }
                break;

            case 810:
                // Unlike 801-804, no asset id check is made. The click opens the trade screen with
                // the dark flag set to true, again behind the one-second throttle and the login
                // callback.
                tvTrade.setText(ResUtils.getString2(R.string.stock_status_dark));
                if (mDarkTradeSubscription == null) {
                    mDarkTradeSubscription = RxView.clicks(rlTrade)
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object aVoid) {
                                    handleDarkTradeClick((Void) aVoid);
                                }

                                public void handleDarkTradeClick(Void aVoid) {
                                    TradeLoginHelper.create(getActivity()).requireLogin(new LoadCallback() {
                                        @Override
                                        public void onLoad() {
                                            TradeModifyActivity.startActivity(getContext(), mAssetId, mStockName, mSecType, true);
                                            Map<String, String> params = new HashMap<String, String>();
                                            Date curDate = new Date(System.currentTimeMillis());
                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd hh:mm:ss");
                                            String str = formatter.format(curDate);
                                            params.put("time", str);
                                            params.put("custNo", AccountHelper.getStockAccount());
                                            params.put("describe", AccountHelper.getStockAccount() + "  " + str + "点击暗盘交易按钮");
                                            TCAgent.onEvent(getActivity(), "点击暗盘交易按钮", params);
                                        }
                                    });
                                }
                            });
                }
                break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Code 101 reloads HK data, the follow list and the remind status; code 102 only reloads
        // HK data. Other codes are ignored.
        switch (event.getEventType()) {
            case 101:

                if (mMarketType == MarketType.HK) {
                    onLoadData();
                }
                if (presenter != null) {
                    presenter.loadFollowList(getActivity());
                    if (!TextUtils.isEmpty(mAssetId)) {
                        presenter.loadRemindStatus(getActivity(), mAssetId);
                    }
                }
                break;

            case 102:

                if (mMarketType == MarketType.HK) {
                    onLoadData();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PositionHolder event) {
        // Position 203 is the only value acted on; it recomputes the buy-and-sell visibility from
        // the level-2 flag.
        if (203 == event.getPosition()) {
            initMarketAccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(com.qiniu.quotation.model.QuoteEnableEvent event) {
        // While the cross line is shown, refresh is off and the parent is asked not to intercept
        // touches. When the line closes, refresh returns only if the app bar was expanded at its
        // last offset change.
        mCrossLineShow = event.enabled;
        if (event.enabled) {
            refreshLayout.setEnabled(false);
        } else if (refreshLayoutEnabled) {
            refreshLayout.setEnabled(true);
        }
        refreshLayout.getParent().requestDisallowInterceptTouchEvent(event.enabled);
    }

    private void initMarketAccess() {
        // Relies on initChartFragment having created the trade-by-trade chart for valid market
        // types. The level-2 flag alone decides here; market type is not checked.
        if (AccountHelper.isHkMarketLevel2()) {
            if (MarketUtils.isValidMarket(mSecType)) {
                flBuyAndSell.setVisibility(View.VISIBLE);
                mBuyAndSellFragment = BuyAndSellFragment.newInstance(mAssetId, mMarketType, 3);
                replaceFragment(R.id.fl_buy_and_sell, mBuyAndSellFragment);
                mChartWithTradeByTradeFragment.setIsShowTradeByTrade(true);
            }
        } else {
            if (MarketUtils.isValidMarket(mSecType)) {
                flBuyAndSell.setVisibility(View.GONE);
                mChartWithTradeByTradeFragment.setIsShowTradeByTrade(false);
            }
        }
    }

    @Override
    public void onVisible() {
        // The price and change passed to the host are null until a matching IpoInfo 801-804
        // arrives. Every time the page becomes visible it reloads, refreshes the remind status
        // when logged in, and logs a page-entry event.
        super.onVisible();
        if (onIndividualDetailFragmentListener != null) {
            onIndividualDetailFragmentListener.restoreTitle(mPrice, mChangePct);
        }
        if (AccountHelper.isLoggedIn() && !TextUtils.isEmpty(mAssetId)) {
            presenter.loadRemindStatus(getActivity(), mAssetId);
        }
        onLoadData();

        Map<String, String> params = new HashMap<String, String>();
        Date curDate   =   new Date(System.currentTimeMillis());
        SimpleDateFormat formatter  =   new SimpleDateFormat("yyyyMMdd hh:mm:ss");
        String   str   =   formatter.format(curDate);
        params.put("time", str);
        params.put("custNo", AccountHelper.getStockAccount());
        params.put("describe", AccountHelper.getStockAccount() +"  "+ str + "进入行情页面");
        TCAgent.onEvent(getActivity(), "进入行情页", params);
    }

    @Override
    public void onInvisible() {
        // Drops every subscription added through addSubscription, including the index panel fetch
        // and pending timers.
        super.onInvisible();
        cancelSubscription();
    }

    @Override
    public void onLoadData() {
        if (mSecType >= 0 && mPanelFragment != null) {
            onRefresh();
            if (isStock() && mMarketType == MarketType.HK && !UserPrefs.getCommonBoolean("IS_CLOSE_INDIVIDUAL_OPEN_TIP", false)) {
                presenter.loadOpenTip(getActivity());
            }
        } else {
            presenter.loadValidSecType(mMarketType, mAssetId, mSecType);
        }

    }

    private void onRefresh() {
        // Each child reloads only if it exists and is visible. Tab pages use the view-pager
        // visibility check, so only the current tab reloads.
        if (mPanelFragment != null && mPanelFragment.isFragmentVisible()) mPanelFragment.onRefresh();
        if (mChartFragment != null && mChartFragment.isFragmentVisible())
            mChartFragment.onRefresh(mSecType, mMarketType, mAssetId);
        if (mChartWithTradeByTradeFragment != null && mChartWithTradeByTradeFragment.isFragmentVisible())
            mChartWithTradeByTradeFragment.onRefresh();
        if (mBuyAndSellFragment != null && mBuyAndSellFragment.isFragmentVisible())
            mBuyAndSellFragment.onRefresh();
        if (mNewFragment != null && mNewFragment.isViewPagerFragmentVisible()) mNewFragment.onRefresh();
        if (mStockGradeFragment != null && mStockGradeFragment.isViewPagerFragmentVisible())
            mStockGradeFragment.onRefresh();
        if (mNoticeFragment != null && mNoticeFragment.isViewPagerFragmentVisible())
            mNoticeFragment.onRefresh();
        if (mFundFragment != null && mFundFragment.isViewPagerFragmentVisible()) mFundFragment.onRefresh();
        if (mConstituentFragment != null && mConstituentFragment.isViewPagerFragmentVisible())
            mConstituentFragment.onRefresh();
    }


    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    public void onDeleteStockSuccess() {
        // Resets only the focus widgets; myAttentionStatus keeps its value.
        ivFocus.setSelected(false);
        tvFocus.setSelected(false);
        tvFocus.setText(R.string.focus);
    }

    @Override
    public void onFollowListSuccess(List<String> stockCodeList) {
        // A list that lacks the asset leaves the focus state unchanged; this callback only ever
        // turns it on.
        rlFocus.setEnabled(true);
        if (stockCodeList.contains(mAssetId)) {
            ivFocus.setSelected(true);
            tvFocus.setSelected(true);
            tvFocus.setText(R.string.cancel_focus);
            myAttentionStatus = true;
        }
    }

    @Override
    public void onRemindStatusSuccess(boolean isSet) {
        ivRemind.setSelected(isSet);
        tvRemind.setSelected(isSet);
        // The remind label switches between the set and unset text to match the selected state.
        if (isSet) {
            tvRemind.setText("已设置");
        } else {
            tvRemind.setText("提醒");
        }
    }

    @Override
    public void onValidSecTypeSuccess(int secType, String stockName) {
        mSecType = secType;
        if (!TextUtils.isEmpty(stockName) && TextUtils.isEmpty(mStockName)) {
            mStockName = stockName;
            IpoInfo ipoInfo = new IpoInfo();
            ipoInfo.setType(809);
            ipoInfo.setStockName(mStockName);
            EventBus.getDefault().postSticky(ipoInfo);
        }
        setState(IStateView.ViewState.SUCCESS);
        addToSkim(MarketUtils.getBizCode(secType));
        initWithSecType();
        onLoadData();
    }

    @Override
    public void onValidSecTypeError() {
        setState(IStateView.ViewState.ERROR);
    }

    @Override
    public void onWarrantCountSuccess(String warrantCount) {
        // Also overwrites WarrantCount, which the delayed tab callback reads, so a reply that
        // arrives first decides the warrant row there too.
        this.WarrantCount = warrantCount;
        if ("0".equals(warrantCount)) {
            rlWarrant.setVisibility(View.GONE);
        } else {
            rlWarrant.setVisibility(View.VISIBLE);
            tvWarrantCount.setText(String.format(getString(R.string.warrant_count), " " + warrantCount + " "));
        }
    }

    @Override
    public void onWarrantCountError() {
        // On failure the row is hidden and the count shows a placeholder.
        rlWarrant.setVisibility(View.GONE);
        tvWarrantCount.setText(String.format(getString(R.string.warrant_count), " -- "));
    }

    @Override
    public void onOpenTipSuccess(TipBean bean) {
        // The bean is kept so tvOpenDetail can open its link. A null bean or empty message hides
        // the tip; otherwise it appears after 500 ms.
        mTipBean = bean;
        if (bean == null || TextUtils.isEmpty(bean.getMessage())) {
            flOpenTip.setVisibility(View.GONE);
        } else {
            addSubscription(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            flOpenTip.setVisibility(View.VISIBLE);
                            tvOpenTip.setText(mTipBean.getMessage());
                        }
                    }));
        }
    }

    @OnClick({R.id.rlShare, R.id.rlFocus, R.id.btn_F10, R.id.fabGoTop, R.id.rlRemind, R.id.tvBuyWarrant, R.id.flOpenTip, R.id.tvOpenDetail, R.id.extra_click_view})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlShare:
                Bitmap bitmap = ShareHelper.captureScreen(getActivity());
                String imageName = mStockName + System.currentTimeMillis() + ".png";
                ShareHelper.shareBitmap(getActivity(), individualDetailRootView,
                        bitmap, imageName, mStockName, true);
                break;
            case R.id.rlFocus:
                // When not focused and logged in, the group dialog's cancel hook does the add:
                // with the checkbox ticked it creates a named group and onAddGroupSuccessNew adds
                // the asset to it; otherwise the asset goes to the selected groups, or to the
                // default list if none is selected. A user who is not logged in adds directly.
                // When focused, the follow is cancelled in the group stored under group_all_id,
                // which is -1 if absent.
                if (!myAttentionStatus) {
                    final ArrayList<String> list = new ArrayList<>();
                    list.add(mAssetId);
                    if (AccountHelper.isLoggedIn()) {
                        mDialog = new DialogFundAddFocusInfo();
                        mDialog.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {

                            @Override
                            public void onCancel() {
                                GroupSelectAdapter adapter = mDialog.getAdapter();
                                LinearLayout footView = adapter.getFooterLayout();
                                EditText editText = (EditText) footView.findViewById(R.id.et_group_name);
                                CheckBox checkBox = (CheckBox) footView.findViewById(R.id.footer_cb);
                                if (checkBox.isChecked()) {
                                    String groupName = editText.getText().toString();
                                    creatGroupAndAddTo(groupName);
                                } else {
                                    List<String> groupList = adapter.getSelectedIdList();
                                    if (groupList.size() == 0 && !checkBox.isChecked()) {
                                        presenter.addStocks(getActivity(), list);
                                    } else if (groupList.size() > 0) {
                                        presenter.addStocksToGroup(getActivity(), groupList, list);
                                    }
                                }
                            }

                            @Override
                            public void onConfirm() {

                            }
                        });
                        mDialog.show(getFragmentManager(), "DialogFundAddFocusInfo");
                    } else {
                        presenter.addStocks(getActivity(), list);
                    }
                } else {
                    int groupId = UserPrefs.getUserInt("group_all_id", -1);
                    final ArrayList<String> list = new ArrayList<>();
                    list.add(mAssetId);
                    presenter.cancelAttention(getActivity(), String.valueOf(groupId), list);
                }
                break;
            case R.id.btn_F10:
                AccountPageLauncher.openStockPage(getContext(), mStockName, mAssetId);
                break;
            case R.id.fabGoTop:
                fabGoTop.setVisibility(View.INVISIBLE);
                // Assumes every tab page is a BaseFragment.
                BaseFragment fragment = (BaseFragment) mAdapter.getItem(mCurrentPosition);
                if(fragment instanceof BaseSingleListFragment){
                    if(((BaseSingleListFragment)fragment).getDataView()!=null){
                        RecyclerView recyclerView = (RecyclerView) ((BaseSingleListFragment)fragment).getDataView().findViewById(R.id.rv_single);
                        int dis = getScrollYDistance(recyclerView);
                        if(dis==0){
                            /*
                            假如滚动距离为0,则不刷新
                             */
                            return;
                        }
                        // The header leaves the scroll flow and is hidden while the list jumps to
                        // its top. After 50 ms it returns with scroll flags 9 and becomes visible
                        // again.
                        AppBarLayout.LayoutParams params =(AppBarLayout.LayoutParams) llHeader.getLayoutParams();
                        params.setScrollFlags(0);
                        llHeader.setLayoutParams(params);
                        llHeader.setVisibility(View.GONE);
                        recyclerView.scrollToPosition(0);
                        llHeader.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppBarLayout.LayoutParams params =(AppBarLayout.LayoutParams) llHeader.getLayoutParams();
                                params.setScrollFlags(9);
                                llHeader.setLayoutParams(params);
                                llHeader.setVisibility(View.VISIBLE);
                            }
                        },50);
                    }
                }

                break;
            case R.id.rlRemind:
                if (AccountHelper.isLoggedIn()) {
                    StockRemindSettingActivity.startActivity(getContext(), mAssetId);
                } else {
                    LoginActivity.startActivity(getActivity());
                }
                break;
            case R.id.tvOpenDetail:
                // Does nothing until onOpenTipSuccess has stored a tip.
                if (mTipBean != null) {
                    NavigationHelper.openWebLink(getActivity(), null, mTipBean.getUrl(), mTipBean.getTitle());
                }
                break;
            case R.id.extra_click_view:
                new CustomDialogBuilder(getActivity())
                        .setTitleRes(R.string.common_dialog_title)
                        .setMessageRes(R.string.close_tip)
                        .setNegativeActionRes(R.string.cancel, null)
                        .setPositiveActionRes(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                flOpenTip.setVisibility(View.GONE);
                                UserPrefs.saveCommonBoolean("IS_CLOSE_INDIVIDUAL_OPEN_TIP", true);
                            }
                        }).show();
                break;
            case R.id.tvBuyWarrant:
                // 仅当secType为Warrant并且为找到正股Id的时候
                if (isWarrant() && TextUtils.isEmpty(mMainStockAssetId)) {

                } else {
                    // A warrant searches under its main stock; every other type searches under its
                    // own id.
                    SearchWarrantActivity.startActivity(getActivity(), isWarrant() ? mMainStockAssetId : mAssetId
                            , true, true, true, true, true);
                }
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_individual_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTradeSubscription != null && mTradeSubscription.isUnsubscribed()) {
            mTradeSubscription.unsubscribe();
            mTradeSubscription = null;
        }
        if (mDarkTradeSubscription != null && mDarkTradeSubscription.isUnsubscribed()) {
            mDarkTradeSubscription.unsubscribe();
            mDarkTradeSubscription = null;
        }
        // Unregisters so that later events no longer reach this destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void creatGroupAndAddTo(String name) {
        // Only the group is created here; onAddGroupSuccessNew adds the asset once the new group's
        // id comes back.
        presenter.addSelfGroup(getActivity(), name);
    }

    @Override
    public void onAddGroupSuccessNew(String groupId) {
        ArrayList<String> groupIds = new ArrayList();
        final ArrayList<String> codes = new ArrayList();
        groupIds.add(groupId);
        codes.add(mAssetId);
        presenter.addStocksToGroup(getActivity(), groupIds, codes);
    }

    @Override
    public void onAttentionStatus(AttentionStatusBean status) {
        // An optional status of 1 marks the asset as followed. Any other value only clears the
        // flag and leaves the widgets and QuoteState untouched.
        if (status.getOptionalStatus() == 1) {
            setAddAttentionStatus(true);
        } else {
            myAttentionStatus = false;
        }
    }

    @Override
    public void onAddStockSuccess() {
        setAddAttentionStatus(true);
    }

    @Override
    public void onCancelAttantion() {
        setAddAttentionStatus(false);
    }

    private void setAddAttentionStatus(boolean status) {
        // Keeps the widgets, myAttentionStatus and a sticky QuoteState for this asset in step, so
        // other listeners see the follow state even if they register later.
        if (status) {
            ivFocus.setSelected(true);
            tvFocus.setSelected(true);
            tvFocus.setText(R.string.cancel_focus);
            myAttentionStatus = true;
            EventBus.getDefault().postSticky(new QuoteState(mAssetId, true, 1));

        } else {
            ivFocus.setSelected(false);
            tvFocus.setSelected(false);
            tvFocus.setText(R.string.focus);
            myAttentionStatus = false;
            EventBus.getDefault().postSticky(new QuoteState(mAssetId, false, 1));
        }
    }

    /**
     * 拉取指数数据并且显示
     */
    private void fetchIndexPanel(String assetId) {
        // Always requests the HK market with security type 5 for the given id and passes the
        // result to dealCommonPanelInfo. The subscription is registered, so hiding the page
        // cancels it.
        PanelRepositoryImpl impl = new PanelRepositoryImpl();
        Subscription subscription = impl.getPanel(MarketType.HK, 5, assetId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<PanelBean>() {
                    @Override
                    public void onNext(PanelBean bean) {
                        dealCommonPanelInfo(bean);
                    }
                });
        addSubscription(subscription);
    }

    private void dealCommonPanelInfo(PanelBean bean) {
        // The two listed ids get their own labels, and any other id shows the third label. Name,
        // price and percent are all colored by the change percentage against 0.
        if ("HSI.HK".equals(bean.getAssetId())) {
            tvIndexName.setText("恒生");
        } else if ("CEI.HK".equals(bean.getAssetId())) {
            tvIndexName.setText("国企");
        } else {
            tvIndexName.setText("科技");
        }
        tvIndexName.setTextColor(
                ColorHelper.getChangeColor(ObjectConverter.toDouble(bean.getChangePct()), 0.0));
        // A missing price shows "--" and keeps the previous color.
        if (TextUtils.isEmpty(bean.getPrice())) {
            tvIndexPrice.setText("--");
        } else {
            tvIndexPrice.setTextColor(
                    ColorHelper.getChangeColor(ObjectConverter.toDouble(bean.getChangePct()), 0.0));
            tvIndexPrice.setText(NumberFormatter.formatTwoDecimals(bean.getPrice()));
        }
        if (TextUtils.isEmpty(bean.getChangePct())) {
            tvPercent.setText("--");
        } else {
            tvPercent.setTextColor(
                    ColorHelper.getChangeColor(ObjectConverter.toDouble(bean.getChangePct()), 0.0));
            String percentString = NumberFormatter.formatPercent2(bean.getChangePct());
            // A formatted value without a minus sign gets a plus prefix, so a zero change also
            // shows "+".
            if (percentString.contains("-")) {
                tvPercent.setText(percentString);
            } else {
                tvPercent.setText("+" + percentString);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoteRecord record) {
        // Only code 407 is handled. Its label holds a JSON list of panels, and only the one for
        // the default market code updates the bar.
        switch (record.getCode()) {
            case 407:
                List<PanelBean> panelBeanList = (List<PanelBean>) JsonUtils.parseList(record.getLabel(), ArrayList.class, PanelBean.class);
                for (PanelBean bean : panelBeanList) {
                    if (AccountHelper.defaultMarketCode.equals(bean.getAssetId())) {
                        dealCommonPanelInfo(bean);
                    }
                }
                break;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoteMarker record) {
        // Any QuoteMarker triggers a fresh fetch of the default index.
        fetchIndexPanel(AccountHelper.defaultMarketCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(Spacer spacer) {
        // Sticky, so it can arrive during registration in initLayout. mAssetId is already set by
        // then because getArgumentParams runs first.
        presenter.attach(this);
        presenter.loadRemindStatus(getActivity(), mAssetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final com.qiniu.quotation.model.PrevCloseEvent prevCloseEvent) {
        // The name is replaced only by this asset's panel, and only while the current name is not
        // empty.
        if(!TextUtils.isEmpty(mStockName) && TextUtils.equals(mAssetId, prevCloseEvent.panel.getAssetId())){
            mStockName = prevCloseEvent.panel.getStkName();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(com.qiniu.quotation.model.FenShiEvent event) {
        showFenShiWindow(event);
    }

    private void showFenShiWindow(com.qiniu.quotation.model.FenShiEvent event) {
        // Builds the stock bean the same way initChartFragment does, then shows the time-share
        // window as a child dialog.
        DialogFenShiWindow dialogFenShiWindow = new DialogFenShiWindow();
        StockBaseBean stockBaseBean = new StockBaseBean();
        stockBaseBean.setStkName(mStockName);
        stockBaseBean.setAssetId(mAssetId);
        stockBaseBean.setStkType(MarketUtils.getTradeTypeCode(mSecType, mMarketType));
        dialogFenShiWindow.setViewData(stockBaseBean, event, mMarketType);
        dialogFenShiWindow.show(getChildFragmentManager(), "DialogTradeCoupon");
    }

    @ColorRes
    @Override
    public int getStateViewBgColorRes() {
        return R.color.ui_bg_content;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Sentinel event) {
        // Any Sentinel event closes the host activity.
        getActivity().finish();
    }

    /**
     * Host callbacks: onRefresh on pull-to-refresh, displayPrice and displayPanel from app bar
     * scrolling, and restoreTitle each time the page becomes visible.
     */
    public interface OnIndividualDetailFragmentListener {
        void onRefresh();

        void displayPrice();

        void displayPanel();

        void restoreTitle(String price, String changePct);
    }
}
