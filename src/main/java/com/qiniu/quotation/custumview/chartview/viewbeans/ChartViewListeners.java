package com.qiniu.quotation.custumview.chartview.viewbeans;

import java.util.List;

/**
 * 图表交互回调
 */
public class ChartViewListeners {

    /**
     * 十字线回调
     */
    public interface CrossLineListener {
        /**
         * 十字线移动
         *
         * @param index  十字线在当前屏上的点序号
         * @param offset 当前屏第一个点在数据中的位置，index + offset 为数据下标
         */
        void onCrossLineMove(int index, int offset);

        /** 十字线消失 */
        void onCrossLineDismiss();

        /** 显示某一天的分时 */
        void showFenShi(List<CandleChartDrawer.Candle> candles, int index);
    }
}
