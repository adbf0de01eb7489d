/*
 * A dialog fragment that shows a trade-restriction message and offers two buttons: one closes the
 * dialog, the other opens the deposit page and then closes it. The restriction data must be passed
 * in through setViewData before initData runs, since initData only reads the stored bean; with no
 * bean, the tip keeps its layout text. onStart sizes the window every time the dialog starts.
 */
package com.bs.trade.main.view.widget;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;
import com.bs.trade.main.bean.ClientTradeRestrictionBean;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.tencent.bugly.crashreport.CrashReport;

public class DialogTradeCompliance extends UIBaseDialogFragment {


    private ClientTradeRestrictionBean clientTradeRestrictionBean;
    @BindView(R.id.tv_compliance_tip)
    TextView tvComplianceTip;


    @OnClick({R.id.tv_cancle, R.id.tv_go})
    public void onViewClicked(View view) {
        // If a listener is set, tv_cancle calls its onConfirm and tv_go calls its onCancel; either
        // way, the dialog is dismissed afterwards.
        switch (view.getId()) {
            case R.id.tv_cancle:
                if (mCLicKListener != null) {
                    mCLicKListener.onConfirm();
                }
                dismiss();
                break;
            case R.id.tv_go:
                if (mCLicKListener != null) {
                    mCLicKListener.onCancel();
                }
                AccountPageLauncher.openDeposit(getContext());
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 85% of the display, truncated, so a 1080-pixel-wide screen gives 918;
            // the height follows the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.trade_compliance_dialog;
    }

    @Override
    protected void initData() {
        super.initData();
        if (clientTradeRestrictionBean == null)
            return;

        // Any exception from reading or showing the description is reported to Bugly, and the tip
        // text is left unchanged.
        try {
            tvComplianceTip.setText(clientTradeRestrictionBean.getDesc());
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void setViewData(ClientTradeRestrictionBean data) {
        clientTradeRestrictionBean = data;
    }
}
