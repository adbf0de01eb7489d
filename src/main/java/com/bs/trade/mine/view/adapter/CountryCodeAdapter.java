/*
 * Shows a sectioned list in which header entries show a group name and ordinary entries show a
 * country and its code, both held as CountryCodeBean. convertHead and convert cast the library's
 * untyped items and hand them to the two bind methods.
 */
package com.bs.trade.mine.view.adapter;

import com.bs.trade.R;
import com.bs.trade.mine.model.bean.CountryCodeBean;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;

public class CountryCodeAdapter extends BaseSectionQuickAdapter {

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity section) {
        // The cast assumes every header section is a CountryCodeBean; any other type throws
        // ClassCastException.
        bindGroupHeader(helper, (CountryCodeBean) section);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCountryItem(helper, (CountryCodeBean) item);
    }

    public CountryCodeAdapter() {
        // The first layout is used for ordinary rows and the second for section headers; the list
        // starts empty.
        super(R.layout.item_international_code, R.layout.item_international_group, new ArrayList<CountryCodeBean>());
    }

    protected void bindGroupHeader(BaseViewHolder helper, CountryCodeBean item) {
        helper.setText(R.id.tv_group_name, item.header);
    }

    protected void bindCountryItem(BaseViewHolder helper, CountryCodeBean item) {
        helper.setText(R.id.tv_code_name, item.getCountry());
        helper.setText(R.id.tv_code, item.getCode());
    }
}
