/*
 * Lists statements in item_statement, one title per row.
 */
package com.bs.trade.mine.view.adapter;

import android.content.Context;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.mine.helper.StatementFormatter;
import com.bs.trade.mine.model.bean.Statement;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class StatementAdapter extends LoadMoreBaseAdapter<Statement> {
    public StatementAdapter(Context context) {
        super(R.layout.item_statement, new ArrayList<Statement>());
    }

    @Override
    protected void convert(BaseViewHolder helper, Statement item) {
        // The whole title text is built by StatementFormatter from the statement; this adapter
        // adds no formatting of its own.
        helper.setText(R.id.tvTitle, StatementFormatter.buildTitle(item));
    }
}
