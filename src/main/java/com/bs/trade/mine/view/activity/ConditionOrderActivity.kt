/*
 * Screen for a statement list, built on BaseActivity parameterized by s and implementing the
 * callbacks of u. initLayout runs initArguments and then initView, which makes the see-all label
 * open ConditionOrderListAll. Fetch results come back through the three onFetchStatementList
 * callbacks, which switch the base-class state view between SUCCESS and ERROR and, on success,
 * fill the list.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.b.f
import com.bs.trade.mine.model.bean.Statement
import com.bs.trade.mine.presenter.s
import com.bs.trade.mine.view.adapter.i
import com.bs.trade.mine.view.u

import kotlinx.android.synthetic.main.condition_order.*

import org.jetbrains.anko.sdk25.coroutines.onClick

class ConditionOrderActivity : BaseActivity<s>(), u {

    private lateinit var mAdapter: i

    companion object {

        private const val EXTRA_TYPE = "type"

        /**
         * The Intent is built and started only inside the a() callback handed to helper u, so the
         * screen opens only if and when that callback runs.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            com.bs.trade.main.helper.u.a(context).a(object : f {
                override fun a() {
                    val intent = Intent(context, ConditionOrderActivity::class.java)
                    context.startActivity(intent)
                }
            })
        }

    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        initArguments()
        initView()


    }

    override fun onLoadData() {
        super.onLoadData()

    }

    fun initView() {

        tv_look_all.onClick {
            ConditionOrderListAll.startActivity(this@ConditionOrderActivity)
        }

    }


    /**
     * Hides the blank placeholder and shows the list with its two divider lines before passing the
     * data to the adapter. mAdapter must already be assigned here, or reading the lateinit field
     * throws.
     */
    override fun onFetchStatementListSuccess(list: MutableList<Statement>) {
        setState(IStateView.ViewState.SUCCESS)
        rlBlank.visibility = View.GONE
        vLine1.visibility = View.VISIBLE
        vLine2.visibility = View.VISIBLE
        rvStatement.visibility = View.VISIBLE
        mAdapter.setNewData(list)
    }

    override fun onFetchStatementListEmpty() {
        setState(IStateView.ViewState.SUCCESS)


    }

    override fun onFetchStatementListError() {
        setState(IStateView.ViewState.ERROR)
    }

    override fun getLayoutResource(): Int = R.layout.condition_order

    override fun useNewArchitecture(): Boolean = true

    private fun initArguments() {

    }

    private fun initRecyclerView() {
    }

}
