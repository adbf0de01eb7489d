/*
 * Wraps a list of FundPublicWorthBean points, each read by that bean's own array deserializer.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FundPublicWorthResultBean {
    public List<FundPublicWorthBean> result ;
}
