/*
 * Binds each news item's title and its timestamp, formatted as month-day and hour-minute.
 */
package com.bs.trade.quotation.view.adapter;

import com.tellabex.common.utils.DateUtils;
import com.bs.trade.R;
import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;

public class InformationAdapter extends LoadMoreBaseAdapter<InformationBean> {

    public InformationAdapter() {
        super(R.layout.item_simple_information, new ArrayList<InformationBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationBean item) {
        // The timestamp is wrapped in a Date, so it is read as milliseconds since the epoch; the
        // pattern keeps two spaces between date and time.
        String dateTime = DateUtils.formatDate(new Date(item.getTimestamp()), "MM-dd  HH:mm");
        helper.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvTime, dateTime);
    }

}
