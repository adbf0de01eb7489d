/*
 * Builds a dropdown popup that lists text items under an anchor view, marks one as selected and
 * reports taps by index. The Builder gathers the items, listeners, anchor, dp offsets and the
 * pointer's right margin, then build() runs the private constructor. That constructor inflates the
 * layout, adds one TextView per item and selects index 0. The caller then calls show(), which
 * drops the popup below the anchor. Tapping an item notifies the listener, recolors the rows and
 * dismisses, and every dismissal, by tap or outside touch, reaches the DismissCallback.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.R;
import com.qiniu.util.UIUtil;
import com.bs.trade.main.helper.ColorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易用的popwindow
 */

@SuppressWarnings("unchecked")
public class TradePopupWindow2 extends PopupWindow {

    private Context context;
    private View anchorView;
    private LinearLayout itemContainer;
    /**
     * Index last passed to selectItem; it starts at 0 and is never range-checked.
     */
    private int selectedIndex = 0;
    /**
     * Offsets are kept in dp and converted to pixels only when show() runs.
     */
    private int offsetX, offsetY;

    private TradePopupWindow2(Context context, int rightMargin, final List<String> items, final
    ItemSelectListener itemSelectListener, final DismissCallback dismissCallback, View
            anchorView, int offsetX, int offsetY) {
        this.context = context;
        this.anchorView = anchorView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_window_trade, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, with the focusable and outside-touchable flags
        // below, touches outside the popup and the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        // Forwards every dismissal to the optional callback; a null callback is skipped.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss2();
                }
            }
        });

        ImageView ivTangle = (ImageView) UIUtil.findViewById(view, R.id.iv_trangle);
        itemContainer = (LinearLayout) UIUtil.findViewById(view, R.id.llContainer);
        // 设置jiao'biao和该popWindow的关系
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivTangle
                .getLayoutParams();
        // rightMargin is given in dp and converted to pixels, setting how far the pointer image
        // sits from the popup's right edge.
        params.setMargins(0, 0, DensityUtils.dp2px(context, rightMargin), 0);
        // 初始化items
        if (CollectionUtils.isNullOrEmpty(items)) {
            // With null or no items the container stays empty and the initial selectItem(0) is
            // skipped.
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View itemView = inflater.inflate(R.layout.popup_window_trade_item, null);
            TextView tvItem = (TextView) itemView;
            tvItem.setText(items.get(i));
            // Copied into a final local so each click listener keeps its own row index.
            final int position = i;
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection and dismissal both happen only when a listener was supplied;
                    // without one a tap does nothing.
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(position);
                        // Order matters: the listener sees the new index first, then the rows are
                        // recolored, then the popup closes.
                        selectItem(position);
                        // 选完item，消失popup
                        dismiss();
                    }
                }
            });
            itemContainer.addView(tvItem);
        }

        // 选中第一个
        selectItem(0);
    }

    /**
     * Recolors every row: the row at index gets the primary text color and window background, all
     * others get the secondary text and content background. An index outside 0 to childCount-1
     * leaves every row unselected.
     */
    public void selectItem(int index) {
        this.selectedIndex = index;

        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            TextView itemView = (TextView) itemContainer.getChildAt(i);
            if (i == selectedIndex) {
                itemView.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
                itemView.setBackgroundResource(R.color.ui_bg_window);
            } else {
                itemView.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2));
                itemView.setBackgroundResource(R.color.ui_bg_content);
            }
        }
    }

    /**
     * Call after build(); shows the popup below anchorView, shifted by the dp offsets converted to
     * pixels.
     */
    public void show() {
        showAsDropDown(anchorView, DensityUtils.dp2px(context, offsetX), DensityUtils.dp2px(context,
                offsetY));
    }

    /**
     * Collects optional settings with defaults: margin and offsets 0, an empty item list and no
     * listeners. Passing null to setItems gives a popup with no rows.
     */
    public static class Builder {
        //  jiao'biao和右边沿的距离
        private int rightMargin = 0;
        private List<String> items = new ArrayList<>();
        private ItemSelectListener itemClickListener;
        private DismissCallback dismissListener;
        private Context context;
        private View anchorView;
        private int offsetX = 0, offsetY = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setItemClickListener(ItemSelectListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Builder setDismissListener(DismissCallback listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder setOffset(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public TradePopupWindow2 build() {
            TradePopupWindow2 popWindow = new TradePopupWindow2(context, rightMargin, items,
                    itemClickListener, dismissListener, anchorView, offsetX, offsetY);
            return popWindow;
        }
    }

    public interface ItemSelectListener {
        public void onItemSelected(int position);
    }

    public interface DismissCallback {
        public void onDismiss2();
    }
}
