/*
 * Wraps CustomDialogBuilder so that each setter stores its value through the base builder and
 * returns ConfirmDialog, which lets a call chain end in showDialog(). The overrides only narrow
 * the return type and forward to the base class's setter for the same field.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

/**
 * Confirm dialog on the app's dialog layout; its setters return this type so calls can be chained.
 */
public class ConfirmDialog extends CustomDialogBuilder {

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Not an override: a chainable name for setCustomViewRes.
     */
    public ConfirmDialog setContentLayout(@LayoutRes int layoutResId) {
        setCustomViewRes(layoutResId);
        return this;
    }

    @Override
    public ConfirmDialog setTitle(@StringRes int titleId) {
        setTitleRes(titleId);
        return this;
    }

    @Override
    public ConfirmDialog setMessage(@StringRes int messageId) {
        setMessageRes(messageId);
        return this;
    }

    @Override
    public ConfirmDialog setMessage(@Nullable CharSequence text) {
        setMessageText(text);
        return this;
    }

    @Override
    public ConfirmDialog setPositiveButton(@StringRes int id, DialogInterface.OnClickListener listener) {
        setPositiveActionRes(id, listener);
        return this;
    }

    @Override
    public ConfirmDialog setNegativeButton(@StringRes int id, DialogInterface.OnClickListener listener) {
        setNegativeActionRes(id, listener);
        return this;
    }

    /**
     * Returns the AlertDialog from the base show(), so the caller can keep it and dismiss it
     * later.
     */
    public AlertDialog showDialog() {
        return show();
    }
}
