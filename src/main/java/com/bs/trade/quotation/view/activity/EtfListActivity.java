/*
 * Shows two tabbed pages of HK-market fund lists, one EtfListFragment per page, with a search
 * shortcut in the nav bar. A caller starts it through a static starter, which can store the wanted
 * tab index in the intent. initLayout binds the views, reads that index back and wires the search
 * icon, then initViewPager builds the pages and selects the tab. The SlidingTabLayout mirrors the
 * ViewPager, so the pager gets its adapter before the tab strip is attached to it.
 */
package com.bs.trade.quotation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.baseclass.LoadingView;
import com.tellabex.common.view.FragmentListPagerAdapter;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.view.fragment.EtfListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: ETF交易
 */

public class EtfListActivity extends BaseActivity<BasePresenter<LoadingView>> {

    @BindView(R.id.vpQuotationList)
    ViewPager vpQuotationList;
    @BindView(R.id.tlType)
    SlidingTabLayout tlType;

    /**
     * Tab index to open. It stays 0, the first page, when there is no intent or no extra.
     */
    private int mTabType;

    private static final String TAB_TYPE = "TAB_TYPE";

    /**
     * 外部调用
     *
     * @param context
     * @param type    0:ETF 1:基金
     */
    public static void startActivity(Context context, int type) {
        // A null context starts nothing and raises nothing.
        if (context != null) {
            Intent intent = new Intent(context, EtfListActivity.class);
            intent.putExtra(TAB_TYPE, type);
            context.startActivity(intent);
        }
    }

    /**
     * 外部调用
     *
     * @param context
     */
    public static void startActivity(Context context) {
        // No tab extra is stored, so initLayout's getIntExtra falls back to 0 and the first page
        // opens.
        if (context != null) {
            Intent intent = new Intent(context, EtfListActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_etf_list;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // The bound fields are null until this runs, so it must come before initViewPager.
        ButterKnife.bind(this);
        if(getIntent() != null){
            mTabType = getIntent().getIntExtra(TAB_TYPE, 0);
        }
        appNavBar.setRightIcon(R.drawable.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockSearchActivity.startActivity(EtfListActivity.this);
            }
        });
        initViewPager();
    }

    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        // The numeric codes go to the fragments unchanged. The order of adding fixes the tab
        // indexes: 0 is the first fragment and 1 the second, matching the titles below.
        EtfListFragment etfListFragment = EtfListFragment.newInstance(302, MarketType.HK);
        EtfListFragment trustFundFragment = EtfListFragment.newInstance(301, MarketType.HK);

        list.add(etfListFragment);
        list.add(trustFundFragment);

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.hk_title_etf));
        titles.add(getString(R.string.hk_title_trust_fund));
        // With only two pages, a limit of 2 keeps both alive, so switching tabs rebuilds neither.
        vpQuotationList.setOffscreenPageLimit(2);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), list);
        adapter.setTitles(titles);
        vpQuotationList.setAdapter(adapter);
        tlType.setViewPager(vpQuotationList);
        // Runs after setViewPager, so the strip has the pager's tabs to select from.
        tlType.setCurrentTab(mTabType);
        tlType.notifyDataSetChanged();
    }
}
