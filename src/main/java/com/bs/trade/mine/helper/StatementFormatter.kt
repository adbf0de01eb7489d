/*
 * Builds a statement's display title by joining a dashed date prefix and a type-based label with a
 * space.
 */
package com.bs.trade.mine.helper

import com.bs.trade.R
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.mine.model.bean.Statement

object StatementFormatter {
@JvmStatic
fun buildTitle(statement: Statement?): String {
    val prefix = statement?.run {
        when (type) {
            "monthly" -> date.takeIf { it.length == 6 }?.let {
                StringBuilder(it).apply {
                    insert(4, "-")
                }.toString()
            } ?: ""
            "daily" -> date.takeIf { it.length == 8 }?.let {
                // Inserting at 6 before 4 keeps the second index valid: "20240315" becomes
                // "202403-15", then "2024-03-15"; a date of any other length gives an empty
                // prefix.
                StringBuilder(it).apply {
                    insert(6, "-")
                    insert(4, "-")
                }.toString()
            } ?: ""
            else -> ""
        }
    }
    // For "fundMonthly" the statement's own title is used and the prefix is empty, so the result
    // begins with the separating space.
    val content = statement?.run {
        when (type) {
            "monthly" -> ResUtils.getString2(R.string.service_month)
            "fundMonthly" -> title
            "daily" -> ResUtils.getString2(R.string.service_day)
            else -> ""
        }
    }
    return StringBuilder().apply {
        append(prefix)
        append(" ")
        append(content)
    }.toString()
}
}
