/*
 * Requests the tip text for a screen position code, one of the constants below (e.g. "1" for the
 * Hong Kong market screen), and delivers the result on the Android main thread.
 */
package com.bs.trade.main.model;

import rx.schedulers.Schedulers;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.bean.TipBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class TipModel {

    //市场 港
    public static final String POSITION_MARKET_HK = "1";
    //市场 美 US
    public static final String POSITION_MARKET_US = "2";
    //行情自选
    public static final String POSITION_QUOTATION_SELF = "3";
    //个股查询详情 港
    public static final String POSITION_INDIVIDUAL_HK = "4";
    //个股查询详情 美
    public static final String POSITION_INDIVIDUAL_US = "5";
    //个股开户提示
    public static final String POSITION_INDIVIDUAL_OPEN_TIP = "9";
    //IPO
    public static final String POSITION_QUTATION_IPO = "6";
    //ETF 主页
    public static final String POSITION_ETF_MAIN = "7";
    //ETF 了解更多
    public static final String POSITION_ETF_LEARN_MORE = "8";


    public Observable<TipBean> getTipMessage(String position) {
        // observeOn only moves delivery of results to the main thread; the thread the request
        // itself runs on is whatever getTip sets up.
        return BariteApi.getInstance().getTip(position).observeOn(AndroidSchedulers.mainThread());
    }

}
