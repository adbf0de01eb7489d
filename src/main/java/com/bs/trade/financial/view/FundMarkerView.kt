/*
 * Declares no members of its own beyond those of ListDataView.
 */
package com.bs.trade.financial.view

import com.tellabex.common.baseclass.ListDataView

interface FundMarkerView :ListDataView {
}
