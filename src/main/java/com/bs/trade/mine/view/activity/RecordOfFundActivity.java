/*
 * Lists fund records for the user's fund account over a start and end date range. Opening the
 * screen first loads the fund account, then queries records for the dates shown in tvStart and
 * tvEnd; pull-to-refresh and the filter panel's confirm button repeat that query. The date labels
 * are the shared state: the pickers, reset and validation read and write them as yyyy/MM/dd text.
 * updateCondition mirrors them into the summary tvCondition, and tapping tvCondition toggles the
 * filter panel over the list.
 */
package com.bs.trade.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.tellabex.common.utils.ToastUtils;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.FundRecord;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.helper.DatePickerHelper;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.view.widget.PageStateView;
import com.bs.trade.main.view.widget.RefreshHeaderView;
import com.bs.trade.trade.net.TradeApi;
import com.bs.trade.trade.net.TradeBaseObserver;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.bs.trade.trade.view.adapter.FundRecordAdapter;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RecordOfFundActivity extends BaseActivity {

    @BindView(R.id.tvCondition)
    TextView tvCondition;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.llCondition)
    LinearLayout llCondition;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.refreshLayout)
    RecyclerRefreshLayout refreshLayout;
    @BindView(R.id.rvFundRecord)
    RecyclerView rvFundRecord;

    /**
     * Null until getFundAccountList succeeds; while it is null, getFundRecordList only stops the
     * refresh spinner.
     */
    FundAccountBean mCurrentFundAccount;
    FundRecordAdapter recordOfFundAdapter;

    /**
     * True while the filter panel is shown and the list is hidden; each changeScreenFromStatus
     * call flips it.
     */
    private boolean isOpen = false;

    /**
     * The activity is started only from inside the second callback, after requireLogin and then
     * loginWithTradeToken have both reported a load.
     */
    public static void startActivity(final Context context) {
        final TradeLoginHelper tradeLoginHelper = TradeLoginHelper.create(context);
        tradeLoginHelper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                tradeLoginHelper.loginWithTradeToken(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        context.startActivity(new Intent(context, RecordOfFundActivity.class));
                    }
                }, false);

            }
        });
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        ButterKnife.bind(this, view);
        // initComp must run first: it sets the default dates that the record query started by
        // onLoadData reads from the labels.
        initComp();

        onLoadData();
    }

    @Override
    public void initComp() {
        recordOfFundAdapter = new FundRecordAdapter();

        PageStateView stateView = new PageStateView(this);
        stateView.setText(getString(R.string.common_blank_tip));
        stateView.setIcon(R.drawable.no_message_z);
        stateView.setTextColor(R.color.light_text_4);
        // The adapter shows this blank-state view when the record list is empty.
        recordOfFundAdapter.setEmptyView(stateView);

        rvFundRecord.setLayoutManager(new LinearLayoutManager(this));
        rvFundRecord.setAdapter(recordOfFundAdapter);

        rvFundRecord.addItemDecoration(new LinearDividerDecoration.Builder()
                .setShowLastDivider(true)
                .setDividerColor(R.color.ui_divider_assist)
                .build());

        initPullRefresh();
        initTime();
        updateCondition();
    }

    @Override
    public void onLoadData() {
        getFundAccountList();
    }

    private void initPullRefresh(){
        // The header height of 150 is in LayoutParams units, which are pixels, so it is not scaled
        // by screen density.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
        RefreshHeaderView headerView = new RefreshHeaderView(this,null,true);
        refreshLayout.setRefreshView(headerView,lp);
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes true so that the refresh header alone shows loading and no progress
                // dialog opens.
                getFundRecordList(true);
            }
        });
    }

    private void initTime(){
        // The start label gets the date returned by DateUtils.getDateBefore(1) and the end label
        // gets today, both as yyyy/MM/dd.
        Date end = DateUtils.getDateBefore(1);
        tvStart.setText(DateUtils.format(end,"yyyy/MM/dd"));
        tvEnd.setText(DateUtils.format(new Date(),"yyyy/MM/dd"));
    }

    private void updateCondition(){
        // Builds the summary as the all-records label, two spaces, then both dates with slashes
        // removed and joined by a hyphen; yyyy/MM/dd text becomes yyyyMMdd-yyyyMMdd.
        StringBuilder builder = new StringBuilder(getString(R.string.all_record) + "  ");
        String startDate = tvStart.getText().toString().replace("/", "");
        String endDate = tvEnd.getText().toString().replace("/", "");
        builder.append(startDate).append("-").append(endDate);
        tvCondition.setText(builder.toString());
    }

    /**
     * 获取资金记录
     */
    private void getFundRecordList(boolean isRefresh){
        if (mCurrentFundAccount == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        if (!isRefresh) {
            showProgress();
        }

        // The query takes dates as yyyyMMdd, so the slashes are stripped from the label text.
        String startDate = tvStart.getText().toString().replace("/", "");
        String endDate = tvEnd.getText().toString().replace("/", "");

        Subscription subscription = TradeApi.getInstance()
                .queryFundRecords(mCurrentFundAccount.getCash_account(), mCurrentFundAccount.getCash_account_type(),
                        startDate, endDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<List<FundRecord>>(this){

                    @Override
                    public void onFailure(Throwable e) {
                        // Both outcomes close the progress dialog and the refresh spinner, because
                        // either loading path may have opened one of them.
                        dismissProgress();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(List<FundRecord> data) {
                        dismissProgress();
                        refreshLayout.setRefreshing(false);
                        // setNewData replaces the list rather than appending to it, so each query
                        // shows only the current range.
                        recordOfFundAdapter.setNewData(data);
                    }
                });
        addSubscription(subscription);
    }

    /** 获取资金账户 */
    private void getFundAccountList(){
        showProgress();
        FundAccountLoader.loadFundAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<FundAccountBean>(this) {
                    @Override
                    public void onSuccess(FundAccountBean data) {
                        // Only a non-null account is stored and followed by the first record
                        // query; a null result leaves the list untouched.
                        if(data != null){
                            mCurrentFundAccount = data;

                            getFundRecordList(false);
                        }
                    }
                });
    }

    @OnClick({R.id.tvCondition,R.id.llStart,R.id.llEnd,R.id.tvReset,R.id.tvConfirm})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.llStart:
                DatePickerHelper.showDatePicker(this, tvStart.getText().toString(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A date after today is clamped to the current date. The start date is not
                        // checked against the end date here; that happens only on confirm.
                        if (DateUtils.isAfterToday(date)) {
                            date = new Date();
                            tvStart.setText(DateUtils.format(date,
                                    "yyyy/MM/dd"));
                        } else {
                            tvStart.setText(DateUtils.format(date,
                                    "yyyy/MM/dd"));
                        }
                        updateCondition();
                    }
                });
                break;
            case R.id.llEnd:
                DatePickerHelper.showDatePicker(this, tvEnd.getText().toString(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The same clamp to today applies to the end date.
                        if (DateUtils.isAfterToday(date)) {
                            date = new Date();
                            tvEnd.setText(DateUtils.format(date,
                                    "yyyy/MM/dd"));
                        } else {
                            tvEnd.setText(DateUtils.format(date,
                                    "yyyy/MM/dd"));
                        }
                        updateCondition();
                    }
                });
                break;
            case R.id.tvReset:
                // Reset restores the default dates and the summary but sends no query; the list
                // changes only after confirm.
                initTime();
                updateCondition();
                break;
            case R.id.tvConfirm:
                // An invalid range keeps the panel open and shows the toast. A valid one queries
                // with the progress dialog and collapses the panel.
                if(validDate()){
                    getFundRecordList(false);
                    changeScreenFromStatus();
                }
                break;
            case R.id.tvCondition:
                changeScreenFromStatus();
                break;
            default:
                break;
        }
    }

    /**
     * 验证输入的日期是否合法,并在不合法情况下,进行提示
     * @return 合法返回true
     */
    public boolean validDate() {
        String startTime = tvStart.getText().toString();
        String endTime = tvEnd.getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        try {
            Date date1 = format.parse(startTime);
            Date date2 = format.parse(endTime);
            // before is strict, so equal start and end dates pass. If either label fails to parse,
            // the exception is logged and the method still returns true.
            if(date2.before(date1)){
                ToastUtils.showToast(this,"终止时间不能早于起始时间");
                return false;
            }
        } catch (Exception e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
        return true;
    }

    private void changeScreenFromStatus() {
        if(isOpen){
            llCondition.setVisibility(View.GONE);
            llButton.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // The trailing icon on tvCondition switches between two drawables to match the panel
            // state.
            tvCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_blue_drop, 0);
        }else {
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
    public int getLayoutResource() {
        return R.layout.activity_record_of_fund;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }
}
