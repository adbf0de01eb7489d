/*
 * Shows a protocol PDF and hands the signing itself to SignPresenter, which reports back through
 * the SignView callbacks. The PDF URL comes from the CA preferences file. Tapping next asks the
 * presenter to sign. On success the screen moves on to FinishActivity. On error it only hides the
 * progress dialog, so the user stays on this page and can tap again.
 */
package com.bs.trade.ca.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.baseclass.MvpPresenter;
import com.tellabex.common.utils.PrefsUtil;
import com.bs.trade.R;
import com.bs.trade.ca.presenter.SignPresenter;
import com.bs.trade.ca.view.SignView;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.view.fragment.PdfFragment;
import com.bs.trade.main.view.widget.ProgressDialog;

public class SignActivity extends BaseActivity implements SignView {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SignActivity.class);
        context.startActivity(intent);
    }

    private SignPresenter mSignPresenter;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);

        // getPresenter returns this instance, so the presenter must be built here in onCreate.
        mSignPresenter = new SignPresenter(this, this);

        // If no URL is stored, the null default is passed on to PdfFragment.
        String pdfUrl = PrefsUtil.get(this, "CA_PROTOCOL_URL", String.class, null, "SP_NAME_CA");

        replaceFragment(R.id.flPdf, PdfFragment.newInstance(pdfUrl));

    }

    @OnClick(R.id.btnNext)
    public void onClick() {
        // No dialog is shown here; the dialog appears only when showProgress is called.
        mSignPresenter.sign();
    }

    @Override
    public MvpPresenter getPresenter() {
        return mSignPresenter;
    }

    @Override
    public void onPdfSignOk() {
        hideProgress();
        FinishActivity.startActivity(this);
        finish();
    }

    @Override
    public void onPdfSignError() {
        hideProgress();
    }

    @Override
    public void showProgress() {
        // The dialog is created on first use and reused for later signing attempts.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this, "正在签名...");
        }
        mProgressDialog.show();
    }

    public void hideProgress() {
        // Covers a result that arrives before showProgress ever ran, when no dialog exists yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
