/*
 * Shows the held positions of one money type as a scrollable table, with a blank-status view in
 * its place when there are none. newInstance stores the type in the fragment arguments, and
 * initLayout reads it back, builds the adapter with that type and four column titles, and only
 * then calls super.initLayout. Position lists arrive through EventBus on the main thread. Each
 * list is filtered down to the matching type into realList, which decides whether the table or the
 * blank view is visible.
 */
package com.bs.trade.trade.view.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.view.widge.scrollerpanel.ScrollTablePanelView;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.widget.DrawerBlankStatus;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.view.PositionView;
import com.bs.trade.trade.view.adapter.PositionPanelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionFragment extends BaseFragment implements PositionView {

    @BindView(R.id.scrollable_panel)
    ScrollTablePanelView scrollablePanel;

    private PositionPanelAdapter mScrollablePanelAdapter;

    @BindView(R.id.position_blank_status)
    DrawerBlankStatus positionBlankStatus;

    /**
     * Bundle key under which newInstance writes the money type and initLayout reads it back.
     */
    public static String MONEY_TYPE = "position_type";
    /**
     * Money type this tab keeps; initLayout replaces this default with the argument value before
     * any event is filtered.
     */
    private String mType = "2";

    /**
     * Reused buffer of matching rows, cleared on every event; the same list instance is passed to
     * the adapter each time it has rows.
     */
    private List<AssetBean.PositionsBean> realList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_position;
    }

    /**
     * Build through this so getArguments() is non-null in initLayout; without arguments the
     * getString call there would throw a NullPointerException.
     */
    public static PositionFragment newInstance(String type) {

        PositionFragment fragment = new PositionFragment();
        Bundle args = new Bundle();
        args.putString(MONEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    @Override
    public void initLayout(View view) {
        ButterKnife.bind(this, view);
        // Must run before setMarketCode and before super.initLayout registers for events, because
        // both the adapter and the filter use mType.
        mType = getArguments().getString(MONEY_TYPE);
        mScrollablePanelAdapter = new PositionPanelAdapter(getContext());
        mScrollablePanelAdapter.setMarketCode(mType);
        generateTitleData();
        scrollablePanel.setListViewIsScroll(false);
        scrollablePanel.setPanelAdapter(mScrollablePanelAdapter);
        scrollablePanel.setLisViewFocusable(false);

        positionBlankStatus.setBlankContent(ResUtils.getString2(R.string.position_blank_content_1));
        // registers last: the sticky positions list posted before this page existed arrives now
        super.initLayout(view);
    }

    /**
     * The list order fixes the left-to-right order of the four column headers the adapter shows.
     */
    private void generateTitleData() {
        List<String> titles = new ArrayList<>();
        titles.add(ResUtils.getString2(R.string.trade_position_entrust_price_amount));
        titles.add(ResUtils.getString2(R.string.trade_position_price_market_value));
        titles.add(ResUtils.getString2(R.string.trade_position_profit));
        titles.add(ResUtils.getString2(R.string.today_position_profit));
        mScrollablePanelAdapter.setHeaderTitles(titles);
    }

    @Override
    public void onPositionEmpty() {

    }

    @Override
    public void onPositionList(List<AssetBean.PositionsBean> data) {
    }

    @Override
    public CharSequence getEmptyText() {
        return getString(R.string.empty_financial_position);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    // Shows only the positions whose money type matches this tab
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(List<AssetBean.PositionsBean> models) {
        // The last list posted before this page registered arrives at registration (sticky),
        // after initLayout has built the adapter.
        if (mScrollablePanelAdapter!=null) {
            realList.clear();
            if (models.size() != 0) {
                for (AssetBean.PositionsBean bean : models) {
                    // Exact string match on the money type, e.g. with mType "2" a bean whose type
                    // is "1" is dropped.
                    if (bean.getMoney_type().equals(mType)) {
                        realList.add(bean);
                    }
                }
                // Only non-empty filtered results refresh the table; otherwise the adapter keeps
                // its previous rows while they are hidden.
                if (realList.size() != 0) {
                    scrollablePanel.setVisibility(View.VISIBLE);
                    positionBlankStatus.setVisibility(View.GONE);
                    mScrollablePanelAdapter.setPositionList(realList);
                    scrollablePanel.refresh();
                } else {
                    scrollablePanel.setVisibility(View.GONE);
                    positionBlankStatus.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty incoming list ends the same way as a list with no matching type: the
                // table is hidden and the blank status is shown.
                scrollablePanel.setVisibility(View.GONE);
                positionBlankStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }
}
