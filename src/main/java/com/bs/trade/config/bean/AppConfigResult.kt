/*
 * Pairs an AppConfig with a release key, defaulting to a new AppConfig and an empty string.
 */
package com.bs.trade.config.bean

data class AppConfigResult(
        var configurations: AppConfig = AppConfig(),
        var releaseKey: String = ""
)
