/*
 * An ApiSubscriber for quotation requests whose tag is the market router URL. The boolean
 * constructor forwards checkNetwork to the base class.
 */
package com.bs.trade.quotation.net;

import com.bs.trade.main.ApiSubscriber;
import com.bs.trade.main.constant.ServerUrls;

public abstract class QuotationSubscriber<T> extends ApiSubscriber<T> {
    public QuotationSubscriber(){
    }
    public QuotationSubscriber(boolean checkNetwork){
        super(checkNetwork);
    }

    @Override
    public String getTag() {
        return ServerUrls.bariteMarkRouterUrl;
    }
}
