/*
 * Downloads the PDF whose URL arrives in the fragment arguments to a local file and shows it in a
 * PDFView that swipes horizontally from the first page. A stored "HAS_GET_STORAGE_WRITE" flag
 * picks the path. When it is set, onLoadData downloads directly. Otherwise onVisible asks for
 * storage permission first, and a denial sets reLoad so a later onLoadData asks again. Both paths
 * render the file the same way, and an error while opening it starts a password dialog loop.
 */
package com.bs.trade.main.view.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import butterknife.ButterKnife
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.helper.PermissionHelper
import com.tellabex.common.helper.PermissionHelper.PermissionCallback
import com.tellabex.common.helper.StorageHelper
import com.tellabex.common.net.download.Downloader
import com.tellabex.common.ui.stateview.IStateView.ViewState
import com.tellabex.common.utils.KeyboardUtils
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.InputEditView
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import java.io.File
import kotlinx.android.synthetic.main.fragment_pdf.*
import rx.android.schedulers.AndroidSchedulers

class PdfFragment : BaseFragment<BasePresenter<*>>() {
    override fun getLayoutResource(): Int = R.layout.fragment_pdf
    /**
     * Set only when permission is denied, so that onLoadData retries the permission request
     * instead of doing nothing.
     */
    private var reLoad = false
    /**
     * Lazy, so the millisecond timestamp is read once on first access and every download in this
     * instance writes the same file, named by that count plus ".pdf".
     */
    val pdfPath: String by lazy {StorageHelper.getPdfPath("${System.currentTimeMillis()}.pdf") }
    companion object {
        const val EXTRA_PDF_URL = "pdfUrl"
        @JvmStatic
        fun newInstance(pdfUrl: String?): PdfFragment = PdfFragment().apply { arguments = Bundle().apply { putString(EXTRA_PDF_URL, pdfUrl)} }
    }
    private var url: String? = null
    /**
     * Reassigned on each showPsdDialog call, so it holds the newest password dialog.
     */
    private lateinit var mAlertDialog: AlertDialog
    override fun initLayout(view: View) {
        super.initLayout(view)
        ButterKnife.bind(this, view)
        url = arguments?.getString(EXTRA_PDF_URL)
        // A null or empty URL shows the empty state; any other URL shows loading until the
        // download reports success or error.
        if (TextUtils.isEmpty(url)){
            setState(ViewState.EMPTY)
        }else setState(ViewState.LOADING)
    }

    override fun onLoadData() {
        super.onLoadData()
        // Once the flag is stored, the permission request is skipped. Without it, this runs only
        // after an earlier denial, since onVisible makes the first request.
        if (UserPrefs.getCommonBoolean("HAS_GET_STORAGE_WRITE", false)){
            downloadAndShowPdf()
        }else {
            if (reLoad){
                downloadAndShowPdf02()
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Before the first grant, every time the fragment becomes visible it requests permission
        // again.
        if (!UserPrefs.getCommonBoolean("HAS_GET_STORAGE_WRITE", false)){
            downloadAndShowPdf02()
        }
    }

    private fun downloadAndShowPdf() {
        // The subscription goes through addSubscription, and results are observed on the main
        // thread because they update views.
        addSubscription(Downloader.create(null, "http://www.broker.example/").download(url, pdfPath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorSubscriber<File>() {
                    override fun onError(e: Throwable) {
                        setState(ViewState.ERROR)
                    }
                    override fun onNext(file: File) {
                        setState(ViewState.SUCCESS)
                        // An error while opening the document asks for its password
                        pdfView.fromFile(file).enableSwipe(true).swipeHorizontal(true).defaultPage(0)
                                .onError(OnErrorListener {
                                    showPsdDialog(pdfView, file, false)
                                }).load()
                    }
                }))
    }

    /**
     * isPsdWrong changes only the title. The dialog cannot be cancelled, so the user must choose.
     * Cancel finishes the host activity. OK reloads the file with the trimmed input, and a further
     * error calls this method again with true, repeating until the file opens or the user cancels.
     */
    fun showPsdDialog(pdfView : PDFView, file: File, isPsdWrong : Boolean){
        val contentView = InputEditView(activity, "", "",false)
        contentView.setEtMaxLength(12) //最多12个字符
        val etInput = contentView.etInput
        etInput.transformationMethod = PasswordTransformationMethod()
        mAlertDialog = CustomDialogBuilder(activity!!)
                .setCancelable(false)
                .setTitle(if (isPsdWrong) R.string.pdf_password_wrong_title else R.string.pdf_password_title)
                .setView(contentView)
                .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog1, which ->
                    KeyboardUtils.hideKeyboard(etInput);activity!!.finish()
                })
                .setPositiveButton(R.string.ok, DialogInterface.OnClickListener {dialog1, which ->
                    val pwdInput = etInput.text.toString().trim()
                    KeyboardUtils.hideKeyboard(etInput)
                    pdfView.fromFile(file)
                            .password(pwdInput).onError(OnErrorListener {
                                showPsdDialog(pdfView, file, true)
                            }).load()
                })
                .show()
        // The soft keyboard request is posted 500 ms after show(), once the dialog's input field
        // is on screen.
        etInput.postDelayed(object : Runnable{
            override fun run() {
                val manager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.showSoftInput(etInput, 0)
            }
        }, 500)
    }

    private fun downloadAndShowPdf02() {
        val downloader = Downloader.create(null, "http://www.broker.example/")
        PermissionHelper.requestPdfDownload(activity, object : PermissionCallback{
            override fun onGranted() {
                // Storing the flag sends later onLoadData calls straight to the direct download
                // path.
                UserPrefs.saveCommonBoolean("HAS_GET_STORAGE_WRITE", true)
                val download = downloader.download(url, pdfPath)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ErrorSubscriber<File>() {
                            override fun onError(e: Throwable) {
                                setState(ViewState.ERROR)
                            }
                            override fun onNext(file: File) {
                                setState(ViewState.SUCCESS)
                                // An error while opening the document asks for its password
                                pdfView.fromFile(file).enableSwipe(true).swipeHorizontal(true).defaultPage(0)
                                        .onError(OnErrorListener {
                                            showPsdDialog(pdfView, file, false)
                                        }).load()
                            }
                        })
                addSubscription(download)
            }

            override fun onDenied() {
                // A denial shows the error state and arms reLoad for the next onLoadData.
                setState(ViewState.ERROR)
                reLoad = true
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the document held by the PDF view when the fragment is destroyed.
        if (pdfView != null) pdfView.recycle()
    }
}
