/*
 * ViewPager adapter that shows one zoomable PhotoView for each image address in a list. Each page
 * view is created and loaded when the pager requests it and removed when the pager destroys it.
 * The view itself is returned as the page key.
 */
package com.bs.trade.main.view.photo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tellabex.common.utils.imageloader.ImageLoaderManager;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<String> pages;

    public PhotoPagerAdapter(List<String> pages){
        // A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
        this.pages = pages == null ? new ArrayList<>() : pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is created for every page request; views are not recycled between positions.
        PhotoView image = new PhotoView(container.getContext());
        ImageLoaderManager.INSTANCE
                .load(pages.get(position),image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem always returns a PhotoView, which is an
        // ImageView.
        container.removeView((ImageView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is enough because the object returned by instantiateItem is the page
        // view itself.
        return view == object;
    }
}
