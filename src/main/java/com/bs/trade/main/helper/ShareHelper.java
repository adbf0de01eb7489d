/*
 * Shares web pages and images to QQ, WeChat and WeChat Moments through ShareSDK, using a
 * bottom-sheet panel. shareWebPage and shareImage fill Platform.ShareParams and pass them to
 * showSharePanel. Each platform button dismisses the panel, shares through shareToPlatform and
 * records an event through trackShare. shareBitmap first saves a bitmap to the share directory and
 * asks for storage permission if it is missing. captureScreen builds such a bitmap from the
 * current window, with a QR image appended below it.
 */
package com.bs.trade.main.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tellabex.common.helper.PermissionHelper;
import com.tellabex.common.helper.StorageHelper;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.PermissionUtils;
import com.tellabex.common.utils.StringUtils;
import com.qiniu.util.UIUtil;
import com.bs.trade.R;

import java.util.HashMap;
import java.util.Map;

public class ShareHelper {

    /**
     * Delegates with an empty description, so the share text falls back to the URL.
     */
    public static void showShareDialog(final Context context, final String shareTitle, String shareImg, final String shareUrl) {
        shareWebPage(context, shareTitle, shareImg, shareUrl, "");
    }

    /**
     * 分享H5页面
     */
    public static void shareWebPage(final Context context, final String shareTitle, String shareImg, final String shareUrl, String desc) {
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(shareTitle);
        // An empty description makes the URL the share text, and a blank image is replaced by a
        // fixed default image URL.
        shareParams.setText(TextUtils.isEmpty(desc) ? shareUrl : desc);
        shareParams.setImageUrl(StringUtils.isBlank(shareImg) ? "http://cdn1.example/appboot/1506152420.25" : shareImg);
        shareParams.setUrl(shareUrl);
        shareParams.setTitleUrl(shareUrl);
        shareParams.setShareType(4);

        // Passing no bitmap and no preview keeps the panel to its plain button sheet.
        showSharePanel(context, shareParams, shareTitle, shareUrl, null, false);
    }

    /**
     * 保存位图后分享图片
     */
    public static void shareBitmap(final Context context, final View parent, final Bitmap bitmap, final String fileName, final String shareTitle, boolean hasPreview) {
        // Without storage permission it only requests the permission and returns, so nothing is
        // shared until the caller calls again; the cast requires context to be an Activity.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.requestStoragePermission((Activity) context, parent);
            return;
        }
        StorageHelper.saveBitmap(bitmap, StorageHelper.getShareShotDir(), fileName);
        // The bitmap is also passed along so the panel can preview it without reading the saved
        // file back.
        shareImage(context, shareTitle, StorageHelper.getShareShotDir() + fileName, bitmap, hasPreview);
    }

    /**
     * 分享图片
     */
    public static void shareImage(final Context context, String shareTitle, String path, Bitmap bitmap, boolean hasPreview) {
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        // Only the local path is set, and that path is also passed to the panel as shareUrl, so
        // trackShare records the file path as the URL.
        shareParams.setImagePath(path);
        shareParams.setShareType(2);
        showSharePanel(context, shareParams, shareTitle, path, bitmap, hasPreview);
    }

    /**
     * 弹出分享选择面板
     */
    private static void showSharePanel(final Context context, final Platform.ShareParams shareParams, final String shareTitle, final String shareUrl, final Bitmap bitmap, boolean hasPreview) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(dialogView);
        // Setting the peek height to the full screen height opens the sheet fully expanded with
        // the picture visible. Any failure here, such as a non-Activity context, is caught and
        // printed, so the panel still opens without a preview.
        if (hasPreview && bitmap != null) {
            try {
                Window window = dialog.getWindow();
                if (window != null) {
                    final View parentView = window.findViewById(R.id.design_bottom_sheet);
                    parentView.setBackgroundResource(ResUtils.getColor2(R.color.transparent));
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(parentView);
                    int picH = DensityUtils.getScreenHeight((Activity) context);
                    behavior.setPeekHeight(picH);
                    ImageView imageView = (ImageView) UIUtil.findViewById(dialogView, R.id.share_preview_picture_iv);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        dialog.show();
        UIUtil.findViewById(dialogView, R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Every button dismisses the panel first, and all three reuse the same ShareParams; only
        // the platform name differs.
        UIUtil.findViewById(dialogView, R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareToPlatform(context, dialog, shareParams, QQ.NAME, shareTitle, shareUrl);
            }
        });
        UIUtil.findViewById(dialogView, R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareToPlatform(context, dialog, shareParams, Wechat.NAME, shareTitle, shareUrl);
            }
        });
        UIUtil.findViewById(dialogView, R.id.iv_wx_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareToPlatform(context, dialog, shareParams, WechatMoments.NAME, shareTitle, shareUrl);
            }
        });
    }

    private static void shareToPlatform(final Context context, final BottomSheetDialog dialog, final Platform.ShareParams shareParams, final String platformName, final String shareTitle, final String shareUrl) {
        // The SDK is initialized on every share, and the listener only prints errors. trackShare
        // runs as soon as share() returns, so the event is recorded even if the share later fails
        // or is cancelled.
        ShareSDK.initSDK(context);
        Platform qq = ShareSDK.getPlatform(platformName);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qq.share(shareParams);
        trackShare(context, shareTitle, shareUrl);
    }

    /**
     * The URL has its auth parameters removed by AppUrlHelper before logging, and the event is
     * sent only when the common "PRIVITE_PROXY" preference is true.
     */
    private static void trackShare(final Context context, String shareTitle, String shareUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", shareTitle);
        map.put("url", AppUrlHelper.removeAuthParams(shareUrl));
        if (UserPrefs.getCommonBoolean("PRIVITE_PROXY", false)) {
            com.tendcloud.tenddata.TCAgent.onEvent(context, "H5-分享", map);
        }
    }

    /**
     * 截屏
     *
     * @return 截屏的bitmap位图
     */
    public static Bitmap captureScreen(Activity act) {
        // Any exception is caught and printed; if it happens before the output bitmap is created,
        // the method returns null.
        Bitmap bmp = null;
        try {
            int dmw = Resources.getSystem().getDisplayMetrics().widthPixels;
            View view = act.getWindow().getDecorView();
            view.setDrawingCacheEnabled(true);
            Bitmap drawingCache = view.getDrawingCache();
            // The crop starts below the status bar and also drops 49dp at the bottom. For example,
            // with a 1920px screen, a 72px status bar and 3x density (49dp = 147px), the height is
            // 1920 - 72 - 147 = 1701.
            Bitmap screenBmp = Bitmap.createBitmap(drawingCache, 0, DensityUtils.getStatusBarHeight(act), drawingCache.getWidth(), DensityUtils.getScreenHeight(act) - DensityUtils.getStatusBarHeight(act) - DensityUtils.dp2px(act, 49.0F), null, true);
            int dmh = screenBmp.getHeight();
            // The crop is made while the cache is still enabled, because turning the cache off
            // destroys the cached bitmap.
            view.setDrawingCacheEnabled(false);

            Drawable qrDrawable = ContextCompat.getDrawable(act, R.drawable.ic_qr_code);

            if (qrDrawable == null) {
                LogUtils.e("decode qr code failed");
            } else {
                // The QR image is scaled to the full display width while keeping its aspect ratio;
                // for example, a 300x200 drawable on a 1080px display becomes 720px high, and that
                // height is added to the total.
                qrDrawable.setBounds(0, 0, dmw, (int) ((float) qrDrawable.getIntrinsicHeight() * dmw / qrDrawable.getIntrinsicWidth()));
                dmh += qrDrawable.getBounds().height();
            }

            // RGB_565 stores no alpha channel; the screenshot is drawn at the top, and the canvas
            // is translated so the QR image starts right below it.
            bmp = Bitmap.createBitmap(dmw, dmh, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            canvas.save();
            canvas.drawBitmap(screenBmp, 0, 0, new Paint());
            canvas.translate(0, screenBmp.getHeight());

            if (qrDrawable != null) {
                qrDrawable.draw(canvas);
            }
            canvas.restore();

        } catch (Exception e) {
            e.printStackTrace();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        return bmp;
    }
}
