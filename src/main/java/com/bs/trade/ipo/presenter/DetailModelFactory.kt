/*
 * Returns a new IpoInfoRepository on every call; IpoApplyPresenter builds one lazily.
 */
package com.bs.trade.ipo.presenter

import com.bs.trade.ipo.model.IpoInfoRepository

internal object DetailModelFactory {
    @JvmStatic
    fun createModel(): IpoInfoRepository {
        return IpoInfoRepository()
    }
}
