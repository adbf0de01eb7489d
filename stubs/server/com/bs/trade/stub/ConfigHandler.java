package com.bs.trade.stub;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Remote app config (ConfigApi, appConfigUrl): {@code GET /security/app/config/list?releaseKey=}.
 * Answers the AppConfigResult itself (no envelope): the current configurations and release key;
 * ConfigManager compares the key with its stored one. Tests change values with State.setConfig.
 */
public class ConfigHandler extends StubServer.Service {

    public ConfigHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/security/app/config/"};
    }

    @Override
    protected Object handle(StubServer.Req q) {
        if (!q.sub.equals("list")) {
            return null;
        }
        ObjectNode config = state.obj("config");
        ObjectNode result = StubServer.JSON.createObjectNode();
        result.set("configurations", config.get("configurations").deepCopy());
        result.put("releaseKey", config.path("releaseKey").asText(""));
        return result;
    }
}
