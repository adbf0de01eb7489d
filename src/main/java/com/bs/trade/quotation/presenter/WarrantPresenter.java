/*
 * Loads filtered warrant lists for an underlying code from QuotationApi into the attached
 * WarrantListView. Only one request is kept in flight: a new load first cancels the previous one.
 * The response bean is turned into a plain list before it reaches the main thread. An empty cursor
 * means a first load, and any other cursor continues paging.
 */
package com.bs.trade.quotation.presenter;

import rx.android.schedulers.AndroidSchedulers;

import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.main.bean.Warrant;
import com.bs.trade.main.bean.WarrantBean;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.quotation.view.WarrantListView;

import java.util.ArrayList;
import java.util.List;

public class WarrantPresenter extends BasePresenter<WarrantListView>{
    /**
     * Holds the latest request, so the next load can cancel it if it is still running.
     */
    private rx.Subscription subscription;

    public void loadWarrants(final String code, final String cursor, String[] filters, boolean disallowCache){
        // Cancelling the earlier request first means results for an older filter or cursor cannot
        // reach the view after a newer load has started.
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

        subscription = QuotationApi.getInstance().filterWarrants(code,cursor,filters,disallowCache, 50)
                .map(new rx.functions.Func1(){
                    @Override
                    public Object call(Object o) {
                        return extractWarrants((WarrantBean)o);
                    }
                    // A null bean or an empty list becomes a new empty ArrayList, so onNext always
                    // receives a non-null list. An empty first page therefore reaches
                    // onWarrantEmpty.
                    public List<Warrant> extractWarrants(WarrantBean quotationHttpResult){
                        if( quotationHttpResult != null) {
                            if (!CollectionUtils.isNullOrEmpty(quotationHttpResult.getList())){
                                return quotationHttpResult.getList();
                            }
                        }
                        return new ArrayList<Warrant>();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<List<Warrant>>(true) {
                    @Override
                    public void onNext(List<Warrant> warrants) {
                        if( view == null) return;
                        // First load: a non-empty list goes to onWarrantSuccess and an empty one
                        // to onWarrantEmpty. With a cursor: a non-empty list goes to
                        // onLoadMoreSuccess and an empty one to onLoadMoreEnd.
                        if (TextUtils.isEmpty(cursor)){
                            if (!CollectionUtils.isNullOrEmpty(warrants)) {
                                view.onWarrantSuccess(warrants);
                            }else{
                                view.onWarrantEmpty();
                            }
                        }else{
                            if (!CollectionUtils.isNullOrEmpty(warrants)) {
                                view.onLoadMoreSuccess(warrants);
                            }else{
                                view.onLoadMoreEnd();
                            }
                        }

                    }

                    @Override
                    public void onErrorHandled(Throwable e) {
                        // Any failure, on a first load or a paged one, is reported through
                        // onWarrantError.
                        if( view == null) return;
                        view.onWarrantError();
                    }
                });
        // Also registered with the base presenter so detach cancels it. The field tracks only the
        // latest request, for the cancel check above.
        addSubscription(subscription);
    }
}
