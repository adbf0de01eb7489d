/*
 * Runs a fixed start-up order for every subclass: onCreate sets the layout from getLayoutId, then
 * calls the ActivitySetup hooks from initParams through afterInit, one after another.
 */
package com.qiniu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.qiniu.adf.base.ActivitySetup;

/**
 * Base activity: sets the layout and runs the setup steps in order.
 */
public abstract class BasicActivity extends AppCompatActivity implements ActivitySetup {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any hook runs so that initViews can find its views; before
        // setContentView, findViewById returns null.
        setContentView(getLayoutId());
        initParams();
        initViews();
        initListeners();
        initData();
        loadData();
        afterInit();
    }

    /**
     * 强制将将findViewById返回值进行类型转换
     */
    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    protected <T extends View> T autoCastFindViewById(int resId) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) super.findViewById(resId);
    }
}
