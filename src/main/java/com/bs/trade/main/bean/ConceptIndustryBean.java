/*
 * Holds one concept or industry ranking row whose nine values arrive as a JSON array rather than
 * an object. The class annotation makes Jackson hand each such array to the nested deserializer.
 * That deserializer reads the array as a tree and copies elements 0 through 8, in order, into the
 * string fields through the setters, and the getters return them unchanged.
 */
package com.bs.trade.main.bean;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

/**
 * With deserialization routed here, a JSON object with named keys is not mapped by field name; it
 * is indexed as if it were an array.
 */
@JsonDeserialize(using = ConceptIndustryBean.ConceptIndustryDeserializer.class)
public class ConceptIndustryBean {

    /**
     * Fixed flag strings; the deserializer copies flag as received and never compares it with
     * these.
     */
    public static final String FLAG_CONCEPT = "lab";
    public static final String FLAG_INDUSTRY = "indu";

    private String assetId;
    private String name;
    private String changeRate;
    private String stockName;
    private String stockAssetId;
    private String stockChangeRate;
    private String price;
    private String assetType;
    private String flag;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockAssetId() {
        return stockAssetId;
    }

    public void setStockAssetId(String stockAssetId) {
        this.stockAssetId = stockAssetId;
    }

    public String getStockChangeRate() {
        return stockChangeRate;
    }

    public void setStockChangeRate(String stockChangeRate) {
        this.stockChangeRate = stockChangeRate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }


    // Reads the bean from a positional JSON array
    static class ConceptIndustryDeserializer extends JsonDeserializer<ConceptIndustryBean> {

        @Override
        public ConceptIndustryBean deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // Reading the whole value as a tree lets each element be fetched by position;
            // JsonNode.get returns null for an absent index, so an array shorter than nine
            // elements throws a NullPointerException at the first missing slot, and anything past
            // index 8 is ignored.
            JsonNode node = p.getCodec().readTree(p);
            ConceptIndustryBean conceptIndustryBean = new ConceptIndustryBean();
            // asText turns numbers into text, so a change rate of 1.5 is stored as "1.5"; a JSON
            // null element becomes the text "null".
            conceptIndustryBean.setAssetId(node.get(0).asText());
            conceptIndustryBean.setName(node.get(1).asText());
            conceptIndustryBean.setChangeRate(node.get(2).asText());
            conceptIndustryBean.setStockName(node.get(3).asText());
            conceptIndustryBean.setStockAssetId(node.get(4).asText());
            conceptIndustryBean.setStockChangeRate(node.get(5).asText());
            conceptIndustryBean.setPrice(node.get(6).asText());
            conceptIndustryBean.setAssetType(node.get(7).asText());
            conceptIndustryBean.setFlag(node.get(8).asText());
            return conceptIndustryBean;
        }
    }

}
