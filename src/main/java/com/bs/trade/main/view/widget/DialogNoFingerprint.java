/*
 * Dialog fragment on a fixed layout with a single bound button. The button reports onCancel() to
 * the inherited listener, and then the dialog closes.
 */
package com.bs.trade.main.view.widget;

import android.view.View;

import butterknife.OnClick;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;

/**
 * Tells the user that no fingerprint is enrolled on the device.
 * As in the app's other two-button dialogs, the left button reports onConfirm() and the right
 * (action) button reports onCancel(), which is where callers put the action.
 */
public class DialogNoFingerprint extends UIBaseDialogFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_no_fingerprint;
    }

    @OnClick({R.id.tv_no_fingetprint_confirm})
    public void onViewClicked(View view) {
        // With no listener set, the button only dismisses the dialog.
        if (mCLicKListener != null) {
            if (view.getId() == R.id.tv_no_fingetprint_confirm) {
                mCLicKListener.onCancel();
            } else {
                mCLicKListener.onConfirm();
            }
        }
        dismiss();
    }
}
