/*
 * Serves a fixed list of fragments to a ViewPager, one page per element, while
 * FragmentStatePagerAdapter saves and drops page state as pages leave range. The page count comes
 * only from the fragment list. Titles are looked up by the same position, so the two lists must
 * stay aligned by index.
 */
package com.tellabex.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * State-saving pager adapter over a list of fragments with optional page titles.
 */
public class FragmentStateListAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, not copied.
     */
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public FragmentStateListAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, fragments, null);
    }

    public FragmentStateListAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a position and never touches
        // the null list.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional: a null title list, or a position past its end, yields no title. For
        // example, 3 fragments with 2 titles leave page 2 untitled.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
