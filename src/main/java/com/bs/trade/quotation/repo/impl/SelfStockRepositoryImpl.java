/*
 * Provides self-selected stock codes and quote panels, switching on login state: logged-in users
 * are served by BariteApi and TradeApi, others by a JSON list of SelfStockBean kept in common
 * preferences under NOT_LOGIN_FOLLOW_KEY. Built-in group ids are filtered locally by market type.
 * getGroupPanels fetches a group's codes, splits them by market, merges stock and fund quotes, and
 * saves the result in a user preference keyed by the signed URL from getGroupUrl;
 * getLocalGroupPanels reads that entry back when logged in. syncLocalSelfStocks uploads the local
 * list to the account.
 */
package com.bs.trade.quotation.repo.impl;

import android.text.TextUtils;

import com.tellabex.common.CacheKeyFactory;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.ListUtils;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.api.TradeApi;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.mine.helper.StockGroupHelper;
import com.bs.trade.mine.model.bean.SelfStockBean;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.repo.SelfStockRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 自选相关数据
 */

public class SelfStockRepositoryImpl implements SelfStockRepository {

    /**
     * 按分组ID缓存签名后的分组请求地址
     */
    public static HashMap<String, String> groupUrlCache = new HashMap<>();

    /**
     * Logged in, codes come from BariteApi; otherwise they are the asset ids of the local list in
     * stored order, or an empty list when nothing is stored or parsing yields null, emitted once
     * on the main thread.
     */
    @Override
    public Observable<List<String>> getSelfStockCodes() {
        if (AccountHelper.isLoggedIn()) {
            return BariteApi.getInstance().getFollowAssetIds();
        } else {
            List<SelfStockBean> localStocks = JsonUtils.fromJson(UserPrefs.getCommonString("NOT_LOGIN_FOLLOW_KEY"), ArrayList.class, SelfStockBean.class);
            List<String> fundIds = new ArrayList<>();
            if (!CollectionUtils.isNullOrEmpty(localStocks)) {
                for (SelfStockBean selfStock : localStocks) {
                    fundIds.add(selfStock.getAssetId());
                }
            }
            return Observable.just(fundIds).subscribeOn(AndroidSchedulers.mainThread());
        }
    }


    /**
     * Logged in, any group other than -100, -200 or -300, so custom groups and -400, is fetched
     * from TradeApi; every other case filters the local list. When logged in, groupId must parse
     * as an integer or Integer.parseInt throws NumberFormatException; logged out it is only
     * compared as text.
     */
    @Override
    public Observable<List<String>> getCodesByGroup(final String groupId) {
        boolean isLogin = AccountHelper.isLoggedIn();
        // 内置分组：-100 全部，-200 港股，-300 美股，-400 基金
        if (isLogin && Integer.parseInt(groupId) != -100 && Integer.parseInt(groupId) != -200 && Integer.parseInt(groupId) != -300) {
            return TradeApi.getInstance().getGroupStocks(groupId);
        } else {
            List<String> localCodes = new ArrayList<>();
            String localSelf = UserPrefs.getCommonString("NOT_LOGIN_FOLLOW_KEY");
            // No stored list: emit an empty list without parsing.
            if (TextUtils.isEmpty(localSelf)) {
                return Observable.just(localCodes);
            }
            List<SelfStockBean> localStocks = JsonUtils.fromJson(localSelf, ArrayList.class, SelfStockBean.class);
            if (!CollectionUtils.isNullOrEmpty(localStocks)) {
                for (SelfStockBean selfStock : localStocks) {
                    // Keep only the market the built-in group stands for; for example with groupId
                    // "-300" an asset whose MarketType.fromSymbol is HK is skipped. Any other id,
                    // including -100 and custom ids while logged out, keeps every asset.
                    if (TextUtils.equals(groupId, String.valueOf(-200)) && MarketType.fromSymbol(selfStock.getAssetId()) != MarketType.HK) {
                        continue;
                    } else if (TextUtils.equals(groupId, String.valueOf(-300)) && MarketType.fromSymbol(selfStock.getAssetId()) != MarketType.US) {
                        continue;
                    } else if (TextUtils.equals(groupId, String.valueOf(-400)) && MarketType.fromSymbol(selfStock.getAssetId()) != MarketType.FUND) {
                        continue;
                    }
                    localCodes.add(selfStock.getAssetId());
                }
            }
            return Observable.just(localCodes);
        }
    }


    /**
     * Same branching and market filter as getCodesByGroup, but returns quote panels: remote groups
     * come from TradeApi.getGroupQuotations, and local codes go to TradeApi.getAssetQuotations,
     * which is called with an empty list when nothing is stored.
     */
    @Override
    public Observable<List<PanelBean>> getPanelsByGroup(String groupId) {
        boolean isLogin = AccountHelper.isLoggedIn();
        if (isLogin && Integer.parseInt(groupId) != -100 && Integer.parseInt(groupId) != -200 && Integer.parseInt(groupId) != -300) {
            return TradeApi.getInstance().getGroupQuotations(groupId);
        } else {
            List<String> localCodes = new ArrayList<>();
            String localSelf = UserPrefs.getCommonString("NOT_LOGIN_FOLLOW_KEY");
            if (TextUtils.isEmpty(localSelf)) {
                return TradeApi.getInstance().getAssetQuotations(localCodes);
            }
            List<SelfStockBean> localStocks = JsonUtils.fromJson(localSelf, ArrayList.class, SelfStockBean.class);
            if (!CollectionUtils.isNullOrEmpty(localStocks)) {
                for (SelfStockBean selfStock : localStocks) {
                    if (TextUtils.equals(groupId, String.valueOf(-200)) && MarketType.fromSymbol(selfStock.getAssetId()) != MarketType.HK) {
                        continue;
                    } else if (TextUtils.equals(groupId, String.valueOf(-300)) && MarketType.fromSymbol(selfStock.getAssetId()) != MarketType.US) {
                        continue;
                    } else if (TextUtils.equals(groupId, String.valueOf(-400)) && MarketType.fromSymbol(selfStock.getAssetId()) != MarketType.FUND) {
                        continue;
                    }
                    localCodes.add(selfStock.getAssetId());
                }
            }
            return TradeApi.getInstance().getAssetQuotations(localCodes);
        }
    }


    /**
     * Resolves the group's codes, stores them as JSON under
     * CacheKeyFactory.groupStocksKey(groupId), splits them by market and merges their quotes. Each
     * merged list is converted back to SelfStockBean JSON and saved as a user string under
     * getGroupUrl(groupId), the entry getLocalGroupPanels reads when logged in.
     */
    @Override
    public Observable<List<PanelBean>> getGroupPanels(final String groupId) {
        return getCodesByGroup(groupId).flatMap(new Func1<Object, Observable<List<PanelBean>>>() {
            @Override
            public Observable<List<PanelBean>> call(final Object obj) {
                List<String> codes = (List<String>) obj;
                UserPrefs.saveCommonString(CacheKeyFactory.groupStocksKey(groupId), JsonUtils.toJson(codes));

                List<String> hkCodes = new ArrayList<>();
                List<String> usCodes = new ArrayList<>();
                List<String> fundCodes = new ArrayList<>();
                // A code MarketUtils reports as HK is never tested for US, and anything matching
                // neither goes to fundCodes; for example [hk1, us1, f1] splits into [hk1], [us1]
                // and [f1].
                for (String code : codes) {
                    if (MarketUtils.isHkStock(code)) {
                        hkCodes.add(code);
                    } else if (MarketUtils.isUsStock(code)) {
                        usCodes.add(code);
                    } else {
                        fundCodes.add(code);
                    }
                }
                return mergePanels(hkCodes, usCodes, fundCodes, groupId);
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                List<PanelBean> panels = (List<PanelBean>) obj;
                cacheGroupPanels(panels);
            }

            public void cacheGroupPanels(List<PanelBean> panels) {
                String json = JsonUtils.toJson(StockGroupHelper.toSelfStockList(panels));
                UserPrefs.saveUserString(getGroupUrl(groupId), json);

            }
        });

    }

    /**
     * Builds one Observable emitting HK and US quote panels followed by fund panels. HK and US
     * codes share a single favorite-quotation request; fund panels come per group from TradeApi
     * when logged in, or from a comma-joined code list otherwise.
     */
    private Observable<List<PanelBean>> mergePanels(final List<String> hkCodes, final List<String> usCodes, final List<String> fundCodes, String groupId) {
        Observable<List<PanelBean>> emptyPanels = Observable.just(new ArrayList<PanelBean>());
        final List<String> codes = new ArrayList<>();
        codes.addAll(hkCodes);
        codes.addAll(usCodes);

        Observable<List<PanelBean>> fundPanel;

        Observable<List<PanelBean>> usPanel = QuotationApi.getInstance().getFavoriteQuotations(MarketType.HK, 9, codes);


        if (AccountHelper.isLoggedIn()) {
            fundPanel = TradeApi.getInstance().getSelfGroupFunds(groupId);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            // Joins with commas and no trailing separator: [a, b, c] becomes "a,b,c".
            for (Iterator<String> iterator = fundCodes.iterator(); iterator.hasNext(); ) {
                stringBuffer.append(iterator.next());
                if (iterator.hasNext()) {
                    stringBuffer.append(",");
                }
            }
            fundPanel = TradeApi.getInstance().getSelfGroupFundList(stringBuffer.toString());
        }

        // A side with no codes is replaced by an Observable of one empty list, so zip still
        // receives an item from that side and the request Observable is subscribed only when its
        // list is non-empty. zip waits for both sides, and an error on either fails the merged
        // result.
        return Observable.zip(ListUtils.isNotEmpty(codes) ? usPanel : emptyPanels, ListUtils.isNotEmpty(fundCodes) ? fundPanel : emptyPanels, new Func2<List<PanelBean>, List<PanelBean>, List<PanelBean>>() {
            @Override
            public List<PanelBean> call(List<PanelBean> quotationPanels, List<PanelBean> fundPanels) {
                // Drops quote entries without an asset id before merging; fund panels are added
                // unfiltered after them.
                dropEmptyPanels(quotationPanels);
                List<PanelBean> result = new ArrayList<>();
                result.addAll(quotationPanels);
                result.addAll(fundPanels);

                return result;
            }
        });
    }

    /**
     * 丢弃空数据
     */
    private void dropEmptyPanels(List<PanelBean> quotationPanels) {
        if (CollectionUtils.isNullOrEmpty(quotationPanels)) {
            return;
        }
        // Removing through the iterator avoids ConcurrentModificationException; the caller's list
        // is changed in place, losing null entries and those with a null or empty asset id.
        for (Iterator<PanelBean> iterator = quotationPanels.iterator(); iterator.hasNext(); ) {
            PanelBean next = iterator.next();
            if (next == null || TextUtils.isEmpty(next.getAssetId())) {
                iterator.remove();
            }
        }

    }

    /**
     * Same favorite-quotation call mergePanels uses for HK and US codes, subscribed on the main
     * thread.
     */
    @Override
    public Observable<List<PanelBean>> getPanelsByCodes(List<String> codes) {
        return QuotationApi.getInstance().getFavoriteQuotations(MarketType.HK, 9, codes).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uploads every locally stored asset id through TradeApi.addSelfStocks. It completes without
     * emitting when there is no local JSON, no stored LOGIN_FOLLOW_ALL_GROUP_ID user string, or an
     * empty parsed list; that group id is only checked and is not sent.
     */
    @Override
    public Observable syncLocalSelfStocks() {
        String localSelf = UserPrefs.getCommonString("NOT_LOGIN_FOLLOW_KEY");
        if (TextUtils.isEmpty(localSelf)) {
            return Observable.empty();
        }
        String groupId = UserPrefs.getUserString("LOGIN_FOLLOW_ALL_GROUP_ID");
        List<SelfStockBean> localStocks = JsonUtils.fromJson(localSelf, ArrayList.class, SelfStockBean.class);
        if (TextUtils.isEmpty(groupId) || CollectionUtils.isNullOrEmpty(localStocks)) {
            return Observable.empty();
        }
        StringBuilder stringBuilder = new StringBuilder("");

        for (SelfStockBean stock : localStocks) {
            stringBuilder.append(stock.getAssetId()).append(",");
        }
        String codeStr = stringBuilder.toString().endsWith(",") ? stringBuilder.toString().substring(0, stringBuilder.length() - 1) : stringBuilder.toString();

        ArrayList<String> codeList = new ArrayList<>();
        for (int i = 0; i < localStocks.size(); i++) {
            SelfStockBean stock = localStocks.get(i);
            codeList.add(stock.getAssetId());
        }
        return TradeApi.getInstance().addSelfStocks(codeList);

    }

    /**
     * Emits a group's cached panels without a network call: logged in, it reads the entry
     * getGroupPanels saved under getGroupUrl(groupId); logged out, the local follow list. It
     * applies the same -200/-300/-400 market filter and emits nothing when the string is empty or
     * no stock passes the filter.
     */
    @Override
    public Observable<List<PanelBean>> getLocalGroupPanels(final String groupId) {
        return Observable.just(AccountHelper.isLoggedIn() ? UserPrefs.getUserString(getGroupUrl(groupId)) : UserPrefs.getCommonString("NOT_LOGIN_FOLLOW_KEY")).subscribeOn(AndroidSchedulers.mainThread()).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        }).map(new Func1<String, List<SelfStockBean>>() {
            @Override
            public List<SelfStockBean> call(String s) {
                List<SelfStockBean> allStocks = JsonUtils.fromJson(s, ArrayList.class, SelfStockBean.class);
                List<SelfStockBean> groupStocks = new ArrayList<>();
                for (SelfStockBean stock : allStocks) {
                    if (TextUtils.equals(groupId, String.valueOf(-200)) && MarketType.fromSymbol(stock.getAssetId()) != MarketType.HK) {
                        continue;
                    } else if (TextUtils.equals(groupId, String.valueOf(-300)) && MarketType.fromSymbol(stock.getAssetId()) != MarketType.US) {
                        continue;
                    } else if (TextUtils.equals(groupId, String.valueOf(-400)) && MarketType.fromSymbol(stock.getAssetId()) != MarketType.FUND) {
                        continue;
                    }
                    groupStocks.add(stock);
                }
                return groupStocks;
            }
        }).filter(new Func1<List<SelfStockBean>, Boolean>() {
            @Override
            public Boolean call(List<SelfStockBean> stocks) {
                return !CollectionUtils.isNullOrEmpty(stocks);
            }

        }).map(new Func1<List<SelfStockBean>, List<PanelBean>>() {
            @Override
            public List<PanelBean> call(List<SelfStockBean> stocks) {
                return StockGroupHelper.toPanelList(stocks);
            }
        });
    }

    /**
     * Returns the signed URL used as this group's user-preference key, built by
     * StockGroupHelper.signParams from the API path, the current login session and the group id.
     * The first result per group id is kept in groupUrlCache, and later calls for that id return
     * it without re-signing, so getGroupPanels and getLocalGroupPanels use the same key.
     */
    public static String getGroupUrl(String groupId) {
        if (groupUrlCache.containsKey(groupId)) {
            return groupUrlCache.get(groupId);
        }
        Map<String, String> param = new HashMap<>();
        param.put("api_url", "account/stock/groupStocks");
        param.put("bs_session", AccountHelper.getLoginSession());
        param.put("group_id", groupId);
        String groupUrl = StockGroupHelper.signParams(param);
        groupUrlCache.put(groupId, groupUrl);
        return groupUrl;
    }


}
