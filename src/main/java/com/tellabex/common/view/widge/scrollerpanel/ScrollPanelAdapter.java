/*
 * Callback contract the table panel uses to create and fill its cells. In the panel's calls, type
 * 0 is the header and type 1 a data row. subType 0 is the fixed first column and subType 1 the
 * scrolling cells. Position 0 is the header row.
 */
package com.tellabex.common.view.widge.scrollerpanel;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ScrollPanelAdapter {

    public abstract int getCount();

    /**
     * Returns 0 unless overridden; the panel passes this width on to createHolder or
     * createHolders.
     */
    public int getItemWidth( int type, int subType ) {
        return 0;
    }

    public abstract ViewHolder createHolder(ViewGroup parent, int width );

    public abstract void bindItem(ViewHolder holder, int type, int position, int subType );
    
    public abstract void bindItems(List<ViewHolder> holders, int type, int position, int start);
    
    public abstract List<ViewHolder> createHolders(ViewGroup parent, int itemWidth );

    public static class ViewHolder {
        @NonNull
        public final View itemView;
        
        public ViewHolder(View itemView) {
            // Null is rejected up front, so itemView keeps its non-null annotation true.
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }
}
