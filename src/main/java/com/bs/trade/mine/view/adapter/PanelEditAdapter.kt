/*
 * Backs an edit screen for a list of PanelBean items, where each row has a checkbox, a drag handle
 * and a pin-to-top button. Checked state lives in a map keyed by assetId, not by position, so it
 * follows each item through reordering and view recycling. A drag on the handle goes through the
 * ItemTouchHelper given by setTouchHelper, which ends in moveItem swapping entries in mData.
 * Checkbox changes, pins and moves report back through SelectionCallback.
 */
package com.bs.trade.mine.view.adapter

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.bs.trade.R
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.callback.TrailingSwipeCallback
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.util.Collections

class PanelEditAdapter : LoadMoreBaseAdapter<PanelBean>(R.layout.item_self_edit, mutableListOf()),
        TrailingSwipeCallback.TrailingSwipeListener {
    /**
     * Stays null until setTouchHelper is called, and until then pressing the sort handle starts no
     * drag.
     */
    private var touchHelper: ItemTouchHelper? = null
    private var callback: SelectionCallback? = null

    /**
     * Rows add their entry lazily in convert, so an item that has never been bound has no key here
     * yet.
     */
    private val checkedFlags = HashMap<String, Boolean>()

    fun setTouchHelper(itemTouchHelper: ItemTouchHelper) {
        touchHelper = itemTouchHelper
    }

    fun setCallback(callback: SelectionCallback) {
        this.callback = callback
    }

    /**
     * Rebuilds the map from the current items only; on an empty list the map is left cleared and
     * no redraw happens.
     */
    fun setAllChecked(checked: Boolean) {
        checkedFlags.clear()
        if (mData != null && mData.isNotEmpty()) {
            for (index in mData.indices) {
                val bean = data[index]
                checkedFlags.put(bean.assetId, checked)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Follows the current list order, e.g. with A and C checked among A, B, C the result is "A,C";
     * with nothing checked it is "".
     */
    fun joinCheckedAssetIds(): String {
        val assetIds = StringBuffer("")
        mData.forEach {
            if (checkedFlags[it.assetId] == true) {
                assetIds.append(it.assetId).append(",")
            }
        }
        return if (assetIds.endsWith(",")) {
            assetIds.substring(0, assetIds.length - 1)
        } else {
            assetIds.toString()
        }
    }

    /**
     * Returns the checked ids in the current list order.
     */
    fun getCheckedAssetIds(): MutableList<String> {
        val assetIds: MutableList<String> = mutableListOf()
        mData.forEach {
            if (checkedFlags[it.assetId] == true) {
                assetIds.add(it.assetId)
            }
        }
        return assetIds
    }

    fun getSelectedAssetIds(): MutableList<String> {
        val assetIds: MutableList<String> = mutableListOf()
        mData.forEach {
            if (checkedFlags[it.assetId] == true) {
                assetIds.add(it.assetId)
            }
        }
        return assetIds
    }

    fun getAllAssetIds(): MutableList<String> {
        val assetIds: MutableList<String> = mutableListOf()
        mData.forEach {
            assetIds.add(it.assetId)
        }
        return assetIds
    }

    override fun convert(holder: BaseViewHolder?, item: PanelBean?) {
        if (holder == null || item == null) {
            return
        }
        val cb = holder.getView<CheckBox>(R.id.cbStockName)
        val ivTop = holder.getView<ImageView>(R.id.ivTop)
        val ivSort = holder.getView<ImageView>(R.id.ivSort)

        cb.visibility = View.VISIBLE

        cb.text = item.name
        // The listener is detached before isChecked is set, so restoring a recycled row's state
        // does not write into checkedFlags or fire the callback.
        cb.setOnCheckedChangeListener(null)
        // An unseen item starts unchecked, which also makes checkSelectAllState report
        // not-all-checked.
        if (checkedFlags[item.assetId] == null) {
            checkedFlags.put(item.assetId, false)
        }
        cb.isChecked = checkedFlags[item.assetId] ?: false
        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            checkedFlags.put(item.assetId, isChecked)
            checkSelectAllState()
        }

        // The drag starts on the press itself; returning false leaves the touch event unconsumed.
        ivSort.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchHelper?.startDrag(holder)
            }
            false
        }

        // Moves the item to the top of the list
        ivTop.onClick {
            // Removing and then inserting at 0 shifts every row in between, so the whole list is
            // redrawn.
            mData.remove(item)
            mData.add(0, item)
            notifyDataSetChanged()
            callback?.onSortChanged()
        }
    }

    /**
     * Swiping is left without any effect here.
     */
    override fun swipeItem(position: Int) {
    }

    override fun moveItem(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val sourcePos = source.adapterPosition
        val targetPos = target.adapterPosition
        // The swap keeps mData in step with the visible order, so the id lists and the pin button
        // act on what the user sees.
        Collections.swap(mData, sourcePos, targetPos)
        notifyItemMoved(sourcePos, targetPos)
        callback?.onSortChanged()
        return true
    }

    /**
     * Reports false for an empty list, so select-all never shows as on when there is nothing to
     * select.
     */
    private fun checkSelectAllState() {
        var isAllChecked = true
        checkedFlags.keys.forEach {
            if (checkedFlags[it] == false) {
                isAllChecked = false
                return@forEach
            }
        }
        callback?.onSelectAllOrCancel(if (mData.isEmpty()) false else isAllChecked)
    }

    /**
     * onSelectAllOrCancel carries the select-all state, and onSortChanged fires after a pin or a
     * drag move.
     */
    interface SelectionCallback {
        fun onSelectAllOrCancel(isChecked: Boolean)
        fun onSortChanged()
    }
}
