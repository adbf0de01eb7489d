/*
 * Wraps a list of EntrustInfo entries on top of BaseBean's fields; toString prints only the list,
 * using each element's own toString.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class EntrustInfoBody extends BaseBean {
    private List<EntrustInfo> list;

    public List<EntrustInfo> getList() {
        return list;
    }

    public void setList(List<EntrustInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "EntrustInfoBody{" +
                "list=" + list +
                '}';
    }
}
