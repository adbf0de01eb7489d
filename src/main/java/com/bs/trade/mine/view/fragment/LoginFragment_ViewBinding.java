/*
 * Connects LoginFragment's view fields and its onViewClicked handler to the views under a root
 * view. The constructor looks up each id with Utils.findRequiredView, which throws when the view
 * is absent, and casts it where a typed field needs it. For the seven clickable ids it installs a
 * DebouncingOnClickListener that forwards to onViewClicked. The clickable views are kept in fields
 * so unbind can remove those listeners and clear every reference it set, after which the binding
 * cannot be used again.
 */
package com.bs.trade.mine.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind, which makes a second unbind call throw.
     */
    private LoginFragment target;

    /**
     * Clickable views kept only so unbind can detach their listeners; four of them have no field
     * in the fragment.
     */
    private View viewWechat;
    private View viewInternationalCode;
    private View viewForgetPwd;
    private View viewLogin;
    private View viewWeibo;
    private View viewQq;
    private View viewLoginByOther;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // The description names the field and method, so a missing or wrongly typed view fails
        // with a readable message.
        view = Utils.findRequiredView(source, R.id.international_code, "field 'mInternationalCode' and method 'onViewClicked'");
        target.mInternationalCode = Utils.castView(view, R.id.international_code, "field 'mInternationalCode'", TextView.class);
        viewInternationalCode = view;
        // DebouncingOnClickListener drops a click that comes too soon after an earlier one, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are only assigned, and no listener holder is stored for
        // them.
        target.mDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mDivider'");
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login_by_other, "field 'mBtnLoginByOther' and method 'onViewClicked'");
        target.mBtnLoginByOther = Utils.castView(view, R.id.tv_login_by_other, "field 'mBtnLoginByOther'", TextView.class);
        viewLoginByOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mClThirdLogin = Utils.findRequiredViewAsType(source, R.id.cl_third_login, "field 'mClThirdLogin'", ConstraintLayout.class);
        // These views have no fragment field, only a click handler, so only the listener holder is
        // kept.
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
        viewForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onViewClicked'");
        viewWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment fields so the fragment holds no views once its view is destroyed.
        target.mInternationalCode = null;
        target.mDivider = null;
        target.mEtAccount = null;
        target.mEtPwd = null;
        target.mBtnLoginByOther = null;
        target.mTvLogin = null;
        target.mClThirdLogin = null;

        // Removes the listeners before dropping the references, so a destroyed view cannot call
        // back into the fragment.
        viewInternationalCode.setOnClickListener(null);
        viewInternationalCode = null;
        viewLoginByOther.setOnClickListener(null);
        viewLoginByOther = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewForgetPwd.setOnClickListener(null);
        viewForgetPwd = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewWeibo.setOnClickListener(null);
        viewWeibo = null;
    }
}
