package com.bs.trade.main.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.mine.view.activity.LoginActivity;

/**
 * Placeholder page shown instead of content that needs a logged-in user; its button opens login.
 */
public class NeedLoginFragment extends BaseFragment {
    private static final String KEY_TIP = "tip";

    public static NeedLoginFragment newInstance() {
        return newInstance(null);
    }

    public static NeedLoginFragment newInstance(String tip) {
        NeedLoginFragment fragment = new NeedLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TIP, tip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_need_login;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        String tip = getArguments() == null ? null : getArguments().getString(KEY_TIP);
        if (!TextUtils.isEmpty(tip)) {
            ((TextView) view.findViewById(R.id.tv_need_login_tip)).setText(tip);
        }
        view.findViewById(R.id.btn_need_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.startActivity(getContext());
            }
        });
    }
}
