/*
 * Attaches lists of fragments and titles to a ViewPager through a FragmentStateListAdapter and
 * links that pager to a SlidingScaleTabLayout. Both bind methods perform the same wiring. The
 * second also forwards tab selections to the local OnTabSelectListener, so callers never handle
 * the skin library's listener type.
 */
package com.bs.trade.main.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.tellabex.common.view.FragmentStateListAdapter;

import java.util.List;

import skin.support.flycotablayout.widget.ScaleTabLayout.SlidingScaleTabLayout;

public class PagerHelper {

    public static void bindTabs(SlidingScaleTabLayout tabLayout, FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> tabContents, List<String> tabTitles) {
        FragmentStateListAdapter adapter = new FragmentStateListAdapter(fragmentManager, tabContents, tabTitles);
        viewPager.setAdapter(adapter);
        // Setting the offscreen limit to the number of tabs keeps every created page alive, so
        // switching tabs never destroys a fragment; the limit comes from the titles list, not the
        // fragments list.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabLayout.setViewPager(viewPager);
    }

    public static void bindTabsWithListener(SlidingScaleTabLayout tabLayout, FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> tabContents, List<String> tabTitles, OnTabSelectListener onTabSelectTab) {
        FragmentStateListAdapter adapter = new FragmentStateListAdapter(fragmentManager, tabContents, tabTitles);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabLayout.setViewPager(viewPager);
        // Only first selections are forwarded: reselecting the current tab does nothing, and a
        // null listener makes selection a no-op.
        tabLayout.setOnTabSelectListener(new skin.support.flycotablayout.widget.ScaleTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (onTabSelectTab != null) {
                    onTabSelectTab.onTabSelected(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

}
