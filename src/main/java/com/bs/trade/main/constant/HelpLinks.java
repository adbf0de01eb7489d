/*
 * Help-page URLs built by appending paths to the selected main server URL.
 */
package com.bs.trade.main.constant;

public class HelpLinks {
    public static final String helpUrl = ServerUrls.mainUrl + "m/help";
    public static final String disclaimerUrl = ServerUrls.mainUrl + "/m/help/disclaimer";

    public static final String reservedUrl = null;
}
