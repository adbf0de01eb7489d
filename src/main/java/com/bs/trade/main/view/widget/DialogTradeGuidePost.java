/*
 * A dialog fragment pinned to the bottom of the screen that leads from a trade prompt to asset
 * pages: one list shows currency fund entries, another shows fund type names, and a cash row opens
 * the cash screen. setViewData must be called before the view is created, because initView hands
 * the stored lists to the two adapters once. Each list tap dismisses the dialog, starts the
 * matching activity and posts the tapped position as a sticky EventBus event, so the new screen
 * can read it after it registers.
 */
package com.bs.trade.main.view.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.event.LevelHolder;
import com.bs.trade.main.event.SizeHolder;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.mine.view.activity.MineAssetActivity;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.view.activity.MyCashActivity;
import com.bs.trade.trade.view.activity.MyFundActivity;
import com.bs.trade.trade.view.activity.MyStockActivity;
import com.bs.trade.trade.view.adapter.AssetTypeNameAdapter;
import com.bs.trade.trade.view.adapter.CurrencyFundInfoAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class DialogTradeGuidePost extends UIBaseDialogFragment {

    @BindView(R.id.stock_type)
    RecyclerView vpStockType;
    @BindView(R.id.fund_type)
    RecyclerView vpFundType;
    @BindView(R.id.tv_cash)
    TextView tv_cash;
    @BindView(R.id.ll_cash)
    RelativeLayout ll_cash;

    private CurrencyFundInfoAdapter adapterStock;
    private AssetTypeNameAdapter adapterFund;
    private ArrayList<AssetBean.CurrencyFundInfosBean> stockTypeInfoBeans;
    private ArrayList<String>  fundTypeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BaseDialogFragment02);

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window is first set to the full display width; the attributes then pin it to the
            // bottom and switch its width to MATCH_PARENT so it spans edge to edge.
            dialog.getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_go_to_main_trade, R.id.tv_go_to_currency_assets})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // If a listener is set, cancel calls its onConfirm, then closes the dialog.
            case R.id.tv_cancel:
                if (mCLicKListener != null) {
                    mCLicKListener.onConfirm();
                }
                dismiss();
                break;
            case R.id.tv_go_to_main_trade:
                // Opens the main screen and posts a CountHolder carrying 303 for its subscribers,
                // then dismisses the dialog.
                MainActivity.start(getActivity());
                EventBus.getDefault().post(new CountHolder(303));
                dismiss();
                break;
            // Unlike the other two buttons, this one leaves the dialog open behind the asset
            // screen.
            case R.id.tv_go_to_currency_assets:
                Intent intent = new Intent(getActivity(), MineAssetActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.trade_guide_post_dialog;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //定义垂直方向的LinearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Each recycler needs its own layout manager, since one instance cannot be attached to two
        // recycler views.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        vpStockType.setLayoutManager(linearLayoutManager);
        vpFundType.setLayoutManager(llm);

        adapterStock = new CurrencyFundInfoAdapter();
        adapterFund = new AssetTypeNameAdapter();

        vpStockType.setAdapter(adapterStock);
        vpFundType.setAdapter(adapterFund);

        ll_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(getActivity(), MyCashActivity.class);
                getActivity().startActivity(intent);
            }
        });

        adapterStock.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                Intent intent = new Intent(getActivity(), MyStockActivity.class);
                getActivity().startActivity(intent);
                // Posted as a sticky event after the activity starts, so EventBus keeps it and a
                // subscriber registering later in the new activity still receives the tapped row
                // index.
                EventBus.getDefault().postSticky(new LevelHolder(position));
            }
        });

        adapterFund.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                Intent intent = new Intent(getActivity(), MyFundActivity.class);
                getActivity().startActivity(intent);
                EventBus.getDefault().postSticky(new SizeHolder(position));
            }
        });

        adapterStock.setNewData(stockTypeInfoBeans);
        adapterFund.setNewData(fundTypeList);
    }

    public void setViewData(ArrayList<AssetBean.CurrencyFundInfosBean> stockTypeInfoBeans, String[] fundTypes, boolean isHasVoucher) {
        // The scan overwrites the index on every match. For money types "1","0","2","0" it ends at
        // 3, and the earlier "0" at index 1 stays in the list.
        int voucherIndex = -1;
        for (int j = 0; j < stockTypeInfoBeans.size(); j++) {
            if (stockTypeInfoBeans.get(j).getMoneyType().equals("0")) {
                voucherIndex = j;
            }
        }
        // drop the last entry whose money type is "0"
        if (voucherIndex != -1) {
            // Removes the entry from the caller's own list, so the caller's list shrinks as well.
            stockTypeInfoBeans.remove(voucherIndex);
        }

        // The list is stored by reference rather than copied.
        this.stockTypeInfoBeans = stockTypeInfoBeans;
        // The fund type names are copied into a fresh list, so the list given to the adapter is
        // separate from the array passed in.
        fundTypeList = new ArrayList<>();
        for (int i = 0; i < fundTypes.length; i++) {
            fundTypeList.add(fundTypes[i]);
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }
}
