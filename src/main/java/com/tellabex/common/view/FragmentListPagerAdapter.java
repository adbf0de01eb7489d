/*
 * Feeds a ViewPager from the caller's fragment list, held by reference, with optional titles.
 * replaceFragment raises getItemId for its page, and getItemPosition reports POSITION_NONE for
 * fragments no longer in the list. Together these let notifyDataSetChanged drop the old page and
 * build the new one.
 */
package com.tellabex.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter over a list of fragments that stay in memory; a page can be swapped with
 * {@link #replaceFragment}.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private final Map<Integer, Integer> replacements = new HashMap<>();
    private List<String> titles;

    @SuppressWarnings("unchecked")
    public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = (List<Fragment>) fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * The position, plus the number of times that page was replaced in the high bits, so a
     * replaced page gets a new id and is created anew.
     */
    @Override
    public long getItemId(int position) {
        Integer count = replacements.get(position);
        // FragmentPagerAdapter tags fragments by this id, so a new id stops it from reattaching
        // the old fragment: page 2 replaced once gives 2 + 2^32 = 4294967298.
        return position + ((long) (count == null ? 0 : count) << 32);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    public void replaceFragment(int position, Fragment fragment) {
        // This writes into the caller's list, so the change shows wherever that list is held; an
        // unmodifiable list throws here.
        fragments.set(position, fragment);
        Integer count = replacements.get(position);
        replacements.put(position, count == null ? 1 : count + 1);
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @SuppressWarnings("unchecked")
    public void setFragments(List<? extends Fragment> fragments) {
        // Replacement counts are kept, so a page that was replaced before keeps its raised id.
        this.fragments = (List<Fragment>) fragments;
        notifyDataSetChanged();
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the page list gives null for pages past its end.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
