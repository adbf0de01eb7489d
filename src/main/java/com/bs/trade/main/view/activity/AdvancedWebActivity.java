/*
 * Hosts a web page fragment under the app's navigation bar, with a back button that lets the
 * fragment step back first, a close button that leaves at once, and a share icon. startActivity
 * filters the url through NavigationHelper, then lets AppUrlHelper prepare it before launching.
 * initLayout reads the extras and adds the fragment, which reports back through
 * OnWebEventListener. onReceivedTitle tracks titles, onIsShare toggles the share icon, and
 * onWebLoadedFinish fills a per-url ShareBean in mUrlShareMap that the share click reads for the
 * fragment's current url. TCAgent page start and end calls are sent only when the stored
 * privateRoxy preference is on.
 */
package com.bs.trade.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.event.Sentinel;
import com.bs.trade.main.bean.ShareBean;
import com.bs.trade.main.navigation.JsBridge;
import com.bs.trade.main.helper.AppUrlHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.ShareHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.fragment.ActivityResultHandler;
import com.bs.trade.main.view.fragment.AdvanceWebFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 一个完整版的web页面 支持：分享，关闭，title自适应，多页面跳转
 * <p>
 * 分享数据以下两种方式都可以：
 * 方式一：加载的网页通过js接口传出值，按当前网页地址存储后，点击直接分享
 * 方式二：传值进来：shareTitle、shareLogo
 * <p>
 * 分享地址机制:默认显示第一个加载好的页面地址
 */
public class AdvancedWebActivity extends BaseActivity implements AdvanceWebFragment.OnWebEventListener{
    /**
     * Intent extra keys written by startActivity and read back in getArguments and onNewIntent.
     */
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_URL = "url";
    public static String EXTRA_ORIGINAL_URL = "originalUrl";
    public static String EXTRA_SHARE_TITLE = "shareTitle";
    public static String EXTRA_SHARE_LOGO = "shareLogo";
    public static String EXTRA_SHARE_IS_ENABLE = "shareIsEnable";
    /**
     * mFirstUrl holds the prepared url from EXTRA_URL, not the caller's original one;
     * onWebLoadedFinish and onReceivedTitle compare against it to give the first page its own
     * title, logo and share flag.
     */
    private String mFirstTitle; // 标题
    private String mFirstUrl; // 第一个传进来的网页地址
    private String mShareTitle; // 分享title
    private String mShareLogo; // 分享logo
    /**
     * Defaults to true, and getArguments also falls back to true when the extra is absent.
     */
    private boolean isFirstShareEnable = true; // 是否可以分享

    private AdvanceWebFragment mAdvanceWebFragment;

    /**
     * Last value reported by onIsShare; onWebLoadedFinish uses it as the default share flag for
     * pages other than the first.
     */
    private boolean isCurrentShareEnable = false; // 是否可以分享

    /**
     * Stops onResume from sending a second page start while one is open; onPause and
     * onReceivedTitle also change it.
     */
    private boolean isPageStartCompleted = false; // 标记页面是否启动
    /**
     * Keyed by the url the fragment reports, so pages with the same url share one bean; entries
     * are added but never removed.
     */
    private Map<String, ShareBean> mUrlShareMap = new HashMap<>(); // 存储每个Url对应的sharebean数据
    private String mCurrentTitle; // 当前title
    private boolean privateRoxy;

    public static void startActivity(Context context, String title, String url) {
        startActivity(context, title, url, null, null);
    }

    //提供上层去跳转
    public static void startActivity(final Context context, final String title, final String url, final String shareTitle, final String shareLogo) {
        // Nothing is launched when the url is empty or NavigationHelper.handleUrl returns true for
        // it.
        if (TextUtils.isEmpty(url) || NavigationHelper.handleUrl(context, null, url)) {
            return;
        }

        if (context == null) {
            return;
        }
        // The activity starts only from the callback, so the page receives the url that
        // AppUrlHelper prepared, while the caller's url travels as EXTRA_ORIGINAL_URL.
        AppUrlHelper.openUrlWithSession(context, url, new AppUrlHelper.UrlOpenCallback() {
            @Override
            public void onUrlReady(String encryptUrl, boolean shareIsEnable) {
                Intent intent = new Intent(context, AdvancedWebActivity.class);
                // Needed because context may be a non-Activity context when starting an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_TITLE, title);
                intent.putExtra(EXTRA_URL, encryptUrl);
                intent.putExtra(EXTRA_ORIGINAL_URL, url);
                intent.putExtra(EXTRA_SHARE_IS_ENABLE, shareIsEnable);
                // Empty share values are left out, so getArguments later reads them as null.
                if (!TextUtils.isEmpty(shareLogo)) {
                    intent.putExtra(EXTRA_SHARE_LOGO, shareLogo);
                }
                if (!TextUtils.isEmpty(shareTitle)) {
                    intent.putExtra(EXTRA_SHARE_TITLE, shareTitle);
                }

                context.startActivity(intent);
            }
        });
    }

    //提供给第三方代码-设置当前网页的分享对象
    public void setShareBean(ShareBean shareBean) {
        // Stored under the current url and replaces any bean there; onWebLoadedFinish only fills
        // empty fields, so values set here are kept. With no fragment yet, the bean is dropped.
        if (mAdvanceWebFragment != null) {
            mUrlShareMap.put(mAdvanceWebFragment.getCurrentWebUrl(), shareBean);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ActivityResultHandler gets the first chance; the fragment only sees results it did not
        // consume.
        if (ActivityResultHandler.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (mAdvanceWebFragment != null) {
            mAdvanceWebFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // Must run before initView, because the fragment is built from mFirstUrl and the share
        // check reads the share extras.
        getArguments();
        initView();
    }

    //收到事件后清除网页中的注册密码
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Sentinel event) {
        // Runs on the main thread and calls the page's "clearRegisterPassword" JS callback with no
        // arguments.
        JsBridge.invokeJsCallback(mAdvanceWebFragment.getWebView(), "clearRegisterPassword", null);
    }

    // 获取参数
    private void getArguments() {
        Intent intent = getIntent();
        // Title and url are only taken while both are still empty, so a repeat call keeps the
        // first page; share values are re-read every call.
        if (TextUtils.isEmpty(mFirstTitle) && TextUtils.isEmpty(mFirstUrl)) {
            mFirstTitle = intent.getStringExtra(EXTRA_TITLE);
            mFirstUrl = intent.getStringExtra(EXTRA_URL);
        }
        mShareTitle = intent.getStringExtra(EXTRA_SHARE_TITLE);
        mShareLogo = intent.getStringExtra(EXTRA_SHARE_LOGO);
        isFirstShareEnable = intent.getBooleanExtra(EXTRA_SHARE_IS_ENABLE, true);
        // Read with a default of false; it gates every TCAgent call in this class.
        privateRoxy =  UserPrefs.getCommonBoolean("PRIVITE_PROXY",false);
    }



    //是否需要分享
    private void isCurrentPageNeedToshare() {
        // The icon is set up when both share title and logo extras exist or the share flag is
        // true. For example, shareIsEnable false with only a title gives no icon.
        if ((!TextUtils.isEmpty(mShareLogo) && !TextUtils.isEmpty(mShareTitle)) || isFirstShareEnable) {
            ShareSDK.initSDK(this);
            appNavBar.setRightIcon(R.drawable.icon_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareBean shareBean = null;
                    if (mAdvanceWebFragment != null){
                        String url = mAdvanceWebFragment.getCurrentWebUrl();
                        // Shares the bean stored for the current url; with no bean, such as before
                        // the page finished loading and without setShareBean, the click does
                        // nothing.
                        shareBean = mUrlShareMap.get(url);
                    }
                    if (shareBean != null) {
                        String title = shareBean.getShareTitle();
                        // An empty bean title falls back to the latest received title.
                        title = TextUtils.isEmpty(title) ? mCurrentTitle : title;
                        ShareHelper.shareWebPage(AdvancedWebActivity.this, title, shareBean.getShareImageURL(), AppUrlHelper.cleanUrlParams(shareBean.getShareURL()), shareBean.getShareDesc());
                    }
                }
            });
        }

    }

    private void initView() {
        // Back goes through onBackPressed below so the fragment can step back first; the close
        // text calls the base method and skips that.
        appNavBar.setLeftIcon(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        appNavBar.setRightText("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvancedWebActivity.super.onBackPressed();
            }
        });

        mAdvanceWebFragment = AdvanceWebFragment.newInstance(mFirstUrl);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mAdvanceWebFragment).commit();
        // The title stays blank until onReceivedTitle sets it.
        appNavBar.setTitle("");
        isCurrentPageNeedToshare();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && mAdvanceWebFragment != null) {
            // Loads the new url in the existing fragment; mFirstUrl, titles and share extras are
            // not updated, so first-page checks still refer to the original url.
            mAdvanceWebFragment.onLoadNewUrl(intent.getStringExtra(EXTRA_URL));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sends a page start only when a first title is known and none is open yet; if the title
        // arrives later, onReceivedTitle sends it instead.
        if (!TextUtils.isEmpty(mFirstTitle) && !isPageStartCompleted) {
            if (privateRoxy){
                TCAgent.onPageStart(this, mFirstTitle + "-H5");
            }
            isPageStartCompleted = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page under the same "-H5" name and clears the flag so the next resume starts it
        // again.
        if (!TextUtils.isEmpty(mFirstTitle)) {
            if (privateRoxy){
                TCAgent.onPageEnd(this, mFirstTitle + "-H5");
            }
            isPageStartCompleted = false;
        }
    }

    @Override
    public void onBackPressed() {
        // The base back action runs only when the fragment returns false; if the fragment is null,
        // back does nothing.
        if (mAdvanceWebFragment != null && !mAdvanceWebFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape makes the window fullscreen and hides the action bar; portrait reverses both.
        switch (newConfig.orientation) {
            //竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // Clears only the FLAG_FULLSCREEN bit and keeps the other window flags.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
                break;
            //横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                WindowManager.LayoutParams attrs1 = getWindow().getAttributes();
                attrs1.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs1);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_advanced_web;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public void onIsShare(String url, boolean isShare) {
        // Installs the same share listener as isCurrentPageNeedToshare, so the icon works even
        // when the launch check set none; visibility then follows isShare either way.
        if (isShare) {
            appNavBar.setRightIcon(R.drawable.icon_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareBean shareBean = null;
                    if (mAdvanceWebFragment != null){
                        String url = mAdvanceWebFragment.getCurrentWebUrl();
                        shareBean = mUrlShareMap.get(url);
                    }
                    if (shareBean != null) {
                        String title = shareBean.getShareTitle();
                        title = TextUtils.isEmpty(title) ? mCurrentTitle : title;
                        ShareHelper.shareWebPage(AdvancedWebActivity.this, title, shareBean.getShareImageURL(), AppUrlHelper.cleanUrlParams(shareBean.getShareURL()), shareBean.getShareDesc());
                    }
                }
            });
        }
        isCurrentShareEnable = isShare;
        appNavBar.setIvRightVisibility(isCurrentShareEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWebLoadedFinish(String url) {
        // Creates the bean on the first load of a url and fills only its empty fields. First-page
        // title order is share title extra, then current title, then mFirstTitle; with no extra
        // and current title "Rates", the title is "Rates".
        ShareBean bean = mUrlShareMap.get(url);
        if (bean == null) {
            bean = new ShareBean();
            mUrlShareMap.put(url, bean);
        }

        if (TextUtils.isEmpty(bean.getShareTitle())) {
            if (TextUtils.equals(url, mFirstUrl)) {
                String title = TextUtils.isEmpty(mShareTitle) ? mCurrentTitle : mShareTitle;
                title = TextUtils.isEmpty(title) ? mFirstTitle : title;
                bean.setShareTitle(title);
            }else{
                bean.setShareTitle(mCurrentTitle);
            }
        }
        if (TextUtils.isEmpty(bean.getShareURL())) {
            bean.setShareURL(url);
        }
        // Only the first page gets the launch logo; other pages keep an empty image unless
        // setShareBean supplied one.
        if (TextUtils.isEmpty(bean.getShareImageURL())) {
            if (TextUtils.equals(url, mFirstUrl)) {
                bean.setShareImageURL(mShareLogo);
            }
        }

        // The first load stores a flag without touching the icon; on later loads of the same url,
        // the stored flag sets the icon's visibility.
        if (bean.getShareEnable() == null) {
            bean.setShareEnable(TextUtils.equals(url, mFirstUrl) ? isFirstShareEnable : isCurrentShareEnable);
        }else {
            appNavBar.setIvRightVisibility(bean.getShareEnable() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(String url, String title) {
        mCurrentTitle = title;
        if (TextUtils.equals(mFirstUrl, url)) {
            // A title that is contained in the url, such as a page whose title is part of its own
            // address, is not adopted as the first title.
            if (TextUtils.isEmpty(mFirstTitle) && !TextUtils.isEmpty(url) && !url.contains(title)) {
                mFirstTitle = title;
                if (privateRoxy){
                    // Sends the page start that onResume skipped because no first title was known
                    // then.
                    TCAgent.onPageStart(AdvancedWebActivity.this, mFirstTitle + "-H5");
                }
                isPageStartCompleted = true;
            }
            appNavBar.setTitle(mFirstTitle);
        } else {
            // On other pages, an empty title falls back to the first page's title.
            if (TextUtils.isEmpty(mCurrentTitle)) {
                mCurrentTitle = mFirstTitle;
            }
            appNavBar.setTitle(mCurrentTitle);
        }
    }
}
