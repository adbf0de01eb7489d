/*
 * Opens account, funding, help and legal pages of the app, most as web pages in
 * AdvancedWebActivity, plus an in-app customer service chat through the Unicorn SDK. Each static
 * method builds a URL from a ServerUrls base, a fixed address or the app config, takes a title
 * from string resources or a literal, and starts the web activity. Pages tied to the user's money
 * first go through TradeLoginHelper: requireLogin runs its callback once the user is logged in,
 * and several methods nest loginWithTradeToken inside it so a trade token exists before it is
 * appended to the URL. The customer service entry pushes the user's profile to the SDK before it
 * opens the chat screen.
 */
package com.bs.trade.main.navigation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.config.ConfigManager;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.YSFUserInfoBean;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.constant.HelpLinks;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.AppUrlHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 所有跳转到账户相关页面的通道
 */
public class AccountPageLauncher {

    //客服IM
    public static void openCustomerService(Context context, boolean isTrade) {
        // The profile is pushed first so the chat screen opened below already carries the current
        // user's details.
        syncUserInfo(isTrade);
        String title = context.getResources().getString(R.string.setting_customer_service);
        ConsultSource source = new ConsultSource("Android", "", "");
        // Trade chats are routed to one fixed service group; for other chats groupId is left unset
        // on the source.
        if (isTrade) source.groupId = 398339577L;
        Unicorn.openServiceActivity(context, title, source);
    }

    /**
     * Builds the profile fields the chat SDK shows to agents, serializes them to a JSON array
     * string and hands them, with the user id, to Unicorn.setUserInfo.
     */
    private static void syncUserInfo(boolean isTradeGroup) {
        List<YSFUserInfoBean> list = new ArrayList<>();
        // real_name is added only when a name exists. For the trade group the stock account is
        // appended with no separator, so name "Li" and account "123" give "Li123".
        if (!TextUtils.isEmpty(AccountHelper.getUserRealName())) {
            if (isTradeGroup) {
                list.add(new YSFUserInfoBean("real_name", AccountHelper.getUserRealName() + AccountHelper.getStockAccount()));
            } else {
                list.add(new YSFUserInfoBean("real_name", AccountHelper.getUserRealName()));
            }
        }

        // Phone and email follow the same rule: an empty value adds no entry.
        if (!TextUtils.isEmpty(AccountHelper.getUserPhone())) {
            list.add(new YSFUserInfoBean("mobile_phone", AccountHelper.getUserPhone()));
        }
        if (!TextUtils.isEmpty(AccountHelper.getUserEmail())) {
            list.add(new YSFUserInfoBean("email", AccountHelper.getUserEmail()));
        }

        // 自定义
        list.add(new YSFUserInfoBean(0, "custNo", "客户号", AccountHelper.getStockAccount()));
        // These three and the custNo entry above are added every time, even when a value is empty;
        // each carries its own index, key, label and value.
        list.add(new YSFUserInfoBean(1, "appVersion", "版本号", DensityUtils.getVersionName(ApplicationHolder.getApplication())));
        list.add(new YSFUserInfoBean(2, "deviceType", "设备型号", DensityUtils.getDeviceModel()));
        list.add(new YSFUserInfoBean(3, "netType", "网络类型", DensityUtils.getNetworkType(ApplicationHolder.getApplication())));

        // Jackson writes the list to a string, which is then parsed into a JSONArray; if either
        // step throws, the stack trace is printed and data stays null.
        ObjectMapper mapper = new ObjectMapper();
        JSONArray data = null;
        try {
            data = new JSONArray(mapper.writeValueAsString(list));
        } catch (JSONException | JsonProcessingException e) {
            e.printStackTrace();
        }
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = AccountHelper.getUserId();
        // When serialization failed, data is left unset and the SDK receives only the user id.
        if (data != null) userInfo.data = data.toString();
        LogUtils.print(userInfo.data);
        // Reached on every path, so the SDK always gets at least the user id.
        Unicorn.setUserInfo(userInfo);
    }

    /**
     * Resolves the title from the resource id but always opens the transfer page, whatever the
     * title says.
     */
    public static void openPageByTitleRes(final Context context, @StringRes final int titleRes) {
        openTransferPage(context, ResUtils.getString2(titleRes));
    }

    /**
     * H5 转账
     */
    public static void openTransferPage(final Context context, final String title) {
        // Only the session parameter is added; this page does not ask for login first.
        String url = ServerUrls.h5Url + "createAccount/transfer?share=0";
        AdvancedWebActivity.startActivity(context, title, AppUrlHelper.appendSessionParam(url));
    }

    /**
     * 转股 H5
     */
    public static void openTransferStock(final Context context) {
        // requireLogin runs onLoad only once the user is logged in, so the URL and its session
        // parameter are built inside the callback rather than before it.
        TradeLoginHelper helper = TradeLoginHelper.create(context);
        helper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                String url = ServerUrls.h5Url + "userCenter/transferStock?share=0";
                AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.title_exchange_stock), AppUrlHelper.appendSessionParam(url));
            }
        });
    }

    /**
     * 安全设置 H5
     */
    public static void openSecuritySettings(final Context context) {
        TradeLoginHelper helper = TradeLoginHelper.create(context);
        // Without a trade token the method returns silently; it does not prompt for login as the
        // other account pages do.
        if (helper.hasTradeToken()) {
            String url = ServerUrls.h5Url + "userCenter/security?share=0";
            url = AppUrlHelper.appendSessionParam(url);
            LogUtils.printObject("安全设置：" + url);
            AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.security_settings), url);
        }
    }

    public static void openDeposit(final Context context) {
        // Deposit needs only account login, not the trade token; the URL gets the session
        // parameter and then the customer number.
        TradeLoginHelper helper = TradeLoginHelper.create(context);
        helper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                String url = ServerUrls.h5Url + "userCenter/deposit?share=0";
                url = AppUrlHelper.appendSessionParam(url);
                url = AppUrlHelper.appendCustNoParam(url);
                AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.title_save_money), url);
            }
        });
    }

    /**
     * Two-step login: after requireLogin succeeds, loginWithTradeToken runs, and only its callback
     * builds the URL.
     */
    public static void openBuyMarketAccess(final Context context) {
        final TradeLoginHelper helper = TradeLoginHelper.create(context);
        helper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                helper.loginWithTradeToken(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        String url = ServerUrls.h5Url + "userCenter/buyRealtime?share=0";
                        url = AppUrlHelper.appendSessionParam(url);
                        url = AppUrlHelper.appendCustNoParam(url);
                        // Appended last; it depends on the trade-token login above having
                        // completed.
                        url = AppUrlHelper.appendTradeTokenParam(url);
                        AdvancedWebActivity.startActivity(context, context.getString(R.string.title_buy_market_access), url);
                    }
                }, false);
            }
        });
    }

    /**
     * Same two-step login and parameter order (session, customer number, trade token) as
     * openBuyMarketAccess, for the withdrawal page.
     */
    public static void openWithdraw(final Context context) {
        final TradeLoginHelper helper = TradeLoginHelper.create(context);
        helper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                helper.loginWithTradeToken(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        String url = ServerUrls.h5Url + "userCenter/withdraw?share=0";
                        url = AppUrlHelper.appendSessionParam(url);
                        url = AppUrlHelper.appendCustNoParam(url);
                        url = AppUrlHelper.appendTradeTokenParam(url);
                        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.title_deposite), url);
                    }
                }, false);
            }
        });
    }

    public static void openOpenAmountGift(Context context, String productId) {
        String url = ServerUrls.enstatineUrl + "wap/event/newRewardActivity_1015.html?_appAdd=100&share=0";
        // The address comes from the app configuration, and the title is left empty.
        AdvancedWebActivity.startActivity(context, "", ConfigManager.getAppConfig().getOpenAmountGift());
    }

    /**
     * 引导开户页面
     */

    public static void openAccountGuide(final Context context) {
        // Title is a literal string here, not a resource, and no login or session parameter is
        // involved.
        AdvancedWebActivity.startActivity(context, "开户指引", ServerUrls.mainUrl + "m/help/category?id=1&share=0");
    }

    /**
     * 引导入金页面
     */

    public static void openFundingGuide(final Context context) {
        // Same pattern as openAccountGuide, pointing at a help list on mainUrl.
        AdvancedWebActivity.startActivity(context, "入金指引", ServerUrls.mainUrl + "m/help/list?sid=3&share=0");
    }

    /**
     * 提升可用资金额
     */

    public static void openImproveFund(final Context context) {
        // Same login chain as openWithdraw; the funding application page on h5Url receives
        // session, customer number and trade token.
        final TradeLoginHelper helper = TradeLoginHelper.create(context);
        helper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                helper.loginWithTradeToken(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        String url = ServerUrls.h5Url + "userCenter/applyFunding?share=0";
                        url = AppUrlHelper.appendSessionParam(url);
                        url = AppUrlHelper.appendCustNoParam(url);
                        url = AppUrlHelper.appendTradeTokenParam(url);
                        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.improve_fund), url);
                    }
                }, false);
            }
        });
    }

    /**
     * 提升融资额度
     */
    public static void openUpgradeAccount(final Context context) {
        // Login comes first because loading the fund account needs an authenticated user.
        final TradeLoginHelper helper = TradeLoginHelper.create(context);

        helper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                // The account is fetched on an IO thread and delivered on the main thread, where
                // showing a dialog and starting an activity must happen.
                FundAccountLoader.loadFundAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorSubscriber<FundAccountBean>() {
                    @Override
                    public void onNext(FundAccountBean fundAccountBean) {
                        // The parent's onNext runs before the account checks below.
                        super.onNext(fundAccountBean);
                        // Cash accounts get a dialog offering a phone call; every other account
                        // type goes on to the financing page.
                        if (fundAccountBean.isCashAccount()) {
                            new CustomDialogBuilder(context).setMessageRes(R.string.upgrade_account_msg)
                                    .setNegativeActionRes(R.string.cancel, null)
                                    .setPositiveActionRes(R.string.btn_call, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in and leaves the call to the user, so no call
                                            // permission is needed.
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100"));
                                            context.startActivity(intent);
                                        }
                                    }).show();
                        } else {
                            // Non-cash accounts pass the trade-token login before the financing
                            // page on steinsUrl is opened with all three parameters.
                            helper.loginWithTradeToken(new LoadCallback() {
                                @Override
                                public void onLoad() {
                                    String url = ServerUrls.steinsUrl + "usercenter/applyFunding.html?share=0";
                                    url = AppUrlHelper.appendSessionParam(url);
                                    url = AppUrlHelper.appendCustNoParam(url);
                                    url = AppUrlHelper.appendTradeTokenParam(url);
                                    AdvancedWebActivity.startActivity(context, context.getString(R.string.improve_financing_limit), url);
                                }
                            }, false);
                        }
                    }
                });
            }
        });
    }


    public static void openRegister(final Context context, final String email, final String phone) {
        // Registration opens with no login step and no session parameter.
        String url = ServerUrls.h5Url + "register?share=0";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.title_register), url);
    }

    public static void openForgetPassword(final Context context) {
        // Like registration, this page is opened without any session parameter.
        String url = ServerUrls.h5Url + "forgetPassword?share=0";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.forget_pwd_title), url);
    }

    public static void openRiskAssessment(final Context mContext) {
        // Login is required, but only the session parameter is appended and the title is left
        // empty.
        TradeLoginHelper tradeLoginHelper = TradeLoginHelper.create(mContext);
        tradeLoginHelper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                String originUrl = ServerUrls.enstatineUrl + "wap/riskAssess/index.html";
                String url = AppUrlHelper.appendSessionParam(originUrl);
                AdvancedWebActivity.startActivity(mContext, "", url);
            }
        });
    }

    /**
     * 基金风险评测
     *
     * @param showGaoten true：私募基金风险评测
     */
    public static void openFundRiskEvaluation(final Context context, boolean showGaoten) {
        String url;
        // true selects the private-fund evaluation page, whose query omits share=0; false opens
        // the general page with share=0.
        if (showGaoten) {
            url = ServerUrls.enstatineUrl + "wap/fund/riskEvaluationPrivate.html?_appAdd=100";
        } else {
            url = ServerUrls.enstatineUrl + "wap/fund/riskEvaluation.html?_appAdd=100&share=0";
        }
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.fund_risk_evaluation), url);
    }

    /**
     * 帮助页
     */
    public static void openHelp(final Context context) {
        // Uses the HelpLinks base, not ServerUrls, so it follows whatever helpUrl holds.
        String url = HelpLinks.helpUrl + "/category?id=8";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.activity_title_help), url);
    }

    public static void openAbout(final Context context) {
        String url = ServerUrls.enstatineUrl + "createAccount/account/about.html";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.about_bluestone), url);
    }

    public static void openWarrantRisk(final Context context) {
        String url = ServerUrls.enstatineUrl + "apph5/socketWheelIndex.html";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.warrant_risk_page_title), url);
    }

    /**
     * 美股领取行情权限
     */
    public static void openUsStockReceive(final Context context) {
        String url = ServerUrls.enstatineUrl + "apph5/usStockReceive.html?_appAdd=100";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.goto_receive_access), url);
    }

    /**
     * 基金常见问题
     */
    public static void openFundQuestion(final Context context) {
        // Fixed address, not built from ServerUrls, so it does not follow server configuration.
        String url = "http://www.broker.example/m/help/list?sid=71";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.title_fund_question), url);
    }

    /**
     * 基金现钞认购风险
     */
    public static void openFundCashRisk(final Context context) {
        String url = "https://cdn2.broker.example/gaotenRiskTxt.html";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.title_fund_cash_risk), url);
    }

    /**
     * 基金电子合同
     */
    public static void openFundAgreement(final Context context) {
        String url = ServerUrls.enstatineUrl + "wap/fund/fundAgreement.html?_appAdd=100&share=0";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.title_fund_agreement), url);
    }

    /**
     * 基金安全保障
     */
    public static void openFundSafety(final Context context) {
        String url = ServerUrls.mainUrl + "m/help/info?aid=118";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.title_fund_safe_page), url);
    }

    public static void openPaymentHelp(final Context context) {
        String url = ServerUrls.mainUrl + "m/help/info?aid=121";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.i_want_pay), url);
    }

    public static void openClaimWithdrawal(final Context context) {
        String url = ServerUrls.mainUrl + "m/help/info?aid=122";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.claim_withdrawal), url);
    }

    public static void openChangeInfo(final Context context) {
        String url = ServerUrls.mainUrl + "m/help/info?aid=123";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.change_info), url);
    }

    public static void openCalculationMethod(final Context context, String id) {
        // The id goes in unencoded as the URL fragment; id "a" gives
        // "...calculationMethod.html#a".
        String url = "https://cdn2.broker.example/calculationMethod.html#" + id;
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.calculation_method), url);
    }


    public static void openStockPage(final Context context, String stockName, String symbol) {
        // Nothing opens when either the name or the symbol is empty.
        if (TextUtils.isEmpty(stockName) || TextUtils.isEmpty(symbol)) {
            return;
        }
        // the page path uses a normalized code; the title keeps the original symbol
        String code = symbol;
        // Hong Kong symbols lose ".HK", drop only the first "0", and get an "HK" prefix:
        // "00700.HK" becomes "00700", then "0700", then "HK0700".
        if (code.endsWith(".HK")) {
            code = code.replace(".HK", "");
            code = code.startsWith("0") ? code.replaceFirst("0", "") : code;
            code = "HK" + code;
        }
        // US symbols just lose the suffix: "AAPL.US" becomes "AAPL". Symbols with neither suffix
        // pass through unchanged.
        if (code.endsWith(".US")) {
            code = code.replace(".US", "");
        }
        // The page is "<code>.html" on briefCdnUrl, e.g. "HK0700.html", while the title still
        // shows the original symbol, such as "Name 00700.HK".
        String url = ServerUrls.briefCdnUrl + code + ".html";
        AdvancedWebActivity.startActivity(context, stockName + " " + symbol, url);
    }

    public static void openFundTradeRules(final Context context, String productId) {
        // productId is concatenated as-is; Java string concatenation turns a null id into the text
        // "null".
        String url = ServerUrls.enstatineUrl + "wap/fund/tradeRules.html?share=0&productId=" + productId;
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.trade_rule), url);
    }

    public static void openGaotenTradeRules(final Context context, String productId) {
        // Same page family as openFundTradeRules, but this query omits share=0.
        String url = ServerUrls.enstatineUrl + "wap/fund/gaotenTradeRules.html?productId=" + productId;
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.trade_rule), url);
    }

    public static void openPrivacyPolicy(final Context context) {
        String url = "https://cdn2.broker.example/privacyPolicy.html?share=0";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.private_proxy), url);
    }

    public static void openUserAgreement(final Context context) {
        String url = "https://cdn2.broker.example/userAgreement.html?share=0";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.user_proxy), url);
    }


    public static void openPositionEarnings(final Context context, String id) {
        // As in openCalculationMethod, the id becomes the URL fragment without encoding.
        String url = "https://cdn2.broker.example/positionEarnings.html#" + id;
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.position_earnings), url);
    }

    public static void openFundActivity(final Context context) {
        // Title is left empty; the query carries its own fixed parameters.
        String url = ServerUrls.enstatineUrl + "wap/event/fundActivity.html?_appAdd=110&toGet=1";
        AdvancedWebActivity.startActivity(context, "", url);
    }

    /**
     * 我的卡券
     */
    public static void openMyCoupon(final Context context) {
        // Fixed h5Url path with no login step or session parameter.
        String url = ServerUrls.h5Url + "figureAccount/myCoupon?_appAdd=100&share=0";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.my_card_voucher), url);
    }

    /**
     * 老带新
     */
    public static void openInviteCashBack(final Context context) {
        String url = ServerUrls.h5Url + "createAccount/agedNewActivity?_appAdd=100";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.invite_cash_back), url);
    }

    /**
     * 电子账户
     */
    public static void openDigitalAccount(final Context context) {
        // Like openMyCoupon, opened without login or session parameter.
        String url = ServerUrls.h5Url + "figureAccount/index?_appAdd=100&share=0";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.digital_account), url);
    }

    public static void openHelpArticle(final Context context) {
        String url = "http://www.broker.example/m/help/info?aid=422";
        AdvancedWebActivity.startActivity(context, "", url);
    }

    /**
     * 帮助中心
     */
    public static void openHelpCenter(final Context context) {
        // The help center uses mainUrl with share=0, while openHelp builds on HelpLinks.
        String url = ServerUrls.mainUrl + "help?share=0";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.activity_title_help), url);
    }

    /**
     * 投资认定
     */
    public static void openCertification(final Context context) {
        // The certification address is read from the app configuration each time, and the title is
        // empty.
        AdvancedWebActivity.startActivity(context, "", ConfigManager.getAppConfig().getCertificationUrl());
    }

    /**
     * 条件单帮助
     */
    public static void openConditionOrderHelp(Context context) {
        String url = "https://cdn2.broker.example/conditionalorder/conditionalorderhelp.html?share=0";
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.condition_order), url);
    }

    public static void openOptionHelp(final Context context) {
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.option), "https://cdn2.broker.example/optionhelp.html");
    }

    /**
     * Passes the caller's title and URL straight to the web activity without adding any parameter.
     */
    public static void openWebPageWithTitle(final Context context, String title, String url) {
        AdvancedWebActivity.startActivity(context, title, url);
    }

    public static void openStatement(final Context context) {
        // Fixed address whose fragment picks the section within the page.
        AdvancedWebActivity.startActivity(context, ResUtils.getString2(R.string.statement), "https://www.portal.example/help/list?id=3#84-30");
    }

}
