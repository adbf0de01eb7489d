package com.bs.trade;

import java.util.HashMap;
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
        putIndex(info("com.bs.trade.financial.view.fragment.privatefund.FinancialPositionFragment", true, new SubscriberMethodInfo[] {
            method("onRouterEvent", "com.bs.trade.main.event.CountHolder", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.trade.events.IntValue", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.trade.events.TradeSentinel", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.trade.events.TradeTag", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.trade.events.TradePlaceholder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
        }));

        // ConfigEvent is written fully qualified here and imported elsewhere; both forms name the
        // same class, so the handler signature is the same either way.
        putIndex(info("com.bs.trade.financial.view.fragment.publicfund.FundTypeFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.config.event.ConfigEvent", ThreadMode.MAIN),
        }));

        // MainActivity receives eight event types on one overloaded method name. Adding an
        // overload to the class has no effect until a matching row is added here, and removing one
        // without removing its row breaks registration.
        putIndex(info("com.bs.trade.main.view.activity.MainActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.CountHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.ThemeChangedEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.FollowGroupState", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.FollowGroupHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.OrderInfo", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.ValueHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.GroupMoveEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.activity.privatefund.FinancialPositionDetailActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
        }));

        // Counter here and in the other list fragments goes to onScrollToTopEvent. Posting one
        // Counter reaches every registered fragment that lists it, not just the visible one,
        // unless the handler filters.
        putIndex(info("com.bs.trade.financial.view.fragment.privatefund.FinancialBonusListFragment", true, new SubscriberMethodInfo[] {
            method("onScrollToTopEvent", "com.bs.trade.financial.helper.event.Counter", ThreadMode.MAIN),
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.activity.privatefund.FinancialDetailActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
        }));

        // The trailing 0, true means priority 0 and sticky. On register, EventBus immediately
        // delivers the last TradeParams posted with postSticky, so this fragment can see a value
        // sent before it existed. The three rows without the flag only receive events posted after
        // registration.
        putIndex(info("com.bs.trade.trade.view.fragment.TradeUnCompleteFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.trade.events.TradeParams", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.trade.events.IntValue", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeSentinel", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeTag", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.main.view.widget.DialogFundAddFocusInfo", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.FundFocusEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.fragment.publicfund.FundPublicTradeRecordFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.fragment.privatefund.PrivateFundOrderListFragment", true, new SubscriberMethodInfo[] {
            method("onOrderListUpdateEvent", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        // Unqualified Sentinel resolves to com.bs.trade.main.event.Sentinel through the imports,
        // not the mine.event class used in the sticky rows.
        putIndex(info("com.bs.trade.main.view.activity.AdvancedWebActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.Sentinel", ThreadMode.MAIN),
        }));

        // The sticky Sentinel here is com.bs.trade.mine.event.Sentinel. It is a different class
        // from the imported Sentinel, which is com.bs.trade.main.event.Sentinel, so posting one
        // never reaches handlers that list the other.
        putIndex(info("com.bs.trade.financial.view.activity.cash.FundCashBuyActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.mine.event.Sentinel", ThreadMode.MAIN, 0, true),
        }));

        putIndex(info("com.bs.trade.mine.view.activity.ConditionOrderListAllActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.ipo.events.IpoEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteIndex", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.mine.view.fragment.GroupEditFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.OrderInfo", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.trade.view.activity.TradeModifyActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.FlagHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeTag", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeParams", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.PrivateFundMainFragment", true, new SubscriberMethodInfo[] {
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        // List is matched by raw type because generics are erased. Any posted List, whatever its
        // element type, reaches this handler and the one in PositionFragment, and the handler must
        // check the contents itself.
        putIndex(info("com.bs.trade.trade.view.fragment.TradeDetailCurrencyFragment", true, new SubscriberMethodInfo[] {
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "java.util.List", ThreadMode.MAIN),
        }));

        // Two of these rows, IpoInfo and Spacer, are sticky and are delivered at registration if a
        // sticky instance exists. The others wait for a new post. The last row uses the main.event
        // Sentinel, written fully qualified although the import already points at it.
        putIndex(info("com.bs.trade.quotation.view.fragment.IndividualDetailFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.IpoInfo", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.PositionHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.qiniu.quotation.model.QuoteEnableEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteMarker", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.Spacer", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.qiniu.quotation.model.PrevCloseEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.qiniu.quotation.model.FenShiEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.Sentinel", ThreadMode.MAIN),
        }));

        // The chart fragments share onNetConnectEvent(FlagHolder). Other classes, such as
        // TradeModifyActivity and BuyAndSellFragment, take FlagHolder through onEventMainThread
        // instead. The method name in each row must match the name in that class, not a shared
        // convention.
        putIndex(info("com.qiniu.quotation.fragments.BaseStockChartModuleFragment", true, new SubscriberMethodInfo[] {
            method("onNetConnectEvent", "com.bs.trade.main.event.FlagHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.DepthEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.IntValue", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeSentinel", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeTag", ThreadMode.MAIN),
            method("onEventMainThread", "com.qiniu.quotation.model.PrevCloseEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.IpoInfo", ThreadMode.MAIN, 0, true),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.BottomSheetIndexFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
        }));

        // The Marker here is com.bs.trade.main.event.Marker. SelfFragment lists
        // com.bs.trade.mine.event.Marker, a separate type, so one post never reaches both.
        putIndex(info("com.bs.trade.mine.view.fragment.LoginFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.mine.event.CheckTypeHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.Marker", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.Sentinel", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.mine.view.activity.MsgTypeListActivity", true, new SubscriberMethodInfo[] {
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        // Two sticky rows here. Anything posted sticky as SizeHolder or mine.event Sentinel stays
        // in EventBus until removed, and it is replayed to this activity every time it registers,
        // for example after re-creation.
        putIndex(info("com.bs.trade.trade.view.activity.MyFundActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.config.event.ConfigEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.SizeHolder", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.mine.event.Sentinel", ThreadMode.MAIN, 0, true),
        }));

        // This is the only row built with the two-argument constructor, so its thread mode is
        // EventBus's default, POSTING. The handler then runs synchronously on whatever thread
        // posted the CheckTypeHolder, which may not be the main thread, unlike every other handler
        // in this index.
        putIndex(info("com.bs.trade.main.helper.TradeLoginHelper", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.mine.event.CheckTypeHolder"),
        }));

        putIndex(info("com.bs.trade.mine.view.activity.SelfEditActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.OrderInfo", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.fragment.privatefund.FinancialPositionStatusFragment", true, new SubscriberMethodInfo[] {
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.ipo.view.activity.DarkMarketTradingActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeParams", ThreadMode.MAIN, 0, true),
        }));

        putIndex(info("com.bs.trade.mine.view.activity.DisplaySettingActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.SkinChangedEvent", ThreadMode.MAIN),
        }));

        // LevelHolder and mine.event Sentinel are sticky here. The same pair is sticky in
        // TradeAssetsMainFragment, so both replay the last stored value on registration.
        putIndex(info("com.bs.trade.trade.view.activity.MyStockActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LevelHolder", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.mine.event.Sentinel", ThreadMode.MAIN, 0, true),
        }));

        putIndex(info("com.bs.trade.trade.view.fragment.TradePositionFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.trade.events.TradeParams", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.trade.events.IntValue", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeSentinel", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.mine.view.fragment.FistPageFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.ipo.events.IpoEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.Sentinel", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.fragment.privatefund.FinancialPositionListFragment", true, new SubscriberMethodInfo[] {
            method("onScrollToTopEvent", "com.bs.trade.financial.helper.event.Counter", ThreadMode.MAIN),
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.IpoListedStockFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.RefreshEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.ReloadEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.activity.privatefund.FinancialOrderDetailActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.activity.privatefund.PrivateFundOrderDetailActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.mine.view.fragment.StockEditFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.OrderInfo", ThreadMode.MAIN),
        }));

        // onUnreadCountEvent takes Padding as a sticky event. A count posted with postSticky
        // before the header bar registers is still shown once it does.
        putIndex(info("com.bs.trade.main.view.widget.MainHeaderBar", true, new SubscriberMethodInfo[] {
            method("onUnreadCountEvent", "com.bs.trade.main.event.UnreadCountEvent", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.trade.view.activity.RepaymentGuideActivity", true, new SubscriberMethodInfo[] {
            method("onAssetChangeEvent", "com.bs.trade.trade.events.TradePlaceholder", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.trade.events.IntValue", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.trade.events.TradeSentinel", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.trade.events.TradeTag", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.mine.view.activity.ConditionOrderDetailActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.CountHolder", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.RecommendNewsFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.SkinEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.mine.view.activity.TradeMsgListActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.mine.view.fragment.CheckTypeFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.mine.event.CheckTypeHolder", ThreadMode.MAIN),
        }));

        putIndex(info("com.qiniu.quotation.custumview.chartview.views.SimpleQuotationChartView", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.mine.event.Token", ThreadMode.MAIN),
        }));

        // The event type is Object. With EventBus's default event inheritance, every posted event
        // of any class is delivered to this handler on the main thread. That includes the
        // high-frequency quote events, so its cost multiplies with all bus traffic while the
        // dialog is registered.
        putIndex(info("com.bs.trade.main.view.widget.DialogFenShiWindow", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "java.lang.Object", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.mine.view.activity.PersonalInformationActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.ConditionOrderTerminationFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.fragment.publicfund.FundPublicPositionListFragment", true, new SubscriberMethodInfo[] {
            method("onScrollToTopEvent", "com.bs.trade.financial.helper.event.Counter", ThreadMode.MAIN),
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.RefreshEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.StockFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.CountHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.Sentinel", ThreadMode.MAIN, 0, true),
        }));

        putIndex(info("com.bs.trade.financial.view.fragment.privatefund.FinancialPositionTypeFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.config.event.ConfigEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.IpoRecursiveTableFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.RefreshEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.SkinChangeEvent", ThreadMode.MAIN),
        }));

        // The two sticky rows, IpoEvent and LevelHolder, together with the sticky Sentinel,
        // deliver their last stored values the moment this fragment registers. This happens before
        // any non-sticky event and can come before the fragment has loaded its own data.
        putIndex(info("com.bs.trade.trade.view.fragment.TradeAssetsMainFragment", true, new SubscriberMethodInfo[] {
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.ipo.events.IpoEvent", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.main.event.AssetRefreshEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.Sentinel", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.main.event.LevelHolder", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
        }));

        // QuotationTimeEvent is written fully qualified and is not in the import list. IpoInfo is
        // sticky here, as in the chart classes, so each header bar starts from the last stored
        // IpoInfo.
        putIndex(info("com.bs.trade.quotation.view.widget.IndividualHeaderBar", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.QuotationTimeEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.IpoInfo", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.qiniu.quotation.model.PrevCloseEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.mine.view.activity.SettingActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.SkinChangeEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.ConditionOrderTriggeredFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
        }));

        // This entry covers SubscribeBaseFragment itself. Its subclasses are looked up by their
        // own exact class first, and the walk up to this entry is done by EventBus, not by this
        // map.
        putIndex(info("com.bs.trade.main.SubscribeBaseFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.ToggleState", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.StockSearchFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteState", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.trade.view.fragment.PositionFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "java.util.List", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.remind.view.activity.StockRemindSettingActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.PositionHolder", ThreadMode.MAIN),
        }));

        // com.bs.trade.main.event.Placeholder is sticky and is a different class from the imported
        // Placeholder2. Posting Placeholder2 does not satisfy this handler, and the reverse holds
        // as well.
        putIndex(info("com.bs.trade.quotation.view.fragment.QuotationHKFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.ReloadEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.LaunchAdEvent", ThreadMode.MAIN, 0, true),
        }));

        // FollowGroup is a bean class from main.bean used directly as an event type. Any
        // FollowGroup instance posted anywhere reaches this handler and SelfStockFragment's.
        putIndex(info("com.bs.trade.quotation.view.fragment.SelfFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.IpoCountRefreshEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.FavoriteGroupChangedEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.OrderInfo", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.Marker", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.LaunchAdEvent", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.quotation.event.BottomIndexEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.bean.FollowGroup", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.main.view.fragment.AdvanceWebFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.CodeMessage", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.Filler", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.ipo.view.fragment.MainIpoFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.ipo.events.IpoEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.CountHolder", ThreadMode.MAIN),
        }));

        // IpoInfo is not sticky here, unlike in IndividualDetailFragment and the chart classes, so
        // this fragment only sees IpoInfo posted after it registers.
        putIndex(info("com.bs.trade.quotation.view.fragment.StockGradeFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.IpoInfo", ThreadMode.MAIN),
        }));

        // Here too IpoInfo is non-sticky, while the fragment it hosts takes it sticky. The
        // activity and the fragment can therefore see different IpoInfo histories.
        putIndex(info("com.bs.trade.quotation.view.activity.IndividualDetailActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.IpoInfo", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.PositionHolder", ThreadMode.MAIN),
        }));

        // Same shape as FinancialPositionFragment. IntPair reaches both onAssetChangeEvent and
        // onEventMainThread, so each IntPair post triggers two handler calls in this fragment.
        putIndex(info("com.bs.trade.financial.view.fragment.publicfund.FundPublicPositionFragment", true, new SubscriberMethodInfo[] {
            method("onAssetChangeEvent", "com.bs.trade.trade.events.IntValue", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.trade.events.TradeSentinel", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.trade.events.TradeTag", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.trade.events.TradePlaceholder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.RefreshEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.TradeByTradeFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.WarrantEntrustState", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.ConditionOrderMonitorFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.trade.view.activity.MyNetAssetsActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.mine.event.Sentinel", ThreadMode.MAIN, 0, true),
        }));

        putIndex(info("com.bs.trade.financial.view.fragment.privatefund.FinancialOrderListFragment", true, new SubscriberMethodInfo[] {
            method("onScrollToTopEvent", "com.bs.trade.financial.helper.event.Counter", ThreadMode.MAIN),
            method("onOrderListUpdateEvent", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        // PositionHolder is sticky only in this class. Every other subscriber takes it non-sticky,
        // so only MineFragment receives a stored PositionHolder on registration.
        putIndex(info("com.bs.trade.mine.view.fragment.MineFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.PositionHolder", ThreadMode.MAIN, 0, true),
        }));

        putIndex(info("com.bs.trade.trade.view.fragment.TradeCompleteForGreyMarketFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.trade.events.TradeParams", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.trade.events.IntValue", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeSentinel", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeTag", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.activity.cash.FundCashOrderDetailActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.activity.publicfund.FundPublicPositionDetailActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.QuotationUSFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.RefreshEvent", ThreadMode.MAIN),
        }));

        // TradeParams is non-sticky here, while the trade list fragments take it sticky. This
        // activity ignores any TradeParams posted before it registered.
        putIndex(info("com.bs.trade.mine.view.activity.ConditionOrderBuildActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.trade.events.TradeParams", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.FlagHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.ipo.view.activity.IpoDetailsActivity", true, new SubscriberMethodInfo[] {
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.ipo.events.IpoEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.qiniu.quotation.activitys.StockBigChartActivity", true, new SubscriberMethodInfo[] {
            method("onNetConnectEvent", "com.bs.trade.main.event.FlagHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.IpoInfo", ThreadMode.MAIN, 0, true),
        }));

        putIndex(info("com.bs.trade.financial.view.fragment.cash.FundCashRecordFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.mine.view.activity.MsgListActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        // IpoEvent is sticky here, as in the asset fragments. Other IpoEvent subscribers such as
        // MainIpoFragment are not sticky.
        putIndex(info("com.bs.trade.ipo.view.activity.IpoHistoryActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.ipo.events.IpoEvent", ThreadMode.MAIN, 0, true),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.ImportantNewsFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.SkinEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.fragment.privatefund.FinancialMainFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
        }));

        putIndex(info("com.qiniu.quotation.fragments.BaseStockChartModuleForFenShiWindowFragment", true, new SubscriberMethodInfo[] {
            method("onNetConnectEvent", "com.bs.trade.main.event.FlagHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.DepthEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.IntValue", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeSentinel", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeTag", ThreadMode.MAIN),
            method("onEventMainThread", "com.qiniu.quotation.model.PrevCloseEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.IpoInfo", ThreadMode.MAIN, 0, true),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.PanelFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.PositionHolder", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.activity.AllEtfListActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.PositionHolder", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.trade.view.fragment.TradeUnCompleteForGreyMarketFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.trade.events.TradeParams", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.trade.events.IntValue", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeSentinel", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeTag", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.InformationFragment", true, new SubscriberMethodInfo[] {
            method("onRouterEvent", "com.bs.trade.main.event.CountHolder", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.QuotationFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.CountHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.PositionHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.config.event.ConfigEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.Sentinel", ThreadMode.MAIN, 0, true),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.IpoSubscribeFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.SkinChangeEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.RefreshEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.ipo.events.IpoEvent", ThreadMode.MAIN),
        }));

        // onLoginEvent is overloaded for LoginEvent and com.bs.trade.mine.event.Stub. Each is
        // resolved separately, so both parameter types must exist on the class. The unqualified
        // Stub used in the IPO fragments is main.event.Stub, a different type.
        putIndex(info("com.bs.trade.quotation.view.fragment.MainTradeFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.CountHolder", ThreadMode.MAIN),
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onLoginEvent", "com.bs.trade.mine.event.Stub", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.SearchTypesFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.trade.events.TradeParams", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteState", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.activity.publicfund.FundPublicDetailActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.SelfNewsFragment", true, new SubscriberMethodInfo[] {
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.trade.view.fragment.TradeCompleteFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.trade.events.TradeParams", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.trade.events.IntValue", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeSentinel", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeTag", ThreadMode.MAIN),
        }));

        // This class mixes method names per event: TradeSentinel goes to onEventMainThread and the
        // other asset events go to onAssetChangeEvent. Each row must keep the name the class
        // actually declares for that parameter type.
        putIndex(info("com.bs.trade.trade.view.fragment.TradeAssetsMainFragmentOld", true, new SubscriberMethodInfo[] {
            method("onAssetChangeEvent", "com.bs.trade.trade.events.IntValue", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeSentinel", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.trade.events.TradeTag", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
            method("onAssetChangeEvent", "com.bs.trade.trade.events.TradeAssetChangeEvent", ThreadMode.MAIN),
            method("onLoginEvent", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.ipo.events.IpoEvent", ThreadMode.MAIN, 0, true),
            method("onEventMainThread", "com.bs.trade.main.event.AssetRefreshEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.activity.UsEtfListActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.remind.view.activity.StockRemindListActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.BuyAndSellFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.FlagHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.trade.events.TradeParams", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.mine.event.PositionHolder", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.mine.view.activity.DoubleCheckActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.LoginEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.ChartWithTradeByTradeFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.mine.event.PositionHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.DepthEvent", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.SelfStockFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.main.event.FlagHolder", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.FollowRefreshEvent", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.bean.FollowGroup", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.OrderInfo", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.quotation.event.QuoteRecord", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.trade.view.activity.MyCashActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.mine.event.Sentinel", ThreadMode.MAIN, 0, true),
        }));

        putIndex(info("com.bs.trade.quotation.view.fragment.EtfTopTenPositionedFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.quotation.event.EtfDetailInfoEvent", ThreadMode.MAIN),
        }));

        // The mine.event Sentinel is not sticky here, unlike the same event in the other fund and
        // asset activities. A Sentinel posted before this activity registers is not replayed to
        // it.
        putIndex(info("com.bs.trade.financial.view.activity.publicfund.FundPublicApplyActivity", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.mine.event.Sentinel", ThreadMode.MAIN),
        }));

        putIndex(info("com.bs.trade.financial.view.fragment.cash.FundCashPositionFragment", true, new SubscriberMethodInfo[] {
            method("onEventMainThread", "com.bs.trade.financial.helper.event.IntPair", ThreadMode.MAIN),
            method("onEventMainThread", "com.bs.trade.main.event.RefreshEvent", ThreadMode.MAIN),
        }));
    }

    /**
     * Keyed by getSubscriberClass(). A second put for the same class replaces the earlier entry
     * silently, so every class must appear only once above, or its first handler list is lost.
     */
    private static void putIndex(SubscriberInfo info) {
        if (info != null) {
            SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        }
    }

    /**
     * Subscriber and event classes are named here rather than referenced, so the index compiles
     * whichever of the app's packages are built. A subscriber whose class or event classes are
     * absent gets no entry, and EventBus then finds its methods by reflection.
     */
    private static Class<?> find(String className) {
        try {
            return Class.forName(className, false, SubscriberIndex.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static SubscriberInfo info(String subscriberClass, boolean checkSuperclass, SubscriberMethodInfo[] methods) {
        Class<?> cls = find(subscriberClass);
        if (cls == null) {
            return null;
        }
        for (SubscriberMethodInfo method : methods) {
            if (method == null) {
                return null;
            }
        }
        return new SimpleSubscriberInfo(cls, checkSuperclass, methods);
    }

    private static SubscriberMethodInfo method(String name, String eventClass) {
        Class<?> cls = find(eventClass);
        return cls == null ? null : new SubscriberMethodInfo(name, cls);
    }

    private static SubscriberMethodInfo method(String name, String eventClass, ThreadMode threadMode) {
        Class<?> cls = find(eventClass);
        return cls == null ? null : new SubscriberMethodInfo(name, cls, threadMode);
    }

    private static SubscriberMethodInfo method(String name, String eventClass, ThreadMode threadMode,
                                               int priority, boolean sticky) {
        Class<?> cls = find(eventClass);
        return cls == null ? null : new SubscriberMethodInfo(name, cls, threadMode, priority, sticky);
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
