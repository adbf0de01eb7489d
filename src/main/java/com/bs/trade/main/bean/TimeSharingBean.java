/*
 * Models one point of an intraday time-sharing chart, read from a JSON array by its own
 * deserializer and ordered by time. Equality, hash and ordering all use timeMillis alone, so two
 * points at the same instant count as one in a hash set even when their prices differ. isAddFive
 * and open are never filled by the deserializer, so they keep the constructor defaults.
 */
package com.bs.trade.main.bean;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

/**
 * 分时图Bean
 */
@JsonDeserialize(using = TimeSharingBean.TimeSharingDeserializer.class)
public class TimeSharingBean implements Comparable<TimeSharingBean>{
    private Long timeMillis;
    private String nowPrice;
    private String averagePrice;
    private String turnover;
    private String volume;
    private String isAddFive;//今日股市是否后方怒加五分钟
    private String open;//股市开市状态 取值范围 O S C

    /**
     * Every field starts non-null, so the getters return null only after a setter has been passed
     * null.
     */
    public TimeSharingBean() {
        timeMillis = 0L;
        nowPrice = "";
        averagePrice = "";
        turnover = "";
        volume = "";
        isAddFive = "Y";// 默认添加后5分钟的数据
        open = "";// 默认空字符串
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public Long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(Long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getIsAddFive() {
        return isAddFive;
    }

    public void setIsAddFive(String isAddFive) {
        this.isAddFive = isAddFive;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeSharingBean bean = (TimeSharingBean) o;

        // This check is null-safe: two beans that both hold a null time are equal.
        return timeMillis != null ? timeMillis.equals(bean.timeMillis) : bean.timeMillis == null;

    }

    @Override
    public int hashCode() {
        return timeMillis != null ? timeMillis.hashCode() : 0;
    }

    @Override
    public int compareTo(@NonNull TimeSharingBean o) {
        // Subtracts the times in milliseconds, divides by 1000 and truncates to int, so the sign
        // gives the order at one-second grain. For example, 2500 against 1000 gives 1500 / 1000 =
        // 1, while 1400 against 1000 gives 0, which counts as the same place.
        return (int) ((timeMillis-o.timeMillis)/1000);
    }

    /**
     * Reads the array elements in a fixed order: element 0 is the time as a long, then the price,
     * the average, the volume and the turnover. Volume comes before turnover in the array. For
     * [1000, "10.5", "10.2", "300", "3150"] the bean gets volume "300" and turnover "3150".
     */
    static class TimeSharingDeserializer extends JsonDeserializer<TimeSharingBean> {
        @Override
        public TimeSharingBean deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            JsonNode node = p.getCodec().readTree(p);
            TimeSharingBean bean = new TimeSharingBean();
            bean.setTimeMillis(node.get(0).asLong());
            bean.setNowPrice(node.get(1).asText());
            bean.setAveragePrice(node.get(2).asText());
            bean.setVolume(node.get(3).asText());
            bean.setTurnover(node.get(4).asText());
            return bean;
        }
    }
}
