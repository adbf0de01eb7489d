/*
 * Hosts a two-page search screen, with stocks on page 0 and funds on page 1, and one shared input
 * box whose text is passed to the child search fragment for the active page. initLayout inflates
 * one of two search bars into a ViewStub, depending on whether the caller was the trade page. It
 * then wires a debounced text listener, builds the pager and picks the starting page from the
 * SEARCH_TYPE argument. searchType is the shared state: the text listener and setEditHint read it,
 * and page selection rewrites it. EventBus events can inject search text or ask a child to rerun
 * the last query.
 */
package com.bs.trade.quotation.view.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.ObjectConverter
import com.tellabex.common.view.CustomViewPager
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.quotation.event.QuoteState
import com.bs.trade.trade.events.TradeParams
import com.flyco.tablayout.SlidingTabLayout
import com.jakewharton.rxbinding.widget.RxTextView
import com.qiniu.util.UIUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import rx.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SearchTypesFragment : BaseFragment<BasePresenter<*>>() {

    private lateinit var etCondition: EditText
    private var fundSearchFragment: FundSearchFragment? = null
    private var stockSearchFragment: StockSearchFragment? = null

    /**
     * "0" sends text to the fund search, while "1", null or empty sends it to the stock search. It
     * starts from the argument and is overwritten whenever a page is selected.
     */
    private var searchType: String? = null
    private var mGroupId = -1
    private var mFrom = ""
    private var mFlag = ""
    /**
     * Holds the last debounced input, so QuoteState events can rerun the same query.
     */
    private var condition = ""
    private var mGroupType = -1

    override fun initLayout(view: View) {
        super.initLayout(view)
        mFrom = ObjectConverter.toStringSafe(arguments?.getString(FROM))
        searchType = arguments?.getString(SEARCH_TYPE)
        // Unlike the neighbouring reads, this uses !!, so the fragment must be created with
        // arguments, as newFragment does.
        mGroupType = arguments!!.getInt(GROUP_TYPE, -1)
        mFlag = if (this.isTradeSearch) "8" else "1"
        mGroupId = arguments?.getInt(GROUP_ID, -1) ?: -1
        var ivClear: ImageView
        // The trade page gets its own search bar with no Cancel button. Both layouts must provide
        // etCondition and ivClear.
        if (this.isTradeSearch) {
            var vsSearch = view!!.findViewById<ViewStub>(R.id.vsSearch)!!
            vsSearch.layoutResource = R.layout.layout_trade_search
            var searchView: View = view!!.findViewById<ViewStub>(R.id.vsSearch)!!.inflate() as ViewGroup
            etCondition = UIUtil.findViewById(searchView, R.id.etCondition)
            ivClear = UIUtil.findViewById(searchView, R.id.ivClear)
        } else {
            var vsSearch = view!!.findViewById<ViewStub>(R.id.vsSearch)!!
            vsSearch.layoutResource = R.layout.layout_quotation_search
            var searchView: View = view!!.findViewById<ViewStub>(R.id.vsSearch)!!.inflate() as ViewGroup
            etCondition = UIUtil.findViewById(searchView, R.id.etCondition)
            ivClear = UIUtil.findViewById(searchView, R.id.ivClear)
            var tvCancel = UIUtil.findViewById<TextView>(searchView, R.id.tvCancel)!!
            // Hides the keyboard before finishing the host activity.
            tvCancel.onClick {
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(etCondition.windowToken, 0)
                activity!!.finish()
            }
        }
        // The stream emits the current text at once and then after each change, and debounce
        // passes a value only after 500 ms without typing. So typing "600" quickly sends one query
        // for "600" rather than three.
        RxTextView.textChanges(etCondition).debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorSubscriber<CharSequence>() {
                override fun onNext(charSequence: CharSequence) {
                    condition = charSequence.toString()
                    // Clearing the box resets both children, whichever page is showing.
                    if (TextUtils.isEmpty(condition)) {
                        ivClear.visibility = View.GONE
                        stockSearchFragment?.onTextChange(condition)
                        fundSearchFragment?.onTextChange(condition)
                    } else {
                        ivClear.visibility = View.VISIBLE
                        // Non-empty text reaches only the child for the current type, and a null
                        // or empty searchType counts as stock here.
                        if (TextUtils.equals(searchType, "1") || (TextUtils.isEmpty(searchType))) {
                            stockSearchFragment?.onTextChange(condition)
                        } else if (TextUtils.equals(searchType, "0")) {
                            fundSearchFragment?.onTextChange(condition)
                        }
                    }
                }
            })
        // The child fragments are created here, so calls through the nullable references before
        // this point would do nothing. The 500 ms debounce means the first text event arrives
        // after this call anyway.
        initTabLayout()
        // Any type other than "0" or empty opens the stock page (0), while "0", null or empty
        // opens the fund page (1).
        if (!TextUtils.equals(searchType, "0") && !TextUtils.isEmpty(searchType)) {
            view!!.findViewById<CustomViewPager>(R.id.viewPager)!!.currentItem = 0
            setEditHint()
        } else {
            view!!.findViewById<CustomViewPager>(R.id.viewPager)!!.currentItem = 1
            setEditHint()
        }
        ivClear.onClick {
            etCondition.setText("")
        }
        // Focus and the keyboard are deferred 500 ms, and the isFinishing check skips this if the
        // activity is already closing.
        etCondition.postDelayed({
            activity?.apply {
                if (!isFinishing) {
                    etCondition.requestFocus()
                    val imm = getActivity()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(etCondition, 0)
                }
            }
        },500)
    }

    private fun initTabLayout() {
        // Keeps searchType and the hint in step with the visible page. It also replays existing
        // text to the child that just became visible, because non-empty text is only routed to one
        // child.
        view!!.findViewById<CustomViewPager>(R.id.viewPager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    searchType = "0"
                    etCondition.hint = ResUtils.getString2(R.string.fund_search_hint)
                    if (!TextUtils.isEmpty(etCondition.text.toString())) {
                        fundSearchFragment?.onTextChange(etCondition.text.toString())
                    }
                } else {
                    searchType = "1"
                    if (isTradeSearch) {
                        etCondition.hint = ResUtils.getString2(R.string.trade_search_hint)
                    } else {
                        etCondition.hint = ResUtils.getString2(R.string.search_hint)
                    }
                    if (!TextUtils.isEmpty(etCondition.text.toString())) {
                        stockSearchFragment?.onTextChange(etCondition.text.toString())
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        val listData = ArrayList<Fragment>()
        val titleData = ArrayList<String>()
        stockSearchFragment = StockSearchFragment.newFragment(mFrom, mGroupId, mGroupType)
        fundSearchFragment = FundSearchFragment.newFragment(mGroupId, mGroupType)
        listData.add(stockSearchFragment!!)
        listData.add(fundSearchFragment!!)
        titleData.add(getString(R.string.stock))
        titleData.add(getString(R.string.asset_fund))
        // A limit equal to the page count (2) keeps both pages alive, so each child keeps its
        // results while the other is shown.
        view!!.findViewById<CustomViewPager>(R.id.viewPager)!!.offscreenPageLimit = listData.size
        // The adapter order fixes the page indices: stock at 0 and fund at 1, matching the "1" and
        // "0" checks on searchType.
        val adapter = FragmentStateListAdapter(childFragmentManager, listData, titleData)
        view!!.findViewById<CustomViewPager>(R.id.viewPager)!!.adapter = adapter
        view!!.findViewById<SlidingTabLayout>(R.id.tlSearchType)!!.setViewPager(view!!.findViewById<CustomViewPager>(R.id.viewPager)!!)
        view!!.findViewById<CustomViewPager>(R.id.viewPager)!!.offscreenPageLimit = listData.size
    }

    /**
     * The fund hint takes precedence when searchType is "0". Otherwise the trade or quotation hint
     * follows the caller.
     */
    private fun setEditHint() {
        when {
            TextUtils.equals(searchType, "0") -> etCondition.hint = ResUtils.getString2(R.string.fund_search_hint)
            this.isTradeSearch -> {
                etCondition.hint = ResUtils.getString2(R.string.trade_search_hint)
            }
            else -> {
                etCondition.hint = ResUtils.getString2(R.string.search_hint)
            }
        }
    }

    /**
     * Setting the text goes through the same debounced listener, so the query runs about 500 ms
     * later. The cursor is placed at the end.
     */
    fun setSearchText(search: String) {
        etCondition.setText(search)
        etCondition.setSelection(search.length)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(param: TradeParams) {
        // Only this kind is handled, and the search text comes from cashAccount.
        if (param.kind == 1108) {
            val searchParam = ObjectConverter.toStringSafe(param.cashAccount)
            // Focusability is turned back on before focus is requested, and the keyboard is shown
            // after a 500 ms delay if the activity is still open.
            etCondition.isFocusable = true
            etCondition.isFocusableInTouchMode = true
            etCondition.requestFocus()
            etCondition.postDelayed({
                activity?.apply {
                    if (!isFinishing) {
                        val imm = getActivity()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(etCondition, 0)
                    }
                }
            },500)
            // Like setSearchText, this triggers the debounced query.
            etCondition.setText(searchParam)
            etCondition.setSelection(searchParam.length)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_search_types
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(quoteState: QuoteState) {
        // Reruns the last stored query in one child without waiting for new input. Any other count
        // is ignored.
        when (quoteState.count) {
            1 -> stockSearchFragment?.onTextChange(condition)
            2 -> fundSearchFragment?.onTextChange(condition)
        }
    }

    /**
     * True only when FROM was exactly "trade_page". It decides the search bar layout, the hint
     * texts and mFlag.
     */
    private val isTradeSearch: Boolean
        get() = TextUtils.equals("trade_page", mFrom)

    companion object {
        private const val FROM = "FROM"
        private const val GROUP_ID = "GROUP_ID"
        private const val GROUP_TYPE = "GROUP_TYPE"
        private const val SEARCH_TYPE = "SEARCH_TYPE"

        @JvmStatic
        fun newFragment(from: String, searchType: String, groupId: Int, groupType: Int): SearchTypesFragment {
            val searchTypesFragment = SearchTypesFragment()
            val bundle = Bundle()
            bundle.putString(FROM, from)
            bundle.putString(SEARCH_TYPE, searchType)      // 0:基金  1:证券
            bundle.putInt(GROUP_ID, groupId)
            bundle.putInt(GROUP_TYPE, groupType)
            searchTypesFragment.arguments = bundle
            return searchTypesFragment
        }
    }
}
