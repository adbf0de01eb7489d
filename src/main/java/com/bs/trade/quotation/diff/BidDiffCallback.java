/*
 * Tells DiffUtil how two snapshots of bid rows differ, so an adapter redraws only rows whose
 * price, quantity, change or sign text changed.
 */
package com.bs.trade.quotation.diff;

import android.support.v7.util.DiffUtil;

import com.tellabex.common.utils.StringUtils;
import com.bs.trade.main.bean.BidBean;

import java.util.ArrayList;
import java.util.List;

public class BidDiffCallback extends DiffUtil.Callback {
    private List<BidBean> oldList = new ArrayList<>();
    private List<BidBean> newList = new ArrayList<>();

    /**
     * The lists are kept by reference, so neither may be changed while the diff is computed.
     */
    public BidDiffCallback(List<BidBean> oldList, List<BidBean> newList) {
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
     * Returning true for every pair makes rows match by position, leaving content checks to decide
     * which rows are redrawn.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        BidBean oldItem = oldList.get(oldItemPosition);
        BidBean newItem = newList.get(newItemPosition);
        // A row is reported unchanged only when bid, quantity, change and sign all compare equal.
        return isSameValue(newItem.getBid(), oldItem.getBid())
                && isSameValue(newItem.getBidQty(), oldItem.getBidQty())
                && isSameValue(newItem.getChange(), oldItem.getChange())
                && isSameValue(newItem.getSign(), oldItem.getSign());
    }

    private boolean isSameValue(String oldValue, String newValue) {
        return StringUtils.toNonNullString(oldValue).equals(StringUtils.toNonNullString(newValue));
    }
}
