/*
 * Shows five Hong Kong stock lists as tabs over a ViewPager, plus a search button in the nav bar.
 * starter writes a tab index and a sort flag into the intent, and initLayout reads them before
 * building the pager. Every list gets the same sort flag, and the tab index selects which page
 * opens first.
 */
package com.bs.trade.quotation.view.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.view.FragmentListPagerAdapter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.constant.MarketType
import com.bs.trade.quotation.view.fragment.StockListFragment

import kotlinx.android.synthetic.main.activity_hk_stock_list.*

class HkStockListActivity : BaseActivity<BasePresenter<*>>() {

    // This is a tab index (0 to 4), not a list code; 0 is the default when the extra is absent.
    private var mStockType: Int = 0
    private var isDesc: Boolean = true

    override fun getLayoutResource(): Int {
        return R.layout.activity_hk_stock_list
    }

    override fun initLayout(containerView: View?) {
        super.initLayout(containerView)
        mStockType = intent.getIntExtra(STOCK_TYPE, 0)
        isDesc = intent.getBooleanExtra(IS_DESC, true) //列表升降序参数,默认true-降序 false-升序

        appNavBar.addIconButton(R.drawable.icon_search, View.OnClickListener {
            // This starter puts search type "1" and no group extras.
            StockSearchActivity.startActivity(this)
        })
        initViewPager()
    }

    private fun initViewPager() {
        // The order must match titles. The codes are not ascending (105 before 104), so the tab
        // position, not the code, decides which list opens.
        val listFragments = listOf(
                StockListFragment.newInstance(101, MarketType.HK, isDesc),   //港股-主板
                StockListFragment.newInstance(102, MarketType.HK, isDesc),   //港股-创业板
                StockListFragment.newInstance(103, MarketType.HK, isDesc),   //港股-上市股票
                StockListFragment.newInstance(105, MarketType.HK, isDesc),   //港股-蓝筹股
                StockListFragment.newInstance(104, MarketType.HK, isDesc)    //港股-红筹股
        )

        val titles = arrayOf(
                getString(R.string.hk_title_main),
                getString(R.string.hk_title_gem),
                getString(R.string.hk_title_hklist),
                getString(R.string.hk_title_blue),
                getString(R.string.hk_title_red)).toMutableList()

        // A limit of 4 keeps all four other pages alive, so none of the five fragments is
        // destroyed while switching tabs.
        vpQuotationList.offscreenPageLimit = 4

        val adapter = FragmentListPagerAdapter(supportFragmentManager, listFragments)
        adapter.setTitles(titles)
        vpQuotationList.adapter = adapter

        tlType.setViewPager(vpQuotationList)
        // Selects by position, without animation; for example stockType 3 opens the fourth page,
        // code 105, whatever its code.
        tlType.setCurrentTab(mStockType, false)
        tlType.notifyDataSetChanged()
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }
    companion object {

        private const val STOCK_TYPE = "stockType"
        private const val IS_DESC = "IS_DESC"

        /**
         * @param stockType int
         * @param isDesc Boolean 列表升降序参数,默认true-降序 false-升序
         */
        @JvmStatic
        fun starter(context: Context, stockType: Int, isDesc: Boolean) {
            val intent = Intent(context, HkStockListActivity::class.java)
            intent.putExtra(STOCK_TYPE, stockType)
            intent.putExtra(IS_DESC, isDesc)
            context.startActivity(intent)
        }
    }
}
