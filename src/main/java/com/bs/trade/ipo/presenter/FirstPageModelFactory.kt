/*
 * Returns a new MarketRepository on every call; NewestTablePresenter builds one lazily.
 */
package com.bs.trade.ipo.presenter

import com.bs.trade.mine.model.MarketRepository

internal object FirstPageModelFactory {
    @JvmStatic
    fun createModel(): MarketRepository {
        return MarketRepository()
    }
}
