/*
 * Supplies one page for each stock in the list, choosing the fragment from the stock's market and
 * the account state. Non-US stocks always get IndividualDetailFragment, while US stocks go through
 * two account checks first.
 */
package com.bs.trade.quotation.view.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.tellabex.common.view.ListFragmentStatePagerAdapter
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.bean.IndividualBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.quotation.view.fragment.IndividualDetailFragment
import com.bs.trade.quotation.view.fragment.UsQuotationReceiveFragment
import com.bs.trade.trade.view.fragment.TradeStatusFragment

class IndividualPagerAdapter(private val context: Context,fm:FragmentManager,
                             list: List<IndividualBean>)
    :ListFragmentStatePagerAdapter<IndividualBean>(fm,list) {

    override fun createFragment(position: Int, individualBean: IndividualBean): Fragment {
        val fragment: Fragment
        if(individualBean.marketType==MarketType.US){
            // Order matters here. An account that is not trade-ready gets the trade status page,
            // built with its login and audit flags, before the level-2 check is made. A ready
            // account without US level-2 access gets UsQuotationReceiveFragment, and only a ready
            // account with that access reaches the detail page.
            val usFragment: BaseFragment<*> = if(!AccountHelper.isTradeReady()){
                TradeStatusFragment.newInstance(AccountHelper.isLoggedIn(),
                    AccountHelper.isAccountAwaitingAudit(), false)
            } else if(!AccountHelper.isUsMarketLevel2()) {
                UsQuotationReceiveFragment()
            } else {
                IndividualDetailFragment.newInstance(individualBean.assetId,
                    individualBean.stockName, individualBean.marketType, individualBean.secType)
            }
            fragment = usFragment
        } else {
            fragment = IndividualDetailFragment.newInstance(individualBean.assetId,
                individualBean.stockName, individualBean.marketType, individualBean.secType)
        }
        return fragment
    }
}
