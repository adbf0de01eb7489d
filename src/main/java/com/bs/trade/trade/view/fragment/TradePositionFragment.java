/*
 * Shows an account's positions in a RecyclerView and swaps in a blank-status view when the list is
 * empty or loading fails. The account arrives through EventBus: a sticky TradeParams event whose
 * flag equals this fragment's type supplies the cash account and its type, and IntValue or
 * TradeSentinel events trigger a reload. Loads go through TradeOrderPresenter. Every fetchData
 * also restarts a timer that reloads while the fragment is shown and the list is visible. In dark
 * mode the account fields are ignored and dark positions are loaded instead.
 */
package com.bs.trade.trade.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.ActivityUtils;
import com.tellabex.common.utils.ListUtils;
import com.bs.trade.R;
import com.bs.trade.config.ConfigManager;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.Position;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.fragment.BaseLazyFragment;
import com.bs.trade.main.view.widget.DrawerBlankStatus;
import com.bs.trade.mine.presenter.TradeOrderPresenter;
import com.bs.trade.mine.view.PositionView;
import com.bs.trade.trade.events.IntValue;
import com.bs.trade.trade.events.TradeParams;
import com.bs.trade.trade.events.TradeSentinel;
import com.bs.trade.trade.view.adapter.PositionAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TradePositionFragment extends BaseLazyFragment implements PositionView {

  private static final String TRADE_TYPE = "TRADE_TYPE";

  @BindView(R.id.rvPosition)
  RecyclerView rvPosition;

  @BindView(R.id.positionBlankStatus)
  DrawerBlankStatus positionBlankStatus;

  @BindView(R.id.rl_help)
  RelativeLayout rl_help;

  private TradeOrderPresenter mAccountPresenter;

  private PositionAdapter mPositionAdapter;

  /**
   * Trade type taken from the arguments. It is passed to the adapter and compared with
   * TradeParams.getFlag(), so events carrying another type are ignored.
   */
  private int mType;

  private Subscription refreshSubscription;

  /**
   * This field and mAssetProp are set only by a matching TradeParams event. Until then a non-dark
   * fragment loads nothing.
   */
  private String mFundAccount;

  private String mAssetProp;

  /**
   * When true, loads skip the account check and call loadDarkPositions instead of loadPositions.
   */
  private boolean mIsDark = false;

  public static TradePositionFragment newInstance(int type) {
    return newInstance(type, false);
  }

  /**
   * Both values are read back in initLayout under the same keys, so the two places must agree.
   */
  public static TradePositionFragment newInstance(int type, boolean isDark) {

    TradePositionFragment fragment = new TradePositionFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("TRADE_TYPE", type);
    bundle.putBoolean("isDark", isDark);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public BasePresenter getPresenter() {
    return mAccountPresenter;
  }

  @Override
  public void initLayout(View view) {
    // Read first so that mType is already set when the adapter is created below.
    mType = getArguments().getInt("TRADE_TYPE");
    mIsDark = getArguments().getBoolean("isDark");
    super.initLayout(view);
    // Binding has to happen before rl_help, rvPosition and positionBlankStatus are used.
    ButterKnife.bind(this, view);
    // Tapping the help row opens a fixed help page in the in-app web activity.
    rl_help.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AdvancedWebActivity.startActivity(getActivity(), "", "http://www.tradehelp.example/m/help/info?aid=384");
      }
    });

    mAccountPresenter = new TradeOrderPresenter(getActivity(), this);

    mPositionAdapter = new PositionAdapter(getActivity(), mType);
    rvPosition.setLayoutManager(new LinearLayoutManager(getActivity()));
    rvPosition.setAdapter(mPositionAdapter);
    rvPosition.setNestedScrollingEnabled(false);
    RecyclerView.ItemDecoration itemDecoration =
        new LinearDividerDecoration.Builder().setStartInset(17.0F).setDividerColor(R.color.ui_divider_assist).setShowLastDivider(true).build();
    rvPosition.addItemDecoration(itemDecoration);
    positionBlankStatus.setBlankContent(ResUtils.getString(R.string.position_blank_content_1));
  }

  @Override
  public int getLayoutResource() {
    return R.layout.fragment_trade_position;
  }

  @Override
  public boolean isForceUpdate() {
    return true;
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  /**
   * Because the subscription is sticky, the last TradeParams posted earlier is also delivered on
   * registration. Only kinds 1101 and 1106 whose flag equals mType are handled. A null account
   * keeps the previous account and fetches nothing.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onEventMainThread(TradeParams params) {
    int kind = params.getKind();
    if (kind == 1101 || kind == 1106) {
      if (params.getFlag() == mType) {
        FundAccountBean fundAccount = params.getAccount();
        if (null != fundAccount) {
          mFundAccount = fundAccount.getCash_account();
          mAssetProp = fundAccount.getCash_account_type();
          fetchData();
        }
      }
    }
  }

  /**
   * Any IntValue triggers a reload; its value is never read.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(IntValue intValue) {
    fetchData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(TradeSentinel sentinel) {
    fetchData();
  }

  /**
   * A null or empty list shows the blank view and leaves the adapter's previous data in place. A
   * non-empty list replaces the adapter data entirely.
   */
  @Override
  public void populatePositionData(List<Position> positions) {
    if (!ListUtils.isNotEmpty(positions)) {
      rvPosition.setVisibility(View.GONE);
      positionBlankStatus.setVisibility(View.VISIBLE);
    } else {
      positionBlankStatus.setVisibility(View.GONE);
      rvPosition.setVisibility(View.VISIBLE);
      mPositionAdapter.replaceData(positions);
      mPositionAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showPositionErrorStatus() {
    rvPosition.setVisibility(View.GONE);
    positionBlankStatus.setVisibility(View.VISIBLE);
  }

  /**
   * Dark mode loads regardless of visibility. Otherwise both account strings must be non-empty and
   * the fragment must be visible. The refresh timer is restarted in every case, even when nothing
   * was loaded.
   */
  @Override
  public void fetchData() {
    if (mIsDark) {
      mAccountPresenter.loadDarkPositions(true);
    } else if (!TextUtils.isEmpty(mFundAccount) && !TextUtils.isEmpty(mAssetProp)) {
      if (isFragmentVisible()) {
        mAccountPresenter.loadPositions(mFundAccount, mAssetProp, true, true, false);
      }
    }

    refreshPosition();
  }

  @Override
  public void onVisible() {
    super.onVisible();
    refreshPosition();
  }

  /**
   * Stops the timer so that a hidden fragment does not poll. onVisible starts a fresh one.
   */
  @Override
  public void onInvisible() {
    super.onInvisible();
    if (refreshSubscription != null) {
      refreshSubscription.unsubscribe();
    }
  }

  /**
   * Cancels any earlier timer first, so this fragment keeps at most one refresh subscription at a
   * time.
   */
  private void refreshPosition() {
    if (refreshSubscription != null) {
      refreshSubscription.unsubscribe();
    }
    // The configured value is used as both the first delay and the period. For example, with 5 the
    // timer ticks at 5 s, 10 s, 15 s and so on after this call.
    long seconds = ConfigManager.getAppConfig().getPositionRefreshInterval();
    refreshSubscription =
        Observable.interval(seconds, seconds, TimeUnit.SECONDS).filter(new Func1<Long, Boolean>() {
          @Override
          public Boolean call(Long aLong) {
            // A tick is dropped unless the pager page is shown, the list rather than the blank
            // view is visible, the user is logged in with an opened account, and the activity is
            // still usable. So after an empty or failed load, polling pauses until an event calls
            // fetchData again.
            return isViewPagerFragmentVisible()
                && positionBlankStatus.getVisibility() == View.GONE
                && AccountHelper.isLoggedIn()
                && AccountHelper.isAccountOpened()
                && ActivityUtils.isActivityAvailable(getActivity());
          }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<Long>() {
          // Runs on the main thread. It repeats fetchData's load without the visibility check and
          // passes true instead of false as the last loadPositions argument.
          @Override
          public void onNext(Long aLong) {
            super.onNext(aLong);
            if (mIsDark) {
              mAccountPresenter.loadDarkPositions(true);
            } else if (!TextUtils.isEmpty(mFundAccount) && !TextUtils.isEmpty(mAssetProp)) {
              mAccountPresenter.loadPositions(mFundAccount, mAssetProp, true, true, true);
            }
          }
        });
    // The timer is also handed to the base fragment through addSubscription.
    addSubscription(refreshSubscription);
  }
}
