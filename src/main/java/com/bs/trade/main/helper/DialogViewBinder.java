/*
 * Fills a shared dialog layout with a title and two labelled buttons and wires their click
 * handlers. Every view lookup is null-checked, so a layout that lacks any of the four ids still
 * gets whatever views it has bound.
 */
package com.bs.trade.main.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.trade.R;

/**
 * 处理对话框视图
 */

public class DialogViewBinder {

    /**
     * The secondary text and listener go on tvLeft, the primary ones on tvButton. A null listener
     * leaves any existing click handler on that button in place rather than clearing it.
     */
    public static void setupDialogButtons(View dialogView, String titlePrimary,
                                   String textSecondary, String textPrimary,
                                   View.OnClickListener secondaryBtnListener,
                                   View.OnClickListener primaryBtnListener) {
        TextView titleQuit = dialogView.findViewById(R.id.tvTitle);
        TextView btnCancel = dialogView.findViewById(R.id.tvLeft);
        TextView btnOk = dialogView.findViewById(R.id.tvButton);
        ImageView closeCross = dialogView.findViewById(R.id.ivLeft);
        // The left cross icon is hidden when present, and the primary button is forced visible
        // whatever its layout default.
        if (closeCross != null) {
            closeCross.setVisibility(View.GONE);
        }
        if (btnOk != null) {
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setText(textPrimary);
        }
        if (titleQuit != null) titleQuit.setText(titlePrimary);
        if(btnCancel != null) btnCancel.setText(textSecondary);
        if (secondaryBtnListener != null) {
            if (btnCancel != null) {
                btnCancel.setOnClickListener(secondaryBtnListener);
            }
        }
        if(primaryBtnListener != null) {
            if (btnOk != null) {
                btnOk.setOnClickListener(primaryBtnListener);
            }
        }
    }
}
