/*
 * Static view helpers: a findViewById whose result is cast to the caller's view type, dp-to-pixel
 * conversion using the application's display density, drawing a view into a bitmap, and detaching
 * a view from its parent.
 */
package com.qiniu.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tellabex.common.app.ApplicationHolder;

/**
 * 界面工具：查找控件、dp换算、截图、从父布局移除
 */
public class UIUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        // The cast is unchecked, so a wrong target type fails with a ClassCastException where the
        // caller assigns the result.
        return (T) parent.findViewById(id);
    }

    public static Resources getResources() {
        return ApplicationHolder.getApplication().getResources();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 将控件按给定宽高绘制成图片 */
    public static Bitmap captureView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A view that was never laid out has width 0, so it is first laid out at the requested
        // size before it draws.
        if (view.getWidth() == 0) {
            view.layout(0, 0, width, height);
        }
        view.draw(canvas);
        return bitmap;
    }

    /** 从父布局中移除，以便重新添加到新的容器 */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
