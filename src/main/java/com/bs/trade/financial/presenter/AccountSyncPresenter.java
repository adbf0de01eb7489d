/*
 * Asks the shared AssetManager to refresh its asset data, and does nothing at all when no user is
 * logged in.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.financial.view.FundInfoListView;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.trade.net.asset.AssetManager;

/**
 * @Package com.bs.trade.financial.presenter
 *          介绍:  同步账号信息
 */

public class AccountSyncPresenter extends BasePresenter<FundInfoListView> {

  public void syncAccount(Context context) {
    if (!AccountHelper.isLoggedIn()) return;
    // The false flag is handed to AssetManager unchanged. No view callback follows either way.
    AssetManager.getInstance().refreshAssets(false);
  }

}
