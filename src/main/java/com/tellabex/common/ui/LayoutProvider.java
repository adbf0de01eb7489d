/*
 * Pairs a layout resource id with a hook that receives a view to set up.
 */
package com.tellabex.common.ui;

import android.view.View;

public interface LayoutProvider {

    int getLayoutResource();

    void initLayout(View view);
}
