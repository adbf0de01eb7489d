/*
 * Shows the screen for claiming US quote access and reacts to the result. A tap on the claim view
 * passes the request to the presenter, which reports back through onReceiveSuccess or
 * onReceiveFailed. On success the fragment stores a user preference, posts a PositionHolder event
 * and refreshes market levels, so other parts of the app can follow the change. A clickable span
 * in the tip text opens an agreement PDF. A pull-to-refresh only waits one second and then ends
 * the refresh indicator.
 */
package com.bs.trade.quotation.view.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.main.view.activity.PdfActivity
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.mine.event.PositionHolder
import com.bs.trade.quotation.presenter.ReceivePresenter
import com.bs.trade.quotation.view.ReceiveResultView
import kotlinx.android.synthetic.main.fragment_us_quotation_receive.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class UsQuotationReceiveFragment : BaseFragment<ReceivePresenter>(), ReceiveResultView {

    override fun initLayout(view: View?) {
        super.initLayout(view)
        // The presenter is null-checked, so a tap while it is absent does nothing.
        tvReceive.onClick {
            presenter?.requestReceive(activity)
        }

        val tip = SpannableString(getString(R.string.us_access_friendly_tip))
        // Only characters 36 up to 42 of the tip are clickable, and these offsets depend on the
        // text of the string resource, so they must be changed together with it.
        tip.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val title = getString(R.string.us_access_related_agreement)
                val url = "https://www.nasdaqtrader.com/content/AdministrationSupport/AgreementsData/subagreemstandalone.pdf"
                PdfActivity.startActivity(activity, title, url)
            }

            // Draws the link in a fixed colour and removes the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#2B98EC")
                ds.isUnderlineText = false
            }
        }, 36, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvFriendlyTip.text = tip
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvFriendlyTip.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_us_quotation_receive
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    /**
     * Loads no data: a one-second timer is observed on the main thread and then only resets the
     * refresh state, so pull-to-refresh ends after a short pause.
     */
    override fun onLoadData() {
        addSubscription(
            Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorSubscriber<Any>() {
                    override fun onNext(t: Any?) {
                        resetRefreshStatus()
                    }
                }))
    }

    override fun onReceiveSuccess() {
        // The key and value are written as they stand, and other code that reads this preference
        // must use the same strings.
        UserPrefs.saveUserString("MARKET_LEVEL_US", "2")
        EventBus.getDefault().post(PositionHolder(204))
        AccountHelper.refreshMarketLevels()
    }

    override fun onReceiveFailed(message: String, code: Int) {
        // Code 2 shows a dialog with a deposit action and falls back to a local string when the
        // message is empty. Every other code only shows the message as a toast.
        if (code == 2) {
            var msg = message
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.us_access_balance_not_enough)
            }
            CustomDialogBuilder(activity!!)
                    .setTitleRes(R.string.common_dialog_title)
                    .setMessageText(msg)
                    .setNegativeActionRes(R.string.cancel, null)
                    .setPositiveActionRes(R.string.goto_deposite_now, DialogInterface.OnClickListener { _, _ ->
                        AccountPageLauncher.openDeposit(activity)
                    })
                    .show()
        } else {
            ToastUtil.showToast(message)
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers call newInstance directly, without going through Companion.
         */
        @JvmStatic
        fun newInstance(): UsQuotationReceiveFragment {
            return UsQuotationReceiveFragment()
        }
    }
}
