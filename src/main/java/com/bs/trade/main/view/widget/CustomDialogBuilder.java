/*
 * Builds and shows a dialog from one custom layout instead of AlertDialog's own title, message and
 * button areas. The standard setters (setTitle, setMessage, setPositiveButton, setNegativeButton,
 * setView, setCancelable) are overridden to store their values in this class's fields, so the base
 * builder never receives them. show() inflates dialog_layout and shows or hides each part from
 * those fields. It then installs that layout with super.setView, creates the dialog, wires the
 * click handlers and, once the dialog is shown, applies width and background to its window.
 */
package com.bs.trade.main.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.R;
import com.qiniu.util.UIUtil;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.ResUtils;

public class CustomDialogBuilder extends AlertDialog.Builder {
    private CharSequence messageText;
    private CharSequence titleText;

    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;

    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener checkListener;
    private CharSequence checkBoxText;

    private Context context;
    private View customView;
    /**
     * Default true; used only for setCanceledOnTouchOutside after the dialog is shown.
     */
    private boolean cancelable = true;
    private boolean showCloseIcon = false;
    /**
     * showClose controls whether the bottom close icon is visible, while showBottomClose only
     * turns the window background transparent in show().
     */
    private boolean showClose = false;
    private boolean showBottomClose = false;
    private boolean transparentBackground = false;
    /**
     * Width in pixels for the dialog window; 0 or less keeps the width the theme gives.
     */
    private int dialogWidth = 0;

    public CustomDialogBuilder(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CustomDialogBuilder setTitleRes(@StringRes int titleId) {
        // Resource ids are resolved to text at once through ResUtils.getString2, so the fields
        // hold text rather than ids.
        return setTitleText(ResUtils.getString2(titleId));
    }

    public CustomDialogBuilder setTitleText(@Nullable CharSequence text) {
        titleText = text;
        return this;
    }

    public CustomDialogBuilder setMessageRes(@StringRes int messageId) {
        return setMessageText(ResUtils.getString2(messageId));
    }

    public CustomDialogBuilder setMessageText(@Nullable CharSequence text) {
        messageText = text;
        return this;
    }

    public CustomDialogBuilder setPositiveActionRes(@StringRes int responseId, DialogInterface.OnClickListener listener) {
        return setPositiveAction(ResUtils.getString2(responseId), listener);
    }

    public CustomDialogBuilder setPositiveAction(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public CustomDialogBuilder setNegativeActionRes(@StringRes int responseId, DialogInterface.OnClickListener listener) {
        return setNegativeAction(ResUtils.getString2(responseId), listener);
    }

    public CustomDialogBuilder setNegativeAction(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /**
     * Inflated with a null parent, so the root's layout_ attributes are not applied; the view is
     * added to fl_builder_body in show().
     */
    public CustomDialogBuilder setCustomViewRes(int customViewId) {
        return setCustomView(LayoutInflater.from(getContext()).inflate(customViewId, null));
    }

    public CustomDialogBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    @Override
    public AlertDialog.Builder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialogBuilder setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public CustomDialogBuilder setShowBottomClose(boolean showBottomClose) {
        this.showBottomClose = showBottomClose;
        return this;
    }

    public CustomDialogBuilder setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
        return this;
    }

    public CustomDialogBuilder setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    /**
     * These overrides send the standard builder calls to the fields above and return this builder,
     * so code written against AlertDialog.Builder gets the custom layout.
     */
    @Override
    public AlertDialog.Builder setMessage(@StringRes int messageId) {
        return setMessageRes(messageId);
    }

    @Override
    public AlertDialog.Builder setMessage(@Nullable CharSequence text) {
        return setMessageText(text);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(@StringRes int id, DialogInterface.OnClickListener listener) {
        return setNegativeActionRes(id, listener);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeAction(text, listener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(@StringRes int id, DialogInterface.OnClickListener listener) {
        return setPositiveActionRes(id, listener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveAction(text, listener);
    }

    @Override
    public AlertDialog.Builder setTitle(@StringRes int titleId) {
        return setTitleRes(titleId);
    }

    @Override
    public AlertDialog.Builder setTitle(@Nullable CharSequence title) {
        return setTitleText(title);
    }

    @Override
    public AlertDialog.Builder setView(int layoutResId) {
        return setCustomViewRes(layoutResId);
    }

    @Override
    public AlertDialog.Builder setView(View view) {
        return setCustomView(view);
    }

    @Override
    public AlertDialog show() {
        // Returns null without building anything when NavigationHelper reports the context as
        // unusable, so callers must handle a null dialog.
        if (NavigationHelper.isContextInvalid(getContext())) {
            return null;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout, null);
        FrameLayout customLayout = (FrameLayout) UIUtil.findViewById(view, R.id.fl_builder_body);

        // With no custom view set, the body frame stays empty.
        if (customView != null) {
            customLayout.addView(customView);
        }

        TextView title = (TextView) UIUtil.findViewById(view, R.id.tv_builder_title);
        View line = UIUtil.findViewById(view, R.id.v_divider_1);
        View v = UIUtil.findViewById(view, R.id.v_builder_divider);
        TextView leftButton = (TextView) UIUtil.findViewById(view, R.id.tvNegative);
        TextView rightButton = (TextView) UIUtil.findViewById(view, R.id.tvPositive);
        View ll = UIUtil.findViewById(view, R.id.dialog_button_layout);
        CheckBox checkBox = (CheckBox) UIUtil.findViewById(view, R.id.cbCheck);
        ImageView ivClose = (ImageView) UIUtil.findViewById(view, R.id.ivClose);
        ImageView ivBottomClose = (ImageView) UIUtil.findViewById(view, R.id.ivBottomClose);
        LinearLayout textLl = (LinearLayout) UIUtil.findViewById(view, R.id.tv_builder_ll);

        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        // The transparent option changes only the text area's background; without it, the title
        // gets the skin's light_text_1 color.
        if (transparentBackground) {
            textLl.setBackgroundResource(R.color.ui_bg_content);
        } else {
            title.setTextColor(ColorHelper.getSkinColor(R.color.light_text_1));
        }

        // With neither text set, the whole button row and its top divider are hidden. With one
        // text missing, that button and the divider between the two buttons are hidden.
        if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
            ll.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(positiveText)) {
                rightButton.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                rightButton.setText(positiveText);
            }

            if (TextUtils.isEmpty(negativeText)) {
                leftButton.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                leftButton.setText(negativeText);
            }

            // 只有两个按钮时positive会加粗
            if (!TextUtils.isEmpty(negativeText) && !TextUtils.isEmpty(positiveText)) {
                rightButton.getPaint().setFakeBoldText(true);
            }
        }

        TextView message = (TextView) UIUtil.findViewById(view, R.id.tv_builder_message);
        if (TextUtils.isEmpty(messageText)) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(messageText);
            // Without a title the message is the main text, 15sp in light_text_1; under a title it
            // is 14sp in light_text_3.
            message.setTextSize(TextUtils.isEmpty(titleText) ? 15 : 14);
            message.setTextColor(ColorHelper.getSkinColor(getContext(),
                    TextUtils.isEmpty(titleText) ? R.color.light_text_1 : R.color.light_text_3));
        }

        if (TextUtils.isEmpty(checkBoxText)) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(checkBoxText);

            // The message's own LayoutParams object gets a 25dp top margin and a 0 bottom margin
            // and is then set on the checkbox, so both views share these margins.
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) message.getLayoutParams();
            l.topMargin = DensityUtils.dp2px(context, 25.0f);
            l.bottomMargin = DensityUtils.dp2px(context, 0.0f);
            checkBox.setLayoutParams(l);
        }

        ivClose.setVisibility(showCloseIcon ? View.VISIBLE : View.GONE);
        ivBottomClose.setVisibility(showClose ? View.VISIBLE : View.GONE);

        // super.setView is needed because this class's setView only records a custom body view.
        super.setView(view);

        // Each click handler dismisses the dialog before calling the stored listener, so listeners
        // run after the dialog is closed.
        AlertDialog dialog = create();
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When the box is checked, checkListener runs with BUTTON_NEUTRAL before the
                // positive listener.
                if (checkListener != null && checkBox.isChecked()) {
                    checkListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ivBottomClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // setOwnerActivity casts the builder's context, so the builder must be made with an
        // Activity or the cast throws.
        dialog.setOwnerActivity((Activity) context);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Window attributes are changed after show(), with height set to wrap the content.
        if (dialogWidth > 0) {
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = dialogWidth;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
            }
        }
        if (showBottomClose) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            }
        }
        return dialog;
    }
}
