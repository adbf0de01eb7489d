/*
 * Front page of the private fund section: when the user is logged in at layout time it binds views
 * and shows a paged product list, switching between the list, a no-products panel and a
 * certification prompt by a certification status code. onLoadData resets paging to page 1 and asks
 * PrivateFundPresenter for both that status and the first page; answers come back through the
 * PrivateFundProductView callbacks, which use isLoadMore to append or replace rows. Item taps pass
 * through TradeLoginHelper.requireLogin before opening the detail or purchase screens. LoginEvent
 * and IntPair events trigger a reload, and a one-time update prompt is shown when requested while
 * the fragment is visible.
 */
package com.bs.trade.financial.view.fragment.privatefund;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ToastUtils;
import com.bs.trade.R;
import com.bs.trade.financial.helper.FinancialButtonState;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.helper.FundRiskHelper;
import com.bs.trade.financial.model.bean.PiLegalizeStatusBean;
import com.bs.trade.financial.model.bean.PrivateFundProductResult;
import com.bs.trade.financial.presenter.PrivateFundPresenter;
import com.bs.trade.financial.view.PrivateFundProductView;
import com.bs.trade.financial.view.activity.privatefund.FinancialApplyActivity;
import com.bs.trade.financial.view.activity.privatefund.FinancialDetailActivity;
import com.bs.trade.financial.view.adapter.PrivateFundProductAdapter;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.AppUpdateHelper;
import com.bs.trade.main.helper.DialogHelper;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.trade.net.asset.AssetManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基金->首页
 */

public class FinancialMainFragment extends BaseFragment<PrivateFundPresenter> implements PrivateFundProductView {
    /**
     * These views are bound by ButterKnife in initLayout only when the user is logged in at that
     * moment; otherwise they stay null.
     */
    @BindView(R.id.rv_private_placement_list)
    RecyclerView rvPrivatePlacementList;
    @BindView(R.id.tv_authentication_status)
    TextView tvAuthenticationStatus;
    @BindView(R.id.tv_go_to_the_certification)
    TextView tvGoToTheCertification;
    @BindView(R.id.rl_no_authentication)
    RelativeLayout rlNoAuthentication;
    @BindView(R.id.rl_no_fund_item)
    RelativeLayout rlNoFundItem;

    /**
     * Preference key that records whether the one-time update prompt has been shown; a missing
     * value reads as true, meaning not yet shown.
     */
    public static final String NEW_FUND_UPDATE = "FUND_5.4.400";

    private PrivateFundProductAdapter mProductAdapter;

    //是否需要登陆
    private TradeLoginHelper loginStatusManager;
    private Unbinder unbinder;
    /**
     * Holds a pending update request so onVisible can show the prompt once the fragment becomes
     * visible; checkUpdate clears it when the dialog is shown.
     */
    private boolean mNeedUpdate = false;
    /**
     * Current page: onLoadData sets it to 1, each load-more adds 1, and a load-more error takes 1
     * back off.
     */
    private int pageNo = 0;
    /**
     * Page count from the latest product result; load-more stops requesting once pageNo exceeds
     * it.
     */
    private int pageTotal = 0;
    /**
     * Tells the result callbacks whether the pending request was a load-more (append rows) or a
     * fresh load (replace rows).
     */
    private boolean isLoadMore = false;
    /**
     * Certification status from onCheckPiStatus; 0, 2 and 3 show the certification panel with
     * different texts, and only 1 lets product callbacks show the list or the no-products panel.
     */
    private int mPiStatus = 0;
    /**
     * Inflated on the first fresh-load error and reused as the adapter's empty view afterwards.
     */
    private View mFinancialEmpty;


    public static FinancialMainFragment newInstance() {
        return new FinancialMainFragment();
    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_financial_main;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // When logged out nothing is bound and no adapter is created, so onLoadData returns early
        // at its adapter null check.
        if (AccountHelper.isLoggedIn()) {
            unbinder = ButterKnife.bind(this, rootView);
            //初始化产品列表
            rvPrivatePlacementList.setLayoutManager(new LinearLayoutManager(getContext()));
            //适配器
            initProductAdapter();
            //点击setOnProductItemClick
            setOnProductItemClick();

            rvPrivatePlacementList.setAdapter(mProductAdapter);
            rvPrivatePlacementList.setNestedScrollingEnabled(false);
            tvGoToTheCertification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the certification web page with the current mPiStatus passed as the
                    // piLegalizeStatus query parameter.
                    AdvancedWebActivity.startActivity(getActivity(), "", ServerUrls.enstatineUrl + "/wap/authentication/piAuthentication.html?_appAdd=100&piLegalizeStatus=" + mPiStatus);
                }
            });
            // Loading stays visible until onProductResult, onProductListEmpty or
            // onProductListError sets SUCCESS.
            setState(IStateView.ViewState.LOADING);
        }


    }

    private void initProductAdapter() {
        mProductAdapter = new PrivateFundProductAdapter();
        mProductAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Set before the request so the result callback appends rather than replaces;
                // every early return resets it to false.
                isLoadMore = true;
                if (presenter == null) {
                    isLoadMore = false;
                    mProductAdapter.loadMoreComplete();
                    return;
                }
                // Example: with pageTotal 3 and pages 1 to 3 loaded, pageNo becomes 4, which
                // exceeds 3, so load-more is switched off and no request is sent; onLoadData later
                // resets pageNo to 1 and re-enables it.
                pageNo += 1;
                if (pageNo > pageTotal) {
                    //当加载到最后一页时

                    isLoadMore = false;
                    mProductAdapter.setEnableLoadMore(false);
                    mProductAdapter.loadMoreComplete();
                    return;
                }
                presenter.fetchProductList(getContext(), pageNo);
            }
        }, rvPrivatePlacementList);
    }

    private void setOnProductItemClick() {
        rvPrivatePlacementList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                //跳转到产品详情
                loginStatusManager.requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        try {
                            PrivateFundProductResult.FundDataBean bean = (PrivateFundProductResult.FundDataBean) adapter.getItem(position);
                            if (bean == null) {
                                return;
                            }
                            FinancialDetailActivity.startActivity(getActivity(), bean.fundId);
                        } catch (Exception e) {
                            LogUtils.log("setOnProductItemClick = " + e.getMessage());
                        }
                    }
                });

            }

            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {

                // The item is read before the view id is checked, so a null item at this position
                // ignores every child click.
                final PrivateFundProductResult.FundDataBean bean = (PrivateFundProductResult.FundDataBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.btn_buy:
                        //申购
                        loginStatusManager.requireLogin(new LoadCallback() {
                            @Override
                            public void onLoad() {
                                // riskLvl is a string parsed at the moment of purchase; a
                                // non-numeric value makes parseInt throw NumberFormatException
                                // here.
                                int riskLevel = Integer.parseInt(((PrivateFundProductResult.FundDataBean) adapter.getData().get(position)).riskLvl);
                                // The purchase screen opens only when checkProductRisk returns
                                // true for this risk level.
                                if (FundRiskHelper.INSTANCE.checkProductRisk(getContext(), riskLevel, true)) {
                                    //进入申购流程
                                    goToFinancialApplyActivity(bean);
                                }
                            }
                        });

                        break;
                    case R.id.tv_apply_change:
                        //申请变现
                        loginStatusManager.requireLogin(new LoadCallback() {
                            @Override
                            public void onLoad() {
                                DialogHelper.showFinancialConsultDialog((Context) getActivity());
                            }
                        });

                        break;
                }
            }

            // Long presses on items and their children are ignored.
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * 跳转购买页
     *
     * @param fundDataBean 数据
     */
    private void goToFinancialApplyActivity(PrivateFundProductResult.FundDataBean fundDataBean) {
        // FinancialButtonState turns the fund status and apply status into the orderType that the
        // purchase screen receives.
        FinancialButtonState state = new FinancialButtonState();
        state.updateState(fundDataBean.status, fundDataBean.applyStatus);
        FinancialApplyActivity.startActivity(getActivity(), state.orderType, fundDataBean.fundId, "", "");
    }

    private void setDefaultDescription() {
        List<Ad> mDescriptionList = new ArrayList<>();
        Ad mAd1 = new Ad();
        mAd1.title = getString(R.string.fund_desc_hk_licensed);
        mAd1.imgUrl = "3";
        mAd1.androidUrl = ServerUrls.enstatineUrl + "financialTrial/brandOrganization.html";
        mDescriptionList.add(mAd1);

        Ad mAd2 = new Ad();
        mAd2.title = getString(R.string.fund_desc_oversea_strict);
        mAd2.imgUrl = "2";
        mAd2.androidUrl = ServerUrls.enstatineUrl + "financialTrial/strictSelectionOverseasFund.html";
        mDescriptionList.add(mAd2);

        Ad mAd3 = new Ad();
        mAd3.title = getString(R.string.fund_desc_safe_easy);
        mAd3.imgUrl = "1";
        mAd3.androidUrl = ServerUrls.enstatineUrl + "financialTrial/saftySimpleEarningMore.html";
        mDescriptionList.add(mAd3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null when initLayout ran while logged out, so unbinding is skipped then.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean isLazyLoadEnable() {
        return true;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public boolean isFragmentPageStatisticsEnable() {
        return true;
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Retries any prompt that onNeedUpdate recorded while the fragment was hidden.
        checkUpdate(mNeedUpdate);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Item clicks call loginStatusManager, which is created only here, so they depend on
        // onLoadData having run first.
        loginStatusManager = TradeLoginHelper.create(getActivity());
        if (mProductAdapter == null) {
            return;
        }
        //开启服务器请求
        isLoadMore = false;
        mProductAdapter.setEnableLoadMore(true);
        mProductAdapter.loadMoreComplete();
        pageNo = 1;
        if (presenter != null) {
            //刷新
            FundRiskHelper.INSTANCE.refreshRiskInfo(false);
            // The status check and the first-page request run together, and either answer may come
            // first; onProductResult only changes panel visibility if mPiStatus is already 1 by
            // then.
            presenter.checkPiStatus(getActivity());
            presenter.fetchProductList(getContext(), pageNo);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // The status is checked again on every resume, so panels follow changes made outside
            // this screen, such as on the certification page.
            presenter.checkPiStatus(getActivity());
        }
    }

    @Override
    public void onProductResult(PrivateFundProductResult data) {
        // For statuses other than 1 the panels set by onCheckPiStatus are left as they are; only
        // the adapter data changes.
        if (mPiStatus == 1) {
            rvPrivatePlacementList.setVisibility(View.VISIBLE);
            rlNoFundItem.setVisibility(View.GONE);
            rlNoAuthentication.setVisibility(View.GONE);
        }
        // Taken from every result, fresh or load-more, so the load-more limit follows the latest
        // answer.
        pageTotal = data.pageTotal;
        if (isLoadMore) {
            mProductAdapter.addData((Collection) data.data);
            mProductAdapter.loadMoreComplete();
        } else {
            mProductAdapter.setNewData(data.data);
        }
        setState(IStateView.ViewState.SUCCESS);
    }

    @Override
    public void onProductListEmpty() {
        // An empty load-more page marks the end of the list; an empty fresh load shows the
        // no-products panel, but only when certified.
        if (isLoadMore) {
            mProductAdapter.loadMoreEnd();
        } else {
            if (mPiStatus == 1) {
                rvPrivatePlacementList.setVisibility(View.GONE);
                rlNoFundItem.setVisibility(View.VISIBLE);
                rlNoAuthentication.setVisibility(View.GONE);
            }
            setState(IStateView.ViewState.SUCCESS);
        }
    }

    private void setFundEmptyView() {
        // Inflated with no parent, once, then reused on later errors.
        if (mFinancialEmpty == null) {
            mFinancialEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.adaper_view_fund_empty, null);
        }
        mProductAdapter.setEmptyView(mFinancialEmpty);
    }

    @Override
    public void onProductListError(Throwable e) {
        if (isLoadMore) {
            // Takes pageNo back so the next load-more retries the same page: a failure on page 3
            // leaves pageNo at 2, and the next request is page 3 again.
            pageNo -= 1;
            mProductAdapter.loadMoreComplete();
        } else {
            setState(IStateView.ViewState.SUCCESS);
            // A failed fresh load clears the rows and shows the empty view below instead of the
            // page error state.
            mProductAdapter.setNewData((List) null);
            //错误显示
            setFundEmptyView();
        }
    }


    /**
     * 设置是否需要提示更新
     *
     * @param needUpdate 是否需要更新
     */
    public void onNeedUpdate(boolean needUpdate) {
        // Stored so onVisible can retry if checkUpdate cannot show the prompt now.
        mNeedUpdate = needUpdate;
        checkUpdate(needUpdate);
    }


    /**
     * 检查是否有新产品版本更新
     *
     * @param needUpdate 是否需要更新
     */
    private void checkUpdate(boolean needUpdate) {
        if (needUpdate) {
            SharedPreferences mPreferences = UserPrefs.getCommonPrefs();
            // The prompt appears only while this flag is true, and the flag is written false
            // before the dialog opens, so answering No also prevents it from appearing again.
            boolean isFirstUpdate = mPreferences.getBoolean(NEW_FUND_UPDATE, true);
            if (isFragmentVisible() && isParentFragmentVisible(this) && isFirstUpdate) {
                mNeedUpdate = false;
                mPreferences.edit().putBoolean(NEW_FUND_UPDATE, false).apply();

                CustomDialogBuilder mDialog = new CustomDialogBuilder(getContext());
                mDialog.setMessageRes(R.string.new_fund_update_tip)
                        .setNegativeActionRes(R.string.btn_no, null)
                        .setPositiveActionRes(R.string.btn_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only onNoUpdate gives feedback here, as a toast; onVersionReady
                                // does nothing in this callback.
                                AppUpdateHelper.checkForUpdate(true, new AppUpdateHelper.UpdateCallback() {
                                    @Override
                                    public void onVersionReady(String updateFile) {
                                    }

                                    @Override
                                    public void onNoUpdate() {
                                        ToastUtils.showToast(getContext(), getString(R.string.already_new_version));
                                    }
                                });
                            }
                        }).show();
            }
        }
    }


    /**
     * 登录不同用户后触发的事件
     *
     * @param loginEvent event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent loginEvent) {

        switch (loginEvent.getType()) {
            // Type 101 falls through to 102, so both reload the page; other types are ignored.
            case 101:

            case 102:
                onLoadData();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair intPair) {
        // Only IntPair events whose second value is 0 make this fragment reload.
        if (intPair.second == 0) {
            //自己刷新数据
            onLoadData();
        }
    }

    @Override
    public void onCheckPiStatus(PiLegalizeStatusBean piLegalizeStatusBean) {
        // The status is also stored in the AssetManager singleton in addition to this fragment's
        // field.
        mPiStatus = piLegalizeStatusBean.getPiLegalizeStatus();
        AssetManager.getInstance().setPiLegalizeStatus(mPiStatus);
        // Every branch requires an opened account; without one, panel visibility stays as it was.
        // Status 1 only hides the certification panel and leaves the list and no-products panel to
        // the product callbacks.
        if (mPiStatus == 0 && AccountHelper.isAccountOpened()) {
            tvAuthenticationStatus.setText("未认证");
            rlNoAuthentication.setVisibility(View.VISIBLE);
            rvPrivatePlacementList.setVisibility(View.GONE);
            rlNoFundItem.setVisibility(View.GONE);
            tvGoToTheCertification.setText("立即认证");
        }
        if (mPiStatus == 2 && AccountHelper.isAccountOpened()) {
            tvAuthenticationStatus.setText("未通过");
            rlNoAuthentication.setVisibility(View.VISIBLE);
            rvPrivatePlacementList.setVisibility(View.GONE);
            rlNoFundItem.setVisibility(View.GONE);
            tvGoToTheCertification.setText("重新认证");
        } else if (mPiStatus == 3 && AccountHelper.isAccountOpened()) {
            tvAuthenticationStatus.setText("认证中");
            rlNoAuthentication.setVisibility(View.VISIBLE);
            rvPrivatePlacementList.setVisibility(View.GONE);
            rlNoFundItem.setVisibility(View.GONE);
            tvGoToTheCertification.setText("认证进度");
        } else if (mPiStatus == 1 && AccountHelper.isAccountOpened()) {
            tvAuthenticationStatus.setText("已认证");
            rlNoAuthentication.setVisibility(View.GONE);
        }
    }


}
