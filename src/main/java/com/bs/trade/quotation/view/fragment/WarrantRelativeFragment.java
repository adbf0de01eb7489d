/*
 * Lists warrants related to one asset, filtered by four type toggles in a list header. Each toggle
 * flips a flag, and canBeCanceled refuses to turn off the last flag that is still on. Every
 * accepted change goes through setTypeChooseStyle, which repaints all four toggles and reloads
 * from the presenter with the type codes built by getStype. Presenter callbacks set the view state
 * and replace or append adapter data, and load-more pages from the id of the last warrant shown.
 */
package com.bs.trade.quotation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.main.BaseSingleListFragment;
import com.bs.trade.main.bean.Warrant;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.quotation.presenter.WarrantPresenter;
import com.bs.trade.quotation.view.WarrantListView;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.quotation.view.adapter.WarrantAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WarrantRelativeFragment extends BaseSingleListFragment<WarrantPresenter> implements WarrantListView {

    /**
     * Selected warrant types; all start true in initData, and the click handler keeps at least one
     * true.
     */
    private boolean subscriptionFlag;
    private boolean cattleFlag;
    private boolean buyputFlag;
    private boolean bearFlag;
    private String mAssetId;
    private WarrantAdapter mAdapter;
    @BindView(R.id.ivSubscription)
    ImageView ivSubscription;
    @BindView(R.id.tvSubscription)
    TextView tvSubscription;
    @BindView(R.id.ivBuyput)
    ImageView ivBuyput;
    @BindView(R.id.tvBuyput)
    TextView tvBuyput;
    @BindView(R.id.ivCattle)
    ImageView ivCattle;
    @BindView(R.id.tvCattle)
    TextView tvCattle;
    @BindView(R.id.ivBear)
    ImageView ivBear;
    @BindView(R.id.tvBear)
    TextView tvBear;

    public WarrantRelativeFragment() {

    }

    /**
     * The asset id is stored under "asset_id" and read back in initLayout.
     */
    public static WarrantRelativeFragment newInstance(String assetId) {
        WarrantRelativeFragment fragment = new WarrantRelativeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("asset_id", assetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getEmptyText() {
        return getString(R.string.warrant_blank_tip);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        mAssetId = getArguments().getString("asset_id");
        // Flags are set before setTypeChooseStyle so the first paint shows all four selected and
        // triggers the first load.
        initData();
        setTypeChooseStyle();
    }

    private void initData() {
        subscriptionFlag = true;
        cattleFlag = true;
        buyputFlag = true;
        bearFlag = true;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The toggle views live in the header layout, so binding runs against headerView; the
        // header goes at index 0 and the column titles at index 1.
        mAdapter = new WarrantAdapter();
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_warrant_tab, null, false);
        ButterKnife.bind(this, headerView);
        View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.quotation_list_rv_title, null, false);
        mAdapter.addHeaderView(headerView, 0, LinearLayout.VERTICAL);
        mAdapter.addHeaderView(titleView, 1, LinearLayout.VERTICAL);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Warrant warrant = (Warrant) mAdapter.getItem(position);
                // Opens the detail screen for the tapped warrant as an HK asset.
                IndividualDetailActivity.startActivity(getActivity(), warrant.getWarrantId(), warrant.getWarrantName(), MarketType.HK, 4);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pages from the last warrant's id, keeping the current type selection.
                String warrantId = ((Warrant) mAdapter.getItem(mAdapter.getData().size() - 1)).getWarrantId();
                presenter.loadWarrants(mAssetId, warrantId, getStype(), true);
            }
        }, recyclerView);
        return mAdapter;
    }

    public void onRefresh() {
        // Reloads only when this fragment and its parent are visible.
        if (isFragmentVisible() && isParentFragmentVisible(this)) {
            onLoadData();
        }

    }

    @OnClick({R.id.rlSubscription, R.id.rlBuyput, R.id.rlCattle, R.id.rlBear})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlSubscription:
                // Turning a type off needs canBeCanceled; turning one on always succeeds. If only
                // this type is on, the click returns with no repaint and no reload.
                if (subscriptionFlag) {
                    if (!canBeCanceled(1)) {
                        return;
                    }

                    subscriptionFlag = false;
                } else {
                    subscriptionFlag = true;
                }
                setTypeChooseStyle();
                break;
            case R.id.rlBuyput:
                if (buyputFlag) {
                    if (!canBeCanceled(2)) {
                        return;
                    }
                    buyputFlag = false;
                } else {
                    buyputFlag = true;
                }
                setTypeChooseStyle();
                break;
            case R.id.rlCattle:
                if (cattleFlag) {
                    if (!canBeCanceled(3)) {
                        return;
                    }
                    cattleFlag = false;
                } else {
                    cattleFlag = true;
                }
                setTypeChooseStyle();
                break;
            case R.id.rlBear:
                if (bearFlag) {
                    if (!canBeCanceled(4)) {
                        return;
                    }
                    bearFlag = false;
                } else {
                    bearFlag = true;
                }
                setTypeChooseStyle();
                break;
            default:
                break;
        }
    }

    /**
     * Returns whether any type other than the given one is on; 1 to 4 map to subscription, buyput,
     * cattle and bear, and any other index gives false.
     */
    private boolean canBeCanceled(int flagIndex) {
        boolean result = false;
        if (flagIndex == 1) {
            result = buyputFlag || cattleFlag || bearFlag;
        } else if (flagIndex == 2) {
            result = subscriptionFlag || cattleFlag || bearFlag;
        } else if (flagIndex == 3) {
            result = subscriptionFlag || buyputFlag || bearFlag;
        } else if (flagIndex == 4) {
            result = subscriptionFlag || buyputFlag || cattleFlag;
        }
        return result;
    }

    /**
     * Selected toggles use the primary colour and the chosen icon; others use the text-3 colour
     * and the unchosen icon.
     */
    private void setTypeChooseStyle() {
        if (subscriptionFlag) {
            tvSubscription.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
            ivSubscription.setImageResource(R.drawable.icon_blue_choose);
        } else {
            tvSubscription.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
            ivSubscription.setImageResource(R.drawable.icon_blue_not_choose);
        }

        if (buyputFlag) {
            tvBuyput.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
            ivBuyput.setImageResource(R.drawable.icon_blue_choose);
        } else {
            tvBuyput.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
            ivBuyput.setImageResource(R.drawable.icon_blue_not_choose);
        }

        if (cattleFlag) {
            tvCattle.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
            ivCattle.setImageResource(R.drawable.icon_blue_choose);
        } else {
            tvCattle.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
            ivCattle.setImageResource(R.drawable.icon_blue_not_choose);
        }

        if (bearFlag) {
            tvBear.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
            ivBear.setImageResource(R.drawable.icon_blue_choose);
        } else {
            tvBear.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
            ivBear.setImageResource(R.drawable.icon_blue_not_choose);
        }

        // Every accepted toggle change reloads the list from the start.
        onLoadData();
    }

    @Override
    public void onLoadData() {
        // The presenter may not exist yet when initLayout first calls this, so the load is
        // skipped. Results arrive through onWarrantSuccess, which replaces the list.
        if (presenter == null) return;
        presenter.loadWarrants(mAssetId, "", getStype(), true);
    }

    @Override
    public void onWarrantSuccess(List<Warrant> data) {
        setState(IStateView.ViewState.SUCCESS);
        mAdapter.setNewData(data);
    }

    @Override
    public void onWarrantEmpty() {
        setState(IStateView.ViewState.EMPTY);
        // Empty and error both clear the list so old rows do not remain under the state view.
        mAdapter.setNewData((List<Warrant>) null);
    }

    @Override
    public void onWarrantError() {
        setState(IStateView.ViewState.ERROR);
        mAdapter.setNewData((List<Warrant>) null);
    }

    @Override
    public void onLoadMoreSuccess(List<Warrant> data) {
        // Appends the page and reopens load-more; onLoadMoreEnd stops further paging.
        mAdapter.addData((Collection<Warrant>) data);
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        mAdapter.loadMoreEnd();
    }

    /**
     * Codes follow the fixed order 401 to 404 for the selected types; with buyput and bear on the
     * result is 402 and 404. If no flag is on, all four codes are sent.
     */
    private String[] getStype() {
        List<String> list = new ArrayList<>();
        if (subscriptionFlag || buyputFlag || cattleFlag || bearFlag) {
            if (subscriptionFlag) {
                list.add("401");
            }
            if (buyputFlag) {
                list.add("402");
            }
            if (cattleFlag) {
                list.add("403");
            }
            if (bearFlag) {
                list.add("404");
            }
        } else {
            list.add("401");
            list.add("402");
            list.add("403");
            list.add("404");
        }
        return list.toArray(new String[0]);
    }
}
