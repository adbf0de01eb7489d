/*
 * Wraps each CharSequence in a one-item Observable of its String form. A null input becomes the
 * string "null", not an empty stream.
 */
package com.bs.trade.mine.view.activity

import rx.Observable
import rx.functions.Func1

/**
 * 将CharSequence转化为Observable的实现类
 */
internal object ToObservableFunc : Func1<CharSequence, Observable<String>> {
    override fun call(t1: CharSequence?): Observable<String> {
        return t1.toObservable()
    }

    private fun CharSequence?.toObservable(): Observable<String> {
        return Observable.just(this.toString())
    }
}
