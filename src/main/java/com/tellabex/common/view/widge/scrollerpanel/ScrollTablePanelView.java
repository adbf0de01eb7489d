/*
 * Table view with a fixed header row and a list of data rows. Each row is split into a fixed first
 * column and a horizontally scrolling part. init inflates the layout and registers the header
 * scroller with a ScrollSyncManager. When a provider is present, it also binds the header and
 * attaches a list adapter. Each new row view registers its scroller with the same manager, so the
 * header and all rows move together. Cell creation and binding are left to the ScrollPanelAdapter,
 * whose count includes the header.
 */
package com.tellabex.common.view.widge.scrollerpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tellabex.common.R;
import com.tellabex.common.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class ScrollTablePanelView extends FrameLayout {

    protected CustomListView listView;
    protected HorizontalScrolTablelView headerView;
    protected FrameLayout firstItemRoot;
    protected LinearLayout headerRoot;

    protected PanelListAdapter adapter;
    protected ScrollSyncManager scrollManager;
    protected ScrollPanelAdapter panelProvider;

    /**
     * Only this constructor sets the provider before init; the XML constructors leave the panel
     * empty until setPanelAdapter is called.
     */
    public ScrollTablePanelView(Context context, ScrollPanelAdapter provider) {
        super(context);

        panelProvider = provider;
        init();
    }

    public ScrollTablePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollTablePanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflated with attach set to true into this FrameLayout, so the lookups below find the
        // panel's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.scrollable_panel_view_layout, this, true);

        listView = (CustomListView) findViewById(R.id.content_list_view);
        firstItemRoot = (FrameLayout) findViewById(R.id.first_item_root);
        headerView = (HorizontalScrolTablelView) findViewById(R.id.header_horizontal_view);
        headerRoot = (LinearLayout) findViewById(R.id.header_view_root);
        scrollManager = new ScrollSyncManager();
        // The header is synced with the rows and starts as the anchor, so its scroll moves the
        // rows until a row is touched.
        scrollManager.addView(headerView);
        scrollManager.setAnchorView(headerView);

        if (panelProvider != null) {
            adapter = new PanelListAdapter(panelProvider);
            listView.setAdapter(adapter);
            bindHeader();
            bindHeaderCells();
        }
    }

    private void bindHeader() {

        if (panelProvider != null) {
            // The returned holder is discarded; only what createHolder does with firstItemRoot
            // remains.
            panelProvider.createHolder(firstItemRoot, panelProvider.getItemWidth(0, 0));
        }
    }

    private void bindHeaderCells() {

        if (panelProvider != null) {
            List<ScrollPanelAdapter.ViewHolder> holders = panelProvider.createHolders(headerRoot, panelProvider
                    .getItemWidth(0, 1));
            // Header cells are bound as type 0, position 0, starting at column 1.
            panelProvider.bindItems(holders, 0, 0, 1);
        }
    }

    /**
     * Reuses the existing list adapter by swapping its provider and refreshing it, or otherwise
     * creates and attaches a new one. The header is then rebuilt from the new provider.
     */
    public void setPanelAdapter(ScrollPanelAdapter provider) {

        if (adapter != null) {
            adapter.setPanel(provider);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new PanelListAdapter(provider);
            listView.setAdapter(adapter);
        }

        // Set before the header is rebuilt, which reads this field. getItemView also reads this
        // field rather than the adapter's own copy.
        panelProvider = provider;
        bindHeader();
        bindHeaderCells();
    }

    public void refresh() {

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row views are recycled through the ListView's convertView. A new view builds its holders and
     * joins scroll sync once; a reused view fetches them from its tag. Both are then rebound with
     * position + 1, because provider position 0 is the header.
     */
    public View getItemView(int position, View convertView, ViewGroup parent, int layoutId) {

        ItemHolder itemHolder = null;
        View v = convertView;
        if (v == null) {
            itemHolder = new ItemHolder();
            v = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);

            itemHolder.firstColumnRoot = (FrameLayout) v.findViewById(R.id.item_first_column_root);
            itemHolder.contentView = (HorizontalScrolTablelView) v.findViewById(R.id.content_horizontal_item_view);
            itemHolder.contentRoot = (LinearLayout) v.findViewById(R.id.content_view_root);

            itemHolder.firstColumnHolder = panelProvider
                    .createHolder(itemHolder.firstColumnRoot, panelProvider.getItemWidth(1, 0));
            itemHolder.contentHolders = panelProvider.createHolders(itemHolder.contentRoot, panelProvider.getItemWidth(
                    1, 1));

            // Registered only when the view is created, so each recycled row scroller is in the
            // manager once and may be moved to the current offset.
            if (scrollManager != null) {
                scrollManager.addSyncedView(itemHolder.contentView);
            }
            v.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) v.getTag();
        }

        panelProvider.bindItem(itemHolder.firstColumnHolder, 1, position + 1, 0);
        panelProvider.bindItems(itemHolder.contentHolders, 1, position + 1, 1);

        return v;
    }

    /**
     * Stored in the row view's tag, so the lookups and cell holders are built once and reused when
     * the row is recycled.
     */
    protected static class ItemHolder {

        public FrameLayout firstColumnRoot;
        public HorizontalScrolTablelView contentView;
        public LinearLayout contentRoot;

        ScrollPanelAdapter.ViewHolder firstColumnHolder;

        List<ScrollPanelAdapter.ViewHolder> contentHolders = new ArrayList<ScrollPanelAdapter.ViewHolder>();
    }

    private class PanelListAdapter extends BaseAdapter {

        private ScrollPanelAdapter panel;

        public PanelListAdapter(ScrollPanelAdapter provider) {
            panel = provider;
        }

        public void setPanel(ScrollPanelAdapter provider) {
            this.panel = provider;
        }

        @Override
        public int getCount() {
            // One less than the provider's count, because the header takes provider position 0.
            // Example: a count of 11 gives 10 list rows, positions 0 to 9, bound as provider rows
            // 1 to 10.
            return panel.getCount() - 1;
        }

        @Override
        public Object getItem(int position) {
            // There are no item objects; row data comes straight from the provider during binding.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Delegates to the outer view, so row creation uses the panel's scroll manager and
            // current provider.
            return ScrollTablePanelView.this.getItemView(position, convertView, parent, R.layout.scrollable_panel_item_view_layout);
        }
    }

    /**
     * Forwards to the inner CustomListView, guarded against a null listView.
     */
    public void setListViewIsScroll(boolean isScroll) {
        if (listView != null) {
            listView.setIsScroll(isScroll);
        }
    }

    public void setLisViewFocusable(boolean focusable) {
        if (listView != null) {
            listView.setFocusable(focusable);
        }
    }
}
