/*
 * Lists the stock trade records of the user's fund account, filtered by an optional stock and a
 * start/end date range, in a pull-to-refresh list. startActivity opens the screen only after the
 * login callback and then the trade-token callback have run. initLayout binds the views, sets up
 * the list and the default filters, and then loads the fund account. A non-null account triggers
 * the first record query. The start and end TextViews hold the chosen dates as "yyyy/MM/dd" text,
 * and both the summary line and the query read them from there; mAsseetId and mStockName hold the
 * stock picked in StockSearchActivity.
 */
package com.bs.trade.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.StringUtils;
import com.tellabex.common.utils.ToastUtils;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.StockRecord;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.DatePickerHelper;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.view.widget.PageStateView;
import com.bs.trade.main.view.widget.RefreshHeaderView;
import com.bs.trade.quotation.view.activity.StockSearchActivity;
import com.bs.trade.trade.net.TradeApi;
import com.bs.trade.trade.net.TradeBaseObserver;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.bs.trade.trade.view.adapter.StockRecordAdapter;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 个股历史记录
 *
 */

public class RecordOfStockActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the result of the stock search
     * screen.
     */
    public static final int REQUEST_CODE_GET_STOCK = 0x69;
    @BindView(R.id.tvCondition)
    TextView tvCondition;
    @BindView(R.id.tvStockName)
    TextView tvStockName;
    @BindView(R.id.tvAssetId)
    TextView tvAssetId;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.llCondition)
    LinearLayout llCondition;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.refresh_layout)
    RecyclerRefreshLayout refreshLayout;
    @BindView(R.id.rvStockRecord)
    RecyclerView rvStockRecord;
    /**
     * Each successful query replaces all of this adapter's data; initComp gives it the empty-state
     * view that shows when a query returns no rows.
     */
    StockRecordAdapter recordOfStockAdapter;

    /**
     * True while the filter panel is visible and the list is hidden. Only changeScreenFromStatus
     * flips it. It starts false, so the first tap on tvCondition opens the panel.
     */
    private boolean isOpen = false;
    /**
     * An empty string means no stock filter: updateCondition then shows the all-records text, and
     * getStockRecordList sends an empty asset id.
     */
    private String mAsseetId;
    private String mStockName;
    /**
     * Only getFundAccountList sets this, and only with a non-null account. While it is null,
     * getStockRecordList only stops the refresh spinner and returns.
     */
    FundAccountBean mCurrentFundAccount;

    /**
     * The activity starts only inside the innermost callback, so nothing opens unless both the
     * login step and the trade-token step call onLoad.
     */
    public static void startActivity(final Context context) {
        final TradeLoginHelper helper = TradeLoginHelper.create(context);
        helper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                helper.loginWithTradeToken(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        context.startActivity(new Intent(context, RecordOfStockActivity.class));
                    }
                }, false);
            }
        });
    }

    /**
     * Views must be bound before initComp uses them. onLoadData runs last, so the first query
     * reads filter fields that are already filled in.
     */
    @Override
    public void initLayout(View self) {
        super.initLayout(self);
        ButterKnife.bind(this, self);
        initComp();
        onLoadData();
    }

    /**
     * Only an OK result for the stock search request is handled. The new stock updates the fields
     * and the summary, but no query runs; it takes effect on the next Confirm or pull-to-refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_GET_STOCK && resultCode == RESULT_OK) {
            mAsseetId = data.getStringExtra("asset_id");
            mStockName = data.getStringExtra("stock_name");
            tvAssetId.setText(mAsseetId);
            tvStockName.setText(mStockName);
            updateCondition();
        }
    }

    /**
     * initTimeAndStock must run before updateCondition, because the summary reads the date
     * TextViews that it fills.
     */
    @Override
    public void initComp() {
        recordOfStockAdapter = new StockRecordAdapter();
        PageStateView view = new PageStateView(this);
        view.setText(getString(R.string.common_blank_tip));
        view.setIcon(R.drawable.no_message_z);
        view.setTextColor(R.color.light_text_4);

        recordOfStockAdapter.setEmptyView(view);
        rvStockRecord.setLayoutManager(new LinearLayoutManager(this));
        rvStockRecord.setAdapter(recordOfStockAdapter);
        rvStockRecord.addItemDecoration(new LinearDividerDecoration.Builder().setShowLastDivider(true).build());
        initPullRefresh();
        initTimeAndStock();
        updateCondition();
    }

    @Override
    public void onLoadData() {
        getFundAccountList();
    }

    private void initPullRefresh() {
        // Refresh header of full width and a fixed height of 150 pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
        refreshLayout.setRefreshView(new RefreshHeaderView(this, null, true), layoutParams);
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Passing true skips the blocking progress dialog, since the refresh layout
                // already shows its own spinner.
                getStockRecordList(true);
            }
        });
    }

    /**
     * Resets the range to run from DateUtils.getDateBefore(1) to today and clears the stock, so
     * the query covers all stocks. It does not re-run the query by itself.
     */
    private void initTimeAndStock() {
        Date end = new Date();
        Date start = DateUtils.getDateBefore(1);
        tvStart.setText(DateUtils.format(start, "yyyy/MM/dd"));
        tvEnd.setText(DateUtils.format(end, "yyyy/MM/dd"));
        mAsseetId = "";
        mStockName = "";
        tvAssetId.setText(mAsseetId);
        tvStockName.setText(mStockName);
    }

    /**
     * Builds the collapsed filter summary: the asset id, or the all-records text when none is set,
     * then two spaces, then start and end joined by "-". Slashes are removed, so each date reads
     * as "yyyyMMdd".
     */
    private void updateCondition() {
        StringBuilder stringBuilder = new StringBuilder("");
        String asset_id = TextUtils.isEmpty(mAsseetId) ? getString(R.string.all_record) : mAsseetId;
        stringBuilder.append(asset_id + "  ");
        String start = tvStart.getText().toString().replace("/", "");
        String end = tvEnd.getText().toString().replace("/", "");
        stringBuilder.append(start).append("-").append(end);
        tvCondition.setText(stringBuilder.toString());
    }

    /**
     * isLoadMore is true only for pull-to-refresh; otherwise a progress dialog is shown. Both
     * callbacks dismiss the dialog and stop the spinner, so whichever indicator was started is
     * cleared on success or failure.
     */
    private void getStockRecordList(boolean isLoadMore) {
        if (mCurrentFundAccount == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        if (!isLoadMore) {
            showProgress();
        }

        // The server receives the dates as "yyyyMMdd", the same text the summary shows.
        String start = tvStart.getText().toString().replace("/", "");
        String end = tvEnd.getText().toString().replace("/", "");
        String asset_id = "";
        if (!StringUtils.isEmpty(mAsseetId)) {
            // A stock is sent in the code form TradeFormatUtils builds from the market that
            // MarketType.fromSymbol derives from the stored asset id.
            asset_id = TradeFormatUtils.getStockCode(MarketType.fromSymbol(mAsseetId), mAsseetId);
        }
        // The results are delivered on the main thread, because both callbacks touch views and the
        // adapter.
        addSubscription(TradeApi.getInstance().getStockRecords(mCurrentFundAccount.getCash_account(), mCurrentFundAccount.getCash_account_type(), start, end, asset_id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new TradeBaseObserver<List<StockRecord>>(this) {
                @Override
                public void onFailure(Throwable e) {
                    dismissProgress();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onSuccess(List<StockRecord> data) {
                    dismissProgress();
                    refreshLayout.setRefreshing(false);
                    // setNewData replaces the list rather than appending, so each query shows only
                    // its own result set.
                    recordOfStockAdapter.setNewData(data);
                }
            })
        );
    }

    /**
     * Shows progress, then loads the account. The first record query, which runs with isLoadMore
     * false, is what later dismisses the dialog.
     */
    private void getFundAccountList() {
        showProgress();
        FundAccountLoader.loadFundAccount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiCallback<FundAccountBean>(this) {
                @Override
                public void onSuccess(FundAccountBean fundAccountBean) {
                    // A null account leaves mCurrentFundAccount unset, so refreshes stay no-ops.
                    if (fundAccountBean != null) {
                        mCurrentFundAccount = fundAccountBean;
                        getStockRecordList(false);
                    }
                }
            });
    }

    /**
     * One handler serves every filter panel control and dispatches by view id. Changing the dates
     * or the stock only updates the summary; the query runs only on Confirm.
     */
    @OnClick({R.id.llStock, R.id.llStart, R.id.llEnd, R.id.tvReset, R.id.tvConfirm, R.id.tvCondition})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCondition:
                changeScreenFromStatus();
                break;
            case R.id.llStart:
                // The picker opens at the current start text. A date after today is clamped to
                // today's date, and then the summary is rebuilt.
                DatePickerHelper.showDatePicker(this, tvStart.getText().toString(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (DateUtils.isAfterToday(date)) {
                            tvStart.setText(DateUtils.format(new Date(), "yyyy/MM/dd"));
                        } else {
                            tvStart.setText(DateUtils.format(date, "yyyy/MM/dd"));
                        }
                        updateCondition();
                    }
                });
                break;
            case R.id.llEnd:
                // Same clamping as for the start date; no check against the start date happens
                // until Confirm.
                DatePickerHelper.showDatePicker(this, tvEnd.getText().toString(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (DateUtils.isAfterToday(date)) {
                            tvEnd.setText(DateUtils.format(new Date(), "yyyy/MM/dd"));
                        } else {
                            tvEnd.setText(DateUtils.format(date, "yyyy/MM/dd"));
                        }
                        updateCondition();
                    }
                });
                break;
            // Reset restores the default range and clears the stock but leaves the list unchanged
            // until the next query.
            case R.id.tvReset:
                initTimeAndStock();
                updateCondition();
                break;
            // An invalid range keeps the panel open and sends no query. A valid one queries with
            // the progress dialog and then toggles the panel.
            case R.id.tvConfirm:
                if (validDate()) {
                    getStockRecordList(false);
                    changeScreenFromStatus();
                }
                break;
            case R.id.llStock:
                // The "FROM" extra tells the search screen it was opened from trade history; the
                // chosen stock comes back through onActivityResult under REQUEST_CODE_GET_STOCK.
                Intent intent = new Intent(this, StockSearchActivity.class);
                intent.putExtra("FROM", "trade_history");
                startActivityForResult(intent, REQUEST_CODE_GET_STOCK);
                break;
        }
    }

    /**
     * Returns false, with a toast, only when both dates parse and the end is earlier than the
     * start. Equal dates pass. A parse failure is logged and still returns true.
     */
    public boolean validDate() {
        String start = tvStart.getText().toString();
        String end = tvEnd.getText().toString();

        // The pattern matches the "yyyy/MM/dd" text that every date setter in this class writes.
        SimpleDateFormat sdfr = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

        {
            try {
                Date s;
                Date e;
                s = sdfr.parse(start);
                e = sdfr.parse(end);
                if (e.before(s)) {
                    ToastUtils.showToast(this, "终止时间不能早于起始时间");
                    return false;
                }
            } catch (Exception ex) {
                LogUtils.error(ex, ex.getMessage());
                ex.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Swaps between the filter panel (condition rows plus buttons) and the list, and switches the
     * arrow icon on tvCondition to match the new state.
     */
    private void changeScreenFromStatus() {
        if (isOpen) {
            llCondition.setVisibility(View.GONE);
            llButton.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            tvCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_blue_drop, 0);
        } else {
            refreshLayout.setVisibility(View.GONE);
            llCondition.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.VISIBLE);
            tvCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_blue_up, 0);
        }
        isOpen = !isOpen;
    }

    private void showProgress() {
        showWaiting(getString(R.string.quotation_loading), true);
    }

    private void dismissProgress() {
        dismissWaiting();
    }


    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_record_of_stock;
    }

    /**
     * Returns no presenter; all of the logic stays in this activity.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
