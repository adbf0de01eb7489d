/*
 * Hosts a single SelfNewsFragment for a group. startActivity packs groupId, flag and
 * newsNoticeFlag as intent extras. initLayout reads them back with defaults, sets the nav bar
 * title from newsNoticeFlag and passes all three into the fragment.
 */
package com.bs.trade.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.quotation.view.fragment.SelfNewsFragment;

public class SelfNewsActivity extends BaseActivity {

    /**
     * The extra keys must match the ones initLayout reads.
     */
    public static void startActivity(Context context, String groupId, int flag, int newsNoticeFlag) {
        Intent intent = new Intent(context, SelfNewsActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("flag", flag);
        intent.putExtra("newsNoticeFlag", newsNoticeFlag);
        context.startActivity(intent);
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public boolean isSingleFragmentActivity() {
        return true;
    }

    @Override
    public void initLayout(View self) {
        super.initLayout(self);
        String groupId = getIntent().getStringExtra("groupId");
        // When the extras are missing, flag defaults to -1 and newsNoticeFlag to 1, which is the
        // news variant.
        int flag = getIntent().getIntExtra("flag", -1);
        int newsNoticeFlag = getIntent().getIntExtra("newsNoticeFlag", 1);

        // A newsNoticeFlag of 1 selects the news title; any other value selects the notice title.
        this.appNavBar.setTitle(getString(1 == newsNoticeFlag ? R.string.title_group_news : R.string.title_group_notice));

        SelfNewsFragment fragment = SelfNewsFragment.newInstance(groupId, flag, newsNoticeFlag);
        // The fragment goes into the holder that the single-fragment layout provides, which
        // isSingleFragmentActivity returning true enables.
        replaceFragment(getSingleFragmentHolderId(), fragment);
    }
}
