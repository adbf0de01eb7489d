/*
 * Shows US stock lists as five StockListFragment pages in a ViewPager that is linked to a tab
 * strip. The starter puts a tab index into the intent. initLayout reads that index before building
 * the pager, and the matching tab is then selected. Fragments and titles are paired by list
 * position, so the two lists must stay in the same order and have the same length.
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
import kotlinx.android.synthetic.main.activity_us_stock_list.*

class UsStockListActivity : BaseActivity<BasePresenter<*>>() {
    override fun getLayoutResource(): Int = R.layout.activity_us_stock_list

    override fun useNewArchitecture(): Boolean {
        return true
    }

    // This is the index of the tab to select first. It is 0 if the extra is missing.
    private var mStockType = 0

    override fun initLayout(view: View?) {
        super.initLayout(view)

        // This must be read before initViewPager, which uses it to select the starting tab.
        mStockType = intent.getIntExtra(STOCK_TYPE, 0)

        appNavBar.setActionIcon(R.drawable.icon_search, View.OnClickListener { StockSearchActivity.startActivity(this) })

        initViewPager()
    }


    private fun initViewPager() {
        // Each list code is paired with the title at the same index: 104 with
        // us_title_chinese_concept, 105 with us_title_star, 101 with us_title_nyse, 102 with
        // us_title_nasdaq and 103 with us_title_ase.
        val fragments = listOf(
                StockListFragment.newInstance(
                        104,
                        MarketType.US
                ),
                StockListFragment.newInstance(
                        105,
                        MarketType.US
                ),
                StockListFragment.newInstance(
                        101,
                        MarketType.US
                ),
                StockListFragment.newInstance(
                        102,
                        MarketType.US
                ),
                StockListFragment.newInstance(
                        103,
                        MarketType.US
                )
        )

        val titleStrings = mutableListOf(
                getString(R.string.us_title_chinese_concept),
                getString(R.string.us_title_star),
                getString(R.string.us_title_nyse),
                getString(R.string.us_title_nasdaq),
                getString(R.string.us_title_ase)
        )

        // With five pages, a limit of 4 keeps every page alive once it has been created. From page
        // 0 it covers pages 1 to 4, and from page 2 it covers two pages on each side.
        vpQuotationList.offscreenPageLimit = 4

        val adapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        adapter.setTitles(titleStrings)

        vpQuotationList.adapter = adapter

        tlType.setViewPager(vpQuotationList)

        // The tab is selected by position, not by list code. For example, starter(context, 2)
        // opens the tab at index 2, whose list code is 101.
        tlType.setCurrentTab(mStockType, false)
        tlType.notifyDataSetChanged()
    }


    companion object {

        /**
         * Both starter and initLayout use this key, so the extra is written and read under the
         * same name.
         */
        private var STOCK_TYPE = "stockType"

        @JvmStatic
        fun starter(context: Context, stockType: Int) {
            val intent = Intent(context, UsStockListActivity::class.java)
            intent.putExtra(STOCK_TYPE, stockType)
            context.startActivity(intent)
        }
    }
}
