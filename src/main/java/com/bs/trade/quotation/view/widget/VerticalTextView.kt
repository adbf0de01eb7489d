/*
 * Cycles a list of texts through a text switcher, sliding the outgoing line up and the incoming
 * line up from below. makeView supplies each child as a single-line text view styled from the XML
 * attributes. setTexts loads the texts and colours and shows the first one without animation.
 * setText(pos) animates to a chosen entry, while setCurrentText and updateTextAt replace the
 * visible text in place. Each path then reapplies the entry's colour, when one exists, to the view
 * that is now current.
 */
package com.bs.trade.quotation.view.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import com.bs.trade.R
import com.bs.trade.main.view.widget.FontTextView

/**
 * 上下移动循环展示的TextView
 */
class VerticalTextView(context: Context, attrs: AttributeSet?) : TextSwitcher(context, attrs), ViewSwitcher.ViewFactory {
    /**
     * Parallel to textColors by index. The colour list may be shorter; an entry without a colour
     * keeps whatever colour the view already had.
     */
    private var texts: MutableList<String> = mutableListOf()
    private val textColors: MutableList<Int> = mutableListOf()
    private val defaultText: String
    private val textSize: Float
    private val textColor: Int
    private val animationDuration: Long
    private val useCustomFont: Boolean
    private val autoPlay: Boolean

    /**
     * Index of the entry last shown; reads wrap it by the list size.
     */
    private var currentIndex = 0

    constructor(context: Context) : this(context, null)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextView)
        // Attribute indices: 0 text size in px, 1 text colour, 2 initial text, 3 custom font
        // (default true), 4 autoplay, 6 animation duration (default 300).
        defaultText = array.getString(2).toString()
        textSize = array.getDimensionPixelSize(0, 0).toFloat()
        textColor = array.getColor(1, 0)
        useCustomFont = array.getBoolean(3, true)
        autoPlay = array.getBoolean(4, false)
        animationDuration = array.getInteger(6, 300).toLong()
        array.recycle()
        // The factory must be set before any child view is needed; it is also called from inside
        // makeView-driven setup.
        setFactory(this)
        createAnimations()
    }

    override fun makeView(): View {
        val textView = if (useCustomFont) {
            FontTextView(context)
        } else {
            TextView(context)
        }

        textView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        textView.maxLines = 1
        textView.setTextColor(textColor)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.text = defaultText
        return textView
    }

    /**
     * 展示指定下标的文字(列表循环)
     */
    fun setText(pos: Int) {
        if (texts.isNotEmpty() && texts.size > pos && pos >= 0) {
            currentIndex = pos
            // The inherited setText switches to the next child view with animation. The colour is
            // then applied to that newly current view.
            setText(texts[pos])

            // A colour is applied only when pos lies within the colour list.
            if (textColors.isNotEmpty() && textColors.size > pos && pos >= 0) {
                (currentView as TextView).setTextColor(textColors[pos])
            }
        }
    }

    /**
     * 设置当前文字无论是手动控制还是轮播
     */
    override fun setCurrentText(text: CharSequence?) {
        super.setCurrentText(text)
        // This runs from the superclass constructor through makeView. It divides by the number of
        // texts, so it returns early on an empty list.
        if (texts.isEmpty()) return
        // The entry is wrapped by the list size; e.g. currentIndex 4 with 3 texts gives 1.
        val pos = currentIndex % texts.size
        if (textColors.isNotEmpty() && textColors.size > pos && pos >= 0) {
            (currentView as TextView).setTextColor(textColors[pos])
        }
    }

    /**
     * 重新展示当前下标的文字(列表循环)
     */
    fun setCurrentText(pos: Int) {
        if (texts.isEmpty()) return
        // Re-shows the entry at currentIndex, wrapped, without animation.
        val realIndex = currentIndex % texts.size
        setCurrentText(texts[realIndex])
    }


    private fun createAnimations() {
        // The duration value also sets the slide distance in px: with 300, the new view rises 300
        // px over 300 ms and the old one leaves 300 px upward.
        val inAnimation = TranslateAnimation(0f, 0f, animationDuration.toFloat(), 0f)
        inAnimation.duration = animationDuration
        inAnimation.interpolator = AccelerateInterpolator()

        val outAnimation = TranslateAnimation(0f, 0f, 0f, -animationDuration.toFloat())
        outAnimation.duration = animationDuration
        outAnimation.interpolator = AccelerateInterpolator()

        this.inAnimation = inAnimation
        this.outAnimation = outAnimation
    }

    /**
     * 更新指定下表的文字
     * @param pos 待更新文字的下标(列表循环)
     * @param text 对应下标更新后的文字
     * @param textColor 对应下标文字的颜色
     */
    fun updateTextAt(pos: Int, text: String, textColor: Int) {
        if (texts.size == 0) {
            return
        }
        // The text index wraps, so with 3 texts pos 4 updates entry 1.
        texts[pos % texts.size] = text
        // A colour is stored only when pos is already within the colour list.
        if (textColors.size > pos && pos >= 0) {
            textColors[pos % texts.size] = textColor
        }

        // The visible view is refreshed only when pos matches the wrapped current index. In that
        // case pos is below the list size, so texts[pos] is the entry just updated.
        if (pos == currentIndex % texts.size) {
            setCurrentText(texts[pos])
        }
    }

    /**
     * 设置所有的文字
     */
    fun setTexts(titles: MutableList<String>, colors: MutableList<Int>) {
        texts.clear()
        texts.addAll(titles)

        textColors.clear()
        textColors.addAll(colors)

        // Restarting at 0 and showing the first text without animation avoids a slide on reload.
        // An empty list leaves the current view untouched.
        currentIndex = 0
        if (texts.size > currentIndex && currentIndex >= 0) {
            setCurrentText(texts[currentIndex])
        }
    }
}
