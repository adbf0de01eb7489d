/*
 * Fetches one page of public fund history net worth as an Observable, retrying the network call
 * and then passing the result through the shared response transformer.
 */
package com.bs.trade.financial.model

import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FundPublicHistoryWorth
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.RxHelper
import rx.Observable

class FundPublicHistoryWorthRepository : BaseModel() {

  /**
   * 公募基金历史净值
   */
  fun fetchPublicHistoryWorth(productId: String, pageNo: Int, pageSize: Int): Observable<FundPublicHistoryWorth> {
    // The API call takes pageSize before pageNo, the reverse of this method's own parameter order;
    // retryWhen sits before compose, so a retry repeats the raw request.
    return FinancialRetrofit.SINGLETON.api.fetchPublicHistoryNavs(productId, pageSize, pageNo)
        .retryWhen(RxHelper.RetryWithDelay())
        .compose(RxHelper.responseTransformer())
  }
}
