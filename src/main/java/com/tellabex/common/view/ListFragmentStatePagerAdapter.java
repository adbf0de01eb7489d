/*
 * Gives one page per element of a list. getItem looks up the element at the position and hands
 * both to the subclass's createFragment, which builds the page. A null list gives zero pages.
 */
package com.tellabex.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * State-saving pager adapter with one page per list item; subclasses build the page for an item.
 */
public abstract class ListFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {
    private final List<T> list;

    public ListFragmentStatePagerAdapter(FragmentManager fm, List<T> list) {
        super(fm);
        this.list = list;
    }

    /**
     * Called from getItem whenever the pager needs a page it doesn't hold, so it can run again for
     * a position whose page was destroyed earlier.
     */
    public abstract Fragment createFragment(int position, T item);

    @Override
    public Fragment getItem(int position) {
        return createFragment(position, list.get(position));
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}
