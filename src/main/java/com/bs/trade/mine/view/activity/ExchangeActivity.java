/*
 * Hosts a single exchange fragment that is built once the user's fund account has loaded.
 * startActivity opens the screen only after the login gate and then the trade-token login have
 * both succeeded, and it passes the needCover flag and money type as extras. initData reads those
 * extras and loads the fund account. On a non-null result it swaps ExchangeSingleFragment into the
 * content area, while an error is only logged and reported. Back presses are handed to that
 * fragment once it exists.
 */
package com.bs.trade.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.mine.view.fragment.ExchangeSingleFragment;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public class ExchangeActivity extends BaseActivity {
    /**
     * Extra keys written by startActivity and read back in initData.
     */
    public static final String NEED_COVER = "need_cover";
    public static final String MONEY_TYPE = "money_type";

    private ExchangeSingleFragment singleFragment;
    private boolean needCover;
    private String mMoneyType;

    public static void startActivity(Context context) {
        // Default launch: no cover and an empty money type.
        startActivity(context, false, "");
    }

    public static void startActivity(Context context, boolean needCover, String moneyType) {
        final TradeLoginHelper tradeLoginHelper = TradeLoginHelper.create(context);
        // The two callbacks are nested, so the intent is built only after requireLogin and then
        // loginWithTradeToken have called onLoad. If either never does, nothing opens.
        tradeLoginHelper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                tradeLoginHelper.loginWithTradeToken(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        Intent intent = new Intent(context, ExchangeActivity.class);
                        intent.putExtra(NEED_COVER, needCover);
                        intent.putExtra(MONEY_TYPE, moneyType);
                        context.startActivity(intent);
                    }
                }, false);
            }
        });
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        ButterKnife.bind(this);

        setOnBackPressedListener(new OnBackPressedListener() {
            @Override
            public Boolean doBack() {
                // Returns true while no fragment has been created; after that the fragment's
                // doBack result decides.
                return singleFragment == null || singleFragment.doBack();
            }
        });

        // Runs after view binding and the back listener are in place.
        initData();
    }

    public void initData() {
        // needCover falls back to false when the extra is absent; mMoneyType is null in that case.
        needCover = getIntent().getBooleanExtra(NEED_COVER, false);
        mMoneyType = getIntent().getStringExtra(MONEY_TYPE);

        // The subscription is registered through addSubscription, and the result is switched
        // through RxHelper's io-to-main transformer before the callbacks touch fragments.
        addSubscription(FundAccountLoader
                .loadFundAccount()
                .compose(RxHelper.<FundAccountBean>ioToMainTransformer())
                .subscribe(new ApiCallback<FundAccountBean>(ExchangeActivity.this) {

                    @Override
                    public void onSuccess(FundAccountBean data) {
                        // A null account leaves the content area empty, and back presses stay on
                        // the pass-through path.
                        if (data != null) {
                            singleFragment = ExchangeSingleFragment.newInstance(data, needCover, mMoneyType);
                            replaceFragment(R.id.content, singleFragment, ".com.bs.trade.mine.view.fragment.ExchangeSingleFragment");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is written to the local log and to the crash log, then
                        // reported as a caught exception. No fragment is shown.
                        LogUtils.error(e, "tag_trade_exchange : getFundAccount response error-" + e.getMessage());
                        BuglyLog.e("tag_trade_exchange : (getFundAccount)", e.getMessage());
                        CrashReport.postCatchedException(e);
                    }
                }));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_exchange;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }
}
