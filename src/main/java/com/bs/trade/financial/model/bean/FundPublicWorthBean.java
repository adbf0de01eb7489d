/*
 * Represents one NAV point that is read from a JSON array rather than from an object. The
 * class-level annotation sends every FundPublicWorthBean through FundPublicWorthBeanDeserializer,
 * which takes element 0 as navDate, element 1 as yield and element 2 as tradeState. The getters
 * and setters only store and return values.
 */
package com.bs.trade.financial.model.bean;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

@JsonDeserialize(using = FundPublicWorthBean.FundPublicWorthBeanDeserializer.class)
public class FundPublicWorthBean {
    private String navDate;
    private String yield;
    private String tradeState;

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getNavDate() {
        return navDate;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public String getTradeState() {
        return tradeState;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    static class FundPublicWorthBeanDeserializer extends JsonDeserializer<FundPublicWorthBean> {
        @Override
        public FundPublicWorthBean deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
            // The input must be an array of at least three elements. For ["d","1.2","x"], navDate
            // becomes "d", yield "1.2" and tradeState "x", and any further elements are ignored. A
            // JSON null element becomes the string "null", and a missing index makes get return
            // null, so the asText call on it throws.
            JsonNode node = parser.getCodec().readTree(parser);
            FundPublicWorthBean worthBean = new FundPublicWorthBean();
            worthBean.setNavDate(node.get(0).asText());
            worthBean.setYield(node.get(1).asText());
            worthBean.setTradeState(node.get(2).asText());

            return worthBean;
        }
    }
}
