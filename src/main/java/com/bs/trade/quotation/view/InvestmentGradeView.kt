/*
 * View callbacks for two loads, the investment bank list and a grade detail, each with success and
 * failure; the grade detail may be null.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.mine.model.bean.GradeDetail
import com.bs.trade.mine.model.bean.InvestmentBank

interface InvestmentGradeView : LoadingView {

    fun onInvestmentSuccess(gradeResponseBean: List<InvestmentBank>)

    fun onInvestmentFialed()

    fun onGradeDetailSuccess(gradeDetail: GradeDetail?)

    fun onGradeDetailFailed()

}
