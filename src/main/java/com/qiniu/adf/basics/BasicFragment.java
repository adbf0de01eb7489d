/*
 * Support-library fragment base. It inflates the layout given by getLayoutId and, once the view
 * exists, runs the FragmentInitializer hooks in a fixed order: view, data, listeners, adapters,
 * requests, extras. mContext is set from the activity in onAttach, so it is available to those
 * hooks.
 */
package com.qiniu.adf.basics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.adf.interfaces.FragmentInitializer;

abstract public class BasicFragment extends Fragment implements FragmentInitializer {
    public final String TAG = "Fragment";
    public Context mContext = null;
    protected boolean isPause = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: later hooks can rely on views found in initView and on data loaded in
        // initData.
        initView(view);
        initData();
        initListeners();
        initAdapters();
        initRequests();
        initExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mContext = activity;
    }
}
