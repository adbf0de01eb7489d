/*
 * A coupon-picker dialog fragment that lists discount coupons in a recycler view, with a footer
 * checkbox for using no coupon. Callers configure it through the setters (trade type, coupon list,
 * current position and extra data) before the view is built, because initView reads those fields
 * once to pick the note text and seed the adapter. Picking the footer clears the adapter's
 * selection and ends the dialog through makeChoose. The adapter is given this fragment, and
 * getAdapter hands the adapter to callers.
 */
package com.bs.trade.main.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;
import com.bs.trade.config.ConfigManager;
import com.bs.trade.main.bean.DiscountCouponListBean;
import com.bs.trade.main.view.photo.DiscountCouponAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Title:  优惠券
 */
public class DialogTradeCoupon extends UIBaseDialogFragment {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.tv_note)
    TextView tv_note;
    public DiscountCouponAdapter mAdapter;

    /*当前选择position*/
    private int lastPosition = -1;

    private List<DiscountCouponListBean.ListBean> mData;

    private String myTradeType = "";

    private String mCurrentTicketExtData = "";

    /**
     * Set once the footer is picked. While it is set, no position is selected and the extra data
     * is empty, a rebuilt view shows the footer checked again.
     */
    private boolean isFootViewChoose = false;

    private CheckBox footerCb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BaseDialogFragment02);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports the choice through the inherited listener's onCancel and then closes the dialog; a
     * listener must be set before this runs.
     */
    public void makeChoose(){
        mCLicKListener.onCancel();
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 80% of the display width, truncated, so 1080 pixels gives 864.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.discount_coupon_dialog;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        String note_stock = ConfigManager.getAppConfig().getCouponNote();
        String note_ipo = ConfigManager.getAppConfig().getIpoTicketRemark();
        // Only "stock" and "ipo" set a note; any other type, including the default empty string,
        // leaves the layout's own text.
        if (myTradeType.equals("stock"))
            tv_note.setText(note_stock);
        else if (myTradeType.equals("ipo"))
            tv_note.setText(note_ipo);


        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvGroup.setLayoutManager(manager);
        mAdapter = new DiscountCouponAdapter(this);
        rvGroup.setAdapter(mAdapter);
        // The footer is inflated against the recycler's parent without being attached, so it gets
        // layout params from that parent while the adapter holds the view.
        View inflate = getLayoutInflater().inflate(R.layout.discount_coupon_footer_view,(ViewGroup) rvGroup.getParent(), false);
        mAdapter.addFooterView(inflate);
        // The selection and extra data are handed to the adapter before setNewData, so the rows
        // built from the new list reflect the current choice.
        mAdapter.setSelectedPosition(lastPosition);
        mAdapter.setCouponExtData(mCurrentTicketExtData);
        mAdapter.setNewData(mData);

        footerCb = inflate.findViewById(R.id.cb);

        footerCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处为防止显示线上同时选中两个 cb
                mAdapter.setSelectedPosition(-1);
                mAdapter.setCouponExtData("");
                makeChoose();
                isFootViewChoose = true;
            }
        });

        if (isFootViewChoose && lastPosition == -1 && mCurrentTicketExtData.equals(""))
            footerCb.setChecked(true);
    }

    public DiscountCouponAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setCurrentTicketExtData(String ticketExtData) {
        this.mCurrentTicketExtData = ticketExtData;
    }

    public void setViewData(List<DiscountCouponListBean.ListBean> datas) {
        this.mData = datas;
    }

    public void setTradeType(String type){
        this.myTradeType = type;
    }


}
