/*
 * Hosts three news tabs in a ViewPager under a scaling tab strip and lets event-bus messages
 * switch the visible tab. initLayout binds the views first and then builds the titles and the page
 * fragments as two lists in the same order, title i beside fragment i, before handing both to
 * PagerHelper.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.helper.PagerHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.widget.MainHeaderBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.flycotablayout.widget.ScaleTabLayout.SlidingScaleTabLayout;

/**
 * 资讯
 */
public class InformationFragment extends BaseFragment {
    @BindView(R.id.headerBar)
    MainHeaderBar headerBar;
    @BindView(R.id.vpInformation)
    ViewPager vpInformation;
    @BindView(R.id.scaleTabLayout)
    SlidingScaleTabLayout scaleTabLayout;

    public static InformationFragment newInstance() {
        return new InformationFragment();
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        ButterKnife.bind(this, view);

        initMagicIndicator();
    }

    private void initMagicIndicator() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(ResUtils.getString2(R.string.important_news));
        tabTitles.add(ResUtils.getString2(R.string.real_time));
        tabTitles.add(ResUtils.getString2(R.string.hot_topic));

        List<Fragment> infoFragments = new ArrayList<>();
        infoFragments.add(ImportantNewsFragment.newInstance());
        infoFragments.add(RealTimeFragment.newInstance());
        infoFragments.add(IpoHotTopicFragment.newInstance());

        // The child fragment manager is used because the pages are nested inside this fragment.
        PagerHelper.bindTabs(scaleTabLayout, getChildFragmentManager(), vpInformation, infoFragments, tabTitles);
    }

    /**
     * Runs on the main thread, so it can change the pager directly. A count of 308 selects the
     * first tab and 309 the second; any other count is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouterEvent(CountHolder holder) {
        switch (holder.getCount()) {
            case 308:
                vpInformation.setCurrentItem(0);
                break;
            case 309:
                vpInformation.setCurrentItem(1);
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_informantion;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
