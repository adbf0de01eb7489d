/*
 * Declares an RxJava lookup of lab entries for a market type and category.
 */
package com.bs.trade.quotation.repo;

import com.bs.trade.main.bean.LabBean;
import com.bs.trade.main.constant.MarketType;

import java.util.List;

import rx.Observable;

/**
 * 实验室
 */
public interface LabRepository {
    Observable<List<LabBean>> getLabs(MarketType marketType, int category);
}
