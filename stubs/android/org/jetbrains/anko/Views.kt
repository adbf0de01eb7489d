// Stand-in for Anko 0.10.8 (not served by Maven Central): only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Throws UnsupportedOperationException, where Anko throws AnkoException.
 */
private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T

var TextView.textColor: Int
    get() = noGetter()
    set(v) = setTextColor(v)

var ImageView.imageResource: Int
    get() = noGetter()
    set(v) = setImageResource(v)

var View.backgroundColorResource: Int
    get() = noGetter()
    set(colorId) = setBackgroundColor(ContextCompat.getColor(context, colorId))
