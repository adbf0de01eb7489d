/*
 * Receives WeChat payment results and reports them to the user. onCreate and onNewIntent both pass
 * the incoming intent to the API, which calls back into onResp. onResp shows a toast for the
 * result code and, when the payment began from a web page, reopens the stored page with the
 * outcome. It then closes the activity.
 */
package com.bs.trade.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bs.trade.R;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
  private IWXAPI api;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pay_result);
    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    api.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the latest intent delivered to the reused activity.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    int result = resp.errCode;
    PayResp payRes = (PayResp) resp;
    // A flag stored in preferences marks a payment started from a web page; only then is the page
    // reopened.
    boolean isFromWebPay = UserPrefs.getCommonBoolean("IS_FROM_WEB_PAY_APPLY", false);
    // Code 0 is success, -1 failure and -2 cancellation; any other code shows no toast.
    if (result == 0) {  //支付成功
      ToastUtil.showToast("支付成功");
      if (isFromWebPay) {
        String currentWebUrl = UserPrefs.getCommonString("CURRENT_WEB_URL");
        String currentGoodId = UserPrefs.getCommonString("CURRENT_GOOD_ID");
        String loadUrl;
        // Parameters are appended with & when the stored URL already has a query, otherwise ?
        // starts one; for example, page?id=3 with goods id 7 becomes
        // page?id=3&result=1&goodsId=7&prepayId= followed by the response's prepay id.
        if (currentWebUrl.contains("?")) {
          loadUrl = currentWebUrl + "&result=1" + "&goodsId=" + currentGoodId + "&prepayId=" + payRes.prepayId;
        } else {
          loadUrl = currentWebUrl + "?result=1" + "&goodsId=" + currentGoodId + "&prepayId=" + payRes.prepayId;
        }
        AdvancedWebActivity.startActivity(this, "", loadUrl);
      }
    }
    if (result == -1) {
      ToastUtil.showToast("支付失败");
      if (isFromWebPay) {
        String currentWebUrl = UserPrefs.getCommonString("CURRENT_WEB_URL");
        String currentGoodId = UserPrefs.getCommonString("CURRENT_GOOD_ID");
        String loadUrl;
        // Same URL building as on success, but with result=2.
        if (currentWebUrl.contains("?")) {
          loadUrl = currentWebUrl + "&result=2" + "&goodsId=" + currentGoodId + "&prepayId=" + payRes.prepayId;
        } else {
          loadUrl = currentWebUrl + "?result=2" + "&goodsId=" + currentGoodId + "&prepayId=" + payRes.prepayId;
        }
        AdvancedWebActivity.startActivity(this, "", loadUrl);
      }
    }
    if (result == -2) ToastUtil.showToast("支付取消");
    // Finishes for every result, including codes not handled above.
    finish();
  }
}
