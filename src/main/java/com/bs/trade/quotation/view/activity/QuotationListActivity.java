/*
 * Shows index, industry and concept lists for one market as three tabbed pages, with a search
 * shortcut. A starter puts the tab index and the market into the intent, the market either as a
 * MarketType or as a code string. initLayout binds the views and calls initData, which resolves
 * the market, sets the nav bar title and builds the pager. All three fragments get the same market
 * value, and the tab strip follows the ViewPager.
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
import com.bs.trade.quotation.view.fragment.ConceptListFragment;
import com.bs.trade.quotation.view.fragment.IndexListFragment;
import com.bs.trade.quotation.view.fragment.IndustryListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:行情-指数列表页面
 */

public class QuotationListActivity extends BaseActivity<BasePresenter<LoadingView>> {

    @BindView(R.id.vpQuotationList)
    ViewPager vpQuotationList;
    @BindView(R.id.tlType)
    SlidingTabLayout tlType;

    private int mTabType;
    private MarketType mMarketType;
    /**
     * Holds the code string only when no MarketType extra was given.
     */
    private String sMarketType;

    private final static String TAB_TYPE = "TAB_TYPE";

    public static void startActivity(Context context, int type, MarketType marketType) {
        // A null context starts nothing.
        if (context != null) {
            Intent intent = new Intent(context, QuotationListActivity.class);
            intent.putExtra(TAB_TYPE, type);
            intent.putExtra("market_type", marketType);
            context.startActivity(intent);
        }
    }

    /**
     * Takes the market as a code string, which initData turns into a MarketType with
     * MarketType.fromCode.
     */
    public static void startActivity(Context context, int type, String marketString) {
        if (context != null) {
            Intent intent = new Intent(context, QuotationListActivity.class);
            intent.putExtra(TAB_TYPE, type);
            intent.putExtra("smarket_type", marketString);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_quotation_list;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // Binding must come before initData, which uses the pager and tab strip.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            mTabType = getIntent().getIntExtra(TAB_TYPE, 0);
            mMarketType = (MarketType) getIntent().getSerializableExtra("market_type");
            // A MarketType extra wins, and the string extra is read only when it is absent. With
            // neither extra, fromCode receives null.
            if (mMarketType == null) { //未传入MarketType时使用字符串形式的smarket_type
                sMarketType = getIntent().getStringExtra("smarket_type");
                mMarketType = MarketType.fromCode(sMarketType);
            }
        }
        // Only HK picks the HK index title. Every other value, null included, gets the US title.
        String title =
                mMarketType == MarketType.HK ? getResources().getString(R.string.index_title) : getResources().getString(R.string.us_index_title);
        appNavBar.setTitle(title);
        appNavBar.setRightIcon(R.drawable.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockSearchActivity.startActivity(QuotationListActivity.this);
            }
        });
        initViewPager();
    }

    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        IndexListFragment indexListFragment = IndexListFragment.newInstance(mMarketType);
        IndustryListFragment industryListFragment = IndustryListFragment.newInstance(mMarketType);
        ConceptListFragment conceptListFragment = ConceptListFragment.newInstance(mMarketType);

        list.add(indexListFragment);
        list.add(industryListFragment);
        list.add(conceptListFragment);

        List<String> titles = new ArrayList<>();
        // The same title strings are used for every market.
        titles.add(getString(R.string.hk_title_index));
        titles.add(getString(R.string.hk_title_industry));
        titles.add(getString(R.string.hk_title_concept));

        // With three pages, a limit of 2 keeps all of them alive from any tab: from page 0, pages
        // 1 and 2 are both within two steps.
        vpQuotationList.setOffscreenPageLimit(2);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), list);
        adapter.setTitles(titles);
        vpQuotationList.setAdapter(adapter);
        tlType.setViewPager(vpQuotationList);
        // Tab 0 is the index list, 1 the industry list and 2 the concept list, in the order added
        // above. This runs after setViewPager so the strip has those tabs.
        tlType.setCurrentTab(mTabType);
        tlType.notifyDataSetChanged();
    }
}
