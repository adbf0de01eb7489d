/*
 * Fetches the account list and emits only its first entry; a null or empty list becomes an error
 * on the stream.
 */
package com.bs.trade.trade.repository;

import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.bean.FundAccountBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user's trade (cash) account: the first of the accounts the account server lists.
 */
public class FundAccountLoader {

    public static Observable<FundAccountBean> loadFundAccount() {
        return BariteApi.getInstance().getFundAccounts()
                .map(new Func1<List<FundAccountBean>, FundAccountBean>() {
                    @Override
                    public FundAccountBean call(List<FundAccountBean> accounts) {
                        // An exception thrown inside map makes RxJava deliver it to the
                        // subscriber's onError, so no null account is ever emitted.
                        if (accounts == null || accounts.isEmpty()) {
                            throw new IllegalStateException("no fund account");
                        }
                        // Only the first account is used; any further accounts are dropped.
                        return accounts.get(0);
                    }
                });
    }
}
