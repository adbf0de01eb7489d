package com.bs.trade.trade.model.bean;

public class AccountInfoBean {
}
