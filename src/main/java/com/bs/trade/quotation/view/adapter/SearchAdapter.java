/*
 * Shows search results with name, id and a market logo. When showFollowButton is set, each row
 * shows either a follow button or a followed label. Whether a row counts as followed comes from
 * followedIds, filled by setFollowedIds and addFollowedId. Tapping the button calls
 * OnAddFollowListener and switches that row to the label at once.
 */
package com.bs.trade.quotation.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.bean.SearchItem;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends LoadMoreBaseAdapter<SearchItem> {
    private OnAddFollowListener followListener;
    private int maxCount = -1;
    /**
     * Ids shown as already followed; duplicates are allowed and do not change the contains check.
     */
    private List<String> followedIds = new ArrayList<>();

    private boolean showFollowButton = false;

    public SearchAdapter(int maxCount, boolean showFollowButton, OnAddFollowListener followListener) {
        super(R.layout.item_quotation_search_content, new ArrayList<>());
        this.maxCount = maxCount;
        this.showFollowButton = showFollowButton;
        this.followListener = followListener;
    }

    public void setFollowedIds(List<String> followedIds) {
        // Replaces the contents with the given ids; neither setter rebinds rows, so shown rows
        // change only when they are bound again.
        this.followedIds.clear();
        this.followedIds.addAll(followedIds);
    }

    public void addFollowedId(String id) {
        this.followedIds.add(id);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchItem item) {
        String assetId = item.getId();
        String assetName = item.getName();
        holder.setText(R.id.tvAssetName, assetName)
                .setText(R.id.tvAssetId, item.getId());

        ImageView ivAddFollow = (ImageView) holder.getView(R.id.ivAddFollow);
        TextView tvFollowed = (TextView) holder.getView(R.id.tvFollowed);
        TextView tvAssetId = (TextView) holder.getView(R.id.tvAssetId);
        MarketType pType = MarketType.fromSymbol(assetId);
        // HK symbols get the HK logo and all others the US logo, the same rule as in
        // QuotationPanelAdapter.
        int drawable = pType == MarketType.HK ? R.drawable.ic_hk_logo : R.drawable.ic_us_logo;
        tvAssetId.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        if (showFollowButton) {
            holder.setText(R.id.tvFollowed, ResUtils.getString2(R.string.already_add_follow));
            if (followedIds.contains(item.getId())) {
                ivAddFollow.setVisibility(View.GONE);
                tvFollowed.setVisibility(View.VISIBLE);
            } else {
                // The click only swaps the views on this row and does not add the id to
                // followedIds, so after a rebind the row shows the button again unless
                // addFollowedId or setFollowedIds has recorded the id.
                ivAddFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followListener.onAddFollow(assetId, assetName);
                        ivAddFollow.setVisibility(View.GONE);
                        tvFollowed.setVisibility(View.VISIBLE);
                    }
                });
                ivAddFollow.setVisibility(View.VISIBLE);
                tvFollowed.setVisibility(View.GONE);
            }
        } else {
            // With the follow feature off, both the button and the label are hidden.
            ivAddFollow.setVisibility(View.GONE);
            tvFollowed.setVisibility(View.GONE);
        }
    }

    public interface OnAddFollowListener {
        void onAddFollow(String assetId, String assetName);
    }
}
