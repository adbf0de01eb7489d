/*
 * Binds recommended news entries into a load-more list. Each row shows the entry's title, its time
 * and a cover image that is fetched through the shared image loader.
 */
package com.bs.trade.ipo.view.adapter;

import android.widget.ImageView;

import com.tellabex.common.utils.imageloader.ImageLoaderManager;
import com.bs.trade.R;
import com.bs.trade.main.bean.RecommendNewsListBean;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class ImportantNewsAdapter extends LoadMoreBaseAdapter<RecommendNewsListBean.DataBean> {

    public ImportantNewsAdapter() {
        // The list starts empty, so rows appear only after data is supplied to the adapter later.
        super(R.layout.ipo_item_important_news, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendNewsListBean.DataBean item) {
        helper.setText(R.id.tv_news_title, item.getTitle());
        helper.setText(R.id.tv_news_time, item.getNewsTime());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_news_pic);
        // The square placeholder drawable is passed along with the cover URL for display in place
        // of the image.
        ImageLoaderManager.INSTANCE.loadWithContext(item.getCoverUrl(), R.drawable.ic_square_place_holder, imageView);
    }
}
