/*
 * Holds a quote for one security as six strings, which Jackson reads from a positional JSON array
 * through the nested deserializer that the class annotation installs. The one-argument constructor
 * sets only assetId and leaves the quote fields null, so it fits placeholders that are filled in
 * later.
 */
package com.bs.trade.main.bean;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

@JsonDeserialize(using = IndexBean.IndexDeserializer.class)
public class IndexBean {

    private String assetId;
    private String stkName;
    private String price;
    private String change;
    private String changePct;
    private String stype;

    public IndexBean() {
    }

    public IndexBean(String assetId) {
        this.assetId = assetId;
    }


    public String getChangePct() {
        return changePct;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }



    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * Reads array positions in a fixed order: 0 assetId, 1 stkName, 2 price, 3 change, 4
     * changePct, 5 stype. Every value, numeric or not, is kept as its text form.
     */
    static class IndexDeserializer extends JsonDeserializer<IndexBean> {
        @Override
        public IndexBean deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            JsonNode node = p.getCodec().readTree(p);
            IndexBean index = new IndexBean();
            // An array shorter than six elements makes get return null for the missing slot, and
            // asText then throws, so the whole read fails.
            index.setAssetId(node.get(0).asText());
            index.setStkName(node.get(1).asText());
            index.setPrice(node.get(2).asText());
            index.setChange(node.get(3).asText());
            index.setChangePct(node.get(4).asText());
            index.setStype(node.get(5).asText());
            return index;
        }
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }
}
