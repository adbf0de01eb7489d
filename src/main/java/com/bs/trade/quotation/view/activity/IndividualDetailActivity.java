/*
 * Shows the detail screen for one stock or a list of stocks, one IndividualDetailFragment per
 * ViewPager page, under a header bar and a tappable tip line. The static starters pack the beans,
 * start index and list flag into the intent. initLayout reads them back, fills the header, builds
 * the pages and loads the tip and account status. mCurIndividualBean and mCurPosition are the
 * shared state: page swipes update them, and the header, the tip and the IPO event filter all read
 * them.
 */
package com.bs.trade.quotation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.bean.TipBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.AppUrlHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.mine.event.PositionHolder;
import com.bs.trade.quotation.event.IpoInfo;
import com.bs.trade.quotation.presenter.TipPresenter;
import com.bs.trade.quotation.view.TipView;
import com.bs.trade.quotation.view.adapter.IndividualPagerAdapter;
import com.bs.trade.quotation.view.fragment.IndividualDetailFragment;
import com.bs.trade.quotation.view.widget.IndividualHeaderBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 个股详情界面
 */

public class IndividualDetailActivity extends BaseActivity implements IndividualDetailFragment.OnIndividualDetailFragmentListener, TipView {

    public final static String INDIVIDUAL_LIST = "individual_list";
    public final static String FIRST_POSITION = "first_position";
    public final static String IS_LIST = "is_list";


    @BindView(R.id.header_bar)
    IndividualHeaderBar headerBar;
    @BindView(R.id.vp_individual)
    ViewPager vpIndividual;
    @BindView(R.id.tv_tip_message)
    TextView tvTipMessage;

    private IndividualPagerAdapter mAdapter;
    private ArrayList<IndividualBean> mIndividualList = new ArrayList<>();
    private boolean isList;
    private IndividualBean mCurIndividualBean;
    private int mCurPosition;

    private TipPresenter mQuotationTipPresenter;

    public static void startActivity(Context context, ArrayList<IndividualBean> individualBeanList, int curPostion) {
        // Needs a non-empty list and an index below its size, or nothing starts. A negative index
        // is raised to 0, and only the chosen bean is passed on, so the screen gets a one-item
        // list at position 0 with the list flag off. Example: five beans and index 3 open one page
        // for the fourth bean, and index -2 opens the first.
        if (!CollectionUtils.isNullOrEmpty(individualBeanList) && individualBeanList.size() > curPostion) {
            curPostion = Math.max(curPostion, 0);
            ArrayList<IndividualBean> result = new ArrayList<>();
            result.add(individualBeanList.get(curPostion));
            startActivity(context, result, 0, false);
        }
    }

    public static void startActivity(Context context, String stockId, String stockName, MarketType marketType, int secType) {
        // Wraps the given identity in a single bean so it takes the same one-page path.
        ArrayList<IndividualBean> result = new ArrayList<>();
        result.add(new IndividualBean(stockId, stockName, marketType, secType));
        startActivity(context, result, 0, false);
    }

    private static void startActivity(Context context, ArrayList<IndividualBean> list, int firstPositon, boolean isList) {
        Intent intent = new Intent(context, IndividualDetailActivity.class);
        intent.putParcelableArrayListExtra(INDIVIDUAL_LIST, list);
        intent.putExtra(FIRST_POSITION, firstPositon);
        intent.putExtra(IS_LIST, isList);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_individual_detial;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        ButterKnife.bind(this, rootView);
        // The presenter must exist before onLoadData, which uses it through refreshDynamicTip.
        // getIntentParams must run before the title bar and pager, which read the list and current
        // bean it fills.
        mQuotationTipPresenter = new TipPresenter(this);
        getIntentParams();
        initTitleBar();
        initViewPager();
        onLoadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // headerBar subscribes on each resume and unsubscribes in onStop.
        headerBar.registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        headerBar.unregisterEventBus();
    }

    @Override
    public void onLoadData() {
        refreshDynamicTip();
        AccountHelper.refreshAccountStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IpoInfo ipoInfo) {
        // IPO data is passed on only when its title equals the current stock's asset id, so events
        // for other stocks are dropped.
        if(mCurIndividualBean != null && !TextUtils.isEmpty(mCurIndividualBean.getAssetId()) && mCurIndividualBean.getAssetId().equals(ipoInfo.getTitle())){
            headerBar.onEventMainThread(ipoInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        switch (event.getType()) {
            // Only these two event types refresh the tip and rebuild the pages. Any other type is
            // ignored.
            case 101:
            case 102:
                refreshDynamicTip();
                checkAccountStatus();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PositionHolder holder) {
        // Only this position value rebuilds the pages.
        if (holder.getPosition() == 204) {
            checkAccountStatus();
        }
    }

    private void getIntentParams() {
        // A missing extra makes this null, replacing the empty list set at the field. The
        // null-or-empty checks below allow for that.
        mIndividualList = getIntent().getParcelableArrayListExtra(INDIVIDUAL_LIST);
        mCurPosition = getIntent().getIntExtra(FIRST_POSITION, 0);
        isList = getIntent().getBooleanExtra(IS_LIST, false);
        // The current bean stays null when the list is empty or the index is outside 0..size-1.
        // initTitleBar, refreshDynamicTip, restoreTitle and the IPO filter then do nothing.
        if (!CollectionUtils.isNullOrEmpty(mIndividualList) && mCurPosition < mIndividualList.size() && mCurPosition >= 0) {
            this.mCurIndividualBean = mIndividualList.get(mCurPosition);
        }
    }

    private void checkAccountStatus() {
        // A new adapter, as initViewPager makes, builds every page afresh with no saved state of
        // the pages it replaces. Assumes the list is non-null.
        mAdapter = new IndividualPagerAdapter(this, getSupportFragmentManager(), mIndividualList);
        vpIndividual.setAdapter(mAdapter);
        vpIndividual.setCurrentItem(mCurPosition);
    }

    private void initViewPager() {
        // A null or empty list leaves the pager with no adapter and no page listener.
        if (CollectionUtils.isNullOrEmpty(mIndividualList)) {
            return;
        }
        mAdapter = new IndividualPagerAdapter(this, getSupportFragmentManager(), mIndividualList);
        vpIndividual.setAdapter(mAdapter);
        // The start page is set before the listener is added, so the first current bean comes from
        // getIntentParams, not from onPageSelected.
        vpIndividual.setCurrentItem(this.mCurPosition);
        // Keeps one page on each side of the visible one alive.
        vpIndividual.setOffscreenPageLimit(1);
        vpIndividual.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the shared bean and index first, so the header and tip are then
                // redrawn for the new page.
                mCurIndividualBean = mIndividualList.get(position);
                mCurPosition = position;
                initTitleBar();
                refreshDynamicTip();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitleBar() {
        if (mCurIndividualBean != null) {
            // The count is the list size only in list mode, else -1. Both public starters pass
            // false, so screens opened through them get -1.
            headerBar.setStockHeader(mCurIndividualBean.getStockName(),
                    mCurIndividualBean.getAssetId(),
                    isList ? mIndividualList.size() : -1,
                    mCurPosition,
                    mCurIndividualBean.getMarketType(),
                    mCurIndividualBean.getSecType());
        }
    }

    /**
     * 刷新当前市场的动态提示信息
     */
    private void refreshDynamicTip() {
        // Maps the market to the code the tip presenter takes: HK gives "4" and US gives "5". Any
        // other market leaves the code empty, no tip is requested, and the tip line keeps what it
        // last showed.
        String marketType = "";
        if (mCurIndividualBean != null) {
            if (MarketType.HK == mCurIndividualBean.getMarketType()) {
                marketType = "4";
            } else if (MarketType.US == mCurIndividualBean.getMarketType()) {
                marketType = "5";
            }

            if (!TextUtils.isEmpty(marketType)) {
                mQuotationTipPresenter.loadTip(this, marketType);
            }
        }
    }

    @Override
    public void displayPrice() {
        headerBar.slideToPriceInfo();
    }

    @Override
    public void displayPanel() {
        headerBar.slideToPanelInfo();
    }

    @Override
    public void restoreTitle(String title, String subTitle) {
        if (mCurIndividualBean != null) {
            // An empty title picks the header update without a title. Either way, the current
            // asset id and security type are sent.
            if (TextUtils.isEmpty(title)) {
                headerBar.applyQuote(mCurIndividualBean.getAssetId(), mCurIndividualBean.getSecType(), subTitle);
            } else {
                headerBar.applyQuoteWithExtra(mCurIndividualBean.getAssetId(), mCurIndividualBean.getSecType(), title, subTitle);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh repeats the initial load of tip and account status.
        onLoadData();
    }

    @Override
    public void dealErrorStatus() {
        tvTipMessage.setVisibility(View.GONE);
    }

    @Override
    public void dealTipSuccess(final TipBean tipBean) {
        // A null bean or empty message hides the line. Otherwise the message is shown, and a tap
        // opens the tip's url with the session parameter added, titled with the tip's title.
        if (tipBean != null && !TextUtils.isEmpty(tipBean.getMessage())) {
            tvTipMessage.setVisibility(View.VISIBLE);
            tvTipMessage.setText(tipBean.getMessage());
            tvTipMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.openWebLink(IndividualDetailActivity.this, null, AppUrlHelper.appendSessionParam(tipBean.getUrl()), tipBean.getTitle());
                }
            });
        } else {
            tvTipMessage.setVisibility(View.GONE);
        }
    }
}
