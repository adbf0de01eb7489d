/*
 * Dialog click listener singleton that does nothing for any button.
 */
package com.bs.trade.mine.view.activity

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {

    }
}
