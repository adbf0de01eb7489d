/*
 * Shows a fund position's dividend-type items in a list dialog and reports which item the user
 * taps. The caller stores the list with setViewData and a listener with setOnItemSelectListener
 * before the dialog's data setup runs. initData then calls setShowInfo, which builds the list
 * views and fills them. A tap passes the tapped item to the listener and dismisses the dialog.
 * onStart sizes the window to 85 percent of the screen width.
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
import com.bs.trade.financial.model.bean.FundPublicPositionDetail;
import com.bs.trade.financial.view.adapter.FundDividendTypeAdapter;
import com.bs.trade.main.LinearDividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class DialogFundPublicDividendType extends UIBaseDialogFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set together with the RecyclerView's adapter in setShowInfo, so it stays null until
     * setShowInfo has run with data.
     */
    private FundDividendTypeAdapter mAdapter;
    /**
     * Null until setViewData is called; while it is null, setShowInfo returns without building
     * anything.
     */
    private List<FundPublicPositionDetail.ItemsBean> mItemsBeans;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_fund_public_dividend_type;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // getDialog is null when the fragment is not shown as a dialog, and then no sizing
        // happens.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is the screen width times 0.85, truncated to an int: a screen 1080 px wide
            // gives 918 px. The height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only stores the list. It reaches the screen when initData runs, so it must be called before
     * that point.
     */
    public void setViewData(List<FundPublicPositionDetail.ItemsBean> item) {
        mItemsBeans = item;
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows nothing unless setViewData was called first.
        setShowInfo();
    }

    private void setShowInfo() {
        if (mItemsBeans == null) return;

        // Any exception while building or filling the list goes to the crash reporter, and the
        // dialog stays open.
        try {

            // Adapter, layout manager and divider are created once per view, so a repeated call does
            // not stack another divider decoration.
            if (recyclerView.getAdapter() == null) {
                mAdapter = new FundDividendTypeAdapter();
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
                    // Position i indexes the adapter's current data, which is the list passed to
                    // setViewData.
                    FundPublicPositionDetail.ItemsBean bean = (FundPublicPositionDetail.ItemsBean) baseQuickAdapter.getItem(i);
                    // With no listener set, a tap only closes the dialog.
                    if (null != mItemSelectListener) mItemSelectListener.onItemSelected(bean);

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

            // Replaces the adapter's data with the stored list. An empty list leaves the dialog
            // with no rows.
            mAdapter.setNewData(mItemsBeans);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Package-visible. It is read only when an item is tapped, so it can be set at any time before
     * the first tap.
     */
    ItemSelectListener mItemSelectListener;

    public void setOnItemSelectListener(ItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(FundPublicPositionDetail.ItemsBean resItemBean);
    }

}
