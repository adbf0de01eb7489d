/*
 * Shows a list of profit-range choices in a focusable popup placed above an anchor view, and
 * reports the tapped row's position to a listener. Each show call first closes any popup still
 * open, then rebuilds the list and the window. The popup's height depends on the isMM flag.
 * Tapping a row closes the popup before the listener is called.
 */
package com.bs.trade.financial.view.widget;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.tellabex.common.utils.ViewUtils;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.ProfitRangePopupBean;
import com.bs.trade.financial.view.adapter.ProfitRangeAdapter;
import com.bs.trade.main.LinearDividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class ProfitRangePopup {

    /**
     * The current window; null before the first show and after a showing window has been
     * dismissed.
     */
    private PopupWindow popupWindow;
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Returns without showing anything when the activity or the list is null or the list is empty.
     * The anchor view is dereferenced, so it must not be null, and it must be on screen for its
     * location to be meaningful.
     */
    public void show(Activity activity, View anchorView, List<ProfitRangePopupBean> dataList, boolean isMM) {
        if (activity == null || dataList == null || dataList.isEmpty()) {
            return;
        }
        // Closes a popup left open by an earlier call, so two are never stacked.
        dismiss();
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_profit_range_select, null);
        RecyclerView recyclerView = ViewUtils.findView(popupView, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ProfitRangeAdapter adapter = new ProfitRangeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.replaceData(dataList);
        recyclerView.addItemDecoration(
                new LinearDividerDecoration.Builder()
                        .setDividerColor(R.color.common_divide_line)
                        .setShowLastDivider(true)
                        .setStartInset(10)
                        .setEndInset(10)
                        .setDividerSize(0.2f)
                        .build());
        // Position is the adapter position of the tapped row, passed straight to the listener.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing first means the listener runs with the popup already closed.
                dismiss();

                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(position);
                }
            }
        });


        int popupWidth = activity.getResources().getDimensionPixelOffset(R.dimen.profit_range_popup_width);
        int popupHeight;
        if (isMM) {
            popupHeight = activity.getResources().getDimensionPixelOffset(R.dimen.profit_range_popup_money_height);
        } else {
            popupHeight = activity.getResources().getDimensionPixelOffset(R.dimen.profit_range_popup_height);
        }
        // Focusable because the last argument is true, so it takes input; with outside touches
        // enabled it closes when the user taps elsewhere.
        popupWindow = new PopupWindow(popupView, popupWidth, popupHeight, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[]{0, 0};
        // Screen coordinates are needed because showAtLocation with NO_GRAVITY measures its x and
        // y from the screen's top-left.
        anchorView.getLocationOnScreen(location);

        if (isMM) {
            // Shifts the popup left by 80 px (40 px in the other case) and lifts it by its own
            // height so its bottom meets the anchor's top. An anchor at (300, 900) with a 400-px
            // popup in the isMM case places it at (220, 500).
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - 80, location[1] - popupWindow.getHeight());
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - 40, location[1] - popupWindow.getHeight());
        }
    }

    /**
     * Only a window that is still showing is closed and forgotten. If dismiss throws, the error is
     * printed and swallowed and the reference is kept.
     */
    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
                popupWindow = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
