/*
 * Shows fund trade records in a two-page ViewPager, with the all-records list on page 0 and the
 * public-fund trade list on page 1, and a RadioGroup acting as tabs. The radio group and the pager
 * keep each other in step: a checked button moves the pager through onCheckedChanged, and a
 * selected page checks the matching button through onPageSelected. initLayout builds the pages
 * once and then syncs the pager to whichever button is checked.
 */
package com.bs.trade.financial.view.activity.publicfund

import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RadioGroup

import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.financial.view.fragment.publicfund.FundAllTradeRecordFragment
import com.bs.trade.financial.view.fragment.publicfund.FundPublicTradeRecordFragment
import com.bs.trade.main.BaseActivity

import android.support.v4.app.Fragment
import kotlinx.android.synthetic.main.activity_fund_trade_record.*

class FundTradeRecordActivity : BaseActivity<BasePresenter<*>>(), ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    companion object {

        @JvmStatic
        fun startActivity(context: Context?) {
            val intent = Intent(context, FundTradeRecordActivity::class.java)
            context?.startActivity(intent)
        }
    }

    // Adapter over the two record fragments, set only when the pages are first built.
    var mAdapter: FragmentStateListAdapter? = null

    override fun initLayout(view: View) {
        super.initLayout(view)
        initFragment()
    }

    private fun initFragment() {
        // Pages are only set up the first time
        if (vpTradeRecord.childCount == 0) {
            rgTradeRecord.setOnCheckedChangeListener(this)
            val fragmentList = ArrayList<Fragment>()
            fragmentList.add(FundAllTradeRecordFragment.newInstance())
            fragmentList.add(FundPublicTradeRecordFragment.newInstance("", 5))
            mAdapter = FragmentStateListAdapter(supportFragmentManager, fragmentList)
            vpTradeRecord.adapter = mAdapter
            vpTradeRecord.addOnPageChangeListener(this)
        }
        // Runs on every initLayout, so the pager follows the checked button. If no button is
        // checked the id is -1, which maps to page 0.
        onCheckedChanged(rgTradeRecord, rgTradeRecord.checkedRadioButtonId)
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any id other than rbTrading, including -1, selects page 0.
        if (checkedId == R.id.rbTrading) {
            vpTradeRecord.currentItem = 1
        } else {
            vpTradeRecord.currentItem = 0
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_fund_trade_record
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // Checking a button here calls onCheckedChanged, which sets currentItem back to the page just
    // selected.
    override fun onPageSelected(position: Int) {
        if (position == 1) {
            rbTrading.isChecked = true
        } else {
            rbAllTradeRecord.isChecked = true
        }
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }
}
