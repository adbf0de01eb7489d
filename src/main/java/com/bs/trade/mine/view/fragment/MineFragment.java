/*
 * Builds the Mine tab and refreshes it on every resume, on every login event, and on a sticky
 * PositionHolder whose position is 202. refresh sets the header from the login state, empties the
 * hint area and, only when logged in, asks MineHintPresenter for the user's hints. The presenter
 * answers through onUserHintData, which rebuilds the area as one TextView per hint. The ad and
 * capital callbacks required by MineHomeView2 are left empty.
 */
package com.bs.trade.mine.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.bean.MinePageHintBean;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.mine.event.PositionHolder;
import com.bs.trade.mine.model.bean.AccountAmountResult;
import com.bs.trade.mine.presenter.MineHintPresenter;
import com.bs.trade.mine.view.MineHomeView2;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.mine.view.activity.MsgTypeListActivity;
import com.bs.trade.mine.view.activity.PersonalInformationActivity;
import com.bs.trade.mine.view.activity.SettingActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The Mine tab: a header with the user's nickname (tap: log in, or the profile page), the menu
 * (messages, settings) and the user's hints, each marked read when tapped.
 */
public class MineFragment extends BaseFragment<MineHintPresenter> implements MineHomeView2 {
    private TextView tvUserName;
    private LinearLayout llHints;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        tvUserName = rootView.findViewById(R.id.tv_user_name);
        llHints = rootView.findViewById(R.id.ll_hints);
        // The fragment itself is the listener, so onClick below must handle each of these ids.
        tvUserName.setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_message).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_setting).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        boolean loggedIn = AccountHelper.isLoggedIn();
        tvUserName.setText(loggedIn ? UserPrefs.getUserString("user_nick_name") : getString(R.string.btn_login));
        // Old hints are cleared at once, so a logged-out state never shows earlier hints. When
        // logged in, hints reappear only after the presenter answers.
        llHints.removeAllViews();
        if (loggedIn) {
            presenter.loadUserHints(getContext(), AccountHelper.getUserId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_name:
                // Login state is read again at tap time rather than taken from the header, so the
                // page opened matches the current state.
                if (AccountHelper.isLoggedIn()) {
                    PersonalInformationActivity.startActivity(getContext());
                } else {
                    LoginActivity.startActivity(getContext());
                }
                break;
            case R.id.tv_mine_message:
                MsgTypeListActivity.startActivity(getContext());
                break;
            case R.id.tv_mine_setting:
                SettingActivity.startActivity(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserHintData(List<MinePageHintBean.ResultBean> hints) {
        // Each answer replaces the whole area instead of adding to it, so answers to overlapping
        // refreshes do not stack.
        llHints.removeAllViews();
        // A null list leaves the area empty, and an empty list does the same through the loop.
        if (hints == null) {
            return;
        }
        for (final MinePageHintBean.ResultBean hint : hints) {
            final TextView tv = new TextView(getContext());
            tv.setText(hint.getContent());
            // The listener captures this hint and its own TextView, so a tap reports the right
            // type and removes only that row. The row goes at once, without waiting for the
            // presenter.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.markHintRead(getContext(), hint.getType());
                    llHints.removeView(tv);
                }
            });
            llHints.addView(tv);
        }
    }

    @Override
    public void onAdPics(List<Ad> items) {
    }

    @Override
    public void onAdPicsEmpty() {
    }

    @Override
    public void onCheckUserCapitalIn(AccountAmountResult result) {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Any LoginEvent triggers a full refresh on the main thread. Login state is read inside
     * refresh, so the event's contents are not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(PositionHolder holder) {
        // Being sticky, the last posted holder is delivered again when this fragment registers,
        // and the null check skips refresh if the views are not set yet. Any position other than
        // 202 is ignored.
        if (holder.getPosition() == 202 && tvUserName != null) {
            refresh();
        }
    }
}
