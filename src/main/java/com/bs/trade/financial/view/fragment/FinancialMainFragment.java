/*
 * Runs the financial main screen: an ad banner, a horizontal strip of fund description cards, a
 * grouped product list, and user-count and total-amount lines. onLoadData fires four independent
 * presenter requests, and the FinancialMainView callbacks fill the banner, adapters and text
 * views, while only the product list sets the page state. When descriptions are empty or fail,
 * three built-in cards are shown instead. The extra description strings are cached and reapplied
 * on every onResume. An update prompt is shown at most once: a preference flag gates it, it needs
 * this fragment and its parent to be visible, and a pending flag lets onVisible retry it.
 */
package com.bs.trade.financial.view.fragment;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellabex.common.helper.GlidePictureLoader;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.ToastUtils;
import com.bs.trade.R;
import com.bs.trade.financial.presenter.FinancialMainPresenter;
import com.bs.trade.financial.model.bean.FinancialProductItem;
import com.bs.trade.financial.view.FinancialMainView;
import com.bs.trade.financial.view.adapter.FinancialProductAdapter;
import com.bs.trade.financial.view.adapter.FundDescAdapter;
import com.bs.trade.financial.view.activity.FinancialDetailActivity;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.AppUpdateHelper;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.helper.ShareHelper;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.widget.ConfirmDialog;
import com.bs.trade.main.constant.ServerUrls;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财主页Fragment
 */
public class FinancialMainFragment extends BaseFragment<FinancialMainPresenter>
        implements FinancialProductAdapter.ProductClickListener, FinancialMainView {

    /**
     * These view fields are set by ButterKnife in initLayout and set back to null by unbind in
     * onDestroyView.
     */
    @BindView(R.id.banner_financial)
    Banner bannerFinancial;
    @BindView(R.id.rv_fund_desc)
    RecyclerView rvFundDesc;
    @BindView(R.id.rv_financial_list)
    RecyclerView rvFinancialList;
    @BindView(R.id.v_bottom_divider)
    View vBottomDivider;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;

    /**
     * Returned by ButterKnife.bind in initLayout and released in onDestroyView; the binding throws
     * IllegalStateException if it is unbound twice.
     */
    private Unbinder unbinder;

    /**
     * Also read by mItemDecoration to decide which rows are titles or the last rows of a group.
     */
    private FinancialProductAdapter mMultiProductAdapter;

    private FundDescAdapter mFundDescAdapter;

    /**
     * Holds the banner ads so the click listener can find the link for a tapped position; it is
     * cleared and refilled on each onAdPics.
     */
    private List<Ad> picList = new ArrayList<>();

    /**
     * A pending update prompt: onNeedUpdate sets it and checkUpdate clears it once the dialog is
     * shown, so a prompt that arrives while the page is hidden is retried in onVisible.
     */
    private boolean mNeedUpdate = false;

    /**
     * The last values given to onExtraDescription, reapplied in onResume; both are null before the
     * first callback, which hides the extra lines.
     */
    private String mUserDesc;

    private String mScaleDesc;

    /**
     * A preference key whose missing value counts as true, so the prompt is allowed until
     * checkUpdate writes false.
     */
    public static final String NEW_FUND_UPDATE = "FUND_3.6.1";

    public static FinancialMainFragment newInstance() {
        return new FinancialMainFragment();
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);

        // Binding must come first, because every view field used below is null until this call.
        unbinder = ButterKnife.bind(this, view);

        // 产品列表
        rvFinancialList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no items; rows arrive in onProductList.
        mMultiProductAdapter = new FinancialProductAdapter(null, this);
        rvFinancialList.setAdapter(mMultiProductAdapter);
        // mItemDecoration supplies the row spacing and the dividers drawn in it.
        rvFinancialList.a(mItemDecoration);
        rvFinancialList.setNestedScrollingEnabled(false);

        // 基金描述
        rvFundDesc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mFundDescAdapter = new FundDescAdapter(getActivity(), 12);
        mFundDescAdapter.c(rvFundDesc);
        // Puts a 12dp gap after each description card except the last.
        rvFundDesc.a(new FundDescDecoration());

        // The page stays in LOADING until one of the product-list callbacks changes it.
        setState(IStateView.ViewState.LOADING);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_financial_main;
    }

    /**
     * Builds the three built-in description cards used when the presenter returns none or fails.
     * Each card pairs a string resource title with a page path added to ServerUrls.h5Url, and the
     * cards go to the adapter the same way onDescriptionList sends its data.
     */
    private void setDefaultDescription() {
        List<Ad> mFinancialDescList = new ArrayList<>();
        Ad ad = new Ad();
        ad.title = getString(R.string.fund_desc_hk_licensed);
        ad.imgUrl = "3";
        ad.androidUrl = ServerUrls.h5Url + "financialTrial/brandOrganization.html";
        mFinancialDescList.add(ad);

        ad = new Ad();
        ad.title = getString(R.string.fund_desc_oversea_strict);
        ad.imgUrl = "2";
        ad.androidUrl = ServerUrls.h5Url + "financialTrial/strictSelectionOverseasFund.html";
        mFinancialDescList.add(ad);

        ad = new Ad();
        ad.title = getString(R.string.fund_desc_safe_easy);
        ad.imgUrl = "1";
        ad.androidUrl = ServerUrls.h5Url + "financialTrial/saftySimpleEarningMore.html";
        mFinancialDescList.add(ad);

        mFundDescAdapter.a(mFinancialDescList);
    }

    @Override
    public boolean supportChangeSkin() {
        return false;
    }

    @Override
    public boolean isFragmentPageStatisticsEnable() {
        return true;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.light_bg_window;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until initLayout binds again.
        unbinder.unbind();
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // The null check covers an onVisible call while the views are unbound.
        if (bannerFinancial != null) {
            bannerFinancial.startAutoPlay();
        }
        // Retries a prompt that onNeedUpdate stored; checkUpdate still returns early unless the
        // flag is set and both fragments are visible.
        checkUpdate(mNeedUpdate);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

        if (bannerFinancial != null) {
            bannerFinancial.stopAutoPlay();
        }
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        // The four requests are independent of each other, and only the product-list result moves
        // the page out of LOADING.
        if (presenter != null) {
            presenter.loadAdPics(getContext());
            presenter.loadProductList(getContext());
            presenter.loadDescriptionList(getContext());
            presenter.loadExtraDescription(getContext());
        }
    }

    @Override
    public void onShare(String id, String name, String description, String url) {
        ShareHelper.share(getActivity(), id, name, description,  url);
    }

    @Override
    public void onThumbUp(String fundCode) {
        if (presenter != null) {
            presenter.thumbUp(getActivity(), fundCode);
        }
    }

    @Override
    public void onProductClick(String url, String platformId, String sensors) {
        // A non-empty url takes priority and opens the web page; with url null or "" the detail
        // screen for platformId opens instead.
        if (!TextUtils.isEmpty(url)) {
            AdvancedWebActivity.startActivity(getContext(), null, url);
        } else {
            FinancialDetailActivity.startActivity(getContext(), platformId);
        }
    }

    @Override
    public void onAdPicsEmpty() {
        bannerFinancial.setVisibility(View.GONE);
    }

    @Override
    public void onAdPics(List<Ad> list) {
        bannerFinancial.setVisibility(View.VISIBLE);
        // picList is refilled in the same order as imageList, so banner position i maps straight
        // to list entry i.
        picList.clear();
        picList.addAll(list);

        List<String> imageList = new ArrayList<>();
        for (int i = 0; i < CollectionUtils.size(list); i++) {
            imageList.add(list.get(i).imgUrl);
        }

        // The banner moves to the next slide every 3000 ms, and start runs once images, loader and
        // listener are set.
        bannerFinancial.setImages(imageList).setImageLoader(new GlidePictureLoader()).setDelayTime(3000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // A position beyond picList is ignored; for example, with 2 ads, position
                        // 2 opens nothing.
                        if (CollectionUtils.size(picList) > position) {
                            NavigationHelper.openWebLink(getActivity(), null, picList.get(position).androidUrl,
                                    picList.get(position).title);
                        }
                    }
                }).start();
    }

    @Override
    public void onProductList(List<FinancialProductItem> productList) {
        mMultiProductAdapter.a(productList);
        // Rows are handed over before the state switches to SUCCESS.
        setState(IStateView.ViewState.SUCCESS);
    }

    @Override
    public void onProductListEmpty() {
        // Empty and error results change only the state, so any earlier rows stay in the adapter.
        setState(IStateView.ViewState.EMPTY);
    }

    @Override
    public void onProductListError(Throwable e) {
        setState(IStateView.ViewState.ERROR);
    }

    @Override
    public void onDescriptionEmpty() {
        // An empty result and an error both fall back to the built-in cards.
        setDefaultDescription();
    }

    @Override
    public void onDescriptionError() {
        setDefaultDescription();
    }

    @Override
    public void onDescriptionList(List<Ad> list) {
        mFundDescAdapter.a(list);
    }

    @Override
    public void onNeedUpdate(boolean needUpdate) {
        // The flag is stored so onVisible can retry if checkUpdate returns early now.
        mNeedUpdate = needUpdate;

        checkUpdate(needUpdate);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the cached strings; before any callback both are null, which hides the divider
        // and both texts.
        onExtraDescription(mUserDesc, mScaleDesc);
    }

    @Override
    public void onExtraDescription(String userDesc, String scaleDesc) {
        // Both strings must be non-empty. For example, users "1,000" with scale "" hides all three
        // views, and hidden views keep their old text because setText runs only when visible.
        boolean isVisible = !TextUtils.isEmpty(userDesc) && !TextUtils.isEmpty(scaleDesc);
        if (isVisible) {
            tvUserNum.setText(userDesc);
            tvTotalAmount.setText(scaleDesc);
        }
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        vBottomDivider.setVisibility(visibility);
        tvTotalAmount.setVisibility(visibility);
        tvUserNum.setVisibility(visibility);

        // The values are stored after they are applied, so onResume can repeat exactly this call.
        mUserDesc = userDesc;
        mScaleDesc = scaleDesc;
    }

    /**
     * Draws under each product row a 10dp band in the window background color after the last row
     * of a group, a 0.5dp line after other rows, and nothing after titles. getItemOffsets reserves
     * the same heights so the drawing fits.
     */
    private RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {

        private Paint linePaint = new Paint();
        private int dividerHeight;

        @Override
        public void b(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.b(c, parent, state);

            final int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                // 标题不绘制分割线
                if (mMultiProductAdapter.isTitleItem(i)) {
                    continue;
                }
                View v = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
                // Drawing starts at the child's bottom edge plus its margin, which is the space
                // getItemOffsets reserves below the row.
                int top = v.getBottom() + params.bottomMargin;
                if (mMultiProductAdapter.isGroupLastItem(i)) {
                    // dividerHeight is shared across rows, so it is set again for each row before
                    // use.
                    dividerHeight = DensityUtils.dp2px(getContext(), 10f);
                    linePaint.setColor(ColorHelper.getColor(getContext(), R.color.light_bg_window));
                    c.drawRect(0, top, parent.getMeasuredWidth(), top + dividerHeight, linePaint);
                } else {
                    dividerHeight = DensityUtils.dp2px(getContext(), 0.5f);
                    linePaint.setColor(ColorHelper.getColor(getContext(), R.color.light_divider_assist));
                    c.drawRect(0, top, parent.getMeasuredWidth(), top + dividerHeight, linePaint);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).f();
            // The group-last check comes first, so a row that is both a title and a group end
            // still gets 10dp; other titles get 0 and ordinary rows get 0.5dp.
            outRect.set(0, 0, 0,
                    mMultiProductAdapter.isGroupLastItem(position) ? DensityUtils.dp2px(getContext(), 10f) :
                            !mMultiProductAdapter.isTitleItem(position) ? DensityUtils.dp2px(getContext(), 0.5f) : 0);
        }
    };

    /**
     * Spaces the horizontal description cards 12dp apart with no gap after the last card, and
     * fills each gap with the transparent color.
     */
    private class FundDescDecoration extends RecyclerView.ItemDecoration {

        private Paint linePaint = new Paint();

        @Override
        public void b(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.b(c, parent, state);

            final int count = parent.getChildCount();
            // The loop stops one short of the child count, so nothing is drawn after the last
            // visible card.
            for (int i = 0; i < count - 1; i++) {
                View v = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
                int top = v.getTop() + params.topMargin;
                int left = v.getRight() + params.rightMargin;
                int bottom = v.getBottom() + params.bottomMargin;

                // Each filled rect starts at the card's right edge plus margin, is 12dp wide, and
                // spans the card's height.
                int width = DensityUtils.dp2px(BaseApplication.getAppContext(), 12f);
                linePaint.setColor(ColorHelper.getColor(BaseApplication.getAppContext(), R.color.transparent));
                c.drawRect(left, top, left + width, bottom, linePaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
            super.getItemOffsets(outRect, position, parent);

            // size is one less than the count CollectionUtils.size reports. For example, with 3
            // cards size is 2, so positions 0 and 1 get 12dp and position 2 gets 0; with no cards
            // size is -1 and every position gets 12dp.
            int size = CollectionUtils.size(mFundDescAdapter.p()) - 1;
            int right = position != size ?
                    DensityUtils.dp2px(BaseApplication.getAppContext(), 12f) : 0;

            outRect.set(0, 0, right, 0);
        }
    }

    /**
     * 提示新版本功能
     */
    private void checkUpdate(boolean needUpdate) {
        // Returns unless a prompt is pending, this fragment and its parent are visible, and the
        // preference still allows the prompt.
        if (!needUpdate || !isFragmentVisible() || !isParentFragmentVisible(this) ||
                !UserPrefs.getCommonPrefs().getBoolean(NEW_FUND_UPDATE, true)) {
            return;
        }

        // The flag and the preference are cleared before the dialog shows, so the prompt never
        // repeats even if the user dismisses it.
        mNeedUpdate = false;
        UserPrefs.getCommonPrefs().edit().putBoolean(NEW_FUND_UPDATE, false).apply();

        new ConfirmDialog(getContext()).setMessage(R.string.new_fund_update_tip).setNegativeButton(R.string.btn_no, null)
                .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUpdateHelper.checkUpdate(true, new AppUpdateHelper.UpdateCallback() {
                            @Override
                            public void onNewVersion(String url) {

                            }

                            @Override
                            public void onLatestVersion() {
                                // A toast appears only when the check reports the latest version.
                                ToastUtils.show(getContext(), FinancialMainFragment.this.getString(R.string.already_new_version));
                            }
                        });
                    }
                }).show();
    }
}
