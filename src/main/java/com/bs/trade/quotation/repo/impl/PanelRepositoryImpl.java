/*
 * Gets one fund's quote panel by sending a single-code list to QuotationApi's batch quotation
 * request and keeping only the first panel returned.
 */
package com.bs.trade.quotation.repo.impl;

import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.repo.PanelRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PanelRepositoryImpl implements PanelRepository {
    @Override
    public Observable<PanelBean> getPanel(MarketType market, int datePattern, String fundId) {
        return fetchPanel(market, datePattern, fundId);
    }

    private Observable<PanelBean> fetchPanel(MarketType market, int datePattern, String fundId) {
        List<String> codes = new ArrayList<>();
        codes.add(fundId);
        Observable<List<PanelBean>> panels = QuotationApi.getInstance().getQuotations(market, datePattern, codes);
        return panels.map(new Func1<List<PanelBean>, PanelBean>() {
            @Override
            public PanelBean call(List<PanelBean> panelBeens) {
                // A null or empty reply yields a new empty PanelBean instead of null; for codes
                // [fundId] and a reply of two panels, only the panel at index 0 is emitted.
                if (panelBeens != null && panelBeens.size() > 0) {
                    return panelBeens.get(0);
                }
                return new PanelBean();
            }
        });
    }
}
