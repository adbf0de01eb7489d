/*
 * Splits Activity startup into separate steps, from supplying the layout resource id through
 * initialisation and data loading to a final afterInit hook.
 */
package com.qiniu.adf.base;

/**
 * Activity初始化步骤，按声明顺序调用
 */
public interface ActivitySetup {

    int getLayoutId();

    void initParams();

    void initViews();

    void initListeners();

    void initData();

    void loadData();

    void afterInit();
}
