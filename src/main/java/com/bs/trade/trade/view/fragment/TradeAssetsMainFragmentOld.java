/*
 * Shows the signed-in user's trading assets: the total, fund, stock, cash and net values for one
 * currency, the client number, restriction and certification tips, up to three server-supplied tip
 * banners, and a collapsible strategy list. The fragment asks AssetPresenter for data in
 * onLoadData and polls it while visible. The presenter answers through the AssetView callbacks,
 * which write the bound views. EventBus events from other screens trigger asset reloads, and the
 * fragment posts sticky events before it opens detail screens. Views are bound in initLayout and
 * unbound in onDestroyView, and three boolean flags keep the expand and collapse state of the
 * sections.
 */
package com.bs.trade.trade.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.config.ConfigManager;
import com.bs.trade.ipo.view.activity.DarkMarketTradingActivity;
import com.bs.trade.ipo.view.activity.IpoHistoryActivity;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.event.LevelHolder;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.event.AssetRefreshEvent;
import com.bs.trade.main.event.SizeHolder;
import com.bs.trade.main.bean.ClientTradeRestrictionBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.TradeTipsBean;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.AppUrlHelper;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.DialogHelper;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.LogoutHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.widget.CurrencyPopupManager;
import com.bs.trade.main.view.widget.FontTextView;
import com.bs.trade.main.view.widget.StateButton;
import com.bs.trade.mine.model.bean.MineAssetResult;
import com.bs.trade.mine.view.activity.AssetChartsActivity;
import com.bs.trade.mine.view.activity.MineAssetActivity;
import com.bs.trade.trade.events.TradeTag;
import com.bs.trade.trade.events.IntValue;
import com.bs.trade.trade.events.TradeSentinel;
import com.bs.trade.trade.events.TradeAssetChangeEvent;
import com.bs.trade.trade.events.TradeParams;
import com.bs.trade.trade.events.ActionItem;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.ipo.events.IpoEvent;
import com.bs.trade.trade.model.bean.AccountInfoBean;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.model.bean.CaWhitelistBean;
import com.bs.trade.trade.model.bean.CurrencyPopupBean;
import com.bs.trade.trade.net.asset.AssetManager;
import com.bs.trade.trade.presenter.AssetPresenter;
import com.bs.trade.trade.view.adapter.IpoAssetsAdapter;
import com.bs.trade.trade.view.activity.EntrustIpoHistoryStrategyActivity;
import com.bs.trade.trade.view.activity.EntrustIpoStrategyActivity;
import com.bs.trade.trade.view.activity.MyCashActivity;
import com.bs.trade.trade.view.activity.MyFundActivity;
import com.bs.trade.trade.view.activity.MyStockActivity;
import com.bs.trade.trade.view.activity.TradeHistoryProfitActivity;
import com.bs.trade.trade.view.AssetView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资产主页
 */
public class TradeAssetsMainFragmentOld extends BaseFragment<AssetPresenter> implements AssetView,BaseQuickAdapter.OnItemClickListener{

    /**
     * Its text and colour are set by setEntrustRootVisible from the final visibility of the
     * entrust module.
     */
    @BindView(R.id.trade_main_assets_mode_title_tv)
    TextView totalAssetsTitleTv;
    @BindView(R.id.trade_main_assets_total_assets)
    FontTextView totalAssets;
    @BindView(R.id.trade_main_assets_client_number_tv)
    TextView clientNumberTv;
    @BindView(R.id.trade_main_restriction_tip_tv)
    TextView restrictionTipTv;
    @BindView(R.id.trade_main_fund_value_tv)
    FontTextView fundValueTv;
    @BindView(R.id.trade_main_stock_value_tv)
    FontTextView stockValueTv;
    @BindView(R.id.trade_main_cash_value_tv)
    FontTextView cashValueTv;
    /**
     * Anchors the currency popup and shows the name of the currency picked last.
     */
    @BindView(R.id.trade_main_assets_money_change)
    StateButton mBtnMoneyChange;
    /**
     * Made visible only when onTradCaIsWhiteList gets a bean whose isResult() is true, which
     * happens after a restriction tip has been shown.
     */
    @BindView(R.id.trade_main_ca_tip_fl)
    FrameLayout tradeMainCaTipFl;
    /**
     * Holds the net asset value of the matching currency, but is shown only when the stock account
     * is on the entrust whitelist.
     */
    @BindView(R.id.trade_main_self_manage_value_tv)
    TextView selfManageValueTv;
    @BindView(R.id.trade_main_self_manage_mode)
    ConstraintLayout selfManageMode;
    @BindView(R.id.trade_main_self_manage_info_cl)
    ConstraintLayout selfManageInfoCl;
    @BindView(R.id.trade_all_entrust_value_tv)
    FontTextView allEntrustAssetTv;
    @BindView(R.id.trade_all_entrust_module_root)
    ConstraintLayout allEntrustRoot;
    @BindView(R.id.trade_all_entrust_arrow)
    ImageView allEntrustArrow;
    @BindView(R.id.trade_self_manage_arrow)
    ImageView selfManageArrow;
    /**
     * A constraint Group, so one visibility change hides or shows all the strategy content views
     * together.
     */
    @BindView(R.id.trade_all_entrust_content_ll)
    Group allEntrustContentLl;
    @BindView(R.id.trade_all_entrust_content_rv)
    RecyclerView rvEntrust;
    /**
     * Three fixed banner slots; onTradeTipsSuccess fills at most the first three tips and ignores
     * any further ones.
     */
    @BindView(R.id.tv_tip01)
    TextView tvTip01;
    @BindView(R.id.tv_tip02)
    TextView tvTip02;
    @BindView(R.id.tv_tip03)
    TextView tvTip03;

    @BindView(R.id.trade_main_ipo_rl)
    RelativeLayout ipoModuleParent;
    @BindView(R.id.trade_main_ipo_value_tv)
    FontTextView ipoPriceTv;

    /**
     * Means "the next click expands". It starts false, so the first click on the self-manage
     * header collapses the info and sets the flag to true, and the second click expands it again.
     */
    private boolean isShowSelfManage = false;
    /**
     * Same "next click expands" rule as isShowSelfManage, applied to the entrust content group.
     */
    private boolean isShowAllEntrust = false;
    /**
     * Ends true only if some whitelist entry equals the stock account, because the loop sets it
     * false on each mismatch and breaks on the first match.
     */
    private boolean isAllEntrustVisible = false;
    private Unbinder unbinder;
    /**
     * Inflated once per view creation in initIpoStrategyView and then handed to the strategy
     * adapter.
     */
    private View entrustEmptyView;
    private IpoAssetsAdapter ipoStrategyAdapter;
    /**
     * Takes no arguments, so every setup happens in initLayout and onLoadData.
     */
    public static TradeAssetsMainFragmentOld newInstance() {
        return new TradeAssetsMainFragmentOld();
    }

    @Override
    public void initLayout(View root) {
        super.initLayout(root);
        // Binding must come before the calls below, because each of them reads or writes bound
        // views.
        unbinder = ButterKnife.bind(this,root);
        // The state view stays in loading until later data callbacks change it.
        setState(IStateView.ViewState.LOADING);//首次加载，默认显示Loading
        //初始化客户号
        setClientNumber();
        //初始化新股策略
        initIpoStrategyView();
        //设置可见
        setEntrustRootVisible();
    }

    //设置全部委托白名单可见
    private void setEntrustRootVisible(){
        // The whitelist is a colon-separated list of stock accounts. For the config "A:B" and
        // account B, entry A first hides the module if it is showing, then B shows it, sets the
        // flag and stops the loop. An empty config changes nothing, so the layout's own visibility
        // stays.
        String ipoWhiteList = ConfigManager.getAppConfig().getEntrustIpoWhiteList();
        if(!TextUtils.isEmpty(ipoWhiteList)){
            String [] whiteList = ipoWhiteList.split(":");
            for (String white : whiteList) {
                if(AccountHelper.getStockAccount().equals(white)){
                    isAllEntrustVisible = true;
                    allEntrustRoot.setVisibility(View.VISIBLE);
                    selfManageValueTv.setVisibility(View.VISIBLE);
                    selfManageArrow.setVisibility(View.VISIBLE);
                    selfManageMode.setBackgroundResource(R.drawable.bg_gray_stroke_corner_circle_6);
                    break;
                }else{
                    isAllEntrustVisible = false;
                    // The reset runs only when the module is not already GONE, so repeated
                    // mismatches skip redundant view updates. After a match the loop breaks, so no
                    // later entry can hide it again.
                    if(allEntrustRoot.getVisibility() != View.GONE){
                        allEntrustRoot.setVisibility(View.GONE);
                        selfManageValueTv.setVisibility(View.GONE);
                        selfManageArrow.setVisibility(View.GONE);
                        selfManageMode.setBackgroundResource(0);
                    }
                }
            }
        }
        //修改title
        if(allEntrustRoot.getVisibility() == View.VISIBLE){
            // The title follows the module's final visibility, which is the layout default when
            // the whitelist is empty or has no match.
            totalAssetsTitleTv.setText(ResUtils.getString2(R.string.trade_assets_manager_title));
            totalAssetsTitleTv.setTextColor(ResUtils.getColor2(R.color.ui_text_3));
        }else{
            totalAssetsTitleTv.setText(ResUtils.getString2(R.string.trade_assets_detail_title));
            totalAssetsTitleTv.setTextColor(ResUtils.getColor2(R.color.ui_primary));
        }
    }

    //初始化新股策略列表
    private void initIpoStrategyView(){
        // A new adapter and layout manager are created on each initLayout, so a recreated view
        // never shares list state with the one before it.
        ipoStrategyAdapter = new IpoAssetsAdapter();
        rvEntrust.setAdapter(ipoStrategyAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvEntrust.setLayoutManager(layoutManager);
        ipoStrategyAdapter.a(this);
        // Inflating with a null parent means the empty layout's root layout params are not applied
        // against any container at this point.
        entrustEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_ipo_strategy_empty_layout,null);
        ipoStrategyAdapter.f(entrustEmptyView);
    }

    /**
     *  设置客户号
     */
    private void setClientNumber(){
        // TextUtils.isEmpty treats both null and "" as empty, so a missing account hides the row
        // and never shows the bare label.
        if(!TextUtils.isEmpty(AccountHelper.getStockAccount())){
            clientNumberTv.setVisibility(View.VISIBLE);
            String str = ResUtils.getString2(R.string.client_number) +AccountHelper.getStockAccount();
            clientNumberTv.setText(str);
        }else{
            clientNumberTv.setVisibility(View.GONE);
        }
    }

    //加载初始化数据
    @Override
    public void onLoadData() {
        super.onLoadData();
        // If AssetManager already caches a fund account, the presenter reuses it and loads assets
        // at once; otherwise the account info is loaded first. Trade tips are requested in both
        // cases.
        if(presenter != null){

            if(AssetManager.getInstance().getFundAccount() == null){
                presenter.loadAccountInfo(getContext());
            }else{
                presenter.setFundAccount( AssetManager.getInstance().getFundAccount());
                presenter.loadMineAsset(getContext(), false);
            }
            //加载交易提示
            presenter.loadTradeTips(getContext());
        }
    }

    @Override
    public void onVisible() {
        // Each time the fragment becomes visible it reloads everything and then starts polling.
        // onInvisible stops polling, so the two calls stay paired across tab switches.
        super.onVisible();
        onLoadData();
        //开始轮询查询资产
        presenter.startPolling(getActivity());
    }

    @Override
    public void onInvisible() {
        // Stops the polling that onVisible started, so no asset requests run while the fragment is
        // hidden.
        super.onInvisible();
        //停止轮询查询资产
        presenter.stopPolling();
    }

    @OnClick({R.id.trade_main_pay_sfl,R.id.trade_main_entrance_hk_sfl,R.id.trade_main_service_sfl,R.id.trade_main_assets_money_change, R.id.trade_main_entrance_us_sfl,
            R.id.trade_main_stock_rl,R.id.trade_main_cash_rl,R.id.trade_main_fund_rl,R.id.trade_main_ca_tip_fl,R.id.trade_main_restriction_tip_tv,
            R.id.trade_all_entrust_module_root,R.id.ll_asset_change, R.id.trade_all_entrust_strategy_history_tv, R.id.trade_main_self_manage_mode,R.id.trade_main_self_manage_root
    ,R.id.trade_main_ipo_rl,R.id.my_subscription_ll,R.id.grey_market_trading_ll,R.id.trade_history_profit})
    public void onViewClicked(View view) {
        // Routes every view listed in @OnClick; an id with no case here does nothing.
        switch (view.getId()){
            case R.id.grey_market_trading_ll:
                DarkMarketTradingActivity.startActivity(getContext());
                break;
            case R.id.ll_asset_change:
                // The chart screen opens only from the login callback, so a user who is not logged
                // in goes through login first.
                TradeLoginHelper.create(getActivity()).requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        AssetChartsActivity.startActivity(getActivity());
                    }
                });
                break;
            // The event is posted sticky so that MyStockActivity, which starts after the post,
            // still receives the last LevelHolder when it subscribes. The HK entry posts the same
            // value.
            case R.id.trade_main_stock_rl:
                //切换到港股
                EventBus.getDefault().postSticky(new LevelHolder(0));
                //跳转到我的证券
                getActivity().startActivity(new Intent(getActivity(), MyStockActivity.class));
                break;
            // Posts LevelHolder(1) sticky before opening the same MyStockActivity used by the
            // stock card and the HK entry.
            case R.id.trade_main_entrance_us_sfl:
                //切换到美股
                EventBus.getDefault().postSticky(new LevelHolder(1));
                //跳转到我的证券
                getActivity().startActivity(new Intent(getActivity(), MyStockActivity.class));
                break;
            case R.id.trade_main_entrance_hk_sfl:
                //切换到港股
                EventBus.getDefault().postSticky(new LevelHolder(0));
                //跳转到我的证券
                getActivity().startActivity(new Intent(getActivity(), MyStockActivity.class));
                break;
            case R.id.trade_main_cash_rl:
                //跳转
                getActivity().startActivity(new Intent(getActivity(), MyCashActivity.class));
                break;
            case R.id.trade_main_fund_rl:
                // Follows the same sticky-before-start pattern, so MyFundActivity can read
                // SizeHolder(0) after it registers.
                EventBus.getDefault().postSticky(new SizeHolder(0));
                getActivity().startActivity(new Intent(getActivity(), MyFundActivity.class));
                break;
            // Opens the currency popup; the choice reaches the presenter through the listener set
            // in changeMoneyType.
            case R.id.trade_main_assets_money_change:
                changeMoneyType();
                break;
            case R.id.trade_main_service_sfl:
                AccountPageLauncher.openCustomerService(getActivity(),false);
                break;
            case R.id.trade_main_pay_sfl:
                // 充值界面相关
                AccountPageLauncher.openDeposit(getContext());
                break;
            case R.id.trade_main_ca_tip_fl:
                // 去认证相关
                AccountPageLauncher.openCertification(getContext());
                break;
            case R.id.trade_main_restriction_tip_tv:
                // 去充值相关
                AccountPageLauncher.openDeposit(getContext());
                break;
            case R.id.trade_all_entrust_module_root:
                // Tracing from the initial false: the first click hides the group and shows the
                // drop-down arrow, the flag becomes true, and the next click shows the group with
                // the right arrow.
                if(isShowAllEntrust){
                    allEntrustContentLl.setVisibility(View.VISIBLE);
                    allEntrustArrow.setImageDrawable(ResUtils.getDrawable2(R.drawable.icon_right_blue_arrow));
                }else{
                    allEntrustContentLl.setVisibility(View.GONE);
                    allEntrustArrow.setImageDrawable(ResUtils.getDrawable2(R.drawable.icon_drop_down_blue_arrow));
                }
                isShowAllEntrust = !isShowAllEntrust;
                break;
            case R.id.trade_main_self_manage_mode:
                //资产管理模式
                if(allEntrustRoot.getVisibility() == View.VISIBLE){
                    // Toggling works only while the entrust module is visible, so for accounts
                    // that are not whitelisted a click on this header changes nothing.
                    if(isShowSelfManage){
                        selfManageInfoCl.setVisibility(View.VISIBLE);
                        selfManageArrow.setImageDrawable(ResUtils.getDrawable2(R.drawable.icon_right_blue_arrow));
                    }else{
                        selfManageInfoCl.setVisibility(View.GONE);
                        selfManageArrow.setImageDrawable(ResUtils.getDrawable2(R.drawable.icon_drop_down_blue_arrow));
                    }
                    isShowSelfManage = !isShowSelfManage;
                }
                break;
            // The self-manage root opens MineAssetActivity directly, with no login check.
            case R.id.trade_main_self_manage_root:
                MineAssetActivity.start(getContext());
                break;
            case R.id.trade_all_entrust_strategy_history_tv:
                //查看历史新股策略
                EntrustIpoHistoryStrategyActivity.startActivity(getContext());
                break;
            case R.id.trade_history_profit:
                // Like the asset chart entry, the profit history opens only from the requireLogin
                // callback.
                TradeLoginHelper.create(getContext()).requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        TradeHistoryProfitActivity.Companion.a(
                                getContext(), 0, 1
                        );
                    }
                });
                break;
            case R.id.my_subscription_ll:
                //我的入围
                IpoHistoryActivity.startActivity(getActivity());
                break;
            // The IPO card and the subscription row open the same history screen.
            case R.id.trade_main_ipo_rl:
                //我的入围
                IpoHistoryActivity.startActivity(getActivity());
                break;
        }
    }

    /**
     * 改变币种信息
     */
    private void changeMoneyType(){

        // The listener is set on the shared popup manager before show, so the selection made in
        // this popup comes back here. Any exception while updating the button or the presenter is
        // reported to CrashReport and does not crash the app.
        CurrencyPopupManager.getInstance().setSelectListener(new CurrencyPopupManager.OnPopupItemSelectedListener() {
            @Override
            public void onPopupItemSelected(CurrencyPopupBean popupBean) {
                try{
                    // The title format is filled with the readable name, while the presenter
                    // receives moneyType, the key that onAssetInfoData later matches against.
                    mBtnMoneyChange.setText(String.format(ResUtils.getString2(R.string.trade_currency_type_title), popupBean.moneyName));
                    presenter.setCurrency(popupBean.moneyType);
                }catch(Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        });

        // The popup is anchored to the currency button, and its items come from the presenter's
        // current list.
        CurrencyPopupManager.getInstance().show(getActivity(), mBtnMoneyChange,presenter.getCurrencyPopupList());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if initLayout never ran, so the check avoids unbinding something
        // that was never bound.
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onAccountInfo(FundAccountBean fundAccount) {
        // The first account load and later account switches follow the same path.
        onCurrentAccountInfo(fundAccount);
    }

    @Override
    public void onCurrentAccountInfo(FundAccountBean fundAccount) {
        // 保存当前账户信息,客户号变换显示，内部间隔一个空格
        String client = TradeFormatUtils.getAccountTypeName(fundAccount.getCash_account_type()) +" " +fundAccount.getCash_account();
        // The client text is the account type name, one space, then the cash account; for the type
        // name "X" and the account "123" it becomes "X 123". It is posted non-sticky, so only
        // current subscribers get it.
        EventBus.getDefault().post(new ActionItem(client, null));

        // Posted sticky, so subscribers that register later still receive the latest fund account.
        TradeParams param = new TradeParams(1101, fundAccount, 2);
        EventBus.getDefault().postSticky(param);
    }

    @Override
    public void onAssetInfoData(MineAssetResult mineAssetResult,String moneyType) {

        // Only the first summary whose money type equals the selected currency updates the four
        // views. If none matches, they keep their earlier text. A null result resets all four to
        // the placeholder, while the total is set separately in onTotalAssetsData.
        if(mineAssetResult != null){
            List<MineAssetResult.AssetSumListBean> data = mineAssetResult.getAssetSumList();

            for(MineAssetResult.AssetSumListBean bean : data){
                if(TextUtils.equals(moneyType,bean.getMoneyType())){
                    fundValueTv.setText(NumberFormatter.formatShortString(bean.getCurFundMktVal()));
                    stockValueTv.setText(NumberFormatter.formatShortString(bean.getMarketValue()));
                    cashValueTv.setText(NumberFormatter.formatShortString(bean.getEnableCurrencyBalance()));
                    selfManageValueTv.setText(NumberFormatter.formatShortString(bean.getNetAsset()));
                    break;
                }
            }
        }else{
            String holder = ResUtils.getString2(R.string.place_holder);
            fundValueTv.setText(holder);
            stockValueTv.setText(holder);
            cashValueTv.setText(holder);
            selfManageValueTv.setText(holder);
        }

    }


    @Override
    public void onNotifyLogout(String tip) {
        //停止轮询查询资产
        presenter.stopPolling();
        // Polling stops first so that no asset requests go out during logout; after that the tip
        // dialog is shown and the user is logged out.
        DialogHelper.showLoginTipDialog(getActivity(), tip);
        LogoutHelper.logoutUser(0);
    }

    @Override
    public boolean getIsVisible() {
        // Lets the presenter read the fragment's visibility through the AssetView interface
        // without depending on Fragment.
        return isVisible();
    }

    @Override
    public boolean getIsViewPagerFragmentVisible() {
        // Exposes the base fragment's pager-visibility state through the AssetView interface.
        return this.isViewPagerFragmentVisible();
    }

    @Override
    public void onTotalAssetsData(String data) {
        // Formatted with the same NumberFormatter short form used for the per-category values.
        totalAssets.setText(NumberFormatter.formatShortString(data));
    }


    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public void onCalcAsset(AssetBean data, List<MineAssetResult.AssetSumListBean> data2, String moneyType) {

    }

    public void onTradRestrictionBeanData(ClientTradeRestrictionBean restrictionBean) {
        // The tip shows only for restriction status 0 with a non-empty description, and only then
        // is the CA whitelist queried, which in turn drives tradeMainCaTipFl. Otherwise the tip is
        // hidden and no query is made.
        if(restrictionBean != null && restrictionBean.getRestrictionStatus() == 0 && !TextUtils.isEmpty(restrictionBean.getDesc())){
            restrictionTipTv.setVisibility(View.VISIBLE);
            restrictionTipTv.setText(restrictionBean.getDesc());
            presenter.loadCaWhitelist(getContext());
        }else{
            restrictionTipTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTradCaIsWhiteList(CaWhitelistBean bean) {
        // A null bean or a false result hides the certification tip.
        if(bean != null && bean.isResult()){
            tradeMainCaTipFl.setVisibility(View.VISIBLE);
        }else{
            tradeMainCaTipFl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTradeTipsSuccess(TradeTipsBean bean) {
        // All three slots are hidden first so that a shorter list does not leave banners from an
        // earlier response. With two tips, slots one and two show and slot three stays hidden.
        tvTip01.setVisibility(View.GONE);
        tvTip02.setVisibility(View.GONE);
        tvTip03.setVisibility(View.GONE);
        List<TradeTipsBean.ListBean> tips = bean.getList();
        if (tips != null && tips.size() > 0) {
            for (int i = 0; i < tips.size(); i++) {
                // The orange border is reset on each pass, and a colour style of "1" switches this
                // slot to the blue border and the primary text colour.
                int drawableResourceId = R.drawable.bg_orange_rounded_border;
                if (i == 0) {
                    tvTip01.setVisibility(View.VISIBLE);
                    tvTip01.setText(tips.get(0).getDesc());
                    //1表示蓝色，其他为橙色
                    if (tips.get(0).getColourStyle().equals("1")) {
                        tvTip01.setTextColor(getResources().getColor(R.color.ui_primary));
                        drawableResourceId = R.drawable.bg_blue_rounded_border_4;
                    } else {
                        // Any style other than "1" keeps the orange background and uses this fixed
                        // parsed text colour.
                        tvTip01.setTextColor(Color.parseColor("#ffffff"));
                    }
                    tvTip01.setBackground(getResources().getDrawable(drawableResourceId));
                    tvTip01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL is built at click time from this tip's H5 address, adding
                            // the session parameter first and then the customer number, and the
                            // page opens with an empty title.
                            String url_new = AppUrlHelper.appendSessionParam(tips.get(0).getH5Url());
                            String url_new2 = AppUrlHelper.appendCustNoParam(url_new);
                            AdvancedWebActivity.startActivity(getActivity(), "", url_new2);
                        }
                    });
                } else if (i == 1) {
                    // The second slot follows the same colour, background and link rules as the
                    // first, using list index 1.
                    tvTip02.setVisibility(View.VISIBLE);
                    tvTip02.setText(tips.get(1).getDesc());
                    if (tips.get(1).getColourStyle().equals("1")) {
                        tvTip02.setTextColor(getResources().getColor(R.color.ui_primary));
                        drawableResourceId = R.drawable.bg_blue_rounded_border_4;
                    } else {
                        tvTip02.setTextColor(Color.parseColor("#ffffff"));
                    }
                    tvTip02.setBackground(getResources().getDrawable(drawableResourceId));
                    tvTip02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url_new = AppUrlHelper.appendSessionParam(tips.get(1).getH5Url());
                            String url_new2 = AppUrlHelper.appendCustNoParam(url_new);
                            AdvancedWebActivity.startActivity(getActivity(), "", url_new2);
                        }
                    });
                } else if (i == 2) {
                    // The third slot follows the same rules using list index 2; a fourth tip or
                    // later gets no view.
                    tvTip03.setVisibility(View.VISIBLE);
                    tvTip03.setText(tips.get(2).getDesc());
                    if (tips.get(2).getColourStyle().equals("1")) {
                        tvTip03.setTextColor(getResources().getColor(R.color.ui_primary));
                        drawableResourceId = R.drawable.bg_blue_rounded_border_4;
                    } else {
                        tvTip03.setTextColor(Color.parseColor("#ffffff"));
                    }
                    tvTip03.setBackground(getResources().getDrawable(drawableResourceId));
                    tvTip03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url_new = AppUrlHelper.appendSessionParam(tips.get(2).getH5Url());
                            String url_new2 = AppUrlHelper.appendCustNoParam(url_new);
                            AdvancedWebActivity.startActivity(getActivity(), "", url_new2);
                        }
                    });
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(IntValue value) {
        // This and the next event handlers all do the same asset reload with true, so any of these
        // events refreshes the displayed values.
        presenter.loadMineAsset(getContext(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeSentinel value) {
        presenter.loadMineAsset(getContext(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(TradeTag value) {
        presenter.loadMineAsset(getContext(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(IntPair value) {
        presenter.loadMineAsset(getContext(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(TradeAssetChangeEvent value) {
        presenter.loadMineAsset(getContext(), true);
    }
    /**
     * A login event stops polling; it starts again the next time onVisible runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        //stop poll
        presenter.stopPolling();
    }
    /**
     * Because it is sticky, an IpoEvent posted before the fragment subscribed is still delivered
     * when it registers, and that triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(IpoEvent event) {
        presenter.loadMineAsset(getContext(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AssetRefreshEvent event) {
        presenter.loadMineAsset(getContext(), true);
    }

    //点击新股策略条目
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The size check keeps a stale or out-of-range position from indexing past the adapter's
        // list; a valid item opens its strategy with its name and product id.
        if(ipoStrategyAdapter.o().size() > position){
            AccountInfoBean.AssetsBean.InfoBean assetsBean = ipoStrategyAdapter.o().get(position);
            EntrustIpoStrategyActivity.startActivity(getContext(),assetsBean.getChName(),assetsBean.getProductId());
        }
    }

    @Override
    public int getLayoutResource() {
        // BaseFragment inflates this layout, and its ids must match every @BindView and @OnClick
        // id used above.
        return R.layout.fragment_trade_assets_main_layout_old;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_content;
    }


    @Override
    public void onAssetInfoDataNew(AssetBean assetBean, List<MineAssetResult.AssetSumListBean> data, String moneyType) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
