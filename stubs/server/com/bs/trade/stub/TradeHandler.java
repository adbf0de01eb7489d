package com.bs.trade.stub;

/**
 * Trade gateway (trade/net/TradeApi2): spinelUrl relative paths under {@code /spinel/}, and the absolute
 * {@code /v1/}, {@code /v2/}, {@code /listTradeLog}, {@code /dark/} (darktradeUrl).
 * Endpoints are added here by that part's work; until then every path answers 404.
 */
public class TradeHandler extends StubServer.Service {

    public TradeHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/spinel/", "/v1/", "/v2/", "/listTradeLog", "/dark/"};
    }

    @Override
    protected Object handle(StubServer.Req q) {
        return null;
    }
}
