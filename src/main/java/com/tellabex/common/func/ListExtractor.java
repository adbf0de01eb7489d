/*
 * Rx mapping function that unwraps a BaseListBean into its list; call delegates to extractList,
 * which returns getList() as it is.
 */
package com.tellabex.common.func;

import com.tellabex.common.bean.BaseListBean;

import java.util.List;

import rx.functions.Func1;

public class ListExtractor<T> implements Func1<BaseListBean<T>, List<T>> {

    @Override
    public List<T> call(BaseListBean<T> beenBaseListBean) {
        return extractList(beenBaseListBean);
    }

    public List<T> extractList(BaseListBean<T> beenBaseListBean) {
        return beenBaseListBean.getList();
    }

}
