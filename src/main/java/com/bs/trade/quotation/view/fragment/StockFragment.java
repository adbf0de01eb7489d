/*
 * Hosts a two-page pager (market quotes and a self-selected list) under a scaling tab strip, and
 * keeps the header bar's tab position in step with the page the user picks. initLayout binds the
 * views, builds the pager and then makes sure the fund account is loaded. The same account check
 * runs again whenever a sticky Sentinel event arrives. CountHolder events posted on the bus switch
 * the visible page without animation. Views are bound in initLayout and released in onDestroyView
 * through the stored Unbinder.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.helper.PagerHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.widget.MainHeaderBar;
import com.bs.trade.mine.event.Sentinel;
import com.bs.trade.trade.net.asset.AssetManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.flycotablayout.widget.ScaleTabLayout.SlidingScaleTabLayout;

public class StockFragment extends BaseFragment {
    @BindView(R.id.vpStock)
    ViewPager vpStock;
    @BindView(R.id.scaleTabLayout)
    SlidingScaleTabLayout scaleTabLayout;
    @BindView(R.id.mainHeaderBar)
    MainHeaderBar mainHeaderBar;

    /**
     * Set by ButterKnife.bind in initLayout; onDestroyView calls unbind on it, so initLayout must
     * have run before the view is destroyed.
     */
    Unbinder unbinder;

    @Override
    public boolean useEventBus() {
        // Tells BaseFragment that this fragment takes part in the event bus, which the two
        // @Subscribe handlers below need in order to receive CountHolder and Sentinel events.
        return true;
    }

    public static StockFragment newInstance() {
        return new StockFragment();
    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_stock;
    }


    @Override
    public void initLayout(View root) {
        super.initLayout(root);
        // Binding has to come before initMagicIndicator, which uses scaleTabLayout, vpStock and
        // mainHeaderBar.
        unbinder = ButterKnife.bind(this, root);
        initMagicIndicator();
        onLoadData();
    }

    @Override
    public void onLoadData() {
        // Account and assets are requested only while no fund account is cached; once it is
        // non-null this method does nothing, so repeated Sentinel events do not fetch again.
        if (AssetManager.getInstance().getFundAccount() == null) {
            AssetManager.getInstance().refreshFundAccount();
            AssetManager.getInstance().refreshAssets(true);
        }
    }

    /**
     * Titles and fragments are paired by index: 0 is the market page (QuotationFragment) and 1 is
     * the self-select page (SelfFragment). The page indices used in onEventMainThread(CountHolder)
     * depend on this order.
     */
    private void initMagicIndicator() {
        List<String> tabs = new ArrayList<>();
        tabs.add(ResUtils.getString(R.string.market));
        tabs.add(ResUtils.getString(R.string.self_select));
        List<Fragment> tab_fragments = new ArrayList<>();
        tab_fragments.add(QuotationFragment.newInstance());
        tab_fragments.add(SelfFragment.newFragment());

        // The child fragment manager is used because the pages are nested inside this fragment.
        // The listener forwards each selected position to the header bar.
        PagerHelper.bindTabsWithListener(scaleTabLayout, getChildFragmentManager(), vpStock, tab_fragments, tabs, new PagerHelper.OnTabSelectListener() {
            @Override
            public void onTabSelected(int pos) {
                mainHeaderBar.setTabLayoutPosition(pos);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * EventBus 响应方法
     *
     * @param countHolder event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountHolder countHolder) {
        // Counts 301, 302, 306, 310, 311 and 401 to 404 jump to page 0, and 304 jumps to page 1.
        // Any other count leaves the pager where it is. Passing false skips the scroll animation.
        switch (countHolder.getCount()) {
            case 301:
            case 302:
            case 306:
            case 310:
            case 311:
            case 401:
            case 402:
            case 403:
            case 404:
                vpStock.setCurrentItem(0, false);
                break;
            case 304:
                vpStock.setCurrentItem(1, false);
                break;
        }

    }

    /**
     * Because the subscription is sticky, the last Sentinel posted before registration is
     * delivered on registration too. onLoadData may therefore run again right after initLayout,
     * where the null check keeps it cheap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(Sentinel info) {
        onLoadData();
    }

}
