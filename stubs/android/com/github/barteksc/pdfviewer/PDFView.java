// Stand-in for android-pdf-viewer (not served by Maven Central): only the members this app calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;

/**
 * Shows one page at a time through the platform PdfRenderer; a fling turns the page when swiping is on. The platform
 * renderer opens no password-protected document, so such a file (with or without a password) reports onError.
 */
public class PDFView extends RelativeLayout {
    private final ImageView mPageView;
    private final GestureDetector mGestures;
    private PdfRenderer mRenderer;
    private ParcelFileDescriptor mFd;
    private int mCurrentPage;
    private boolean mSwipeEnabled = true;
    private boolean mSwipeHorizontal;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        mPageView = new ImageView(context);
        mPageView.setAdjustViewBounds(true);
        addView(mPageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!mSwipeEnabled || mRenderer == null) {
                    return false;
                }
                float v = mSwipeHorizontal ? velocityX : velocityY;
                jumpTo(mCurrentPage + (v < 0 ? 1 : -1));
                return true;
            }
        });
    }

    /**
     * Only flings are handled here, so there is no pinch or double-tap zoom, both of which the
     * library offers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getPageCount() {
        return mRenderer == null ? 0 : mRenderer.getPageCount();
    }

    public void jumpTo(int page) {
        if (mRenderer == null || page < 0 || page >= mRenderer.getPageCount()) {
            return;
        }
        mCurrentPage = page;
        PdfRenderer.Page p = mRenderer.openPage(page);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * p.getHeight() / Math.max(1, p.getWidth())), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        p.close();
        mPageView.setImageBitmap(bitmap);
    }

    public void recycle() {
        mPageView.setImageDrawable(null);
        try {
            if (mRenderer != null) {
                mRenderer.close();
            }
            if (mFd != null) {
                mFd.close();
            }
        } catch (Exception ignored) {
        }
        mRenderer = null;
        mFd = null;
        mCurrentPage = 0;
    }

    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private int defaultPage;
        private String password;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /**
         * Opening the file and rendering the first page run synchronously on the calling thread,
         * so onError fires before load returns; the library decodes the document in a background
         * task and reports errors later.
         */
        public void load() {
            recycle();
            mSwipeEnabled = enableSwipe;
            mSwipeHorizontal = swipeHorizontal;
            try {
                mFd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                mRenderer = new PdfRenderer(mFd);
                jumpTo(Math.min(defaultPage, mRenderer.getPageCount() - 1));
            } catch (Throwable t) {
                recycle();
                if (onErrorListener != null) {
                    onErrorListener.onError(t);
                }
            }
        }
    }
}
