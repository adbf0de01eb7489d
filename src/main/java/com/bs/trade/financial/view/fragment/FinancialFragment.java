/*
 * Hosts the financial main page by placing a new FinancialMainFragment into fl_fragment_holder
 * after the base layout is set up, and supplies the layout and background color for it.
 */
package com.bs.trade.financial.view.fragment;

import android.view.View;

import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;

/**
 * 理财页，承载FinancialMainFragment
 */
public class FinancialFragment extends BaseFragment {

    public static FinancialFragment newInstance() {
        return new FinancialFragment();
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);

        // The child fragment manager is used, so the nested page is tied to this fragment's
        // lifecycle.
        getChildFragmentManager().a().b(R.id.fl_fragment_holder, FinancialMainFragment.newInstance()).d();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_financial;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.light_bg_window;
    }
}
