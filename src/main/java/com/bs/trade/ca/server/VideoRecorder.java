/*
 * Wraps MediaRecorder around the camera held open by the VideoSurfaceView. init fixes the output
 * file and must run first; without it, startRecord fails and returns false. startRecord unlocks
 * the camera, then sets sources, profile, rotation, file and preview surface in the order
 * MediaRecorder requires. stopRecord stops and releases the recorder and locks the camera for the
 * view again. mRecording is true only between a successful start and the next stop.
 */
package com.bs.trade.ca.server;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import com.bs.trade.ca.view.VideoSurfaceView;

import java.io.File;
import java.io.IOException;

/**
 * Records the KYC video (camera and microphone, MP4) from the camera of the given preview into
 * "<cache>/ca_video.mp4"; a new take overwrites the previous one.
 */
public class VideoRecorder {
    private final Context mContext;
    private final VideoSurfaceView mView;
    private MediaRecorder mRecorder;
    private File mVideoFile;
    private boolean mRecording;

    public VideoRecorder(Context context, VideoSurfaceView view) {
        mContext = context;
        mView = view;
    }

    public void init() {
        mVideoFile = new File(mContext.getCacheDir(), "ca_video.mp4");
    }

    public File getVideoFile() {
        return mVideoFile;
    }

    public boolean isRecording() {
        return mRecording;
    }

    /** False if the camera is not open or the recorder cannot start. */
    public boolean startRecord() {
        Camera camera = mView.getCamera();
        if (camera == null) {
            return false;
        }
        try {
            Camera.Size size = mView.getVideoSize();
            // The camera must be unlocked before setCamera can use it. Every exit path locks it
            // again through mView.lockCamera.
            camera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(camera);
            // Both sources are set before setProfile, which requires them to be chosen already.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Without a chosen video size, the low-quality profile of the open camera is used.
            // Otherwise the profile is chosen for that width and height.
            CamcorderProfile profile = size == null
                    ? CamcorderProfile.get(mView.getCurOpenCameraId(), CamcorderProfile.QUALITY_LOW)
                    : VideoSurfaceView.getCamcorderProfile(mView.getCurOpenCameraId(), size.width, size.height);
            mRecorder.setProfile(profile);
            // The orientation hint is stored in the MP4 so players rotate the video to match the
            // preview.
            mRecorder.setOrientationHint(mView.getJpegRotation());
            mRecorder.setOutputFile(mVideoFile.getAbsolutePath());
            mRecorder.setPreviewDisplay(mView.getSurfaceHolder().getSurface());
            mRecorder.prepare();
            mRecorder.start();
            mRecording = true;
            return true;
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            mView.lockCamera();
            return false;
        }
    }

    /**
     * Also callable when nothing is recording: the stop is skipped, but any recorder is still
     * released and the camera locked again.
     */
    public void stopRecord() {
        if (mRecorder != null && mRecording) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stop right after start leaves no valid file
                mVideoFile.delete();
            }
        }
        mRecording = false;
        releaseRecorder();
        mView.lockCamera();
    }

    /**
     * reset before release returns the recorder to idle. Clearing the field makes a second call do
     * nothing.
     */
    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
    }
}
