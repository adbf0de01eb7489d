/*
 * Loads hot fund products for a fund type and flattens the grouped response into one list for a
 * ListDataView. Each category becomes a header item followed by one item per product. A product's
 * item type is chosen from its fund type and from whether it is the last product in a particular
 * category. The flat list is handed to onRefreshDataSuccess, and a failure goes to
 * onRefreshDataError.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.baseclass.ListDataView
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.model.FundHotProductModel
import com.bs.trade.financial.model.bean.FinancialProductBaseInfo
import com.bs.trade.financial.model.bean.FinancialProductItem
import com.bs.trade.financial.model.bean.FundHotProductBean
import com.bs.trade.financial.model.bean.FundHotProductResultBean

class FundHotProductPresenter : BasePresenter<ListDataView>() {

    private val hotProductModel = FundHotProductModel()

    fun loadHotProducts(context: Context?, fundType: String?) {
        val subscription = hotProductModel.getHotProducts(fundType)
                .subscribe(object : ApiCallback<FundHotProductResultBean>(context) {
                    // The output follows the response order, with headers and their products
                    // interleaved: two categories of two products each give header, product,
                    // product, header, product, product.
                    override fun onNext(t: FundHotProductResultBean) {

                        //封装成页面需要的模型
                        val list = ArrayList<FinancialProductItem>().also { items ->
                            t.result.forEach { hotProductBean: FundHotProductBean ->

                                //加入标题
                                items.add(FinancialProductItem(hotProductBean.classifyName, hotProductBean.publicityCopy).apply {
                                    // Type 0 marks a header; its baseInfo carries only customType,
                                    // while the title and copy go through the constructor.
                                    itemType = 0
                                    baseInfo = FinancialProductBaseInfo().apply {
                                        customType = hotProductBean.customType
                                    }
                                })

                                //将每个种类的所有产品加入
                                hotProductBean.list.forEach {

                                    it.let {
                                        it2 ->
                                        FinancialProductItem("", "").apply {

                                            // Fund type "1" gives type 2 and "2" gives type 3; any
                                            // other value leaves itemType at whatever
                                            // FinancialProductItem sets by default.
                                            if (it2.fundType == "1") {
                                                itemType = 2
                                            } else if (it2.fundType == "2") {
                                                itemType = 3
                                            }

                                            //现金宝分类的最后一项使用单独的类型
                                            if (hotProductBean.classifyName == "现金宝" && it2.productId == hotProductBean.list[hotProductBean.list.size - 1].productId) {
                                                if (it2.fundType == "2") {
                                                    itemType = 4
                                                } else if (it2.fundType == "1") {
                                                    itemType = 5
                                                }
                                            }

                                            // Copies the product's display fields; the trailing
                                            // let then appends the finished item to the list.
                                            baseInfo = FinancialProductBaseInfo().apply {
                                                productId = it2.productId
                                                productName = it2.productName
                                                currency = it2.currency
                                                advertisement = it2.advertisement
                                                incomeIndicatorsId = it2.incomeIndicatorsId
                                                performance = it2.performance
                                                period = it2.period
                                                this.fundType = it2.fundType
                                            }
                                        }
                                    }.let {
                                        //加入到集合中
                                        items.add(it)
                                    }
                                }
                            }
                        }

                        view?.onRefreshDataSuccess(list)
                    }

                    override fun onFailure(e: Throwable) {
                        view?.onRefreshDataError(e)
                    }

                })
        addSubscription(subscription)

    }

}
