/*
 * Hosts a chart fragment for one candle. setViewData stores the stock, the tap event and the
 * market. initView picks the candle and puts the chart fragment into its container, and onStart
 * sizes the window. The data has to be set before the view is built, because initView reads it
 * only once.
 */
package com.bs.trade.main.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;
import com.bs.trade.main.bean.StockBaseBean;
import com.bs.trade.main.constant.MarketType;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;
import com.qiniu.quotation.fragments.BaseStockChartModuleForFenShiWindowFragment;
import com.qiniu.quotation.model.FenShiEvent;

/**
 * Pops up the one-day time-sharing chart of the K-line candle the user tapped.
 */
public class DialogFenShiWindow extends UIBaseDialogFragment {
    private StockBaseBean mStockBaseBean;
    private FenShiEvent mEvent;
    private MarketType mMarketType;

    /**
     * Must be called before the dialog is shown; the event's count is the tapped candle's index.
     */
    public void setViewData(StockBaseBean stockBaseBean, FenShiEvent event, MarketType marketType) {
        mStockBaseBean = stockBaseBean;
        mEvent = event;
        mMarketType = marketType;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_fen_shi_window;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Returns early when the index is outside the list, for example 5 items with a count of 5.
        // The close button is wired before this check, so an empty dialog can still be dismissed.
        if (mEvent == null || mEvent.getItems() == null || mEvent.getCount() < 0 || mEvent.getCount() >= mEvent.getItems().size()) {
            return;
        }
        CandleChartDrawer.Candle candle = mEvent.getItems().get(mEvent.getCount());
        // The candle's timestamp goes to the fragment as a string. commitAllowingStateLoss does
        // not throw if the host's state has already been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_fen_shi,
                BaseStockChartModuleForFenShiWindowFragment.newInstance(mMarketType, mStockBaseBean, false, true,
                        String.valueOf(candle.getTimestamp()))).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The width is 95% of mWidth, truncated: 1080 gives 1026. The height follows the
            // content. This is done in onStart because the dialog window exists by then.
            dialog.getWindow().setLayout((int) (mWidth * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
