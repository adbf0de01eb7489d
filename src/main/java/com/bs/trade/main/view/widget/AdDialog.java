/*
 * Shows a banner dialog of promotional ads picked from a list. AdDialogManager receives the ads
 * through setAds. Its show() filters them by popup count type and time window, saves the highest
 * once-only id and the day a daily ad appeared to UserPrefs, then creates an AdDialog and hands
 * the kept ads to its BGABanner. The banner calls back into the manager through fillBannerItem for
 * each page, and bindAdView inflates one of three page layouts from the ad's position codes.
 */
package com.bs.trade.main.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.tellabex.common.helper.StorageHelper;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.CodecUtils;
import com.tellabex.common.utils.imageloader.ImageLoaderManager;
import com.bs.trade.R;
import com.bs.trade.ipo.view.activity.IpoDetailsActivity;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.view.photo.IpoInfoAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class AdDialog extends AlertDialog {
    private BGABanner bannerView;
    private ImageView adImageView;

    /**
     * Private, so instances come only from AdDialogManager.show().
     */
    private AdDialog(Context context) {
        super(context, R.style.ad_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_new);

        // Both fields stay null until onCreate runs, which Dialog does during the first show()
        // call, so code reading them must run after show().
        adImageView = (ImageView) findViewById(R.id.iv_ad_close);
        bannerView = (BGABanner) findViewById(R.id.banner_ads);
    }

    /**
     * Collects settings in builder style and does all filtering, saving and display in show(). It
     * is also the banner's adapter, so each page is bound by bindAdView with this manager's
     * context and dialog.
     */
    public static class AdDialogManager implements BGABanner.Adapter {
        private boolean cancelable;
        private boolean hasDailyAd = false;
        private Context context;
        private List<Ad> ads;
        /**
         * Rebuilt from ads on every show() and passed to the banner, so it holds only the ads of
         * the current dialog.
         */
        ArrayList<Ad> adList = new ArrayList<>();

        private AdDialog dialog;

        @Override
        public void fillBannerItem(BGABanner banner, View view, @Nullable Object data, int position) {
            Ad model = (Ad) data;
            bindAdView(banner, view, model, position);
        }

        public AdDialogManager(Context context) {
            this.context = context;
        }

        public AdDialogManager setAds(List<Ad> ads) {
            this.ads = ads;
            return this;
        }

        public AdDialogManager setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Returns only the day of the month in the GMT+8 zone, without padding (e.g. "5" on the
         * fifth); the daily rule compares this string alone with the stored one.
         */
        private String getCurrentDayString(){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        }

        public void show() {
            // With no ads, nothing is read, stored or shown.
            if (ads == null || ads.size() == 0) {
                return;
            }

            // Logged-in users keep the last once-only ad id under a per-user key and others under
            // a shared key; the same choice picks the key written back below.
            String localLaunchAd;
            if (AccountHelper.isLoggedIn()) {
                localLaunchAd = UserPrefs.getUserString("APP_LAUNCH_AD_ID");
            } else {
                localLaunchAd = UserPrefs.getCommonString("APP_DIALOG_AD_ID_COMMON");
            }

            adList.clear();
            String maxLaunchAd = localLaunchAd;
            for (int i = 0; i < ads.size(); i++) {
                // Type "2" ads are once-only: an id the stored one reaches or exceeds is skipped.
                // Example: with stored "12" and type "2" ads "10", "13" and "15" all in their
                // windows, "10" is skipped, "13" and "15" are kept, and maxLaunchAd ends as "15"
                // and is saved, so the next call skips all three.
                if (ads.get(i).popupCountType.equals("2") && BigDecimalUtils.isGreaterOrEqual(localLaunchAd,
                        ads.get(i).id)) {
                    continue;
                }
                // Type "1" ads are skipped if a daily ad was already shown today; hasDailyAd is
                // set only once the ad passes the time window check, so an ad outside its window
                // does not record the day.
                if (ads.get(i).popupCountType.equals("1")) {
                    String dayString = UserPrefs.getCommonString("ad_ones_day_date");
                    if (getCurrentDayString().equals(dayString)) {
                        continue;
                    }
                }
                // The window includes both ends: startTime and endTime are compared as epoch
                // milliseconds, and an ad outside it is dropped without changing maxLaunchAd.
                long now = System.currentTimeMillis();
                if (now >= ads.get(i).startTime && now <= ads.get(i).endTime){
                    if (ads.get(i).popupCountType.equals("2") &&
                            BigDecimalUtils.isGreaterThan(
                                    ads.get(i).id, maxLaunchAd)) {
                        maxLaunchAd = ads.get(i).id;
                    }
                    if (ads.get(i).popupCountType.equals("1")) {
                        hasDailyAd = true;
                    }
                    adList.add(ads.get(i));
                }
            }

            // Only a strictly larger id is written, so a call that keeps no new once-only ad
            // leaves the stored value as it was.
            if (BigDecimalUtils.isGreaterThan(maxLaunchAd, localLaunchAd)) {
                if (AccountHelper.isLoggedIn()) {
                    UserPrefs.saveUserString("APP_LAUNCH_AD_ID", maxLaunchAd);
                } else {
                    UserPrefs.saveCommonString("APP_DIALOG_AD_ID_COMMON", maxLaunchAd);
                }
            }

            // Records today's day string once this manager has kept a type "1" ad, which blocks
            // type "1" ads on later calls with the same day of month.
            if (hasDailyAd) {
                UserPrefs.saveCommonString("ad_ones_day_date", getCurrentDayString());
            }

            if (adList.size() > 0) {
                dialog = new AdDialog(context);
                // show() must come first: it triggers onCreate, which assigns the bannerView and
                // adImageView used just below.
                dialog.show();
                dialog.setCanceledOnTouchOutside(cancelable);
                // Each ad in adList becomes a page built from ad_window_item, and setAdapter(this)
                // routes every page to fillBannerItem.
                dialog.bannerView.setData(R.layout.ad_window_item
                        , adList, null);
                dialog.bannerView.setAdapter(this);
                dialog.adImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

        }

        public void bindAdView(BGABanner banner, View view, @Nullable final Ad ad, int position) {
            assert ad != null;
            LayoutInflater inflater = LayoutInflater.from(context);
            // The banner fills the same item view again on each turn: the page it held is cleared first.
            ((ViewGroup) view).removeAllViews();
            // Position code "1008" with sub code "1" gets a text notice page, and with sub code
            // "2" an IPO list page. Any other position code, or "1008" with sub code "0", gets the
            // image page in the else branch.
            if (ad.getPositionCode().equals("1008") && (!ad.getPositionCode().equals("1008") || !ad.getSubPositionCode().equals("0"))) {
                if (ad.getPositionCode().equals("1008") && ad.getSubPositionCode().equals("1")){
                    inflater.inflate(R.layout.ad_notice_view, (ViewGroup) view);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                    TextView tvDetails = (TextView) view.findViewById(R.id.tv_details);

                    tvTitle.setText(ad.title);
                    tvContent.setText(ad.describe);

                    tvDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationHelper.openWebLink(context, null, ad.androidUrl, ad.title);
                        }
                    });
                } else if (ad.getPositionCode().equals("1008") && ad.getSubPositionCode().equals("2")) {
                    inflater.inflate(R.layout.ad_ipo_view, (ViewGroup) view);
                    RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_ipo);
                    ImageView ivSubscribe = (ImageView) view.findViewById(R.id.iv_subscribe);

                    ivSubscribe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the dialog before posting a CountHolder carrying 402 on the
                            // default EventBus.
                            dialog.dismiss();
                            org.greenrobot.eventbus.EventBus.getDefault().post(new CountHolder(402));
                        }
                    });

                    rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    // Rows come from ad.ipoInfoList, and tapping one opens IpoDetailsActivity with
                    // that row's stock code.
                    IpoInfoAdapter adapter = new IpoInfoAdapter();
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Ad.IpoInfoListBean item = (Ad.IpoInfoListBean) adapter.getItem(position);
                            IpoDetailsActivity.startActivity(context, item.getStkCode());
                        }
                    });
                    rv.setAdapter(adapter);
                    adapter.setNewData(ad.ipoInfoList);

                }
            } else {
                inflater.inflate(R.layout.ad_activity_view, (ViewGroup) view);
                ImageView iconView = (ImageView) view.findViewById(R.id.iv_activity);
                try {
                    // The image is read from local storage under the name AdManager saved it as:
                    // the hex MD5 of the whole URL plus ".png".
                    File file = new File(StorageHelper.getImagePath(CodecUtils.encrypt(ad.getImgUrl()) + ".png"));
                    // The local file path is turned into a file URL string for the image loader;
                    // if that conversion throws, the stack trace is printed and the image stays
                    // empty.
                    ImageLoaderManager.INSTANCE.loadWithCacheFlag(file.toURI().toURL().toString(), iconView, false);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationHelper.openWebLink(context, null, ad.androidUrl, ad.title);
                    }
                });
            }
        }
    }
}
