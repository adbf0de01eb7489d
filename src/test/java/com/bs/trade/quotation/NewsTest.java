/*
 * Checks the quotation news screens (important news, real-time flashes, IPO hot topics,
 * recommended news and a watchlist group's news). Each test hosts a fragment or activity and waits
 * for text from the server's seeded articles to appear in its views. The QuoteTestSupport helpers
 * host fragments, poll conditions, count rows and search view trees for text. Tests that alter the
 * server's state either remove the fields they touched or deep-copy the whole state root first and
 * restore it with setAll in a finally block. This keeps a switched-off news service or extra
 * articles from reaching later tests.
 */
package com.bs.trade.quotation;

import static com.bs.trade.quotation.QuoteTestSupport.await;
import static com.bs.trade.quotation.QuoteTestSupport.rows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.bs.trade.R;
import android.content.Intent;

import com.bs.trade.mine.view.activity.SelfNewsActivity;
import com.bs.trade.quotation.view.activity.InformationDetailActivity;
import com.bs.trade.quotation.view.fragment.ImportantNewsFragment;
import com.bs.trade.quotation.view.fragment.IpoHotTopicFragment;
import com.bs.trade.quotation.view.fragment.RecommendNewsFragment;
import com.bs.trade.quotation.view.fragment.RealTimeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D1 important news flash, D2 real-time news, D3 hot topics, D4 recommended news, D5 a watchlist group's news. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void importantNewsListsTheServersArticles() throws Exception {
        // The server is obtained before the fragment is hosted; the result is not kept.
        QuoteTestSupport.server();
        AppCompatActivity host = QuoteTestSupport.host(ImportantNewsFragment.newInstance());
        RecyclerView list = host.findViewById(R.id.rvImportantNews);
        // Passes once at least three rows exist and one of them holds the expected headline.
        await(() -> rows(list) >= 3 && QuoteTestSupport.hasText(list, "美联储维持利率不变"));
    }

    /** Flashes newest first; a tapped one opens its article. */
    @Test
    public void realTimeNewsListsFlashesAndOpensTheArticle() throws Exception {
        QuoteTestSupport.server();
        AppCompatActivity host = QuoteTestSupport.host(RealTimeFragment.newInstance());
        RecyclerView list = host.findViewById(R.id.rvNews);
        // Waits on the whole window rather than the list because the list's rows need not be laid
        // out yet.
        await(() -> QuoteTestSupport.hasText(host.getWindow().getDecorView(), "苹果发布新品"));
        // An explicit measure and a layout to 1080x1920 lay out the rows so
        // findViewHolderForAdapterPosition can return holders for positions 0 and 1; without a
        // layout pass it returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Newest first: position 0 holds the later flash, and position 1 holds the one waited for
        // above, whose article is opened next.
        assertTrue(QuoteTestSupport.hasText(list.findViewHolderForAdapterPosition(0).itemView, "腾讯控股回购股份"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The started intent is fed to a new InformationDetailActivity, whose content view must
        // load the body of the tapped article.
        InformationDetailActivity detail = Robolectric.buildActivity(InformationDetailActivity.class, next).setup().get();
        await(() -> QuoteTestSupport.hasText(detail.findViewById(R.id.tvContent), "苹果今日发布新款笔记本电脑。"));
    }

    @Test
    public void hotTopicsShowTheOpenIposVotes() throws Exception {
        com.fasterxml.jackson.databind.node.ObjectNode ipo = QuoteTestSupport.server().state().find("ipos", "code", "09999");
        // The buy share is orderNum / (orderNum + disorderNum) = 3 / 4 = 75%, which is the
        // progress value and the first label; the other label shows the remaining 25%.
        ipo.put("orderNum", "3").put("disorderNum", "1"); // 3 of 4 voters would subscribe
        AppCompatActivity host = QuoteTestSupport.host(IpoHotTopicFragment.newInstance());
        await(() -> {
            // The progress bar may not exist until the topic has loaded, hence the null check.
            android.widget.ProgressBar votes = host.findViewById(R.id.hot_topic_vote_pb);
            return votes != null && votes.getProgress() == 75;
        });
        // each side's share of the votes
        org.junit.Assert.assertEquals("75%", ((android.widget.TextView) host.findViewById(R.id.hot_topic_vote_buy_tv)).getText().toString());
        org.junit.Assert.assertEquals("25%", ((android.widget.TextView) host.findViewById(R.id.hot_topic_vote_not_buy_tv)).getText().toString());
        // ObjectNode.remove with a collection drops both vote fields, returning the IPO to its
        // seeded fields.
        ipo.remove(java.util.Arrays.asList("orderNum", "disorderNum"));
    }

    /** The hot topic's header: the open IPO's state and its cut-off date, a coming IPO's its opening day, as the IPO centre has them. */
    @Test
    public void hotTopicHeaderShowsTheOpenIposStateAndCutOff() throws Exception {
        int closeDays = QuoteTestSupport.server().state().find("ipos", "code", "09999").path("closeDays").asInt();
        int openDays = QuoteTestSupport.server().state().find("ipos", "code", "09997").path("openDays").asInt();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // The cut-off is now plus closeDays days, formatted as yyyy-MM-dd; with closeDays 3 it
        // names the day three days from now. The L suffix makes closeDays * 86_400_000L a long
        // product, which cannot overflow the way an int product would beyond about 24 days.
        String cutOff = day.format(new java.util.Date(System.currentTimeMillis() + closeDays * 86_400_000L));
        AppCompatActivity host = QuoteTestSupport.host(IpoHotTopicFragment.newInstance());
        await(() -> QuoteTestSupport.hasText(host.findViewById(R.id.hot_topic_related_end_date_tv), "认购截止 " + cutOff));
        // The buy flag label must read the subscribing state for the open IPO 09999.
        org.junit.Assert.assertEquals("认购中", ((android.widget.TextView) host.findViewById(R.id.hot_topic_related_buy_flag_tv)).getText().toString());
        // 09997 opens in two days: its page (next to 09999's) says so
        await(() -> QuoteTestSupport.hasText(host.getWindow().getDecorView(), "招股日期 " + day.format(new java.util.Date(System.currentTimeMillis() + openDays * 86_400_000L))));
    }

    @Test
    public void recommendedNewsListsTheServersArticles() throws Exception {
        QuoteTestSupport.server();
        AppCompatActivity host = QuoteTestSupport.host(RecommendNewsFragment.newInstance());
        // Waits on the whole window for the expected recommended headline.
        await(() -> QuoteTestSupport.hasText(host.getWindow().getDecorView(), "新股认购攻略"));
        // findViewById returns the first tv_news_time in the tree, which is the time of the first
        // row shown.
        String time = ((android.widget.TextView) host.findViewById(R.id.tv_news_time)).getText().toString();
        // The time must be a four-digit year, two-digit month and day, then hours and minutes; the
        // time itself is passed as the failure message.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    /** The server fails the first page: the error state shows instead of a page left loading. */
    @Test
    public void recommendedNewsThatFailsToLoadShowsTheErrorState() throws Exception {
        com.bs.trade.stub.State state = QuoteTestSupport.server().state();
        // The whole root is deep-copied because the test overwrites the news entry, and setAll in
        // the finally block puts every field back.
        com.fasterxml.jackson.databind.node.ObjectNode saved = state.root().deepCopy();
        try {
            state.root().put("news", "down"); // the news service answers 500
            AppCompatActivity host = QuoteTestSupport.host(RecommendNewsFragment.newInstance());
            // The error view's text is the no-network refresh string; the wait fails if the page
            // is left loading instead.
            await(() -> QuoteTestSupport.hasText(host.getWindow().getDecorView(), host.getString(R.string.no_network_click_refresh)));
        } finally {
            state.root().setAll(saved);
        }
    }

    /** A full first page, then the server fails the next one: the list's footer says the load failed. */
    @Test
    public void recommendedNewsWhoseNextPageFailsShowsTheLoadFailed() throws Exception {
        com.bs.trade.stub.State state = QuoteTestSupport.server().state();
        com.fasterxml.jackson.databind.node.ObjectNode saved = state.root().deepCopy();
        try {
            // Adds nineteen recommend articles, R2 to R20, with minutes 17 to 35. The wait below
            // then expects 20 items in the adapter, which is the full first page that makes the
            // list ask for a next one.
            for (int i = 2; i <= 20; i++) {
                state.list("news").addObject().put("id", "R" + i).put("kind", "recommend").put("title", "推荐文章" + i).put("minutes", 15 + i);
            }
            AppCompatActivity host = QuoteTestSupport.host(RecommendNewsFragment.newInstance());
            RecyclerView list = host.findViewById(R.id.rvRecommendNews);
            await(() -> QuoteTestSupport.hasText(list, "新股认购攻略") && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 20);
            // The news service is switched off only after the first page is in, so only the
            // next-page request fails.
            state.root().put("news", "down"); // the news service answers 500
            // Each poll lays the list out again and scrolls to its last row. That brings the
            // load-more footer into view and lets the adapter request the next page, and its fail
            // view must become visible.
            await(() -> {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                list.scrollToPosition(rows(list) - 1);
                android.view.View failed = list.findViewById(R.id.load_more_load_fail_view);
                return failed != null && failed.getVisibility() == android.view.View.VISIBLE;
            });
        } finally {
            state.root().setAll(saved);
        }
    }

    @Test
    public void groupNewsCoversTheGroupsStocks() throws Exception {
        QuoteTestSupport.signIn("10001");
        // Extras groupId 4, flag 2 and newsNoticeFlag 1 open group 4's news; the two awaited
        // headlines belong to stocks of that group.
        Intent intent = new Intent().putExtra("groupId", "4").putExtra("flag", 2).putExtra("newsNoticeFlag", 1);
        SelfNewsActivity activity = Robolectric.buildActivity(SelfNewsActivity.class, intent).setup().get();
        await(() -> QuoteTestSupport.hasText(activity.getWindow().getDecorView(), "苹果市值创新高")
                && QuoteTestSupport.hasText(activity.getWindow().getDecorView(), "腾讯季度收入增长"));
    }

    @Test
    public void groupNewsAsksASignedOutUserToSignIn() throws Exception {
        // Signed out, the same intent must put a NeedLoginFragment among the first fragment's
        // child fragments.
        com.bs.trade.main.helper.UserPrefs.clearUserPrefs();
        Intent intent = new Intent().putExtra("groupId", "4").putExtra("flag", 2).putExtra("newsNoticeFlag", 1);
        SelfNewsActivity activity = Robolectric.buildActivity(SelfNewsActivity.class, intent).setup().get();
        await(() -> activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.bs.trade.main.view.fragment.NeedLoginFragment));
        // The 300 ms sleep and a looper idle give any pending news response time to land, so the
        // absence check below is not passing merely because a load was still in flight.
        Thread.sleep(300);
        QuoteTestSupport.idle();
        org.junit.Assert.assertFalse(QuoteTestSupport.hasText(activity.getWindow().getDecorView(), "腾讯季度收入增长"));
    }
}
