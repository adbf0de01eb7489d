/*
 * Returns a new IpoApplyRepository on every call; IpoApplyPresenter builds one lazily.
 */
package com.bs.trade.ipo.presenter

import com.bs.trade.ipo.model.IpoApplyRepository

internal object ApplyModelFactory {
    @JvmStatic
    fun createModel(): IpoApplyRepository {
        return IpoApplyRepository()
    }
}
