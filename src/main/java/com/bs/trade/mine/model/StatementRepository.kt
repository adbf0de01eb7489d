/*
 * Loads statement lists and requests statement files, choosing a backend by the statement type
 * string. "daily" and "monthly" go to the Barite API and "fundMonthly" to the financial API. A
 * private Func1 maps each backend's bean into the shared Statement model, or, for file requests,
 * shows any dialog info and returns the response message. An unknown type produces a single null
 * list or empty string instead of an error.
 */
package com.bs.trade.mine.model

import com.bs.trade.barite.net.BariteApi as BariteRetrofit
import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FinancialStatementList
import com.bs.trade.main.bean.BaseResponse
import com.bs.trade.main.bean.StockStatement
import com.bs.trade.main.helper.JsonRequestBodyHelper
import com.bs.trade.main.helper.RxHelper
import com.bs.trade.mine.model.bean.Statement
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

object StatementRepository {

    fun fetchStatements(type: String): Observable<List<Statement>> = when (type) {
        "daily", "monthly" -> {
            BariteRetrofit.getInstance().getStatements(type)
                    .map(StockStatementMapper(type))
        }
        "fundMonthly" -> {
            // Only the fund list request retries, through RxHelper.RetryWithDelay, before
            // RxHelper.responseTransformer is applied.
            FinancialRetrofit.SINGLETON.api.fetchFundBill()
                    .retryWhen(RxHelper.RetryWithDelay())
                    .compose(RxHelper.responseTransformer())
                    .map(FinancialStatementMapper(type))
        }
        else -> Observable.just(null)
    }

    fun fetchStatementFile(statement: Statement): Observable<String> = when (statement.type) {
        "daily", "monthly" -> {
            // The type is sent as a code from getBillTypeCode, so "daily" becomes "1" and
            // "monthly" becomes "2".
            BariteRetrofit.getInstance().reportLogUrl(statement.url, getBillTypeCode(statement.type), statement.date)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(BillMessageExtractor)
        }
        "fundMonthly" -> {
            // The fund bill is identified only by its month, taken from the statement date.
            val jsonObject = JSONObject().apply {
                put("billMonth", statement.date)
            }
            FinancialRetrofit.SINGLETON.api
                    .sendBill(JsonRequestBodyHelper.toJsonRequestBody(jsonObject))
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(FundMessageExtractor)
        }
        else -> Observable.just("")
    }

    private class StockStatementMapper(private val type: String) : Func1<List<StockStatement>, List<Statement>> {

        override fun call(statements: List<StockStatement>): List<Statement> {
            return statements.map({ statement ->
                Statement(statement.bill_title, statement.bill_date, statement.bill_url, type)
            }).toList()
        }
    }

    private class FinancialStatementMapper(private val type: String) : Func1<FinancialStatementList, List<Statement>> {

        override fun call(statementList: FinancialStatementList): List<Statement> {
            // A null list from the server maps to an empty list.
            return statementList.list?.map { s ->
                Statement(s.billTitle, s.billMonth, s.billUrl, type)
            }.orEmpty().toList()
        }
    }

    private object BillMessageExtractor : Func1<BaseResponse<Any>, String?> {
        override fun call(baseResponse: BaseResponse<Any>): String? {
            RxHelper.showDialogInfo(baseResponse.dialogInfo)
            return baseResponse.message
        }
    }

    private object FundMessageExtractor : Func1<BaseResponse<Any>, String?> {
        override fun call(baseResponse: BaseResponse<Any>): String? {
            RxHelper.showDialogInfo(baseResponse.dialogInfo)
            return baseResponse.message
        }
    }

    /**
     * Any type other than "daily" or "monthly" gives an empty code, but fetchStatementFile calls
     * this only for those two.
     */
    private fun getBillTypeCode(type: String) = when (type) {
        "daily" -> "1"
        "monthly" -> "2"
        else -> ""
    }

}
