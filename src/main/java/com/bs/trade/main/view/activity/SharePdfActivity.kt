/*
 * Shows a PDF and offers to share it once the file is on the device. startActivity packs the
 * title, url, share title and share logo as extras. initLayout sets up ShareSDK, reads the extras
 * back and builds the view. The PdfFragment is kept in a field so the share icon's handler can ask
 * it for pdfPath. Only when that path names an existing file does ShareHelper open its dialog,
 * with the share title, the logo and the url.
 */
package com.bs.trade.main.view.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import cn.sharesdk.framework.ShareSDK
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.helper.ShareHelper
import com.bs.trade.main.view.fragment.PdfFragment
import java.io.File

class SharePdfActivity : BaseActivity<BasePresenter<*>>() {

  override fun useNewArchitecture() = true

  companion object SharePdfLauncher {
    private var EXTRA_TITLE = "title"
    private var EXTRA_URL = "url"
    private var EXTRA_SHARE_LOGO = "shareLogo"
    private var EXTRA_SHARE_TITLE = "shareTitle"

    @JvmStatic
    fun startActivity(
      context: Context?,
      title: String,
      url: String,
      shareTitle: String,
      shareLogo: String
    ) {
      context?.startActivity(Intent(context, SharePdfActivity::class.java).apply {
        putExtra(EXTRA_TITLE, title)
        putExtra(EXTRA_URL, url)
        putExtra(EXTRA_SHARE_LOGO, shareLogo)
        putExtra(EXTRA_SHARE_TITLE, shareTitle)
      })
    }
  }

  private var title: String? = null
  private var url: String? = null
  private var shareLogo: String? = null
  private var shareTitle: String? = null

  /**
   * Held so the share handler can read pdfPath from the fragment that is shown.
   */
  private var pdfFragment: PdfFragment? = null

  override fun getStatisticsName() = "${title ?: ""}-PDF"

  override fun initLayout(view: View) {
    super.initLayout(view)
    // Set up before initView gives the share icon its handler.
    ShareSDK.initSDK(this)
    initData()
    initView()
  }

  override fun initData() {
    title = intent.getStringExtra(EXTRA_TITLE)
    url = intent.getStringExtra(EXTRA_URL)
    shareLogo = intent.getStringExtra(EXTRA_SHARE_LOGO)
    shareTitle = intent.getStringExtra(EXTRA_SHARE_TITLE)
  }

  fun initView() {
    appNavBar.title = title
    appNavBar.setRightIcon(R.drawable.icon_share) {
      // Sharing is only offered once the PDF file exists locally
      val pdfPath = pdfFragment?.pdfPath
      // A null or empty path, or a file not yet present, makes the tap do nothing.
      if (!TextUtils.isEmpty(pdfPath) && File(pdfPath).exists()) {
        // The url passed here is the one from the intent, not the local pdfPath.
        ShareHelper.showShareDialog(this@SharePdfActivity, shareTitle, shareLogo, url)
      }
    }
    pdfFragment = PdfFragment.newInstance(url)
    replaceFragment(
      R.id.content_layout,
      pdfFragment
    )
  }

  override fun getLayoutResource() = R.layout.activity_pdf

  override fun getPresenter(): BasePresenter<*>? = null
}
