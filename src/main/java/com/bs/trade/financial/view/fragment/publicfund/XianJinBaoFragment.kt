/*
 * Shows a fixed layout with no presenter logic; newInstance just returns a fresh instance without
 * arguments.
 */
package com.bs.trade.financial.view.fragment.publicfund

import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.tellabex.common.baseclass.BasePresenter

class XianJinBaoFragment : BaseFragment<BasePresenter<*>>() {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_xianjinbao
    }

    companion object {
        @JvmStatic
        fun newInstance(): XianJinBaoFragment {
            return XianJinBaoFragment()
        }
    }
}
