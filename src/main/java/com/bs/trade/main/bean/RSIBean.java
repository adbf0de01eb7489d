/*
 * Builds an object of three strings from a JSON array through its own Jackson deserializer,
 * registered by the class annotation, so Jackson never maps these fields by name.
 */
package com.bs.trade.main.bean;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

@JsonDeserialize(using = RSIBean.RSIDeserializer.class)
public class RSIBean {
    private String skillR;
    private String skillS;
    private String skillI;

    public String getSkillR() {
        return skillR;
    }

    public void setSkillR(String skillR) {
        this.skillR = skillR;
    }

    public String getSkillS() {
        return skillS;
    }

    public void setSkillS(String skillS) {
        this.skillS = skillS;
    }

    public String getSkillI() {
        return skillI;
    }

    public void setSkillI(String skillI) {
        this.skillI = skillI;
    }

    /**
     * Reads the whole token as a tree, then copies array elements 1, 2 and 3 as text; element 0 is
     * read but dropped. For [0, 10, 20, 30] the bean gets skillR "10", skillS "20" and skillI
     * "30".
     */
    static class RSIDeserializer extends JsonDeserializer<RSIBean> {

        @Override
        public RSIBean deserialize(
                JsonParser p, DeserializationContext ctxt) throws IOException {
            JsonNode node = p.getCodec().readTree(p);
            RSIBean bean = new RSIBean();
            bean.setSkillR(node.get(1).asText());
            bean.setSkillS(node.get(2).asText());
            bean.setSkillI(node.get(3).asText());
            return bean;
        }
    }
}
