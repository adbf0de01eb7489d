/*
 * Shows the user's option account: a header with the client number, the holding size or cost, and
 * two net-profit figures, above a tabbed pager with a holding list and a finished list.
 * OptionAssetPresenter loads an OptionAssetBean whenever the page becomes visible and then keeps
 * refreshing it. onOptionAssetSuccess fills the header, colours the profits and hands each list to
 * its child fragment. The showSize flag is shared by the click toggle and the success callback, so
 * a refresh keeps whichever figure the user last chose.
 */
package com.bs.trade.quotation.view.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.view.CustomViewPager;
import com.tellabex.common.view.FragmentListPagerAdapter;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.bean.OptionAssetBean;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.quotation.presenter.OptionAssetPresenter;
import com.bs.trade.quotation.view.OptionAssetView;
import com.bs.trade.trade.view.fragment.OptionDurationFragment;
import com.bs.trade.trade.view.fragment.OptionOverFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.qiniu.format.PriceFormatter;

import java.util.ArrayList;

public class OptionFragment extends BaseFragment<OptionAssetPresenter> implements OptionAssetView {

    @BindView(R.id.tl_option)
    SlidingTabLayout tlOption;
    @BindView(R.id.cvp_option)
    CustomViewPager vpOption;
    //客户号
    @BindView(R.id.tv_customer_id)
    TextView tv_customer_id;
    @BindView(R.id.tv_asset_option)
    TextView tv_asset_option;
    @BindView(R.id.tv_net_income_from_existence)
    TextView tv_net_income_from_existence;
    @BindView(R.id.tv_finished_net_income_)
    TextView tv_finished_net_income_;
    @BindView(R.id.tv_scale_of_existence)
    TextView tv_scale_of_existence;

    /**
     * Returned by ButterKnife.bind in initLayout and released in onDestroyView.
     */
    Unbinder unbinder;

    private OptionAssetBean mOptionAsset;
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private FragmentListPagerAdapter mPageAdapter;

    /**
     * These are kept as fields as well as in mFragmentList, so the success callback and the header
     * toggle can push data and mode to them directly.
     */
    private OptionOverFragment finishedListFragment;
    private OptionDurationFragment holdingListFragment;

    /**
     * True shows the holding size in tv_asset_option and false shows the cost total; it starts in
     * size mode.
     */
    private boolean showSize = true;


    public static OptionFragment newInstance() {
        return new OptionFragment();
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        unbinder = ButterKnife.bind(this, view);

        // Shows the loading state until a presenter callback replaces it.
        setState(IStateView.ViewState.LOADING);

        // The title order must match the fragment order below: index 0 is the holding tab and
        // index 1 is the finished tab, and onOptionAssetSuccess relies on these indexes.
        mTitles.clear();
        mTitles.add("存续");
        mTitles.add("完结");

        holdingListFragment = OptionDurationFragment.newInstance();
        finishedListFragment = OptionOverFragment.newInstance();

        mFragmentList.add(holdingListFragment);
        mFragmentList.add(finishedListFragment);

        mPageAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), mFragmentList);
        mPageAdapter.setTitles(mTitles);

        //设置缓存页面个数
        vpOption.setOffscreenPageLimit(2);
        vpOption.setAdapter(mPageAdapter);

        // setViewPager needs the pager's adapter to be set already, which is why this call comes
        // after setAdapter.
        tlOption.setViewPager(vpOption);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_option;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the bound fields are null after this.
        unbinder.unbind();
    }

    @Override
    public void onLoadData() {
        // Guards against a call made before the presenter exists.
        if (presenter != null) {
            presenter.loadOptionAsset(getActivity());
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the page becomes visible, it loads once right away and then starts the
        // presenter's periodic refresh.
        onLoadData();
        presenter.startAutoRefresh(getActivity());
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_scale_of_existence, R.id.rl_finished_net_income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_scale_of_existence:
                // The toggle does nothing until the first successful load has stored an asset
                // bean.
                if (mOptionAsset == null) {
                    break;
                }

                if (showSize) { //显示存续市值
                    tv_scale_of_existence.setText("投入成本");
                    // Amounts are divided by 10000 and shown in units of 万 (ten thousand). For
                    // example, a cost total of 1,234,567 becomes 123.4567, which is then formatted
                    // to two decimals with the 万 suffix.
                    tv_asset_option.setText(NumberFormatter.formatTwoDecimals(mOptionAsset.getCostTotal() / 10000.0) + "万");
                    showSize = false;
                } else {
                    tv_scale_of_existence.setText("存续规模");
                    tv_asset_option.setText(NumberFormatter.formatTwoDecimals(mOptionAsset.getHolding() / 10000.0) + "万");
                    showSize = true;
                }

                // Keeps the holding list in the same size-or-cost mode as the header.
                holdingListFragment.setIsSizeMode(showSize);
                break;

            case R.id.rl_finished_net_income:
                // The finished-income row opens the option help page instead of toggling anything.
                AccountPageLauncher.openOptionHelp(getActivity());
                break;

            default:
                break;
        }
    }

    @Override
    public void onOptionAssetSuccess(OptionAssetBean optionAsset) {
        setState(IStateView.ViewState.SUCCESS);

        mOptionAsset = optionAsset;

        // The client number text is the localized label followed by the stock account.
        String clientNumber = ResUtils.getString2(R.string.client_number) + AccountHelper.getStockAccount();
        tv_customer_id.setText(clientNumber);
        // Follows the user's current toggle, so automatic refreshes do not reset the header
        // figure.
        if (showSize) {
            tv_asset_option.setText(NumberFormatter.formatTwoDecimals(optionAsset.getHolding() / 10000.0) + "万");
        } else {
            tv_asset_option.setText(NumberFormatter.formatTwoDecimals(optionAsset.getCostTotal() / 10000.0) + "万");
        }


        // The holding net profit is formatted by PriceFormatter to two places, with its third
        // argument set to true. It is then reformatted to two decimals and shortened for display,
        // and its colour is chosen from the number parsed back from that formatted string.
        String mNetIncomeFormExist = NumberFormatter.formatTwoDecimals(PriceFormatter.format(optionAsset.getHoldingNetProfit(), 2, true));
        tv_net_income_from_existence.setText(NumberFormatter.formatShortString(mNetIncomeFormExist));
        PriceColorHelper.applyPriceColor(tv_net_income_from_existence, ObjectConverter.toDouble(mNetIncomeFormExist), false);

        String mfinishedNetIncome = NumberFormatter.formatTwoDecimals(PriceFormatter.format(optionAsset.getFinishedNetProfit(), 2, true));
        tv_finished_net_income_.setText(NumberFormatter.formatShortString(mfinishedNetIncome));
        // Here the colour comes from the raw finished profit rather than from the formatted text.
        PriceColorHelper.applyPriceColor(tv_finished_net_income_, ObjectConverter.toDouble(Double.valueOf(optionAsset.getFinishedNetProfit())), false);

        // Both child fragments receive their full lists on every refresh.
        holdingListFragment.setDataList(optionAsset.getHoldingList());
        finishedListFragment.setDataList(optionAsset.getFinishedList());

        // Counts are added only for non-empty lists: for example, three holdings give 存续(3). An
        // empty list leaves the title as it is.
        if (optionAsset.getHoldingList().size() > 0) {
            tlOption.getTitleView(0).setText("存续(" + optionAsset.getHoldingList().size() + ")");
        }
        if (optionAsset.getFinishedList().size() > 0) {
            tlOption.getTitleView(1).setText("完结(" + optionAsset.getFinishedList().size() + ")");
        }

    }

    @Override
    public void onOptionAssetError() {
        setState(IStateView.ViewState.SUCCESS);
    }

    @Override
    public boolean getIsViewPagerFragmentVisible() {
        // Lets the presenter ask, through OptionAssetView, whether this page is the visible pager
        // page.
        return isViewPagerFragmentVisible();
    }

    @Override
    public boolean isFragmentPageStatisticsEnable() {
        return true;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }
}
