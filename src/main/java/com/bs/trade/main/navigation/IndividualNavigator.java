/*
 * Opens the individual detail screen, either for one asset or for a list with a selected position.
 * The single-asset path checks the context and asset ID, takes the market type from the asset ID
 * and the main market type from the market code, and passes both to IndividualDetailActivity.
 */
package com.bs.trade.main.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;

import java.util.ArrayList;

public class IndividualNavigator {
    public static void openIndividualDetail(Context context, String assetId, String assetName, String marketCode) {
        if (validateAssetId(context, assetId)) {
            MarketType marketType = MarketType.fromSymbol(assetId);
            // An empty or null market code gives -1, so MarketUtils.getMarketTypeByCode is called
            // only with a non-empty code.
            int mainMarketType = !TextUtils.isEmpty(marketCode) ? MarketUtils.getMarketTypeByCode(marketCode) : -1;// 主要行情类型
            IndividualDetailActivity.startActivity(context, assetId, assetName, marketType, mainMarketType);
        }
    }

    /**
     * A null or empty list opens nothing, and selectedItem is passed on without a range check.
     */
    public static void openIndividualDetailList(Context context, ArrayList<IndividualBean> assetUidAndShortNames, int selectedItem) {
        if (!CollectionUtils.isNullOrEmpty(assetUidAndShortNames)) {
            IndividualDetailActivity.startActivity(context, assetUidAndShortNames, selectedItem);
        }
    }

    /**
     * A null context fails with no message, while an empty asset ID shows a toast before false is
     * returned.
     */
    private static boolean validateAssetId(Context context, String assetId) {
        boolean result = false;
        if (context == null) {
            result = false;
        } else if (TextUtils.isEmpty(assetId)) {
            ToastUtil.showToast("assetId 为空");
        } else {
            result = true;
        }

        return result;
    }
}
