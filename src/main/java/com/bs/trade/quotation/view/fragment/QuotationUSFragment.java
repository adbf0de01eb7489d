/*
 * Shows the US market home screen. It has a three-column grid of market indexes, a collapsible
 * grid of concept and industry labels, and six expandable ranking lists, each with a "more" link
 * to a full list screen. initLayout creates a UsMarketPresenter, and refreshData asks it for
 * indexes, ranks and a tip banner. The presenter answers through the UsMarketView and TipView
 * callbacks, which fill the adapters and views. Live index updates also arrive as QuoteRecord
 * events over EventBus and go through the same refreshMarketIndex path. The socket topic is
 * subscribed and dropped in step with the base class's onSubscribe and onUnSubscribe calls.
 */
package com.bs.trade.quotation.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.listener.ItemClickListener;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.GridItemDecoration;
import com.bs.trade.main.SubscribeBaseFragment;
import com.bs.trade.main.bean.IndexBean;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.bean.MarketIndexBean;
import com.bs.trade.main.bean.MarketRankUSBean;
import com.bs.trade.main.bean.TipBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.event.RefreshEvent;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.main.view.widget.ExpandableHeader;
import com.bs.trade.main.view.widget.ExpandableRankView;
import com.bs.trade.quotation.event.QuoteRecord;
import com.bs.trade.quotation.presenter.UsMarketPresenter;
import com.bs.trade.quotation.view.TipView;
import com.bs.trade.quotation.view.UsMarketView;
import com.bs.trade.quotation.view.activity.QuotationListActivity;
import com.bs.trade.quotation.view.activity.UsEtfListActivity;
import com.bs.trade.quotation.view.activity.UsStockListActivity;
import com.bs.trade.quotation.view.adapter.ConceptIndustryAdapter;
import com.bs.trade.quotation.view.adapter.MarketIndexAdapter;
import com.qiniu.SocketUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 美股首页
 */

public class QuotationUSFragment extends SubscribeBaseFragment implements TipView, UsMarketView {

    /**
     * Index grid, filled by marketIndexAdapter; initViews sets its adapter and decoration, so it
     * must be bound before initViews runs.
     */
    @BindView(R.id.rvIndex)
    RecyclerView rvIndex;
    @BindView(R.id.ehConceptIndustry)
    ExpandableHeader ehConceptIndustry;
    @BindView(R.id.rvConceptIndustry)
    RecyclerView rvConceptIndustry;

    @BindView(R.id.expandableRankEtf)
    ExpandableRankView expandableRankEtf;
    @BindView(R.id.expandableRankChineseConcept)
    ExpandableRankView expandableRankChineseConcept;
    @BindView(R.id.expandableRankStar)
    ExpandableRankView expandableRankStar;
    @BindView(R.id.expandableRankNYSE)
    ExpandableRankView expandableRankNYSE;
    @BindView(R.id.expandableRankNasdaq)
    ExpandableRankView expandableRankNasdaq;
    @BindView(R.id.expandableRankASE)
    ExpandableRankView expandableRankASE;



    /**
     * Created once in initViews; refreshMarketIndex only replaces its data and never the adapter
     * itself.
     */
    private MarketIndexAdapter marketIndexAdapter;
    /**
     * Built in initLayout right after binding; every load and tip request goes through it, and
     * getPresenter hands it to the base class.
     */
    private UsMarketPresenter mQuotationUSPresenter;

    @BindView(R.id.tvTipMessage)
    TextView tvTipMessage;
    /**
     * Holds the ButterKnife binding made in initLayout; releasing it in onDestroyView sets the
     * bound view fields to null.
     */
    private Unbinder unbinder;
    private ConceptIndustryAdapter conceptIndustryAdapter;

    /**
     * Sets an empty argument Bundle, so the fragment carries no parameters and all content comes
     * later from the presenter.
     */
    public static QuotationUSFragment newInstance() {
        Bundle args = new Bundle();
        QuotationUSFragment fragment = new QuotationUSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        // Binding has to come before the presenter and initViews, because initViews dereferences
        // the bound views.
        unbinder = ButterKnife.bind(this, view);
        mQuotationUSPresenter = new UsMarketPresenter(this, this);
        initViews();
    }

    @Override
    public boolean isFragmentPageStatisticsEnable() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the @BindView fields are null; dealErrorStatus and dealTipSuccess test
        // tvTipMessage for null before use, so they do nothing after this.
        unbinder.unbind();
    }

    @Override
    public boolean isLazyLoadEnable() {
        return true;
    }

    @Override
    public void onSubscribe() {
        super.onSubscribe();
        // Subscribes the US socket to topic "212"; onUnSubscribe drops the same topic, so the two
        // strings must stay equal.
        SocketUtil.SINGLETON_US.subscribe("212", null);
    }

    @Override
    public void onUnSubscribe() {
        super.onUnSubscribe();
        SocketUtil.SINGLETON_US.unsubscribe("212", null);
    }

    private void initViews() {
        marketIndexAdapter = new MarketIndexAdapter(getActivity());
        // Three columns lay the indexes out in rows of three; the transparent 10f divider spaces
        // the cells without drawing a line.
        rvIndex.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvIndex.setAdapter(marketIndexAdapter);
        rvIndex.setNestedScrollingEnabled(false);
        rvIndex.addItemDecoration(new GridItemDecoration.Builder()
                .setDividerColor(R.color.transparent)
                .setDividerSize(10f)
                .build());
        // A tap on the header toggles both the header and the visibility of the concept grid; see
        // setEhClickListener.
        setEhClickListener(ehConceptIndustry, rvConceptIndustry);

        ehConceptIndustry.setTopic(getString(R.string.label_concept_industry));
        // Type 1 falls in MoreClickListener's 0..2 group and opens QuotationListActivity with that
        // type.
        ehConceptIndustry.setMoreOnclickListener(new MoreClickListener(1));
        conceptIndustryAdapter = new ConceptIndustryAdapter(getActivity(), MarketType.US);
        rvConceptIndustry.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvConceptIndustry.setAdapter(conceptIndustryAdapter);
        rvConceptIndustry.setNestedScrollingEnabled(false);

        expandableRankEtf.setTopic(getString(R.string.label_etf));
        // Type 3 opens the ETF list; the types 13..17 set below go to UsStockListActivity.
        expandableRankEtf.setOnMoreClickListener(new MoreClickListener(3));
        expandableRankChineseConcept.setTopic(getString(R.string.lable_chinese_concept));
        expandableRankChineseConcept.setOnMoreClickListener(new MoreClickListener(13));
        expandableRankStar.setTopic(getString(R.string.lable_star));
        expandableRankStar.setOnMoreClickListener(new MoreClickListener(14));
        expandableRankNYSE.setTopic(getString(R.string.lable_nyse));
        expandableRankNYSE.setOnMoreClickListener(new MoreClickListener(15));
        expandableRankNasdaq.setTopic(getString(R.string.lable_nasdaq));
        expandableRankNasdaq.setOnMoreClickListener(new MoreClickListener(16));
        expandableRankASE.setTopic(getString(R.string.lable_ase));
        expandableRankASE.setOnMoreClickListener(new MoreClickListener(17));
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // onLoadData and the RefreshEvent handler both end up here, so any refresh reloads
        // indexes, ranks and the tip together.
        refreshData();
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    public void refreshData(){
        mQuotationUSPresenter.loadMarketIndex();
        mQuotationUSPresenter.loadMarketRank();
        refreshAccess();
    }


    private void refreshAccess(){
        // Tip request with the fixed argument "2". Login events call only this, so a login change
        // refreshes the tip without reloading quotes.
        mQuotationUSPresenter.loadTip(getActivity(), "2");
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoteRecord quoteRecord) {
        // Only records with code 402 are handled. Their label holds a MarketIndexBean as JSON,
        // which is applied as if the presenter had sent it. An empty label or a failed parse is
        // dropped.
        if (quoteRecord.getCode() == 402) {
            String label = quoteRecord.getLabel();
            if (!TextUtils.isEmpty(label)) {
                MarketIndexBean marketIndexBean = JsonUtils.fromJson(label, MarketIndexBean.class);
                if (marketIndexBean != null) {
                    refreshMarketIndex(marketIndexBean);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Types 101 and 102 refresh the tip; other login event types are ignored.
        switch (event.getType()) {
            case 101:
            case 102:
                refreshAccess();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event){
        // Reloads everything through onLoadData, so the base class's onLoadData also runs.
        onLoadData();
    }

    /**
     * Wires header clicks to expand or collapse the given content view. toggle() runs first, so
     * expanded already holds the new state. When expanded, the view is shown and the header's line
     * is hidden; when collapsed, the reverse.
     */
    private void setEhClickListener(final ExpandableHeader expandableHeader, final View view) {
        expandableHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandableHeader.toggle();
                if (expandableHeader.expanded) {
                    expandableHeader.hideLine();
                    view.setVisibility(View.VISIBLE);
                } else {
                    expandableHeader.showLine();
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void refreshMarketIndex(MarketIndexBean marketIndexBean) {
        // SUCCESS is set before the list checks, so even a bean with no indexes and no labels
        // clears a loading or error state.
        setState(IStateView.ViewState.SUCCESS);
        // An empty index or label list leaves the matching adapter showing its earlier data rather
        // than clearing it.
        if (ListUtils.isNotEmpty(marketIndexBean.getIdxs())) {
            marketIndexAdapter.setData(marketIndexBean.getIdxs());
            for (IndexBean indexBean : marketIndexBean.getIdxs()) {
            }
        }
        if (ListUtils.isNotEmpty(marketIndexBean.getInduLabs())) {
            conceptIndustryAdapter.setNewData(marketIndexBean.getInduLabs());
        }
    }

    @Override
    public void onMarketIndexError(Throwable e) {
        setState(IStateView.ViewState.ERROR);
    }

    @Override
    public void refreshMarketRank(final MarketRankUSBean rankBean) {
        // A null bean leaves all six rank views and their click listeners as they were.
        if (rankBean == null)
            return;
        // Each rank view gets 4, MarketType.US and its row list. On a tap, the first entry of each
        // row is used as the product code and the second as the name.
        expandableRankEtf.updateData(4, MarketType.US, rankBean.getEtf());
        // This listener reads rankBean.getEtf() at click time and tags each IndividualBean with 3.
        // The other five lists use RankItemClickListener, which tags them with 1.
        expandableRankEtf.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ArrayList<IndividualBean> individualBeanList = new ArrayList<IndividualBean>();

                for (int i = 0; i < rankBean.getEtf().size(); i++) {
                    List<String> rankItem = rankBean.getEtf().get(i);
                    String prodCode = ObjectConverter.toStringSafe(rankItem.get(0));
                    String prodName = ObjectConverter.toStringSafe(rankItem.get(1));
                    individualBeanList.add(new IndividualBean(prodCode, prodName, MarketType.US, 3));
                }
                // The whole list goes along with the tapped position, so the detail screen starts
                // at that row.
                IndividualNavigator.openIndividualDetailList(getActivity(), individualBeanList, position);
            }
        });

        expandableRankChineseConcept.updateData(4, MarketType.US, rankBean.getChinastk_chgpct());
        expandableRankChineseConcept.setOnItemClickListener(new RankItemClickListener(rankBean.getChinastk_chgpct(), "104"));
        expandableRankStar.updateData(4, MarketType.US, rankBean.getStarstk_chgpct());
        expandableRankStar.setOnItemClickListener(new RankItemClickListener(rankBean.getStarstk_chgpct(),"105"));
        expandableRankNYSE.updateData(4, MarketType.US, rankBean.getNewyork_chgpct());
        expandableRankNYSE.setOnItemClickListener(new RankItemClickListener(rankBean.getNewyork_chgpct(),"101"));
        expandableRankNasdaq.updateData(4, MarketType.US, rankBean.getNasdaq_chgpct());
        expandableRankNasdaq.setOnItemClickListener(new RankItemClickListener(rankBean.getNasdaq_chgpct(),"102"));
        expandableRankASE.updateData(4, MarketType.US, rankBean.getAmerica_chgpct());
        expandableRankASE.setOnItemClickListener(new RankItemClickListener(rankBean.getAmerica_chgpct(),"103"));
    }

    /**
     * On each click, builds an IndividualBean list from the rows captured when refreshMarketRank
     * ran, then opens the detail list at the tapped position. A later refresh installs a new
     * listener rather than changing this one.
     */
    private class RankItemClickListener implements ItemClickListener {
        private List<List<String>> rankList;
        private String rankCode;

        RankItemClickListener(List<List<String>> rankList, String rankCode) {
            this.rankList = rankList;
            this.rankCode = rankCode;
        }

        @Override
        public void onItemClick(View view, int position) {
            ArrayList<IndividualBean> individualBeanList = new ArrayList<>();
            // Each row needs at least two entries, because item.get(1) throws on a shorter row.
            for (List<String> item : rankList) {
                String c = ObjectConverter.toStringSafe(item.get(0));
                String n = ObjectConverter.toStringSafe(item.get(1));
                individualBeanList.add(new IndividualBean(c, n, MarketType.US, 1));
            }
            IndividualNavigator.openIndividualDetailList(getActivity(), individualBeanList, position);
        }
    }

    @Override
    public void hideRefresh() {
        resetRefreshStatus();
    }

    @Override
    public void dealErrorStatus() {
        if (tvTipMessage != null) {
            tvTipMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealTipSuccess(final TipBean tip) {
        if (tvTipMessage == null || tvTipMessage == null) {
            return;
        }
        // A null tip or an empty message hides the banner. Otherwise the message is shown, and a
        // tap opens the tip's url with its title as a web page.
        if (tip != null && !TextUtils.isEmpty(tip.getMessage())) {
            tvTipMessage.setVisibility(View.VISIBLE);
            tvTipMessage.setText(tip.getMessage());
            tvTipMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the tip captured in this call; a later tip installs a new listener.
                    NavigationHelper.openWebLink(getActivity(), null, tip.getUrl(), tip.getTitle());
                }
            });
        } else {
            tvTipMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null before initLayout has run, since the presenter is created there.
        return mQuotationUSPresenter;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_quotation_us;
    }

    /**
     * Maps a "more" type to a list screen: 0..2 open QuotationListActivity with that type, 3 opens
     * the ETF list, and 13..17 open UsStockListActivity. Any other type does nothing.
     */
    private class MoreClickListener implements View.OnClickListener {
        int moreType;

        private MoreClickListener(int moreType) {
            this.moreType = moreType;
        }

        @Override
        public void onClick(View v) {
            switch (moreType) {
                case 0:
                case 1:
                case 2:
                    QuotationListActivity.startActivity(getActivity(), moreType, MarketType.US);
                    break;
                case 3:
                    UsEtfListActivity.startActivity(getActivity());
                    break;
                // types 13..17 map onto the US stock list plates 0..4
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    // For example, NYSE's type 15 gives 15 - 13 = 2.
                    UsStockListActivity.starter(getActivity(), moreType - 13);
                    break;
            }
        }
    }

}
