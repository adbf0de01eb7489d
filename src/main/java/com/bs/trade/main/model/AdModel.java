/*
 * Fetches the ads for one numbered screen position, plus recommended news, user hints and a
 * hint-read request, through two network facades. getAd02 sends a position code (one of the string
 * constants, e.g. "1000") to the Barite service. It runs the response through RxHelper's shared
 * transformer and then unwraps the ad list from the AdResult. The other three methods pass their
 * arguments straight to TradeApi and return its observables unchanged. The model keeps no state of
 * its own between calls.
 */
package com.bs.trade.main.model;

import com.bs.trade.api.TradeApi;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.bean.MinePageHintBean;
import com.bs.trade.main.bean.RecommendNewsListBean;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.model.bean.AdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AdModel extends BaseModel {

    /**
     * 稳贏理财主页的广告
     */
    public static final String POS_FINANCIAL_MAIN = "1000";
    /**
     * 理财首页详细说明
     */
    public static final String POS_FINANCIAL_MAIN_DESCRIPTION = "1009";
    /**
     * 常见问题
     */
    public static final String POS_FINANCIAL_MAIN_QUESTION = "1002";
    /**
     * 个人中心->首页
     */
    public static final String POS_FIST_PAGE = "1001";
    /**
     * 理财详细页面广告
     */
    public static final String POS_FINANCIAL_POSITION_DETAIL = "1001";
    /**
     * 稳赢理财第四个tab的文字说明
     */
    public static final String POS_FINANCIAL_POSITION_TEXT = "1003";
    /**
     * 个人中心tab
     */
    public static final String POS_MINE_PAGE = "1006";
    /**
     * 股票持仓tab的文字说明
     */
    public static final String POS_STOCK_POSITION_TEXT = "1004";
    /**
     * 稳赢保险的ViewPager广告
     */
    public static final String POS_INSURANCE  = "1005";
    /**
     * 个人中心tab弹框广告
     */
    public static final String POS_MAIN_DIALOG_AD = "1008";
    /**
     * 热门资讯页面
     */
    public static final String POS_INFORMATION = "1007";
    /**
     * 热门资讯-IPO研究页面
     */
    public static final String POS_INFORMATION_IPO = "1013";
    /**
     * etf列表
     */
    public static final String POS_ETF_LIST = "1010";
    /**
     * etf赚钱攻略
     */
    public static final String POS_ETF_INFO = "1011";

    /**
     * 启动页广告
     */
    public static final String POS_LAUNCHER_AD = "1012";

    /**
     * 获取广告
     *
     * @param position 广告位置，需要哪个广告，就在这里传哪个字段
     */
    public Observable<ArrayList<Ad>> getAd02(String position) {
        // RxHelper's transformer is applied through compose before map, so map receives an
        // AdResult. How error or failed responses are handled is decided inside that transformer.
        return BariteApi.getInstance()
                .getService()
                .fetchAdInfo(position)
                .compose(RxHelper.responseTransformer())
                .map(new Func1<AdResult, ArrayList<Ad>>() {
                    @Override
                    public ArrayList<Ad> call(AdResult adResult) {
                        // The list is handed on as-is, so a null adList reaches subscribers as a
                        // null value rather than an empty list.
                        return adResult.adList;
                    }
                });
    }

    /**
     * 获取推荐资讯列表数据
     * @param pageIndex 分页号
     * @param pageSize 数量
     */
    public Observable<RecommendNewsListBean> getRecommendNewsList(int pageIndex, int pageSize) {
        // pageIndex and pageSize are forwarded without range checks; paging rules are whatever
        // TradeApi applies.
        return TradeApi.getInstance().getRecommendNews(pageIndex, pageSize);
    }

    /**
     * 获取用户提示数据
     */
    public Observable<List<MinePageHintBean.ResultBean>> getUserHintData(String riskUserId){
        // riskUserId is forwarded unchanged, including null or empty values.
        return TradeApi.getInstance().getMinePageHints(riskUserId);
    }

    /**
     * 发送已读取用户提示信息请求（更改用户各类提示的状态）
     */
    public Observable<Object> readHintData(int userType) {
        // userType chooses which category of hint is marked as read. The result is typed Object,
        // so callers get no parsed payload back.
        return TradeApi.getInstance().markHintRead(userType);
    }
}
