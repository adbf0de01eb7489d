/*
 * Tells DiffUtil how two snapshots of paired quote rows differ, so an adapter redraws only rows
 * whose text or value changed.
 */
package com.bs.trade.quotation.diff;

import android.support.v7.util.DiffUtil;

import com.tellabex.common.utils.StringUtils;
import com.bs.trade.quotation.view.adapter.QuoteRow;

import java.util.ArrayList;
import java.util.List;

public class ViewItemPairDiffCallback extends DiffUtil.Callback {
    private List<QuoteRow> oldList = new ArrayList<>();
    private List<QuoteRow> newList = new ArrayList<>();

    /**
     * The lists are kept by reference, so they must stay unchanged until the diff is calculated.
     */
    public ViewItemPairDiffCallback(List<QuoteRow> oldList, List<QuoteRow> newList) {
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
     * Every pair of positions counts as the same item, so matching is by position and content
     * checks pick the rows to redraw.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        QuoteRow oldItem = oldList.get(oldItemPosition);
        QuoteRow newItem = newList.get(newItemPosition);
        // Both text and value must match for a row to be left alone; any difference reports a
        // change at that position.
        return isSameValue(newItem.getText(), oldItem.getText())
                && isSameValue(newItem.getValue(), oldItem.getValue());
    }

    private boolean isSameValue(String oldValue, String newValue) {
        return StringUtils.toNonNullString(oldValue).equals(StringUtils.toNonNullString(newValue));
    }
}
