/*
 * Header view for a pull-to-refresh layout that follows the IRefreshStatus callbacks. reset and
 * pullToRefresh show the pull text with the arrow, releaseToRefresh shows the release text and
 * starts the upward flip, and refreshing swaps the arrow for a RefreshLoadingView. pullProgress
 * shows or hides the loading view from the drag values it is given.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.helper.ColorHelper;
import com.dinuscxj.refresh.IRefreshStatus;

public class RefreshHeaderView extends LinearLayout implements IRefreshStatus {

    /**
     * One shared linear interpolator serves both rotations, so the arrow turns at constant speed.
     */
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    private int style;

    private TextView refreshText;
    private ImageView arrowIcon;
    private LinearLayout iconContainer;
    private RefreshLoadingView loadingView;

    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    /**
     * Holds the second argument of the previous pullProgress call, which the next call compares
     * against.
     */
    private float pullProgress;


    public RefreshHeaderView(Context context) {
        this(context, null, false);
    }

    /**
     * The color flag switches the text to gray_text_light and is passed on to the loading view;
     * reset() runs last so the header starts in its pull state.
     */
    public RefreshHeaderView(Context context, AttributeSet attrs, boolean color) {
        super(context, attrs);
        initRotateAnimations();
        LayoutInflater.from(context).inflate(R.layout.layout_refresh, this);
        refreshText = (TextView) findViewById(R.id.tvRefresh);
        arrowIcon = (ImageView) findViewById(R.id.ivRefresh);
        iconContainer = (LinearLayout) findViewById(R.id.llIcon);
        if (color) {
            refreshText.setTextColor(ColorHelper.getSkinColor(R.color.gray_text_light));
        }
        loadingView = new RefreshLoadingView(context, null, color);
        iconContainer.addView(loadingView);

        reset();
    }

    private void initRotateAnimations() {
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        rotateUpAnim.setInterpolator(LINEAR_INTERPOLATOR);
        rotateUpAnim.setDuration(150);
        // fillAfter keeps the arrow at the end angle once the 150 ms half turn around its centre
        // is over, instead of springing back.
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        rotateDownAnim.setInterpolator(LINEAR_INTERPOLATOR);
        rotateDownAnim.setDuration(150);
        rotateDownAnim.setFillAfter(true);

    }


    @Override
    public void reset() {
        refreshText.setText("下拉刷新");
        loadingView.setVisibility(View.GONE);
        arrowIcon.setVisibility(View.VISIBLE);
        arrowIcon.clearAnimation();
        // Style 0 gives icon_down and any other value gives icon_down_light.
        if (style == 0){
            arrowIcon.setImageResource(R.drawable.icon_down);
        }else {
            arrowIcon.setImageResource(R.drawable.icon_down_light);
        }
    }

    @Override
    public void refreshing() {
        refreshText.setText("正在刷新...");
        arrowIcon.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        arrowIcon.clearAnimation();
    }

    @Override
    public void releaseToRefresh() {
        refreshText.setText("释放刷新");
        loadingView.setVisibility(View.GONE);
        arrowIcon.setVisibility(View.VISIBLE);
        arrowIcon.clearAnimation();
        if (arrowIcon.getAnimation() == null || arrowIcon.getAnimation() == rotateDownAnim) {
            arrowIcon.startAnimation(rotateUpAnim);
        }
    }

    @Override
    public void pullToRefresh() {
        refreshText.setText("下拉刷新");
        loadingView.setVisibility(View.GONE);
        arrowIcon.setVisibility(View.VISIBLE);
        arrowIcon.clearAnimation();
        if (rotateUpAnim == arrowIcon.getAnimation()) {
            arrowIcon.startAnimation(rotateDownAnim);
        }
    }

    @Override
    public void pullProgress(float currentDragHeight, float refreshDragHeight) {
        // The loading view shows when the value is exactly 1.0, or when it is above 1.0 and below
        // the previous one. For example, previous 1.5 then 1.2 shows it, while previous 0.8 then
        // 0.9 hides it.
        if ((pullProgress > refreshDragHeight && refreshDragHeight > 1.0f) || refreshDragHeight == 1.0f) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        pullProgress = refreshDragHeight;
    }
}
