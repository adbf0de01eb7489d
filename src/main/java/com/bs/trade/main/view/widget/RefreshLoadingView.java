/*
 * Draws a small spinning loading icon on its own surface. The constructor picks one of two
 * drawables. When the surface is created, the bitmap is scaled and a RotatingThread starts drawing
 * a frame roughly every 20 ms. When the surface is destroyed, the thread is told to stop. The UI
 * thread and the drawing thread coordinate through the running flag, and both touch it only while
 * holding surfaceLock.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;

/**
 * Description: Animated rotation view control for progress bar
 */
public class RefreshLoadingView extends SurfaceView implements SurfaceHolder.Callback {
    protected SurfaceHolder surfaceHolder;
    /**
     * Held by the drawing thread for a whole frame and by surfaceDestroyed while it clears
     * running, so once surfaceDestroyed returns no further frame is drawn on the surface being
     * torn down.
     */
    private final Object surfaceLock = new Object();
    private RotatingThread thread;
    Bitmap bitmap;

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs,boolean invisible) {
        super(context, attrs);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // A transparent format, drawn on top of the window, lets only the icon show, with whatever
        // lies behind the view visible around it.
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);

        // invisible selects loading_without_skin instead of loading.
        if(invisible)bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.loading_without_skin);
        else bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.loading);


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 宽高缩放到13dp
        bitmap = Bitmap.createScaledBitmap(bitmap, DensityUtils.dpToPx(getContext(), 13), DensityUtils.dpToPx(getContext(), 13), true);

        thread = new RotatingThread(holder, bitmap);
        thread.setRunning(true);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (surfaceLock) {
            thread.setRunning(false);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    private class RotatingThread extends Thread {
        private boolean running = false;
        private final int frameDelay = 20;
        private SurfaceHolder holder;
        private Bitmap frameBitmap;

        private int rotation = 0;

        public RotatingThread(SurfaceHolder holder, Bitmap frameBitmap) {
            this.holder = holder;
            this.frameBitmap = frameBitmap;
        }

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    synchronized (surfaceLock) {
                        // Checked under the lock, so a stop request cannot land between this check
                        // and the drawing below.
                        if (!running) {
                            return;
                        }
                        Canvas canvas = holder.lockCanvas();
                        if (canvas != null) {
                            drawFrame(canvas);
                            holder.unlockCanvasAndPost(canvas);
                        }
                    }
                    Thread.sleep(frameDelay);
                } catch (Exception ignore) {
                    LogUtils.log(ignore.getMessage());
                }
            }
        }

        private void drawFrame(Canvas canvas) {
            Paint paint = new Paint();
            // CLEAR wipes the previous frame to transparent, and SRC then draws the bitmap without
            // blending it with what is left.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            // Rotate the matrix
            Matrix matrix = new Matrix();
            // 6 degrees per frame with a 20 ms pause gives 60 frames per full turn, so each turn
            // takes at least 1.2 seconds.
            rotation += 6;
            matrix.postRotate(rotation % 360, frameBitmap.getWidth() / 2, frameBitmap.getHeight() / 2);
            // The bitmap is rotated about its own centre, then the whole icon is shifted 6 px
            // right and 4 px down.
            matrix.postTranslate(6, 4);

            // Draw bitmap
            canvas.drawBitmap(frameBitmap, matrix, paint);
        }

        public void setRunning(boolean value) {
            running = value;
        }
    }
}
