/*
 * Captures a face photo and uploads it to obtain CA data. CameraView preview frames go to a
 * CaptureCheckManager, which posts prompts and a capture signal to mHandler. On capture, the frame
 * is frozen, compressed and uploaded, and the returned CaInfo is saved before the screen moves to
 * AuthActivity. A failed upload reopens the camera and restarts detection. Permissions are checked
 * at creation and again after a successful upload, and onRequestPermissionsResult resumes
 * whichever step was waiting.
 */
package com.bs.trade.ca.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.ErrorLogger;
import com.tellabex.common.utils.ToastUtils;
import com.bs.trade.R;
import com.bs.trade.a.a.AccountCallback;
import com.bs.trade.ca.CaInfoStore;
import com.bs.trade.ca.net.ApiClient;
import com.bs.trade.ca.server.in.CaptureCheckManager;
import com.bs.trade.ca.utils.BitmapUtils;
import com.bs.trade.ca.utils.CaRequestBuilder;
import com.bs.trade.ca.utils.PermissionChecker;
import com.bs.trade.ca.view.CameraView;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.bean.CaInfo;
import com.bs.trade.main.view.widget.ProgressDialog;
import com.facefr.so.InvokeSoLib;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 抓拍界面，默认使用前置摄像头
 */
public class CaptureActivity extends BaseActivity implements android.hardware.Camera.PreviewCallback {

    @BindView(R.id.cameraView)
    CameraView cameraView;

    @BindView(R.id.tvPrompt)
    TextView tvPrompt;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
    }

    private PermissionChecker checkPerm;
    private CaptureCheckManager captureCheckManager;
    private ProgressDialog mProgressDialog;

    private Bitmap mCurFrame; // 暂存拍照结果
    /**
     * Set only by a successful upload; onRequestPermissionsResult reads it to choose between going
     * on to AuthActivity and starting the preview.
     */
    private boolean mCertUploaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        initCameraView();

        //检查权限
        checkPerm = new PermissionChecker(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A refused permission ends this screen with RESULT_FIRST_USER instead of the
                // default result.
                setResult(RESULT_FIRST_USER);
                finish();
            }
        });
        checkPerm.checkAndRequest(this, PermissionChecker.requiredPermissions);
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared InvokeSoLib instance, when there is one, is reset before each new round of
        // detection.
        if (InvokeSoLib.getInstance() != null)
            InvokeSoLib.getInstance().reset();
        // A new manager replaces the old one on every resume; onPause has already stopped the
        // previous one. The handler is attached right after start, so messages go to mHandler.
        captureCheckManager = new CaptureCheckManager(this);

        if (!captureCheckManager.isStarted()) {
            captureCheckManager.start();
            captureCheckManager.setHandler(mHandler);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureCheckManager != null) {
            captureCheckManager.stop();
        }
    }

    /**
     * 初始化摄像头
     */
    private void initCameraView() {
        cameraView.setFirstCameraId(1);
        cameraView.setFullScreen(false);
        cameraView.setScreenSize(480, 640);
        // Preview frames reach onPreviewFrame through this callback and are passed on to the
        // manager.
        cameraView.setPreviewCallback(this);
        cameraView.startPreview();
    }

    /**
     * Runs when the manager reports a capture. It keeps the captured bitmap in mCurFrame and
     * freezes the preview before the upload begins.
     */
    private void onCaptureSuccess() {
        if (cameraView != null) {
            // A null frame resets detection only while no frame is kept (a failed upload clears
            // it); otherwise it is ignored.
            final Bitmap bitmap = captureCheckManager.takeFrame();
            if (bitmap != null) {
                mCurFrame = bitmap;
                if (cameraView != null) {
                    cameraView.freezePreview();
                }
                uploadBitmap();
            } else {
                if (mCurFrame == null) {
                    captureCheckManager.stop();
                    captureCheckManager.start();
                    ToastUtils.showToastRes(this, R.string.picture_none);
                }
            }
        }
    }

    /**
     * The frame is compressed to bytes and the bitmap is recycled at once, so after this point
     * mCurFrame only marks that an upload is in progress and its pixels must not be read.
     */
    private void uploadBitmap() {
        if (mCurFrame != null) {
            byte[] bytesToUpload = BitmapUtils.compressToBytes(mCurFrame);
            if (!mCurFrame.isRecycled())
                mCurFrame.recycle();
            mProgressDialog = new ProgressDialog(this, "正在初始化...", true);
            mProgressDialog.show();
            addSubscription(ApiClient.getInstance().uploadCert(CaRequestBuilder.buildCertRequest(bytesToUpload))
                    .map(new Func1<CaInfo, CaInfo>() {
                        @Override
                        public CaInfo call(CaInfo o) {
                            return saveAndReturn(o);
                        }

                        public CaInfo saveAndReturn(CaInfo o) {
                            CaInfoStore.saveCaInfo(CaptureActivity.this, o);
                            return o;
                        }
                    })//存缓存
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AccountCallback<CaInfo>(this,true) {
                        @Override
                        public void onFailure(Throwable e) {
                            CaptureActivity.this.hideProgress();
                            ErrorLogger.logError(e, e.getMessage());
                            e.printStackTrace();
                            // Clearing mCurFrame lets onCaptureSuccess treat the next capture as
                            // new; detection restarts and the prompt asks for the face again.
                            mCurFrame = null;
                            if (cameraView != null) {
                                // The frozen camera is closed so startPreview opens it again.
                                cameraView.releaseCamera();
                                cameraView.startPreview();
                            }
                            captureCheckManager.stop();
                            captureCheckManager.start();
                            setPrompt("请将脸移入框内", false);
                        }

                        @Override
                        public void onSuccess(CaInfo caInfo) {
                            CaptureActivity.this.hideProgress();
                            mCertUploaded = true;
                            // When checkAndRequest returns false the screen moves on at once.
                            // Otherwise the move waits for onRequestPermissionsResult, which
                            // checks mCertUploaded.
                            if (!checkPerm.checkAndRequest(CaptureActivity.this, PermissionChecker.requiredPermissions)) {
                                Intent i = new Intent(CaptureActivity.this, AuthActivity.class);
                                startActivity(i);
                                finish();
                            }
                        }
                    }));
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A captured face shows its prompt normally and starts the upload; a prompt is
                // shown as a red warning.
                case CaptureCheckManager.MSG_CAPTURED:
                    setPrompt(String.valueOf(msg.obj), false);
                    CaptureActivity.this.onCaptureSuccess();
                    break;

                case CaptureCheckManager.MSG_PROMPT:
                    setPrompt(String.valueOf(msg.obj), true);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * @param visibilitySetting true为显示红色选项
     */
    private void setPrompt(String prompt, boolean visibilitySetting) {

        // An empty or null prompt hides the text view rather than showing an empty bubble.
        if (!TextUtils.isEmpty(prompt)) {
            tvPrompt.setVisibility(View.VISIBLE);
            if (visibilitySetting)
                tvPrompt.setBackgroundResource(R.drawable.bg_red_1_light_rounded);
            else
                tvPrompt.setBackgroundResource(R.drawable.bg_blue_4_light_rounded);
            tvPrompt.setText(prompt);

        } else {
            tvPrompt.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // Frames that arrive before onResume has created the manager are dropped.
        if (bytes == null) {
            return;
        }
        if (captureCheckManager != null) {
            captureCheckManager.processFrame(bytes, cameraView);
        }
    }

    private void hideProgress() {
        // Checks isShowing so that both result paths can call it, even after the dialog is already
        // gone.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, or a denied grant, shows the permission-denied message.
        if (requestCode == PermissionChecker.REQUEST_CODE && checkPerm.isGranted(grantResults)) {
            if (mCertUploaded) {
                Intent i = new Intent(getApplicationContext(), AuthActivity.class);
                startActivity(i);
                finish();
            } else {
                // The camera could not open before the permission was granted.
                cameraView.startPreview();
            }
        } else {
            checkPerm.showPermissionDenied();
        }
    }
}
