/*
 * Holds three indicator values, skillK, skillD and skillJ, as strings that Jackson reads from one
 * positional JSON array through the nested deserializer the class annotation installs.
 */
package com.bs.trade.main.bean;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

@JsonDeserialize( using = KDJBean.KDJDeserializer.class)
public class KDJBean {

    private String skillK;
    private String skillD;
    private String skillJ;

    public String getSkillK() {
        return skillK;
    }

    public void setSkillK(String skillK) {
        this.skillK = skillK;
    }

    public String getSkillD() {
        return skillD;
    }

    public void setSkillD(String skillD) {
        this.skillD = skillD;
    }

    public String getSkillJ() {
        return skillJ;
    }

    public void setSkillJ(String skillJ) {
        this.skillJ = skillJ;
    }

    /**
     * Takes positions 1, 2 and 3 for skillK, skillD and skillJ and skips position 0, so the array
     * needs at least four elements; with fewer, get returns null and asText throws.
     */
    static class KDJDeserializer extends JsonDeserializer<KDJBean> {

        @Override
        public KDJBean deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            JsonNode node = p.getCodec().readTree(p);
            KDJBean data = new KDJBean();
            data.setSkillK(node.get(1).asText());
            data.setSkillD(node.get(2).asText());
            data.setSkillJ(node.get(3).asText());
            return data;
        }
    }
}
