/*
 * Shows the quote panel for one instrument, identified by an asset id, a market type and a
 * security-type code passed through newInstance arguments. initLayout reads those arguments and
 * chooses which rows and labels to show. onVisible asks the presenter for panel, industry or lab
 * data; the presenter's success callbacks and the socket pushes received over EventBus then feed
 * dealCommonPanelInfo or dealInduLabPanelInfo to fill the views. Each common-panel update is
 * merged into mPanelBean, and most of the common views read from that merged state. After each
 * update the fragment posts derived events (PrevCloseEvent, DepthEvent, IpoInfo) for other
 * screens, and it subscribes to the HK or US socket with a function id derived from the security
 * type.
 */
package com.bs.trade.quotation.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import butterknife.ButterKnife
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.JsonUtils
import com.tellabex.common.utils.ObjectConverter
import com.tellabex.common.utils.ReflectUtils
import com.bs.trade.R
import com.bs.trade.main.SubscribeBaseFragment
import com.bs.trade.main.bean.IndustryBean
import com.bs.trade.main.bean.LabBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.MarketStatusHelper
import com.bs.trade.main.helper.MarketUtils
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.navigation.IndividualNavigator
import com.bs.trade.mine.event.PositionHolder
import com.bs.trade.quotation.event.DepthEvent
import com.bs.trade.quotation.event.IpoInfo
import com.bs.trade.quotation.event.QuoteRecord
import com.bs.trade.quotation.presenter.PanelPresenter
import com.bs.trade.quotation.view.IndustryPanelView
import com.qiniu.SocketUtil
import com.qiniu.quotation.model.PrevCloseEvent
import kotlinx.android.synthetic.main.fragment_panel.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.util.ArrayList

/**
 * 股票盘口信息
 */
class PanelFragment : SubscribeBaseFragment<PanelPresenter>(), IndustryPanelView {

    /**
     * Holds the factory. Values are stored in the fragment's arguments Bundle, which the framework
     * keeps when it re-creates the fragment.
     */
    companion object {
        private val TAG = ::PanelFragment.javaClass.simpleName

        /**
         * The keys written here must match the ones read back in getArgumentParams; note that the
         * security type is stored under "smarket_type".
         */
        @JvmStatic
        fun newInstance(stockName: String?, marketType: MarketType?, assetId: String?, secType: Int): PanelFragment {
            val fragment = PanelFragment()
            val arguments = Bundle()
            arguments.putString("stock_name", stockName)
            arguments.putSerializable("market_type", marketType)
            arguments.putString("asset_id", assetId)
            arguments.putInt("smarket_type", secType)
            fragment.arguments = arguments
            return fragment
        }
    }

    private var mStockName: String? = null
    private var mMarketType: MarketType? = null
    private var mAssetId: String? = null
    /**
     * Common-panel state built by dealCommonPanelInfo through ReflectUtils.copyNonNullFields.
     * dealAccessInfo and dealPanelInfo read this merged bean, not the latest payload.
     */
    private var mPanelBean: PanelBean? = null
    /**
     * Stays -1 only when the fragment has no arguments. No branch of the type switches matches -1,
     * so no rows are relabelled, fetchPanel falls through to loadPanel and getFuncId returns "0".
     */
    private var mSecType = -1
    /**
     * The formatter is chosen once, on first use, so getArgumentParams must have set mSecType and
     * mMarketType before any value is formatted. Type 5 gets two decimals, other HK types get
     * three, and everything else gets two.
     */
    private val mMarketFormatFunc: (Any?) -> String by lazy<(Any?) -> String> {
        if (mSecType == 5) {
            { v: Any? -> NumberFormatter.formatTwoDecimals(v) }
        } else if (isHKMarket()) {
            { v: Any? -> NumberFormatter.formatThreeDecimals(v) }
        } else {
            { v: Any? -> NumberFormatter.formatTwoDecimals(v) }
        }
    }
    /**
     * Starts false, so the first tap on the US block shows its extra high, low, volume and
     * turnover rows, and the second tap hides them again.
     */
    private var isOpenOutTrading = false

    override fun getLayoutResource(): Int {
        return R.layout.fragment_panel
    }

    override fun initLayout(rootView: View?) {
        super.initLayout(rootView)
        rootView?.let { ButterKnife.bind(this, rootView) }

        // Must run before the type switch below and before the first use of mMarketFormatFunc,
        // which captures mSecType and mMarketType when it is created.
        getArgumentParams()

        // Defaults to the common panel. Types 7 and 8 switch to the industry/lab panel below.
        llCommonPanel.visibility = View.VISIBLE
        clInduLabPanel.visibility = View.GONE
        // The same grid of text views shows different metrics per type. The labels set here must
        // stay paired with the values that dealCommonPanelInfo writes into the same views for that
        // type.
        when (mSecType){
            1 -> {  //股票
                tvPeRatioSmallTtmDesc.visibility = View.VISIBLE
                groupThirdRow.visibility = View.VISIBLE
                groupFourthRow.visibility = View.VISIBLE
            }
            // Type 3 uses tvPB for the lot size and tvPeRatio for turnover, matching branch 3 of
            // dealCommonPanelInfo.
            3 -> {
                tvPBDesc.text = getString(R.string.panel_stock_per_hand) //每手
                groupThirdRow.visibility = View.VISIBLE
                tvPeRatioDesc.text = getString(R.string.turn_over)  //成交额
            }
            // Five labels are renamed, to premium rate, leverage, exercise price, recycling price
            // and break-even point. Branch 4 of dealCommonPanelInfo fills the matching values.
            4 -> { //窝轮
                tvExchangeRateDesc.text = getString(R.string.premium_rate)
                tvAggregateMarketValueDesc.text = getString(R.string.lever)
                tvPBDesc.text = getString(R.string.exercise_price)
                tvPeRatioDesc.text = getString(R.string.recycling_price)
                tvPeRatioTtmDesc.text = getString(R.string.break_even_point)
                groupThirdRow.visibility = View.VISIBLE
                groupFourthRow.visibility = View.VISIBLE
                groupFifthRow.visibility = View.VISIBLE
            }
            // tvAggregateMarketValue shows the up/even/down counts string and tvPB shows turnover.
            // No extra rows are opened for this type.
            5 -> {  //指数
                tvAggregateMarketValueDesc.text = getString(R.string.up_even_down)
                tvPBDesc.text = getString(R.string.turn_over)
            }
            // Types 7 and 8 use the separate panel that dealInduLabPanelInfo fills.
            7 -> {  //行业
                llCommonPanel.visibility = View.GONE
                clInduLabPanel.visibility = View.VISIBLE
            }
            8 -> {  //实验板块
                llCommonPanel.visibility = View.GONE
                clInduLabPanel.visibility = View.VISIBLE
            }
            else -> {
                //do nothing
            }
        }

        // The US block is only shown initially here. dealPanelInfo hides it again when there is no
        // usable pre-market or after-market price.
        if (mMarketType == MarketType.US){
            fragment_us_stock_only.visibility = View.VISIBLE
        }
        // Toggles the extended US rows and flips the arrow icon. The flag flips after the views
        // change, so it records the state that the next tap will undo.
        fragment_us_stock_only.onClick {
            if (isOpenOutTrading){
                tvHighDescUS.visibility = View.GONE
                tvHighUS.visibility = View.GONE
                tvTurnOverDescUS.visibility = View.GONE
                tvTurnOverDescUS_.visibility = View.GONE
                tvLowDescUS.visibility = View.GONE
                tvLowUS.visibility = View.GONE
                tv_VolumeDesc.visibility = View.GONE
                tvVolumeDesc_.visibility = View.GONE
                iv_PanelFinancing.rotation = 180f
            }else {
                tvHighDescUS.visibility = View.VISIBLE
                tvHighUS.visibility = View.VISIBLE
                tvTurnOverDescUS.visibility = View.VISIBLE
                tvTurnOverDescUS_.visibility = View.VISIBLE
                tvLowDescUS.visibility = View.VISIBLE
                tvLowUS.visibility = View.VISIBLE
                tv_VolumeDesc.visibility = View.VISIBLE
                tvVolumeDesc_.visibility = View.VISIBLE
                iv_PanelFinancing.rotation = 0f
            }
            isOpenOutTrading = !isOpenOutTrading
        }
    }

    /**
     * Routes the request by type: 7 to industry detail, 8 to lab detail, and every other value to
     * the common panel. Results come back through the matching onFetch...Success callback. Nothing
     * is requested while presenter is null.
     */
    private fun fetchPanel(){
        when(mSecType){
            7 -> {presenter?.loadIndustryDetail(mMarketType, mAssetId)}
            8 -> {presenter?.loadLabDetail(mMarketType, mAssetId)}
            else -> {presenter?.loadPanel(mMarketType, mSecType, mAssetId)}
        }
    }

    /**
     * Reloads the panel every time the fragment becomes visible, so the data is fresh after
     * returning to this tab.
     */
    override fun onVisible() {
        super.onVisible()
        fetchPanel()
    }

    /**
     * Hands off to the base class's cancelSubscription when the fragment stops being visible.
     */
    override fun onInvisible() {
        super.onInvisible()
        cancelSubscription()
    }

    /**
     * Refreshes only when this fragment and its parent are both visible, so a hidden tab triggers
     * no request.
     */
    fun onRefresh(){
        if (isFragmentVisible() && isParentFragmentVisible(this)){
            fetchPanel()
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so the -1 fallback applies only when arguments
     * itself is null.
     */
    private fun getArgumentParams() {
        mAssetId = arguments?.getString("asset_id")
        mStockName = arguments?.getString("stock_name")
        mMarketType = arguments?.getSerializable("market_type") as MarketType
        mSecType = arguments?.getInt("smarket_type") ?: -1
    }

    /**
     * The HK socket is used only for HK. Any other market, including a null market type,
     * subscribes on the US socket.
     */
    override fun onSubscribe() {
        if (isHKMarket()){
            SocketUtil.SINGLETON_HK.subscribe(getFuncId(), listOf(mAssetId))
        }else {
            SocketUtil.SINGLETON_US.subscribe(getFuncId(), listOf(mAssetId))
        }
    }

    /**
     * Unsubscribes with the same function id and asset list as onSubscribe, so the socket pairs
     * the two calls.
     */
    override fun onUnSubscribe() {
        if (isHKMarket()){
            SocketUtil.SINGLETON_HK.unsubscribe(getFuncId(), listOf(mAssetId))
        }else{
            SocketUtil.SINGLETON_US.unsubscribe(getFuncId(), listOf(mAssetId))
        }

    }

    /**
     * The order matters here. PrevCloseEvent carries the raw payload; dealCommonPanelInfo merges
     * it into mPanelBean; dealAccessInfo then reads the margin ratio from that merged bean.
     */
    override fun onFetchPanelBeanSuccess(panelBean: PanelBean) {
        EventBus.getDefault().post(PrevCloseEvent(panelBean))
        dealCommonPanelInfo(panelBean)
        dealAccessInfo()
        // For warrants (type 4) that name a target asset, the presenter is asked for the
        // underlying stock. Its reply arrives in onFetchMainStockInfoSuccess.
        val targetAssetId = panelBean?.targetAssetId
        if (mSecType == 4 && panelBean != null && targetAssetId != null){
            //获取窝轮正股信息
            presenter?.loadMainStockInfo(panelBean.assetId, arrayListOf(targetAssetId))
        }
        // These events are built from the raw payload, not from the merged mPanelBean.
        panelBean?.run {
            postStepTypeEvent(this)
            postStockInfoEvent(this, mMarketType, mSecType)
        }
    }

    override fun onFetchLabBeanSuccess(labBean: LabBean) {
        //实验板块
        if(mAssetId != null && labBean != null && mAssetId == labBean.labId){
            val labChgPct = labBean.labChgPct
            val stkName = labBean.stk.stkName
            // Gives "--" unless all three counts are present.
            val upSameDown = getUpSameDown(labBean.upNums, labBean.sameNums, labBean.downNums)
            dealInduLabPanelInfo(labChgPct, stkName, upSameDown)
            postInduLabStockInfoEvent(labBean.labId, labBean.labName, labBean.labChgPct)
        }
    }

    override fun onFetchInduBeanSuccess(industryBean: IndustryBean) {
        //行业
        if(mAssetId != null && industryBean != null && mAssetId == industryBean.induCode){
            val induChgPct = industryBean.induChgPct
            val stkName = industryBean.stk.stkName
            val upSameDown = getUpSameDown(industryBean.upNums, industryBean.sameNums, industryBean.downNums)
            dealInduLabPanelInfo(induChgPct, stkName, upSameDown)
            postInduLabStockInfoEvent(industryBean.induCode, industryBean.induName, industryBean.induChgPct)
        }
    }

    /**
     * The underlying stock of the current warrant. The click handler reads it when tapped, so it
     * opens the most recent underlying.
     */
    private var mMainStockPanelBean: PanelBean? = null

    override fun onFetchMainStockInfoSuccess(panelBean: PanelBean) {
        if (panelBean == null) return
        //窝轮正股信息
        mMainStockPanelBean = panelBean
        // The row is only ever made visible here. It stays hidden for instruments that never get
        // an underlying-stock reply.
        rlMainStock.visibility = View.VISIBLE
        tvMainStock.text = getString(R.string.main_stock_text, panelBean.stkName, panelBean.assetId)
        // The underlying price always uses three decimals, whatever mMarketFormatFunc would
        // choose.
        tvMainStockPrice.text = NumberFormatter.formatThreeDecimals(panelBean.price)
        // 此处涨跌幅和最新价保持一致，根据涨跌幅字段确定颜色
        tvMainStockPrice.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(panelBean.changePct), 0.0))

        // A formatted value without a minus sign gets a leading "+", so a zero change is also
        // shown with "+".
        var formatChangePct = NumberFormatter.formatPercent2(panelBean.changePct)
        formatChangePct = if (formatChangePct.contains("-")) formatChangePct else "+$formatChangePct"
        tvMainStockChangePct.text = formatChangePct
        tvMainStockChangePct.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(panelBean.changePct), 0.0))
        // Opens the underlying's detail screen. This uses activity!!, so it assumes the fragment
        // is still attached when tapped.
        rlMainStock.setOnClickListener {
            if (mMainStockPanelBean != null)
                IndividualNavigator.openIndividualDetail(activity!!,mMainStockPanelBean?.assetId, mMainStockPanelBean?.stkName, mMainStockPanelBean?.stype)
        }
    }

    /**
     * Socket pushes: code 405 is dropped at once. Otherwise the label is parsed as a list of
     * PanelBean, and each item for this asset goes through the same render steps as a fetch,
     * without PrevCloseEvent or the underlying lookup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(pushEvent: QuoteRecord) {
        if (pushEvent.code == 405) {
            return
        }
        // The parse may yield null, which the check below skips.
        val list = JsonUtils.parseList(pushEvent.label, ArrayList::class.java, PanelBean::class.java) as List<PanelBean>?
        if (list != null){
            // The code test depends only on the event, so for codes other than 403, 407 and 408
            // the filtered list is empty and nothing changes.
            val filter = list.filter { it.assetId == mAssetId && isPanelPushEvent(pushEvent.code) }
            filter.forEach {
                dealCommonPanelInfo(it)
                dealAccessInfo()
                postStepTypeEvent(it)
                postStockInfoEvent(it, mMarketType, mSecType)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PositionHolder) {
        // Only position 203 re-evaluates the access rows; every other position is ignored here.
        if (203 == event.position) {
            //更新权限信息
            dealAccessInfo()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun dealAccessInfo() {
        //延时行情
        val hkMarketLevel2 = AccountHelper.isHkMarketLevel2()
        // The delay notice shows only when the account lacks HK level 2 and the market is not US.
        // For example, a US quote hides it whatever the level, and an HK quote without level 2
        // shows it.
        tvDelayQuotation.visibility = if (!hkMarketLevel2 && mMarketType != MarketType.US) View.VISIBLE else View.GONE

        // The check is textual: the badge hides only for null or the exact string "0". Any other
        // ratio shows "融" plus the ratio as a whole percent.
        ivPanelFinancing.visibility = if(mPanelBean?.marginRatio!=null&&mPanelBean?.marginRatio!="0") View.VISIBLE else View.GONE
        if(mPanelBean?.marginRatio!=null&&mPanelBean?.marginRatio!="0"){
            ivPanelFinancing.text = "融" + NumberFormatter.formatPercent0(mPanelBean?.marginRatio)
        }
        // The access row follows the delay notice alone. The financing badge does not keep it
        // visible.
        rlAccess.visibility = if (tvDelayQuotation.visibility != View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun dealCommonPanelInfo(panelBean: PanelBean?) {
        // Ignores payloads for any other asset and any call before the asset id is known.
        if (mAssetId == null || panelBean == null || mAssetId != panelBean.assetId) {
            return
        }

        // Everything below reads mPanelBean, except the IPO block, which reads the current
        // payload.
        mPanelBean = ReflectUtils.copyNonNullFields(panelBean, mPanelBean)
        val subStatus: String?
        llCommonPanel.visibility = View.VISIBLE
        clInduLabPanel.visibility = View.GONE
        // subStatus "6" shows the pre-listing block with the issue price and listing date. The
        // block is never hidden again here.
        if ("6" == panelBean.subStatus) {
            rlPreIPOInfo.visibility = View.VISIBLE

            tvIssuePrice.text = String.format(getString(R.string.issue_price), ObjectConverter.toStringSafe(panelBean.ipoPrice))
            // The listing date is parsed as a long timestamp and shown as yyyy-MM-dd in the HK or
            // CN time zone. An empty value shows "--".
            subStatus = if (!TextUtils.isEmpty(panelBean.listingDate)) {
                val timeZone = if (isHKMarket()) DateUtils.getHkTimeZone() else DateUtils.getCnTimeZone()
                DateUtils.formatTimestamp(timeZone, java.lang.Long.parseLong(panelBean.listingDate), "yyyy-MM-dd")
            } else {
                "--"
            }
            tvMarketTime.text = String.format(
                    getString(R.string.market_time),
                    if (isHKMarket()) getString(R.string.hk) else getString(R.string.us),
                    subStatus)
        }

        // Price, change, high, low and open apply only to types 1, 3, 4 and 5. Each empty price,
        // change or percent field shows "--".
        if (mSecType == 1 || mSecType == 3 || mSecType == 4 || mSecType == 5) {
            if (TextUtils.isEmpty(mPanelBean?.price)) {
                tvPrice.text = "--"
            } else {
                tvPrice.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(mPanelBean?.changePct), 0.0))
                // When MarketUtils.isMarketFive(mSecType) holds, the price uses two decimals
                // instead of mMarketFormatFunc.
                tvPrice.text = if (MarketUtils.isMarketFive(mSecType)) NumberFormatter.formatTwoDecimals(mPanelBean?.price) else mMarketFormatFunc(mPanelBean?.price)
            }

            if (TextUtils.isEmpty(mPanelBean?.change)) {
                tvChange.text = "--"
            } else {
                // The colour follows the sign of the change compared with zero, and the text gets
                // "+" when it has no minus sign.
                tvChange.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(mPanelBean?.change), 0.0))
                var formatChange = mMarketFormatFunc(mPanelBean?.change)
                formatChange = if (formatChange.contains("-")) formatChange else "+$formatChange"
                tvChange.text = formatChange
            }

            if (TextUtils.isEmpty(mPanelBean?.changePct)) {
                tvChangePct.text = "--"
            } else {
                tvChangePct.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(mPanelBean?.changePct), 0.0))
                val formatChangePct = NumberFormatter.formatPercent2(mPanelBean?.changePct)
                tvChangePct.text = if (formatChangePct.contains("-")) formatChangePct else "+$formatChangePct"
            }
            // A null high is displayed as formatted "0", but its colour still comes from comparing
            // the original value with the previous close. Low and open below work the same way.
            var high = mPanelBean?.high
            if (high == null) high = "0"
            tvHigh.text = mMarketFormatFunc(high)
            tvHigh.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(mPanelBean?.high),
                    ObjectConverter.toDouble(mPanelBean?.prevClose)))

            var low = mPanelBean?.low
            if (low == null) low = "0"
            tvLow.text = mMarketFormatFunc(low)
            tvLow.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(mPanelBean?.low),
                    ObjectConverter.toDouble(mPanelBean?.prevClose)))

            var open = mPanelBean?.open
            if (open == null) open = "0"
            tvOpen.text = mMarketFormatFunc(open)
            tvOpen.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(mPanelBean?.open),
                    ObjectConverter.toDouble(mPanelBean?.prevClose)))
        }

        when (mSecType) {
            1 -> {
                // Type 1 fills turnover rate, market value, price-to-book, previous close, volume
                // with its unit, P/E, lot size and turnover.
                tvExchangeRate.text = if (mPanelBean?.turnRate == null) "--" else NumberFormatter.formatPercent2(mPanelBean?.turnRate)
                tvAggregateMarketValue.text = if (mPanelBean?.totalVal == null) "--" else NumberFormatter.formatShort(mPanelBean?.totalVal, true)
                tvPB.text = if (TextUtils.isEmpty(mPanelBean?.pb)) "--" else NumberFormatter.formatTwoDecimals(ObjectConverter.toStringOrZero(mPanelBean?.pb)) //市净率

                tvYesterdayClosingPrice.text = if (TextUtils.isEmpty(mPanelBean?.prevClose)) "--" else mMarketFormatFunc(mPanelBean?.prevClose)
                tvVolume.text = if (TextUtils.isEmpty(mPanelBean?.volume)) "--" else getString(R.string.string_two_param, NumberFormatter.formatShort(mPanelBean?.volume, false), getString(R.string.stock_unit_name))
                //市盈率
                val peTemp = ObjectConverter.toStringSafe(mPanelBean?.pe)
                // The P/E may arrive as "a/b", which fills both slots in order; a single value
                // goes only to the second slot. For example, "12.3/15.6" gives tvPeRatio "12.3"
                // and tvPeRatioTtm "15.6", while "15.6" gives "--" and "15.6".
                val peArrays = arrayListOf("--", "--")
                if (peTemp.contains("/")){
                    peTemp.split("/").withIndex().forEach { (index , it) ->
                        peArrays[index] = it
                    }
                }else if (!TextUtils.isEmpty(peTemp)){
                    peArrays[1] = peTemp
                }

                tvPeRatio.text = peArrays[0]
                tvPeRatioTtm.text = peArrays[1]

                // The lot size is shown as received, without formatting.
                tvStocksPerHand.text = mPanelBean?.lotSize ?: "--"
                tvTurnOver.text = if (TextUtils.isEmpty(mPanelBean?.turnOver)) "--" else NumberFormatter.formatShort(mPanelBean?.turnOver, false)

                // The pre-market and after-market block is handled only for types 1 and 3.
                dealPanelInfo(panelBean)
            }

            3 -> {
                tvExchangeRate.text = if (mPanelBean?.turnRate == null) "--" else NumberFormatter.formatPercent2(mPanelBean?.turnRate)
                tvAggregateMarketValue.text = if (mPanelBean?.totalVal == null) "--" else NumberFormatter.formatShort(mPanelBean?.totalVal, true)

                // Matches the "per hand" label set in initLayout for type 3.
                tvPB.text = mPanelBean?.lotSize ?: "--"   //每手
                tvYesterdayClosingPrice.text = if (TextUtils.isEmpty(mPanelBean?.prevClose)) "--" else mMarketFormatFunc(mPanelBean?.prevClose)
                tvVolume.text = if (TextUtils.isEmpty(mPanelBean?.volume)) "--" else getString(R.string.string_two_param, NumberFormatter.formatShort(mPanelBean?.volume, false), getString(R.string.stock_unit_name))

                // tvPeRatio carries turnover for type 3, matching its relabelled description.
                tvPeRatio.text = if (TextUtils.isEmpty(mPanelBean?.turnOver)) "--" else NumberFormatter.formatShort(mPanelBean?.turnOver, false)

                dealPanelInfo(panelBean)
            }

            // For warrants, the previous close always uses three decimals, and the recycling price
            // is shown unformatted.
            4 -> {    //窝轮
                tvExchangeRate.text = if (TextUtils.isEmpty(mPanelBean?.warrantPremiumRate)) "--" else NumberFormatter.formatPercent2(mPanelBean?.warrantPremiumRate)
                tvAggregateMarketValue.text = if (TextUtils.isEmpty(mPanelBean?.lever)) "--" else NumberFormatter.formatGroupedFourDpAlt(ObjectConverter.toStringOrZero(mPanelBean?.lever))

                tvPB.text = if (TextUtils.isEmpty(mPanelBean?.exercisePrice)) "--" else NumberFormatter.formatThreeDecimals(ObjectConverter.toStringOrZero(mPanelBean?.exercisePrice))
                tvYesterdayClosingPrice.text = if (TextUtils.isEmpty(mPanelBean?.prevClose)) "--" else NumberFormatter.formatThreeDecimals(mPanelBean?.prevClose)
                tvVolume.text = if (TextUtils.isEmpty(mPanelBean?.volume)) "--" else getString(R.string.string_two_param, NumberFormatter.formatShort(mPanelBean?.volume, false), getString(R.string.stock_unit_name))

                tvPeRatio.text = mPanelBean?.putstrikePrice ?: "--"
                tvStocksPerHand.text = mPanelBean?.lotSize ?: "--"
                tvTurnOver.text = if (TextUtils.isEmpty(mPanelBean?.turnOver)) "--" else NumberFormatter.formatShort(mPanelBean?.turnOver, false)
                tvPeRatioTtm.text = if (TextUtils.isEmpty(mPanelBean?.breakEvenPoint)) "--" else NumberFormatter.formatThreeDecimals(ObjectConverter.toStringOrZero(mPanelBean?.breakEvenPoint))
                // Dates are rewritten from yyyy-MM-dd to yyyy.MM.dd. When convertDate returns
                // null, "--" is shown.
                tvDueDate.text = DateUtils.convertDate(mPanelBean?.expiryDate, "yyyy-MM-dd", "yyyy.MM.dd") ?: "--"
                tvLastTrading.text = DateUtils.convertDate(mPanelBean?.lastTransactionDate, "yyyy-MM-dd", "yyyy.MM.dd") ?: "--"
                tvExchangeStockRate.text = if (TextUtils.isEmpty(mPanelBean?.conversionRatio)) "--" else ObjectConverter.toStringOrZero(mPanelBean?.conversionRatio)
            }

            5 -> {    //指数
                tvExchangeRate.text = if (mPanelBean?.turnRate == null) "--" else NumberFormatter.formatPercent2(mPanelBean?.turnRate)
                // Gives "--" unless the up, even and down counts are all present.
                tvAggregateMarketValue.text = getUpSameDown(mPanelBean?.upNums, mPanelBean?.evenNums, mPanelBean?.downNums)
                tvPB.text = if (mPanelBean?.turnOver == null) "--" else NumberFormatter.formatShort(mPanelBean?.turnOver, false)
            }
        }

    }

    private fun dealPanelInfo(panelBean: PanelBean) {
        if (mMarketType == MarketType.US){
            // The session test uses the merged bean and falls back to the raw payload only if
            // nothing has been merged.
            val sessionBean = mPanelBean ?: panelBean
            // sessionStatus -1 with a non-empty, non-zero beforePrice means pre-market, and -2
            // with such an afterPrice means after-market. For example, -2 with afterPrice "12.5"
            // shows the after-market values, while afterPrice "0" hides the block.
            val isBefore = sessionBean.sessionStatus == -1 && !TextUtils.isEmpty(sessionBean.beforePrice) && !BigDecimalUtils.isEqual(sessionBean.beforePrice, "0")
            val isAfter = sessionBean.sessionStatus == -2 && !TextUtils.isEmpty(sessionBean.afterPrice) && !BigDecimalUtils.isEqual(sessionBean.afterPrice, "0")

            if (isBefore || isAfter) {
                fragment_us_stock_only.visibility = View.VISIBLE
                val isBeforeStatus = isBefore
                // The session values and the session decision are both taken from the merged
                // mPanelBean.
                val changePct = ObjectConverter.toDouble(if (isBeforeStatus) mPanelBean?.beforeChangePct else mPanelBean?.afterChangePct)
                val change = ObjectConverter.toDouble(if (isBeforeStatus) mPanelBean?.beforeChange else mPanelBean?.afterChange)
                val price = if (isBeforeStatus) mPanelBean?.beforePrice else mPanelBean?.afterPrice
                // One colour, taken from the session's change percent compared with zero, is
                // shared by the price, change and percent labels.
                val color = ColorHelper.getChangeColor(changePct, 0.0)
                tvPriceUS.text = if (isBeforeStatus) getString(R.string.status_before_price) else getString(R.string.status_after_price)
                tvPriceUS_.setTextColor(color)
                tvPriceUS_.text = mMarketFormatFunc(price)
                val formatChange = mMarketFormatFunc(change)
                val formatChangePct = NumberFormatter.formatPercent2(changePct)
                tvPriceAddUS.setTextColor(color)
                tvPriceAddUS.text = if(!formatChange.contains("-")) "+$formatChange" else formatChange
                tvChangePctUS.setTextColor(color)
                tvChangePctUS.text = if(!formatChangePct.contains("-"))"+$formatChangePct" else formatChangePct
                val high = ObjectConverter.toDouble(if (isBeforeStatus) mPanelBean?.beforeHigh else mPanelBean?.afterHigh)
                val low = ObjectConverter.toDouble(if (isBeforeStatus) mPanelBean?.beforeLow else mPanelBean?.afterLow)
                val volume = ObjectConverter.toDouble(if (isBeforeStatus) mPanelBean?.beforeVol else mPanelBean?.afterVol)
                val turnOver = ObjectConverter.toDouble(if (isBeforeStatus) mPanelBean?.beforeTurnOver else mPanelBean?.afterTurnOver)
                tvHighUS.text = mMarketFormatFunc(high)
                tvLowUS.text = mMarketFormatFunc(low)
                // Session high and low are coloured by comparing them with the regular-session
                // price, not with the previous close.
                tvHighUS.setTextColor(ColorHelper.getChangeColor((ObjectConverter.toDouble(high) - ObjectConverter.toDouble(mPanelBean?.price)), 0.0))
                tvLowUS.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(low) - ObjectConverter.toDouble(mPanelBean?.price), 0.0))
                // Shows "--" only when both beforeVol and afterVol are empty. Otherwise it formats
                // the selected session's volume with the share unit. Turnover below follows the
                // same rule.
                tvVolumeDesc_.text = if (TextUtils.isEmpty(mPanelBean?.beforeVol)) {
                    if (TextUtils.isEmpty(mPanelBean?.afterVol)) "--" else getString(R.string.string_two_param, NumberFormatter.formatShort(volume, false), getString(R.string.stock_unit_name))
                }else{
                    getString(R.string.string_two_param, NumberFormatter.formatShort(volume, false), getString(R.string.stock_unit_name))
                }
                tvTurnOverDescUS_.text = if (TextUtils.isEmpty(mPanelBean?.beforeTurnOver)) {
                    if (TextUtils.isEmpty(mPanelBean?.afterTurnOver)) "--" else NumberFormatter.formatShort(turnOver, false)
                }else{
                    NumberFormatter.formatShort(turnOver, false)
                }
                // The quote time is ts read as a long and shown as HH:mm in the CN time zone. This
                // relies on mPanelBean having been set by dealCommonPanelInfo just before.
                time_us.text = String.format(getString(R.string.pan_time),
                        DateUtils.formatTimestamp(DateUtils.getCnTimeZone(), java.lang.Long.parseLong(mPanelBean!!.ts), "HH:mm"))
            } else {
                fragment_us_stock_only.visibility = View.GONE
            }
        }
    }

    /**
     * Switches to the industry/lab panel and fills its three fields.
     */
    private fun dealInduLabPanelInfo(chgPct: String?, leaderStock: String?, upSameDown: String?) {
        llCommonPanel.visibility = View.GONE
        clInduLabPanel.visibility = View.VISIBLE

        val changePct = NumberFormatter.formatPercent2(chgPct)
        // When the formatted percent is empty, the previous text and colour are kept.
        if (!TextUtils.isEmpty(changePct)) {
            tvInduLabChangePct.text = if(changePct.contains("-")) changePct.toString() else "+$changePct"
            tvInduLabChangePct.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(chgPct), 0.0))
        }
        tvLeaderStock.text = leaderStock ?: "--"
        tvUpSameDown.text = upSameDown
    }

    /**
     * 派发行情的步长
     * @param bean
     */
    private fun postStepTypeEvent(bean: PanelBean) {
        // Only non-HK markets post, and only for types 1 and 3. The DepthEvent is keyed by
        // TradeFormatUtils.getStockCode and carries the payload's stepType.
        if (!isHKMarket() && (mSecType == 1 || mSecType == 3)) {
            EventBus.getDefault().post(DepthEvent(TradeFormatUtils.getStockCode(mMarketType, mAssetId), bean.stepType))
        }
    }

    /**
     * 派发盘口的个股信息事件
     * @param bean
     */
    private fun postStockInfoEvent(bean: PanelBean, marketType: MarketType?, secType: Int) {
        // Event type codes: type 1 gives 807 for subStatus "6", 810 for "7" and 801 otherwise; 3
        // gives 802, 4 gives 803 and 5 gives 804. Any other security type posts nothing.
        val ipoInfo = IpoInfo(bean.assetId)
        var type: Int? = null
        when (secType) {
            1 -> {
                type = when {
                    //待上市
                    "6" == bean.subStatus -> 807
                    "7" == bean.subStatus -> 810
                    else -> 801
                }
            }
            3 -> {
                type = 802
            }
            4 -> {
                type = 803
            }
            5 -> {
                type = 804
            }
        }
        if (type != null && type >= 0) {
            ipoInfo.type = type
            // A 807 event carries only the asset id and type. Every other event reuses IpoInfo's
            // fields to carry quote values, so any reader must use the same field mapping as the
            // assignments below.
            if (type != 807) {
                ipoInfo.stockName = bean.stkName
                ipoInfo.industry = bean.price
                ipoInfo.price = bean.change
                ipoInfo.number = bean.changePct

                ipoInfo.subscription = bean.beforePrice
                ipoInfo.marketValue = bean.beforeChange
                ipoInfo.profit = bean.beforeChangePct
                ipoInfo.winningRate = bean.afterPrice
                ipoInfo.descLink = bean.afterChange
                ipoInfo.publicTime = bean.afterChangePct
                // The market status comes from MarketStatusHelper when isTradeDay is set.
                // Otherwise subStatus "7" gives the darking status string, and anything else gives
                // null.
                val tradeDayStatus = if (!TextUtils.isEmpty(bean.isTradeDay)) {
                    MarketStatusHelper.getMarketStatus(bean.isTradeDay, marketType, bean.subStatus)
                } else if ("7" == bean.subStatus) ResUtils.getString2(R.string.stock_status_darking) else null
                ipoInfo.endTime = tradeDayStatus
                ipoInfo.startTime = bean.volume
                ipoInfo.status = mSecType
                ipoInfo.stockCode = bean.ts
            }
            // Posted as sticky, so a subscriber that registers later still receives the latest
            // one; each post replaces the previous sticky IpoInfo.
            EventBus.getDefault().postSticky(ipoInfo)
        }
    }

    /**
     * 派发行业或板块的信息事件
     */
    private fun postInduLabStockInfoEvent(assetId: String?, stockName: String?, changePct: String?) {
        // Type 7 maps to 805 and type 8 to 806. Unlike the stock event, this one is posted
        // normally, so only subscribers already registered receive it.
        var type: Int? = null
        when (mSecType) {
            7 -> {
                type = 805
            }
            8 -> {
                type = 806
            }
        }
        if (type != null) {
            val ipoInfo = IpoInfo(assetId)
            ipoInfo.type = type
            ipoInfo.stockName = stockName
            ipoInfo.number = changePct
            EventBus.getDefault().post(ipoInfo)
        }
    }

    /**
     * Only codes 403, 407 and 408 update the panel from a push.
     */
    private fun isPanelPushEvent(eventId: Int): Boolean {
        return eventId == 403 || eventId == 408 ||
                eventId == 407
    }

    private fun isHKMarket(): Boolean {
        // A null market type counts as not HK, so it takes the US socket and non-HK formatting.
        return MarketType.HK == mMarketType
    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun getFuncId(): String {
        // Types 1 and 4 share "200", type 3 gives "205", type 5 gives "204", and any other type
        // gives "0". For example, a warrant subscribes with "200".
        var fucId = 0
        when (mSecType) {
            1 -> {
                fucId = 200
            }
            3 -> {
                fucId = 205
            }
            4 -> {
                fucId = 200
            }
            5 -> {
                fucId = 204
            }
        }
        return fucId.toString()
    }

    /**
     * 拼接上涨/平盘/下跌家数
     */
    private fun getUpSameDown(up: String?, same: String?, down: String?): String {
        // Joins the counts with slashes: "12", "3", "5" gives "12/3/5". If any count is null, "--"
        // is returned.
        var upSameDown = "--"
        if (up != null && same != null && down != null) {
            upSameDown = String.format("%s/%s/%s", up, same, down)
        }
        return upSameDown
    }

}
