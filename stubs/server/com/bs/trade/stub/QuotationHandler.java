package com.bs.trade.stub;

/**
 * Quote API (quotation/net/QuotationApi2): signed form POSTs to bariteMarkRouterUrl
 * {@code /barite/mark/router/} (field "method" names the function); miniAppsUrl {@code /mini_apps/} (StockService).
 * Endpoints are added here by that part's work; until then every path answers 404.
 */
public class QuotationHandler extends StubServer.Service {

    public QuotationHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/barite/mark/router/", "/mini_apps/"};
    }

    @Override
    protected Object handle(StubServer.Req q) throws Exception {
        // subscribe / unsubscribe(_us): the quote push stand-in's channels (issue 3)
        Object push = QuotePushServer.shared(state).handleSubscription(q);
        if (push != null) {
            return push;
        }
        return null;
    }
}
