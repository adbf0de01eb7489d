/*
 * Hosts MineFragment as its only child, placing it in the holder view when the layout is set up.
 */
package com.bs.trade.mine.view.fragment;

import android.view.View;

import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;

public class MainMineFragment extends BaseFragment {

    public static MainMineFragment newInstance() {
        return new MainMineFragment();
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // replace swaps out any child already in the holder, and commitAllowingStateLoss lets the
        // commit run even after state is saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_holder, MineFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_main_mine;
    }
}
