/*
 * Welcome guide made of three swipeable pages with a circle indicator below them. onCreate removes
 * the title bar, inflates the layout, binds the views and builds the pager from three
 * GuideFragment pages. Only the third page is created with true as its last argument.
 */
package com.bs.trade.mine.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.view.FragmentListPagerAdapter;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.mine.view.fragment.GuideFragment;
import com.bs.trade.mine.view.widget.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动欢迎页
 */
public class IndexActivity extends BaseActivity {

    /**
     * Both fields are bound by ButterKnife.bind in onCreate and are null before that.
     */
    @BindView(R.id.vpGuide)
    ViewPager vpGuide;
    @BindView(R.id.guide_indicator)
    CircleIndicator guideIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置无title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before super.onCreate and setContentView, because
        // window features cannot be requested once content has been added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        // Binding comes after setContentView so the bound views exist.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        initViewPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        // Each page gets an image, a title, a tip and a flag; only the last page passes true.
        list.add(GuideFragment.newInstance(R.drawable.main_guide_1, R.string.guide_page_title_one, R.string.guide_page_tip_one, false));
        list.add(GuideFragment.newInstance(R.drawable.main_guide_2, R.string.guide_page_title_two, R.string.guide_page_tip_two, false));
        list.add(GuideFragment.newInstance(R.drawable.main_guide_3, R.string.guide_page_title_three, R.string.guide_page_tip_three, true));

        vpGuide.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), list));
        // The indicator is attached after the pager has its adapter.
        guideIndicator.setViewPager(vpGuide);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
