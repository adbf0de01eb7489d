/*
 * Shows open option holdings in a scrollable table with five header titles. The first title
 * changes with the size mode. initLayout creates the adapter, registers this fragment as its sort
 * listener and builds the titles, so setDataList and setIsSizeMode must not be called before it.
 * The chosen sort column and direction are kept in fields, so every new list is sorted the same
 * way before it is shown. An empty list hides the table and shows the blank-status view instead.
 */
package com.bs.trade.trade.view.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.view.widge.scrollerpanel.ScrollTablePanelView;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.bean.OptionAssetBean;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.widget.DrawerBlankStatus;
import com.bs.trade.trade.view.adapter.OptionAssetPanelAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionDurationFragment extends BaseFragment implements OptionAssetPanelAdapter.OptionSortListener {
    private OptionAssetPanelAdapter mScrollablePanelAdapter;

    @BindView(R.id.option_scrollable_panel)
    ScrollTablePanelView scrollablePanel;

    @BindView(R.id.option_blank_status)
    DrawerBlankStatus option_blank_status;

    /**
     * Selects which of the two first-column header labels is used, and is also passed to the
     * adapter's setShowRemainingScale.
     */
    private boolean mIsSizeMode = true;

    private List<String> titleList = new ArrayList<>();
    /**
     * setDataList stores the caller's list here by reference, and changeSort sorts it in place, so
     * the caller's list is reordered too.
     */
    List<OptionAssetBean.HoldingListBean> originalHoldingList = new ArrayList<>();

    /**
     * Only columns 4 and 5 cause a sort in changeSort; any other value leaves the list in the
     * order it was given.
     */
    int mCurrentChose = 0; //第几列排序
    int mSortType = 0; //顺序：1 倒序，其他正序

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    public static OptionDurationFragment newInstance() {
        OptionDurationFragment fragment = new OptionDurationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setIsSizeMode(boolean isSizeMode) {
        mIsSizeMode = isSizeMode;
        generateTitleData(mIsSizeMode);
        mScrollablePanelAdapter.setShowRemainingScale(mIsSizeMode);
        scrollablePanel.refresh();
    }

    public void setDataList(List<OptionAssetBean.HoldingListBean> holdingList) {
        originalHoldingList = holdingList;
        // A null list would throw here; an empty one switches to the blank view and leaves the
        // adapter's previous rows in place.
        if (holdingList.size() == 0) {
            scrollablePanel.setVisibility(View.GONE);
            option_blank_status.setVisibility(View.VISIBLE);
        } else {
            scrollablePanel.setVisibility(View.VISIBLE);
            option_blank_status.setVisibility(View.GONE);
            generateTitleData(mIsSizeMode);
            // changeSort already hands the sorted list to the adapter and refreshes; the next two
            // lines do both again with the same list object.
            changeSort(mCurrentChose, mSortType);
            mScrollablePanelAdapter.setHoldingList(holdingList);
            scrollablePanel.refresh();
        }
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        ButterKnife.bind(this, rootView);
        mScrollablePanelAdapter = new OptionAssetPanelAdapter(getContext());
        mScrollablePanelAdapter.setSortListener(this);
        generateTitleData(mIsSizeMode);
        scrollablePanel.setListViewIsScroll(false);
        scrollablePanel.setPanelAdapter(mScrollablePanelAdapter);
        scrollablePanel.setLisViewFocusable(false);
        option_blank_status.setBlankContent(ResUtils.getString2(R.string.empty_default));
    }

    /**
     * The parameter hides the field of the same name; every caller passes the field.
     */
    private void generateTitleData(boolean mIsSizeMode) {
        titleList.clear();
        if (mIsSizeMode) {
            titleList.add("　　现价\n存续规模");
        } else {
            titleList.add("　　现价\n投入成本");
        }
        titleList.add("　执行价\n距执行价");
        titleList.add("盈亏平衡点\n　距平衡点");
        // Full-width spaces and tabs inside the titles line up the two lines of each header cell.
        titleList.add("净收益(元)\n　\t\t净收率");
        titleList.add("起始日\t\n到期日\t");

        mScrollablePanelAdapter.setHeaderTitles(titleList);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public CharSequence getEmptyText() {
        return getString(R.string.empty_financial_position);
    }

    /**
     * Called by the adapter when a header is tapped, and by setDataList. Index 4 sorts by net
     * yield and index 5 by end date; type 1 means descending and anything else ascending. For
     * example, (5, 0) sorts with "end_date_asc". Other indexes store the choice, leave the order
     * unchanged, and still push the list and refresh.
     */
    @Override
    public void changeSort(int index, int type) {
        mCurrentChose = index;
        mSortType = type;
        if (index == 4) {
            if (type == 1) {
                Collections.sort(originalHoldingList, new OptionAssetBean.SortComparator("net_yield_desc"));
            } else {
                Collections.sort(originalHoldingList, new OptionAssetBean.SortComparator("net_yield_asc"));
            }
        } else if (index == 5) {
            if (type == 1) {
                Collections.sort(originalHoldingList, new OptionAssetBean.SortComparator("end_date_desc"));
            } else {
                Collections.sort(originalHoldingList, new OptionAssetBean.SortComparator("end_date_asc"));
            }
        }
        mScrollablePanelAdapter.setHoldingList(originalHoldingList);
        scrollablePanel.refresh();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_option_duration_list;
    }
}
