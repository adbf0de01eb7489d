/*
 * Shows a statement's PDF and lets the user ask for it to be emailed. start packs the Statement
 * into the intent, and initLayout reads it back. It then puts a PdfFragment for the statement's
 * url into the content area, sets the title and builds a one-option AlertView behind the right nav
 * icon. Picking that option hands the statement to the presenter, which reports back through
 * onSendStatementSuccess or onSendStatementError, each shown as a dialog. While the selector is
 * open, doBack closes it instead of answering true.
 */
package com.bs.trade.main.view.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.main.view.fragment.PdfFragment
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.picker.AlertView
import com.bs.trade.mine.helper.StatementFormatter
import com.bs.trade.mine.model.bean.Statement
import com.bs.trade.mine.presenter.StatementPresenter
import com.bs.trade.mine.view.StatementSendView

class EmailPdfActivity :
  BaseActivity<StatementPresenter>(),
  BaseActivity.OnBackPressedListener,
  StatementSendView {

  companion object EmailPdfLauncher {
    private const val EXTRA_STATEMENT = "statement"

    fun start(context: Context?, statement: Statement) {
      context?.startActivity(Intent(context, EmailPdfActivity::class.java).apply {
        putExtra(EXTRA_STATEMENT, statement)
      })
    }
  }

  private var mSelector: AlertView? = null
  private var mStatement: Statement? = null

  /**
   * With no statement loaded, the string template gives "null-PDF".
   */
  override fun getStatisticsName(): String = "${mStatement?.title}-PDF"

  /**
   * Returns false only after closing an open selector; in every other case it returns true.
   */
  override fun doBack(): Boolean {
    if (mSelector != null && mSelector!!.isShowing) {
      mSelector?.dismiss()
      return false
    }

    return true
  }

  override fun useNewArchitecture() = true

  override fun getLayoutResource(): Int = R.layout.activity_pdf

  override fun initLayout(view: View?) {
    setOnBackPressedListener(this)
    // initData must run first, since initView reads mStatement for the fragment url and the title.
    initData()
    initView()
  }

  override fun initData() {
    // This key must stay equal to the value of EXTRA_STATEMENT, which start writes.
    mStatement = intent.getParcelableExtra("statement")
  }

  fun initView() {
    replaceFragment(
      R.id.content_layout,
      PdfFragment.newInstance(mStatement?.url)
    )

    initTitleBar()
    initSelector()
  }

  private fun initTitleBar() {
    appNavBar.title = StatementFormatter.buildTitle(mStatement)
    appNavBar.setRightIcon(R.drawable.ic_more_horiz_black_36dp) { v ->
      if (mSelector != null && !mSelector!!.isShowing) {
        mSelector?.show()
      }
    }
  }

  private fun initSelector() {
    // The callback receives the chosen index; copying mStatement into a local lets the null check
    // hold for the presenter call.
    mSelector = AlertView(arrayOf(getString(R.string.send_to_my_email)), this) { o, position ->
      val statement = mStatement
      // -1 means no option was picked
      if (position != -1 && statement != null) {
        presenter?.sendStatement(this, statement)
      }
    }
    // The selector cannot be cancelled; it can still be closed by doBack.
    mSelector?.setCancelable(false)
  }

  override fun onSendStatementSuccess(msg: String) {
    CustomDialogBuilder(this)
      .setMessageText(msg)
      .setPositiveActionRes(R.string.ok) { dialog, _ -> dialog.dismiss() }
      .show()
  }

  override fun onSendStatementError(msg: String) {
    // An empty message falls back to send_email_failed, and the dialog's button opens the security
    // settings.
    CustomDialogBuilder(this)
      .setMessageText(if (TextUtils.isEmpty(msg)) getString(R.string.send_email_failed) else msg)
      .setPositiveActionRes(R.string.bind_right_now) { _, _ ->
        AccountPageLauncher.openSecuritySettings(this)
      }
      .show()
  }
}
