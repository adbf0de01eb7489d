/*
 * Builds a fixed table that tells EventBus which methods of each listed subscriber class receive
 * which event types, so the bus can look handlers up by class instead of scanning each class
 * itself. A static initializer fills one shared HashMap through putIndex, with one
 * SimpleSubscriberInfo per class. After that, getSubscriberInfo answers every lookup from that map
 * and returns null for any class that is not listed. Each entry names a method and a single
 * parameter type that EventBus later resolves on the named class, so this table has to change
 * whenever a listed handler is renamed, moved, or gets a new parameter type. No code writes to the
 * map once class initialization has finished.
 */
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
     * Keys are exact Class objects, so a lookup matches only the class that was listed. A subclass
     * of a listed class gets null for its own class even when its parent has an entry. Only
     * putIndex writes here, and putIndex is called only from the static block below.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map is filled while the JVM initializes this class, which happens once and under the
        // JVM's class-initialization lock. Threads that call getSubscriberInfo afterwards see the
        // completed map. The default HashMap capacity is used, and the map resizes as the entries
        // below are added.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SimpleSubscriberInfo takes the subscriber class, the library's
        // should-check-superclass flag, and the handler list. Every entry in this block passes
        // true for the flag. The three-argument SubscriberMethodInfo form sets priority 0 and
        // turns sticky off. IntPair appears twice here under different method names, so one posted
        // IntPair calls both onAssetChangeEvent(IntPair) and onEventMainThread(IntPair) on the
        // same instance. The five onAssetChangeEvent rows are overloads that are told apart only
        // by their parameter type.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.privatefund.FinancialPositionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRouterEvent", com.bs.trade.main.event.CountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradePlaceholder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
        }));

        // One ConfigEvent handler. MyFundActivity, FinancialPositionTypeFragment and
        // QuotationFragment list ConfigEvent too, so a single post reaches each of them that is
        // registered at that moment, all on the main thread.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.publicfund.FundTypeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.config.event.ConfigEvent.class, ThreadMode.MAIN),
        }));

        // Eight overloads of onEventMainThread, each keyed by a different event type. EventBus
        // resolves a row by its name and parameter type together. Listing the same name and type
        // twice in one entry would register the same subscription twice, and EventBus rejects that
        // with an exception when the subscriber registers.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.main.view.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.CountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.ThemeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.FollowGroupState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.FollowGroupHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.OrderInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.ValueHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.GroupMoveEvent.class, ThreadMode.MAIN),
        }));

        // SimpleSubscriberInfo resolves each row with getDeclaredMethod on the listed class. The
        // handler therefore has to be declared in FinancialPositionDetailActivity itself. An
        // inherited method would make registration fail with an EventBusException, because the
        // library wraps the NoSuchMethodException it gets.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.activity.privatefund.FinancialPositionDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
        }));

        // The same Counter and LoginEvent pair also appears for FinancialPositionListFragment,
        // FundPublicPositionListFragment and FinancialOrderListFragment. Each class needs its own
        // row because lookups match the exact class, not a shared parent.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.privatefund.FinancialBonusListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScrollToTopEvent", com.bs.trade.financial.helper.event.Counter.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.activity.privatefund.FinancialDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
        }));

        // The five-argument form sets priority 0 and sticky true for TradeParams. When this
        // fragment registers, EventBus at once delivers the most recent TradeParams posted with
        // postSticky, on the main thread because of MAIN. The other three types arrive only when
        // they are posted after registration. TradeCompleteFragment and both grey-market fragments
        // use this same four-row pattern.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.fragment.TradeUnCompleteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
        }));

        // FundFocusEvent is subscribed only here in the whole table. If DialogFundAddFocusInfo is
        // not registered when such an event is posted, no indexed subscriber receives it.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.main.view.widget.DialogFundAddFocusInfo.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.FundFocusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.publicfund.FundPublicTradeRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
        }));

        // IntPair goes to onOrderListUpdateEvent here, while most other classes handle it in
        // onEventMainThread. The name in each row has to match the method this class actually
        // declares.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.privatefund.PrivateFundOrderListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOrderListUpdateEvent", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // This row uses main.event.Sentinel, which is a different class from the
        // mine.event.Sentinel used by many entries below. EventBus matches rows by class, so
        // posting one of them does not reach handlers written for the other through these rows.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.main.view.activity.AdvancedWebActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.Sentinel.class, ThreadMode.MAIN),
        }));

        // This sticky mine.event.Sentinel row means a Sentinel posted with postSticky before
        // FundCashBuyActivity registers is still delivered once, right after registration.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.activity.cash.FundCashBuyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        // Two handlers that share one name and differ only in their parameter type, IpoEvent and
        // QuoteIndex. Each post reaches only the overload whose listed type matches the event.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.activity.ConditionOrderListAllActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.ipo.events.IpoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteIndex.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.fragment.GroupEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.OrderInfo.class, ThreadMode.MAIN),
        }));

        // TradeParams is not sticky here, although it is sticky in the trade list fragments. A
        // TradeParams posted with postSticky before this activity registers reaches the fragments
        // on registration, but this activity only sees TradeParams events posted after it
        // registers.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.activity.TradeModifyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.PrivateFundMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // Rows keyed on java.util.List match by erased type. With EventBus's default event
        // inheritance, any posted object whose class implements List, such as an ArrayList of any
        // element type, reaches this handler. The same object also reaches PositionFragment's List
        // handler.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.fragment.TradeDetailCurrencyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", java.util.List.class, ThreadMode.MAIN),
        }));

        // Ten handlers in this entry. IpoInfo and Spacer are sticky, so their latest sticky posts
        // are replayed on registration. The other eight wait for new posts. Three of the event
        // types come from the com.qiniu.quotation.model package, which shows that the table can
        // list event classes from other packages.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.IndividualDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.IpoInfo.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.qiniu.quotation.model.QuoteEnableEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteMarker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.Spacer.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.qiniu.quotation.model.PrevCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.qiniu.quotation.model.FenShiEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.Sentinel.class, ThreadMode.MAIN),
        }));

        // FlagHolder goes to onNetConnectEvent, and the other seven rows go to onEventMainThread,
        // with only IpoInfo sticky. BaseStockChartModuleForFenShiWindowFragment repeats this exact
        // list in its own entry, since each class is looked up on its own.
        putIndex(new SimpleSubscriberInfo(com.qiniu.quotation.fragments.BaseStockChartModuleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetConnectEvent", com.bs.trade.main.event.FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.DepthEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.qiniu.quotation.model.PrevCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.IpoInfo.class, ThreadMode.MAIN, 0, true),
        }));

        // This entry subscribes to QuoteRecord alone. QuoteRecord is the type listed most often in
        // this table, so one post fans out to every registered holder of a QuoteRecord row.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.BottomSheetIndexFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
        }));

        // CheckTypeHolder is delivered here on the main thread. TradeLoginHelper subscribes to the
        // same type with a different thread mode, so one post can run handlers on two different
        // threads.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.fragment.LoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.CheckTypeHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.Marker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.Sentinel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.activity.MsgTypeListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // SizeHolder and mine.event.Sentinel are both sticky here, so the latest sticky post of
        // each is delivered during registration. ConfigEvent is delivered only for posts made
        // after registration.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.activity.MyFundActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.config.event.ConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.SizeHolder.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        // This is the only row that uses the two-argument form. It gets ThreadMode.POSTING,
        // priority 0 and no sticky delivery. A CheckTypeHolder posted from a background thread
        // therefore runs this handler on that background thread. The same post still runs
        // LoginFragment's and CheckTypeFragment's handlers on the main thread.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.main.helper.TradeLoginHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.CheckTypeHolder.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.activity.SelfEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.OrderInfo.class, ThreadMode.MAIN),
        }));

        // A single LoginEvent handler named onLoginEvent. Renaming that method in the class
        // without changing this string makes registration fail.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.privatefund.FinancialPositionStatusFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // TradeParams is sticky here and QuoteRecord is not. Only TradeParams can be replayed at
        // registration.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.ipo.view.activity.DarkMarketTradingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.activity.DisplaySettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.SkinChangedEvent.class, ThreadMode.MAIN),
        }));

        // Both rows are sticky, so registration can deliver up to two stored events at once, the
        // latest LevelHolder and the latest mine.event.Sentinel, if either was posted with
        // postSticky.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.activity.MyStockActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LevelHolder.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        // This is three of the four trade types, with no TradeTag row. A posted TradeTag reaches
        // the complete and uncomplete trade fragments but not this one.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.fragment.TradePositionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeSentinel.class, ThreadMode.MAIN),
        }));

        // FistPageFragment is the class name as written. Only its mine.event.Sentinel row is
        // sticky.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.fragment.FistPageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.ipo.events.IpoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // This entry is identical to FinancialBonusListFragment's. Counter goes to
        // onScrollToTopEvent and LoginEvent goes to onLoginEvent.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.privatefund.FinancialPositionListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScrollToTopEvent", com.bs.trade.financial.helper.event.Counter.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // RefreshEvent and ReloadEvent are separate types, so each post calls only the matching
        // overload.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.IpoListedStockFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.ReloadEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.activity.privatefund.FinancialOrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.activity.privatefund.PrivateFundOrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.fragment.StockEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.OrderInfo.class, ThreadMode.MAIN),
        }));

        // UnreadCountEvent is sticky and handled by onUnreadCountEvent. A count posted with
        // postSticky before MainHeaderBar registers is shown to it on registration. LoginEvent
        // waits for a new post.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.main.view.widget.MainHeaderBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUnreadCountEvent", com.bs.trade.main.event.UnreadCountEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // Four onAssetChangeEvent overloads, one for each of these four trade types. The order of
        // rows inside an entry does not change which overload gets an event, because matching is
        // by type.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.activity.RepaymentGuideActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradePlaceholder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
        }));

        // A single CountHolder handler. FinancialPositionFragment and InformationFragment route
        // the same type to onRouterEvent instead.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.activity.ConditionOrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.CountHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.RecommendNewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.SkinEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.activity.TradeMsgListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // CheckTypeHolder on the main thread, as in LoginFragment.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.fragment.CheckTypeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.CheckTypeHolder.class, ThreadMode.MAIN),
        }));

        // The subscriber here is a view class. The index accepts any class, and lookup works the
        // same way whatever kind of object registers.
        putIndex(new SimpleSubscriberInfo(com.qiniu.quotation.custumview.chartview.views.SimpleQuotationChartView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Token.class, ThreadMode.MAIN),
        }));

        // The event type is java.lang.Object. With EventBus's default event inheritance, every
        // event posted anywhere reaches this handler on the main thread while the window is
        // registered. A LoginEvent post, for example, calls this handler as well as every
        // LoginEvent row. If event inheritance were turned off in the builder, only events whose
        // class is exactly Object would match.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.main.view.widget.DialogFenShiWindow.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", java.lang.Object.class, ThreadMode.MAIN),
        }));

        // A single LoginEvent handler, delivered on the main thread and not sticky.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.activity.PersonalInformationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.ConditionOrderTerminationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
        }));

        // Three handlers. Counter and LoginEvent use dedicated method names, and RefreshEvent uses
        // onEventMainThread.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.publicfund.FundPublicPositionListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScrollToTopEvent", com.bs.trade.financial.helper.event.Counter.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // CountHolder waits for new posts. mine.event.Sentinel is sticky and can arrive during
        // registration.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.StockFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.CountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.privatefund.FinancialPositionTypeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.config.event.ConfigEvent.class, ThreadMode.MAIN),
        }));

        // SkinChangeEvent is used here. It is a different class from SkinChangedEvent, used by
        // DisplaySettingActivity, and from SkinEvent, used by the news fragments, so a post of one
        // reaches none of the others.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.IpoRecursiveTableFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.SkinChangeEvent.class, ThreadMode.MAIN),
        }));

        // Six handlers, three of them sticky: IpoEvent, mine.event.Sentinel and LevelHolder. On
        // registration up to those three stored events are delivered at once. LoginEvent,
        // AssetRefreshEvent and QuoteRecord wait for new posts.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.fragment.TradeAssetsMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.ipo.events.IpoEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.AssetRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LevelHolder.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
        }));

        // Only IpoInfo is sticky among these three rows.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.widget.IndividualHeaderBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuotationTimeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.IpoInfo.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.qiniu.quotation.model.PrevCloseEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.activity.SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.SkinChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.ConditionOrderTriggeredFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
        }));

        // This entry is for a base class. When a subclass registers, EventBus walks up its
        // superclasses and queries this index for each one, so subclasses receive ToggleState
        // through this row. A subclass with no entry of its own falls back to the library's
        // reflective scan for that class level.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.main.SubscribeBaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.ToggleState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.StockSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteState.class, ThreadMode.MAIN),
        }));

        // A sticky List row. On registration the most recent event posted with postSticky whose
        // class is a List is delivered at once. A later ArrayList post reaches both this fragment
        // and TradeDetailCurrencyFragment.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.fragment.PositionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", java.util.List.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.remind.view.activity.StockRemindSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
        }));

        // LaunchAdEvent is sticky here and in SelfFragment, so both fragments can receive the same
        // stored event when each of them registers.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.QuotationHKFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.ReloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LaunchAdEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Nine handlers. FollowGroup comes from a bean package rather than an event package, which
        // shows that any class can serve as an event type. SelfStockFragment also lists
        // FollowGroup.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.SelfFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.IpoCountRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.FavoriteGroupChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.OrderInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Marker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LaunchAdEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.BottomIndexEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.bean.FollowGroup.class, ThreadMode.MAIN),
        }));

        // CodeMessage, LoginEvent and Filler each go to their own overload, and none of them is
        // sticky.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.main.view.fragment.AdvanceWebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.CodeMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.Filler.class, ThreadMode.MAIN),
        }));

        // IpoEvent is not sticky here, while TradeAssetsMainFragment and IpoHistoryActivity mark
        // it sticky. Only those two get a stored IpoEvent replayed when they register.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.ipo.view.fragment.MainIpoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.ipo.events.IpoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.CountHolder.class, ThreadMode.MAIN),
        }));

        // A single IpoInfo row without sticky, unlike the chart fragments' sticky IpoInfo rows.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.StockGradeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.IpoInfo.class, ThreadMode.MAIN),
        }));

        // IpoInfo is not sticky here, but it is sticky in IndividualDetailFragment. A sticky
        // IpoInfo is replayed into the fragment on registration, while this activity only receives
        // later posts.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.activity.IndividualDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.IpoInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
        }));

        // This list matches FinancialPositionFragment's minus its CountHolder row and plus a
        // RefreshEvent row. IntPair again reaches two methods per post.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.publicfund.FundPublicPositionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAssetChangeEvent", com.bs.trade.trade.events.TradePlaceholder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers. WarrantEntrustState appears only in this entry.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.TradeByTradeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.WarrantEntrustState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.ConditionOrderMonitorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
        }));

        // One sticky row, so registration alone can deliver a stored mine.event.Sentinel.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.activity.MyNetAssetsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        // IntPair goes to onOrderListUpdateEvent, as in PrivateFundOrderListFragment, next to the
        // Counter and LoginEvent pair.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.privatefund.FinancialOrderListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScrollToTopEvent", com.bs.trade.financial.helper.event.Counter.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOrderListUpdateEvent", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // PositionHolder is sticky here. The other holders of PositionHolder rows list it as
        // non-sticky.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.fragment.MineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN, 0, true),
        }));

        // This is the same four-row trade pattern as TradeUnCompleteFragment, with TradeParams
        // sticky.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.fragment.TradeCompleteForGreyMarketFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.activity.cash.FundCashOrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.activity.publicfund.FundPublicPositionDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.QuotationUSFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // TradeParams, FlagHolder and QuoteRecord all wait for new posts. None of them is replayed
        // at registration.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.activity.ConditionOrderBuildActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
        }));

        // LoginEvent goes to onLoginEvent and IpoEvent goes to onEventMainThread. Neither is
        // sticky.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.ipo.view.activity.IpoDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.ipo.events.IpoEvent.class, ThreadMode.MAIN),
        }));

        // FlagHolder goes to onNetConnectEvent, as in the chart fragments. IpoInfo is sticky.
        putIndex(new SimpleSubscriberInfo(com.qiniu.quotation.activitys.StockBigChartActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetConnectEvent", com.bs.trade.main.event.FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.IpoInfo.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.cash.FundCashRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.activity.MsgListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // Only a sticky IpoEvent row, so a stored IpoEvent reaches this activity right after it
        // registers.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.ipo.view.activity.IpoHistoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.ipo.events.IpoEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.ImportantNewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.SkinEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.privatefund.FinancialMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
        }));

        // This list is identical to BaseStockChartModuleFragment's. Changing a handler there does
        // not update this entry, and the reverse is also true.
        putIndex(new SimpleSubscriberInfo(com.qiniu.quotation.fragments.BaseStockChartModuleForFenShiWindowFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetConnectEvent", com.bs.trade.main.event.FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.DepthEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.qiniu.quotation.model.PrevCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.IpoInfo.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.PanelFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.activity.AllEtfListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
        }));

        // The grey-market uncomplete variant, with the same four rows and TradeParams sticky.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.fragment.TradeUnCompleteForGreyMarketFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.InformationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRouterEvent", com.bs.trade.main.event.CountHolder.class, ThreadMode.MAIN),
        }));

        // Five handlers. Only mine.event.Sentinel is sticky.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.QuotationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.CountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.config.event.ConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.IpoSubscribeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.SkinChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.ipo.events.IpoEvent.class, ThreadMode.MAIN),
        }));

        // onLoginEvent is overloaded for main.event.LoginEvent and mine.event.Stub. A post of
        // either type calls only the overload whose parameter matches it.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.MainTradeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.CountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.mine.event.Stub.class, ThreadMode.MAIN),
        }));

        // TradeParams is not sticky here, so this fragment sees only TradeParams events posted
        // after it registers.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.SearchTypesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.activity.publicfund.FundPublicDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.SelfNewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // The same four-row trade pattern as the other trade list fragments.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.fragment.TradeCompleteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.IntValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeSentinel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeTag.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.activity.UsEtfListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.remind.view.activity.StockRemindListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers, none of them sticky.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.BuyAndSellFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.trade.events.TradeParams.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.mine.view.activity.DoubleCheckActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // PositionHolder and DepthEvent, both delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.ChartWithTradeByTradeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.PositionHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.DepthEvent.class, ThreadMode.MAIN),
        }));

        // Five overloads of onEventMainThread, each keyed by its own type.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.SelfStockFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.FollowRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.bean.FollowGroup.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.OrderInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.QuoteRecord.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.trade.view.activity.MyCashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.bs.trade.quotation.view.fragment.EtfTopTenPositionedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.quotation.event.EtfDetailInfoEvent.class, ThreadMode.MAIN),
        }));

        // mine.event.Sentinel is not sticky here, unlike most other rows for that type. A Sentinel
        // posted with postSticky before this activity registers does not reach it.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.activity.publicfund.FundPublicApplyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.mine.event.Sentinel.class, ThreadMode.MAIN),
        }));

        // This is the last entry. The map holds its final contents once this block returns.
        putIndex(new SimpleSubscriberInfo(com.bs.trade.financial.view.fragment.cash.FundCashPositionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.financial.helper.event.IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.bs.trade.main.event.RefreshEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * The info's own subscriber class is the map key. HashMap.put replaces any earlier value under
     * the same key, so if one class were added twice, only its last SimpleSubscriberInfo would
     * stay and the two handler lists would not be merged.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this for the registering class and again for each superclass it walks
     * through. The method returns that class's entry or null. A null result makes the library fall
     * back to its reflective scan for that one class level.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
