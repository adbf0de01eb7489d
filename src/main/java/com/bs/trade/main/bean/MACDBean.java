/*
 * The annotation routes every MACDBean through MACDDeserializer instead of Jackson's field
 * mapping. The deserializer reads the whole JSON value as a tree and copies positions 1 to 3 into
 * the three string fields.
 */
package com.bs.trade.main.bean;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

/**
 * One MACD point, sent as an array like the other indicator beans: position 0 is the time, then
 * DIF, DEA and MACD.
 */
@JsonDeserialize(using = MACDBean.MACDDeserializer.class)
public class MACDBean {
    private String dif;
    private String dea;
    private String macd;

    public String getDif() {
        return dif;
    }

    public String getDea() {
        return dea;
    }

    public String getMacd() {
        return macd;
    }

    static class MACDDeserializer extends JsonDeserializer<MACDBean> {

        @Override
        public MACDBean deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // Index 0, the time, is skipped, and asText turns numbers into text: ["t", 0.12, 0.1,
            // 0.04] gives dif "0.12", dea "0.1" and macd "0.04".
            JsonNode node = p.getCodec().readTree(p);
            MACDBean data = new MACDBean();
            // If there are fewer than four entries, get returns null for a missing position and
            // asText throws NullPointerException.
            data.dif = node.get(1).asText();
            data.dea = node.get(2).asText();
            data.macd = node.get(3).asText();
            return data;
        }
    }
}
