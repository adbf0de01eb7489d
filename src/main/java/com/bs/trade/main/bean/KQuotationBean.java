/*
 * Holds one period of quotation data, which Jackson reads from an eleven-element positional JSON
 * array through the nested deserializer the class annotation installs. Prices, volume and turnover
 * stay as text. The time and the three ma values are converted to numbers on read, so ma5, ma10,
 * ma20 and timeMillis can be used in arithmetic directly.
 */
package com.bs.trade.main.bean;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

@JsonDeserialize( using = KQuotationBean.KQuotationDeserializer.class)
public class KQuotationBean {

    private String openPrice;
    private String heightPrice;
    private String lowPrice;
    private String closePrice;
    private String turnover;
    private String volume;
    /**
     * These stay 0.0 until set, which is also what asDouble yields for a JSON value it cannot read
     * as a number.
     */
    private double ma5;
    private double ma10;
    private double ma20;
    private String yesterdayPrice;
    /**
     * Filled with asLong from position 0; text that does not parse as a long gives 0.
     */
    private long timeMillis;

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }


    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getHeightPrice() {
        return heightPrice;
    }

    public void setHeightPrice(String heightPrice) {
        this.heightPrice = heightPrice;
    }

    public double getMa5() {
        return ma5;
    }

    public void setMa5(double ma5) {
        this.ma5 = ma5;
    }


    public String getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }


    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getYesterdayPrice() {
        return yesterdayPrice;
    }

    public void setYesterdayPrice(String yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public double getMa10() {
        return ma10;
    }

    public void setMa10(double ma10) {
        this.ma10 = ma10;
    }

    public double getMa20() {
        return ma20;
    }

    public void setMa20(double ma20) {
        this.ma20 = ma20;
    }

    /**
     * Reads positions in order: 0 timeMillis, 1 openPrice, 2 heightPrice, 3 lowPrice, 4
     * closePrice, 5 volume, 6 turnover, 7 to 9 ma5, ma10 and ma20, and 10 yesterdayPrice.
     */
    static class KQuotationDeserializer extends JsonDeserializer<KQuotationBean> {

        @Override
        public KQuotationBean deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            JsonNode node = p.getCodec().readTree(p);
            KQuotationBean data = new KQuotationBean();
            // The array must have at least eleven elements; a missing position makes get return
            // null and the next call throws, so a short array fails the whole read rather than
            // leaving fields unset.
            data.setTimeMillis(node.get(0).asLong());
            data.setOpenPrice(node.get(1).asText());
            data.setHeightPrice(node.get(2).asText());
            data.setLowPrice(node.get(3).asText());
            data.setClosePrice(node.get(4).asText());
            data.setVolume(node.get(5).asText());
            data.setTurnover(node.get(6).asText());
            data.setMa5(node.get(7).asDouble());
            data.setMa10(node.get(8).asDouble());
            data.setMa20(node.get(9).asDouble());
            data.setYesterdayPrice(node.get(10).asText());
            return data;
        }
    }
}
