/*
 * Loads quotation panels, lab details and industry details for a view, each as its own
 * subscription that delivers on the main thread. loadPanel chains into loadMainStockInfo when
 * category is 4 and the panel names a target asset. One call can therefore produce two view
 * callbacks plus an IpoInfo event on the default EventBus. The lab and industry loads fill in a
 * missing id from the request argument. They only log ApiException failures, so no error from them
 * reaches the view.
 */
package com.bs.trade.quotation.presenter

import android.text.TextUtils
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.net.ApiException
import com.tellabex.common.utils.LogUtils
import com.bs.trade.main.bean.IndustryBean
import com.bs.trade.main.bean.LabBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.MarketUtils
import com.bs.trade.quotation.event.IpoInfo
import com.bs.trade.quotation.net.QuotationApi
import com.bs.trade.quotation.net.QuotationSubscriber
import com.bs.trade.quotation.repo.PanelRepository
import com.bs.trade.quotation.repo.impl.PanelRepositoryImpl
import com.bs.trade.quotation.view.IndustryPanelView
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers

class PanelPresenter : BasePresenter<IndustryPanelView>()
{
    /**
     * Created lazily on the first loadPanel call and declared as the PanelRepository interface.
     */
    private val mPanelRepo: PanelRepository by lazy {
        PanelRepositoryImpl()
    }

    fun loadPanel(type: MarketType?, category: Int, assetId: String?)
    {
        val subscription = mPanelRepo.getPanel(type, category, assetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : QuotationSubscriber<PanelBean>()
                {
                    override fun onNext(panelBean: PanelBean)
                    {
                        // A panel is shown only if its assetId equals the requested one, which
                        // drops replies for any other asset. With a null assetId, nothing is ever
                        // delivered.
                        if (assetId != null && assetId == panelBean.assetId)
                        {
                            view?.onFetchPanelBeanSuccess(panelBean)

                            // Example: category 4 with targetAssetId "A" leads to
                            // loadMainStockInfo(assetId, ["A"]). An empty targetAssetId stops the
                            // chain after the panel callback.
                            if (category == 4 && !TextUtils.isEmpty(panelBean.targetAssetId))
                            {
                                loadMainStockInfo(assetId, arrayListOf<String>(panelBean.targetAssetId))
                            }
                        }
                    }
                })

        addSubscription(subscription)
    }

    /**
     * 新栏目详情
     */
    fun loadLabDetail(type: MarketType?, labId: String?)
    {
        val subscription = QuotationApi.getInstance().getLabDetail(type, labId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : QuotationSubscriber<LabBean>(true)
                {
                    override fun onErrorHandled(e: Throwable)
                    {
                        // Only ApiException is logged, and no view callback is made for any error.
                        if (e is ApiException)
                        {
                            LogUtils.logError(e, "get_lab_detail getLabDetail Exception")
                        }
                    }

                    override fun onNext(labBean: LabBean)
                    {
                        // An empty labId in the reply is replaced with the requested labId, so the
                        // bean passed on carries the id it was asked for.
                        if (TextUtils.isEmpty(labBean.labId))
                        {
                            labBean.labId = labId
                        }
                        view?.onFetchLabBeanSuccess(labBean)
                    }
                })

        addSubscription(subscription)
    }

    /**
     * 新行业详情
     */
    fun loadIndustryDetail(type: MarketType?, induCode: String?)
    {
        val subscription = QuotationApi.getInstance().getIndustryDetail(type, induCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : QuotationSubscriber<IndustryBean>(true)
                {
                    override fun onErrorHandled(e: Throwable)
                    {
                        if (e is ApiException)
                        {
                            LogUtils.logError(e, "get_indu_detail getInduDetail Exception")
                        }
                    }

                    override fun onNext(industryBean: IndustryBean)
                    {
                        // This works the same way as the lab load: an empty induCode is filled
                        // from the request argument before the view gets the bean.
                        if (TextUtils.isEmpty(industryBean.induCode))
                        {
                            industryBean.induCode = induCode
                        }
                        view?.onFetchInduBeanSuccess(industryBean)
                    }
                })

        addSubscription(subscription)
    }

    /**
     * 获取ipo上市的主板信息
     */
    fun loadMainStockInfo(assetId: String, mainAssetId: List<String>)
    {
        // Requests HK quotations for the given ids and maps the list to its first element. An
        // empty or null list becomes a new empty PanelBean, which is still passed to the view.
        val subscription = QuotationApi.getInstance().getQuotations(MarketType.HK, 1, mainAssetId)
                .map(PanelListFirst.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : QuotationSubscriber<PanelBean>()
                {
                    override fun onErrorHandled(e: Throwable?)
                    {
                        // Unlike the lab and industry loads, super runs first here, so the base
                        // subscriber's error handling is kept before logging.
                        super.onErrorHandled(e)
                        if (e is ApiException)
                        {
                            LogUtils.logError(e, "get_quot_kv mainstock Exception")
                        }
                    }

                    override fun onNext(panelBean: PanelBean)
                    {
                        view?.onFetchMainStockInfoSuccess(panelBean)
                        // Posted after the view callback, the event pairs the requested assetId
                        // with the returned bean's assetId and a market type derived from the
                        // bean's stype.
                        val i = IpoInfo(808, assetId, panelBean.assetId, MarketUtils.getMarketTypeByCode(panelBean.stype))
                        EventBus.getDefault().post(i);
                    }

                })

        addSubscription(subscription)
    }
}
