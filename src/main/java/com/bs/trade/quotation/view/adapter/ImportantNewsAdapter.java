/*
 * Each row shows the title, a time formatted from the item's timestamp, and a logo only when the
 * logo URL is non-null and non-empty.
 */
package com.bs.trade.quotation.view.adapter;

import android.widget.ImageView;

import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.imageloader.ImageLoaderManager;
import com.bs.trade.R;
import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;

/**
 * 要闻：标题、时间，有图时显示缩略图
 */
public class ImportantNewsAdapter extends LoadMoreBaseAdapter<InformationBean> {

    public ImportantNewsAdapter() {
        super(R.layout.quotes_item_important_news, new ArrayList<InformationBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationBean item) {
        helper.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvTime, DateUtils.formatDate(new Date(item.getTimestamp()), "MM-dd  HH:mm"))
                .setGone(R.id.ivLogo, item.getLogoUrl() != null && !item.getLogoUrl().isEmpty());
        if (item.getLogoUrl() != null && !item.getLogoUrl().isEmpty()) {
            ImageLoaderManager.INSTANCE.loadWithContext(item.getLogoUrl(), R.drawable.ysf_image_placeholder_loading, (ImageView) helper.getView(R.id.ivLogo));
        }
    }
}
