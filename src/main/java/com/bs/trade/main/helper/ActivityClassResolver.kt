/*
 * Maps a package prefix and host pair to the Android activity class name to launch, redirecting
 * one fixed name to IpoDetailsActivity.
 */
package com.bs.trade.main.helper

import com.bs.trade.ipo.view.activity.IpoDetailsActivity

object ActivityClassResolver {
    @JvmStatic
    fun resolveClassName(packageName: String, host: String): String {
        // The key is the plain concatenation, so packageName "com.bs.trade.ipo.view.activity."
        // with host "IpoDetailActivity" is redirected, and any other pair is returned unchanged.
        val fullClassName = when (packageName + host) {
            "com.bs.trade.ipo.view.activity.IpoDetailActivity" -> IpoDetailsActivity::class.java.name
            else -> packageName + host
        }

        return fullClassName
    }
}
