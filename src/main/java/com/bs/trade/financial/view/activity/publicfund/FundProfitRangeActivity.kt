/*
 * Shows fund profit rankings in seven ViewPager pages, one per fund type, and lets the user filter
 * them by period and currency and flip the sort order from a bottom bar. Callers launch it through
 * the companion's startActivity, which puts the currency and custom type into the Intent.
 * initLayout reads both extras and then builds the bottom bar and the pages, in that order. Each
 * bottom-bar control changes selectMonth, selectCurrency or desc and then calls refreshAllPage,
 * which pushes all three values to every page. The custom type only decides which page opens
 * first.
 */
package com.bs.trade.financial.view.activity.publicfund

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.view.FragmentListPagerAdapter
import com.bs.trade.R
import com.bs.trade.financial.model.bean.ProfitRangePopupBean
import com.bs.trade.financial.view.fragment.publicfund.FundProfitRangeFragment
import com.bs.trade.financial.view.widget.ProfitRangePopup
import com.bs.trade.main.BaseActivity
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.activity_fund_profit_range.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.onPageChangeListener

class FundProfitRangeActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * Index of the visible page: set from customType at startup, then kept current by the
     * page-change listener.
     */
    var mSelectPosition: Int = 0
    var currency = ""
    /** 币种筛选 **/
    var selectCurrency = ""
    /** 0:降序   1:升序 **/
    var desc = 0
    /** 自定义类型 **/
    var customType = "0"
    /** 选中收益时间  1month:近一个月  3month:近三个月 **/
    var selectMonth = "1month"

    /**
     * Period and currency options shared with ProfitRangePopup; their isSelect flags are the
     * popup's selection state and are rewritten on each pick.
     */
    val months: MutableList<ProfitRangePopupBean> = ArrayList()
    val moneys: MutableList<ProfitRangePopupBean> = ArrayList()

    /**
     * Holds the pages in tab order; refreshAllPage casts each entry to FundProfitRangeFragment, so
     * only that type may be added.
     */
    val fragmentList: MutableList<Fragment> = ArrayList()

    override fun getLayoutResource(): Int {
        return R.layout.activity_fund_profit_range
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Both extras must be present: startActivity always supplies them, but a missing extra
        // makes the !! throw a NullPointerException.
        currency = intent.getStringExtra(getCurrencyKey())!!
        customType = intent.getStringExtra(getCustomTypeKey())!!
        initViews()
    }

    /**
     * 初始化页面 Views
     */
    private fun initViews() {
        initBottomView()
        initFragment()

    }

    /**
     * 初始化底部view
     */
    private fun initBottomView() {
        //初始化时间
        tvSelectTime.text = "月"
        // The isEmpty guards keep the option lists from filling twice if this runs again on the
        // same instance.
        if (months.isEmpty()) {
            months.add(ProfitRangePopupBean("月", "", "1month", true))
            months.add(ProfitRangePopupBean("三个月", "", "3month", false))
            months.add(ProfitRangePopupBean("六个月", "", "6month", false))
            months.add(ProfitRangePopupBean("一年", "", "1year", false))
            months.add(ProfitRangePopupBean("年初至今", "", "ytd", false))
            months.add(ProfitRangePopupBean("成立以来", "", "sinceLaunch", false))
        }
        tvTime.text = "月"

        ll_time.onClick {
            ProfitRangePopup().apply {
                // The false flag here and the true flag for the currency popup set a display mode
                // inside ProfitRangePopup; this code only passes it through.
                show(this@FundProfitRangeActivity, ll_time, months, false)
                setOnItemSelectedListener(object : ProfitRangePopup.OnItemSelectedListener {
                    // Keeps exactly one period selected. For example, picking position 1 marks
                    // "三个月" as selected, clears the rest, shows that name in both labels and sets
                    // selectMonth to "3month".
                    override fun onItemSelected(position: Int) {
                        for (index in 0 until months.size) {
                            val item = months[index]
                            if (index == position) {
                                item.isSelect = true
                                tvTime.text = item.name
                                tvSelectTime.text = item.name
                                selectMonth = item.monthType
                            } else {
                                item.isSelect = false
                            }
                        }
                        // Reloads every page, not only the visible one, so all tabs show the same
                        // filter.
                        refreshAllPage()
                    }
                })
            }
        }

        //初始化币种
        if (moneys.isEmpty()) {
            // The final "全部币种" entry starts selected; a pick copies its moneyType (the second
            // argument) into selectCurrency.
            moneys.add(ProfitRangePopupBean("港元", "HKD", "", false))
            moneys.add(ProfitRangePopupBean("美元", "USD", "", false))
            moneys.add(ProfitRangePopupBean("其他币种", "OTHER", "", false))
            moneys.add(ProfitRangePopupBean("全部币种", "", "", true))
        }
        ll_money_type.onClick {
            ProfitRangePopup().apply {
                show(this@FundProfitRangeActivity, ll_money_type, moneys, true)
                setOnItemSelectedListener(object : ProfitRangePopup.OnItemSelectedListener {
                    override fun onItemSelected(position: Int) {
                        // Same single-selection pass as the period popup; the lastIndex check
                        // skips the loop when the list is empty.
                        val lastIndex = moneys.size - 1
                        if (lastIndex >= 0) {
                            for (index in 0..lastIndex) {
                                val item = moneys[index]
                                if (index == position) {
                                    item.isSelect = true
                                    tv_money_type.text = item.name
                                    selectCurrency = item.moneyType
                                } else {
                                    item.isSelect = false
                                }
                            }
                        }

                        refreshAllPage()
                    }
                })
            }
        }
        //倒序点击事件
        ll_inverted_order.onClick {
            // Toggles the row's selected state. Going to unselected sets desc to 1 (ascending)
            // with the empty icon; going to selected sets desc to 0 (descending) with the filled
            // icon.
            if (ll_inverted_order.isSelected) {
                ll_inverted_order.isSelected = false
                desc = 1
                iv_inverted_order.setImageResource(R.drawable.icon_not_choose_blue)
            } else {
                ll_inverted_order.isSelected = true
                desc = 0
                iv_inverted_order.setImageResource(R.drawable.icon_choose_blue)
            }
            refreshAllPage()
        }
    }

    /**
     * Sends the current currency, period and order to every page. If the list is empty, 0..-1 is
     * an empty range and nothing runs.
     */
    private fun refreshAllPage() {
        val lastIndex = fragmentList.size - 1
        for (index in 0..lastIndex) {
            val fr = fragmentList[index] as FundProfitRangeFragment
            fr.changeRequestArguments(selectCurrency, selectMonth, desc)
        }
    }

    private fun initFragment() {
        //1.初始化各个标签对应的页面
        FundProfitRangeFragment.newInstance().apply {
            fragmentList.add(this)
            // The first argument is the page's type code. Every page starts on "1month" with desc
            // 0, matching the activity's own defaults, so the first load agrees with the bottom
            // bar.
            this.initRequestArguments("0", "1month", 0)
        }
        FundProfitRangeFragment.newInstance().apply {
            fragmentList.add(this)
            this.initRequestArguments("2", "1month", 0)
        }
        FundProfitRangeFragment.newInstance().apply {
            fragmentList.add(this)
            this.initRequestArguments("4", "1month", 0)
        }
        FundProfitRangeFragment.newInstance().apply {
            fragmentList.add(this)
            this.initRequestArguments("3", "1month", 0)
        }
        FundProfitRangeFragment.newInstance().apply {
            fragmentList.add(this)
            this.initRequestArguments("5", "1month", 0)
        }
        FundProfitRangeFragment.newInstance().apply {
            fragmentList.add(this)
            this.initRequestArguments("1", "1month", 0)
        }
        FundProfitRangeFragment.newInstance().apply {
            fragmentList.add(this)
            this.initRequestArguments("6", "1month", 0)
        }

        //2.初始化标题Titles
        val titles = ArrayList<String>().apply {
            // Titles must stay in the same order as the fragments added above, and in the order
            // that initSelectPosition's mapping assumes.
            add(getString(R.string.profit_range_type_all))
            add(getString(R.string.profit_range_type_currency))
            add(getString(R.string.profit_range_type_fixed_income))
            add(getString(R.string.profit_range_type_stock))
            add(getString(R.string.profit_range_type_mixture))
            add(getString(R.string.profit_range_type_index))
            add(getString(R.string.profit_range_type_other))
        }

        //3.将在fragmentList(fragment list)和titles(title list)设置给adapter,并设置给viewPager
        val adapter = FragmentListPagerAdapter(supportFragmentManager, fragmentList)
        adapter.setTitles(titles)
        // Setting offscreenPageLimit to size - 1 (6 for seven titles) keeps every page alive next
        // to the visible one.
        customViewPager.adapter = adapter
        //默认列表缓存页面的个数就是size-1
        customViewPager.offscreenPageLimit = titles.size - 1

        //4.设置tabLayout对应到ViewPager
        tlFundType.setViewPager(customViewPager)

        // Swiping or tapping a tab updates mSelectPosition, so it always follows the page on
        // screen.
        customViewPager.onPageChangeListener {
            onPageSelected {
                mSelectPosition = it
            }
        }

        //page selected
        initSelectPosition()
    }

    /**
     * 初始化选中页面
     */
    private fun initSelectPosition() {
        try {
            // Turns a type code into its page index, following the order in initFragment; for
            // example "3" is the fourth fragment added, so it maps to 3. Unknown codes, and "0",
            // open the first page.
            mSelectPosition = when (customType) {
                "2" -> 1
                "4" -> 2
                "3" -> 3
                "5" -> 4
                "1" -> 5
                "6" -> 6
                else -> 0
            }
            // Passing false jumps to the page without a scroll animation.
            customViewPager.setCurrentItem(mSelectPosition, false)
        } catch (e: Exception) {
            // A failure here is reported to Bugly and swallowed, leaving the pager on its default
            // page.
            CrashReport.postCatchedException(e)
        }
    }

    companion object {

        /**
         * These keys are shared by startActivity, which writes the extras, and initLayout, which
         * reads them; both reach them only through the getters below.
         */
        private var CURRENCY = "fundId"

        private var CUSTOM_TYPE = "customType"

        /**
         * 启动页面
         * @param currency  币种
         * @param customType 自定义类型
         *
         */
        @JvmStatic
        fun startActivity(context: Context?, currency: String, customType: String) {
            val  intent = Intent(context, FundProfitRangeActivity::class.java).apply {
                putExtra(getCurrencyKey(), currency)
                putExtra(getCustomTypeKey(), customType)
            }
            // With a null context the Intent is built but no activity starts.
            context?.startActivity(intent)
        }

        fun getCurrencyKey(): String {
            return CURRENCY
        }

        fun getCustomTypeKey(): String {
            return CUSTOM_TYPE
        }

    }
}
