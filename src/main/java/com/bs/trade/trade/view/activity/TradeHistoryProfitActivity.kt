/*
 * Shows the history profit screen with two TradeHistoryProfitFragment pages, market 0 and market
 * 1, switched by radio buttons in the nav bar. startActivity records the chosen market and asset
 * indices in companion fields. When the layout is built, those fields decide which page is placed
 * first and which button starts checked. After that, each button change hides one page and adds or
 * shows the other in the same container.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.trade.view.fragment.TradeHistoryProfitFragment
import com.qiniu.util.UIUtil
import org.jetbrains.anko.sdk25.coroutines.onClick

class TradeHistoryProfitActivity: BaseActivity<BasePresenter<*>>(), RadioGroup.OnCheckedChangeListener {

    private var fm: FragmentManager? = null
    private lateinit var fragment : Fragment
    private var transaction: FragmentTransaction? = null

    private val fragments = ArrayList<Fragment>()

    companion object {
        // Companion fields are shared by every instance and keep their last values between
        // launches.
        private var marketIdIndex = 0
        private var assetsTypeIndex = 0

        // The indices are stored right after the start request. They are read later, when the new
        // activity builds its fragments.
        fun startActivity(context: Context, marketIndex: Int, assetsIndex: Int) {
            context.startActivity(Intent(context, TradeHistoryProfitActivity::class.java))
            marketIdIndex = marketIndex
            assetsTypeIndex = assetsIndex
        }
    }

    override fun initLayout(contentView: View?) {
        super.initLayout(contentView)
        initView()
    }

    private fun initView() {
        //初始化fragment
        initFragment()
        //显示部分fragment
        normalFragment()
    }

    private fun initFragment() {
        // Only the market 0 page gets assetsTypeIndex. The market 1 page is always built with
        // asset index 0.
        fragments.add(TradeHistoryProfitFragment.newFragment(0, assetsTypeIndex))
        fragments.add(TradeHistoryProfitFragment.newFragment(1, 0))
    }

    private fun normalFragment() {
        fm = supportFragmentManager
        transaction = fm?.beginTransaction()
        // marketIdIndex indexes the two-item list, so only 0 or 1 is valid. For example, 1 places
        // the market 1 page first.
        fragment = fragments[marketIdIndex]
        transaction?.replace(R.id.trade_history_profit_root, fragment)
        transaction?.commit()
    }

    override fun getNavBar(): View {
        val navBarView = LayoutInflater.from(this).inflate(R.layout.topbar_trade_histoty_profit, null)
        val backIv = UIUtil.findViewById<ImageView>(navBarView, R.id.back_iv)
        val titleRg = UIUtil.findViewById<RadioGroup>(navBarView, R.id.trade_history_title_rg)
        val hkRb = UIUtil.findViewById<RadioButton>(navBarView, R.id.hk_title_rb)
        val usRb = UIUtil.findViewById<RadioButton>(navBarView, R.id.us_title_rb)
        val formulaModeIv = UIUtil.findViewById<ImageView>(navBarView, R.id.formula_mode_iv)
        backIv.onClick {
            finish()
        }

        formulaModeIv.onClick {
            AccountPageLauncher.openCalculationMethod(this@TradeHistoryProfitActivity, "个股盈亏")
        }

        // Any value other than 0 checks the second button.
        if (marketIdIndex == 0)
            hkRb.isChecked = true
        else
            usRb.isChecked = true

        // The listener is attached after the initial check is set, so that setup does not trigger
        // onCheckedChanged.
        titleRg.setOnCheckedChangeListener(this)
        return navBarView
    }

    /**
     * Each change starts a fresh transaction that hides the other page. The chosen page is added
     * on first use and only shown once it has been added. This keeps both fragments alive instead
     * of recreating them.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        fm = supportFragmentManager
        transaction = fm?.beginTransaction()
        when(checkedId) {
            R.id.hk_title_rb ->
                if (!fragments[0].isAdded)
                // fragments[0] is the market 0 page, matching the first radio button.
                transaction?.hide(fragments[1])?.add(R.id.trade_history_profit_root, fragments[0])?.commit()
                else
                    transaction?.hide(fragments[1])?.show(fragments[0])?.commit()
            R.id.us_title_rb ->
                if (!fragments[1].isAdded)
                // fragments[1] is the market 1 page, matching the second radio button.
                transaction?.hide(fragments[0])?.add(R.id.trade_history_profit_root, fragments[1])?.commit()
                else
                    transaction?.hide(fragments[0])?.show(fragments[1])?.commit()
        }
    }

    override fun getLayoutResource() = R.layout.activity_trade_history_profit_layout

    override fun getStateViewBgColorRes() = R.color.ui_bg_window

    override fun useNewArchitecture() = true


}
