/*
 * Delivers a holdings list to a position screen, with a separate callback for when there are no
 * holdings.
 */
package com.bs.trade.trade.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.trade.model.bean.AssetBean;

import java.util.List;

public interface PositionView extends LoadingView {
    void onPositionList(List<AssetBean.PositionsBean> positionList);
    void onPositionEmpty();
}
