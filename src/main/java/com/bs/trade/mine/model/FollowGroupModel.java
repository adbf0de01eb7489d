/*
 * Supplies the list of watch groups: signed-out users get four fixed local groups, and signed-in
 * users get the list cached in user preferences followed by a fresh server list. Each non-empty
 * server list is written back to that cache. The cache key comes from
 * StockGroupHelper.groupsSignature(), so the reader and the writer share it. A server failure is
 * turned into an empty stream and kept in lastError, and when neither source emits anything,
 * loadFollowGroups emits one null list instead.
 */
package com.bs.trade.mine.model;

import android.text.TextUtils;

import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.ListUtils;
import com.bs.trade.R;
import com.bs.trade.api.TradeApi;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.bean.FollowGroup;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.mine.helper.StockGroupHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class FollowGroupModel extends BaseModel {

    /**
     * Set by the error handler in fetchRemoteGroups and read by loadFollowGroups to build its
     * fallback; it is shared across calls on this instance.
     */
    private Throwable lastError;

    /**
     * 加载关注组合数据
     *
     * @return 数据
     */
    public Observable<List<FollowGroup>> loadFollowGroups() {
        // Signed-out users never touch the cache or the server, and the defaults are emitted at
        // once.
        if (!AccountHelper.isLoggedIn()) {
            return createDefaultGroups();
        }

        // concat subscribes to the server request only after the cache stream completes, so a
        // subscriber may get two lists, the cached one first and then the fresh one. Both streams
        // filter out or swallow empty and failed cases, so switchIfEmpty fires only when neither
        // emitted, and its map then turns the single item into null.
        return Observable.concat(loadCachedGroups(), fetchRemoteGroups())
                .switchIfEmpty(Observable.just(lastError)
                        .map(new Func1<Object, List<FollowGroup>>() {
                            @Override
                            public List<FollowGroup> call(Object o) {
                                return null;
                            }
                        }));
    }

    /**
     * 从服务器拉取关注组合信息
     *
     * @return 数据
     */
    public Observable<List<FollowGroup>> fetchRemoteGroups() {
        return TradeApi.getInstance().getGroupMap()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<FollowGroup>>() {
                    @Override
                    public void call(List<FollowGroup> stockGroups) {
                        // Runs on the main thread after observeOn, before the list reaches
                        // downstream subscribers.
                        saveGroups(stockGroups);
                    }

                    private void saveGroups(List<FollowGroup> stockGroups) {
                        // Writes only when ListUtils.isNotEmpty passes, so a result it rejects
                        // leaves the earlier cache untouched.
                        if (ListUtils.isNotEmpty(stockGroups)) {
                            String json = JsonUtils.toJson(stockGroups);
                            UserPrefs.saveUserString(StockGroupHelper.groupsSignature(), json);
                        }
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<FollowGroup>>>() {
                    @Override
                    public Observable<? extends List<FollowGroup>> call(Throwable throwable) {
                        // Turning the error into an empty stream lets the concat in
                        // loadFollowGroups complete normally, and any cached list already emitted
                        // still stands.
                        lastError = throwable;
                        return Observable.empty();
                    }
                });
    }

    /**
     * 加载缓存的关注组合数据
     *
     * @return 数据
     */
    public Observable<List<FollowGroup>> loadCachedGroups() {
        // The preference is read when this method is called, not when the returned Observable is
        // subscribed.
        String cached = UserPrefs.getUserString(StockGroupHelper.groupsSignature());
        return Observable.just(cached)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String groupsData) {
                        return !TextUtils.isEmpty(groupsData);
                    }
                })
                .map(new Func1<String, List<FollowGroup>>() {
                    @Override
                    public List<FollowGroup> call(String cached) {
                        // JsonUtils is given ArrayList with FollowGroup as the element type, and
                        // the cast to the generic list is unchecked.
                        return (List<FollowGroup>) JsonUtils.fromJson(cached,
                                ArrayList.class,
                                FollowGroup.class);
                    }
                })
                .filter(new Func1<List<FollowGroup>, Boolean>() {
                    @Override
                    public Boolean call(List<FollowGroup> groups) {
                        // An empty parsed list is dropped so this stream completes with no items,
                        // which leaves the server result as the only emission.
                        return ListUtils.isNotEmpty(groups);
                    }
                });
    }

    /**
     * 创建关注默认分组
     *
     * @return 默认数据
     */
    public Observable<List<FollowGroup>> createDefaultGroups() {
        // Each default group gets a negative id from -100 to -400, a groupType from 1 to 4 and
        // flag 1, and its name comes from string resources.
        List<FollowGroup> defaultGroups = new ArrayList<>();

        FollowGroup allGroups = new FollowGroup();
        allGroups.setGroup_name(ResUtils.getString2(R.string.follow_group_all));
        allGroups.setFlag(1);
        allGroups.setGroup_id(-100);
        allGroups.setGroupType(1);
        defaultGroups.add(allGroups);


        FollowGroup hkGroups = new FollowGroup();
        hkGroups.setGroup_name(ResUtils.getString2(R.string.follow_group_hk));
        hkGroups.setFlag(1);
        hkGroups.setGroup_id(-200);
        hkGroups.setGroupType(2);
        defaultGroups.add(hkGroups);


        FollowGroup usGroups = new FollowGroup();
        usGroups.setGroup_name(ResUtils.getString2(R.string.follow_group_us));
        usGroups.setFlag(1);
        usGroups.setGroup_id(-300);
        usGroups.setGroupType(3);
        defaultGroups.add(usGroups);


        FollowGroup fundGroups = new FollowGroup();
        fundGroups.setGroup_name(ResUtils.getString2(R.string.follow_group_fund));
        fundGroups.setFlag(1);
        fundGroups.setGroup_id(-400);
        fundGroups.setGroupType(4);
        defaultGroups.add(fundGroups);


        return Observable.just(defaultGroups);
    }
}
