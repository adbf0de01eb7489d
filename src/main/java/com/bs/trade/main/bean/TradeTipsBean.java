/*
 * Holds a list of trade tips, each a ListBean with short display text, a colour style name, a
 * longer description and a page address.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class TradeTipsBean {


    /**
     * The list is null until setList is called, so check for null before looping over it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The class is static, so an instance can be created on its own, without an enclosing
     * TradeTipsBean, for example when a list of tips is filled one entry at a time.
     */
    public static class ListBean {
        /**
         * desc : 请于港股交易日的09:00～15:45进行香港市场预约下单
         * colourStyle : red
         * h5Desc : 用户提交后获取预约申请。状态分复核中、正常和取消。
         * h5Url : 说明页面地址
         */

        private String desc;
        /**
         * The colour style is a plain name string, like the red shown in the sample, not a parsed
         * colour value.
         */
        private String colourStyle;
        private String h5Desc;
        private String h5Url;

        public String getColourStyle() {
            return colourStyle;
        }

        public void setColourStyle(String colourStyle) {
            this.colourStyle = colourStyle;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getH5Desc() {
            return h5Desc;
        }

        public void setH5Desc(String h5Desc) {
            this.h5Desc = h5Desc;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }
    }
}
