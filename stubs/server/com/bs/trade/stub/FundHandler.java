package com.bs.trade.stub;

/**
 * fundUrl (financial/helper/net/FinancialApi): {@code /fund/...} and {@code /wealth/...}.
 * Endpoints are added here by that part's work; until then every path answers 404.
 */
public class FundHandler extends StubServer.Service {

    public FundHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/fund/", "/wealth/"};
    }

    @Override
    protected Object handle(StubServer.Req q) {
        return null;
    }
}
