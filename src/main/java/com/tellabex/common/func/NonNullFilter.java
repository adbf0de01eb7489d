/*
 * Rx predicate for filter(): call delegates to isNonNull, so only non-null items pass.
 */
package com.tellabex.common.func;

import rx.functions.Func1;

public class NonNullFilter<T> implements Func1<T, Boolean> {

    @Override
    public Boolean call(T bean) {
        return isNonNull(bean);
    }

    public Boolean isNonNull(T bean) {
        return bean != null;
    }

}
