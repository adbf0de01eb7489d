/*
 * View callbacks for the industry panel; panel, lab, industry and main stock loads each report
 * only success, and the main stock result reuses PanelBean.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.IndustryBean
import com.bs.trade.main.bean.LabBean
import com.bs.trade.main.bean.PanelBean

interface IndustryPanelView: LoadingView {

    fun onFetchPanelBeanSuccess(panelBean: PanelBean)

    fun onFetchLabBeanSuccess(labBean: LabBean)

    fun onFetchInduBeanSuccess(industryBean: IndustryBean)

    fun onFetchMainStockInfoSuccess(mainStockBean: PanelBean)
}
