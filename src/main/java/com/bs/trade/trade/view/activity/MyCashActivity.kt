/*
 * Shows the user's cash balance for each currency in a vertical list, with shortcut entrances to
 * trading, deposit, IPO subscription, currency exchange and financing. On load it registers itself
 * with the AssetManager singleton as asset and type-fragment listener, then asks it to refresh.
 * The results arrive through the AssetView, TypeFragmentView and CashDetailView callbacks it
 * implements. initTypeFragment ends the loading state, and onCashDetail turns each currency's fund
 * info into a list row and reveals the business panel. A sticky Sentinel event delivered on the
 * main thread reruns the whole load.
 */
package com.bs.trade.trade.view.activity

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.view.HorizontalPercentBar
import com.bs.trade.R
import com.bs.trade.config.ConfigManager
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.event.CountHolder
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.main.view.activity.MainActivity
import com.bs.trade.main.view.widget.DialogTradeGuidePost
import com.bs.trade.mine.event.Sentinel
import com.bs.trade.mine.model.bean.MineAssetResult
import com.bs.trade.mine.presenter.AssetPresenter
import com.bs.trade.mine.view.AssetView
import com.bs.trade.mine.view.activity.ExchangeActivity
import com.bs.trade.trade.model.bean.AssetBean
import com.bs.trade.trade.model.bean.CashPageBean
import com.bs.trade.trade.net.asset.AssetManager
import com.bs.trade.trade.view.CashDetailView
import com.bs.trade.trade.view.TypeFragmentView
import com.bs.trade.trade.view.adapter.CashPageAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.activity_my_cash.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCashActivity() : BaseActivity<AssetPresenter>(), AssetView, CashDetailView, TypeFragmentView {

    lateinit var adapter: CashPageAdapter
    lateinit var dialog: DialogTradeGuidePost
    /**
     * Starts empty and is replaced by the list passed to initTypeFragment whenever that list is
     * non-null.
     */
    var stockTypeInfoBeans: ArrayList<AssetBean.CurrencyFundInfosBean> = arrayListOf()
    /**
     * Read once in initLayout from AssetManager; a status of exactly 1 sets isPiUser.
     */
    private var mPiStatus: Int = 0
    private var isPiUser: Boolean = false

    override fun getLayoutResource(): Int = R.layout.activity_my_cash

    override fun getRootViewBackgroundColorResId(): Int = R.color.ui_bg_window

    /**
     * Splits the configured tab list on colons and falls back to "publicFund" when the config
     * value is null or empty. Trailing empty pieces are dropped, so "a:b:" yields [a, b] and the
     * fallback yields [publicFund].
     */
    private fun getFundTabs(): Array<String> {
        val fundHomePageTabList = ConfigManager.getAppConfig().fundHomePageTabList
        val targetStr = if (TextUtils.isEmpty(fundHomePageTabList)) "publicFund" else fundHomePageTabList
        val split = targetStr.split(":".toRegex()).dropLastWhile { it.isEmpty() }
        return split.toTypedArray()
    }
    override fun isRefreshEnable(): Boolean = true

    override fun initLayout(view: View?) {
        super.initLayout(view)
        mPiStatus = AssetManager.getInstance().piLegalizeStatus
        isPiUser = mPiStatus == 1
        adapter = CashPageAdapter()
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_cash_type.layoutManager = layoutManager
        rv_cash_type.adapter = adapter
        // A click on a row's child view opens the repayment guide for that row's currency. The
        // cast assumes every item is a CashPageBean, which is what onCashDetail builds.
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                val cashPageBeanBean = adapter.getItem(position) as CashPageBean
                RepaymentGuideActivity.start(this@MyCashActivity,cashPageBeanBean.currencyFundInfosBean.getMoneyType())
            }

        })
        clickEvent()
        // The page stays in the loading state until initTypeFragment switches it to SUCCESS.
        setState(IStateView.ViewState.LOADING)
    }

    override fun onLoadData() {
        // Both listeners are set before any refresh is requested, so the refresh results reach
        // this activity.
        AssetManager.getInstance().setAssetViewListener(this)
        AssetManager.getInstance().setTypeFragmentListener(this)
        // With no fund account cached, a fund-account refresh is requested before the assets. Both
        // branches refresh assets with true.
        if (AssetManager.getInstance().fundAccount == null) {
            AssetManager.getInstance().refreshFundAccount()
            AssetManager.getInstance().refreshAssets(true)
        } else {
            AssetManager.getInstance().refreshAssets(true)
        }
    }

    private fun clickEvent() {
        fl_trade_entrance.onClick {
            TradeLoginHelper.create(this@MyCashActivity).requireLogin(object : LoadCallback {
                override fun onLoad() {
                    TradeModifyActivity.startActivity(this@MyCashActivity)
                }

            })
        }
        //点击入金跳转入金界面
        fl_charge_entrance.onClick { AccountPageLauncher.openDeposit(this@MyCashActivity) }
        //点击新股申购跳转新股申购界面
        fl_ipo_entrance.onClick { EventBus.getDefault().post(CountHolder(310))
            MainActivity.start(this@MyCashActivity)
        }
        //点击跳转换汇界面
        fl_exchange_entrance.onClick { ExchangeActivity.startActivity(this@MyCashActivity) }
        //点击跳转融资界面
        fl_financing.onClick {
            improveFinancialLimit()
        }
    }

    /**
     * The summary, list and percent callbacks are left empty; this screen draws only from
     * initTypeFragment and onCashDetail.
     */
    override fun onAssetInfo(currency: String?, temp: MineAssetResult.AssetSumListBean?) {

    }

    override fun onAssetListInfo(isMinus: Boolean, list: MutableList<MineAssetResult.AssetListBean>?) {
    }

    override fun onAssetPercentInfo(isMinus: Boolean, list: MutableList<HorizontalPercentBar.Segment>?, assetSumListBean: MineAssetResult.AssetSumListBean?) {
    }

    override fun initTypeFragment(currencyFundInfosBeans: MutableList<AssetBean.CurrencyFundInfosBean>?) {
        setState(IStateView.ViewState.SUCCESS)
        // A null list keeps the previous value. The cast throws ClassCastException if the caller
        // passes a MutableList that is not an ArrayList.
        currencyFundInfosBeans?.let {
            stockTypeInfoBeans = currencyFundInfosBeans as ArrayList<AssetBean.CurrencyFundInfosBean>
        }
    }

    override fun onCashDetail(assetBean: AssetBean) {
        val currencyFundInfos = assetBean.currencyFundInfos
        var beanList: MutableList<CashPageBean> = arrayListOf()
        // Builds one row per currency, pairing the full fund info with that currency's available
        // balance, enableCurrencyBalance.
        for (i in 0 until currencyFundInfos.size) {
            beanList.add(CashPageBean(currencyFundInfos[i], currencyFundInfos[i].enableCurrencyBalance))
        }
        adapter.setNewData(beanList)
        // The business panel is revealed only once cash details have arrived.
        llBusiness.visibility = View.VISIBLE
    }

    /**
     * Gates in two stages: an ordinary login first, then a trade-token login. The improve-fund
     * page opens only after both callbacks fire.
     */
    private fun improveFinancialLimit() {
        val tradeLoginHelper = TradeLoginHelper.create(this@MyCashActivity)
        tradeLoginHelper.requireLogin(object : LoadCallback {
            override fun onLoad() {
                tradeLoginHelper.loginWithTradeToken(object : LoadCallback {
                    override fun onLoad() {
                        AccountPageLauncher.openImproveFund(this@MyCashActivity)
                    }
                }, false)
            }
        })
    }

    /**
     * Because the subscription is sticky, a Sentinel posted before this activity subscribed is
     * still delivered when it subscribes, which triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(event: Sentinel) {
        onLoadData()
    }

    companion object {

    }

}
