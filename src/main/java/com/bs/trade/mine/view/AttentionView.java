/*
 * Callbacks for the follow feature: followed codes, added groups and stocks, follow and remind
 * status, cancelled follows, opening tips, security-type validation results and warrant counts,
 * with error callbacks where they are declared.
 */
package com.bs.trade.mine.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.AttentionStatusBean;
import com.bs.trade.main.bean.TipBean;

import java.util.List;

public interface AttentionView extends LoadingView {

    void onFollowListSuccess(List<String> results);

    void onAddGroupSuccessNew(String id);

    void onAddStockSuccess();

    void onAttentionStatus(AttentionStatusBean focusStock);

    void onCancelAttantion();

    void onOpenTipSuccess(TipBean tipBean);

    void onRemindStatusSuccess(boolean status);

    void onValidSecTypeError();

    void onValidSecTypeSuccess(int secType,String stockCode);


    void onWarrantCountSuccess(String s);

    void onWarrantCountError();
}
