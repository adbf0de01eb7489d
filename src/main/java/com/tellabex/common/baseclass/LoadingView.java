package com.tellabex.common.baseclass;

import com.tellabex.common.ui.stateview.StateSetter;

/**
 * <p>
 * Abstraction of all loading views
 * </p>
 */
public interface LoadingView extends StateSetter {

    /**
     * 数据加载后 隐藏刷新动画
     */
    void resetRefreshStatus();

    /**
     * 显示等待菊花
     *
     * @param text 文本内容
     */
    void showWaiting(CharSequence text, boolean canCancel);

    /**
     * 销毁等待菊花
     */
    void dismissWaiting();
}
