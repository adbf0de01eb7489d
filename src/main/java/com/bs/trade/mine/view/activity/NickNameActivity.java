/*
 * Lets the user edit their nickname. The starter passes the current name as an extra, and
 * initLayout binds the views and prefills the field. The navigation bar's save button either shows
 * an inline empty-name error or sends the new name to the account API. Only a successful response
 * stores the name in UserPrefs, posts a PositionHolder event and closes the screen. A text watcher
 * keeps the clear icon and the error label in step with the field.
 */
package com.bs.trade.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.mine.event.PositionHolder;
import com.bs.trade.mine.login.api.AccountApi;
import com.bs.trade.mine.login.api.BaseApi;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class NickNameActivity extends BaseActivity {

    /**
     * Intent extra key shared by startActivity and initLayout, so both sides read and write the
     * same entry.
     */
    private static final String OLD_NICK_NAME = "OLD_NICK_NAME";

    @BindView(R.id.etNickName) EditText etNickName;
    @BindView(R.id.tvNullError) TextView tvNullError;
    @BindView(R.id.ivCancel) ImageView ivCancel;

    private String oldNickName;
    private String newNickName;


    public static void startActivity(Context context, String name) {
        Intent intent = new Intent(context, NickNameActivity.class);
        intent.putExtra(OLD_NICK_NAME, name);
        context.startActivity(intent);
    }


    @Override
    public com.tellabex.common.baseclass.BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        ButterKnife.bind(this);
        // Read after ButterKnife.bind and before initView, because initView uses both the bound
        // views and this value. A missing extra leaves it null, which initView treats like an
        // empty name.
        oldNickName = getIntent().getStringExtra(OLD_NICK_NAME);
        initView();
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    public void initView() {
        appNavBar.setActionButton(getString(R.string.btn_save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check below does not trim, so a name of only spaces passes and is sent, even
                // though the watcher treats such text as empty.
                newNickName = etNickName.getText().toString();
                if (!"".equals(newNickName) && null != newNickName) {
                    modifyNickName(newNickName);
                } else {
                    tvNullError.setVisibility(View.VISIBLE);
                    // Focus goes back to the empty field so typing can resume next to the error.
                    etNickName.setFocusable(true);
                    etNickName.setFocusableInTouchMode(true);
                    etNickName.requestFocus();
                    etNickName.findFocus();
                }
            }
        });

        if (!TextUtils.isEmpty(oldNickName)) {
            etNickName.setText(oldNickName);
            // Puts the cursor after the prefilled name; for example, index 4 for a four-letter
            // name.
            etNickName.setSelection(oldNickName.length());
        }
        // Attached after the prefill, so setText above does not run the watcher. The clear icon's
        // first state comes from the layout, not from the prefilled text.
        etNickName.addTextChangedListener(textChangeListener);
    }

    private void modifyNickName (final String nickName) {
        // observeOn moves the callback to the main thread, so finish runs there. Only onSuccess is
        // overridden here, so the screen closes only after a successful update.
        addSubscription(AccountApi.getInstance().updateNickName(nickName).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseApi<Object>(this) {
                    @Override
                    public void onSuccess(Object response) {
                        // Saves the nickName captured when the request started, not the field's
                        // current text, which may have changed while the request was pending.
                        UserPrefs.saveUserString("user_nick_name", nickName);
                        EventBus.getDefault().post(new PositionHolder(202));
                        NickNameActivity.this.finish();
                    }
                }));
    }

    @OnClick(R.id.ivCancel)
    public void onClick() {
        // Clearing the text runs the watcher, which then hides this clear icon because the field
        // is empty.
        etNickName.setText("");
    }

    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The test is trimmed, so "  " counts as empty and hides the icon. Other text shows
            // the icon and hides the error. Emptying the field never shows the error again; only
            // the save button does that.
            if (TextUtils.isEmpty(etNickName.getText().toString().trim())) {
                ivCancel.setVisibility(View.GONE);
            } else {
                ivCancel.setVisibility(View.VISIBLE);
                tvNullError.setVisibility(View.GONE);
            }
        }
    };
}
