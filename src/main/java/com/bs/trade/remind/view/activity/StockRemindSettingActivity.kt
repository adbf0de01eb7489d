/*
 * Shows and edits the price-alert settings of one stock whose asset id comes from the launching
 * intent. The presenter fetches a StockRemindBean, which is rendered as name, price, change and
 * frequency, then handed to a list adapter for the individual alert items. The frequency radio
 * group writes into that same bean. Saving checks enabled price conditions against the current
 * price before asking the presenter to persist the bean. Login events either reload the data or
 * swap in a login fragment, and a position event refreshes the delayed-quote hint.
 */
package com.bs.trade.remind.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import butterknife.ButterKnife
import butterknife.OnClick

import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.DensityUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.event.Spacer
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.MarketUtils
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.fragment.NeedLoginFragment
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.mine.event.PositionHolder
import com.bs.trade.remind.model.bean.RemindItemBean
import com.bs.trade.remind.model.bean.StockRemindBean
import com.bs.trade.remind.presenter.StockRemindSettingPresenter
import com.bs.trade.remind.view.StockRemindSettingView2
import com.bs.trade.remind.view.adapter.RemindItemSettingAdapter

import kotlinx.android.synthetic.main.activity_stock_remind_setting.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.jvm.JvmStatic

/**
 * Acts as the view the presenter calls back into, and as the listener of its own frequency radio
 * group.
 */
class StockRemindSettingActivity : BaseActivity<StockRemindSettingPresenter>(),
                                   RadioGroup.OnCheckedChangeListener,
                                   StockRemindSettingView2 {

    /**
     * Set only in initArgs, which initLayout calls. Reading it earlier throws, because it is
     * lateinit. It is an empty string when the extra is missing.
     */
    private lateinit var mAssetId : String

    /**
     * Null until the first successful fetch. Until then, frequency changes write nothing and save
     * hands null to the presenter.
     */
    private var mStockRemindBean : StockRemindBean? = null

    private val mAdapter : RemindItemSettingAdapter by lazy {
        RemindItemSettingAdapter()
    }

    /**
     * The screen stays in the loading state until onFetchRemindSuccess or onFetchRemindError
     * switches it.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)
        ButterKnife.bind(this)
        initArgs()
        initView()
        setState(IStateView.ViewState.LOADING)
    }

    override fun onLoadData() {
        super.onLoadData()
        // With no presenter, no request is made and the loading state remains.
        presenter?.fetchRemind(this, mAssetId)
    }

    private fun initArgs() {
        mAssetId = intent.getStringExtra(ASSET_ID) ?: ""
    }

    private fun initView() {
        // Moving focus onto the Save button takes it away from any focused item view before save()
        // reads the bean.
        appNavBar.setRightText(getString(R.string.btn_save)) {
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.requestFocus()
            save()
        }
        appNavBar.setTvRightColor(R.color.ui_primary)

        rgRemindFrequency.setOnCheckedChangeListener(this)

        initRecyclerView()
    }

    private fun initRecyclerView() {
        rvStockRemindSetting.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvStockRemindSetting.addItemDecoration(LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_divider_assist)
                .setShowLastDivider(true)
                .build())
        rvStockRemindSetting.adapter = mAdapter
    }

    override fun getLayoutResource() = R.layout.activity_stock_remind_setting

    override fun getStateViewBgColorRes() = R.color.ui_bg_content

    /**
     * Uses the group's current checked id rather than checkedId. Frequency codes are 0 for once, 1
     * for every day and 2 for always.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (group?.checkedRadioButtonId) {
            R.id.rbRemindOnce -> {
                tvRemindFrequencyHint.text = getString(R.string.remind_once_hint)
                mStockRemindBean?.frequency = 0
            }
            R.id.rbRemindEveryday -> {
                tvRemindFrequencyHint.text = getString(R.string.remind_everyday_hint)
                mStockRemindBean?.frequency = 1
            }
            R.id.rbRemindAlways -> {
                tvRemindFrequencyHint.text = getString(R.string.remind_always_hint)
                mStockRemindBean?.frequency = 2
            }
        }
    }

    override fun useNewArchitecture() = true

    override fun onFetchRemindError() {
        setState(IStateView.ViewState.ERROR)
    }

    override fun onFetchRemindSuccess(stockRemindBean : StockRemindBean) {
        mStockRemindBean = stockRemindBean
        setState(IStateView.ViewState.SUCCESS)

        tvStockName.text = stockRemindBean.stkName
        tvPrice.text = MarketUtils.formatStockValue(stockRemindBean.price, mAssetId,
                                                    stockRemindBean.secType)
        // The change percentage is converted once, then drives both the text and the rise/fall
        // colour of the percent and price views.
        val changePct = ObjectConverter.toDouble(stockRemindBean.changePct)
        tvChangePct.text = NumberFormatter.formatPercent2(changePct)
        PriceColorHelper.applyPriceColor(tvChangePct, changePct, true)
        PriceColorHelper.applyPriceColor(tvPrice, changePct, false)

        // Reverse of the frequency mapping. Codes 1 and 2 select radio children 1 and 2, and
        // anything else (say 5) selects child 0. When that changes the checked button,
        // onCheckedChanged writes back the normalised code, so 5 becomes 0.
        val index = when (stockRemindBean.frequency) {
            1 -> 1
            2 -> 2
            else -> 0
        }
        (rgRemindFrequency.getChildAt(index) as RadioButton).isChecked = true

        mAdapter.setStockRemindBean(stockRemindBean)

        // stretch the content to fill the screen below the status bar and nav bar
        val realContentHeight = DensityUtils.getScreenHeight(this) - DensityUtils.getStatusBarHeight(this) - appNavBar.height
        // Only ever grows the container. Example: screen 1920, status bar 60 and nav bar 150 give
        // 1710, so a 1200-pixel layout is stretched to 1710.
        if (rlStockRemindSetting.height < realContentHeight) {
            rlStockRemindSetting.layoutParams.height = realContentHeight
            rlStockRemindSetting.requestLayout()
        }

        toggleAccessDelayTipStatus()
    }

    override fun onSaveRemindSuccess() {
        Toast.makeText(this, R.string.save_completed, Toast.LENGTH_SHORT).show()
        // Broadcasts a Spacer event so that other subscribers can react to the save.
        EventBus.getDefault().post(Spacer())
    }

    @OnClick(R.id.tvRemindAll)
    fun gotoStockRemindListActivity() {
        StockRemindListActivity.starter(this)
    }

    private fun save() {
        // Validation runs only if at least one adapter item is enabled (status 1). When every item
        // is off, the bean is saved unchecked.
        if (!isCancelAllSetting(mAdapter.getData())) {
            mStockRemindBean?.items
                    ?.filter { it.status == 1 }
                    ?.forEach {
                        // Condition 2 items are compared with the current price. A GT target must
                        // lie strictly above it and an LT target strictly below. Example at price
                        // 10: GT 10 and LT 10 are both rejected, while LT 9.5 passes. The return
                        // leaves save, so nothing is sent.
                        if (it.condition == 2) {
                            when (it.action) {
                                "GT" -> {
                                    if (BigDecimalUtils.isLessOrEqual(it.value, mStockRemindBean?.price)) {
                                        val msg = ResUtils.getString(R.string.price_exceed_msg)
                                        showHintDialog(msg)
                                        return
                                    }
                                }
                                "LT" -> {
                                    if (BigDecimalUtils.isGreaterOrEqual(it.value, mStockRemindBean?.price)) {
                                        val msg = ResUtils.getString(R.string.price_under_msg)
                                        showHintDialog(msg)
                                        return
                                    }
                                }
                            }
                        }
                    }
        }

        presenter?.saveRemind(this, mStockRemindBean)
    }

    /**
     * Returns true for null data, an empty list, or a list with no item whose status is 1.
     */
    private fun isCancelAllSetting(data : List<RemindItemBean>?) : Boolean {
        if (data != null) {
            for (itemBean in data) {
                if (itemBean.status == 1) {
                    return false
                }
            }
        }
        return true
    }

    private fun showHintDialog(msg : String) {
        CustomDialogBuilder(this).setTitleRes(R.string.common_dialog_title)
                .setMessageText(msg)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, null)
                .show()
    }

    /**
     * Event types 101 and 102 both recheck login without the waiting spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        when (event.type) {
            101 -> checkAccountLoginStatus(false)
            102 -> checkAccountLoginStatus(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PositionHolder) {
        // Position 203 triggers a re-evaluation of the delayed-quote hint, which depends on the
        // account's HK level-2 status.
        if (203 == event.position) {
            toggleAccessDelayTipStatus()
        }
    }

    /**
     * When logged in, sets the success state and reloads through onLoadData, optionally with a
     * spinner. Otherwise it puts NeedLoginFragment into the state view container.
     * commitNowAllowingStateLoss applies the swap at once, even after the activity state has been
     * saved.
     */
    private fun checkAccountLoginStatus(needShowWaiting : Boolean) {
        if (AccountHelper.isLoggedIn()) {
            setState(IStateView.ViewState.SUCCESS)

            if (needShowWaiting) {
                /*
                正在加载中的动画
                 */
                showWaiting("", true)
            }
            /*
            加载业务数据
             */
            onLoadData()
        } else {
            setState(IStateView.ViewState.EXTRA)

            /*
            去登录
             */
            supportFragmentManager
                    .beginTransaction()
                    .replace(getHelper().getStateViewId(), NeedLoginFragment.newInstance())
                    .commitNowAllowingStateLoss()
        }
    }

    private fun toggleAccessDelayTipStatus() {
        // Visible only for HK symbols when the account lacks level 2. Before a fetch, the null
        // bean gives fromSymbol a null asset id.
        tvAccessDelay.visibility = if (MarketType.HK == MarketType.fromSymbol(mStockRemindBean?.assetId) && !AccountHelper.isHkMarketLevel2()) View.VISIBLE else View.GONE
    }

    override fun supportChangeSkin() = true

    companion object {

        /**
         * The intent extra key written by startActivity and read back by initArgs.
         */
        const val ASSET_ID = "assetId"

        @JvmStatic
        fun startActivity(context : Context, assetId : String) {
            val intent = Intent(context, StockRemindSettingActivity::class.java)
            intent.putExtra(ASSET_ID, assetId)
            context.startActivity(intent)
        }
    }
}
