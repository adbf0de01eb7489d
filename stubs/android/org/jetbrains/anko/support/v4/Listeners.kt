// Stand-in for Anko 0.10.8 (not served by Maven Central): only the members this app calls.
package org.jetbrains.anko.support.v4

import android.support.v4.view.ViewPager

fun ViewPager.onPageChangeListener(init: __ViewPager_OnPageChangeListener.() -> Unit) {
    val listener = __ViewPager_OnPageChangeListener()
    listener.init()
    addOnPageChangeListener(listener)
}

class __ViewPager_OnPageChangeListener : ViewPager.OnPageChangeListener {
    private var _onPageSelected: ((Int) -> Unit)? = null

    /**
     * Both scroll callbacks drop their events here; Anko passes them to handlers set through
     * like-named setters.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        _onPageSelected?.invoke(position)
    }

    fun onPageSelected(listener: (Int) -> Unit) {
        _onPageSelected = listener
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
