/*
 * Shows one public-fund holding. The screen reads a fund id and a position id from its launching
 * Intent and asks the presenter for the position detail. It fills the header views from the result
 * in onPositionDetailSuccess, or fills them with placeholders in onPositionDetailFailed. Below the
 * header, a tabbed pager holds five trade-record fragments for the same fund id. Pull-to-refresh
 * and any IntPair event reload the detail and some of those fragments. The apply and redeem
 * buttons each go through a login step and then a trade-token step before opening their screens;
 * redeem also needs a loaded detail and may first ask the user to pick a dividend type.
 */
package com.bs.trade.financial.view.activity.publicfund;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.view.CustomViewPager;
import com.tellabex.common.view.FragmentListPagerAdapter;
import com.bs.trade.R;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.bean.FundPublicPositionDetail;
import com.bs.trade.financial.presenter.FundPublicPositionDetailPresenter;
import com.bs.trade.financial.view.FundPublicPositionView;
import com.bs.trade.financial.view.fragment.publicfund.FundPublicTradeRecordFragment;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.appbar.AppBarLayout;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.view.widget.DialogFundPublicDividendType;
import com.flyco.tablayout.SlidingTabLayout;
import com.qiniu.format.PriceFormatter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 公募基金持仓详情
 */

public class FundPublicPositionDetailActivity extends BaseActivity<FundPublicPositionDetailPresenter> implements FundPublicPositionView {

  @BindView(R.id.tv_financial_name)
  TextView tvFinancialName;
  @BindView(R.id.tv_market_value_title)
  TextView tvMarketValueTitle;
  @BindView(R.id.tv_market_value)
  TextView tvMarketValue;
  @BindView(R.id.tv_latest_revenue)
  TextView tvLatestRevenue;
  @BindView(R.id.tv_total_revenue)
  TextView tvTotalRevenue;
  @BindView(R.id.vp_details)
  CustomViewPager vpDetails;
  @BindView(R.id.tv_latest_nav)
  TextView tvLatestNav;
  @BindView(R.id.tv_latest_nav_date)
  TextView tvLatestNavDate;
  @BindView(R.id.tv_position_share)
  TextView tvPositionShare;
  @BindView(R.id.tv_apply)
  TextView tvApply;
  @BindView(R.id.tv_redeem)
  TextView tvRedeem;
  @BindView(R.id.tv_frozenShare)
  TextView tvFrozenShare;
  @BindView(R.id.app_bar_layout)
  AppBarLayout appBarLayout;
  @BindView(R.id.skin_smartrefreshlayout)
  SmartRefreshLayout recyclerRefreshLayout;
  @BindView(R.id.tl_details)
  SlidingTabLayout tlDetails;
  private Unbinder unbinder;
  /**
   * Fund id from the "fund_id" extra. It keys every trade-record fragment, the apply screen and
   * the fund detail screen.
   */
  private String mFundId;
  /**
   * Position id from the "balance_id" extra. Only the presenter's detail request uses it.
   */
  private String mPositionId;
  private String mFinancialName;
  FundPublicTradeRecordFragment mAllTradeFragment;
  FundPublicTradeRecordFragment mApplyTradeFragment;
  FundPublicTradeRecordFragment mRedeemTradeFragment;
  FundPublicTradeRecordFragment mBonusFragment;
  private FundPublicTradeRecordFragment mGiveFragment;
  FragmentListPagerAdapter mAdapter;

  /**
   * Last successful detail result. It stays null until the first load succeeds, so redeem taps
   * before then do nothing. A failed reload leaves the previous value in place.
   */
  private FundPublicPositionDetail mFinancialPositionDetail = null;

  private DialogFundPublicDividendType mDialogFundPublicDividendType;

  /**
   * Puts fundId and positionId into the "fund_id" and "balance_id" extras that initLayout reads
   * back, so the keys must stay the same on both sides.
   */
  public static void startActivity(Context context, String fundId, String positionId) {
    Intent intent = new Intent(context, FundPublicPositionDetailActivity.class);
    intent.putExtra("fund_id", fundId);
    intent.putExtra("balance_id", positionId);
    context.startActivity(intent);
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    // Clears the view fields bound in initLayout. unbinder is assigned only there, so this step
    // relies on initLayout having run.
    unbinder.unbind();
  }

  @Override public int getLayoutResource() {
    return R.layout.activity_fund_publick_position_detail;

  }

  @Override public void initLayout(View contentView) {
    super.initLayout(contentView);
    // Binding must come first, because every view field used below stays null until this call
    // fills it.
    unbinder = ButterKnife.bind(this, contentView);

    mFundId = getIntent().getStringExtra("fund_id");
    mPositionId = getIntent().getStringExtra("balance_id");
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh works only while the app bar is fully expanded at offset 0. Once the bar
        // collapses, the offset turns negative, for example -120, and refresh is switched off.
        recyclerRefreshLayout.setEnabled(verticalOffset >= 0);
      }
    });
    List<Fragment> fragments = new ArrayList<>();
    // Each tab fragment gets the same fund id and its own integer code. This list's order must
    // match the title order below, because the adapter pairs fragments and titles by index.
    mAllTradeFragment = FundPublicTradeRecordFragment.newInstance(mFundId, 6);
    mApplyTradeFragment = FundPublicTradeRecordFragment.newInstance(mFundId, 7);
    mRedeemTradeFragment = FundPublicTradeRecordFragment.newInstance(mFundId, 8);
    mBonusFragment = FundPublicTradeRecordFragment.newInstance(mFundId, 9);
    mGiveFragment = FundPublicTradeRecordFragment.newInstance(mFundId, 11);
    fragments.add(mAllTradeFragment);
    fragments.add(mApplyTradeFragment);
    fragments.add(mRedeemTradeFragment);
    fragments.add(mBonusFragment);
    fragments.add(mGiveFragment);

    mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
    List<String> titles = new ArrayList<>();
    titles.add(getString(R.string.fund_all));
    titles.add(getString(R.string.fund_apply));
    titles.add(getString(R.string.redeem));
    titles.add(getString(R.string.sub_tab_financial_bonus));
    titles.add(getString(R.string.sub_tab_financial_other));
    mAdapter.setTitles(titles);
    vpDetails.setAdapter(mAdapter);
    // The limit equals the tab count, five, so no page is destroyed while swiping between tabs and
    // each fragment field keeps pointing at a live page.
    vpDetails.setOffscreenPageLimit(titles.size());
    // The tab strip reads its titles from the pager's adapter, so the adapter has to be set before
    // this call.
    tlDetails.setViewPager(vpDetails);

    recyclerRefreshLayout.setRefreshHeader(getRefreshHeader());
    recyclerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads the header detail plus the all, apply, redeem and bonus tabs. The spinner is
        // stopped later, by onPositionDetailSuccess or onPositionDetailFailed.
        onLoadData();
        if (mAllTradeFragment != null) {
          mAllTradeFragment.onLoadData();
        }
        if (mApplyTradeFragment != null) {
          mApplyTradeFragment.onLoadData();
        }
        if (mRedeemTradeFragment != null) {
          mRedeemTradeFragment.onLoadData();
        }
        if (mBonusFragment != null) {
          mBonusFragment.onLoadData();
        }
      }

    });

    // throttleFirst keeps only the first click in each one-second window, so a quick double tap
    // opens the apply screen once.
    Subscription tvApplySubscription = com.jakewharton.rxbinding.view.RxView.clicks(tvApply)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribeOn(AndroidSchedulers.mainThread()).subscribe(
            new Action1<Void>() {
              @Override
              public void call(Void aVoid) {
                // Without a fund id there is nothing to apply for, so the tap is ignored.
                if (!TextUtils.isEmpty(mFundId)) {
                  final TradeLoginHelper tradeLoginHelper = new TradeLoginHelper(FundPublicPositionDetailActivity.this);

                  // The callback of requireLogin starts trade-token login, and only that inner
                  // callback opens the apply screen.
                  tradeLoginHelper.requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                      tradeLoginHelper.loginWithTradeToken(new LoadCallback() {
                        @Override
                        public void onLoad() {
                          FundPublicApplyActivity.startActivity(
                              FundPublicPositionDetailActivity.this, mFundId);
                        }
                      }, true);
                    }
                  });

                }
              }
            });
    addSubscription(tvApplySubscription);

    Subscription tvRedeemSubscription = com.jakewharton.rxbinding.view.RxView.clicks(tvRedeem)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribeOn(AndroidSchedulers.mainThread()).subscribe(
            new Action1<Void>() {
              @Override
              public void call(Void aVoid) {
                // Redeem needs the loaded detail, so taps are ignored until
                // onPositionDetailSuccess has stored a result.
                if (mFinancialPositionDetail != null) {

                  final TradeLoginHelper tradeLoginHelper = new TradeLoginHelper(FundPublicPositionDetailActivity.this);

                  tradeLoginHelper.requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                      tradeLoginHelper.loginWithTradeToken(new LoadCallback() {
                        @Override
                        public void onLoad() {
                          List<FundPublicPositionDetail.ItemsBean> item = mFinancialPositionDetail.getItems();
                          // Chooses the dividend type: with no items an empty type is passed, with
                          // exactly one item its type is passed directly, and with two or more a
                          // picker dialog opens redeem for the chosen item.
                          if (CollectionUtils.isNullOrEmpty(item)) {
                            FundPublicRedeemActivity.startActivity(FundPublicPositionDetailActivity.this,
                                "", mFinancialPositionDetail);
                          } else {
                            if (item.size() == 1) {
                              FundPublicRedeemActivity.startActivity(FundPublicPositionDetailActivity.this,
                                  item.get(0).getDividendType(), mFinancialPositionDetail);
                            } else {
                              // Dialog setup and show are wrapped so that any exception is sent to
                              // Bugly's crash report instead of ending the screen.
                              try {
                                mDialogFundPublicDividendType = new DialogFundPublicDividendType();
                                mDialogFundPublicDividendType.setOnItemSelectListener(new DialogFundPublicDividendType.ItemSelectListener() {
                                  @Override
                                  public void onItemSelected(FundPublicPositionDetail.ItemsBean itemsBean) {
                                    FundPublicRedeemActivity.startActivity(FundPublicPositionDetailActivity.this,
                                        itemsBean.getDividendType(), mFinancialPositionDetail);
                                  }
                                });
                                mDialogFundPublicDividendType.setViewData(mFinancialPositionDetail.getItems());
                                mDialogFundPublicDividendType.show(getSupportFragmentManager(), "DialogFundPublicDividendType");
                              } catch (Exception e) {
                                CrashReport.postCatchedException(e);
                              }
                            }
                          }

                        }
                      }, true);
                    }
                  });

                }
              }
            });

    addSubscription(tvApplySubscription);
    addSubscription(tvRedeemSubscription);

    // The first load runs only after the pager and listeners are set, so the result always finds
    // bound views.
    onLoadData();

  }

  @Override public void onLoadData() {
    // With a null presenter no request is sent, so neither result callback runs.
    if (presenter != null) {
      presenter.loadPublicPositionDetail(this, mPositionId);
    }
  }

  @OnClick({R.id.cl_financial_info, R.id.iv_market_value_help, R.id.iv_total_revenue_help, R.id.iv_frozenShare_help})
  public void onViewClicked(View view) {
    // A tap on the header opens the fund detail page. Each help icon opens the position-earnings
    // page with a label string for the figure it explains.
    switch (view.getId()) {
      case R.id.cl_financial_info:
        FundPublicDetailActivity.startActivity(FundPublicPositionDetailActivity.this, mFundId);
        break;
      case R.id.iv_market_value_help:
        AccountPageLauncher.openPositionEarnings(FundPublicPositionDetailActivity.this, "持仓市值");
        break;
      case R.id.iv_total_revenue_help:
        AccountPageLauncher.openPositionEarnings(FundPublicPositionDetailActivity.this, "累计收益");
        break;
      case R.id.iv_frozenShare_help:
        AccountPageLauncher.openPositionEarnings(FundPublicPositionDetailActivity.this, "冻结份额");
        break;
    }
  }

  /**
   * Any IntPair posted on the bus reloads the detail and the all, apply and redeem tabs. It is
   * delivered on the main thread because it touches views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(IntPair intPair) {
    onLoadData();
    if (mAllTradeFragment != null) {
      mAllTradeFragment.onLoadData();
    }
    if (mApplyTradeFragment != null) {
      mApplyTradeFragment.onLoadData();
    }
    if (mRedeemTradeFragment != null) {
      mRedeemTradeFragment.onLoadData();
    }
  }

  /**
   * Stops the spinner, stores the result for the redeem flow and writes every header field. A null
   * result leaves the views unchanged, and any exception while formatting is reported rather than
   * thrown.
   */
  @Override public void onPositionDetailSuccess(FundPublicPositionDetail result) {
    try {
      recyclerRefreshLayout.finishRefresh();
      if (result != null) {
        mFinancialPositionDetail = result;
        mFinancialName = result.getProductName();
        tvFinancialName.setText(mFinancialName);
        tvMarketValueTitle.setText(String.format(getString(R.string.position_market_value), TradeFormatUtils.getCurrencyNameByCode(result.getCurrency())));
        tvMarketValue.setText(NumberFormatter.formatShortString(result.getMktVal()));
        final String availableShare = result.getAvailableShare();
        // Redeem is enabled only for a share string that is non-empty and not equal to zero. For
        // example, "12.5" enables it, while "" or "0" disables it.
        final boolean availableShareIsZero = BigDecimalUtils.isEqual("0", availableShare);
        if (!TextUtils.isEmpty(availableShare) && !availableShareIsZero) {
          tvRedeem.setEnabled(true);
        } else {
          tvRedeem.setEnabled(false);
        }
        tvPositionShare.setText(NumberFormatter.formatAutoPrecision(availableShare));

        // Both revenue figures follow the same steps: format to two decimals, convert to plain
        // notation, add a sign prefix, and color the text through PriceColorHelper from that same
        // string.
        String latestRevenue = PriceFormatter.format(ObjectConverter.toStringSafe(result.getLatestProfit()), 2, true);
        latestRevenue = NumberFormatter.toPlainString2(latestRevenue);
        String prefix = NumberFormatter.signPrefix(latestRevenue);
        tvLatestRevenue.setTextColor(PriceColorHelper.getColorForText(latestRevenue));
        tvLatestRevenue.setText(prefix + NumberFormatter.formatShortString(latestRevenue));

        String totalRevenue = PriceFormatter.format(ObjectConverter.toStringSafe(result.getAccumulateProfit()), 2, true);
        totalRevenue = NumberFormatter.toPlainString2(totalRevenue);
        String prefixTotal = NumberFormatter.signPrefix(totalRevenue);
        tvTotalRevenue.setTextColor(PriceColorHelper.getColorForText(totalRevenue));
        tvTotalRevenue.setText(prefixTotal + NumberFormatter.formatShortString(totalRevenue));

        // An empty NAV shows the placeholder string instead of a four-decimal grouped number.
        tvLatestNav.setText(TextUtils.isEmpty(result.getUnitNav()) ? ResUtils.getString2(R.string.place_holder) : NumberFormatter.formatGroupedFourDp(result.getUnitNav()));
        // Converts the date from yyyy-MM-dd to yy-MM-dd, then inserts it into the nav_param
        // template.
        String navDate = DateUtils.convertDateFormat(result.getNavDate(), "yyyy-MM-dd", "yy-MM-dd");
        navDate = String.format(ResUtils.getString2(R.string.nav_param), navDate);
        tvLatestNavDate.setText(navDate);

        tvFrozenShare.setText(TextUtils.isEmpty(result.getFrozenShare()) ? ResUtils.getString2(R.string.place_holder) : NumberFormatter.formatGroupedFourDp(result.getFrozenShare()));
      }
    } catch (Exception e) {
      CrashReport.postCatchedException(e);
    }

  }

  /**
   * Stops the spinner. Placeholders are filled only while the market value text is still empty,
   * that is, before any success, so figures from an earlier success stay on screen.
   */
  @Override public void onPositionDetailFailed() {
    recyclerRefreshLayout.finishRefresh();
    if (TextUtils.isEmpty(tvMarketValue.getText().toString())) {
      tvMarketValueTitle.setText(String.format(getString(R.string.position_market_value), "--"));
      tvMarketValue.setText("--");
      tvLatestRevenue.setText("--");
      tvLatestRevenue.setTextColor(ColorHelper.getSkinColor(R.color.light_text_1));
      tvTotalRevenue.setText("--");
      tvTotalRevenue.setTextColor(ColorHelper.getSkinColor(R.color.light_text_1));
      tvLatestNav.setText("--");
      tvPositionShare.setText("--");
      tvLatestNavDate.setText("--");
      tvPositionShare.setText("--");
    }
  }

  @Override public boolean useEventBus() {
    return true;
  }

  @Override public boolean useNewArchitecture() {
    return true;
  }
}
