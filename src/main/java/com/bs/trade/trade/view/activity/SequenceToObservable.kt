package com.bs.trade.trade.view.activity

import rx.c_2

object SequenceToObservable {
    /**
     * Converts the sequence to a String first, so later edits to a mutable sequence do not affect
     * the value passed on.
     */
    fun toObservable(sequence: CharSequence): c_2<String> = c_2.b(sequence.toString())
}
