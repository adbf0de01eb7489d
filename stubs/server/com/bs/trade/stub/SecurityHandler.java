package com.bs.trade.stub;

/**
 * securityUrl (api/SecurityApi): {@code /security/...} and {@code /preipo/...}; envelope errno/message/body.
 * Endpoints are added here by that part's work; until then every path answers 404.
 */
public class SecurityHandler extends StubServer.Service {

    public SecurityHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/security/", "/preipo/"};
    }

    @Override
    protected Object handle(StubServer.Req q) {
        Object mine = MineSecurityEndpoints.handle(state, q);
        if (mine != null) {
            return mine;
        }
        return null;
    }
}
