/*
 * Drives the Hong Kong market quotation screen: market indices with concept and industry labels, a
 * fixed list of ranking rows, a new-stock calendar, IPO centre counts, a tip banner and a
 * launch-ad dialog. initLayout binds the views, builds the adapters and starts loading, and
 * HkMarketPresenter answers through the HkMarketView and TipView callbacks. Live index updates
 * arrive as EventBus QuoteRecord events while the fragment is subscribed to topic "212" on
 * SocketUtil.SINGLETON_HK. Two flags carry state between callbacks: isInErrorCondition lets a
 * later calendar success undo what an error hid, and isNeedQueryLaunchAd holds a pending ad
 * request until the page is visible. Clicks in the IPO centre post CountHolder events or open the
 * dark-market screen.
 */
package com.bs.trade.quotation.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ListUtils;
import com.bs.trade.R;
import com.bs.trade.ipo.model.bean.IpoInfoBean;
import com.bs.trade.ipo.view.activity.DarkMarketTradingActivity;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.GridItemDecoration;
import com.bs.trade.main.SubscribeBaseFragment;
import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.main.bean.MarketIndexBean;
import com.bs.trade.main.bean.MarketRankHKBean;
import com.bs.trade.main.bean.TipBean;
import com.bs.trade.main.bean.UserBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.event.LaunchAdEvent;
import com.bs.trade.main.event.ReloadEvent;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.AppUrlHelper;
import com.bs.trade.main.helper.LogoutHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.view.widget.AdDialog;
import com.bs.trade.main.view.widget.ExpandableHeader;
import com.bs.trade.mine.login.api.AccountApi;
import com.bs.trade.mine.model.bean.IpoCenterInfoBean;
import com.bs.trade.quotation.event.QuoteRecord;
import com.bs.trade.quotation.presenter.HkMarketPresenter;
import com.bs.trade.quotation.view.adapter.ConceptIndustryAdapter;
import com.bs.trade.quotation.view.adapter.MarketIndexAdapter;
import com.bs.trade.quotation.view.adapter.MarketOtherAdapter;
import com.bs.trade.quotation.view.adapter.NewStockCalendarAdapter;
import com.bs.trade.quotation.view.HkMarketView;
import com.bs.trade.quotation.view.TipView;
import com.qiniu.SocketUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 行情 - 港股
 */
public class QuotationHKFragment extends SubscribeBaseFragment implements HkMarketView, TipView {

    /**
     * Filled by QuotationHKFragment_ViewBinding when initLayout calls ButterKnife.bind, and set
     * back to null by unbinder.unbind() in onDestroyView, so none of these views may be touched
     * after the view is destroyed.
     */
    @BindView(R.id.v_divider)
    View divider;
    @BindView(R.id.new_calendar_head)
    LinearLayout newStockCalendarHead;
    @BindView(R.id.ll_new_calendar)
    LinearLayout ll_new_calendar;
    @BindView(R.id.tv_message)
    TextView tvTipMessage;
    @BindView(R.id.rvIndex)
    RecyclerView rvIndex;
    @BindView(R.id.new_calendar_title)
    ExpandableHeader newCalendarTitle;
    @BindView(R.id.ehConceptIndustry)
    ExpandableHeader ehConceptIndustry;
    @BindView(R.id.rvConceptIndustry)
    RecyclerView rvConceptIndustry;
    @BindView(R.id.rv_new_calendar)
    RecyclerView rvNewCalendar;
    @BindView(R.id.rvMarketOther)
    RecyclerView rvMarketOther;
    @BindView(R.id.ll_ipo_buy)
    LinearLayout ll_ipo_buy;
    @BindView(R.id.ll_dark_market)
    LinearLayout ll_dark_market;
    @BindView(R.id.ll_published_codes)
    LinearLayout ll_published_codes;
    @BindView(R.id.ll_in_market)
    LinearLayout ll_in_market;
    @BindView(R.id.tv_ipo_buy)
    TextView tv_ipo_buy;
    @BindView(R.id.tv_dark_market)
    TextView tv_dark_market;
    @BindView(R.id.tv_published_codes)
    TextView tv_published_codes;
    @BindView(R.id.tv_in_market)
    TextView tv_in_market;
    @BindView(R.id.ll_ipo_center)
    LinearLayout ll_ipo_center;

    private Unbinder unbinder;

    /**
     * Created in initLayout before any load is started; every data request goes through it, and
     * getPresenter hands it to the base class.
     */
    private HkMarketPresenter mQuotationHKPresenter;

    private ConceptIndustryAdapter conceptIndustryAdapter;
    private NewStockCalendarAdapter newStockCalendarAdapter;
    private MarketOtherAdapter marketOtherAdapter;
    private MarketIndexAdapter marketIndexAdapter;

    /**
     * Set by onIpoListError after it hides the calendar title, header and list, so the next
     * onIpoListSuccess knows it must make them visible again.
     */
    private boolean isInErrorCondition = false;

    /**
     * Set by the sticky LaunchAdEvent and cleared only after a dialog has been shown, so an ad
     * query still pending while the page is hidden is retried from onVisible.
     */
    private boolean isNeedQueryLaunchAd = false;

    /**
     * Holds the text from IpoCenterInfoBean.getAppleCount(); until the first IPO centre success it
     * is "0", so a tap on the IPO centre posts CountHolder(401).
     */
    private String ipoBuyNum = "0";//申购新股数量


    /**
     * Attaches an empty Bundle; the fragment reads no arguments.
     */
    public static QuotationHKFragment newInstance() {
        Bundle args = new Bundle();
        QuotationHKFragment fragment = new QuotationHKFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters: views must be bound before initViews configures them, and the presenter
     * must exist before onLoadData issues requests through it.
     */
    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        unbinder = ButterKnife.bind(this, view);
        mQuotationHKPresenter = new HkMarketPresenter(this, this);
        initViews();
        onLoadData();
    }

    /**
     * Also runs on every ReloadEvent, so a reload checks the session again and repeats every
     * request in refreshData.
     */
    @Override
    public void onLoadData() {
        checkSessionValid();
        refreshData();
    }

    /**
     * Gives a launch-ad request that came in while the page was hidden another chance to run now
     * that it is visible.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        loadDialogAd();
    }

    /**
     * Only runs when a login session string is present; the account lookup is added through
     * addSubscription and its result is delivered on the main thread.
     */
    private void checkSessionValid() {
        if (!AccountHelper.getLoginSession().equals("")) {
            addSubscription(AccountApi.getInstance()
                    .getAccountInfoBySession(AccountHelper.getLoginSession())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<BaseResponse<UserBean>>() {

                        @Override
                        public void onSuccess(BaseResponse<UserBean> accountData) {
                            // A response with errno 603 logs the user out through
                            // LogoutHelper.logoutUser(0); every other errno is ignored here.
                            if (accountData.errno == 603)
                                LogoutHelper.logoutUser(0);
                        }
                    }));
        }

    }

    /**
     * Once unbound, the binding throws IllegalStateException if unbind is called again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Subscribes to socket topic "212" with a null second argument; onUnSubscribe removes the same
     * subscription.
     */
    @Override
    public void onSubscribe() {
        super.onSubscribe();
        SocketUtil.SINGLETON_HK.subscribe("212", null);
    }

    @Override
    public void onUnSubscribe() {
        super.onUnSubscribe();
        SocketUtil.SINGLETON_HK.unsubscribe("212", null);
    }

    /**
     * marketOtherAdapter starts with the placeholder rows from buildHKDefaultList(null), so the
     * ranking labels show before any ranking data arrives.
     */
    private void initViews() {
        marketIndexAdapter = new MarketIndexAdapter(getActivity());
        marketOtherAdapter = new MarketOtherAdapter(buildHKDefaultList(null));

        // Indices are laid out three per row, with transparent dividers of size 10 set on the
        // decoration.
        rvIndex.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvIndex.setAdapter(marketIndexAdapter);
        rvIndex.setNestedScrollingEnabled(false);
        rvIndex.setFocusable(false);
        rvIndex.addItemDecoration(new GridItemDecoration.Builder().setDividerColor(R.color.transparent)
                .setDividerSize(10.0F).build());

        // The header shows or hides the concept and industry grid it sits above.
        setEhClickListener(ehConceptIndustry, rvConceptIndustry);
        ehConceptIndustry.setTopic(getString(R.string.label_concept_industry));
        ehConceptIndustry.setMoreOnclickListener(new MarketOtherAdapter.MarketOtherMoreListener(1));

        conceptIndustryAdapter = new ConceptIndustryAdapter(getActivity(), MarketType.HK);
        rvConceptIndustry.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvConceptIndustry.setAdapter(conceptIndustryAdapter);
        rvConceptIndustry.setNestedScrollingEnabled(false);
        rvConceptIndustry.setFocusable(false);

        rvMarketOther.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMarketOther.setAdapter(marketOtherAdapter);
        rvMarketOther.setNestedScrollingEnabled(false);

        newCalendarTitle.setTopic(getString(R.string.label_new_stock_calendar));
        rvNewCalendar.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        newStockCalendarAdapter = new NewStockCalendarAdapter(getActivity());
        rvNewCalendar.setAdapter(newStockCalendarAdapter);

        // The calendar header toggles the ll_new_calendar container rather than rvNewCalendar
        // itself.
        setEhClickListener(newCalendarTitle, ll_new_calendar);
        newCalendarTitle.setMoreOnclickListener(new MarketOtherAdapter.MarketOtherMoreListener(18));
    }

    /**
     * Each tap flips the header and then reads header.expanded, so the content is shown with the
     * header line when expanded and hidden with View.GONE otherwise.
     */
    private void setEhClickListener(final ExpandableHeader header, final View content) {
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle() must run before expanded is read, because the branch below depends on
                // the new state.
                header.toggle();
                if (header.expanded) {
                    content.setVisibility(View.VISIBLE);
                    header.showLine();
                } else {
                    header.hideLine();
                    content.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_quotation_hk;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isFragmentPageStatisticsEnable() {
        return true;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    /**
     * Starts four separate presenter requests; each one reports back through its own callback, so
     * the sections fill in whatever order the responses arrive.
     */
    public void refreshData() {
        mQuotationHKPresenter.loadMarketIndex();
        mQuotationHKPresenter.loadMarketRank();
        mQuotationHKPresenter.loadIpoCenter(getActivity());
        refreshDynamicTip();
    }

    /**
     * Handles pushed quote records on the main thread. Only code 401 is handled: its label is
     * parsed as a MarketIndexBean JSON string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoteRecord event) {
        if (event.getCode() == 401) {
            String json = event.getLabel();
            // An empty label is skipped, and so is JSON that JsonUtils turns into null, so a bad
            // push leaves the current indices unchanged.
            if (!TextUtils.isEmpty(json)) {
                MarketIndexBean marketIndexBean = JsonUtils.fromJson(json, MarketIndexBean.class);
                if (marketIndexBean != null) {
                    refreshMarketIndex(marketIndexBean);
                }
            }
        }
    }

    /**
     * Login event types 101 and 102 reload the tip banner; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        switch (event.getEventType()) {
            case 101:
            case 102:
                refreshDynamicTip();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadEvent event) {
        onLoadData();
    }

    private void refreshDynamicTip() {
        // Asks for the tip with the argument "1", and the result comes back through dealTipSuccess
        // or dealErrorStatus.
        mQuotationHKPresenter.loadTip(getActivity(), "1");
    }

    /**
     * Used both for presenter results and for pushed QuoteRecord data, and marks the page state
     * SUCCESS in either case.
     */
    @Override
    public void refreshMarketIndex(MarketIndexBean marketIndexBean) {
        setState(IStateView.ViewState.SUCCESS);
        // Each list is replaced only when it is non-empty, so a response with an empty list keeps
        // the items already on screen.
        if (ListUtils.isNotEmpty(marketIndexBean.getIdxs())) {
            marketIndexAdapter.replaceData(marketIndexBean.getIdxs());
        }
        if (ListUtils.isNotEmpty(marketIndexBean.getInduLabs())) {
            conceptIndustryAdapter.replaceData(marketIndexBean.getInduLabs());
        }
    }

    @Override
    public void onMarketIndexError(Throwable e) {
        // Only the page state changes; the index and concept adapters keep their previous data.
        setState(IStateView.ViewState.ERROR);
    }

    /**
     * Sorts the list in place by cutoff time, earliest first, using a bubble sort that parses both
     * cutoff strings on every comparison, so the caller's list is reordered too. Lists of size 0
     * or 1 skip the loops, because size() - 1 is then -1 or 0.
     */
    public void onIpoListSuccess(List<IpoInfoBean> result) {
        //对结果进行排序
        for (int i = 0; i < result.size() - 1; i++) {
            for (int j = 0; j < result.size() - i - 1; j++) {
                long date = DateUtils.parseToMillis(result.get(j).getCutofftime(), "yyyy-MM-dd HH:mm:ss");
                long date1 = DateUtils.parseToMillis(result.get(j + 1).getCutofftime(), "yyyy-MM-dd HH:mm:ss");
                // Items are swapped only when strictly later, so equal cutoff times keep their
                // order; for example, if the parsed times of items 0, 1 and 2 are 300, 100 and
                // 200, the first pass yields 100, 200, 300.
                if (date > date1) {
                    IpoInfoBean bean0;
                    bean0 = result.get(j);
                    result.set(j, result.get(j + 1));
                    result.set(j + 1, bean0);
                }
            }
        }
        newStockCalendarAdapter.replaceData(result);

        // Restores the three views that onIpoListError hid; on any success the flag ends up false.
        if (isInErrorCondition) {
            newCalendarTitle.setVisibility(View.VISIBLE);
            newStockCalendarHead.setVisibility(View.VISIBLE);
            rvNewCalendar.setVisibility(View.VISIBLE);
        }
        isInErrorCondition = false;
    }

    public void onIpoListError() {
        // Hides the calendar title, header and list instead of showing an empty calendar.
        newCalendarTitle.setVisibility(View.GONE);
        newStockCalendarHead.setVisibility(View.GONE);
        rvNewCalendar.setVisibility(View.GONE);
        isInErrorCondition = true;
    }

    @Override
    public void refreshMarketRank(MarketRankHKBean marketStatsResp) {
        // Rebuilds all placeholder rows with values from the response, keeping the row order and
        // ids from buildHKDefaultList.
        marketOtherAdapter.replaceData(buildHKDefaultList(marketStatsResp));
    }

    @Override
    public void hideRefresh() {
        // Ends the pull-to-refresh indicator that is enabled through isRefreshEnable.
        resetRefreshStatus();
    }

    @Override
    public void dealErrorStatus() {
        // A failed tip request hides the banner, the same as an empty message.
        tvTipMessage.setVisibility(View.GONE);
    }

    @Override
    public void dealTipSuccess(final TipBean tipBean) {
        // A null tip or an empty message hides the banner. Otherwise the message is shown, and a
        // new click listener replaces the old one, so the click always opens the latest tip.
        if (tipBean == null || TextUtils.isEmpty(tipBean.getMessage())) {
            tvTipMessage.setVisibility(View.GONE);
        } else {
            tvTipMessage.setVisibility(View.VISIBLE);
            tvTipMessage.setText(tipBean.getMessage());
            tvTipMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tip URL has the session parameter appended by AppUrlHelper before it is
                    // opened with the tip title.
                    NavigationHelper.openWebLink(getActivity(), null,
                            AppUrlHelper.appendSessionParam(tipBean.getUrl()),
                            tipBean.getTitle());
                }
            });
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mQuotationHKPresenter;
    }

    /**
     * Builds ten rows for the market-other list. A null response gives rows with null values,
     * which initViews uses as placeholders. Each row sets its label, the HK market type, an id and
     * fixed count and spanSize values that the adapter uses.
     */
    private List<MarketOtherAdapter.MarketOtherItem> buildHKDefaultList(MarketRankHKBean
                                                                                marketStatsResp) {
        MarketOtherAdapter.MarketOtherItem etf = new MarketOtherAdapter.MarketOtherItem();
        etf.label = getString(R.string.label_etf);
        etf.marketType = MarketType.HK;
        etf.id = 3;
        etf.count = 4;
        etf.spanSize = 3;
        // Every value follows the same null guard, so only the response object is checked and its
        // getters are read as they are.
        etf.value = marketStatsResp == null ? null : marketStatsResp.getEtf();

        MarketOtherAdapter.MarketOtherItem warrantTruoverLabel = new MarketOtherAdapter
                .MarketOtherItem();
        warrantTruoverLabel.label = getString(R.string.label_warrant_turnover);
        warrantTruoverLabel.marketType = MarketType.HK;
        warrantTruoverLabel.id = 4;
        warrantTruoverLabel.count = 5;
        warrantTruoverLabel.spanSize = 4;
        warrantTruoverLabel.value = marketStatsResp == null ? null : marketStatsResp
                .getWarrant_turnover();

        MarketOtherAdapter.MarketOtherItem warrantChgpctLabel = new MarketOtherAdapter
                .MarketOtherItem();
        warrantChgpctLabel.label = getString(R.string.label_warrant_percent);
        warrantChgpctLabel.marketType = MarketType.HK;
        warrantChgpctLabel.id = 5;
        warrantChgpctLabel.count = 4;
        warrantChgpctLabel.spanSize = 4;
        warrantChgpctLabel.value = marketStatsResp == null ? null : marketStatsResp
                .getWarrant_chgpct();

        MarketOtherAdapter.MarketOtherItem cbbcTruoverLabel = new MarketOtherAdapter
                .MarketOtherItem();
        cbbcTruoverLabel.label = getString(R.string.label_cbbc_turnover);
        cbbcTruoverLabel.marketType = MarketType.HK;
        cbbcTruoverLabel.id = 6;
        cbbcTruoverLabel.count = 5;
        cbbcTruoverLabel.spanSize = 4;
        cbbcTruoverLabel.value = marketStatsResp == null ? null : marketStatsResp
                .getCbbc_turnover();

        MarketOtherAdapter.MarketOtherItem cbbcChgpctLabel = new MarketOtherAdapter
                .MarketOtherItem();
        cbbcChgpctLabel.label = getString(R.string.label_cbbc_percent);
        cbbcChgpctLabel.marketType = MarketType.HK;
        cbbcChgpctLabel.id = 7;
        cbbcChgpctLabel.count = 4;
        cbbcChgpctLabel.spanSize = 4;
        cbbcChgpctLabel.value = marketStatsResp == null ? null : marketStatsResp
                .getCbbc_chgpct();

        MarketOtherAdapter.MarketOtherItem mainboardLabel = new MarketOtherAdapter
                .MarketOtherItem();
        mainboardLabel.label = getString(R.string.label_main_board);
        mainboardLabel.marketType = MarketType.HK;
        mainboardLabel.id = 8;
        mainboardLabel.count = 4;
        mainboardLabel.spanSize = 1;
        mainboardLabel.value = marketStatsResp == null ? null : marketStatsResp
                .getMainboard_chgpct();

        MarketOtherAdapter.MarketOtherItem gemLabel = new MarketOtherAdapter.MarketOtherItem();
        gemLabel.label = getString(R.string.label_gem);
        gemLabel.marketType = MarketType.HK;
        gemLabel.id = 9;
        gemLabel.count = 4;
        gemLabel.spanSize = 1;
        gemLabel.value = marketStatsResp == null ? null : marketStatsResp.getGem_chgpct();

        MarketOtherAdapter.MarketOtherItem hkstockLabel = new MarketOtherAdapter
                .MarketOtherItem();
        hkstockLabel.label = getString(R.string.label_hk_stock);
        hkstockLabel.marketType = MarketType.HK;
        hkstockLabel.id = 10;
        hkstockLabel.count = 4;
        hkstockLabel.spanSize = 1;
        hkstockLabel.value = marketStatsResp == null ? null : marketStatsResp.getHkstocks_chgpct();

        MarketOtherAdapter.MarketOtherItem blueChipsLabel = new MarketOtherAdapter
                .MarketOtherItem();
        blueChipsLabel.label = getString(R.string.label_blue_chips);
        blueChipsLabel.marketType = MarketType.HK;
        blueChipsLabel.id = 11;
        blueChipsLabel.count = 4;
        blueChipsLabel.spanSize = 1;
        blueChipsLabel.value = marketStatsResp == null ? null : marketStatsResp
                .getBluechips_chgpct();

        MarketOtherAdapter.MarketOtherItem redChipsLabel = new MarketOtherAdapter
                .MarketOtherItem();
        redChipsLabel.label = getString(R.string.label_red_chips);
        redChipsLabel.marketType = MarketType.HK;
        redChipsLabel.id = 12;
        redChipsLabel.count = 4;
        redChipsLabel.spanSize = 1;
        redChipsLabel.value = marketStatsResp == null ? null : marketStatsResp
                .getRedchips_chgpct();

        // Rows are added in display order, which is not the order in which they were created or
        // the order of their ids.
        List<MarketOtherAdapter.MarketOtherItem> list = new ArrayList<>();
        list.add(mainboardLabel);
        list.add(gemLabel);
        list.add(cbbcTruoverLabel);
        list.add(warrantTruoverLabel);
        list.add(cbbcChgpctLabel);
        list.add(warrantChgpctLabel);
        list.add(hkstockLabel);
        list.add(blueChipsLabel);
        list.add(redChipsLabel);
        list.add(etf);

        return list;
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered when it
     * registers. It only marks the ad request as pending, and loadDialogAd decides whether to
     * query now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(LaunchAdEvent event) {
        isNeedQueryLaunchAd = true;
        loadDialogAd();
    }

    private void loadDialogAd() {
        // Queries only when a request is pending and this page is the visible one in its
        // ViewPager; otherwise the request waits for onVisible.
        if (isNeedQueryLaunchAd && isViewPagerFragmentVisible()) {
            mQuotationHKPresenter.loadDialogAds();
        }
    }

    @Override
    public void onDialogAdNew(List<Ad> idsList) {
        // Shows the dialog with cancelable set to false, then clears the pending flag so later
        // onVisible calls do not query again.
        AdDialog.AdDialogManager adDialogManager = new AdDialog.AdDialogManager(getActivity());
        adDialogManager.setAds(idsList)
                .setCancelable(false)
                .show();
        isNeedQueryLaunchAd = false;
    }

    public void onIpoCenterError() {

    }

    @Override
    public void onIpoCenterSuccess(IpoCenterInfoBean centerInfoBean) {
        // The apply count is kept both as text on screen and in ipoBuyNum, which onViewClicked
        // checks when the IPO centre is tapped.
        ipoBuyNum = centerInfoBean.getAppleCount();
        tv_ipo_buy.setText(centerInfoBean.getAppleCount());
        tv_dark_market.setText(centerInfoBean.getDarkCount());
        tv_published_codes.setText(centerInfoBean.getAnnounceCount());
        tv_in_market.setText(centerInfoBean.getPublicCount());

    }

    /**
     * Reached through the debounced listeners from the view binding. Four of the taps post a
     * CountHolder event with a code for other components to handle, and the dark-market tap opens
     * DarkMarketTradingActivity directly.
     */
    @OnClick({R.id.ll_ipo_center, R.id.ll_ipo_buy, R.id.ll_published_codes, R.id.ll_dark_market, R.id.ll_in_market})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ipo_center:
                //IPO中心
                if (ipoBuyNum.equals("0")) {
                    EventBus.getDefault().post(new CountHolder(401));
                } else {
                    //IPO中心 - 申购新股
                    EventBus.getDefault().post(new CountHolder(402));
                }
                break;
            case R.id.ll_ipo_buy:
                //IPO中心 - 申购新股
                EventBus.getDefault().post(new CountHolder(402));
                break;
            case R.id.ll_published_codes:
                //IPO中心 - 已公布代码
                EventBus.getDefault().post(new CountHolder(403));
                break;
            case R.id.ll_dark_market:
                //暗盘交易
                DarkMarketTradingActivity.startActivity(getActivity());
                break;
            case R.id.ll_in_market:
                //IPO中心 - 在场交易
                EventBus.getDefault().post(new CountHolder(404));
                break;
        }
    }
}
