/*
 * Handles requests coming from WeChat by bringing up the app's launch screen, or by showing the
 * extra info carried in the message.
 */
package com.bs.trade.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
  // 微信发送请求到第三方应用时，会回调到该方法
  @Override
  public void onGetMessageFromWXReq(WXMediaMessage msg) {
    if (msg!=null){
      //跳回应用主页
      Intent iLaunchMyself =
          getPackageManager().getLaunchIntentForPackage(getPackageName());
      startActivity(iLaunchMyself);
    }
  }

  @Override
  public void onShowMessageFromWXReq(WXMediaMessage msg) {
    // Only app-extend messages carry the text that is shown; other media types are ignored.
    if (msg != null && msg.mediaObject != null
        && (msg.mediaObject instanceof WXAppExtendObject)) {

      WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
      Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
    }
  }
}
