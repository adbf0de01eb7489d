/*
 * Holds the upper, middle and lower lines of a Bollinger band as text, read by a custom Jackson
 * deserializer from a JSON array rather than an object.
 */
package com.bs.trade.main.bean;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

/**
 * 布林线
 */

@JsonDeserialize(using = BOLLBean.BOLLDeserializer.class)
public class BOLLBean {
    private String skillUp;
    private String skillMiddle;
    private String skillDown;

    public String getSkillUp() {
        return skillUp;
    }

    public void setSkillUp(String skillUp) {
        this.skillUp = skillUp;
    }

    public String getSkillMiddle() {
        return skillMiddle;
    }

    public void setSkillMiddle(String skillMiddle) {
        this.skillMiddle = skillMiddle;
    }

    public String getSkillDown() {
        return skillDown;
    }

    public void setSkillDown(String skillDown) {
        this.skillDown = skillDown;
    }

    static class BOLLDeserializer extends JsonDeserializer<BOLLBean> {

        @Override
        public BOLLBean deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Reads the array as a tree and picks by index: element 0 is skipped and elements 1, 2
            // and 3 become up, middle and down, so [1, "12.5", "12.0", "11.5"] gives up 12.5,
            // middle 12.0, down 11.5. An array shorter than four makes get return null and the
            // asText call throw; a JSON null element becomes the text "null".
            JsonNode jsonNode = jp.getCodec().readTree(jp);
            BOLLBean bean=new BOLLBean();
            bean.setSkillUp(jsonNode.get(1).asText());
            bean.setSkillMiddle(jsonNode.get(2).asText());
            bean.setSkillDown(jsonNode.get(3).asText());
            return bean;
        }

    }
}
