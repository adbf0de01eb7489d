/*
 * Shows the launch-screen ad bitmap preloaded into BaseApplication.mLauncherAdBitmap during a
 * countdown, then moves on to MainActivity. The Ad passed to startActivity supplies the title and
 * link used when the image is tapped. If no bitmap is ready, the screen goes to the home page at
 * once and asks AdManager to load a new splash ad. The countdown-finished and error paths also
 * trigger that reload. The shared bitmap is cleared after it is shown, so each loaded image is
 * displayed once.
 */
package com.bs.trade.main.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CountdownTimer;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.helper.AdManager;
import com.bs.trade.main.model.bean.Ad;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description:  启动页广告页面
 */
public class AdActivity extends BaseActivity {

    /**
     * Intent extra key shared by startActivity, which writes the Ad, and onCreate, which reads it
     * back.
     */
    private static final String AD_BEAN = "adBean";

    /**
     * 广告
     */
    @BindView(R.id.ivAdImage)
    ImageView ivAdImage;

    @BindView(R.id.tvSkipAd)
    TextView tvSkipAd;

    private Ad mAdBean;
    private Subscription mAdCountdownSubscription;

    /**
     * The Ad travels as a Serializable extra and is read back in onCreate under AD_BEAN.
     */
    public static void startActivity(Context context, Ad ad) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(AD_BEAN, ad);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, ahead of any inflation.
        // Status bar in its dark-skin style: light icons.
        getWindow().getDecorView().setSystemUiVisibility(0);

        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        mAdBean = (Ad) getIntent().getSerializableExtra(AD_BEAN);

        // Display depends on the bitmap cached on the application object, not on the Ad extra.
        Bitmap bitmap = BaseApplication.getApp().mLauncherAdBitmap;
        if (bitmap == null) {

            //直接跳过广告页，跳转到首页，同时重新加载广告图片
            AdManager.loadSplashAd();
            gotoMainActivity();
            return;
        }

        ivAdImage.setImageBitmap(bitmap);

        // Each tick shows the remaining value plus one, e.g. a tick of 0 displays as skip text
        // followed by "(1)". When the stream completes it leads to the home page.
        mAdCountdownSubscription = CountdownTimer.countdown(4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        AdActivity.this.gotoMainActivity();
                        //重新加载广告
                        AdManager.loadSplashAd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the activity only finishes; unlike onCompleted, it does not
                        // start MainActivity.
                        AdActivity.this.finish();
                        AdManager.loadSplashAd();
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onNext(Integer second) {
                        tvSkipAd.setText(String.format("%s(%d)", getString(R.string.skip), (second + 1)));
                    }
                });

        // Registered with the base activity, and also kept in a field so the skip button can
        // cancel it directly.
        addSubscription(mAdCountdownSubscription);

        // Cleared once shown, so a later launch cannot reuse this image; the next one comes from
        // AdManager.loadSplashAd.
        BaseApplication.getApp().mLauncherAdBitmap = null;
    }

    /**
     * Back is ignored, so the screen ends only through the countdown, skip or an image tap.
     */
    @Override
    public void onBackPressed() {
        /* do nothing */
    }

    @OnClick({R.id.ivAdImage, R.id.tvSkipAd})
    public void onClick(View view) {
        switch (view.getId()) {

            //跳转详情，同时跳转首页
            case R.id.ivAdImage:
                // A null or blank androidUrl makes the tap do nothing, and the countdown keeps
                // running.
                if (mAdBean.androidUrl != null && !TextUtils.isEmpty(mAdBean.androidUrl.trim())) {

                    // MainActivity is started before the web page, so the web page sits on top and
                    // leaving it returns to the home screen.
                    MainActivity.start(this);

                    AdvancedWebActivity.startActivity(AdActivity.this, mAdBean.title, mAdBean.androidUrl);
                    cancelSubscription();
                    finish();
                }
                break;

            //跳过广告，跳转首页
            case R.id.tvSkipAd:
                // Unsubscribing first stops onCompleted from starting MainActivity a second time
                // after the skip.
                if (mAdCountdownSubscription != null) {
                    mAdCountdownSubscription.unsubscribe();
                }
                gotoMainActivity();
                break;
        }
    }

    /**
     * 跳转到首页
     */
    public void gotoMainActivity() {
        MainActivity.start(this);
        finish();
    }

}
