/*
 * Declares lookups of self-selected stock codes and quote panels, overall, per group or by code
 * list, plus cached group panels and an upload of the locally kept list.
 */
package com.bs.trade.quotation.repo;

import com.bs.trade.main.bean.PanelBean;

import java.util.List;

import rx.Observable;

/**
 * 自选股
 */

public interface SelfStockRepository {

    Observable<List<String>> getSelfStockCodes();

    /**
     * Raw Observable; SelfStockRepositoryImpl emits a List of code strings here, and its
     * getGroupPanels casts each item back to that type.
     */
    Observable getCodesByGroup(String groupId);


    Observable<List<PanelBean>> getPanelsByCodes(List<String> codes);

    /**
     * 登录后同步本地自选股到云自选
     */
    Observable syncLocalSelfStocks();

    /**
     * 该组自选
     */
    Observable<List<PanelBean>> getGroupPanels(String groupId);

    Observable<List<PanelBean>> getLocalGroupPanels(String groupId);

    Observable<List<PanelBean>> getPanelsByGroup(String groupId);
}
