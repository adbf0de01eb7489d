package com.bs.trade;

import com.bs.trade.config.event.ConfigEvent;
import com.bs.trade.financial.helper.event.Counter;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.view.activity.cash.FundCashBuyActivity;
import com.bs.trade.financial.view.activity.cash.FundCashOrderDetailActivity;
import com.bs.trade.financial.view.activity.privatefund.FinancialDetailActivity;
import com.bs.trade.financial.view.activity.privatefund.FinancialOrderDetailActivity;
import com.bs.trade.financial.view.activity.privatefund.FinancialPositionDetailActivity;
import com.bs.trade.financial.view.activity.privatefund.PrivateFundOrderDetailActivity;
import com.bs.trade.financial.view.activity.publicfund.FundPublicApplyActivity;
import com.bs.trade.financial.view.activity.publicfund.FundPublicDetailActivity;
import com.bs.trade.financial.view.activity.publicfund.FundPublicPositionDetailActivity;
import com.bs.trade.financial.view.fragment.cash.FundCashPositionFragment;
import com.bs.trade.financial.view.fragment.cash.FundCashRecordFragment;
import com.bs.trade.financial.view.fragment.privatefund.FinancialBonusListFragment;
import com.bs.trade.financial.view.fragment.privatefund.FinancialMainFragment;
import com.bs.trade.financial.view.fragment.privatefund.FinancialOrderListFragment;
import com.bs.trade.financial.view.fragment.privatefund.FinancialPositionFragment;
import com.bs.trade.financial.view.fragment.privatefund.FinancialPositionListFragment;
import com.bs.trade.financial.view.fragment.privatefund.FinancialPositionStatusFragment;
import com.bs.trade.financial.view.fragment.privatefund.FinancialPositionTypeFragment;
import com.bs.trade.financial.view.fragment.privatefund.PrivateFundOrderListFragment;
import com.bs.trade.financial.view.fragment.publicfund.FundPublicPositionFragment;
import com.bs.trade.financial.view.fragment.publicfund.FundPublicPositionListFragment;
import com.bs.trade.financial.view.fragment.publicfund.FundPublicTradeRecordFragment;
import com.bs.trade.financial.view.fragment.publicfund.FundTypeFragment;
import com.bs.trade.ipo.events.IpoEvent;
import com.bs.trade.ipo.view.activity.DarkMarketTradingActivity;
import com.bs.trade.ipo.view.activity.IpoDetailsActivity;
import com.bs.trade.ipo.view.activity.IpoHistoryActivity;
import com.bs.trade.ipo.view.fragment.MainIpoFragment;
import com.bs.trade.main.SubscribeBaseFragment;
import com.bs.trade.main.event.FavoriteGroupChangedEvent;
import com.bs.trade.main.event.FlagHolder;
import com.bs.trade.main.event.FollowGroupState;
import com.bs.trade.main.event.Filler;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.event.OrderInfo;
import com.bs.trade.main.event.GroupMoveEvent;
import com.bs.trade.trade.events.TradeAssetChangeEvent;
import com.bs.trade.main.event.FollowRefreshEvent;
import com.bs.trade.main.event.IpoCountRefreshEvent;
import com.bs.trade.main.event.LaunchAdEvent;
import com.bs.trade.main.event.AssetRefreshEvent;
import com.bs.trade.main.event.SkinChangeEvent;
import com.bs.trade.main.event.SkinEvent;
import com.bs.trade.main.event.UnreadCountEvent;
import com.bs.trade.main.event.ReloadEvent;
import com.bs.trade.main.event.RefreshEvent;
import com.bs.trade.main.event.SkinChangedEvent;
import com.bs.trade.main.event.ThemeChangedEvent;
import com.bs.trade.main.event.ToggleState;
import com.bs.trade.main.event.Spacer;
import com.bs.trade.main.event.Padding;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.event.SizeHolder;
import com.bs.trade.main.event.FundFocusEvent;
import com.bs.trade.main.event.Sentinel;
import com.bs.trade.main.event.Marker;
import com.bs.trade.main.event.Stub;
import com.bs.trade.main.event.LevelHolder;
import com.bs.trade.main.bean.FollowGroup;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.main.view.fragment.AdvanceWebFragment;
import com.bs.trade.main.view.widget.DialogFenShiWindow;
import com.bs.trade.main.view.widget.DialogFundAddFocusInfo;
import com.bs.trade.main.view.widget.MainHeaderBar;
import com.bs.trade.mine.event.PositionHolder;
import com.bs.trade.mine.event.CheckTypeHolder;
import com.bs.trade.mine.event.Token;
import com.bs.trade.mine.view.activity.ConditionOrderBuildActivity;
import com.bs.trade.mine.view.activity.ConditionOrderDetailActivity;
import com.bs.trade.mine.view.activity.ConditionOrderListAllActivity;
import com.bs.trade.mine.view.activity.DisplaySettingActivity;
import com.bs.trade.mine.view.activity.DoubleCheckActivity;
import com.bs.trade.mine.view.activity.MsgListActivity;
import com.bs.trade.mine.view.activity.MsgTypeListActivity;
import com.bs.trade.mine.view.activity.PersonalInformationActivity;
import com.bs.trade.mine.view.activity.SelfEditActivity;
import com.bs.trade.mine.view.activity.SettingActivity;
import com.bs.trade.mine.view.activity.TradeMsgListActivity;
import com.bs.trade.mine.view.fragment.CheckTypeFragment;
import com.bs.trade.mine.view.fragment.FistPageFragment;
import com.bs.trade.mine.view.fragment.GroupEditFragment;
import com.bs.trade.mine.view.fragment.LoginFragment;
import com.bs.trade.mine.view.fragment.MineFragment;
import com.bs.trade.mine.view.fragment.StockEditFragment;
import com.bs.trade.quotation.event.IpoInfo;
import com.bs.trade.quotation.event.QuoteIndex;
import com.bs.trade.quotation.event.QuoteRecord;
import com.bs.trade.quotation.event.QuoteMarker;
import com.bs.trade.quotation.event.DepthEvent;
import com.bs.trade.quotation.event.QuoteState;
import com.bs.trade.quotation.event.BottomIndexEvent;
import com.bs.trade.quotation.event.WarrantEntrustState;
import com.bs.trade.quotation.event.EtfDetailInfoEvent;
import com.bs.trade.quotation.view.activity.AllEtfListActivity;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.quotation.view.activity.UsEtfListActivity;
import com.bs.trade.quotation.view.fragment.BottomSheetIndexFragment;
import com.bs.trade.quotation.view.fragment.BuyAndSellFragment;
import com.bs.trade.quotation.view.fragment.ChartWithTradeByTradeFragment;
import com.bs.trade.quotation.view.fragment.ConditionOrderMonitorFragment;
import com.bs.trade.quotation.view.fragment.ConditionOrderTerminationFragment;
import com.bs.trade.quotation.view.fragment.ConditionOrderTriggeredFragment;
import com.bs.trade.quotation.view.fragment.EtfTopTenPositionedFragment;
import com.bs.trade.quotation.view.fragment.ImportantNewsFragment;
import com.bs.trade.quotation.view.fragment.IndividualDetailFragment;
import com.bs.trade.quotation.view.fragment.InformationFragment;
import com.bs.trade.quotation.view.fragment.IpoListedStockFragment;
import com.bs.trade.quotation.view.fragment.IpoRecursiveTableFragment;
import com.bs.trade.quotation.view.fragment.IpoSubscribeFragment;
import com.bs.trade.quotation.view.fragment.MainTradeFragment;
import com.bs.trade.quotation.view.fragment.PanelFragment;
import com.bs.trade.quotation.view.fragment.PrivateFundMainFragment;
import com.bs.trade.quotation.view.fragment.QuotationFragment;
import com.bs.trade.quotation.view.fragment.QuotationHKFragment;
import com.bs.trade.quotation.view.fragment.QuotationUSFragment;
import com.bs.trade.quotation.view.fragment.RecommendNewsFragment;
import com.bs.trade.quotation.view.fragment.SearchTypesFragment;
import com.bs.trade.quotation.view.fragment.SelfFragment;
import com.bs.trade.quotation.view.fragment.SelfNewsFragment;
import com.bs.trade.quotation.view.fragment.SelfStockFragment;
import com.bs.trade.quotation.view.fragment.StockFragment;
import com.bs.trade.quotation.view.fragment.StockGradeFragment;
import com.bs.trade.quotation.view.fragment.StockSearchFragment;
import com.bs.trade.quotation.view.fragment.TradeByTradeFragment;
import com.bs.trade.quotation.view.widget.IndividualHeaderBar;
import com.bs.trade.remind.view.activity.StockRemindListActivity;
import com.bs.trade.remind.view.activity.StockRemindSettingActivity;
import com.bs.trade.trade.events.IntValue;
import com.bs.trade.trade.events.TradeSentinel;
import com.bs.trade.trade.view.activity.MyCashActivity;
import com.bs.trade.trade.view.activity.MyFundActivity;
import com.bs.trade.trade.view.activity.MyNetAssetsActivity;
import com.bs.trade.trade.view.activity.MyStockActivity;
import com.bs.trade.trade.view.activity.RepaymentGuideActivity;
import com.bs.trade.trade.view.activity.TradeModifyActivity;
import com.bs.trade.trade.view.fragment.PositionFragment;
import com.bs.trade.trade.view.fragment.TradeAssetsMainFragment;
import com.bs.trade.trade.view.fragment.TradeAssetsMainFragmentOld;
import com.bs.trade.trade.view.fragment.TradeCompleteForGreyMarketFragment;
import com.bs.trade.trade.view.fragment.TradeCompleteFragment;
import com.bs.trade.trade.view.fragment.TradeDetailCurrencyFragment;
import com.bs.trade.trade.view.fragment.TradePositionFragment;
import com.bs.trade.trade.view.fragment.TradeUnCompleteForGreyMarketFragment;
import com.bs.trade.trade.view.fragment.TradeUnCompleteFragment;
import com.qiniu.quotation.activitys.StockBigChartActivity;
import com.qiniu.quotation.custumview.chartview.views.SimpleQuotationChartView;
import com.qiniu.quotation.model.FenShiEvent;
import com.qiniu.quotation.model.PrevCloseEvent;
import com.qiniu.quotation.model.QuoteEnableEvent;
import com.qiniu.quotation.fragments.BaseStockChartModuleForFenShiWindowFragment;
import com.qiniu.quotation.fragments.BaseStockChartModuleFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** EventBus subscriber methods, looked up by subscriber class. */
public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, with no superclass fallback inside this map. It is
     * filled once in the static initializer and only read afterwards. The JVM's
     * class-initialization lock publishes it fully to every thread before getSubscriberInfo can
     * run, so a plain HashMap is enough as long as nothing writes to it later.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Every entry below follows one pattern. SimpleSubscriberInfo takes the subscriber class,
        // a flag that lets EventBus also walk that class's superclasses, and the handler list.
        // Each SubscriberMethodInfo names a method and the single event type it takes; EventBus
        // resolves the pair by reflection with getDeclaredMethod on that exact class. A method
        // that is renamed, has its parameter type changed, or is only inherited from a parent
        // class will fail when the subscriber registers, not at compile time. Each handler here
        // must therefore be declared directly in the class its entry names.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // This class handles IntPair twice, through onAssetChangeEvent and through
        // onEventMainThread, so one posted IntPair runs both handlers. Both have the default
        // priority, so the order between them should not be relied on. The other
        // onAssetChangeEvent rows are overloads of one method name, and each is resolved
        // separately by its parameter type.
        putIndex(new SimpleSubscriberInfo(FinancialPositionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRouterEvent", CountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradePlaceholder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        // ConfigEvent is written fully qualified here and imported elsewhere; both forms name the
        // same class, so the handler signature is the same either way.
        putIndex(new SimpleSubscriberInfo(FundTypeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.config.event.ConfigEvent.class, ThreadMode.MAIN),
        }));

        // MainActivity receives eight event types on one overloaded method name. Adding an
        // overload to the class has no effect until a matching row is added here, and removing one
        // without removing its row breaks registration.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ThemeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FollowGroupState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.FollowGroupHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", OrderInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.ValueHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", GroupMoveEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FinancialPositionDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        // Counter here and in the other list fragments goes to onScrollToTopEvent. Posting one
        // Counter reaches every registered fragment that lists it, not just the visible one,
        // unless the handler filters.
        putIndex(new SimpleSubscriberInfo(FinancialBonusListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScrollToTopEvent", Counter.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FinancialDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        // The trailing 0, true means priority 0 and sticky. On register, EventBus immediately
        // delivers the last TradeParams posted with postSticky, so this fragment can see a value
        // sent before it existed. The three rows without the flag only receive events posted after
        // registration.
        putIndex(new SimpleSubscriberInfo(TradeUnCompleteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DialogFundAddFocusInfo.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FundFocusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FundPublicTradeRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PrivateFundOrderListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOrderListUpdateEvent", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Unqualified Sentinel resolves to com.bs.trade.main.event.Sentinel through the imports,
        // not the mine.event class used in the sticky rows.
        putIndex(new SimpleSubscriberInfo(AdvancedWebActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", Sentinel.class, ThreadMode.MAIN),
        }));

        // The sticky Sentinel here is com.bs.trade.mine.event.Sentinel. It is a different class
        // from the imported Sentinel, which is com.bs.trade.main.event.Sentinel, so posting one
        // never reaches handlers that list the other.
        putIndex(new SimpleSubscriberInfo(FundCashBuyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(ConditionOrderListAllActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IpoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteIndex.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GroupEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", OrderInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TradeModifyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PrivateFundMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        // List is matched by raw type because generics are erased. Any posted List, whatever its
        // element type, reaches this handler and the one in PositionFragment, and the handler must
        // check the contents itself.
        putIndex(new SimpleSubscriberInfo(TradeDetailCurrencyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", List.class, ThreadMode.MAIN),
        }));

        // Two of these rows, IpoInfo and Spacer, are sticky and are delivered at registration if a
        // sticky instance exists. The others wait for a new post. The last row uses the main.event
        // Sentinel, written fully qualified although the import already points at it.
        putIndex(new SimpleSubscriberInfo(IndividualDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IpoInfo.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteEnableEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteMarker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", Spacer.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", PrevCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FenShiEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.Sentinel.class, ThreadMode.MAIN),
        }));

        // The chart fragments share onNetConnectEvent(FlagHolder). Other classes, such as
        // TradeModifyActivity and BuyAndSellFragment, take FlagHolder through onEventMainThread
        // instead. The method name in each row must match the name in that class, not a shared
        // convention.
        putIndex(new SimpleSubscriberInfo(BaseStockChartModuleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetConnectEvent", FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DepthEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PrevCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IpoInfo.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(BottomSheetIndexFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
        }));

        // The Marker here is com.bs.trade.main.event.Marker. SelfFragment lists
        // com.bs.trade.mine.event.Marker, a separate type, so one post never reaches both.
        putIndex(new SimpleSubscriberInfo(LoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CheckTypeHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", Marker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", Sentinel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MsgTypeListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Two sticky rows here. Anything posted sticky as SizeHolder or mine.event Sentinel stays
        // in EventBus until removed, and it is replayed to this activity every time it registers,
        // for example after re-creation.
        putIndex(new SimpleSubscriberInfo(MyFundActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.config.event.ConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", SizeHolder.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        // This is the only row built with the two-argument constructor, so its thread mode is
        // EventBus's default, POSTING. The handler then runs synchronously on whatever thread
        // posted the CheckTypeHolder, which may not be the main thread, unlike every other handler
        // in this index.
        putIndex(new SimpleSubscriberInfo(TradeLoginHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CheckTypeHolder.class),
        }));

        putIndex(new SimpleSubscriberInfo(SelfEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", OrderInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FinancialPositionStatusFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DarkMarketTradingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(DisplaySettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SkinChangedEvent.class, ThreadMode.MAIN),
        }));

        // LevelHolder and mine.event Sentinel are sticky here. The same pair is sticky in
        // TradeAssetsMainFragment, so both replay the last stored value on registration.
        putIndex(new SimpleSubscriberInfo(MyStockActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LevelHolder.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(TradePositionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", TradeSentinel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FistPageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IpoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FinancialPositionListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScrollToTopEvent", Counter.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IpoListedStockFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ReloadEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FinancialOrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PrivateFundOrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StockEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", OrderInfo.class, ThreadMode.MAIN),
        }));

        // onUnreadCountEvent takes Padding as a sticky event. A count posted with postSticky
        // before the header bar registers is still shown once it does.
        putIndex(new SimpleSubscriberInfo(MainHeaderBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUnreadCountEvent", UnreadCountEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RepaymentGuideActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradePlaceholder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ConditionOrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CountHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RecommendNewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SkinEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TradeMsgListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CheckTypeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CheckTypeHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SimpleQuotationChartView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", Token.class, ThreadMode.MAIN),
        }));

        // The event type is Object. With EventBus's default event inheritance, every posted event
        // of any class is delivered to this handler on the main thread. That includes the
        // high-frequency quote events, so its cost multiplies with all bus traffic while the
        // dialog is registered.
        putIndex(new SimpleSubscriberInfo(DialogFenShiWindow.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", Object.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PersonalInformationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ConditionOrderTerminationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FundPublicPositionListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScrollToTopEvent", Counter.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StockFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(FinancialPositionTypeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ConfigEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IpoRecursiveTableFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", SkinChangeEvent.class, ThreadMode.MAIN),
        }));

        // The two sticky rows, IpoEvent and LevelHolder, together with the sticky Sentinel,
        // deliver their last stored values the moment this fragment registers. This happens before
        // any non-sticky event and can come before the fragment has loaded its own data.
        putIndex(new SimpleSubscriberInfo(TradeAssetsMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IpoEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", AssetRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", LevelHolder.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
        }));

        // QuotationTimeEvent is written fully qualified and is not in the import list. IpoInfo is
        // sticky here, as in the chart classes, so each header bar starts from the last stored
        // IpoInfo.
        putIndex(new SimpleSubscriberInfo(IndividualHeaderBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuotationTimeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IpoInfo.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", PrevCloseEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SkinChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ConditionOrderTriggeredFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
        }));

        // This entry covers SubscribeBaseFragment itself. Its subclasses are looked up by their
        // own exact class first, and the walk up to this entry is done by EventBus, not by this
        // map.
        putIndex(new SimpleSubscriberInfo(SubscribeBaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ToggleState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StockSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PositionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StockRemindSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
        }));

        // com.bs.trade.main.event.Placeholder is sticky and is a different class from the imported
        // Placeholder2. Posting Placeholder2 does not satisfy this handler, and the reverse holds
        // as well.
        putIndex(new SimpleSubscriberInfo(QuotationHKFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ReloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LaunchAdEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // FollowGroup is a bean class from main.bean used directly as an event type. Any
        // FollowGroup instance posted anywhere reaches this handler and SelfStockFragment's.
        putIndex(new SimpleSubscriberInfo(SelfFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IpoCountRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FavoriteGroupChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", OrderInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Marker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LaunchAdEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", BottomIndexEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FollowGroup.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AdvanceWebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.CodeMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", Filler.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainIpoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IpoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", CountHolder.class, ThreadMode.MAIN),
        }));

        // IpoInfo is not sticky here, unlike in IndividualDetailFragment and the chart classes, so
        // this fragment only sees IpoInfo posted after it registers.
        putIndex(new SimpleSubscriberInfo(StockGradeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IpoInfo.class, ThreadMode.MAIN),
        }));

        // Here too IpoInfo is non-sticky, while the fragment it hosts takes it sticky. The
        // activity and the fragment can therefore see different IpoInfo histories.
        putIndex(new SimpleSubscriberInfo(IndividualDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IpoInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
        }));

        // Same shape as FinancialPositionFragment. IntPair reaches both onAssetChangeEvent and
        // onEventMainThread, so each IntPair post triggers two handler calls in this fragment.
        putIndex(new SimpleSubscriberInfo(FundPublicPositionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAssetChangeEvent", IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradePlaceholder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TradeByTradeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", WarrantEntrustState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ConditionOrderMonitorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MyNetAssetsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(FinancialOrderListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScrollToTopEvent", Counter.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOrderListUpdateEvent", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        // PositionHolder is sticky only in this class. Every other subscriber takes it non-sticky,
        // so only MineFragment receives a stored PositionHolder on registration.
        putIndex(new SimpleSubscriberInfo(MineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(TradeCompleteForGreyMarketFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FundCashOrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FundPublicPositionDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(QuotationUSFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // TradeParams is non-sticky here, while the trade list fragments take it sticky. This
        // activity ignores any TradeParams posted before it registered.
        putIndex(new SimpleSubscriberInfo(ConditionOrderBuildActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IpoDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IpoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StockBigChartActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetConnectEvent", FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IpoInfo.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(FundCashRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MsgListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // IpoEvent is sticky here, as in the asset fragments. Other IpoEvent subscribers such as
        // MainIpoFragment are not sticky.
        putIndex(new SimpleSubscriberInfo(IpoHistoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IpoEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(ImportantNewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SkinEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FinancialMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseStockChartModuleForFenShiWindowFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetConnectEvent", FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DepthEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PrevCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IpoInfo.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(PanelFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AllEtfListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TradeUnCompleteForGreyMarketFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(InformationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRouterEvent", CountHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(QuotationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(IpoSubscribeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SkinChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IpoEvent.class, ThreadMode.MAIN),
        }));

        // onLoginEvent is overloaded for LoginEvent and com.bs.trade.mine.event.Stub. Each is
        // resolved separately, so both parameter types must exist on the class. The unqualified
        // Stub used in the IPO fragments is main.event.Stub, a different type.
        putIndex(new SimpleSubscriberInfo(MainTradeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.mine.event.Stub.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SearchTypesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FundPublicDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelfNewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TradeCompleteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
        }));

        // This class mixes method names per event: TradeSentinel goes to onEventMainThread and the
        // other asset events go to onAssetChangeEvent. Each row must keep the name the class
        // actually declares for that parameter type.
        putIndex(new SimpleSubscriberInfo(TradeAssetsMainFragmentOld.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAssetChangeEvent", IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", TradeAssetChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IpoEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", AssetRefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UsEtfListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StockRemindListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BuyAndSellFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DoubleCheckActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChartWithTradeByTradeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DepthEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelfStockFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FollowRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FollowGroup.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", OrderInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QuoteRecord.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MyCashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(EtfTopTenPositionedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EtfDetailInfoEvent.class, ThreadMode.MAIN),
        }));

        // The mine.event Sentinel is not sticky here, unlike the same event in the other fund and
        // asset activities. A Sentinel posted before this activity registers is not replayed to
        // it.
        putIndex(new SimpleSubscriberInfo(FundPublicApplyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FundCashPositionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Keyed by getSubscriberClass(). A second put for the same class replaces the earlier entry
     * silently, so every class must appear only once above, or its first handler list is lost.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Lookup is by exact class. A class not listed returns null, and EventBus then either
        // finds its methods by reflection or fails, depending on how the bus was configured.
        // Subclasses of listed classes get no entry of their own from this map.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
