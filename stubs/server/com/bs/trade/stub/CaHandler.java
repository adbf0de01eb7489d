package com.bs.trade.stub;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * KYC (CA) calls of ca/net/ApiClient on accountUrl: {@code /account/ca/kyc/...}. Needs a session (errno 601).
 * finish: marks the logged-in user's KYC as done (field "kycFinished").
 */
public class CaHandler extends StubServer.Service {

    public CaHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/account/ca/kyc/"};
    }

    @Override
    protected Object handle(StubServer.Req q) {
        ObjectNode u = q.user(state);
        if (u == null) {
            return fail(601, "登录已失效，请重新登录");
        }
        if ("finish".equals(q.sub)) {
            u.put("kycFinished", true);
            return ok(null);
        }
        return null;
    }
}
