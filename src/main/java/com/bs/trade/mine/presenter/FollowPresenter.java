/*
 * Backs a stock screen's follow and watch-list actions. It loads the user's watch-list codes,
 * price-alert status, the checked security type and name for a code, an opening tip, a warrant
 * count and the follow status. It also adds stocks to the watch list or to groups, creates groups,
 * and sends group membership changes. Each request is registered through addSubscription and
 * reports back through the AttentionView. Adding stocks posts an OrderInfo(1002) event, and
 * creating a group posts a sticky Marker.
 */
package com.bs.trade.mine.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.main.bean.AddSelfGroupSuccessBody;
import com.bs.trade.main.bean.AttentionStatusBean;
import com.bs.trade.main.bean.TipBean;
import com.bs.trade.main.bean.WarrantBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.event.OrderInfo;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.model.TipModel;
import com.bs.trade.mine.event.Marker;
import com.bs.trade.mine.view.AttentionView;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.quotation.repo.SelfStockRepository;
import com.bs.trade.quotation.repo.impl.SelfStockRepositoryImpl;
import com.bs.trade.remind.model.StockRemindModel;
import com.bs.trade.remind.model.bean.RemindStatusBean;
import com.bs.trade.api.TradeApi;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowPresenter extends BasePresenter<AttentionView> {
    /**
     * Both models are created lazily, on the first call to loadFollowList and loadOpenTip
     * respectively.
     */
    SelfStockRepository quotationRepo;
    TipModel tipModel;

    public void loadFollowList(Context context) {
        if (quotationRepo == null) {
            quotationRepo = new SelfStockRepositoryImpl();
        }
        addSubscription(quotationRepo.getSelfStockCodes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<String>>(context) {
                    @Override
                    public void onSuccess(List<String> list) {
                        if (view != null) {
                            view.onFollowListSuccess(list);
                        }
                    }
                }));
    }

    /**
     * The view gets true only when subStatus equals 1; a null bean is ignored.
     */
    public void loadRemindStatus(Context context, String stockCode) {
        addSubscription(StockRemindModel.INSTANCE.fetchRemindStatus(stockCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<RemindStatusBean>(context) {
                    @Override
                    public void onSuccess(RemindStatusBean bean) {
                        if (view != null && bean != null) {
                            view.onRemindStatusSuccess(bean.getSubStatus() == 1);
                        }
                    }
                }));
    }

    /**
     * Both paths emit a "type:name" string that onSuccess splits again. A positive secType skips
     * the network: 3 becomes "3:", which gives code 3 and an empty name. Otherwise the first field
     * of the quotation summary is mapped to a market type and the second field, if present, is
     * kept as the name.
     */
    public void loadValidSecType(MarketType type, String stockCode, int secType) {
        Observable<String> observable;
        if (secType > 0) {
            observable = Observable.just(secType + ":");
        } else {
            observable = QuotationApi.getInstance().getQuotationSummary(type, stockCode)
                    .subscribeOn(Schedulers.io())
                    .map(data -> {
                        // A summary without ':' splits into one element, so the name becomes
                        // empty.
                        String[] split = data.split(":");
                        int marketTypeByCode = MarketUtils.getMarketTypeByCode(split[0]);
                        return marketTypeByCode + ":" + (split.length > 1 ? split[1] : "");
                    });
        }
        addSubscription(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<String>(true) {
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onValidSecTypeError();
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        String[] split = data.split(":");
                        // Integer.parseInt throws on a non-numeric first field.
                        int code = Integer.parseInt(split[0]);
                        String name = split.length > 1 ? split[1] : "";
                        // Only a negative type is treated as an error; zero counts as success.
                        if (code < 0) {
                            if (view != null) {
                                view.onValidSecTypeError();
                            }
                        } else {
                            if (view != null) {
                                view.onValidSecTypeSuccess(code, name);
                            }
                        }
                    }
                }));
    }

    public void loadOpenTip(Context context) {
        if (tipModel == null) {
            tipModel = new TipModel();
        }
        // No observeOn here, so the callback runs on the thread the model's observable emits on.
        addSubscription(tipModel.getTipMessage("9")
                .subscribe(new ApiCallback<TipBean>(context) {
                    @Override
                    public void onSuccess(TipBean data) {
                        if (view != null) {
                            view.onOpenTipSuccess(data);
                        }
                    }
                }));
    }

    /**
     * Filters warrants for stockCode over four fixed type codes and keeps only the total.
     * getTotalOrZero turns a null bean or an empty total into "0" before the result reaches the
     * main thread.
     */
    public void loadWarrantCount(String stockCode) {
        List<String> types = new ArrayList<>();
        types.add("401");
        types.add("402");
        types.add("403");
        types.add("404");
        addSubscription(QuotationApi.getInstance().filterWarrants(stockCode, "", types.toArray(new String[0]), true, 1)
                .map(data -> getTotalOrZero(data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<String>(true) {

                    @Override
                    public void onSuccess(String data) {
                        if (view != null) {
                            view.onWarrantCountSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onWarrantCountError();
                        }
                    }
                }));
    }

    private String getTotalOrZero(WarrantBean data) {
        if (data != null && !TextUtils.isEmpty(data.getTotal())) {
            return data.getTotal();
        }
        return "0";
    }


    /**
     * There is no onError override, so failures get ApiCallback's own handling. Success tells the
     * view and broadcasts OrderInfo(1002).
     */
    public void addStocks(Context context, List<String> stockCodes) {
        addSubscription(TradeApi.getInstance().addSelfStocks(stockCodes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>(context) {
                    @Override
                    public void onSuccess(Object data) {
                        view.onAddStockSuccess();
                        EventBus.getDefault().post(new OrderInfo(1002));
                    }
                }));
    }

    /**
     * Same success path as addStocks, but it sends both the stock codes and the group ids to
     * addStocksToGroups.
     */
    public void addStocksToGroup(Context context, List<String> stockCodes, List<String> groupIds) {
        addSubscription(TradeApi.getInstance().addStocksToGroups(stockCodes, groupIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>(context) {
                    @Override
                    public void onSuccess(Object data) {
                        view.onAddStockSuccess();
                        EventBus.getDefault().post(new OrderInfo(1002));
                    }
                }));
    }

    /**
     * A null body is ignored. Otherwise the sticky Marker is posted before the view receives the
     * new group id; being sticky, it also reaches subscribers that register later.
     */
    public void addSelfGroup(Context context, String groupName) {
        addSubscription(TradeApi.getInstance().addSelfGroup(groupName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<AddSelfGroupSuccessBody>(context) {
                    @Override
                    public void onSuccess(AddSelfGroupSuccessBody data) {
                        if (data != null) {
                            EventBus.getDefault().postSticky(new Marker());
                            view.onAddGroupSuccessNew(data.getGroupId());
                        }
                    }
                }));
    }

    public void loadAttentionStatus(Context context, String stockCode) {
        addSubscription(TradeApi.getInstance().getAttentionStatus(stockCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<AttentionStatusBean>(context) {
                    @Override
                    public void onSuccess(AttentionStatusBean data) {
                        // Only a non-null status reaches the view.
                        if (data != null) {
                            view.onAttentionStatus(data);
                        }
                    }
                }));
    }

    /**
     * Sends groupId and stockCodes through addStocksToGroup and, on success, calls
     * onCancelAttantion. Unlike the add methods, it posts no OrderInfo event.
     */
    public void cancelAttention(Context context, String groupId, List<String> stockCodes) {
        addSubscription(TradeApi.getInstance().addStocksToGroup(groupId, stockCodes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>(context) {
                    @Override
                    public void onSuccess(Object data) {
                        view.onCancelAttantion();
                    }
                }));
    }
}
