/*
 * Row for a multi-type list adapter from the BaseRecyclerViewAdapterHelper library: getItemType
 * returns the stored type, which the adapter uses to pick a layout.
 */
package com.bs.trade.financial.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FinancialProductItem implements MultiItemEntity {

    /**
     * Sets only header and desc; baseInfo stays null until assigned.
     */
    public FinancialProductItem(String header, String desc) {
        this.header = header;
        this.desc = desc;
    }

    public FinancialProductBaseInfo baseInfo;
    public String header;
    public String desc;


    /**
     * Reads 0 until setItemType is called, so every row needs its type set before the adapter lays
     * it out.
     */
    private int mItemType;



    @Override
    public int getItemType() {
        return mItemType;

    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }
}
