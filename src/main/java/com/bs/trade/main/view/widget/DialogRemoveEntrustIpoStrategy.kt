/*
 * Confirmation dialog for removing an IPO strategy that shows a caller-supplied title and date.
 * setViewData must be called before the dialog is shown, because initData reads the two fields
 * once through setShowInfo. The cancel and confirm buttons report to mCLicKListener and then
 * always dismiss.
 */
package com.bs.trade.main.view.widget

import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellabex.common.ui.UIBaseDialogFragment
import com.bs.trade.R
import kotlinx.android.synthetic.main.dialog_remove_entrust_ipo_strategy_layout.*

class DialogRemoveEntrustIpoStrategy : UIBaseDialogFragment(),View.OnClickListener{

    private var titleName:String?=null
    private var dateStr :String?=null

    override fun onStart() {
        super.onStart()
        if(dialog!=null){
            mWindow?.setBackgroundDrawableResource(android.R.color.transparent)
            val dm = DisplayMetrics()
            if(activity!=null&&activity!!.windowManager!=null&&activity!!.windowManager.defaultDisplay!=null){
                activity!!.windowManager.defaultDisplay.getMetrics(dm)
            }
            // The width is 72% of the screen width measured from the host activity's default
            // display.
            mWindow?.setLayout((dm.widthPixels * 0.72).toInt(), RelativeLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun initData() {
        super.initData()
        remove_strategy_cancel_tv.setOnClickListener(this)
        remove_strategy_confirm_tv.setOnClickListener(this)
        setShowInfo()
    }

    fun setViewData(titleName:String?,date:String){
        this.titleName = titleName
        this.dateStr = date
    }

    private fun setShowInfo(){
        // A null title or date leaves the layout's own text in place.
        if(titleName!=null){
            val remove_strategy_title_tv: TextView? = view?.findViewById(R.id.remove_strategy_title_tv)
            if(remove_strategy_title_tv!=null){
                remove_strategy_title_tv.text = titleName
            }
        }
        if(dateStr!=null){
            val remove_strategy_date_tv: TextView? = view?.findViewById(R.id.remove_strategy_date_tv)
            if(remove_strategy_date_tv!=null){
                remove_strategy_date_tv.text =  dateStr
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.dialog_remove_entrust_ipo_strategy_layout
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.remove_strategy_cancel_tv->{
                // The listener may be unset; dismiss() still runs in either case.
                mCLicKListener?.onCancel()
                dismiss()
            }
            R.id.remove_strategy_confirm_tv->{
                mCLicKListener?.onConfirm()
                dismiss()
            }
        }
    }


}
