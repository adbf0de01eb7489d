/*
 * Bottom bar that rotates through market index quotes one at a time. Four rotating text views, for
 * name, price, change and change percent, each hold a parallel list in which position n belongs to
 * the same index. setList fills these lists, and refreshValues rewrites single entries in place by
 * assetId. selectByAssetId or startRotation shows a position and then starts a 5-second timer that
 * advances currentIndex until cancelRotation or detachment. Skin changes rerun refreshValues so
 * colors follow the active skin.
 */
package com.bs.trade.quotation.view.widget

import android.content.Context
import android.graphics.Color
import android.support.annotation.DrawableRes
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.bean.IndexBean
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import kotlinx.android.synthetic.main.widget_bottom_collapsed_index_view.view.*
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import skin.support.content.res.SkinCompatResources
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatHelper
import skin.support.widget.SkinCompatSupportable
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 底部折叠的指数
 */

class BottomCollapsedIndexView : LinearLayout, SkinCompatSupportable {
    /**
     * Same order as the positions in the four text views; refreshValues stores formatted strings
     * back into these beans.
     */
    private val indexList: MutableList<IndexBean> = ArrayList()
    private var rotationSubscription: Subscription?=null
    /**
     * Keeps growing with each tick; the shown position is this value modulo the list size.
     */
    private var currentIndex=0
    private var textColor = Color.WHITE
    private var skinHelper : SkinCompatBackgroundHelper?=null

    constructor(context: Context,attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_bottom_collapsed_index_view,this)
        val array = context.obtainStyledAttributes(attrs,R.styleable.BottomCollapsedIndexView)
        skinHelper = SkinCompatBackgroundHelper(this)
        skinHelper?.loadFromAttributes(attrs,0)
        // From here on textColor holds a color resource id, not a color, and it is resolved
        // through SkinCompatResources at each use so it tracks the current skin.
        textColor= R.color.ui_text_2
        textColor = SkinCompatHelper.checkResourceId(textColor)
        array.recycle()
    }

    /**
     * 设置List
     */
    fun setList(data : List<IndexBean>){
        // Empty input leaves the previous list and texts as they were.
        if(data.isEmpty()){
            return
        }
        indexList.clear()
        indexList.addAll(data)

        val stockNameList = ArrayList<String>()
        val priceList = ArrayList<String>()
        val priceColorList = ArrayList<Int>()
        val changeList =  ArrayList<String>()
        val changeColorList =  ArrayList<Int>()
        val changePctList =  ArrayList<String>()
        val changePctColorList =  ArrayList<Int>()
        for(bean in data){
            val formatBean = formatBean(bean)
            stockNameList.add(formatBean.stkName);
            priceList.add(formatBean.price)
            changeList.add(formatBean.change)
            changePctList.add(formatBean.changePct)
            // Color comes from the raw change string, and the same color is used for price, change
            // and percent.
            val chagneValue = bean.change
            val changeColor = getChangeColor(chagneValue)
            priceColorList.add(changeColor)
            changeColorList.add(changeColor)
            changePctColorList.add(changeColor)
        }
        val nameColorList = ArrayList<Int>()
        // Every name gets the same skin text color.
        for(name in stockNameList){
            nameColorList.add(SkinCompatResources.getInstance().getColor(textColor))
        }
        tvStockName.setTexts(stockNameList, nameColorList)
        tvPrice.setTexts(priceList,priceColorList)
        tvChange.setTexts(changeList,changeColorList)
        tvChangePct.setTexts(changePctList,changePctColorList)
    }

    /**
     * 根据股票代码选择滚动
     */
    fun selectByAssetId(assetId : String){
        // The first matching assetId wins; with no match, currentIndex and any running rotation
        // stay unchanged.
        var i = 0
        for(indexBean in indexList){
            if(assetId==indexBean.assetId){
                currentIndex=i
                startRotation()
                break
            }
            i++
        }
    }

    /**
     * 格式
     */
    private fun formatBean(bean: IndexBean): IndexBean {
        // Returns a new bean, leaving the input untouched. An empty value becomes "--", and a
        // non-negative result gets a plus sign, so a formatted "0.00" shows as "+0.00" while
        // "-1.20" stays as is.
        val formatBean = IndexBean()
        formatBean.assetId = bean.assetId
        formatBean.stype = bean.stype
        formatBean.stkName = bean.stkName
        formatBean.price =  if (TextUtils.isEmpty(bean.price)) "--" else NumberFormatter.formatTwoDecimals(bean.price)
        formatBean.change =  if (TextUtils.isEmpty(bean.change)) "--" else NumberFormatter.formatTwoDecimals(bean.change).let { if(it.contains("-")) it else "+$it"   }
        formatBean.changePct = if (TextUtils.isEmpty(bean.changePct)) "--" else NumberFormatter.formatPercent(bean.changePct).let { if (it.contains("-")) it else "+$it" }
        return formatBean
    }

    /**
     * 获取变动颜色
     */
    private fun getChangeColor(change : String) : Int{
        // An empty change uses the secondary text color; otherwise ColorHelper compares the parsed
        // value with 0.0.
        return if(TextUtils.isEmpty(change)){
            ColorHelper.getSecondaryTextColor()
        }else{
            ColorHelper.getChangeColor(ObjectConverter.toDouble(change),0.0.toDouble())
        }
    }

    /**
     * 实时刷新
     */
    fun refreshValues(list : List<IndexBean>){
        // Beans with an empty assetId are dropped, and for a repeated assetId the last one in the
        // list wins.
        val indexBeanMap = ConcurrentHashMap<String, IndexBean>()
        if(list.isEmpty()){
            return
        }
        val newData = ArrayList<IndexBean>()
        for(bean in list){
            if(!TextUtils.isEmpty(bean.assetId)){
                newData.add(bean)
            }
        }
        for (bean in newData) {
            indexBeanMap[bean.assetId] = bean
        }
        // The counter rises for every bean, matched or not, so it stays aligned with the text-view
        // positions.
        var index = 0
        for(bean in indexList){
            if(indexBeanMap.containsKey(bean.assetId)){
                val newIndexBean = indexBeanMap[bean.assetId]
                if(newIndexBean==null){
                    index++
                    continue
                }
                val newBean = formatBean(newIndexBean)
                bean.stkName = newIndexBean.stkName
                bean.price = newBean.price
                bean.change = newBean.change
                bean.changePct = newBean.changePct
                // The name is rewritten only when textColor is nonzero and the new name is
                // non-null; price and change fields always update.
                if(textColor!=0){
                    if(newIndexBean.stkName!=null){
                        var textColor = SkinCompatResources.getInstance().getColor(textColor)
                        tvStockName.updateTextAt(index, newIndexBean.stkName, textColor)
                    }
                }
                val chagneValue = newIndexBean.change
                val changeColor = getChangeColor(chagneValue)
                tvPrice.updateTextAt(index, newBean.price,changeColor)
                tvChange.updateTextAt(index, newBean.change,changeColor)
                tvChangePct.updateTextAt(index, newBean.changePct,changeColor)
            }
            index++
        }
    }

    /**
     * 开始滚动
     */
    fun startRotation(){
        // Cancelling first keeps a single timer running, and each call restarts the 5-second wait.
        cancelRotation()
        // The current position is shown at once; an out-of-range currentIndex skips this and waits
        // for the first tick.
        if(currentIndex>=0&&indexList.size>currentIndex){
            val index = currentIndex%indexList.size
            if(index>=0&&indexList.size>index){
                tvStockName.setText(index)
                tvPrice.setText(index)
                tvChange.setText(index)
                tvChangePct.setText(index)
            }
        }
        // Observable.interval emits every 5 seconds, and each step moves to the next index.
        rotationSubscription = Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (object :ErrorSubscriber<Long>(){
                    override fun onNext(t: Long) {
                        super.onNext(t)
                        // Avoids a modulo by zero.
                        if(indexList.isEmpty()){
                            return
                        }
                        // Example: with 3 items and currentIndex 2, it becomes 3, which shows
                        // position 0.
                        currentIndex+=1
                        val position = currentIndex%indexList.size
                        if(position>=0&&indexList.size>position){
                            tvStockName.setText(position)
                            tvPrice.setText(position)
                            tvChange.setText(position)
                            tvChangePct.setText(position)
                        }
                    }
                })
    }

    private fun setText(position: Int) {
        if(position>=0&&indexList.size>position){
            tvStockName.setText(position)
            tvPrice.setText(position)
            tvChange.setText(position)
            tvChangePct.setText(position)
        }
    }

    /**
     * 取消轮播
     */
    fun cancelRotation(){
        // Does nothing if no subscription exists or it has already ended.
        if(rotationSubscription!=null&&!rotationSubscription!!.isUnsubscribed){
            rotationSubscription?.unsubscribe()
            rotationSubscription=null
        }
    }

    /**
     * Stops the timer so it no longer updates views after the bar leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //取消轮播
        cancelRotation()
    }

    /**
     * Reruns refreshValues on the current beans to pick up the new skin's text colors, then
     * updates the background.
     */
    override fun applySkin() {
        refreshValues(indexList)
        skinHelper?.applySkin()
    }

    /**
     * Records the resource with the skin helper so the background can be swapped when the skin
     * changes.
     */
    override fun setBackgroundResource(@DrawableRes resId: Int) {
        super.setBackgroundResource(resId)
        skinHelper?.onSetBackgroundResource(resId)
    }
}
