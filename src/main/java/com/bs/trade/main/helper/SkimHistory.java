/*
 * Keeps an in-memory, most-recent-first list of viewed stocks, capped at 50 and not written to
 * local storage. While the user is logged in, each view is also sent to the server, and syncSkims
 * replaces the list with the server's copy.
 */
package com.bs.trade.main.helper;

import android.content.Context;

import com.tellabex.common.utils.ListUtils;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.SkimBean;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SkimHistory {
    private static List<SkimBean> skimList = new ArrayList<>();

    public static void syncSkims(Context context) {
        if (AccountHelper.isLoggedIn()) {
            fetchSkims(context);
        }
    }

    public static void addSkim(String name, String code, String market) {
        SkimBean skim = new SkimBean();
        skim.setName(name);
        skim.setCode(code);
        skim.setType(market);

        // The upload runs before the duplicate check, so a repeat view is still sent.
        if (AccountHelper.isLoggedIn()) {
            uploadSkim(skim);
        }

        // Matching is by code, and a null code never matches. On a match the old bean moves to the
        // front and keeps its name and type; the loop returns right after the change, so the
        // iterator never advances over the altered list.
        for (SkimBean bean : skimList) {
            if (skim.getCode() != null && skim.getCode().equals(bean.getCode())) {
                skimList.remove(bean);
                skimList.add(0, bean);
                return;
            }
        }

        if (skimList.size() == 50) {
            skimList.remove(49);
        }
        skimList.add(0, skim);
    }

    public static void clearSkims() {
        if (ListUtils.isNotEmpty(skimList)) {
            skimList.clear();
        }
    }

    private static void uploadSkim(SkimBean skimBean) {
        BariteApi.getInstance().addStock(skimBean.getName(), skimBean.getCode(), skimBean.getType())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber());
    }

    private static void fetchSkims(Context context) {
        BariteApi.getInstance().getSkimList()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<List<SkimBean>>(context) {
                    @Override
                    public void onSuccess(List<SkimBean> list) {
                        // An empty or null server list leaves the local history as it is.
                        if (ListUtils.isNotEmpty(list)) {
                            skimList.clear();
                            skimList.addAll(list);
                        }
                    }
                });
    }
}
