/*
 * Lists information items, each showing its title and its timestamp formatted as a date and
 * minute.
 */
package com.bs.trade.mine.view.adapter;

import android.content.Context;

import com.tellabex.common.utils.DateUtils;
import com.bs.trade.R;
import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;

public class SelfInformationAdapter extends LoadMoreBaseAdapter<InformationBean> {

    public SelfInformationAdapter(Context context) {
        super(R.layout.item_self_information, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationBean item) {
        // The timestamp is read as milliseconds since the epoch, so 0 shows the epoch start in the
        // device time zone.
        helper.setText(R.id.tvNewsTitle, item.getTitle())
                .setText(R.id.tvNewsDate, DateUtils.format(new Date(item.getTimestamp()), "yyyy-MM-dd HH:mm"));
    }
}
