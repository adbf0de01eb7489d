/*
 * Tells DiffUtil how two snapshots of ask rows differ, so an adapter redraws only rows whose
 * price, quantity, change or sign text changed.
 */
package com.bs.trade.quotation.diff;

import android.support.v7.util.DiffUtil;

import com.tellabex.common.utils.StringUtils;
import com.bs.trade.main.bean.AskBean;

import java.util.ArrayList;
import java.util.List;

public class AskDiffCallback extends DiffUtil.Callback {
    private List<AskBean> oldList = new ArrayList<>();
    private List<AskBean> newList = new ArrayList<>();

    /**
     * The lists are held by reference, not copied, so they must stay unchanged while DiffUtil
     * runs.
     */
    public AskDiffCallback(List<AskBean> oldList, List<AskBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    /**
     * Every old row counts as the same item as every new row, so rows pair by position and only
     * areContentsTheSame decides what is redrawn.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        AskBean oldItem = oldList.get(oldItemPosition);
        AskBean newItem = newList.get(newItemPosition);
        // All four fields must match for a row to stay untouched; any difference reports a change
        // at that position.
        return isSameValue(newItem.getAsk(), oldItem.getAsk())
                && isSameValue(newItem.getAskQty(), oldItem.getAskQty())
                && isSameValue(newItem.getChange(), oldItem.getChange())
                && isSameValue(newItem.getSign(), oldItem.getSign());
    }

    private boolean isSameValue(String oldValue, String newValue) {
        return StringUtils.toNonNullString(oldValue).equals(StringUtils.toNonNullString(newValue));
    }
}
