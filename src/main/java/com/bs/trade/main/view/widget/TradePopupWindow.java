/*
 * Drop-down list of text options with a triangle pointer, created only through its Builder. The
 * constructor offsets the triangle, inflates one row per item, and wires each row to report its
 * index, mark itself selected and dismiss. selectedIndex is the shared state that updateSelection
 * paints. showAtAnchor shows the popup under the anchor, converting the dp offsets to pixels.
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

public class TradePopupWindow extends PopupWindow {

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public interface PopupDismissCallback {
        void onDismissed();
    }

    private Context context;
    private int xOffset;
    private int yOffset;
    /**
     * Index of the highlighted row; 0 by default, so the first row is highlighted unless the
     * builder sets another.
     */
    private int selectedIndex = 0;

    private View anchorView;

    private LinearLayout itemContainer;

    /**
     * Private so that instances come only from Builder.build; the anchor and offsets are stored
     * only for showAtAnchor.
     */
    private TradePopupWindow(final Context context, int arrowOffset, List<String> items,
                             final ItemSelectListener itemSelectedListener, final
                             PopupDismissCallback dismissListener, View anchorView, int
                                     xOffset, int yOffset, int selectedIndex) {
        this.context = context;
        this.anchorView = anchorView;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.selectedIndex = selectedIndex;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_window_trade, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background with outside-touchable lets a touch outside dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }
            }
        });

        ImageView arrowView = (ImageView) UIUtil.findViewById(contentView, R.id
                .iv_trangle);
        itemContainer = (LinearLayout) UIUtil.findViewById(contentView, R.id.llContainer);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrowView
                .getLayoutParams();
        // arrowOffset is in dp and becomes the triangle's right margin in pixels.
        params.setMargins(0, 0, DensityUtils.dpToPx(this.context, arrowOffset), 0);

        // With no items the popup has no rows and no selection is painted; the triangle margin
        // above is still applied.
        if (CollectionUtils.isNullOrEmpty(items)) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            TextView itemView = (TextView) inflater.inflate(R.layout.popup_window_trade_item, null);
            itemView.setText(items.get(i));
            // Copied into a final local so each click handler keeps its own row index.
            final int index = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection, repainting and dismissal all sit inside this check, so without a
                    // listener a tap does nothing and the popup stays open.
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(index);
                        setSelectedIndex(index);
                        updateSelection();
                        dismiss();
                    }
                }
            });
            itemContainer.addView(itemView);
        }
        // Paints the initial selection once all rows exist.
        updateSelection();
    }

    /**
     * Only stores the index; updateSelection must be called to repaint.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Repaints every row: the selected one gets ui_primary text on ui_bg_window, the rest
     * ui_text_2 on ui_bg_content. An index outside the rows, such as -1, leaves none highlighted.
     * Each child is cast to TextView, so the container must hold only the rows added by the
     * constructor.
     */
    public void updateSelection() {
        for (int index = 0; index < itemContainer.getChildCount(); index++) {
            TextView itemView = (TextView) itemContainer.getChildAt(index);
            if (index == selectedIndex) {
                itemView.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
                itemView.setBackgroundResource(R.color.ui_bg_window);
            } else {
                itemView.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2));
                itemView.setBackgroundResource(R.color.ui_bg_content);
            }
        }
    }

    /**
     * Collects settings with defaults (empty item list, zero offsets and arrow offset, first item
     * selected) and hands them all to the private constructor in build.
     */
    public static class Builder {
        private Context context;
        /**
         * 设置三角形相对于父布局的位置
         */
        private int arrowOffset = 0;

        private List<String> items = new ArrayList<>();

        private PopupDismissCallback dismissListener;
        private ItemSelectListener itemSelectedListener;

        private View anchorView;

        private int xOffset = 0;
        private int yOffset = 0;

        private int selectedIndex = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Builder setArrowOffset(int arrowOffset) {
            this.arrowOffset = arrowOffset;
            return this;
        }

        /**
         * The list is kept by reference and read when build runs.
         */
        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setItemSelectedListener(ItemSelectListener listener) {
            this.itemSelectedListener = listener;
            return this;
        }

        public Builder setDismissListener(PopupDismissCallback listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /**
         * Both offsets are in dp; showAtAnchor converts them.
         */
        public Builder setOffset(int xOffset, int yOffset) {
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            return this;
        }

        public TradePopupWindow build() {
            return new TradePopupWindow(context, arrowOffset, items, itemSelectedListener,
                    dismissListener, anchorView, xOffset, yOffset, selectedIndex);
        }
    }

    /**
     * The anchor set on the builder must be non-null when this runs; offsets are turned into
     * pixels with DensityUtils.dpToPx at show time.
     */
    public void showAtAnchor() {
        showAsDropDown(anchorView, DensityUtils.dpToPx(context, xOffset), DensityUtils.dpToPx
                (context, yOffset));
    }
}
