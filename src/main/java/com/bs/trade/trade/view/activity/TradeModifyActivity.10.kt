package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.tellabex.common.ui.UIBaseDialogFragment
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.bean.DiscountCouponListBean
import com.bs.trade.main.bean.FundAccountBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.view.widget.DialogTradeCoupon
import com.bs.trade.main.view.widget.OrderAmountPopup
import com.bs.trade.trade.presenter.EntrustPresenter
import com.bs.trade.trade.view.OrderView
import kotlinx.android.synthetic.main.activity_trade.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlin.jvm.JvmStatic

class TradeModifyActivity : BaseActivity<EntrustPresenter>(), OrderAmountPopup.AmountCallback,
    OrderView {

    /**
     * Stays -1 until a security type is assigned; getSecType returns this value as is.
     */
    private var mSecType = -1

    //所有入口都先校验交易登录，再进入下单页
    companion object {

        @JvmStatic
        fun startActivity(context: Context, assetId: String, stockName: String, price: String, amount: String,
                          prop: String, entrustBs: String, entrustNo: String) {
            // The page is opened only inside the login callback, so a user who does not finish
            // trade login never reaches it.
            TradeLoginHelper.create(context).loginWithTradeToken({
                val intent = Intent(context, TradeModifyActivity::class.java)
                intent.putExtra("assetId", assetId)
                intent.putExtra("stockName", stockName)
                intent.putExtra("price", price)
                intent.putExtra("amount", amount)
                intent.putExtra("prop", prop)
                intent.putExtra("entrustBs", entrustBs)
                intent.putExtra("entrustNo", entrustNo)
                context.startActivity(intent)
            }, false)
        }

        @JvmStatic
        fun startActivity(context: Context) {
            TradeLoginHelper.create(context).loginWithTradeToken({
                val intent = Intent().setClass(context, TradeModifyActivity::class.java)
                context.startActivity(intent)
            }, false)
        }

        @JvmStatic
        fun startActivity(context: Context, secType: Int) {
            TradeLoginHelper.create(context).loginWithTradeToken({
                val intent = Intent(context, TradeModifyActivity::class.java)
                intent.putExtra("secType", secType)
                context.startActivity(intent)
            }, false)
        }

        @JvmStatic
        fun startActivity(context: Context, resourceFrom: String?, stockCode: String?, secType: Int?) {
            TradeLoginHelper.create(context).loginWithTradeToken({
                val intent = Intent(context, TradeModifyActivity::class.java)
                intent.putExtra("resourceFrom", resourceFrom)
                intent.putExtra("stockCode", stockCode)
                // When secType is null the extra is left out entirely rather than stored as a
                // placeholder value.
                secType?.let { intent.putExtra("secType", it) }
                // Only this entry point sets ticketMode.
                intent.putExtra("ticketMode", true)//进入卡券模式(过滤卡券证券类型)
                context.startActivity(intent)
            }, false)
        }

        @JvmStatic
        fun startActivity(context: Context, resourceFrom: String?, stockCode: String?, secType: Int?, isHKTicket: Boolean) {
            TradeLoginHelper.create(context).loginWithTradeToken({
                val intent = Intent(context, TradeModifyActivity::class.java)
                intent.putExtra("resourceFrom", resourceFrom)
                intent.putExtra("stockCode", stockCode)
                secType?.let { intent.putExtra("secType", it) }
                // This entry point sets isTicketClick instead of ticketMode, so the two coupon
                // entry points are told apart by which extra is present.
                intent.putExtra("isTicketClick", isHKTicket)
                context.startActivity(intent)
            }, false)
        }
    }

    private lateinit var mDialog : DialogTradeCoupon
    private var mMarketType: MarketType? = null
    private var couponEntranceTips:String = ""
    private val hkCouponList: MutableList<DiscountCouponListBean.ListBean> = ArrayList()
    private val usCouponList: MutableList<DiscountCouponListBean.ListBean> = ArrayList()
    /**
     * -1 means no coupon is selected; any other value is an index into hkCouponList or
     * usCouponList.
     */
    private var couponSelectLastPosition:Int = -1
    /**
     * Holds the chosen coupon's data that is handed to the presenter; empty when no coupon is
     * chosen.
     */
    private var ticketExtData:String = ""

    /**
     * Uses the layout's synthetic views, so this must be called only after the content view has
     * been set.
     */
    private fun initDiscountCouponDialog(){
        mDialog = DialogTradeCoupon()
        mDialog.tradeType = "stock"
        mDialog.setOnCLickListener(object :UIBaseDialogFragment.DialogClickListener{
            override fun onCancel() {
                //未选中任何代金券时恢复入口提示
                if (mDialog.adapter.selectedPosition == -1) {
                    tv_discount_coupon.text = couponEntranceTips
                    couponSelectLastPosition= mDialog.adapter.selectedPosition
                    iv_close_coupon.visibility= View.GONE
                } else {
                    // The dialog's position indexes the HK list or the US list depending on the
                    // current market, so the list used must match the one the dialog was filled
                    // from.
                    couponSelectLastPosition= mDialog.adapter.selectedPosition
                    if (mMarketType == MarketType.HK) {
                        tv_discount_coupon.text = "已选用  " +hkCouponList[couponSelectLastPosition].ticketName
                        ticketExtData = hkCouponList[couponSelectLastPosition].ticketExtData
                        iv_close_coupon.visibility = View.VISIBLE
                        presenter?.setTicketExtData(ticketExtData)
                    } else if (mMarketType == MarketType.US) {
                        tv_discount_coupon.text = "已选用  " +usCouponList[couponSelectLastPosition].ticketName
                        ticketExtData = usCouponList[couponSelectLastPosition].ticketExtData
                        iv_close_coupon.visibility = View.VISIBLE
                        presenter?.setTicketExtData(ticketExtData)
                    }
                }
            }

            override fun onConfirm() {

            }

        })
        tv_discount_coupon.onClick {
            // Passing the remembered position reopens the dialog with the coupon chosen before, or
            // none when it is -1.
            mDialog.currentPosition = couponSelectLastPosition
            mDialog.show(supportFragmentManager, "DialogTradeCoupon")
        }
        //清除已选代金券
        iv_close_coupon.onClick {
            // An empty value is also passed to the presenter, so an order placed after clearing
            // carries no coupon data.
            ticketExtData = ""
            presenter?.setTicketExtData(ticketExtData)
            tv_discount_coupon.text = couponEntranceTips
            couponSelectLastPosition= -1
            iv_close_coupon.visibility= View.GONE
        }

    }


    override fun onResume() {
        super.onResume()

        val detailHashMap = HashMap<String, String>()
        val date = Date()
        val sdf = SimpleDateFormat("yyyyMMdd hh:mm:ss")
        val time = sdf.format(date)
        detailHashMap["time"] = time
        val secuAccount = AccountHelper.getStockAccount()
        detailHashMap["custNo"] = secuAccount
        detailHashMap["describe"] =
            time + " " + "用户" + AccountHelper.getStockAccount() + "进入下单页面"
        // Runs on every resume, so returning to this page from another screen records a new entry
        // event, not just the first launch.
        com.tendcloud.tenddata.a.a(this, "进入下单页", detailHashMap)
    }


    override fun getSecType(): Int {
        return mSecType
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun showPositionErrorStatus() {

    }

    override fun refreshTab(mCurrentFundAccount: FundAccountBean?){

    }



    override fun getLayoutResource(): Int = R.layout.activity_trade

}
