/*
 * Shows the detail of a single private fund order, either an apply order or a redeem order. The
 * companion starters put the order number, a flag (1 for apply, 2 for redeem) and an entrance code
 * into the intent. preInit reads them, and initLayout checks them, sets up the bottom buttons and
 * asks the presenter for the order. The presenter answers through onPrivateOrderDetailSuccess,
 * which fills the header, the order fields chosen by bean.orderType and up to three progress
 * steps, or through onPrivateOrderDetailError. Any IntPair event on the EventBus fetches the order
 * again.
 */
package com.bs.trade.financial.view.activity.privatefund

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.financial.helper.event.IntPair
import com.bs.trade.financial.model.bean.FundPrivateOrderDetailBean
import com.bs.trade.financial.presenter.FundPrivateOrderDetailPresenter
import com.bs.trade.financial.view.FundPrivateOrderDetailView
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.view.widget.FontTextView
import com.tencent.bugly.crashreport.CrashReport

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivateFundOrderDetailActivity : BaseActivity<FundPrivateOrderDetailPresenter>(), View.OnClickListener, FundPrivateOrderDetailView {
    /**
     * Set to 1 by startApplyActivity and 2 by startRedeemActivity, or -1 when the extra is absent.
     * It is sent to the presenter and picks the statistics suffix.
     */
    private var mFlag : Int = -1
    private var orderNo : String? = null
    /**
     * Only 1 and 2 change the bottom buttons in initLayout, and -1 (extra absent) closes the
     * screen.
     */
    private var entrance : Int = -1

    companion object {
        const val FINANCIAL_ORDER_FLAG = "FINANCIAL_ORDER_FLAG"
        const val FINANCIAL_APPLY_ORDERNO = "FINANCIAL_APPLY_ORDERNO"
        const val FINANCIAL_ENTRANCE = "FINANCIAL_ENTRANCE"

        @JvmStatic
        fun startApplyActivity(context: Context?, orderNo: String?, entrance: Int) {
            val intent = Intent(context, PrivateFundOrderDetailActivity::class.java)
            intent.putExtra(FINANCIAL_APPLY_ORDERNO, orderNo)
            intent.putExtra(FINANCIAL_ORDER_FLAG, 1)
            intent.putExtra(FINANCIAL_ENTRANCE, entrance)
            context?.startActivity(intent)
        }

        @JvmStatic
        fun startRedeemActivity(context: Context?, orderNo: String?, entrance: Int) {
            val intent = Intent(context, PrivateFundOrderDetailActivity::class.java)
            intent.putExtra(FINANCIAL_APPLY_ORDERNO, orderNo)
            intent.putExtra(FINANCIAL_ORDER_FLAG, 2)
            intent.putExtra(FINANCIAL_ENTRANCE, entrance)
            context?.startActivity(intent)
        }
    }

    /**
     * Missing int extras fall back to -1 and a missing order number to null, and initLayout
     * rejects all three cases. The fields are set before super.preInit runs.
     */
    override fun preInit(savedInstanceState: Bundle?) {
        mFlag = intent.getIntExtra(FINANCIAL_ORDER_FLAG, -1)
        entrance = intent.getIntExtra(FINANCIAL_ENTRANCE, -1)
        orderNo = intent.getStringExtra(FINANCIAL_APPLY_ORDERNO)
        super.preInit(savedInstanceState)
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        // Closing here, before any view lookup, means a missing flag or entrance never reaches the
        // presenter. The return skips onLoadData.
        if(mFlag == -1 || entrance == -1){
            finish()
            return
        }
        // TextUtils.isEmpty treats both null and "" as missing, so either one closes the screen.
        if (TextUtils.isEmpty(orderNo)) {
            finish()
            return
        }

        // entrance 1 hides the bottom buttons, entrance 2 shows them
        when(entrance){
            1 -> {
                findViewById<LinearLayout>(R.id.ll_btn)!!.visibility = View.GONE
            }
            2 -> {
                findViewById<LinearLayout>(R.id.ll_btn)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.view_order_tv)!!.setOnClickListener(this)
                findViewById<TextView>(R.id.finish_tv)!!.setOnClickListener(this)
            }
        }

        // The first fetch happens here. Later reloads come from onEventMainThread.
        onLoadData()
    }

    override fun onLoadData() {
        // The result does not come back from this call. It returns through
        // onPrivateOrderDetailSuccess or onPrivateOrderDetailError.
        presenter.fetchOrderDetail(this, orderNo, mFlag)
    }

    override fun onPrivateOrderDetailSuccess(bean: FundPrivateOrderDetailBean) {
        // The state is set to SUCCESS before the fields are filled. If filling throws, the
        // exception goes to CrashReport instead of crashing the app, and the fields filled so far
        // stay on screen.
        setState(IStateView.ViewState.SUCCESS)
        try{
            findViewById<TextView>(R.id.private_name_tv)!!.text = bean.fundChName
            // This raw amount stays only when orderType is neither 1 nor 2, because setOrderData
            // overwrites order_amount_tv for both of those types.
            findViewById<FontTextView>(R.id.order_amount_tv)!!.text = bean.amount
            setOrderData(bean)
            setStepData(bean)
        } catch (e : Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    // step style: "1" done, "2" pending, "3" closed
    private fun setStepData(bean: FundPrivateOrderDetailBean){
        val list = bean.items
        for((position,item) in list.withIndex()){
            when(position){
                0 -> {
                    findViewById<TextView>(R.id.tv_accept_tip)!!.text = item.name
                    findViewById<FontTextView>(R.id.tv_accept_time)!!.text = item.time
                    // The first step only swaps its icon and never changes text color. A style
                    // outside "1" to "3" leaves the icon unchanged.
                    when(item.style){
                        "1" -> {
                            findViewById<ImageView>(R.id.iv_acceot)!!.setImageResource(R.drawable.ic_process_done)
                        }
                        "2" -> {
                            findViewById<ImageView>(R.id.iv_acceot)!!.setImageResource(R.drawable.ic_process_done_gray)
                        }
                        "3" -> {
                            findViewById<ImageView>(R.id.iv_acceot)!!.setImageResource(R.drawable.ic_process_close)
                        }
                    }
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_processed_tip)!!.text = item.name
                    findViewById<FontTextView>(R.id.tv_processed_time)!!.text = item.time
                    // For the second step, done and closed both paint the v_accept connector in
                    // the primary color, and pending leaves it alone. The tip text turns primary
                    // when done and assist when closed.
                    when(item.style){
                        "1" -> {
                            findViewById<TextView>(R.id.tv_processed_tip)!!.setTextColor(ResUtils.getColor2(R.color.ui_primary))
                            findViewById<ImageView>(R.id.iv_processed)!!.setImageResource(R.drawable.ic_process_done)
                            findViewById<View>(R.id.v_accept)!!.setBackgroundColor(ResUtils.getColor2(R.color.ui_primary))
                        }
                        "2" -> {
                            findViewById<ImageView>(R.id.iv_processed)!!.setImageResource(R.drawable.ic_process_done_gray)
                        }
                        "3" -> {
                            findViewById<TextView>(R.id.tv_processed_tip)!!.setTextColor(ResUtils.getColor2(R.color.ui_assist))
                            findViewById<ImageView>(R.id.iv_processed)!!.setImageResource(R.drawable.ic_process_close)
                            findViewById<View>(R.id.v_accept)!!.setBackgroundColor(ResUtils.getColor2(R.color.ui_primary))
                        }
                    }
                }
                2 -> {
                    // The third row and the v_processed connector become visible only when the
                    // list has a third item.
                    findViewById<View>(R.id.v_processed)!!.visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_step_three)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_success_tip)!!.text = item.name
                    findViewById<FontTextView>(R.id.tv_success_time)!!.text = item.time
                    // Uses the same style rules as the second step, but it recolors v_processed
                    // and the success tip.
                    when(item.style){
                        "1" -> {
                            findViewById<TextView>(R.id.tv_success_tip)!!.setTextColor(ResUtils.getColor2(R.color.ui_primary))
                            findViewById<ImageView>(R.id.iv_success)!!.setImageResource(R.drawable.ic_process_done)
                            findViewById<View>(R.id.v_processed)!!.setBackgroundColor(ResUtils.getColor2(R.color.ui_primary))
                        }
                        "2" -> {
                            findViewById<ImageView>(R.id.iv_success)!!.setImageResource(R.drawable.ic_process_done_gray)
                        }
                        "3" -> {
                            findViewById<TextView>(R.id.tv_success_tip)!!.setTextColor(ResUtils.getColor2(R.color.ui_assist))
                            findViewById<ImageView>(R.id.iv_success)!!.setImageResource(R.drawable.ic_process_close)
                            findViewById<View>(R.id.v_processed)!!.setBackgroundColor(ResUtils.getColor2(R.color.ui_primary))
                        }
                    }
                }
            }
        }
    }

    private fun setOrderData(bean: FundPrivateOrderDetailBean){
        // The currency name is computed for every order but only used in the orderType 1 branch.
        findViewById<FontTextView>(R.id.order_state_tv)!!.text = bean.status
        val currStr = TradeFormatUtils.getCurrencyNameByCode(bean.currency)
        // The branch depends on the server's orderType, not on mFlag. Any other type only gets the
        // status and currency lookup.
        when(bean.orderType){
            1 -> {
                findViewById<ImageView>(R.id.flag_title_iv)!!.setImageResource(R.drawable.fund_flag_apply)

                // amountNum is turned into a string, using a zero fallback, and then
                // short-formatted. The unit next to it is the currency name.
                findViewById<FontTextView>(R.id.order_amount_tv)!!.text =
                        NumberFormatter.formatShortString(ObjectConverter.toStringOrZero(bean.amountNum))

                findViewById<TextView>(R.id.unit_tv)!!.text = currStr
                findViewById<RelativeLayout>(R.id.amount_paid_rl)!!.visibility = View.VISIBLE
                // The row is shown even when pay is empty, and in that case it keeps the layout's
                // default text. Fee and NAV below follow the same rule.
                if (!TextUtils.isEmpty(bean.pay)) {
                    findViewById<FontTextView>(R.id.amount_paid_tv)!!.text = bean.pay
                }

                findViewById<RelativeLayout>(R.id.fee_amount_rl)!!.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(bean.fee)) {
                    findViewById<FontTextView>(R.id.fee_amount_tv)!!.text = bean.fee
                }

                findViewById<RelativeLayout>(R.id.share_subscription_rl)!!.visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.share_subscription_tv)!!.text =
                        NumberFormatter.formatShortString( bean.share)

                findViewById<RelativeLayout>(R.id.apply_nav_rl)!!.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(bean.shareNav)) {
                    findViewById<FontTextView>(R.id.apply_nav_tv)!!.text = bean.shareNav
                }

                findViewById<RelativeLayout>(R.id.redeem_serial_number_rl)!!.visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.redeem_serial_number_tv)!!.text = bean.orderNo
            }
            2 -> {
                findViewById<ImageView>(R.id.flag_title_iv)!!.setImageResource(R.drawable.fund_flag_redeem)

                // For redeem orders the headline figure is the share count with the redeem unit
                // string. The same formatted share count is shown again in share_redeem_tv.
                findViewById<FontTextView>(R.id.order_amount_tv)!!.text = NumberFormatter.formatShortString(bean.share)
                findViewById<TextView>(R.id.unit_tv)!!.text = getString(R.string.redeem_order_unit)

                findViewById<RelativeLayout>(R.id.redeem_amount_rl)!!.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(bean.amount)) {
                    findViewById<FontTextView>(R.id.redeem_amount_tv)!!.text = bean.amount
                }
                findViewById<RelativeLayout>(R.id.share_redeem_rl)!!.visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.share_redeem_tv)!!.text =
                        NumberFormatter.formatShortString(bean.share)

                findViewById<RelativeLayout>(R.id.redemption_nav_rl)!!.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(bean.shareNav)) {
                    findViewById<FontTextView>(R.id.redemption_nav_tv)!!.text = bean.shareNav
                }
                findViewById<RelativeLayout>(R.id.redeem_serial_number_rl)!!.visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.redeem_serial_number_tv)!!.text = bean.orderNo
            }
        }
    }

    override fun onPrivateOrderDetailError(msg: String?) {
        // Sets the state to ERROR, then shows the message as a toast.
        setState(IStateView.ViewState.ERROR)
        ToastUtil.showToast(msg)
    }

    override fun onClick(v: View?) {
        // These ids only have listeners when entrance is 2. view_order_tv opens the trade record
        // list and also closes this screen.
        when (v?.id) {
            R.id.view_order_tv -> {
                PrivateFundTradeRecordActivity.startActivity(this)
                finish()
            }
            R.id.finish_tv -> {
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IntPair) {
        onLoadData()
    }

    override fun getStatisticsName(): String {
        // Appends a suffix chosen by mFlag. For example, flag 2 gives
        // "PrivateFundOrderDetailActivity_REDEEM", and -1 gives just the class name.
        return "${this.javaClass.simpleName}" +   when (mFlag) {
            1 -> {
                "_APPLY"
            }
            2 -> {
                "_REDEEM"
            }
            else -> {
                ""
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_private_order_detail_layout
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean = true


    override fun useNewArchitecture(): Boolean = true

}
