package com.bs.trade.ipo.model.bean;

import com.tellabex.common.utils.ObjectConverter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 新股一览表：最新的预约申购、正在申购和近期上市的股票。
 */
public class IpoNewestTableBean {

    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list == null ? new ArrayList<ListBean>() : list;
    }

    public static class ListBean {
        private String stock;//股票名称
        private String code;//股票代码
        private String status;//状态
        private String date;//日期
        private String price;//上市价/招股价
        private String changePct;//首日涨跌幅

        public String getStock() { return stock; }
        public String getCode() { return code; }
        public String getStatus() { return status; }
        public String getDate() { return date; }
        public String getPrice() { return price; }
        public String getChangePct() { return changePct; }
    }

    /**
     * 按首日涨跌幅排序，"asc" 升序，其它为降序。
     */
    public static class SortComparator implements Comparator<ListBean> {
        private final String sort;

        public SortComparator(String sort) {
            this.sort = sort;
        }

        @Override
        public int compare(ListBean a, ListBean b) {
            int c = Double.compare(ObjectConverter.toDouble(a.getChangePct()), ObjectConverter.toDouble(b.getChangePct()));
            return "asc".equals(sort) ? c : -c;
        }
    }
}
