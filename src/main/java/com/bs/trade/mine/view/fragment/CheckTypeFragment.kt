/*
 * Shows the account's bound contact, lets the user request a verification code and submit it.
 * newFragment puts a CheckTypeBean into the arguments, and initLayout reads it before wiring the
 * code button, the input watcher and the submit button. The presenter reports back through
 * onSendCodeSuccess, which starts a 60-step countdown on the code button, and onSubmitAuthSuccess,
 * which opens the success screen. A matching CheckTypeHolder event from EventBus replaces the bean
 * and resets the countdown. mCheckTypeBean must be set in initLayout before getEmptyView,
 * setAuthName or any event reads it.
 */
package com.bs.trade.mine.view.fragment

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.CountdownTimer
import com.tellabex.common.utils.DensityUtils
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.main.view.activity.PdfActivity
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.mine.event.CheckTypeHolder
import com.bs.trade.mine.model.bean.CheckTypeBean
import com.bs.trade.mine.presenter.AuthCodePresenter
import com.bs.trade.mine.view.AuthSubmitView
import com.bs.trade.mine.view.activity.CheckSuccessActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jakewharton.rxbinding.view.RxView
import org.jetbrains.anko.sdk25.coroutines.onClick
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import java.util.concurrent.TimeUnit

/**
 * 发送认证以及输入验证码
 */

class CheckTypeFragment : BaseFragment<AuthCodePresenter>(), AuthSubmitView {

    /**
     * lateinit, so any read before initLayout throws. Events whose type matches and whose userName
     * is not empty replace it later.
     */
    private lateinit var mCheckTypeBean: CheckTypeBean

    /**
     * Kept so a later event can cancel a running countdown before it resets the button itself.
     */
    private var mCountDownSubscription: Subscription? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_check_type
    }

    /**
     * Used when the state is EMPTY, which happens when userName is empty. Type "1" picks the
     * not_bind_phone text, and every other type picks not_bind_email. The action opens security
     * settings so a contact can be added.
     */
    override fun getEmptyView(): View {
        val view = PageStateView(this.getActivity())
        view.setText(
                if (TextUtils.equals(mCheckTypeBean.type, "1"))
                    R.string.not_bind_phone
                else R.string.not_bind_email)
        view.showActionText(getString(R.string.modify_contact),
                View.OnClickListener { AccountPageLauncher.openSecuritySettings(this.getActivity()) })
        return view
    }


    override fun initLayout(view: View) {
        super.initLayout(view)
        // Both !! throw if the fragment was built without newFragment's arguments.
        mCheckTypeBean = arguments!!.getParcelable<CheckTypeBean>(CHECK_TYPE_BEAN)!!


        getView()!!.findViewById<TextView>(R.id.tvModifyAuthName)!!.text = Html.fromHtml(getString(R.string.tip_change_auth_name))

        getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!.text = getString(R.string.get_auth_code)
        getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary))
        // throttleFirst keeps the first tap and drops further taps within one second of it. A null
        // type or regionCode is sent as an empty string here, but submitAuth below passes them as
        // they are.
        addSubscription(RxView.clicks(getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<Void> {
                    presenter?.sendAuthCode(this.getActivity()!!, mCheckTypeBean.type ?: "",
                            mCheckTypeBean.regionCode ?: "")
                })
        )

        getView()!!.findViewById<EditText>(R.id.etAuthCode)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Enables submit only when the trimmed input is not empty, so input of only spaces
            // keeps it disabled.
            override fun afterTextChanged(editable: Editable?) {
                if (!TextUtils.isEmpty(editable?.trim())) {
                    getView()!!.findViewById<TextView>(R.id.tvSubmit)!!.setBackgroundResource(R.drawable.sl_trade_drawer_blue_corner)
                    getView()!!.findViewById<TextView>(R.id.tvSubmit)!!.isClickable = true
                } else {
                    getView()!!.findViewById<TextView>(R.id.tvSubmit)!!.setBackgroundResource(R.drawable.bg_blue_rounded_corner_unclick)
                    getView()!!.findViewById<TextView>(R.id.tvSubmit)!!.isClickable = false
                }
            }
        })

        // The code is sent as typed, without trimming.
        getView()!!.findViewById<TextView>(R.id.tvSubmit)!!.onClick {
            showWaiting(getString(R.string.is_authing), false)
            presenter?.submitAuth(activity!!,
                    getView()!!.findViewById<EditText>(R.id.etAuthCode)!!.text.toString(),
                    mCheckTypeBean.type, mCheckTypeBean.regionCode)
        }
        // Setting a click listener makes a View clickable, so this must come after onClick to
        // start with submit disabled until text is entered.
        getView()!!.findViewById<TextView>(R.id.tvSubmit)!!.isClickable = false

        getView()!!.findViewById<TextView>(R.id.tvModifyAuthName)!!.onClick {
            AccountPageLauncher.openSecuritySettings(activity)
        }

        getView()!!.findViewById<TextView>(R.id.tvGuide)!!.onClick {
            PdfActivity.startActivity(activity, getString(R.string.guide_reduce_risk_title),
                    "https://cdnapp.example/201803191133.pdf"
                    )
        }

        // An empty userName means there is no contact to send a code to, so the empty view is
        // shown instead of the form.
        if (TextUtils.isEmpty(mCheckTypeBean.userName)) {
            setState(IStateView.ViewState.EMPTY)
        } else {
            setState(IStateView.ViewState.SUCCESS)
            setAuthName()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckTypeHolder) {
        // Events of any other type, or for a different check type than this fragment's, are
        // ignored.
        if (event.type == 1401) {
            if (TextUtils.equals(event.checkType.type, mCheckTypeBean.type)) {
                // The bean is not replaced in this branch, so mCheckTypeBean keeps its old
                // userName.
                if (TextUtils.isEmpty(event.checkType.userName)) {
                    setState(IStateView.ViewState.EMPTY)
                } else {
                    setState(IStateView.ViewState.SUCCESS)

                    mCheckTypeBean = event.checkType
                    setAuthName()

                    // Unsubscribing does not call onCompleted, so the lines below restore the
                    // button by hand. Without the cancel, a later onNext would overwrite the
                    // restored label.
                    if (mCountDownSubscription != null && mCountDownSubscription?.isUnsubscribed == false)
                        mCountDownSubscription?.unsubscribe()
                    getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary))
                    getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!.text = getString(R.string.get_auth_code)
                    getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!.isClickable = true
                }
            }
        }
    }

    /**
     * Types other than "1" and "0" leave the region code and name views unchanged.
     */
    private fun setAuthName() {
        if (mCheckTypeBean.type == "1") {
            getView()!!.findViewById<TextView>(R.id.tvRegionCode)!!.visibility = View.VISIBLE
            // Only type "1" shows the region code, formatted by NumberFormatter.prefixSign.
            getView()!!.findViewById<TextView>(R.id.tvRegionCode)!!.text = NumberFormatter.prefixSign(mCheckTypeBean.regionCode)
            getView()!!.findViewById<TextView>(R.id.tvAuthName)!!.text = mCheckTypeBean.userName
        } else if (mCheckTypeBean.type == "0") {
            getView()!!.findViewById<TextView>(R.id.tvRegionCode)!!.visibility = View.GONE
            getView()!!.findViewById<TextView>(R.id.tvAuthName)!!.text = mCheckTypeBean.userName
            // The cast assumes tvAuthName sits in a RelativeLayout. The 20dp left margin is
            // converted to pixels for the current display density.
            val params = getView()!!.findViewById<TextView>(R.id.tvAuthName)!!.layoutParams as RelativeLayout.LayoutParams
            params.leftMargin = DensityUtils.dp2px(this.getActivity(), 20F)
            getView()!!.findViewById<TextView>(R.id.tvAuthName)!!.layoutParams = params
        }
    }

    override fun onSubmitAuthSuccess() {
        // The success screen is started before the host activity is finished.
        CheckSuccessActivity.startActivity(this.getActivity()!!)
        this.getActivity()!!.finish()
    }

    override fun onSendCodeSuccess() {
        getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!.setTextColor(ColorHelper.getSkinColor(R.color.light_text_5))
        // Shows 60 right away, before the first value from the countdown arrives.
        getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!.text = String.format(getString(R.string.get_auth_code_again, 60.toString()))
        getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!.isClickable = false
        // Each value the countdown emits replaces the number in the label. Completion makes the
        // button primary-coloured and clickable again.
        mCountDownSubscription = CountdownTimer.countdown(60).subscribe(object : ErrorSubscriber<Int>() {
            override fun onCompleted() {
                getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary))
                getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!.text = getString(R.string.get_auth_code)
                getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!.isClickable = true
            }

            override fun onNext(i: Int?) {
                getView()!!.findViewById<TextView>(R.id.tvGetAuthCode)!!.text = String.format(getString(R.string.get_auth_code_again, i?.toString()))
            }
        })
        // The countdown is also passed to addSubscription, the same as the click stream in
        // initLayout.
        addSubscription(mCountDownSubscription)
    }

    override fun isFullScreenFragment(): Boolean {
        return true
    }

    companion object {
        /**
         * The same constant is used for writing in newFragment and reading in initLayout, so the
         * key string itself is arbitrary.
         */
        const val CHECK_TYPE_BEAN = "AUTH_TYPE"

        @JvmStatic
        fun newFragment(checkTypeBean: CheckTypeBean): CheckTypeFragment {
            val fragment = CheckTypeFragment()
            val args = Bundle()
            args.putParcelable(CHECK_TYPE_BEAN, checkTypeBean)
            fragment.arguments = args
            return fragment
        }
    }
}
