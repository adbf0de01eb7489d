/*
 * AppCompatTextView that applies the D-DINExp.otf typeface from FontCache.
 */
package com.bs.trade.main.view.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

open class FontAppCompatTextView : AppCompatTextView {
    /**
     * Delegates with defStyleAttr -1, so both constructors set the font.
     */
    constructor(context: Context?, attrs: AttributeSet?):this(context,attrs,-1)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        typeface = FontCache.loadTypeface(this.context, "D-DINExp.otf")
    }

}
