/*
 * Records a short video, uploads it, and moves on to DownloadCertActivity. The record icon toggles
 * a VideoRecorder between starting and stopping. While recording, a 20-second countdown updates
 * the timer text, sets isSecondEnough after 5 seconds so the user may stop, and stops the
 * recording itself when it completes. Stopping a live recording enables the next button. Next
 * encodes the video file and uploads it with the stored CA guid, and the screen is left only on
 * success. mVideoStatus, isSecondEnough and the countdown subscription are shared between the
 * click handler and the countdown callbacks, which run on the main thread.
 */
package com.bs.trade.ca.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.baseclass.MvpPresenter;
import com.tellabex.common.utils.CountdownTimer;
import com.tellabex.common.utils.PrefsUtil;
import com.tellabex.common.utils.ToastUtils;
import com.bs.trade.R;
import com.bs.trade.ca.net.ApiClient;
import com.bs.trade.ca.server.VideoRecorder;
import com.bs.trade.ca.utils.CaRequestBuilder;
import com.bs.trade.ca.utils.VideoDataHelper;
import com.bs.trade.ca.view.VideoSurfaceView;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.view.widget.ProgressDialog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class VideoRecordActivity extends BaseActivity {

    /**
     * Launcher that passes no extras; the reading text and guid come from CA preferences.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VideoRecordActivity.class);
        context.startActivity(intent);
    }

    /*视频录制状态
       1.未录制
       2.录制中
       3.已录制完毕*/
    public static final int VIDEO_STATUS_NOT_RECORD = 1;
    public static final int VIDEO_STATUS_RECORDING = 2;
    public static final int VIDEO_STATUS_FINISH = 3;
    @BindView(R.id.videoView)
    VideoSurfaceView videoView;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvReadText)
    TextView tvReadText;
    @BindView(R.id.ivRecord)
    ImageView ivRecord;
    @BindView(R.id.tvRecord)
    TextView tvRecord;
    @BindView(R.id.btnNext)
    Button btnNext;

    private VideoRecorder videoMyServer;

    /**
     * Set once 5 seconds of the current recording have passed. It is reset before each start, so
     * every new recording again needs 5 seconds.
     */
    private boolean isSecondEnough;

    /**
     * Decides what a tap on the record icon does: NOT_RECORD starts a recording, and any other
     * value is a stop request.
     */
    private int mVideoStatus = VIDEO_STATUS_NOT_RECORD;

    /**
     * Kept so stopRecord can cancel the countdown when the user stops early.
     */
    private Subscription countDownSubscription;

    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        ButterKnife.bind(this);

        videoView.setScreenSize(480, 720);
        videoMyServer = new VideoRecorder(this, videoView);
        // The recorder is set up once here, before any startRecord.
        videoMyServer.init();

        tvTime.setText("20秒");
        String tvHintStr = getString(R.string.hint_msg_start_video) + "，最少5秒，最多20秒";
        tvHint.setText(tvHintStr);
        tvReadText.setVisibility(View.GONE);
        // Next stays disabled until a live recording has been stopped, so it cannot be tapped
        // before a video has been recorded.
        btnNext.setEnabled(false);
        btnNext.setBackgroundResource(R.color.btn_not_enable);

        // A missing entry yields null. The text stays hidden until recording starts.
        String readText = PrefsUtil.get(this, "CA_VIDEO_TXT", String.class, null, "SP_NAME_CA");
        tvReadText.setText(readText);
    }

    @Override
    public MvpPresenter getPresenter() {
        return null;
    }

    @OnClick({R.id.ivRecord, R.id.btnNext})
    public void onClick(View v) {
        if (v.getId() == R.id.ivRecord) {
            if (mVideoStatus == VIDEO_STATUS_NOT_RECORD) {
                isSecondEnough = false;
                startRecord();
            } else {
                // A stop request is honoured only after 5 seconds; before that, a toast is shown
                // and recording goes on.
                if (isSecondEnough) {
                    stopRecord();
                } else {
                    ToastUtil.showToast("录制时间最少为5秒");
                }
            }
        } else if (v.getId() == R.id.btnNext) {
            // Each tap makes a new dialog, and hideProgress dismisses only the latest one.
            mProgressDialog = new ProgressDialog(this, "正在上传视频,请稍后...");
            mProgressDialog.show();
            String guid = PrefsUtil.get(this, "CA_GUID", String.class, null, "SP_NAME_CA");
            // The video file is encoded and wrapped in the click handler, before the request
            // starts. Results are then delivered on the main thread, where the views are touched.
            Subscription subscription = ApiClient.getInstance().uploadVideo(guid, CaRequestBuilder.build(VideoDataHelper.encode(videoMyServer.getVideoFile())))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable error) {
                            // On failure the screen stays open with next still enabled, so the
                            // upload can be tried again.
                            hideProgress();
                            ToastUtils.showToast(VideoRecordActivity.this, "上传视频失败");
                        }

                        @Override
                        public void onNext(Object o) {
                            hideProgress();
                            DownloadCertActivity.startActivity(VideoRecordActivity.this);
                            // Finishing removes the recording screen, so pressing back from the
                            // certificate step does not return here.
                            finish();
                        }
                    });
            addSubscription(subscription);
        }
    }

    private void startRecord() {
        ivRecord.setImageResource(R.drawable.icon_stop_record);
        tvRecord.setText(R.string.action_stop);
        // Status becomes RECORDING only when the recorder reports a start. On failure it stays
        // NOT_RECORD and no countdown runs.
        if (videoMyServer.startRecord()) {
            startCountDown();
            btnClickState(false);
            mVideoStatus = VIDEO_STATUS_RECORDING;
        } else {
            ToastUtils.showToast(this, "无法进行视频录制");
            mVideoStatus = VIDEO_STATUS_NOT_RECORD;
        }
    }

    private void stopRecord() {
        ivRecord.setImageResource(R.drawable.icon_start_record);
        tvRecord.setText(R.string.action_record);
        // Status is reset first, so the next tap on the icon starts a new recording whether or not
        // the recorder was live.
        mVideoStatus = VIDEO_STATUS_NOT_RECORD;
        // Only a live recording causes the recorder to stop, the countdown to be cancelled, next
        // to be enabled and the hint to be shown. Otherwise only the icon, the label and the
        // status reset.
        if (videoMyServer.isRecording()) {
            videoMyServer.stopRecord();
            stopCountDown();
            btnClickState(true);
            ToastUtils.showToastRes(this, R.string.hint_msg_video_next);
        }
    }


    // Counts down from 20 seconds; recording may only be stopped after 5 seconds
    private void startCountDown() {
        countDownSubscription = CountdownTimer.countdown(20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // When the 20 seconds run out, recording stops as if the user had tapped
                        // stop.
                        stopRecord();
                    }

                    @Override
                    public void onError(Throwable error) {
                        stopRecord();
                        ToastUtils.showToast(VideoRecordActivity.this, "倒计时错误");
                    }

                    @Override
                    public void onNext(Integer value) {
                        tvTime.setText(value + "秒");
                        // The value 15 gives 20 - 15 = 5 elapsed seconds, which unlocks a manual
                        // stop. The test is for equality, so it relies on 15 being emitted.
                        if (20 - value == 5) {
                            isSecondEnough = true;
                        }
                    }
                });
    }

    private void stopCountDown() {
        if (countDownSubscription != null) {
            // Unsubscribing ends further ticks and keeps onCompleted from calling stopRecord a
            // second time.
            countDownSubscription.unsubscribe();
        }
    }

    /**
     * true, after recording: enables next and hides the reading text. false, while recording:
     * resets the timer text, shows the text to read and disables next.
     */
    private void btnClickState(boolean isEnable) {
        if (isEnable) {
            tvHint.setText(getApplicationContext().getString(R.string.hint_msg_video_next)
                    + "\n" + getApplicationContext().getString(R.string.hint_msg_restart_video));
            tvReadText.setVisibility(View.GONE);
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.sl_blue_1);
        } else {
            tvTime.setText("20秒");
            tvHint.setText(R.string.hint_msg_videoing);
            tvReadText.setVisibility(View.VISIBLE);
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.color.btn_not_enable);
        }
    }

    private void hideProgress() {
        // The isShowing check skips a dialog that was never created or is already gone.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
