/*
 * Wraps a character sequence's string form in an Observable that emits it once.
 */
package com.bs.trade.trade.view.activity

import rx.Observable

object SequenceToObservable {
    fun toObservable(sequence: CharSequence): Observable<String> = Observable.just(sequence.toString())
}
