/*
 * Holds one capital-flow point, a time and a quantity, built either by constructor or by a custom
 * Jackson deserializer that reads a two-element JSON array instead of an object.
 */
package com.bs.trade.main.bean;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

/**
 * Read from a JSON array: [time, capital quantity]
 */

@JsonDeserialize(using = CapitalFlowBean.CapitalFlowDeserializer.class)
public class CapitalFlowBean {

    /**
     * Carries whatever the array's first element holds; no unit conversion is done.
     */
    private long time;
    /**
     * Kept as text so a signed or decimal value passes through unchanged.
     */
    private String capitalQuantity;


    /**
     * The deserializer uses this no-argument constructor and then fills the bean through setters.
     */
    public CapitalFlowBean() {
    }

    public CapitalFlowBean(long time, String capitalQuantity) {
        this.time = time;
        this.capitalQuantity = capitalQuantity;
    }
    public String getCapitalQuantity() {
        return capitalQuantity;
    }

    public void setCapitalQuantity(String capitalQuantity) {
        this.capitalQuantity = capitalQuantity;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    static class CapitalFlowDeserializer extends JsonDeserializer<CapitalFlowBean> {

        @Override
        public CapitalFlowBean deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Element 0 goes through asLong and element 1 through asText, so [930, "-1.2"] gives
            // time 930 and quantity -1.2; asLong yields 0 for non-numeric text, and a missing
            // element makes get return null so the call throws.
            JsonNode jsonNode = jp.getCodec().readTree(jp);
            CapitalFlowBean bean=new CapitalFlowBean();
            bean.setTime(jsonNode.get(0).asLong());
            bean.setCapitalQuantity(jsonNode.get(1).asText());
            return bean;
        }

    }

}
