/*
 * Maps a reminder frequency code to its drawable id; Java callers see getFrequencyIcon as a static
 * method of RemindIconHelper.
 */
@file:JvmName("RemindIconHelper")

package com.bs.trade.remind.helper

import com.bs.trade.R

/**
 * Codes 0, 1 and 2 each have an icon; any other code returns -1, which is not a drawable.
 */
fun getFrequencyIcon(frequency : Int) : Int {
    return when (frequency) {
        0 -> {
            R.drawable.ic_once_time
        }
        1 -> {
            R.drawable.ic_every_day
        }
        2 -> {
            R.drawable.ic_all_time
        }
        else -> {
            -1
        }
    }
}
