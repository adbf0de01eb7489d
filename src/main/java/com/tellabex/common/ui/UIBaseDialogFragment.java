/*
 * Base dialog fragment: on attach it keeps the host activity and the application context, and on
 * create it applies a shared dialog style. onCreateView inflates the subclass's layout id and
 * binds ButterKnife views, and onViewCreated then runs initData before initView. Each onStart
 * makes the dialog cancelable by touching outside and records the screen size in mWidth and
 * mHeight. onDestroy releases the ButterKnife binding; the confirm/cancel listener is only stored
 * here for subclasses to call.
 */
package com.tellabex.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellabex.common.R;
import com.tellabex.common.app.ApplicationHolder;

public abstract class UIBaseDialogFragment extends DialogFragment {

    protected DialogClickListener mCLicKListener;

    protected Activity mActivity;

    protected Context mContext;

    protected Unbinder unbinder;

    protected View mRootView;

    protected int mWidth;

    protected int mHeight;

    protected Window mWindow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context throws ClassCastException.
        mActivity = (Activity) context;
        // mContext is the application context, not the host activity.
        mContext = ApplicationHolder.getApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialogFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Runs on every start, so a cancelable flag set earlier is reset to true each time.
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        mWindow = dialog.getWindow();
        // On KitKat and later getRealMetrics gives the full physical display size, including
        // system bars; older versions fall back to resource metrics, which can be smaller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            mWidth = dm.widthPixels;
            mHeight = dm.heightPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mWidth = dm.widthPixels;
            mHeight = dm.heightPixels;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        mRootView = inflater.inflate(setLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData always runs before initView, so view setup can rely on data prepared there.
        initData();
        initView(view, savedInstanceState);
    }

    protected void initData() {
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is assigned only in onCreateView, so this relies on a view having been created.
        unbinder.unbind();
    }

    /**
     * Layout resource inflated as the dialog's root view in onCreateView.
     */
    protected abstract int setLayoutId();

    protected <T extends View> T findActivityViewById(@IdRes int id) {
        // Searches the host activity's view hierarchy, not the dialog's, using mActivity from
        // onAttach.
        return mActivity.findViewById(id);
    }

    public void setOnCLickListener(DialogClickListener dialogClick) {
        mCLicKListener = dialogClick;
    }

    /**
     * Confirm and cancel callbacks; this base class never invokes them, so subclasses decide when
     * to call mCLicKListener.
     */
    public interface DialogClickListener {
        void onConfirm();

        void onCancel();
    }
}
