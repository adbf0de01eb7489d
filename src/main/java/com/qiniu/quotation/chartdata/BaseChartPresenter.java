/*
 * Holds the data behind a main chart and a secondary chart and derives axis values from it. The
 * constructor gives the secondary set a filter that admits only entries whose isAddFive is "Y".
 * chartType picks the set that the index lookup and the percent scale read. buildScales turns a
 * price range into evenly spaced price labels and matching percent-change labels, and
 * buildPriceRange supplies the high and low of a set.
 */
package com.qiniu.quotation.chartdata;

import android.content.Context;

import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.main.bean.StockChartBean;
import com.bs.trade.main.bean.TimeSharingBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceStepHelper;
import com.qiniu.adf.basics.BaseConnectionListener;
import com.qiniu.quotation.utils.ReWriteTreeSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:基本图表的的数据层
 */

public class BaseChartPresenter extends BaseConnectionListener {

    StockChartBean<TimeSharingBean> primaryChart = null;                       // 主图数据
    StockChartBean<TimeSharingBean> secondaryChart = null;                     // 副图数据

    /**
     * Starts at -1. buildScales reads yesterday's close only for 1 (primary) and 2 (secondary), so
     * any other value, including 6, leaves its right scale empty. getDataAt returns null for
     * anything but 1, 2 and 6.
     */
    int chartType = -1;                                                        // 当前主副图类型

    public BaseChartPresenter(Context context) {
        super(context);
        primaryChart = new StockChartBean<>();
        secondaryChart = new StockChartBean<>();
        secondaryChart.getDataSet().setFilter(new ReWriteTreeSet.Filter<TimeSharingBean>() {

            @Override
            public boolean accept(TimeSharingBean obj) {
                // Calling equalsIgnoreCase on the literal keeps a null flag from throwing, and it
                // also accepts "y".
                return "Y".equalsIgnoreCase(obj.getIsAddFive());
            }
        });
    }


    /**
     * 根据市场产生表盘刻度，采用四舍五入的方式
     *
     * @param marketType
     * @param count
     * @param minPrice
     * @param maxPrice
     * @return
     */
    public Map<String, List<String>> buildScales(String stockCode, MarketType marketType, int count, String maxPrice, String minPrice) {

        maxPrice = PriceStepHelper.formatPriceByMarket(stockCode, marketType, maxPrice, true);
        minPrice = PriceStepHelper.formatPriceByMarket(stockCode, marketType, minPrice, false);

        // The formatted bounds must parse as plain BigDecimal text, or these constructors throw
        // NumberFormatException.
        BigDecimal maxP = new BigDecimal(maxPrice);
        BigDecimal minP = new BigDecimal(minPrice);

        //如果现价最大和最小的刻度差和min刻度一样，把max加一格展示
        // 如果maxP-minP=0，那就是刻度为1，否则是刻度为2
        BigDecimal range = BigDecimalUtils.subtract2(maxP, minP);
        //最小价格的刻度
        String stepStr = PriceStepHelper.getStepByMarket(stockCode, marketType, minP, false);
        BigDecimal step = new BigDecimal(stepStr);
        // A step times zero is zero, so this branch handles a flat range. compareTo ignores scale,
        // so "10.00" equals "10.0". Both bounds move one step outward, and the upper step is
        // looked up at maxP.
        if (range.compareTo(step.multiply(new BigDecimal(0))) == 0) {
            //0.range的档位为1。则在最大刻度+1刻度，最小刻度-1刻度
            stepStr = PriceStepHelper.getStepByMarket(stockCode, marketType, maxP, true);

            maxP = maxP.add(new BigDecimal(stepStr));
            minP = minP.subtract(step);
        } else if (range.compareTo(step.multiply(new BigDecimal(1))) == 0) {
            //1.range的档位为2。则在最大刻度+1刻度
            stepStr = PriceStepHelper.getStepByMarket(stockCode, marketType, maxP, true);
            // For a range of exactly one step, min stays and max becomes min plus two steps, each
            // step looked up at the price it starts from. If the step is 0.01 at both prices,
            // 10.00–10.01 becomes 10.00–10.02.
            BigDecimal raisedMin = minP.add(new BigDecimal(stepStr));

            //最大刻度=最小刻度+两个刻度，最小刻度不变
            stepStr = PriceStepHelper.getStepByMarket(stockCode, marketType, raisedMin, true);
            maxP = raisedMin.add(new BigDecimal(stepStr));
        }

        BigDecimal span = BigDecimalUtils.subtract2(maxP, minP);
        // The gap is rounded to 4 decimals over count - 1 intervals. With min 10.00, max 10.40 and
        // count 5, the gap is 0.1, giving 10.00, 10.10 … 10.40 before formatting. Each label is
        // min plus gap times i, so a rounded gap can leave the top label short: a span of 1 over 3
        // intervals tops out at min + 0.9999.
        BigDecimal div = BigDecimalUtils.divide2(span, new BigDecimal(count - 1), 4);
        List<String> leftScale = new ArrayList<>();
        List<String> rightScale = new ArrayList<>();

        BigDecimal prevClose = new BigDecimal(0);
        if (chartType == 1) {
            // new BigDecimal throws on a non-numeric close, whereas the float getters below fall
            // back to 0.
            prevClose = new BigDecimal(primaryChart.getYesterdayClose());
        } else if (chartType == 2) {
            prevClose = new BigDecimal(secondaryChart.getYesterdayClose());
        }

        for (int i = 0; i < count; i++) {
            BigDecimal mul = div.multiply(new BigDecimal(i));
            BigDecimal bigDecimal = mul.add(minP);
            if (marketType == MarketType.HK) {
                leftScale.add(NumberFormatter.formatThreeDecimals(bigDecimal.toString()));
            } else {
                leftScale.add(NumberFormatter.formatUsPrice(bigDecimal.toString()));
            }

            //1.如果prevClose是0，则返回空
            if (BigDecimalUtils.isGreaterThan(prevClose.toString(), "0")) {
                BigDecimal newNum = bigDecimal.subtract(prevClose);
                // The change from yesterday's close is rounded half up to 4 decimals before
                // scaling. A label of 10.10 against a close of 10.00 gives 0.0100, then "1.0000".
                newNum = newNum.divide(prevClose, 4, BigDecimal.ROUND_HALF_UP);
                newNum = newNum.multiply(new BigDecimal(100));
                rightScale.add(newNum.toString());
            }
        }
        Map<String, List<String>> ret = new HashMap<>();
        ret.put("leftscale", leftScale);
        ret.put("rightscale", rightScale);
        return ret;
    }


    /**
     * 根据index返回具体的一条数据
     *
     * @param index
     * @return
     */
    public TimeSharingBean getDataAt(int index) {
        // 分时图
        int count = 0;
        // Walks the sorted set in iteration order, so a lookup costs index steps. A negative index
        // or one past the end returns null.
        if ((chartType == 1 || chartType == 6)) {
            ReWriteTreeSet<TimeSharingBean> dataSet = primaryChart.getDataSet();
            for (TimeSharingBean timeSharingBean : dataSet) {
                if (count == index) {
                    return timeSharingBean;
                }
                count++;
            }

        } else if (chartType == 2) {
            ReWriteTreeSet<TimeSharingBean> dataSet = secondaryChart.getDataSet();

            for (TimeSharingBean timeSharingBean : dataSet) {
                if (count == index) {
                    return timeSharingBean;
                }
                count++;
            }

        }
        return null;
    }


    /**
     * 返回副图昨收价格
     *
     * @return
     */
    public float getSecondaryClosePrice() {
        float prevClose = 0;
        try {
            // Falls back to 0 after logging when the stored close does not parse as a float; the
            // primary getter does the same.
            prevClose = Float.parseFloat(secondaryChart.getYesterdayClose());
        } catch (NumberFormatException ex) {
            LogUtils.error(ex, ex.getMessage());
        }
        return prevClose;
    }

    /**
     * 返回主图昨收价
     *
     * @return
     */
    public float getPrimaryClosePrice() {
        float prevClose = 0;
        try {
            prevClose = Float.parseFloat(primaryChart.getYesterdayClose());
        } catch (NumberFormatException ex) {
            LogUtils.error(ex, ex.getMessage());
        }
        return prevClose;
    }


    /**
     * 统计数据中的最高价和最低价（忽略非正价格）
     */
    protected Map<String, String> buildPriceRange(StockChartBean<TimeSharingBean> stockChartBean) {

        // Both start at 0. max rises only on a higher price, so a set with no positive price
        // reports 0. min takes the first positive price and then any smaller positive one. Prices
        // 10.2, 0 and 9.8 give 10.2 and 9.8, and an empty set gives "0.0" for both.
        float maxPrice = 0;
        float minPrice = 0;

        ReWriteTreeSet<TimeSharingBean> sortedSet = stockChartBean.getDataSet();
        for (TimeSharingBean timeSharingBean : sortedSet) {
            String nowPriceStr = timeSharingBean.getNowPrice();
            float nowPrice = ObjectConverter.toFloat(nowPriceStr);
            if (nowPrice > maxPrice) {
                maxPrice = nowPrice;
            }
            if (nowPrice > 0) {
                if (minPrice == 0 || nowPrice < minPrice)
                    minPrice = nowPrice;
            }
        }
        Map<String, String> priceMap = new HashMap<>();
        priceMap.put("maxPrice", "" + maxPrice);
        priceMap.put("minPrice", "" + minPrice);
        return priceMap;
    }

    /**
     * This and the two hooks below have empty bodies in this class.
     */
    public void onDataUpdated() {

    }

    public void onPushReceived(int pushFlag22003, JSONObject jsonObject, long seqId) {

    }

    public void onDataCleared() {

    }
}
