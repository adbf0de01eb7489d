/*
 * Shows one kind of account statement, chosen by the string extra under EXTRA_TYPE, and opens a
 * tapped statement in EmailPdfActivity. The companion's startActivity requires login first and
 * only then starts the activity with the type. initLayout reads the type, sets up the title and
 * list, and enters the LOADING state. onLoadData asks StatementPresenter2 for that type's
 * statements. The presenter answers through one of three view callbacks, which switch between the
 * list and the blank layout or set the ERROR state.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.main.view.activity.EmailPdfActivity
import com.bs.trade.mine.model.bean.Statement
import com.bs.trade.mine.presenter.StatementPresenter2
import com.bs.trade.mine.view.StatementListView
import com.bs.trade.mine.view.adapter.StatementAdapter
import kotlinx.android.synthetic.main.activity_statement.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class StatementActivity : BaseActivity<StatementPresenter2>(), StatementListView {

    /**
     * The type string picks the statistics name; any other type falls back to the class's simple
     * name, unlike the title in initView, which falls back to an empty string.
     */
    override fun getStatisticsName(): String = when (mType) {
        "fundMonthly" -> getString(R.string.service_fund_month)
        "daily" -> getString(R.string.service_day)
        "monthly" -> getString(R.string.service_month)
        else -> javaClass.simpleName
    }

    override fun getLayoutResource(): Int = R.layout.activity_statement

    override fun useNewArchitecture(): Boolean = true

    private lateinit var mAdapter: StatementAdapter

    private lateinit var mType: String

    /**
     * initArguments must run before initView, because initView reads the lateinit mType and would
     * throw if it were not yet set.
     */
    public override fun initLayout(view: View) {
        super.initLayout(view)
        initArguments()
        initView()

        setState(IStateView.ViewState.LOADING)
    }

    override fun onLoadData() {
        super.onLoadData()
        presenter.loadStatements(this, mType)
    }

    private fun initArguments() {
        // If the extra is missing, the !! throws NullPointerException, so launches must supply the
        // "type" extra, as the companion's startActivity does.
        mType = intent.getStringExtra(EXTRA_TYPE)!!
    }

    fun initView() {
        val name = when (mType) {
            "fundMonthly" -> getString(R.string.service_fund_month)
            "daily" -> getString(R.string.service_day)
            "monthly" -> getString(R.string.service_month)
            else -> ""
        }
        // A full-width space is appended, so type "daily" shows the service_day string followed by
        // that space, and an unknown type shows only the space.
        appNavBar.setTitle02(name + "　")
        appNavBar.onClick {
            AccountPageLauncher.openStatement(this@StatementActivity)
        }

        initRecyclerView()
    }

    private fun initRecyclerView() {
        rvStatement.layoutManager = LinearLayoutManager(this)

        mAdapter = StatementAdapter(this)
        // position indexes the adapter's current data, which is the list last passed to
        // setNewData.
        mAdapter.setOnItemClickListener { _, _, position ->
            EmailPdfActivity.start(this, mAdapter.data[position])
        }
        rvStatement.adapter = mAdapter
        rvStatement.addItemDecoration(LinearDividerDecoration.Builder().build())
    }

    /**
     * Shows the list and both divider lines and hides the blank layout, the reverse of
     * onFetchStatementListEmpty, so either result can replace the other.
     */
    override fun onFetchStatementListSuccess(list: List<Statement>) {
        setState(IStateView.ViewState.SUCCESS)

        rlBlank.visibility = View.GONE
        vLine1.visibility = View.VISIBLE
        vLine2.visibility = View.VISIBLE
        rvStatement.visibility = View.VISIBLE

        mAdapter.setNewData(list)
    }

    override fun onFetchStatementListEmpty() {
        setState(IStateView.ViewState.SUCCESS)

        vLine1.visibility = View.GONE
        vLine2.visibility = View.GONE
        rvStatement.visibility = View.GONE

        rlBlank.visibility = View.VISIBLE
        // Only "daily" gets the daily blank text; "monthly", "fundMonthly" and any other type get
        // the monthly one.
        tvBlank.text = if ("daily" == mType) getString(R.string.blank_daily_statement) else getString(R.string.blank_monthly_statement)
    }

    override fun onFetchStatementListError() {
        // Only the state changes here, so the list and blank views keep whatever visibility the
        // last result gave them.
        setState(IStateView.ViewState.ERROR)
    }

    companion object {

        private const val EXTRA_TYPE = "type"

        @JvmStatic
        fun startActivity(context: Context, type: String) {
            // The intent is built and started only inside onLoad, so nothing opens until
            // requireLogin calls back.
            TradeLoginHelper.create(context).requireLogin(object : LoadCallback {
                override fun onLoad() {
                    val intent = Intent(context, StatementActivity::class.java)
                    intent.putExtra(EXTRA_TYPE, type)
                    context.startActivity(intent)
                }
            })
        }
    }

}
