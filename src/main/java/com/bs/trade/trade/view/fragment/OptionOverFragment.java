/*
 * Lists finished options in a RecyclerView. Tapping the tv_get_money header toggles the sort order
 * of the list between descending and ascending. sortType is 0 until the first tap and then
 * alternates between 1 and 2, and setDataList applies the current order to each new list. Tapping
 * a row opens OptionDetailActivity with that row's option number. initLayout creates the adapter,
 * so it must run before setDataList or any tap.
 */
package com.bs.trade.trade.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.bean.OptionAssetBean;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.widget.DrawerBlankStatus;
import com.bs.trade.trade.view.activity.OptionDetailActivity;
import com.bs.trade.trade.view.adapter.FinishedOptionAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionOverFragment extends BaseFragment {

    @BindView(R.id.rv_option_over_list)
    RecyclerView rv_option_over_list;

    @BindView(R.id.option_blank_status)
    DrawerBlankStatus option_blank_status;

    @BindView(R.id.tv_get_money)
    TextView tv_get_money;

    @BindView(R.id.ll_option_over_list)
    LinearLayout ll_option_over_list;

    private FinishedOptionAdapter mAdapter;
    /**
     * 0 means unsorted (the order given), 1 means descending with "option_finish_desc", and 2
     * means ascending with "option_finish_asc".
     */
    private int sortType = 0;

    List<OptionAssetBean.FinishedListBean> originalFinishedList = new ArrayList<>();

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    public static OptionOverFragment newInstance() {
        OptionOverFragment fragment = new OptionOverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDataList(List<OptionAssetBean.FinishedListBean> finishedList) {
        // The list is kept by reference and sorted in place, both here and on header taps.
        originalFinishedList = finishedList;
        if (finishedList.size() == 0) {
            ll_option_over_list.setVisibility(View.GONE);
            option_blank_status.setVisibility(View.VISIBLE);
        } else {
            ll_option_over_list.setVisibility(View.VISIBLE);
            option_blank_status.setVisibility(View.GONE);
            // When sortType is 0, the list keeps the order it arrived in.
            if (sortType == 1) {
                Collections.sort(originalFinishedList, new OptionAssetBean.SortComparator02("option_finish_desc"));
            } else if (sortType == 2) {
                Collections.sort(originalFinishedList, new OptionAssetBean.SortComparator02("option_finish_asc"));
            }
            mAdapter.setNewData(originalFinishedList);
            mAdapter.notifyDataSetChanged();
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
        mAdapter = new FinishedOptionAdapter();
        rv_option_over_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_option_over_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's current data, so the position matches the
                // sorted order on screen.
                List<OptionAssetBean.FinishedListBean> data = adapter.getData();
                OptionDetailActivity.startActivity(getActivity(), data.get(position).getOptionNo());
            }
        });
        option_blank_status.setBlankContent(ResUtils.getString2(R.string.empty_default));
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public CharSequence getEmptyText() {
        return getString(R.string.empty_financial_position);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.tv_get_money)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_get_money) {
            // Toggle trace: 0 goes to 1 (high-to-low icon), 1 goes to 2 (low-to-high icon), and 2
            // goes back to 1.
            if (sortType == 1) {
                sortType = 2;
                tv_get_money.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_low_to_high, 0);
            } else if (sortType == 2 || sortType == 0) {
                sortType = 1;
                tv_get_money.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_high_to_low, 0);
            }
            // After the toggle, sortType can only be 1 or 2, so the else branch is the ascending
            // case.
            if (sortType == 1) {
                Collections.sort(originalFinishedList, new OptionAssetBean.SortComparator02("option_finish_desc"));
            } else {
                Collections.sort(originalFinishedList, new OptionAssetBean.SortComparator02("option_finish_asc"));
            }
            // This runs even when the list is empty or setDataList was never called, in which case
            // the adapter gets the initial empty list.
            mAdapter.setNewData(originalFinishedList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_option_over_list;
    }
}
