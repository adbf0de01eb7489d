/*
 * Shows a dropdown PopupWindow that lists currency choices under an anchor view and reports the
 * tapped item to one registered listener. A single process-wide instance holds the current popup
 * and the listener. Each show() therefore first dismisses any popup still showing, and
 * setSelectListener replaces whatever listener was set before.
 */
package com.bs.trade.main.view.widget;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tellabex.common.utils.ViewUtils;
import com.bs.trade.R;
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.trade.model.bean.CurrencyPopupBean;
import com.bs.trade.trade.view.adapter.CurrencyPopupAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CurrencyPopupManager {
    private PopupWindow popupWindow;

    public interface OnPopupItemSelectedListener {
        void onPopupItemSelected(CurrencyPopupBean bean);
    }

    /**
     * The holder class is loaded on the first getInstance() call, so the JVM's class
     * initialization creates the instance lazily and only once.
     */
    private static class SingletonHolder {
        private static CurrencyPopupManager INSTANCE = new CurrencyPopupManager();
    }

    private CurrencyPopupManager() {}

    public static CurrencyPopupManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only one listener is kept, and the singleton holds it until it is replaced.
     */
    private OnPopupItemSelectedListener listener;

    public void show(Activity activity, View anchor, List<CurrencyPopupBean> modelList) {
        // Without an activity, or with no items, nothing is dismissed or shown.
        if (activity == null || modelList == null || modelList.isEmpty()) {
            return;
        }
        dismissPopup();

        // 创建 PopupWindow
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_currency, null);
        RecyclerView recyclerView = (RecyclerView) ViewUtils.findView(contentView, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        CurrencyPopupAdapter adapter = new CurrencyPopupAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(modelList);

        recyclerView.addItemDecoration(new LinearDividerDecoration.Builder()
                .setDividerColor(R.color.common_divide_line)
                .setShowLastDivider(true)
                .setStartInset(10.0f)
                .setEndInset(10.0f)
                .setDividerSize(0.2f)
                .build());

        // A tap closes the popup first, then passes the item at that position in the adapter's
        // data to the listener, if one is set.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CurrencyPopupManager.this.dismissPopup();
                if (CurrencyPopupManager.this.listener != null) {
                    CurrencyPopupManager.this.listener.onPopupItemSelected((CurrencyPopupBean) adapter.getData().get(position));
                }
            }
        });

        // Width comes from a dimension resource and height wraps the list; the last argument makes
        // the popup focusable, so it takes input while open.
        popupWindow = new PopupWindow(
                contentView,
                activity.getResources().getDimensionPixelOffset(R.dimen.currency_popup_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, -15, -12);
    }


    /**
     * The reference is cleared only after a successful dismiss; if dismiss throws, the exception
     * is printed and the reference is kept.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
                popupWindow = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void setSelectListener(OnPopupItemSelectedListener listener) {
        this.listener = listener;
    }
}
