/*
 * Shows the privacy-policy notice in a dialog that the user must answer with a button. The text
 * has two tappable, colored ranges: one opens the user agreement page and the other opens the
 * privacy policy page. Cancel and confirm each notify mCLicKListener, if one is set, and then
 * dismiss the dialog. onStart sets the window to 85 percent of the screen width and turns off
 * dismissal by an outside touch or by the back key.
 */
package com.bs.trade.main.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;
import com.bs.trade.main.navigation.AccountPageLauncher;

public class DialogPrivitePolicy extends UIBaseDialogFragment {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rl_cancel_sure)
    LinearLayout rlCancelSure;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_privite_proxy;
    }

    /**
     * Both buttons share this handler and are told apart by view ID. In each case the listener is
     * called before the dialog is dismissed.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (null != mCLicKListener)
                    mCLicKListener.onCancel();
                dismiss();
                break;
            case R.id.tv_sure:
                if (null != mCLicKListener)
                    mCLicKListener.onConfirm();
                dismiss();
                break;
            default:
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 85 percent of the screen width, truncated: a screen 1080 px wide gives 918
            // px. The height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // Together with setCancelable(false), this leaves the two buttons as the only way to close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        tvPriviteProxy.setText(getClickableSpan());
        // Without LinkMovementMethod, the ClickableSpans in the text would not receive taps.
        tvPriviteProxy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Applies spans at fixed character offsets 18 to 24 and 25 to 31 of private_proxy_content. If
     * that text's wording or length changes, these offsets must change with it. An offset past the
     * end of the text makes setSpan throw.
     */
    private SpannableString getClickableSpan() {
        String content = getResources().getString(R.string.private_proxy_content);
        int color = ContextCompat.getColor(getContext(), R.color.ui_primary);
        SpannableString finalText = new SpannableString(content);
        ClickableSpan ruleClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the user agreement page, using the dialog's context.
                AccountPageLauncher.openUserAgreement(getContext());
            }
        };

        ClickableSpan privitePolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AccountPageLauncher.openPrivacyPolicy(getContext());
            }
        };

        // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either edge of a range part of that
        // range.
        finalText.setSpan(ruleClick, 18, 24, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        finalText.setSpan(privitePolicyClick, 25, 31, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Two span objects are needed, because setting one span instance twice keeps only its last
        // range.
        ForegroundColorSpan addSpan1 = new ForegroundColorSpan(color);
        ForegroundColorSpan addSpan2 = new ForegroundColorSpan(color);

        finalText.setSpan(addSpan1, 18, 24, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        finalText.setSpan(addSpan2, 25, 31, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return finalText;
    }

    /**
     * Read in initView to show the spanned notice text.
     */
    @BindView(R.id.tv_privite_proxy)
    TextView tvPriviteProxy;
}
