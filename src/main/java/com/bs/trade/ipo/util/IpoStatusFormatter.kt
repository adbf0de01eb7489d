/*
 * Turns IPO status codes into localized labels and a valid rate into a multiple string. Both
 * status mappers return an empty string for null, empty or unknown codes. The detailed mapper
 * reuses the same labels and adds a dark-market label for "041". The methods live in the companion
 * object and are marked @JvmStatic so Java can call them as static methods.
 */
package com.bs.trade.ipo.util

import android.text.TextUtils
import com.tellabex.common.utils.LogUtils
import com.bs.trade.R
import com.bs.trade.main.helper.ResUtils
import java.math.BigDecimal

/**
 * 新股状态信息处理
 */
class IpoStatusFormatter {

	companion object {

		@JvmStatic
		fun describeStatus(status: String?): String {
			if (TextUtils.isEmpty(status)) {
				return ""
			}

			//状态: 01-尚未开始       02: 申请阶段   03: 待公布结果  04：待上市 05：已上市
			return when (status) {
				"01" -> {
					ResUtils.getString(R.string.ipo_status_begin)
				}
				"02" -> {
					ResUtils.getString(R.string.ipo_apply_enable)
				}
				"03" -> {
					ResUtils.getString(R.string.ipo_status_to_publish)
				}
				"04" -> {
					ResUtils.getString(R.string.ipo_status_to_list)
				}
				"05" -> {
					ResUtils.getString(R.string.ipo_status_listed)
				}
				else -> {
					""
				}
			}
		}

		/**
		 * 细分状态
		 */
		@JvmStatic
		fun describeDetailedStatus(detailedStatus: String?): String {
			if (TextUtils.isEmpty(detailedStatus)) {
				return ""
			}

			return when (detailedStatus) {
				"010" -> {
					ResUtils.getString(R.string.ipo_status_begin)//010	待开始
				}
				"020" -> {
					ResUtils.getString(R.string.ipo_apply_enable)//020	申购期
				}
				"030" -> {
					ResUtils.getString(R.string.ipo_status_to_publish)//030	待公布
				}
				"040", "042" -> {
					ResUtils.getString(R.string.ipo_status_to_list)//040、042	待上市
				}
				"041" -> {
					ResUtils.getString(R.string.ipo_status_dark)//041	暗盘
				}
				"050" -> {
					ResUtils.getString(R.string.ipo_status_listed)//050	已上市
				}

				else -> {
					""
				}
			}
		}


		/**
		 * 计算 1 / (1 - validRate)，保留一位小数，去掉末尾的 .0
		 */
		@JvmStatic
		fun calcMultiple(validRate: String?): String {
			if (TextUtils.isEmpty(validRate)) {
				return ""
			}

			try {
				val bigDecimal = BigDecimal(1)
				// validRate must parse as a decimal; a string that does not parse throws here, and
				// the outer catch makes the method return "".
				val divisor = bigDecimal.subtract(BigDecimal(validRate!!))
				// Example: validRate 0.75 gives divisor 0.25, so 1/0.25 = 4.0, later shown as "4";
				// 0.7 gives 1/0.3 = 3.33, rounded down to "3.3". validRate 1 makes the divisor
				// zero, which throws, so the method returns "".
				var result = bigDecimal.divide(divisor, 1, BigDecimal.ROUND_DOWN)
						.toPlainString()

				try {
					if (result.endsWith(".0")) {
						// With one decimal place there is only one dot, so this removes just the
						// trailing ".0", as in "12.0" becoming "12"; "3.3" is left as is.
						result = result.replace(".0", "")
					}
				} catch (e: Exception) {
					LogUtils.e(e.message)
				}

				return result
			} catch (e: Exception) {
				LogUtils.e(e.message)
			}

			return ""
		}

	}
}
