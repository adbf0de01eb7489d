/*
 * Shows the trading tab's asset panel, a three-page pager of trade lists and an embedded fund
 * detail panel, driven by a TradePresenter that answers through the TradeView callbacks. Loading
 * starts in initLayout through onLoadData, which asks the presenter for assets and fund info and
 * starts the refresh subscription. onVisible restarts that subscription and onInvisible cancels
 * it. Presenter callbacks fill the totals, buy power, ratio tag, floating profit and loss and the
 * ad line, and pass fund lists to the child FundDetailFragment. EventBus subscribers for order and
 * asset events each ask the presenter to refresh assets again.
 */
package com.bs.trade.trade.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.animation.AnimatorEndListener;
import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.ActivityUtils;
import com.tellabex.common.utils.DecimalParser;
import com.tellabex.common.utils.StringUtils;
import com.tellabex.common.utils.ValueChecker;
import com.tellabex.common.view.CustomViewPager;
import com.tellabex.common.view.FragmentTitleAdapter;
import com.bs.trade.R;
import com.bs.trade.config.bean.AppConfig;
import com.bs.trade.financial.helper.event.FinancialAssetChangeEvent;
import com.bs.trade.financial.view.fragment.FundDetailFragment;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.AllFundInfoBean;
import com.bs.trade.main.bean.CurrentPlBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.FundInfoBean;
import com.bs.trade.main.callback.LoginCallback;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.event.RouterEvent;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.AmountFormatter;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.ExchangeHelper;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.helper.AppUrlHelper;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.navigator.AppNavigator;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.main.view.widget.ConfirmDialog;
import com.bs.trade.main.view.widget.RatioLevelDialog;
import com.bs.trade.main.view.widget.StateButton;
import com.bs.trade.mine.view.activity.BusinessActivity;
import com.bs.trade.mine.view.activity.ExchangeActivity;
import com.bs.trade.trade.event.AccountInfoEvent;
import com.bs.trade.trade.event.AssetChangeEvent;
import com.bs.trade.trade.event.OrderCancelEvent;
import com.bs.trade.trade.event.OrderModifyEvent;
import com.bs.trade.trade.event.OrderSubmitEvent;
import com.bs.trade.trade.event.TradeAccountEvent;
import com.bs.trade.trade.presenter.TradePresenter;
import com.bs.trade.trade.view.TradeView;
import com.bs.trade.trade.view.activity.TradeModifyActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * desc:交易页面
 */
public class TradeFragment extends BaseFragment<TradePresenter> implements TradeView {

    /**
     * Holds the ButterKnife binding made in initLayout; it is released in onDestroyView, so the
     * bound views must not be used after that.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_money_change)
    StateButton mBtnMoneyChange;
    @BindView(R.id.tv_brk_mkt_value)
    TextView mTvBrkMktValue;
    @BindView(R.id.tv_total_cash_value)
    TextView mTvTotalCashValue;
    @BindView(R.id.tl_trade_info)
    SlidingTabLayout mTlTradeInfo;
    @BindView(R.id.vp_trade_info)
    CustomViewPager mVpTradeInfo;
    @BindView(R.id.iv_change_tips)
    ImageView mTvChangeTips;
    @BindView(R.id.btn_ratio_level)
    StateButton mBtnRatioLevel;
    @BindView(R.id.cl_asset_panel)
    ConstraintLayout mClAssetPanel;
    @BindView(R.id.tv_floating_pl_value)
    TextView mTvFloatingPlValue;
    @BindView(R.id.tv_buy_power_value)
    TextView mTvBuyPowerValue;
    @BindView(R.id.btn_improve_buy_power)
    StateButton mBtnImproveBuyPower;
    @BindView(R.id.tv_stock_ad)
    TextView tvStockAd;
    @BindView(R.id.btn_upgrade_account)
    StateButton mBtnUpgradeAccount;
    @BindView(R.id.tv_buy_power_label)
    TextView mTvBuyPowerLabel;
    @BindView(R.id.tv_ratio_value)
    TextView mTvRatioValue;
    /**
     * The single live refresh subscription: refreshSumAsset cancels the previous one before
     * storing a new one, and onInvisible cancels it, so repeated starts never leave two chains in
     * this field.
     */
    private Subscription refreshSubscription;
    /**
     * Stays null until the end of initLayout, which runs onLoadData before assigning it; that is
     * why onFundInfoList checks it before forwarding.
     */
    private FundDetailFragment mFundDetailFragment;
    /**
     * Sent along with every TradeAccountEvent posted from onCurrentAccountInfo; it starts as null.
     */
    private View.OnClickListener mAccountListener = null;
    /**
     * Set in initLayout and used by the exchange entrance click; improveBuyPower fetches its own
     * ExchangeHelper instance instead.
     */
    private ExchangeHelper mLoginStatusManager;

    public static TradeFragment newInstance() {
        return new TradeFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_trade;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }

    @Override
    public boolean isFragmentPageStatisticsEnable() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // Binding must come before any of the @BindView fields are used, including mTvChangeTips
        // just below.
        unbinder = ButterKnife.bind(this, rootView);
        mLoginStatusManager = ExchangeHelper.getInstance(getActivity());

        // The tip icon shows until the first currency toggle: the flag defaults to true, and
        // onViewClicked saves false when it hides the icon.
        boolean showTips = UserPrefs.getCommonBoolean("TRADE_TAB_CURRENCY_TIPS", true);
        mTvChangeTips.setVisibility(showTips ? View.VISIBLE : View.GONE);

        mVpTradeInfo.setAutoHeight(true);
        // Three list pages in the tab order position, uncomplete, complete; the title list below
        // is added in the same order.
        List<Fragment> asset = new ArrayList<>();
        asset.add(TradePositionFragment.newInstance(2));
        asset.add(TradeUncompleteFragment.newInstance(2));
        asset.add(TradeCompleteFragment.newInstance(2));

        // With three pages, a limit of 2 keeps the other two pages alive whichever tab is
        // selected.
        mVpTradeInfo.setOffscreenPageLimit(2);
        // The adapter is only set when the pager has none, so a pager that already holds one keeps
        // its adapter and pages.
        if (mVpTradeInfo.getAdapter() == null) {
            FragmentTitleAdapter assetAdapter = new FragmentTitleAdapter(getChildFragmentManager(), asset);
            List<String> assetTitle = new ArrayList<>();
            assetTitle.add(getString(R.string.trade_tab_position));
            assetTitle.add(getString(R.string.trade_tab_uncomplete));
            assetTitle.add(getString(R.string.trade_tab_complete));
            assetAdapter.setTitles(assetTitle);
            mVpTradeInfo.setAdapter(assetAdapter);
        }
        // Tabs are bound after the adapter is in place, since the tab layout takes its titles from
        // the pager.
        mTlTradeInfo.setViewPager(mVpTradeInfo);

        // Loading starts here, before mFundDetailFragment is assigned on the next lines, so a fund
        // list delivered before that assignment is skipped by the null check in onFundInfoList.
        onLoadData();

        // The fund panel fragment is built with true and the FUND_PANEL_EXPAND key and is passed
        // with the fl_fund_detail container id to the child fragment manager chain.
        mFundDetailFragment = FundDetailFragment.newInstance(true, "FUND_PANEL_EXPAND");
        getChildFragmentManager().a().b(R.id.fl_fund_detail, mFundDetailFragment).d();
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind sets the bound view fields back to null.
        unbinder.unbind();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Without a presenter nothing is requested, and the refresh subscription is not started
        // either.
        if (presenter == null) {
            return;
        }
        // Three requests in order: assets, the fund info list for the detail panel, then the
        // profit and loss refresh subscription.
        presenter.refreshAssets(getActivity());
        presenter.loadFundInfo(getContext());
        refreshSumAsset();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Restarts the refresh each time the page becomes visible; because refreshSumAsset cancels
        // the earlier subscription first, repeated visibility changes do not stack subscriptions.
        refreshSumAsset();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Only cancels; the field keeps the finished subscription until refreshSumAsset replaces
        // it.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    private void refreshSumAsset() {
        // Cancelling first keeps a single refresh running even though onLoadData and onVisible
        // both call this method.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        // The interval comes from AppConfig and is read as seconds, because TimeUnit.SECONDS is
        // passed with it; the same value is used for both arguments.
        final long interval = AppConfig.getInstance().getPositionRefreshInterval();
        // periodic refresh, only while the page is visible and the user is logged in with an opened account
        refreshSubscription = Observable.a(interval, interval, TimeUnit.SECONDS)
                .b(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        // Besides the conditions in the comment above, the activity must still be
                        // active, so no refresh is requested for an activity that is finishing or
                        // gone.
                        return isViewPagerFragmentVisible() && AccountHelper.isLoggedIn() && AccountHelper.isAccountOpened() && ActivityUtils.isActive(getActivity());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        if (presenter != null) {
                            // Each pass asks for profit and loss using the cash account from the
                            // account info and the account type from the fund account.
                            presenter.refreshProfitLoss(getActivity(), presenter.getAccountInfo().getCash_account(), presenter.getFundAccount().getCash_account_type(), true, false, true);
                        }
                    }
                });
        // Also handed to addSubscription from BaseFragment, in addition to the field kept for
        // manual cancelling.
        addSubscription(refreshSubscription);
    }

    @OnClick({R.id.btn_improve_buy_power, R.id.btn_money_change, R.id.fl_ipo_entrance, R.id.fl_more_entrance
            , R.id.fl_charge_entrance, R.id.fl_exchange_entrance, R.id.btn_ratio_level
            , R.id.v_extra_space, R.id.tv_ratio_label, R.id.fl_trade_entrance})
    public void onViewClicked(View view) {
        // Clicks are routed by view id: buy power, trade and exchange go through ExchangeHelper
        // checks first, while IPO, more and charge open directly.
        switch (view.getId()) {
            case R.id.btn_improve_buy_power:
                improveBuyPower();
                break;
            // The trade entrance needs only a login, not an opened account, unlike the exchange
            // entrance and the buy power page.
            case R.id.fl_trade_entrance: {
                ExchangeHelper.getInstance(getActivity()).requireLogin(new LoginCallback() {
                    @Override
                    public void onSuccess() {
                        TradeModifyActivity.startActivity(getActivity());
                    }
                });
                break;
            }
            case R.id.fl_ipo_entrance:
                EventBus.getDefault().post(new RouterEvent(310));
                MainActivity.start(getActivity());
                break;
            case R.id.fl_more_entrance:
                BusinessActivity.start(getContext());
                break;
            case R.id.fl_charge_entrance:
                // The deposit page opens with no login check; its URL is built from
                // ServerUrls.mainUrl and gets the session parameter from AppUrlHelper.
                AdvancedWebActivity.startActivity(getActivity(), getString(R.string.title_charge_money),
                        AppUrlHelper.appendSessionParam(ServerUrls.mainUrl + "usercenter/deposit.html"));
                break;
            case R.id.fl_exchange_entrance:
                // The account check runs only inside the login success callback, so
                // ExchangeActivity starts only after both checks pass.
                mLoginStatusManager.requireLogin(new LoginCallback() {
                    @Override
                    public void onSuccess() {
                        mLoginStatusManager.requireAccount(new LoginCallback() {
                            @Override
                            public void onSuccess() {
                                ExchangeActivity.startActivity(getActivity());
                            }
                        });
                    }
                });
                break;
            case R.id.btn_money_change:
            // The extra space beside the button triggers the same toggle; the first toggle also
            // hides the tip for good by saving false.
            case R.id.v_extra_space:
                changeMoneyType();
                if (mTvChangeTips.getVisibility() == View.VISIBLE) {
                    UserPrefs.saveCommonBoolean("TRADE_TAB_CURRENCY_TIPS", false);
                    mTvChangeTips.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_ratio_level:
            case R.id.tv_ratio_label:
                RatioLevelDialog dialog = new RatioLevelDialog(getActivity());
                dialog.show();
                dialog.setupContent();
                dialog.setMessage(R.string.ratio_level_help_msg);
                break;
            default:
                break;
        }
    }

    /**
     * Flips the currency button: it shrinks horizontally to zero in 100 ms while the asset panel
     * flashes from the content color to the window color and back over 200 ms; when the shrink
     * ends the presenter toggles the currency and the button grows back in another 100 ms, so the
     * flip and the flash both end at 200 ms.
     */
    private void changeMoneyType() {
        ObjectAnimator collapse = ObjectAnimator.ofFloat(mBtnMoneyChange, "scaleX", 1f, 0f).setDuration(100);
        final ObjectAnimator expand = ObjectAnimator.ofFloat(mBtnMoneyChange, "scaleX", 0f, 1f).setDuration(100);
        collapse.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // With no presenter the currency stays the same, but the button still expands
                // back.
                if (presenter != null) {
                    presenter.toggleCurrency();
                }
                expand.start();
            }
        });
        int backgroundWindowColor = ColorHelper.getColor(R.color.ui_bg_window);
        int backgroundContentColor = ColorHelper.getColor(R.color.ui_bg_content);
        ObjectAnimator changeBackgroundColor = ObjectAnimator.ofInt(mClAssetPanel, "backgroundColor", backgroundContentColor, backgroundWindowColor, backgroundContentColor)
                .setDuration(200);
        // ArgbEvaluator blends each color channel separately; without it the packed color ints
        // would be interpolated as plain numbers and pass through unrelated colors.
        changeBackgroundColor.setEvaluator(new ArgbEvaluator());
        AnimatorSet animatorSet = new AnimatorSet();
        // Collapse and the background flash start together; expand is not in the set and is
        // started only from the collapse listener.
        animatorSet.playTogether(changeBackgroundColor, collapse);
        animatorSet.start();
    }

    @Override
    public void onAccountInfo(FundAccountBean result) {
        // Both account callbacks share one handler.
        onCurrentAccountInfo(result);
    }

    @Override
    public void onCurrentAccountInfo(FundAccountBean bean) {
        // The TradeAccountEvent text is the account type name, a space and the cash account
        // number, sent together with mAccountListener.
        String accountName = TradeFormatUtils.getAccountTypeName(bean.getCash_account_type());
        EventBus.getDefault().post(new TradeAccountEvent(accountName + " " + bean.getCash_account(), mAccountListener));
        AccountInfoEvent currentAccountInfoEvent = new AccountInfoEvent(1101, bean, 2);
        // Posted sticky, so subscribers that register after this call still receive the latest
        // account info event.
        EventBus.getDefault().postSticky(currentAccountInfoEvent);
    }

    @Override
    public void onAllFundInfo(String currencyType, AllFundInfoBean bean) {
        // currencyType must not be null, since a switch on a null String throws
        // NullPointerException; codes 0, 2 and 1 select the RMB, HK and US labels, and any other
        // code leaves the label unchanged while the totals still update.
        switch (currencyType) {
            case "0":
                mBtnMoneyChange.setText(R.string.money_rmb);
                break;
            case "2":
                mBtnMoneyChange.setText(R.string.money_hk);
                break;
            case "1":
                mBtnMoneyChange.setText(R.string.money_us);
                break;
            default:
                break;
        }
        showSumFundInfo(bean);
    }

    @Override
    public void onProfitLoss(String s, CurrentPlBean bean) {
        showCurrentProfitLoss(bean);
    }

    @Override
    public void onFundInfoList(List<FundInfoBean> list) {
        if (null != mFundDetailFragment) {
            mFundDetailFragment.onFundInfoList(list);
        }
    }


    @Override
    public void onBuyPowerValue(String buyPowerText) {
        mTvBuyPowerValue.setText(buyPowerText);
    }

    /**
     * Fills market value and cash balance, then switches the panel by cash account type: type "0"
     * hides the buy power boost and the ratio and offers an account upgrade, while any other type
     * shows them with a debt ratio tag.
     */
    private void showSumFundInfo(AllFundInfoBean bean) {
        // A null bean leaves every field as it was.
        if (bean == null) {
            return;
        }

        AmountFormatter.formatAmount(com.qiniu.format.PriceFormatter.format(DecimalParser.parse(bean.getAsset()), 2, true));
        mTvBrkMktValue.setText(AmountFormatter.formatNumber(bean.getMarket_value()));
        mTvTotalCashValue.setText(AmountFormatter.formatCash((Object) bean.getTradeday_balance(), true));

        // The account type is read from presenter.getAccountInfo(), not from the bean passed in.
        if (TextUtils.equals("0", presenter.getAccountInfo().getCash_account_type())) {
            mBtnImproveBuyPower.setVisibility(View.GONE);
            // Clearing the label listener removes any listener set earlier by the other branch.
            mTvBuyPowerLabel.setOnClickListener(null);

            mBtnRatioLevel.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the ratio text's space in the layout.
            mTvRatioValue.setVisibility(View.INVISIBLE);
            mBtnUpgradeAccount.setVisibility(View.VISIBLE);
            mBtnUpgradeAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ConfirmDialog(getContext()).setMessage(R.string.upgrade_account_msg)
                            .setNegativeButton(R.string.btn_cancel, null)
                            .setPositiveButton(R.string.btn_call, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_DIAL opens the dialer with the number from
                                    // phone_num_uri filled in; it does not place the call itself.
                                    Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.phone_num_uri)));
                                    startActivity(call);
                                }
                            }).showDialog();
                }
            });
        } else {
            mBtnImproveBuyPower.setVisibility(View.VISIBLE);
            mTvBuyPowerLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    improveBuyPower();
                }
            });

            mBtnRatioLevel.setVisibility(View.VISIBLE);
            mTvRatioValue.setVisibility(View.VISIBLE);
            mBtnUpgradeAccount.setVisibility(View.GONE);
            // The tags depend on exact string matches of the normalized ratio: "100" gives the
            // safe tag in green, "120" the warning tag in the assist color, and any other value,
            // such as "110" or an empty ratio, gives the force tag in red.
            String ratio = DecimalParser.normalize(bean.getDebt_ratio());
            // An empty ratio shows "--"; otherwise the formatted ratio gets a "%" appended.
            mTvRatioValue.setText(ValueChecker.isEmpty(ratio) ? "--" : AmountFormatter.formatAmount((Object) ratio) + "%");
            if (StringUtils.isEqual("100", ratio)) {
                mBtnRatioLevel.setText(R.string.tag_safe);
                mBtnRatioLevel.style.setColor(R.color.ui_green);
            } else if (StringUtils.isEqual("120", ratio)) {
                mBtnRatioLevel.setText(R.string.tag_warning);
                mBtnRatioLevel.style.setColor(R.color.ui_assist);
            } else {
                mBtnRatioLevel.setText(R.string.tag_force);
                mBtnRatioLevel.style.setColor(R.color.ui_red);
            }
        }
    }

    /**
     * Builds a two-line text: the sign and cash amount, a newline, then the percent with a "%"
     * suffix; the text color comes from ColorHelper.getChangeColor on the parsed amount.
     */
    private void showCurrentProfitLoss(CurrentPlBean currentPlBean) {
        // A null bean leaves the previous text and color.
        if (currentPlBean == null) {
            return;
        }

        // The one formatted string feeds the sign, the color and the cash text, so all three come
        // from the same value.
        String profitLossValue = AmountFormatter.formatAmount(com.qiniu.format.PriceFormatter.format(DecimalParser.normalize(currentPlBean.getProfit_loss()), 2, true));
        String sign = AmountFormatter.formatSign(profitLossValue);
        mTvFloatingPlValue.setTextColor(ColorHelper.getChangeColor(DecimalParser.parse(profitLossValue)));

        String s = sign
                + AmountFormatter.formatCash((Object) profitLossValue, true) + "\n"
                + AmountFormatter.formatPercentValue(com.qiniu.format.PriceFormatter.format(DecimalParser.normalize(currentPlBean.getProfit_loss_percent()), 2, true)) + "%";
        mTvFloatingPlValue.setText(s);
    }

    /**
     * Opens the buy power page only after the login check and then the account check succeed; it
     * is reached from the button and, for accounts whose type is not "0", from the buy power
     * label.
     */
    private void improveBuyPower() {
        final ExchangeHelper loginStatusManager = ExchangeHelper.getInstance(getActivity());
        loginStatusManager.requireLogin(new LoginCallback() {
            @Override
            public void onSuccess() {
                loginStatusManager.requireAccount(new LoginCallback() {
                    @Override
                    public void onSuccess() {
                        AppNavigator.openBuyPowerPage(getContext());
                    }
                });
            }
        });
    }

    @Override
    public void onAd(final Ad ad) {
        tvStockAd.setVisibility(View.VISIBLE);
        tvStockAd.setText(ad.title);
        tvStockAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.openWebLink(getContext(), null, ad.androidUrl, ad.title);
            }
        });
    }

    @Override
    public void noAd() {
        tvStockAd.setVisibility(View.GONE);
    }

    /**
     * Order cancel, order modify, order submit, financial asset change and asset change events all
     * lead to the same asset refresh on the main thread; the onAssetChangeEvent overloads are
     * separate subscriptions because EventBus matches them by parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(OrderCancelEvent event) {
        // Events are ignored while there is no presenter.
        if (presenter != null) {
            presenter.refreshAssets(getActivity());
        }
    }

    /**
     * Same refresh as the other handlers; only the method name differs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderModifyEvent event) {
        if (presenter != null) {
            presenter.refreshAssets(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(OrderSubmitEvent event) {
        if (presenter != null) {
            presenter.refreshAssets(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(FinancialAssetChangeEvent event) {
        if (presenter != null) {
            presenter.refreshAssets(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(AssetChangeEvent event) {
        if (presenter != null) {
            presenter.refreshAssets(getActivity());
        }
    }

}
