/*
 * Robolectric tests of StockBigChartActivity, reached the way a user reaches it: the stock detail
 * page is opened through StockChartTest.open, its ivBig button is clicked, and the recorded Intent
 * starts the full-screen activity. Each test waits until the switcher shows child 1 and the main
 * panel holds a price line. It then clicks period or indicator buttons and polls the chart's
 * elements with StockChartTest.data and await.
 */
package com.bs.trade.quotation.chart;

import static com.bs.trade.quotation.chart.StockChartTest.await;
import static com.bs.trade.quotation.chart.StockChartTest.data;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bs.trade.R;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.qiniu.quotation.activitys.StockBigChartActivity;
import com.qiniu.quotation.custumview.chartview.viewbeans.BaseChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer.Candle;
import com.qiniu.quotation.custumview.chartview.viewbeans.LineChartView;
import com.qiniu.quotation.custumview.chartview.views.ChartViewImp;
import com.qiniu.quotation.custumview.chartview.views.SimpleQuotationChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** C9 full-screen chart opened from the detail page's chart, K-line indicators switched below it. */
@RunWith(RobolectricTestRunner.class)
public class StockBigChartTest {

    @Test
    public void fullScreenChartOpensWithDataAndSwitchesIndicators() throws Exception {
        IndividualDetailActivity detail = StockChartTest.open("00700.HK", "腾讯控股", MarketType.HK);
        detail.findViewById(R.id.ivBig).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Building the activity from the recorded Intent passes it the same extras the detail page
        // put in.
        StockBigChartActivity a = Robolectric.buildActivity(StockBigChartActivity.class, intent).setup().get();
        SimpleQuotationChartView chart = a.findViewById(R.id.stock_big_charview);
        ViewSwitcher switcher = a.findViewById(R.id.stock_big_chartview_switcher);
        // Both the switcher showing child 1 and a price line in the main panel are required, as
        // the line is read right after.
        await(() -> switcher.getDisplayedChild() == 1 && data(chart, LineChartView.class) != null);
        List<?> prices = data(chart, LineChartView.class);
        // The last point is the latest price, held as a string with three decimals.
        assertEquals("380.200", prices.get(prices.size() - 1));

        a.findViewById(R.id.stock_big_chart_day_k).performClick();
        // More than one candle is required before the indicator buttons are tried.
        await(() -> data(chart, CandleChartDrawer.class) != null && data(chart, CandleChartDrawer.class).size() > 1);
        // Child 1 of the chart is the indicator panel; its child 2 is the text view whose text
        // starts with the chosen indicator's label.
        TextView info = (TextView) ((ViewGroup) chart.getChildAt(1)).getChildAt(2);
        int[] buttons = {R.id.stock_big_chart_kdj, R.id.stock_big_chart_macd, R.id.stock_big_chart_rsi, R.id.stock_big_chart_boll};
        // Each label starts with a space and belongs to the button at the same index; for example
        // the MACD button is expected to give text starting with " DIFF:".
        String[] labels = {" K:", " DIFF:", " RSI6:", " UPPER:"};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            // The label is copied to an effectively final local so the lambda can capture it,
            // which the loop index cannot be.
            String label = labels[i];
            await(() -> info.getText().toString().startsWith(label));
        }
    }

    /** A long press and a move over the intraday chart show the touched minute's price in the title row. */
    @Test
    public void crossLineOnTheIntradayChartShowsThePointsPrice() throws Exception {
        StockBigChartActivity a = openTencentIntraday();
        SimpleQuotationChartView chart = a.findViewById(R.id.stock_big_charview);
        View main = chart.getChildAt(0);
        // Drawing into an off-screen bitmap runs the view's drawing code once, before any touch
        // arrives.
        main.draw(new Canvas(Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888))); // as the screen draws it
        long t = SystemClock.uptimeMillis();
        // Two pixels in from the right edge and halfway down is where the test expects the latest
        // minute, whose price 380.200 is asserted below.
        float x = main.getWidth() - 2, y = main.getHeight() / 2f;
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the long press
        // The move carries event time t + 300, matching the 300 ms the main looper's clock was
        // advanced while the finger stayed down.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, y, 0));
        TextView price = a.findViewById(R.id.stock_big_chart_title_timesharing_price);
        assertEquals("380.200", price.getText().toString());
    }

    /** On a minute K-line the KDJ indicator is asked for that period, so it has a value for every candle. */
    @Test
    public void minuteKLineIndicatorCoversEveryCandle() throws Exception {
        StockBigChartActivity a = openTencentIntraday();
        SimpleQuotationChartView chart = a.findViewById(R.id.stock_big_charview);
        a.findViewById(R.id.stock_big_chart_choose_k).performClick();
        await(() -> {
            List<?> k = data(chart, CandleChartDrawer.class);
            // Consecutive candles 60 000 ms apart show that the one-minute period has loaded.
            return k != null && k.size() > 1 && ((Candle) k.get(1)).getTimestamp() - ((Candle) k.get(0)).getTimestamp() == 60_000L;
        });
        a.findViewById(R.id.stock_big_chart_kdj).performClick();
        // Child 0 of the indicator panel is its chart view, whose line elements hold the indicator
        // values.
        ChartViewImp sub = (ChartViewImp) ((ViewGroup) chart.getChildAt(1)).getChildAt(0);
        // The candle count is read once, after the minute candles are in, and the visible
        // indicator line must reach the same count.
        int candles = data(chart, CandleChartDrawer.class).size();
        await(() -> {
            for (BaseChartView e : sub.getChildren()) {
                // Only the first visible line is compared; its size decides the result of each
                // poll.
                if (e instanceof LineChartView && e.isShow()) return ((LineChartView) e).getDataList().size() == candles;
            }
            return false;
        });
    }

    /** Opens 00700's full-screen chart from its stock page and waits for the intraday line. */
    private static StockBigChartActivity openTencentIntraday() throws Exception {
        // Same opening steps as the first test, shared by the touch and minute K-line tests.
        IndividualDetailActivity detail = StockChartTest.open("00700.HK", "腾讯控股", MarketType.HK);
        detail.findViewById(R.id.ivBig).performClick();
        StockBigChartActivity a = Robolectric.buildActivity(StockBigChartActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        SimpleQuotationChartView chart = a.findViewById(R.id.stock_big_charview);
        ViewSwitcher switcher = a.findViewById(R.id.stock_big_chartview_switcher);
        await(() -> switcher.getDisplayedChild() == 1 && data(chart, LineChartView.class) != null);
        return a;
    }
}
