/*
 * Shows an account's order history in one of two modes, chosen by a boolean intent extra. Regular
 * mode filters by date range, market, stock and entrust status; dark-market mode ignores the
 * filters and loads pages of 20 from a separate API. initLayout binds the views, reads the extras,
 * builds the list and filter panel, then runs the first query. The checkboxes and date text views
 * hold the filter state: getHistoryTurnover reads them when it builds a request, and
 * updateConditionShow sums them up in the header. In dark mode, pageNo and lastDataSize carry
 * paging state between pull-to-refresh, load-more callbacks and responses.
 */
package com.bs.trade.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.StringUtils;
import com.tellabex.common.utils.ToastUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.main.bean.DarkHistoryEntrust;
import com.bs.trade.main.bean.HisEntrust;
import com.bs.trade.main.bean.HisEntrustParam;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.DatePickerHelper;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.PageStateView;
import com.bs.trade.main.view.widget.RefreshHeaderView;
import com.bs.trade.quotation.view.activity.StockSearchActivity;
import com.bs.trade.trade.net.CancelDarkOrderApi;
import com.bs.trade.trade.net.TradeApi;
import com.bs.trade.trade.net.TradeBaseObserver;
import com.bs.trade.trade.view.adapter.CompletedEntrustAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

public class TradeHistoryActivity extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Request code for the stock search screen; onActivityResult acts only on results carrying
     * this code.
     */
    public static final int REQUEST_CODE_GET_STOCK = 105;

    /**
     * Key of the boolean extra read in initData; when the extra is absent, getBooleanExtra falls
     * back to false, which means regular mode.
     */
    private static final String TRADE_DARK = "TRADE_DARK";//根据是否是暗盘的标识来区分请求的接口是普通历史还是暗盘历史的接口

    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.llStart)
    View llStart;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.llEnd)
    View llEnd;
    @BindView(R.id.tvStockName)
    TextView tvStockName;
    @BindView(R.id.tvAssetId)
    TextView tvAssetId;
    @BindView(R.id.tvCondt)
    TextView tvCondt;
    @BindView(R.id.cbUsStock)
    CheckBox cbUsStock;
    @BindView(R.id.cbHkStock)
    CheckBox cbHkStock;
    @BindView(R.id.cbDeal)
    CheckBox cbDeal;
    @BindView(R.id.cbRevoke)
    CheckBox cbRevoke;
    @BindView(R.id.cbOther)
    CheckBox cbOther;
    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;
    @BindView(R.id.refresh_layout)
    RecyclerRefreshLayout refreshLayout;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.llCondition)
    LinearLayout llCondition;
    @BindView(R.id.llBtn)
    LinearLayout llBtn;
    @BindView(R.id.vDivider)
    View vDivider;
    @BindView(R.id.rl_dark_market_tip)
    RelativeLayout rlDarkMarketTip;//暗盘交易提示窗口

    //筛选数据
    private String fundAccount;
    /**
     * Both account values come from the launching intent; fundAccount is also given to the adapter
     * through setMarket.
     */
    private String assetProp;
    /**
     * An empty string means no stock filter; it is set from the stock search result and cleared by
     * initStock.
     */
    private String mAssetId;
    private String mStockName;
    /**
     * Flipped by changeScreenFromStatus only after it has updated the views, so true means the
     * filter panel is now showing and the list is hidden.
     */
    private boolean isOpen = false;//筛选条件显示or隐藏
    CompletedEntrustAdapter historyEntrustAdapter;//历史列表数据源
    private boolean mIsDark = false;//是否为暗盘历史的标识,有此标识，则请求的是暗盘历史的接口
    /**
     * Starts at 1. It is incremented after every dark response and reset to 1 before a
     * pull-to-refresh.
     */
    private int pageNo = 1;//暗盘历史请求的页码
    /**
     * Starting at 20 lets the first load-more request go through, because onLoadMoreRequested
     * stops only when this value is below 20.
     */
    protected int lastDataSize=20;//最后一次获取的订单数据的数量

    /**
     * Opens regular mode, because no dark flag is put in the intent; a null context does nothing.
     */
    public static void startActivity(Context context, String fundAccount, String assetProp) {
        if (context != null) {
            Intent i = new Intent(context, TradeHistoryActivity.class);
            i.putExtra("fundAccount", fundAccount);
            i.putExtra("assetProp", assetProp);
            context.startActivity(i);
        }
    }

    /**
     * Same as the other overload, but it also stores isDark under TRADE_DARK so that initData can
     * pick the mode.
     */
    public static void startActivity(Context context, String fundAccount, String assetProp, boolean isDark) {
        if (context != null) {
            Intent i = new Intent(context, TradeHistoryActivity.class);
            i.putExtra("fundAccount", fundAccount);
            i.putExtra("assetProp", assetProp);
            i.putExtra(TRADE_DARK, isDark);
            context.startActivity(i);
        }
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        // Views must be bound before initComp touches them, and initData must run before initComp
        // because initComp reads mIsDark and fundAccount.
        ButterKnife.bind(this, view);
        initData();
        initComp();
        // The first load passes false so that the regular path shows the progress dialog; the dark
        // path never calls showProgress.
        if (mIsDark) {
            getDarkHistoryTurnover(false);
        } else {
            getHistoryTurnover(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the stock fields and the header text change here; no query runs until the user
        // presses confirm.
        if (requestCode == REQUEST_CODE_GET_STOCK && resultCode == RESULT_OK) {
            mAssetId = data.getStringExtra("asset_id");
            mStockName = data.getStringExtra("stock_name");
            tvAssetId.setText(mAssetId);
            tvStockName.setText(mStockName);
            updateConditionShow();
        }
    }

    @Override
    public void initComp() {
        vDivider.setVisibility(View.GONE);
        // Dark mode hides the header that opens the filter panel, because the dark request takes
        // no filters; it shows the dark-market tip instead.
        if (mIsDark) {
            tvCondt.setVisibility(View.GONE);
            rlDarkMarketTip.setVisibility(View.VISIBLE);
            appNavBar.setTitle("暗盘交易记录");
        }
        PageStateView empty = new PageStateView(this);
        empty.setText(getString(R.string.trade_histroy_empty));
        empty.setIcon(R.drawable.no_message_z);
        empty.setTextColor(R.color.ui_text_4);
        historyEntrustAdapter = new CompletedEntrustAdapter(this);
        historyEntrustAdapter.setEmptyView(empty);
        historyEntrustAdapter.setMarket(fundAccount);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.addItemDecoration(new LinearDividerDecoration.Builder().setDividerColor(R.color.ui_divider_assist).setStartInset(10.0F).build());
        // Only dark mode pages with load-more; regular mode loads each filter result in a single
        // request.
        if (mIsDark) {
            initLoadMore();
        }
        rvHistory.setAdapter(historyEntrustAdapter);

        initPullRefresh();
        initStartDate();
        initEndDate();
        initMarketAndType();
        initStock();
        updateConditionShow();
    }

    private void initLoadMore() {
        historyEntrustAdapter.setEnableLoadMore(true);
        historyEntrustAdapter.setOnLoadMoreListener(this, rvHistory);
    }

    //下拉刷新的初始化
    private void initPullRefresh() {
        // The refresh header is full width and 150 pixels tall.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                150);
        RefreshHeaderView refreshHeaderView = new RefreshHeaderView(this);
        refreshLayout.setRefreshView(refreshHeaderView, params);
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mIsDark) {
                    // Resetting to page 1 before the request makes the refresh branch of
                    // getDarkHistoryTurnover replace the list with the first page.
                    pageNo = 1;
                    getDarkHistoryTurnover(true);
                } else {
                    getHistoryTurnover(true);
                }
            }
        });
    }

    private void initMarketAndType() {
        // All boxes checked is the unfiltered default; setChecked also fires the bound
        // OnCheckedChanged handlers whenever a box's state actually changes.
        cbUsStock.setChecked(true);
        cbHkStock.setChecked(true);
        cbDeal.setChecked(true);
        cbRevoke.setChecked(true);
        cbOther.setChecked(true);
    }

    private void initStock() {
        mAssetId = "";
        mStockName = "";
        tvAssetId.setText("");
        tvStockName.setText("");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_trade_history;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public void initData() {
        // Both strings are passed through ObjectConverter.toStringSafe before they are stored.
        fundAccount = ObjectConverter.toStringSafe(getIntent().getStringExtra("fundAccount"));
        assetProp = ObjectConverter.toStringSafe(getIntent().getStringExtra("assetProp"));
        mIsDark = getIntent().getBooleanExtra(TRADE_DARK, false);
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    //获取历史委托
    private void getHistoryTurnover(boolean isOnRefresh) {
        HisEntrustParam param = new HisEntrustParam();
        String exchangeType = "";
        // Only US checked sends "P", only HK checked sends "K", and both checked sends an empty
        // string. Both boxes unchecked cannot happen because onMarketCheckedChanged re-checks the
        // last one.
        if (cbUsStock.isChecked() && !cbHkStock.isChecked()) {
            exchangeType = "P";
        } else if (!cbUsStock.isChecked() && cbHkStock.isChecked()) {
            exchangeType = "K";
        }
        param.setFundAccount(fundAccount);
        param.setAssetProp(assetProp);
        param.setExchangeType(exchangeType);
        // The market for the code lookup is HK when MarketUtils.isHkStock accepts mAssetId, and US
        // otherwise.
        param.setStockCode(TradeFormatUtils.getStockCode(MarketUtils.isHkStock(mAssetId) ? MarketType.HK : MarketType.US, mAssetId));
        // Removing the slashes from the yyyy/MM/dd text gives the eight-digit yyyyMMdd form.
        param.setStartDate(tvStart.getText().toString().replace("/", ""));
        param.setEndDate(tvEnd.getText().toString().replace("/", ""));
        param.setEntrustStatus(getEntrustStatus());
        // Pull-to-refresh already shows its own spinner, so the dialog appears only for other
        // loads.
        if (!isOnRefresh) {
            showProgress();
        }
        addSubscription(TradeApi.getInstance().queryHisEntrust(param).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<List<HisEntrust>>(this) {
                    @Override
                    public void onErrorHandled(Throwable e) {
                        hideProgress();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<HisEntrust> data) {
                        hideProgress();
                        refreshLayout.setRefreshing(false);
                        // The whole list is replaced, because a regular query returns the full
                        // result set.
                        historyEntrustAdapter.setNewData(data);
                        if (data != null) {
                            lastDataSize = data.size();
                            // Fewer than 20 rows marks the adapter's load-more as ended.
                            if (data.size() < 20) {
                                historyEntrustAdapter.loadMoreEnd();
                            }
                        }
                    }
                }));
    }

    //暗盘历史
    private void getDarkHistoryTurnover(boolean isOnRefresh) {
        // The request uses only pageNo and a page size of 20; the date, market, stock and status
        // filters are not sent.
        addSubscription(CancelDarkOrderApi.getInstance().queryDarkHistory(pageNo, 20).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<DarkHistoryEntrust>(this) {
                    @Override
                    public void onErrorHandled(Throwable e) {
                        hideProgress();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(DarkHistoryEntrust data) {
                        hideProgress();
                        refreshLayout.setRefreshing(false);

                        // Each dark-market record is copied into a HisEntrust so that the same
                        // adapter can render both modes; a null response or an empty page gives an
                        // empty list.
                        List<HisEntrust> hisEntrustList = new ArrayList<>();
                        if (data != null) {
                            List<DarkHistoryEntrust.DataBean> darkHistoryList = data.getData();
                            if (darkHistoryList != null && !darkHistoryList.isEmpty()) {
                                for (int i = 0; i < darkHistoryList.size(); i++) {
                                    DarkHistoryEntrust.DataBean darkHistoryBean = darkHistoryList.get(i);
                                    HisEntrust hisEntrust = new HisEntrust();
                                    hisEntrust.setEntrust_no(darkHistoryBean.getEntrustNo());
                                    //去掉股票代码的.HK后缀
                                    String stockCode = darkHistoryBean.getStockCode();
                                    // For example, "12345.HK" becomes "12345"; codes without the
                                    // suffix are kept as they are.
                                    if (!TextUtils.isEmpty(stockCode) && stockCode.contains(".HK")) {
                                        stockCode = stockCode.replace(".HK", "");
                                    }
                                    hisEntrust.setStock_code(stockCode);

                                    hisEntrust.setStock_name(darkHistoryBean.getStockName());
                                    hisEntrust.setEntrust_bs(darkHistoryBean.getSide());
                                    hisEntrust.setStatus_name(darkHistoryBean.getStatusName());
                                    hisEntrust.setEntrust_status(darkHistoryBean.getStatus());
                                    hisEntrust.setEntrust_amount(darkHistoryBean.getQty());
                                    hisEntrust.setEntrust_price(darkHistoryBean.getPrice());
                                    hisEntrust.setBusiness_price(darkHistoryBean.getAvgPrice());
                                    hisEntrust.setBusiness_amount(darkHistoryBean.getCumQty());

                                    // entrustTime is parsed as yyyy-MM-dd HH:mm:ss. The time field
                                    // keeps HH:mm:ss, while the entrust and init dates both get
                                    // MM.dd.
                                    hisEntrust.setEntrust_time(DateUtils.convertTime(darkHistoryBean.getEntrustTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
                                    hisEntrust.setEntrust_date(DateUtils.convertTime(darkHistoryBean.getEntrustTime(), "yyyy-MM-dd HH:mm:ss", "MM.dd"));
                                    hisEntrust.setInit_date(DateUtils.convertTime(darkHistoryBean.getEntrustTime(), "yyyy-MM-dd HH:mm:ss", "MM.dd"));

                                    // Every dark record is tagged "K", the same exchange code that
                                    // regular mode sends for HK.
                                    hisEntrust.setExchange_type("K");
                                    hisEntrustList.add(hisEntrust);
                                }
                            }
                        }

                        // The refresh branch replaces the list and the other branch appends the
                        // page; both advance pageNo.
                        if (isOnRefresh) {
                            pageNo++;
                            // lastDataSize is what onLoadMoreRequested checks. After a refresh,
                            // page 1 is loaded and pageNo becomes 2, so the next load-more asks
                            // for page 2.
                            lastDataSize = hisEntrustList.size();
                            historyEntrustAdapter.setNewData(hisEntrustList);
                            if (hisEntrustList.size() < 20) {
                                historyEntrustAdapter.loadMoreComplete();
                            }
                        } else {
                            pageNo++;
                            lastDataSize = hisEntrustList.size();
                            if (historyEntrustAdapter != null) {
                                // An empty page ends load-more without adding rows, and a partial
                                // page is appended and then ended. A full page of 20 completes, so
                                // the adapter may ask for another.
                                if (hisEntrustList.isEmpty()) {
                                    historyEntrustAdapter.loadMoreEnd();
                                } else {
                                    historyEntrustAdapter.addData((Collection) hisEntrustList);
                                    if (hisEntrustList.size() < 20) {
                                        historyEntrustAdapter.loadMoreEnd();
                                    } else {
                                        historyEntrustAdapter.loadMoreComplete();
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    private void initStartDate() {
        // The default start of the range comes from DateUtils.getDateBefore(3), written in the
        // same yyyy/MM/dd form that validDate and the request parse.
        Date startDate = DateUtils.getDateBefore(3);
        tvStart.setText(DateUtils.formatDate(startDate, "yyyy/MM/dd"));
    }

    private void initEndDate() {
        // The default end date is TradeFormatUtils.getTimeZone() formatted as yyyy/MM/dd.
        tvEnd.setText(DateUtils.formatDate(TradeFormatUtils.getTimeZone(), "yyyy/MM/dd"));
    }

    private String getEntrustStatus() {
        // Deal, revoke and other map to "1", "2" and "3" and are joined in that order. For
        // example, all checked gives "123" and deal plus other gives "13"; the guards keep at
        // least one checked, so the result is never empty.
        StringBuilder sb = new StringBuilder("");
        if (cbDeal.isChecked()) {
            sb.append("1");
        }
        if (cbRevoke.isChecked()) {
            sb.append("2");
        }
        if (cbOther.isChecked()) {
            sb.append("3");
        }
        return sb.toString();
    }

    /**
     * The filter panel and the list are never visible together: opening the panel hides the list,
     * and closing it brings the list back.
     */
    private void changeScreenFromStatus() {
        if (isOpen) {//收起筛选面板
            llCondition.setVisibility(View.GONE);
            llBtn.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            tvCondt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_blue_drop, 0);
            vDivider.setVisibility(View.GONE);
        } else {//展开筛选面板
            refreshLayout.setVisibility(View.GONE);
            llCondition.setVisibility(View.VISIBLE);
            llBtn.setVisibility(View.VISIBLE);
            tvCondt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_blue_up, 0);
            vDivider.setVisibility(View.VISIBLE);
        }
        isOpen = !isOpen;
    }

    /**
     * The header reads as the market, two spaces, the asset id plus two spaces if one is set, then
     * the type summary.
     */
    private void updateConditionShow() {
        StringBuilder sb = new StringBuilder();
        sb.append(getMarketCondition());
        sb.append("  ");
        if (!StringUtils.isEmpty(mAssetId)) {
            sb.append(mAssetId);
            sb.append("  ");
        }
        sb.append(getTypeCondition());
        tvCondt.setText(sb.toString());
    }

    /**
     * The final else covers only the US-only case, since the state with neither market checked is
     * prevented.
     */
    private String getMarketCondition() {
        String marketStr = "";
        if (cbHkStock.isChecked() && cbUsStock.isChecked()) {
            marketStr = "全部市场";
        } else if (!cbUsStock.isChecked() && cbHkStock.isChecked()) {
            marketStr = "港股";
        } else {
            marketStr = "美股";
        }
        return marketStr;
    }

    private String getTypeCondition() {
        List<String> conditions = new ArrayList<>();
        if (cbDeal.isChecked()) {
            conditions.add("成交");
        }
        if (cbRevoke.isChecked()) {
            conditions.add("撤单");
        }
        if (cbOther.isChecked()) {
            conditions.add("其他");
        }
        // With all three types checked the summary is a fixed label. Otherwise the list's toString
        // loses its commas, so deal plus revoke turns "[成交, 撤单]" into "[成交 撤单]".
        if (cbDeal.isChecked() && cbRevoke.isChecked() && cbOther.isChecked()) {
            return "全部类型";
        }
        return conditions.toString().replace(",", "");
    }

    @Override
    @OnClick({R.id.llStart, R.id.llEnd, R.id.tvReset, R.id.tvConfirm, R.id.llStock, R.id.tvCondt, R.id.iv_dark_tip_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llStart:
                // The picker opens at the current text, and the chosen day is written back as
                // yyyy/MM/dd; the list is not reloaded until confirm.
                DatePickerHelper.showDatePicker(this, tvStart.getText().toString(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (DateUtils.isToday(date)) {
                            tvStart.setText(DateUtils.formatDate(new Date(), "yyyy/MM/dd"));
                        } else {
                            tvStart.setText(DateUtils.formatDate(date, "yyyy/MM/dd"));
                        }
                    }
                });
                break;
            case R.id.llEnd:
                DatePickerHelper.showDatePicker(this, tvEnd.getText().toString(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (DateUtils.isToday(date)) {
                            tvEnd.setText(DateUtils.formatDate(new Date(), "yyyy/MM/dd"));
                        } else {
                            tvEnd.setText(DateUtils.formatDate(date, "yyyy/MM/dd"));
                        }
                    }
                });
                break;
            case R.id.llStock:
                // The FROM extra tags this launch; the chosen stock returns through
                // onActivityResult with REQUEST_CODE_GET_STOCK.
                Intent intent = new Intent(this, StockSearchActivity.class);
                intent.putExtra("FROM", "trade_history");
                startActivityForResult(intent, REQUEST_CODE_GET_STOCK);
                break;
            case R.id.tvReset:
                // Reset restores the default dates, boxes and stock and refreshes the header, but
                // it runs no query.
                initStartDate();
                initEndDate();
                initMarketAndType();
                initStock();
                updateConditionShow();
                break;
            case R.id.tvConfirm:
                // Confirm always runs the regular query, and only when the end date is not before
                // the start date; it then closes the panel.
                if (validDate()) {
                    getHistoryTurnover(false);
                    changeScreenFromStatus();
                }
                break;
            case R.id.tvCondt:
                changeScreenFromStatus();
                break;
            case R.id.iv_dark_tip_close:
                // Hiding the tip also records in BaseApplication that it should not be shown.
                BaseApplication.setShowDarkTipStatus(false);
                rlDarkMarketTip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //不允许全部取消勾选
    @OnCheckedChanged({R.id.cbUsStock, R.id.cbHkStock})
    public void onMarketCheckedChanged(CompoundButton checkedButton, boolean isChecked) {
        // If unchecking would leave no market box checked, the same box is re-checked. That
        // setChecked fires this handler again with isChecked true, so the header is updated there
        // too.
        if (!isChecked) {
            boolean canBeCanceled = canMarketBeCanceled();
            if (!canBeCanceled) {
                checkedButton.setChecked(true);
            }
        }
        updateConditionShow();
    }

    //不允许全部取消勾选
    @OnCheckedChanged({R.id.cbDeal, R.id.cbRevoke, R.id.cbOther})
    public void onTypeCheckedChanged(CompoundButton checkedButton, boolean isChecked) {
        // Same rule as the market boxes: at least one entrust type stays checked.
        if (!isChecked) {
            boolean canBeCanceled = canTypeBeCancled();
            if (!canBeCanceled) {
                checkedButton.setChecked(true);
            }
        }
        updateConditionShow();
    }

    /**
     * This runs after the box has already changed, so it is true only when some market box is
     * still checked.
     */
    private boolean canMarketBeCanceled() {
        if (cbHkStock.isChecked() || cbUsStock.isChecked()) {
            return true;
        }
        return false;
    }

    /**
     * Like canMarketBeCanceled, this is true while at least one type box remains checked.
     */
    private boolean canTypeBeCancled() {
        if (cbDeal.isChecked() || cbRevoke.isChecked() || cbOther.isChecked()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false only when both dates parse and the end is earlier than the start; a same-day
     * range passes. A parse failure is logged and still returns true.
     */
    public boolean validDate() {
        String startDate = tvStart.getText().toString();
        String endDate = tvEnd.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        try {
            Date startDt = sdf.parse(startDate);
            Date endDt = sdf.parse(endDate);
            if (endDt.before(startDt)) {
                ToastUtils.showToast(this, "终止时间不能早于起始时间");
                return false;
            }
        } catch (Exception e) {
            LogUtils.logError(e, e.getMessage());
            e.printStackTrace();
        }
        return true;
    }

    private void showProgress() {
        showWaiting(getString(R.string.quotation_loading), true);
    }

    private void hideProgress() {
        dismissWaiting();
    }

    @Override
    public void onLoadMoreRequested() {
        // With no presenter, the load-more spinner is marked complete and no request is made.
        if (presenter == null) {
            historyEntrustAdapter.loadMoreComplete();
            return;
        }

        // For example, if the last page returned 13 rows, load-more ends; if it returned 20, the
        // page at the current pageNo is requested.
        if (20 > lastDataSize) {//最后一次请求的数据小于请求的数量，显示全部加载完毕.
            historyEntrustAdapter.loadMoreEnd();
        } else {
            getDarkHistoryTurnover(false);
        }
    }
}
