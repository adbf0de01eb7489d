/*
 * Dispatches string commands sent by web pages in a WebView to native actions. handleCommand
 * matches the command code and passes the raw payload to a helper. The helper either parses the
 * payload as JSON with JsonUtils.toMap or ignores it, then starts an activity, posts an EventBus
 * event, writes preferences, or answers the page. Answers go through invokeJsCallback, which runs
 * a guarded JavaScript call on the same WebView. Commands that hand out the login session or open
 * a screen by class name first check the page URL with isTrustedUrl against the hosts in
 * ServerUrls. Every helper that calls JsonUtils.toMap catches and logs the exceptions it declares,
 * so a malformed payload ends that command without opening anything.
 */
package com.bs.trade.main.navigation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.tellabex.common.helper.PermissionHelper;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.financial.helper.FundRiskHelper;
import com.bs.trade.financial.model.bean.FundRiskInfo;
import com.bs.trade.financial.view.activity.privatefund.FinancialApplyActivity;
import com.bs.trade.financial.view.activity.publicfund.FundPublicDetailActivity;
import com.bs.trade.ipo.view.activity.IpoDetailsActivity;
import com.bs.trade.main.bean.ShareBean;
import com.bs.trade.main.bean.UserBean;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.event.CodeMessage;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.event.FavoriteGroupChangedEvent;
import com.bs.trade.main.event.Filler;
import com.bs.trade.main.event.Marker;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.DialogHelper;
import com.bs.trade.main.helper.LoginHelper;
import com.bs.trade.main.helper.LogoutHelper;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.ShareHelper;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.main.view.activity.PdfActivity;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.mine.presenter.AccountLoginPresenter;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.quotation.view.activity.EtfListActivity;
import com.bs.trade.quotation.view.activity.HkStockListActivity;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.quotation.view.activity.SearchWarrantActivity;
import com.bs.trade.quotation.view.activity.StockSearchActivity;
import com.bs.trade.quotation.view.activity.UsEtfListActivity;
import com.bs.trade.quotation.view.activity.UsStockListActivity;
import com.bs.trade.trade.view.activity.MyFundActivity;
import com.bs.trade.trade.view.activity.PaymentPageActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *
 * H5调用安卓接口
 *
 */

public class JsBridge {
    /**
     * Returns true after running a recognised command and false for any other code, so the caller
     * can fall back to its own handling. data is the raw payload string, normally a JSON object
     * that the chosen helper parses itself; commands that need no payload ignore it. mWebView is
     * the page that sent the command: its URL is read for trust checks and for gotoPay, and it is
     * the target of any reply sent through invokeJsCallback.
     */
    public static boolean handleCommand(WebView mWebView, Context context, String code, String data) {
        switch (code) {
            case "refreshFollowStatus":
                refreshFollowStatus(context, data);
                break;
            case "gotoSearch":
                openStockSearch(context, data);
                break;
            case "openWebview":
                openWebview(context, data);
                break;
            case "login":
                login(mWebView, context, data);
                break;
            case "getSession":
                getSession(mWebView, data);
                break;
            case "gotoETFMarket":
                // Tab-style navigation posts a CountHolder carrying a code, then brings
                // MainActivity forward. The market, news, favourites, mine, financial, fund and
                // trade-centre cases all follow this pair. gotoFund and gotoTradeCenter post the
                // same code, 303.
                EventBus.getDefault().post(new CountHolder(311));
                MainActivity.start(context);
                break;
            case "gotoUSMarket":
                EventBus.getDefault().post(new CountHolder(302));
                MainActivity.start(context);
                break;
            case "gotoHKMarket":
                EventBus.getDefault().post(new CountHolder(301));
                MainActivity.start(context);
                break;
            case "gotoIPOMarket":
                EventBus.getDefault().post(new CountHolder(310));
                MainActivity.start(context);
                break;
            case "gotoFund":
                EventBus.getDefault().post(new CountHolder(303));
                MainActivity.start(context);
                break;
            case "gotoAccount":
                openAccount(context);
                break;
            case "gotoService":
                openService(context);
                break;
            case "gotoFavoriteStock":
                EventBus.getDefault().post(new CountHolder(304));
                MainActivity.start(context);
                break;
            case "gotoMineCenter":
                EventBus.getDefault().post(new CountHolder(305));
                MainActivity.start(context);
                break;
            case "gotoTradeCenter":
                EventBus.getDefault().post(new CountHolder(303));
                MainActivity.start(context);
                break;
            case "gotoTrade":
                // Unlike gotoSearch, this path puts stock search behind the trading-login check in
                // openStockSearchChecked and needs no payload.
                openStockSearchChecked(context);
                break;
            case "gotoHKIndustryDetail":
                openHkIndustryDetail(context, data);
                break;
            case "gotoHKConceptDetail":
                openHkConceptDetail(context, data);
                break;
            case "gotoUSIndustryDetail":
                openUsIndustryDetail(context, data);
                break;
            case "gotoUSConceptDetail":
                openUsConceptDetail(context, data);
                break;
            case "gotoStockDetail":
                openStockDetail(context, data);
                break;
            case "gotoETFDetail":
                openEtfDetail(context, data);
                break;
            case "gotoIndexDetail":
                openIndexDetail(context, data);
                break;
            case "gotoWarrantDetail":
                openWarrantDetail(context, data);
                break;
            case "closeWebview":
                closeActivity(context);
                break;
            case "regComplete":
                completeRegister(context, data);
                break;
            case "gotoIPoDetail":
                openIpoDetail(context, data);
                break;
            case "gotoFundPublicDetail":
                openFundPublicDetail(context, data);
                break;
            case "gotoHKETF":
                EtfListActivity.startActivity(context);
                break;
            case "gotoUSETF":
                UsEtfListActivity.startActivity(context);
                break;
            case "gotoHKWarrant":
                // Opens the warrant search with an empty first argument and every boolean flag set
                // to true.
                SearchWarrantActivity.startActivity(context, "", true, true, true, true, true);
                break;
            case "gotoHKStockList":
                HkStockListActivity.starter(context, 0, true);
                break;
            case "gotoUSStockList":
                UsStockListActivity.starter(context, 0);
                break;
            case "gotoImportantNews":
                EventBus.getDefault().post(new CountHolder(308));
                MainActivity.start(context);
                break;
            case "gotoRealTimeNews":
                EventBus.getDefault().post(new CountHolder(309));
                MainActivity.start(context);
                break;
            case "gotoNewStockDetail":
                openNewStockDetail(context, data);
                break;
            case "gotoFinancialPositionMain":
                openMyFund(context);
                break;
            case "gotoFinancialMain":
                EventBus.getDefault().post(new CountHolder(306));
                MainActivity.start(context);
                break;
            case "contactCustomerService":
                // Resolves an Activity from the context through NavigationHelper.getActivityOrTop
                // before showing the dialog, whereas contactFinancialManager below passes the
                // context unchanged.
                DialogHelper.showFinancialConsultDialog((Context) NavigationHelper.getActivityOrTop(context));
                break;
            case "showToast":
                showToast(data);
                break;
            case "finishRiskAssess":
                submitRiskAssess(data);
                break;
            case "shareInfo":
                shareInfo(context, data);
                break;
            case "showSimpleDialog":
                showSimpleDialog(context, data);
                break;
            case "contactFinancialManager":
                DialogHelper.showFinancialConsultDialog(context);
                break;
            case "showSharePanel":
                showSharePanel(context, data);
                break;
            case "gotoApplyFinancial":
                openApplyFinancial(context, data);
                break;
            case "openPdf":
                openPdf(context, data);
                break;
            case "gotoWeb":
                openWeb(context, data);
                break;
            case "choosePhoto":
                choosePhoto(data);
                break;
            case "checkCameraPermission":
                checkCameraPermission(context);
                break;
            case "startNewActivity":
                // Only the app's own pages may open a screen by its class name.
                if (mWebView != null && isTrustedUrl(mWebView.getUrl())) {
                    // Reached only for a non-null WebView on a trusted page. Otherwise the case
                    // still breaks, and handleCommand returns true without doing anything.
                    startNewActivity(context, data);
                }
                break;
            case "bindThirdAccount":
                bindThirdAccount(context, data);
                break;

            //需要保存id并且保存url
            case "gotoPay":
                // Records the sending page's URL first. startPayment overwrites the same key with
                // the decoded resultUrl once its parsing gets that far, so this value survives
                // only when the payload fails before that point.
                UserPrefs.saveCommonString("CURRENT_WEB_URL", mWebView.getUrl());
                startPayment(context, data);
                break;

            case "tradeTokenExpired":
                // Drops the trade token held by AccountHelper; no screen or dialog follows.
                AccountHelper.clearTradeToken();
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Handles gotoPay. It reads id and resultUrl from the payload and URL-decodes resultUrl as
     * UTF-8, storing both under CURRENT_GOOD_ID and CURRENT_WEB_URL. It then opens the payment
     * page for that id. For example, a resultUrl of "a%2Fb" is stored as "a/b".
     */
    private static void startPayment(Context context, String data) {
        try {
            // The flag is written before parsing, so it stays set even when a later step throws
            // and no payment page opens.
            UserPrefs.saveCommonBoolean("IS_FROM_WEB_PAY_APPLY", true);
            Map<String, String> async = JsonUtils.toMap(data);
            String id = async.get("id");
            String urlNeedEncode = async.get("resultUrl");
            // URLDecoder.decode throws NullPointerException for a missing resultUrl and
            // IllegalArgumentException for a malformed escape. The catch of Exception below
            // absorbs both, so neither the id nor the URL is stored and no payment page starts.
            String urlDecodeByUtf = URLDecoder.decode(urlNeedEncode, "UTF-8");
            UserPrefs.saveCommonString("CURRENT_GOOD_ID", id);
            UserPrefs.saveCommonString("CURRENT_WEB_URL", urlDecodeByUtf);
            PaymentPageActivity.startActivity(context, async.get("id"));
            // When the command came from an AdvancedWebActivity, that web screen is finished after
            // the payment page has been started, so going back skips it.
            if (context instanceof AdvancedWebActivity) {
                ((AdvancedWebActivity) context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openMyFund(Context context) {
        // Plain start of the fund holdings screen; no login check is made here.
        context.startActivity(new Intent(context, MyFundActivity.class));
    }

    /**
     * Acts only on payloads whose type is "2". For those it posts a sticky
     * FavoriteGroupChangedEvent built from attentionType, groupName and groupId, so a subscriber
     * that registers later still receives the latest change. Other types are ignored, and the
     * context is not used.
     */
    private static void refreshFollowStatus(Context context, String data) {
        try {
            Map<String, String> followStatusMap = JsonUtils.toMap(data);
            String followType = followStatusMap.get("type");
            if ("2".equals(followType)) {
                String groupId = followStatusMap.get("groupId");
                String groupName = followStatusMap.get("groupName");
                String followStatus = followStatusMap.get("attentionType");
                EventBus.getDefault().postSticky(new FavoriteGroupChangedEvent(followStatus, groupName, groupId));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses groupId as an int and opens stock search with it and a fixed 2, then posts a sticky
     * Filler event.
     */
    private static void openStockSearch(Context context, String data) {
        try {
            Map<String, String> stockMap = JsonUtils.toMap(data);
            String groupId = stockMap.get("groupId");
            // A missing or non-numeric groupId makes Integer.parseInt throw NumberFormatException
            // before the activity starts; the catch of Exception absorbs it, so no Filler event is
            // posted either.
            StockSearchActivity.startActivity(context, Integer.parseInt(groupId), 2);
            EventBus.getDefault().postSticky(new Filler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls a JavaScript function on the page by loading a javascript: URL, with params serialised
     * by JsonUtils.toJson as the single argument. The if(!!window.name) guard makes the call do
     * nothing when the page has no such function. For callBack "onDone" and params {errno: "0"},
     * the loaded URL is javascript:if(!!window.onDone){onDone({"errno":"0"})}. callBack is
     * inserted as given, so it has to be a global function name for the guard to find it.
     */
    public static void invokeJsCallback(WebView mWebView, String callBack, Map<String, String> params) {
        String func = new StringBuffer("javascript:").append("if(!!").append("window." + callBack).append("){")
                .append(callBack).append("(").append(JsonUtils.toJson(params)).append(")}").toString();

        mWebView.loadUrl(func);
    }

    /**
     * Finishes the context when it is an Activity; any other context, or null, is left untouched.
     */
    private static void closeActivity(Context context) {
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private static void openWebview(Context context, String data) {
        try {
            Map<String, String> urlMap = JsonUtils.toMap(data);
            String url = urlMap.get("url");
            String title = urlMap.get("title");
            String share = urlMap.get("img");
            // title fills both title arguments of AdvancedWebActivity, and the img field is passed
            // as the last argument.
            AdvancedWebActivity.startActivity(context, title, url, title, share);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Logged-in users get the account page located by the open-account title resource. Anyone else
     * is sent to LoginActivity, and this method does not open the account page after login.
     */
    private static void openAccount(Context context) {
        if (AccountHelper.isLoggedIn()) {
            AccountPageLauncher.openPageByTitleRes(context, R.string.activity_title_open_account);
        } else {
            LoginActivity.startActivity(context);
        }
    }

    /**
     * Uses the same login gate as openAccount, then opens customer service with false as its flag.
     */
    private static void openService(Context context) {
        if (AccountHelper.isLoggedIn()) {
            AccountPageLauncher.openCustomerService(context, false);
        } else {
            LoginActivity.startActivity(context);
        }
    }

    /**
     * Delegates to TradeLoginHelper.requireLogin; StockSearchActivity starts only when the
     * callback's onLoad runs.
     */
    private static void openStockSearchChecked(Context context) {
        TradeLoginHelper.create(context).requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                StockSearchActivity.startActivity(context);
            }
        });
    }

    /**
     * Picks the market from assetId: when MarketUtils.isHkStock returns true the screen opens as
     * HK, otherwise as US, always with detail type 3. openStockDetail and openIndexDetail use the
     * same split with types 1 and 5.
     */
    private static void openEtfDetail(Context context, String data) {
        try {
            Map<String, String> etfMap = JsonUtils.toMap(data);
            String name = etfMap.get("stockName");
            String secu = etfMap.get("assetId");
            if (MarketUtils.isHkStock(secu)) {
                IndividualDetailActivity.startActivity(context, secu, name, MarketType.HK, 3);
            } else {
                IndividualDetailActivity.startActivity(context, secu, name, MarketType.US, 3);
            }
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Always opens as an HK instrument with detail type 4, without checking assetId.
     */
    private static void openWarrantDetail(Context context, String data) {
        try {
            Map<String, String> warrantMap = JsonUtils.toMap(data);
            String name = warrantMap.get("stockName");
            String secu = warrantMap.get("assetId");
            IndividualDetailActivity.startActivity(context, secu, name, MarketType.HK, 4);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Handles the page's login request. Without a callback it just opens LoginActivity. With a
     * callback, any of a forced request (force "1"), a page outside the trusted hosts, or a
     * logged-out user leads to three steps: logout, posting CodeMessage(1, callback) so the
     * callback name travels through EventBus, and opening LoginActivity. In every other case the
     * current session is handed straight back through invokeJsCallback.
     */
    private static void login(WebView mWebView, Context context, String data) {
        try {
            Map<String, String> loginMap = JsonUtils.toMap(data);
            String force = loginMap.get("force");
            final String callBack = loginMap.get("callback");

            if (TextUtils.isEmpty(callBack)) {
                LoginActivity.startActivity(context, true);
                return;
            }

            String url = mWebView.getUrl();
            // Because of the trust check, a page outside the trusted hosts is always routed
            // through logout and the login screen and is never answered with the session.
            if ("1".equals(force) || !isTrustedUrl(url) || !AccountHelper.isLoggedIn()) { // 重新登林
                // Logout runs before the login screen opens, so a forced re-login starts from a
                // signed-out state.
                LogoutHelper.logoutUser(0);

                CodeMessage msg = new CodeMessage(1, callBack);
                EventBus.getDefault().post(msg);

                LoginActivity.startActivity(context, true);
            } else { // 已登录
                Map<String, String> params = new HashMap<>();
                params.put("session", AccountHelper.getLoginSession());
                params.put("errno", "0");
                params.put("message", context.getString(R.string.login_success));
                // The reply carries session, errno "0" and the localised success message, all as
                // strings.
                JsBridge.invokeJsCallback(mWebView, callBack, params);
            }
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the current login session to the page's callback, but only for trusted pages. For an
     * untrusted URL it returns before the payload is parsed, and the page gets no reply.
     */
    private static void getSession(WebView mWebView, String data) {
        try {
            if (!isTrustedUrl(mWebView.getUrl())) {
                return;
            }
            Map<String, String> sessionMap = JsonUtils.toMap(data);
            String callBack = sessionMap.get("callback");

            // If the payload has no callback, the name becomes the text null in invokeJsCallback,
            // and the window.null guard there keeps the script from calling anything.
            final String session = AccountHelper.getLoginSession();
            Map<String, String> params = new HashMap<>();
            params.put("session", session);
            JsBridge.invokeJsCallback(mWebView, callBack, params);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Decides trust from the host alone; scheme, port and path are not looked at. A null URL, or
     * one without a host, fails. A host passes when it equals, ignoring case, the host of any
     * non-null ServerUrls entry in the list, or when its second-to-last dot-separated label equals
     * the fixed domain label.
     */
    private static boolean isTrustedUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // The app's own web hosts, as ServerUrls sets them, and hosts of the exampletrade domain.
        for (String own : new String[]{ServerUrls.h5Url, ServerUrls.mainUrl, ServerUrls.accountUrl, ServerUrls.miniAppsUrl, ServerUrls.enstatineUrl}) {
            // Entries are parsed with Uri.parse, so each ServerUrls value is compared by its host
            // part only, whatever path it carries.
            if (own != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        // Splitting on a literal dot gives a three-label host three labels, and the middle one, at
        // index length - 2, is compared. A one-label host fails the length check. This comparison
        // is case-sensitive, unlike the ServerUrls check above.
        String[] labels = host.split("\\.");
        return labels.length >= 2 && "exampletrade".equals(labels[labels.length - 2]);
    }

    /**
     * Uses the same HK/US split on assetId as openEtfDetail, with detail type 1.
     */
    private static void openStockDetail(Context context, String data) {
        try {
            Map<String, String> stockMap = JsonUtils.toMap(data);
            String name = stockMap.get("stockName");
            String secu = stockMap.get("assetId");

            if (MarketUtils.isHkStock(secu)) {
                IndividualDetailActivity.startActivity(context, secu, name, MarketType.HK, 1);
            } else {
                IndividualDetailActivity.startActivity(context, secu, name, MarketType.US, 1);
            }
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens the IPO detail screen for stockCode; a missing key is passed on as null.
     */
    private static void openIpoDetail(Context context, String data) {
        try {
            Map<String, String> stockMap = JsonUtils.toMap(data);
            String stockCode = stockMap.get("stockCode");
            IpoDetailsActivity.startActivity(context, stockCode);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens the public fund detail screen for fundId from the payload.
     */
    private static void openFundPublicDetail(Context context, String data) {
        try {
            Map<String, String> stockMap = JsonUtils.toMap(data);
            String fundId = stockMap.get("fundId");
            FundPublicDetailActivity.startActivity(context, fundId);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Uses the HK/US split on assetId with detail type 5.
     */
    private static void openIndexDetail(Context context, String data) {
        try {
            Map<String, String> indexMap = JsonUtils.toMap(data);
            String name = indexMap.get("stockName");
            String secu = indexMap.get("assetId");
            if (MarketUtils.isHkStock(secu)) {
                IndividualDetailActivity.startActivity(context, secu, name, MarketType.HK, 5);
            } else {
                IndividualDetailActivity.startActivity(context, secu, name, MarketType.US, 5);
            }
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The industry and concept commands skip the market check. The HK variants pass MarketType.HK
     * and the US ones pass MarketType.US, with type 7 for industry and 8 for concept.
     */
    private static void openHkIndustryDetail(Context context, String data) {
        try {
            Map<String, String> indexMap = JsonUtils.toMap(data);
            String name = indexMap.get("stockName");
            String secu = indexMap.get("assetId");
            IndividualDetailActivity.startActivity(context, secu, name, MarketType.HK, 7);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * US counterpart of openHkIndustryDetail, with type 7.
     */
    private static void openUsIndustryDetail(Context context, String data) {
        try {
            Map<String, String> indexMap = JsonUtils.toMap(data);
            String name = indexMap.get("stockName");
            String secu = indexMap.get("assetId");
            IndividualDetailActivity.startActivity(context, secu, name, MarketType.US, 7);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * HK concept detail, type 8.
     */
    private static void openHkConceptDetail(Context context, String data) {
        try {
            Map<String, String> indexMap = JsonUtils.toMap(data);
            String name = indexMap.get("stockName");
            String secu = indexMap.get("assetId");
            IndividualDetailActivity.startActivity(context, secu, name, MarketType.HK, 8);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * US concept detail, type 8.
     */
    private static void openUsConceptDetail(Context context, String data) {
        try {
            Map<String, String> indexMap = JsonUtils.toMap(data);
            String name = indexMap.get("stockName");
            String secu = indexMap.get("assetId");
            IndividualDetailActivity.startActivity(context, secu, name, MarketType.US, 8);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Finishes a registration completed in the page. The payload is mapped onto a UserBean, and
     * the login name is the phone when present, else the email, else an empty string. The user is
     * then logged in through LoginHelper.onLogin, the web screen is finished, and a Marker event
     * is posted. A payload that JsonUtils.fromJson turns into null stops before any of this.
     */
    private static void completeRegister(Context context, String data) {
        UserBean user = JsonUtils.fromJson(data, UserBean.class);
        if (user == null) {
            return;
        }

        String userName = "";
        if (!TextUtils.isEmpty(user.getPhone())) {
            userName = user.getPhone();
        } else if (!TextUtils.isEmpty(user.getEmail())) {
            userName = user.getEmail();
        }
        // The chosen name is stored on the bean and also passed separately to onLogin, so both
        // carry the same value.
        user.setLoginUserName(userName);
        LoginHelper.onLogin(context, user, userName);
        closeActivity(context);

        EventBus.getDefault().post(new Marker());
    }

    /**
     * Unlike the other detail commands, the detail type comes from the payload's type field and
     * the market is always US.
     */
    private static void openNewStockDetail(Context context, String data) {
        try {
            Map<String, String> stockMap = JsonUtils.toMap(data);
            String name = stockMap.get("stockName");
            String secu = stockMap.get("assetId");
            // A missing or non-numeric type makes Integer.valueOf throw NumberFormatException,
            // which the catch of Exception logs, so no screen opens.
            int type = Integer.valueOf(stockMap.get("type"));
            IndividualDetailActivity.startActivity(context, secu, name, MarketType.US, type);
        } catch (Exception e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows the msg field as a toast; the context is not needed.
     */
    private static void showToast(String data) {
        try {
            Map<String, String> msgMap = JsonUtils.toMap(data);
            String message = msgMap.get("msg");
            ToastUtil.showToast(message);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds a ShareBean from shareTitle, shareDesc, shareURL and shareImageURL and hands it to
     * the hosting AdvancedWebActivity; from any other context the bean is dropped. It only stores
     * the data, whereas showSharePanel opens sharing at once.
     */
    private static void shareInfo(Context context, String data) {
        try {
            Map<String, String> dataMap = JsonUtils.toMap(data);
            ShareBean shareBean = new ShareBean();
            shareBean.setShareTitle(dataMap.get("shareTitle"));
            shareBean.setShareDesc(dataMap.get("shareDesc"));
            shareBean.setShareURL(dataMap.get("shareURL"));
            shareBean.setShareImageURL(dataMap.get("shareImageURL"));
            if (context instanceof AdvancedWebActivity) {
                ((AdvancedWebActivity) context).setShareBean(shareBean);
            }
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Stores the risk assessment result sent by the page in FundRiskHelper. Any exception, a parse
     * failure included, makes it call refreshRiskInfo(false) instead of storing anything.
     */
    private static void submitRiskAssess(String data) {
        try {
            Map<String, String> dataMap = JsonUtils.toMap(data);
            FundRiskInfo riskInfo = new FundRiskInfo();
            riskInfo.setUserRiskRating(dataMap.get("userRiskRating"));
            riskInfo.setMaxProductRiskRating(dataMap.get("maxProductRiskRating"));
            riskInfo.setRatingDate(dataMap.get("ratingDate"));
            riskInfo.setExpireDate(dataMap.get("expireDate"));

            FundRiskHelper.INSTANCE.setRiskInfo(riskInfo);
        } catch (Exception e) {
            FundRiskHelper.INSTANCE.refreshRiskInfo(false);
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty content shows nothing. Otherwise a cancelable dialog appears with one OK
     * button that has no listener.
     */
    private static void showSimpleDialog(Context context, String data) {
        try {
            Map<String, String> dataMap = JsonUtils.toMap(data);
            String content = dataMap.get("content");
            if (!TextUtils.isEmpty(content)) {
                new CustomDialogBuilder(context)
                        .setMessageText(content)
                        .setPositiveActionRes(R.string.ok, null)
                        .setCancelable(true)
                        .show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes shareTitle, shareLogo, shareUrl and shareContent to ShareHelper.shareWebPage; these
     * keys differ from the ones shareInfo reads.
     */
    private static void showSharePanel(Context context, String data) {
        try {
            Map<String, String> dataMap = JsonUtils.toMap(data);
            ShareHelper.shareWebPage(context, dataMap.get("shareTitle"), dataMap.get("shareLogo"), dataMap.get("shareUrl"), dataMap.get("shareContent"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the financial apply screen with a fixed first argument "3", followed by fundId,
     * applyMoney and applyMonth from the payload, all as strings.
     */
    private static void openApplyFinancial(Context context, String data) {
        try {
            Map<String, String> fundMap = JsonUtils.toMap(data);
            FinancialApplyActivity.startActivity(context, "3", fundMap.get("fundId"), fundMap.get("applyMoney"), fundMap.get("applyMonth"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens PdfActivity with the payload's title and url.
     */
    private static void openPdf(Context context, String data) {
        try {
            Map<String, String> pdfMap = JsonUtils.toMap(data);
            PdfActivity.startActivity(context, pdfMap.get("title"), pdfMap.get("url"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens AdvancedWebActivity with title and url only, unlike openWebview, which also passes the
     * img field.
     */
    private static void openWeb(Context context, String data) {
        try {
            Map<String, String> dataMap = JsonUtils.toMap(data);
            AdvancedWebActivity.startActivity(context, dataMap.get("title"), dataMap.get("url"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not pick a photo itself. It carries the callback name to EventBus subscribers in a
     * CodeMessage whose code 0 sets it apart from the CodeMessage(1, ...) that login posts.
     */
    private static void choosePhoto(String data) {
        try {
            Map<String, String> dataMap = JsonUtils.toMap(data);
            String callBack = dataMap.get("callback");
            // 利用EventBus传递回调
            CodeMessage msg = new CodeMessage(0, callBack);
            EventBus.getDefault().post(msg);
        } catch (IOException e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Casts the context to Activity to request the camera permission with an explanatory string.
     * Both callbacks are empty, so the outcome is not reported back to the page.
     */
    private static void checkCameraPermission(Context context) {
        PermissionHelper.requestCamera((Activity) context, ResUtils.getString2(R.string.need_camera_permission), new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {}

            @Override
            public void onDenied() {}
        });
    }

    /**
     * Opens an activity of this app named by the className field, using the app's package name for
     * the ComponentName.
     */
    private static void startNewActivity(Context context, String data) {
        try {
            Map<String, String> dataMap = JsonUtils.toMap(data);
            ComponentName cn = new ComponentName(context.getPackageName(), dataMap.get("className"));
            Intent intent = new Intent();
            intent.setComponent(cn);

            Set<Map.Entry<String, String>> entrySet = dataMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // Every payload entry, className included, becomes a string extra; for example,
                // {className: X, id: "5"} starts X with extras className and id. If the class is
                // unknown, startActivity throws ActivityNotFoundException, which the catch logs.
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 绑定第三方账号
     */
    private static void bindThirdAccount(Context context, String data) {
        // Maps type "1", "2" and "3" to QQ.NAME, Wechat.NAME and SinaWeibo.NAME and asks a new
        // AccountLoginPresenter, built with a null argument, to bind that account with the same
        // code. An empty type returns early, and any other value does nothing.
        try {
            Map<String, String> dataMap = JsonUtils.toMap(data);
            String type = dataMap.get("type");
            if (TextUtils.isEmpty(type)) {
                return;
            }

            AccountLoginPresenter presenter = new AccountLoginPresenter(null);
            switch (type) {
                case "1":
                    presenter.bindAccountByCode(context, "1", QQ.NAME);
                    break;
                case "2":
                    presenter.bindAccountByCode(context, "2", Wechat.NAME);
                    break;
                case "3":
                    presenter.bindAccountByCode(context, "3", SinaWeibo.NAME);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.error(e, e.getMessage());
            e.printStackTrace();
        }
    }
}
