/*
 * Lists an asset's currency fund entries in a dialog and reports the entry the user picks. The
 * caller stores the entries with setViewData and a listener with setOnItemSelectListener before
 * the dialog's data setup runs. initData then calls setShowInfo, which sets up the list once and
 * fills it. A tap hands the tapped entry to the listener and dismisses the dialog, whose window is
 * 85 percent of the screen width.
 */
package com.bs.trade.main.view.widget;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;
import com.bs.trade.financial.view.adapter.FundPayCurrencyAdapter;
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.trade.model.bean.AssetBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class DialogFundPublicPayCurrency extends UIBaseDialogFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Also acts as the set-up-once guard in setShowInfo: only while it is null are the adapter,
     * layout manager and divider created.
     */
    private FundPayCurrencyAdapter mAdapter;
    /**
     * Null until setViewData; while it is null, setShowInfo shows nothing.
     */
    private List<AssetBean.CurrencyFundInfosBean> mItemsBeans;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_fund_public_pay_currency;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 85 percent of the screen width, truncated: a screen 720 px wide gives
            // 612 px.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only stores the list. It is shown when initData runs, so call this before that.
     */
    public void setViewData(List<AssetBean.CurrencyFundInfosBean> item) {
        mItemsBeans = item;
    }

    @Override
    protected void initData() {
        super.initData();
        // Depends on setViewData having run already.
        setShowInfo();
    }

    private void setShowInfo() {
        if (mItemsBeans == null) return;

        // Failures while building or filling the list go to the crash reporter, so the dialog does
        // not crash.
        try {

            // Doing this setup once keeps a repeated call from adding a second divider decoration.
            if (mAdapter == null) {
                mAdapter = new FundPayCurrencyAdapter();
                recyclerView.setAdapter(mAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.addItemDecoration(new LinearDividerDecoration.Builder()
                        .setDividerColor(R.color.ui_divider_primary)
                        .setShowLastDivider(true)
                        .setStartInset(0.0F)
                        .build());
            }

            recyclerView.addOnItemTouchListener(new SimpleClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The cast holds because the adapter's data is the list of
                    // CurrencyFundInfosBean passed to setViewData.
                    AssetBean.CurrencyFundInfosBean bean = (AssetBean.CurrencyFundInfosBean) baseQuickAdapter.getItem(i);
                    if (null != mItemSelectListener) mItemSelectListener.onItemSelected(bean);

                    // The dialog closes after every tap, whether or not a listener is set.
                    dismiss();
                }

                @Override
                public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                }

                @Override
                public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                }
            });

            // Replaces the shown rows with the stored list. An empty list gives an empty dialog.
            mAdapter.setNewData(mItemsBeans);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Package-visible. It is read only at tap time.
     */
    ItemSelectListener mItemSelectListener;

    public void setOnItemSelectListener(ItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(AssetBean.CurrencyFundInfosBean item);
    }

}
