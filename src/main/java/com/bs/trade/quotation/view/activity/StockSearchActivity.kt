/*
 * Hosts a SearchTypesFragment in flRoot, built from intent extras. Each starter fills a different
 * subset of those extras. initLayout turns any missing value into a default, so the fragment
 * always receives non-null strings and ints.
 */
package com.bs.trade.quotation.view.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.quotation.view.fragment.SearchTypesFragment

class StockSearchActivity : BaseActivity<BasePresenter<*>>() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_stock_search
    }

    override fun initLayout(containerView: View?) {
        super.initLayout(containerView)
        // Defaults: a missing string becomes "" and a missing int becomes -1. For example
        // startActivity(context) gives from "", searchType "1", groupId -1 and groupType -1.
        val from = intent.getStringExtra(FROM) ?: ""
        val searchType = intent.getStringExtra(SEARCH_TYPE) ?: ""
        val groupId = intent.getIntExtra(GROUP_ID, -1)
        val groupType = intent.getIntExtra(GROUP_TYPE, -1)
        replaceFragment(R.id.flRoot, SearchTypesFragment.newFragment(from, searchType, groupId, groupType))
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }
    companion object {
        /**
         * None of the starters writes FROM, so from is always "" when launched through them.
         */
        private var FROM = "FROM"
        private var SEARCH_TYPE = "SEARCH_TYPE"
        private var GROUP_ID = "GROUP_ID"
        private var GROUP_TYPE = "GROUP_TYPE"

        /**
         * 搜索功能整合使用 参数说明请参考SearchTypesFragment.newFragment()方法
         */

        @JvmStatic
        fun startActivity(context: Context) {
            // The general search uses type "1" with no group.
            val intent = Intent(context, StockSearchActivity::class.java)
            intent.putExtra(SEARCH_TYPE, "1")
            context.startActivity(intent)
        }

        //向自选组添加插入 相关参数
        @JvmStatic
        fun startActivity(context: Context, groupId: Int, groupType: Int) {
            // The group ids are passed through so the fragment can add to that group; the search
            // type stays "1".
            val intent = Intent(context, StockSearchActivity::class.java)
            intent.putExtra(GROUP_ID, groupId)
            intent.putExtra(GROUP_TYPE, groupType)
            intent.putExtra(SEARCH_TYPE, "1")
            context.startActivity(intent)
        }

        //有选择的搜索：搜索指定市场品种使用
        @JvmStatic
        fun startActivity(context: Context, searchType: String) {
            // The caller picks the type, and the group extras are left out, so both fall back to
            // -1.
            val intent = Intent(context, StockSearchActivity::class.java)
            intent.putExtra(SEARCH_TYPE, searchType)
            context.startActivity(intent)
        }
    }
}
