/*
 * Shows a success screen once the KYC steps are done. It reports completion to the server, and
 * three seconds later it opens a saved return page if one exists, then closes itself. onCreate
 * starts two separate Rx pipelines. The result of the report call is ignored, and the timer's
 * single tick drives navigation. The views must be bound before the success icon and message are
 * set on them.
 */
package com.bs.trade.ca.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.MvpPresenter;
import com.bs.trade.R;
import com.bs.trade.ca.net.ApiClient;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.activity.AdvancedWebActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FinishActivity extends BaseActivity {

    /**
     * Launcher that passes no extras, so the screen's content is fixed or read from preferences.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FinishActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvMessage)
    TextView tvMessage;


    @Override
    public MvpPresenter getPresenter() {
        // There is no presenter, so the report call and the timer run directly in this activity.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        // Binding must follow setContentView so the ivIcon and tvMessage lookups find the inflated
        // layout. Before that they are null, and the next two lines would throw.
        ButterKnife.bind(this);

        ivIcon.setImageResource(R.drawable.successful);
        tvMessage.setText("成功完成 KYC 核证");

        // All three callbacks are empty, so a failed report neither blocks nor changes the
        // redirect below.
        ApiClient.getInstance().reportKycFinished()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });


        // After a short delay, open the configured return page (if any) and close
        Subscription delaySubscription = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long o) {
                        // Both values are read when the timer fires, not at creation, so values
                        // saved during the three-second wait are still picked up.
                        String backUrl = UserPrefs.getCommonString("CA_BACK_URL");
                        String backUrlTitle = UserPrefs.getCommonString("CA_BACK_URL_TITLE");
                        // With a null or empty URL no web page opens, and the activity just
                        // finishes.
                        if (!TextUtils.isEmpty(backUrl)) {
                            AdvancedWebActivity.startActivity(FinishActivity.this, backUrlTitle, backUrl);
                        }
                        finish();
                    }
                });
        addSubscription(delaySubscription);
    }
}
