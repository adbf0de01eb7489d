/*
 * Shows one news item: its title, source, time and body text. startActivity puts the id, type and
 * title into the intent under plain string keys. initLayout reads them back and sets the nav bar
 * title, then fetches the item through NewsRepository and fills the four text views when it
 * arrives.
 */
package com.bs.trade.quotation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.News;
import com.bs.trade.quotation.repo.NewsRepository;
import com.bs.trade.quotation.repo.impl.NewsRepositoryImpl;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;

public class InformationDetailActivity extends BaseActivity {

    @BindView(R.id.tvNewsTitle)
    TextView tvNewsTitle;
    @BindView(R.id.tvNewsMedia)
    TextView tvNewsMedia;
    @BindView(R.id.tvNewsDate)
    TextView tvNewsDate;
    @BindView(R.id.tvContent)
    TextView tvContent;

    private String newsId;
    private String type;
    private String title;

    private NewsRepository realTimeNewsRepo;

    public static void startActivity(Context context, String newsId, String type, String title) {
        // These extra keys must match the ones initData reads.
        Intent intent = new Intent(context, InformationDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_information_detail;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        ButterKnife.bind(this);

        // initData must run first, because setTitle and the fetch use the fields it fills.
        initData();
        appNavBar.setTitle(title);
        realTimeNewsRepo = new NewsRepositoryImpl();
        fetchNewsDetails();

    }

    public void initData() {
        // With no intent, the three fields stay null.
        if (null != getIntent()) {
            newsId = ObjectConverter.toStringSafe(getIntent().getStringExtra("newsId"));
            type = ObjectConverter.toStringSafe(getIntent().getStringExtra("type"));
            title = ObjectConverter.toStringSafe(getIntent().getStringExtra("title"));
        }
    }

    private void fetchNewsDetails() {
        // addSubscription registers the request with the base activity. observeOn moves delivery
        // to the main thread because onNext writes to views.
        addSubscription(realTimeNewsRepo.getNews(newsId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<News>() {
                    @Override
                    public void onNext(News news) {
                        String timestamp = ObjectConverter.toStringSafe(news.getDate());
                        // The date is read as a decimal count of milliseconds since the epoch and
                        // shown with the pattern yyyy-MM-dd HH:mm, a 24-hour clock with seconds
                        // dropped. A value that is not numeric makes Long.valueOf throw
                        // NumberFormatException inside onNext.
                        String date = DateUtils.format(new Date(Long.valueOf(timestamp)), "yyyy-MM-dd HH:mm");
                        tvNewsTitle.setText(ObjectConverter.toStringSafe(news.getTitle()));
                        tvContent.setText(ObjectConverter.toStringSafe(news.getContent()));
                        tvNewsMedia.setText(ObjectConverter.toStringSafe(news.getMedia()));
                        tvNewsDate.setText(date);
                    }
                }));
    }
}
