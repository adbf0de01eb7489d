/*
 * Acts as a plain container that places FistPageFragment into fl_fragment_home_page and has no
 * presenter logic of its own.
 */
package com.bs.trade.quotation.view.fragment

import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.mine.view.fragment.FistPageFragment

class HomePageFragment : BaseFragment<BasePresenter<*>>() {

    override fun getLayoutResource(): Int {
        return R.layout.fragment_home_page
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Using replace rather than add means that running initLayout again swaps out the child
        // instead of stacking a second one in the container.
        childFragmentManager.beginTransaction().replace(R.id.fl_fragment_home_page, FistPageFragment.newInstance()).commit()
    }

    companion object {
        /**
         * 首页
         */
        @JvmStatic
        fun newInstance() : HomePageFragment {
            return HomePageFragment()
        }
    }
}
