/*
 * Page style switches for refresh support and skin changing, plus the root view's background color
 * resource.
 */
package com.tellabex.common.ui;

import android.support.annotation.ColorRes;

public interface PageStyleConfig {

    boolean isRefreshEnable();

    boolean supportChangeSkin();

    @ColorRes
    int getRootViewBackgroundColorResId();
}
