/*
 * Runs the liveness-check screen. A FaceDetectView is added to the layout and wired to a
 * FaceDetectManager, which is configured and started on each resume and reports back through
 * detectionOk. Success goes on to VideoAlertActivity, failure goes back to CaptureActivity, and
 * this activity finishes in both cases.
 */
package com.bs.trade.ca.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.R;
import com.bs.trade.ca.server.callback.DetectionCallback;
import com.bs.trade.ca.server.in.FaceDetectManager;
import com.bs.trade.ca.view.FaceDetectView;
import com.bs.trade.main.BaseActivity;

/**
 * <p>
 * 生物识别认证流程界面
 */
public class AuthActivity extends BaseActivity implements DetectionCallback {

    private FaceDetectManager mManager;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check);

        LinearLayout baseLayout = (LinearLayout) findViewById(R.id.view_bodycheck_parent);
        FaceDetectView view = new FaceDetectView(this);

        // The manager and the view point at each other: the manager gets the view, and the view
        // passes its events back to the manager through setInnerCallBack.
        mManager = new FaceDetectManager(this, view);
        baseLayout.addView(view);
        view.setInnerCallBack(mManager);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // These settings are reapplied before every start, so coming back to this screen restarts
        // detection with three actions, timeout 7, three retries and difficulty 1.
        mManager.setActionCount(3);
        mManager.setActionTimeout(7);
        mManager.setRetryCount(3);
        mManager.setDifficulty(1);

        mManager.setCallback(this);
        mManager.start();
    }


    @Override
    public void detectionOk(boolean isSuccess) {
        if (isSuccess) {
            Intent intent = new Intent(getApplicationContext(), VideoAlertActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
