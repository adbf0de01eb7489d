/*
 * Shows a list of image strings in a swipeable ViewPager through PhotoPagerAdapter, opening at a
 * chosen index. start puts the list and index into the intent, and initLayout reads them back when
 * the layout is built.
 */
package com.bs.trade.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.view.photo.PhotoPagerAdapter;
import com.qiniu.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserActivity extends BaseActivity {

    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_DEFAULT_POSITION = "default_position";

    public static void start(Context context, List<String> images, int defaultPosition){
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        // The cast requires the caller's list to be an ArrayList, otherwise it throws
        // ClassCastException.
        intent.putStringArrayListExtra(EXTRA_IMAGES, (ArrayList<String>) images);
        intent.putExtra(EXTRA_DEFAULT_POSITION, defaultPosition);
        context.startActivity(intent);
    }

    @Override public void initLayout(View rootView) {
        super.initLayout(rootView);
        ViewPager vpImage = (ViewPager) UIUtil.findViewById(rootView, R.id.vp_image);

        ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        vpImage.setAdapter(new PhotoPagerAdapter(images));
        int defaultPosition = getIntent().getIntExtra(EXTRA_DEFAULT_POSITION, 0);

        // The index is applied only when it is below the list size; with 3 images and position 5,
        // the pager stays on the first image.
        if(defaultPosition < CollectionUtils.sizeOf(images)){
            vpImage.setCurrentItem(defaultPosition);
        }
    }

    @Override public int getLayoutResource() {
        return R.layout.activity_image_browser;
    }

    @Override public boolean useNewArchitecture() {
        return true;
    }
}
