/*
 * One page of a guide sequence. newInstance packs an image resource, a title string resource, a
 * tip string resource and a show-button flag into the fragment arguments. onViewCreated reads them
 * back into fields, and initViews applies them to the views bound in onCreateView. When the flag
 * is set, a button is shown that finishes the hosting activity. The arguments bundle is the only
 * source of page content, so the fragment must be created through newInstance.
 */
package com.bs.trade.mine.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;

/***
 * 引导页
 */

public class GuideFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance and onViewCreated. The values stored under them are
     * resource ids or a flag.
     */
    public static final String TITLE_ID = "titleId";
    public static final String TIP_ID = "tipId";
    public static final String IMAGE_ID = "imageId";
    public static final String SHOW_BTN = "showBtn";

    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_guide_title)
    TextView tvGuideTitle;
    @BindView(R.id.tv_guide_tip)
    TextView tvGuideTip;
    @BindView(R.id.tv_expirence_app)
    TextView tvExpirenceApp;

    /**
     * Filled from the arguments each time the view is created, then consumed by initViews.
     */
    private int mTitleId;
    private int mTipId;
    private int mImageId;
    private boolean mShowBtn;

    /**
     * Required for framework recreation. Page content survives recreation because it lives in the
     * arguments bundle, not in constructor parameters.
     */
    public GuideFragment() {
    }

    /**
     * Example: newInstance(img, title, tip, true) stores four entries, and the resulting page
     * shows the button.
     */
    public static GuideFragment newInstance(int imageId, int titleStrId, int tipStrId, boolean showBtn) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_BTN, showBtn);
        args.putInt(IMAGE_ID, imageId);
        args.putInt(TITLE_ID, titleStrId);
        args.putInt(TIP_ID, tipStrId);
        guideFragment.setArguments(args);
        return guideFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound here directly. ButterKnife.bind fills the four
        // @BindView fields through GuideFragment_ViewBinding before onViewCreated runs.
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bundle is dereferenced without a check, so creating this fragment without arguments
        // fails here. getInt returns 0 for any missing id key.
        Bundle bundle = getArguments();
        mShowBtn = bundle.getBoolean(SHOW_BTN, false);
        mImageId = bundle.getInt(IMAGE_ID);
        mTitleId = bundle.getInt(TITLE_ID);
        mTipId = bundle.getInt(TIP_ID);
        initViews();
    }

    private void initViews() {
        // INVISIBLE rather than GONE keeps the button's space. The image and texts therefore sit
        // in the same place on pages with and without it.
        if (mShowBtn) {
            tvExpirenceApp.setVisibility(View.VISIBLE);
            tvExpirenceApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing the host activity ends the whole guide, not just this page.
                    getActivity().finish();
                }
            });
        } else {
            tvExpirenceApp.setVisibility(View.INVISIBLE);
        }
        // The three ids must name real resources. setText with an id of 0 throws
        // Resources.NotFoundException.
        ivGuide.setImageResource(mImageId);
        tvGuideTitle.setText(mTitleId);
        tvGuideTip.setText(mTipId);
    }

    /**
     * The guide page has no presenter and returns null here.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
