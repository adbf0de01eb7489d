/*
 * Stores and reads SharedPreferences values, choosing the typed put or get call from the value's
 * runtime type or from the requested class.
 */
package com.tellabex.common.utils

import android.content.Context

/**
 * SharedPreferences access by value type. Values are kept in the "common_info" file unless
 * another file is named.
 */
object PrefsUtil {
    private const val DEFAULT_FILE = "common_info"

    @JvmStatic
    @JvmOverloads
    fun put(context: Context, key: String, value: Any?, fileName: String = DEFAULT_FILE) {
        val editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
        when (value) {
            // null removes the key. Types without a typed put, such as Double, are stored as their
            // toString text, so 1.5 comes back only as the String "1.5".
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply()
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(context: Context, key: String, clazz: Class<T>, defValue: T?, fileName: String): T? {
        val sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        // A missing key returns defValue, so the typed fallbacks below are never returned. An
        // unsupported class returns defValue even when the key exists, and a key stored as another
        // type makes SharedPreferences throw ClassCastException.
        if (!sp.contains(key)) return defValue
        return when (clazz) {
            String::class.java -> sp.getString(key, defValue as String?)
            Int::class.java, Int::class.javaObjectType -> sp.getInt(key, (defValue as Int?) ?: 0)
            Long::class.java, Long::class.javaObjectType -> sp.getLong(key, (defValue as Long?) ?: 0L)
            Float::class.java, Float::class.javaObjectType -> sp.getFloat(key, (defValue as Float?) ?: 0f)
            Boolean::class.java, Boolean::class.javaObjectType -> sp.getBoolean(key, (defValue as Boolean?) ?: false)
            else -> defValue
        } as T?
    }
}
