package com.tellabex.common.listener;

import android.view.View;

/**
 * <p> 条目的点击事件监听.
 * </p>
 */
public interface ItemClickListener {
    /**
     * 条目点击事件
     *
     * @param view     被点击的view
     * @param position 被点击的item索引
     */
    void onItemClick(View view, int position);
}
