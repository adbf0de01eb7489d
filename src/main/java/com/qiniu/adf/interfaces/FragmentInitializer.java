/*
 * Declares the layout id and the setup hooks that BasicFragment calls, in order, after its view is
 * created.
 */
package com.qiniu.adf.interfaces;

import android.view.View;

public interface FragmentInitializer {
    int getLayoutId();

    void initView(View view);

    void initData();

    void initListeners();

    void initAdapters();

    void initRequests();

    void initExtras();
}
