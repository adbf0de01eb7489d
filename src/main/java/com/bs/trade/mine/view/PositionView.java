/*
 * Receives the list of positions, or a signal to show the error state.
 */
package com.bs.trade.mine.view;

import com.bs.trade.main.bean.Position;

import java.util.List;

public interface PositionView {

    //初始化持仓数据
    void populatePositionData(List<Position> positionList);

    void showPositionErrorStatus();

}
