/*
 * Pairs a privilege id with the address it points to, both kept as plain strings, each with a
 * getter and setter.
 */
package com.bs.trade.main.bean;

public class PrivilegeBean {
    //权限字ID
    private String privilege ;
    //权限地址
    private String url ;

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
