package com.bs.trade.stub;

/**
 * mainUrl API (mine/login/api/AccountService): {@code /main/api/...}, {@code /main/circular/...}, the absolute
 * {@code /conditionalOrder/...}; accountUrl (a/a/AccountService) {@code /account/...}.
 * Endpoints are added here by that part's work; until then every path answers 404.
 */
public class AccountHandler extends StubServer.Service {

    public AccountHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/main/api/", "/main/circular/", "/conditionalOrder/", "/account/"};
    }

    @Override
    protected Object handle(StubServer.Req q) {
        return null;
    }
}
