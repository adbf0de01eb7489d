/*
 * Shows a PDF from a url under a given title, with no presenter. startActivity stores both values
 * as extras. initLayout reads them back, gives the title to the nav bar and puts a PdfFragment for
 * the url into content_layout.
 */
package com.bs.trade.main.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.view.fragment.PdfFragment

class PdfActivity : BaseActivity<BasePresenter<*>>() {

  override fun useNewArchitecture() = true

  companion object PdfLauncher {
    private var EXTRA_TITLE = "title"
    private var EXTRA_URL = "url"

    @JvmStatic
    fun startActivity(context: Context?, title: String, url: String) {
      context?.startActivity(Intent(context, PdfActivity::class.java).apply {
        putExtra(EXTRA_TITLE, title)
        putExtra(EXTRA_URL, url)
      })
    }
  }

  private var title: String? = null
  private var url: String? = null

  /**
   * A missing title gives just "-PDF".
   */
  override fun getStatisticsName() = "${title ?: ""}-PDF"

  override fun initLayout(view: View) {
    super.initLayout(view)
    // Must run before initView, which reads title and url.
    initData()
    initView()
  }

  override fun initData() {
    title = intent.getStringExtra(EXTRA_TITLE)
    url = intent.getStringExtra(EXTRA_URL)
  }

  private fun initView() {
    appNavBar.title = title
    replaceFragment(
      R.id.content_layout,
      PdfFragment.newInstance(url)
    )
  }

  override fun getLayoutResource() = R.layout.activity_pdf

  /**
   * No presenter is created for this screen.
   */
  override fun getPresenter(): BasePresenter<*>? = null
}
