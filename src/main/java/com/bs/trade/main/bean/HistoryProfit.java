/*
 * Holds one point of a profit history as five strings, which Jackson builds from a positional JSON
 * array rather than a keyed object. The class annotation sends every Jackson read of this type
 * through the nested deserializer, including reads of list elements. That deserializer fills the
 * fields by calling the setters in array order.
 */
package com.bs.trade.main.bean;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

@JsonDeserialize(using = HistoryProfit.HistoryProfitDeserializer.class)
public class HistoryProfit {

    private String time;
    private String hs300Index;
    private String assetId;
    private String stkName;
    private String index;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHs300Index() {
        return hs300Index;
    }

    public void setHs300Index(String hs300Index) {
        this.hs300Index = hs300Index;
    }



    /**
     * Maps array positions to fields: 0 time, 1 hs300Index, 2 assetId, 3 stkName, 4 index; any
     * further elements are ignored.
     */
    static class HistoryProfitDeserializer extends JsonDeserializer<HistoryProfit> {
        @Override
        public HistoryProfit deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            JsonNode node = p.getCodec().readTree(p);
            HistoryProfit index = new HistoryProfit();
            // The node must be an array with at least five elements, because get returns null for
            // a missing position and asText then throws; a JSON null element becomes the text
            // null.
            index.setTime(node.get(0).asText());
            index.setHs300Index(node.get(1).asText());
            index.setAssetId(node.get(2).asText());
            index.setStkName(node.get(3).asText());
            index.setIndex(node.get(4).asText());
            return index;
        }
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
