/*
 * Shows a bottom-sheet quote panel for one market index, Hong Kong or US, picked from up to three
 * radio buttons. The market comes from the "MARKET_TYPE" argument set in newInstance, and every
 * method reads that argument again. Selecting a button stores the index in mCurStockBean, swaps in
 * a chart fragment, fetches one panel snapshot and posts a BottomIndexEvent. After that, pushed
 * 407 records for the same assetId keep the panel current. Each accepted panel update repaints the
 * price texts and is also republished as a sticky IpoInfo event.
 */
package com.bs.trade.quotation.view.fragment

import rx.android.schedulers.AndroidSchedulers

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.DensityUtils
import com.tellabex.common.utils.JsonUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.SubscribeBaseFragment
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.bean.StockBaseBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.MarketStatusHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.quotation.event.BottomIndexEvent
import com.bs.trade.quotation.event.IpoInfo
import com.bs.trade.quotation.event.QuoteMarker
import com.bs.trade.quotation.event.QuoteRecord
import com.bs.trade.quotation.net.QuotationSubscriber
import com.bs.trade.quotation.repo.impl.PanelRepositoryImpl
import com.qiniu.SocketUtil
import com.qiniu.quotation.fragments.BaseStockChartModuleFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

/**
 * Hosts the index panel and listens to its radio buttons; initLayout also calls onCheckedChanged
 * directly to apply the default selection.
 */
class BottomSheetIndexFragment : SubscribeBaseFragment<BasePresenter<*>>(), CompoundButton.OnCheckedChangeListener {

    /**
     * 当前选中的指数
     */
    private var mCurStockBean: StockBaseBean? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_bottom_sheet_index
    }

    /**
     * Labels and wires the buttons for the market, positions the button group, then applies the
     * default selection. If the argument is neither market type, no labels or listeners are set,
     * but a default selection is still attempted.
     */
    override fun initLayout(view: View?) {
        super.initLayout(view)

        // 恒生指数
        // 恒生国企指数
        // 恒生科技指数
        val marketType = arguments?.getString("MARKET_TYPE")
        val rgGroup = this.view!!.findViewById<RadioGroup>(R.id.rgIndexButton)!!
        val layoutParams = rgGroup.layoutParams as ConstraintLayout.LayoutParams
        val postfix = getString(R.string.index)
        // For Hong Kong all three buttons are used. Each label is the index name with every
        // occurrence of the R.string.index text removed, and the group is pinned to the bottom
        // with a 10dp margin.
        if (marketType == TYPE_HK) {
            this.view!!.findViewById<RadioButton>(R.id.rbtn1)!!.text = getString(R.string.hsi).replace(postfix, "")
            this.view!!.findViewById<RadioButton>(R.id.rbtn1)!!.setOnCheckedChangeListener(this)
            this.view!!.findViewById<RadioButton>(R.id.rbtn2)!!.text = getString(R.string.hscei).replace(postfix, "")
            this.view!!.findViewById<RadioButton>(R.id.rbtn2)!!.setOnCheckedChangeListener(this)
            this.view!!.findViewById<RadioButton>(R.id.rbtn3)!!.text = getString(R.string.hs_tech).replace(postfix, "")
            this.view!!.findViewById<RadioButton>(R.id.rbtn3)!!.setOnCheckedChangeListener(this)

            // 设置距离底部比例
            layoutParams.verticalBias = 1.0f
            layoutParams.bottomMargin = DensityUtils.dp2px(context, 10f)
        } else if (marketType == TYPE_US) {
            // 道琼斯指数
            this.view!!.findViewById<RadioButton>(R.id.rbtn1)!!.text = getString(R.string.inx).replace(postfix, "")
            this.view!!.findViewById<RadioButton>(R.id.rbtn1)!!.setOnCheckedChangeListener(this)
            this.view!!.findViewById<RadioButton>(R.id.rbtn2)!!.text = getString(R.string.dji).replace(postfix, "")
            this.view!!.findViewById<RadioButton>(R.id.rbtn2)!!.setOnCheckedChangeListener(this)
            // The US panel uses only two buttons, so the third is hidden and the group is centred
            // vertically with no bottom margin.
            this.view!!.findViewById<RadioButton>(R.id.rbtn3)!!.visibility = View.GONE

            // 设置距离底部比例
            layoutParams.verticalBias = 0.5f
            layoutParams.bottomMargin = DensityUtils.dp2px(context, 0f)
        }
        // Assigning the params back is what makes the view apply the changed bias and margin.
        this.view!!.findViewById<RadioGroup>(R.id.rgIndexButton)!!.layoutParams = layoutParams

        // 默认选择
        val defaultCode = AccountHelper.defaultMarketCode

        // The stored code picks the button: "HSI.HK" selects the first and "CEI.HK" the second.
        // Anything else, null included, falls through to the third. The returns keep the
        // fall-through call below from running a second selection.
        if (defaultCode != null) {
            when (defaultCode) {
                "HSI.HK" -> {
                    onCheckedChanged(this.view!!.findViewById<RadioButton>(R.id.rbtn1)!!, true)
                    return
                }

                "CEI.HK" -> {
                    onCheckedChanged(this.view!!.findViewById<RadioButton>(R.id.rbtn2)!!, true)
                    return
                }

            }
        }

        // The listener is invoked directly with isChecked true, so the chart swap, fetch and
        // events run here without waiting for the button's checked state to change.
        onCheckedChanged(this.view!!.findViewById<RadioButton>(R.id.rbtn3)!!, true)
    }

    /**
     * While subscribed, registers the market's socket singleton with the key "212". onUnSubscribe
     * removes the same key from the same singleton, because both methods branch on the same
     * argument.
     */
    override fun onSubscribe() {
        super.onSubscribe()
        val marketType = arguments?.getString("MARKET_TYPE")
        if (marketType == TYPE_HK) {
            SocketUtil.SINGLETON_HK.subscribe(212.toString(), null)
        } else if (marketType == TYPE_US) {
            SocketUtil.SINGLETON_US.subscribe(212.toString(), null)
        }
    }

    override fun onUnSubscribe() {
        super.onUnSubscribe()
        val marketType = arguments?.getString("MARKET_TYPE")
        if (marketType == TYPE_HK) {
            SocketUtil.SINGLETON_HK.unsubscribe(212.toString(), null)
        } else if (marketType == TYPE_US) {
            SocketUtil.SINGLETON_US.unsubscribe(212.toString(), null)
        }
    }

    /**
     * A null snapshot is ignored; otherwise it is applied exactly like a matching push.
     */
    private fun onFetchIndexPanelBeanSuccess(panelBean: PanelBean?) {
        if (panelBean == null) return
        dealCommonPanelInfo(panelBean)
        postStockInfoEvent(panelBean)
    }

    /**
     * Runs on the main thread because it writes to views. Only code 407 is handled: label holds a
     * JSON array of panels, and only those whose assetId equals the current selection are applied,
     * in list order. If several match, the last one is what stays on screen and as the sticky
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(pushEvent: QuoteRecord) {
        when (pushEvent.code) {
            407 -> {
                // 指数
                // 筛选出当前选中指数的推送数据
                val indexPanelBeanList: List<PanelBean>? = JsonUtils.fromJson(
                    pushEvent.label, java.util.ArrayList::class.java,
                    PanelBean::class.java
                ) as List<PanelBean>?

                val indexPanelBeans = mutableListOf<PanelBean>()
                indexPanelBeanList?.forEach {
                    if (it.assetId == mCurStockBean?.assetId && pushEvent.code == 407) {
                        indexPanelBeans.add(it)
                    }
                }
                indexPanelBeans.forEach {
                    dealCommonPanelInfo(it)
                    postStockInfoEvent(it)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Each of the three texts shows "--" when its source string is empty, and then keeps its
     * previous colour. Otherwise the colour comes from comparing a value with 0.0: the price uses
     * changePct, while the change and the percentage use their own values. Any result without "-"
     * gets a "+", so "1.25" shows "+1.25", "0.00" shows "+0.00" and "-3.40" stays as it is.
     */
    private fun dealCommonPanelInfo(panelBean: PanelBean) {
        view!!.findViewById<FontTextView>(R.id.tvPrice)!!.text =
            if (TextUtils.isEmpty(panelBean.price)) "--"
            else {
                view!!.findViewById<FontTextView>(R.id.tvPrice)!!.textColor = ColorHelper.getChangeColor(
                        ObjectConverter.toDouble(panelBean.changePct),
                        0.0
                    )
                NumberFormatter.formatTwoDecimals(panelBean.price)
            }
        view!!.findViewById<FontTextView>(R.id.tvChange)!!.text =
            if (TextUtils.isEmpty(panelBean.change)) "--"
            else {
                view!!.findViewById<FontTextView>(R.id.tvChange)!!.textColor = ColorHelper.getChangeColor(
                        ObjectConverter.toDouble(panelBean.change),
                        0.0
                    )
                val changeStringUnsigned = NumberFormatter.formatTwoDecimals(panelBean.change)
                if (!changeStringUnsigned.contains("-")) "+$changeStringUnsigned" else changeStringUnsigned
            }
        view!!.findViewById<FontTextView>(R.id.tvChangePct)!!.text =
            if (TextUtils.isEmpty(panelBean.changePct)) "--"
            else {
                view!!.findViewById<FontTextView>(R.id.tvChangePct)!!.textColor = ColorHelper.getChangeColor(
                        ObjectConverter.toDouble(panelBean.changePct),
                        0.0
                    )
                val changePercentStr: String = NumberFormatter.formatPercent2(panelBean.changePct);
                if (!changePercentStr.contains("-")) "+$changePercentStr" else changePercentStr
            }
    }

    /**
     * Packs the panel into an IpoInfo whose fields carry data other than their names suggest, as
     * labelled below. stockCode carries ts, and type and status are fixed at 804 and 5. Readers of
     * this event must use the same mapping. Posting it sticky keeps the latest one for subscribers
     * that register later.
     */
    private fun postStockInfoEvent(bean: PanelBean) {
        val ipoInfo = IpoInfo(bean.assetId)
        val marketType = arguments?.getString("MARKET_TYPE")
        // A missing or unknown market type is treated as Hong Kong.
        val market =
            if (marketType == TYPE_HK) MarketType.HK else (if (marketType == TYPE_US) MarketType.US else MarketType.HK)
        ipoInfo.type = 804
        // 名称
        ipoInfo.stockName = bean.name
        // 价格
        ipoInfo.industry = bean.price

        // changeValue
        ipoInfo.price = bean.change

        // changePct
        ipoInfo.number = bean.changePct

        ipoInfo.stockCode = bean.ts

        // 市场状态：marketStatus
        ipoInfo.endTime = if (!TextUtils.isEmpty(bean.isTradeDay))
            MarketStatusHelper.getMarketStatus(bean.isTradeDay, market, bean.subStatus) else null

        // 成交量
        ipoInfo.startTime = bean.volume

        ipoInfo.status = 5
        EventBus.getDefault().postSticky(ipoInfo)
    }

    /**
     * Uncheck events are ignored, so each switch is handled once, by the newly checked button. For
     * Hong Kong the choice is also stored in AccountHelper.defaultMarketCode, which initLayout
     * reads next time, and a sticky QuoteMarker is posted. The US branch does neither. Every
     * selection puts a fresh chart fragment into flIndexChart. If the market type matches neither,
     * mCurStockBean and the chart are left unchanged.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!isChecked) return
        val marketType = arguments?.getString("MARKET_TYPE")
        if (marketType == TYPE_HK) {
            when (buttonView?.id) {
                view!!.findViewById<RadioButton>(R.id.rbtn1)!!.id -> {
                    AccountHelper.defaultMarketCode = "HSI.HK"
                    view!!.findViewById<TextView>(R.id.tvStockName)!!.text = getString(R.string.hsi)
                    EventBus.getDefault().postSticky(QuoteMarker())
                    mCurStockBean = StockBaseBean(getString(R.string.hsi), 58, "HSI.HK")
                }
                view!!.findViewById<RadioButton>(R.id.rbtn2)!!.id -> {
                    AccountHelper.defaultMarketCode = "CEI.HK"
                    view!!.findViewById<TextView>(R.id.tvStockName)!!.text = getString(R.string.hscei)
                    EventBus.getDefault().postSticky(QuoteMarker())
                    mCurStockBean = StockBaseBean(getString(R.string.hscei), 58, "CEI.HK")
                }
                view!!.findViewById<RadioButton>(R.id.rbtn3)!!.id -> {
                    AccountHelper.defaultMarketCode = "TECH.HK"
                    view!!.findViewById<TextView>(R.id.tvStockName)!!.text = getString(R.string.hs_tech)
                    EventBus.getDefault().postSticky(QuoteMarker())
                    mCurStockBean = StockBaseBean(getString(R.string.hs_tech), 58, "TECH.HK")
                }
                else -> {
                    // A button id that matches none of the three gives an empty StockBaseBean.
                    mCurStockBean = StockBaseBean()
                }
            }
            replaceFragment(
                R.id.flIndexChart,
                BaseStockChartModuleFragment.newInstance(
                    MarketType.HK,
                    mCurStockBean, false, false
                ) as BaseFragment<*>
            )
        } else if (marketType == TYPE_US) {
            when (buttonView?.id) {
                view!!.findViewById<RadioButton>(R.id.rbtn1)!!.id -> {
                    view!!.findViewById<TextView>(R.id.tvStockName)!!.text = getString(R.string.inx)
                    mCurStockBean = StockBaseBean(getString(R.string.inx), 59, ".INX.US")
                }
                view!!.findViewById<RadioButton>(R.id.rbtn2)!!.id -> {
                    view!!.findViewById<TextView>(R.id.tvStockName)!!.text = getString(R.string.dji)
                    mCurStockBean = StockBaseBean(getString(R.string.dji), 59, ".DJI.US")
                }
                else -> {
                    mCurStockBean = StockBaseBean()
                }
            }
            replaceFragment(
                R.id.flIndexChart,
                BaseStockChartModuleFragment.newInstance(
                    MarketType.US,
                    mCurStockBean, false, false
                ) as BaseFragment<*>
            )
        }

        // The snapshot fetch and the BottomIndexEvent happen only when the selection has a
        // non-empty assetId.
        if (mCurStockBean != null && !TextUtils.isEmpty(mCurStockBean?.assetId)) {
            fetchIndexPanel(mCurStockBean?.assetId)
            EventBus.getDefault().post(BottomIndexEvent(mCurStockBean?.assetId))
        }

    }

    /**
     * Requests one panel for assetId from PanelRepositoryImpl, using the market with the same Hong
     * Kong fallback and the fixed argument 5. Results are observed on the main thread, and the
     * subscription is registered through addSubscription.
     */
    private fun fetchIndexPanel(assetId: String?) {
        val marketType = arguments?.getString("MARKET_TYPE")
        val market =
            if (marketType == TYPE_HK) MarketType.HK else if (marketType == TYPE_US) MarketType.US else MarketType.HK
        addSubscription(PanelRepositoryImpl()
            .getPanel(market, 5, assetId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : QuotationSubscriber<PanelBean>() {
                override fun onNext(panelBean: PanelBean) {
                    // A slow response for an index the user has since switched away from is
                    // dropped, because the requested assetId must still match the current
                    // selection.
                    if (assetId != null && assetId == panelBean.assetId && assetId == mCurStockBean?.assetId)
                        onFetchIndexPanelBeanSuccess(panelBean)
                }
            }))
    }

    /**
     * TYPE_HK and TYPE_US are the only argument values the fragment acts on, and every check
     * compares the argument with them by equality.
     */
    companion object {

        // 港股
        @JvmField
        var TYPE_HK = "TYPE_HK"
        // 美股
        @JvmField
        var TYPE_US = "TYPE_US"

        /**
         * Creates the fragment with marketType stored under "MARKET_TYPE", the key that every
         * method reads back.
         */
        @JvmStatic
        fun newInstance(marketType: String): BottomSheetIndexFragment {
            val indexFragment = BottomSheetIndexFragment()
            val bundle = Bundle()
            bundle.putString("MARKET_TYPE", marketType)
            indexFragment.arguments = bundle
            return indexFragment
        }
    }
}
