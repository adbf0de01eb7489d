/*
 * Builds signed request parameter maps and computes request signatures. addDeviceParams adds
 * device fields to a request map in place. The two build methods wrap caller params into a fixed
 * system envelope whose mktParams holds them as JSON, then add a signature computed over the rest
 * of the envelope. Every signature is made the same way: sort the keys, join each key with its
 * value, wrap the result in a secret on both sides, digest it with CodecUtils and hex-encode it.
 * The server must follow the same key order and secret for the signature to match.
 */
package com.bs.trade.main.helper;

import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.CodecUtils;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 签名工具类
 */
@SuppressWarnings("unchecked")
public class SignUtils {
    /**
     * 添加设备相关参数
     *
     * @param requestMap params
     */
    public static void addDeviceParams(Map requestMap) {
        try {
            String custNo = ObjectConverter.toStringSafe(requestMap.get("cust_no"));
            // Adds "|" and the current milliseconds to cust_no, so the same customer number
            // differs on each call; a missing value becomes an empty string before the bar.
            custNo = custNo + '|' + System.currentTimeMillis();
            requestMap.put("cust_no", custNo);
            requestMap.put("passwd", ObjectConverter.toStringSafe(requestMap.get("passwd")));
            requestMap.put("device_type", "android");
            requestMap.put("device_id", DensityUtils.getDeviceId(ApplicationHolder.getApplication()));
            requestMap.put("request_ip", DensityUtils.getIpAddress(ApplicationHolder.getApplication()));
            requestMap.put("mac", DensityUtils.getMacAddress(ApplicationHolder.getApplication()));
            requestMap.put("device_model", DensityUtils.getDeviceModel());
        } catch (Exception e) {
            LogUtils.logError(e, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 港美股行情部分签名
     */
    public static Map<String, String> buildHkUsRequest(Map params, String api) {
        Map requestMap = new HashMap();
        // Params without a version are nested under "params" with version "16"; params that carry
        // a version are copied to the top level as they are.
        if (StringUtils.isBlank((String) params.get("version"))) {
            requestMap.put("params", params);
            requestMap.put("version", "16");
        } else {
            // 已带 version 的参数原样放入 mktParams
            requestMap.putAll(params);
        }

        Map sys = new HashMap();
        String method = extractMethodName(api);
        sys.put("appKey", "appKey");
        sys.put("locale", "zh_CN");
        sys.put("messageFormat", "json");

        // HK market-info APIs use the last path segment as the method name; every other API adds
        // "_us" to it.
        if (api.contains("hk_mktinfo_api")) {
            sys.put("method", method);
        } else {
            sys.put("method", method + "_us");
        }

        sys.put("mktParams", JsonUtils.toJson(requestMap));
        sys.put("sessionId", "");
        sys.put("v", "1.0");
        // The sign is computed last, over all the other envelope entries, so it never covers
        // itself; anything put into sys after this would be unsigned.
        sys.put("sign", signRequest(sys));
        return sys;
    }

    /**
     * 构建带签名的请求参数，method 不区分市场
     */
    public static Map<String, String> buildRequestParams(Map params, String api) {
        Map requestMap = new HashMap();
        if (StringUtils.isBlank((String) params.get("version"))) {
            requestMap.put("params", params);
            requestMap.put("version", "16");
        } else {
            // 已带 version 的参数原样放入 mktParams
            requestMap.putAll(params);
        }

        Map<String, String> sys = new HashMap<>();
        String method = extractMethodName(api);
        sys.put("appKey", "appKey");
        sys.put("locale", "zh_CN");
        sys.put("messageFormat", "json");
        // Same envelope as the HK/US builder, except the method name is always the bare last path
        // segment.
        sys.put("method", method);
        sys.put("mktParams", JsonUtils.toJson(requestMap));
        sys.put("sessionId", "");
        sys.put("v", "1.0");
        sys.put("sign", signRequest(sys));
        return sys;
    }

    /**
     * 签名map
     */
    public static String signMapParams(Map params, String api) {
        Set keySet = params.keySet();
        List<String> paramsList = new ArrayList<>();
        paramsList.addAll(keySet);
        // Keys are sorted so the signature does not depend on map iteration order.
        Collections.sort(paramsList);
        StringBuffer query = new StringBuffer("");
        String secret = "YOUR_STEIN_API_SECRET";
        query.append(secret);
        for (String param : paramsList) {
            // Each pair is appended as key then value with no separator. For {b=2, a=1} the text
            // is secret + "a1b2" + secret.
            query.append(param).append(params.get(param));
        }
        query.append(secret);
        String originalString = query.toString();
        byte[] bytes = CodecUtils.digest(originalString);
        return CodecUtils.toHexString(bytes);
    }

    /**
     * 获取方法名字
     */
    private static String extractMethodName(String api) {
        if (!StringUtils.isBlank(api)) {
            // Takes the text after the last "/". For "x/y/getQuote" that is "getQuote"; a string
            // without a slash is returned whole.
            return api.substring(api.lastIndexOf("/") + 1, api.length());
        } else {
            return "";
        }
    }

    /**
     * 签名参数
     */
    private static String signRequest(Map params) {
        Set keySet = params.keySet();
        List<String> paramsList = new ArrayList<>();
        paramsList.addAll(keySet);
        Collections.sort(paramsList);
        StringBuffer query = new StringBuffer("");
        String secret = "appSecret";
        query.append(secret);
        for (String param : paramsList) {
            query.append(param).append(params.get(param));
        }
        query.append(secret);
        String originalString = query.toString();
        // The secret-wrapped string is digested with CodecUtils and hex-encoded into the
        // signature.
        byte[] bytes = CodecUtils.digest(originalString);
        return CodecUtils.toHexString(bytes);
    }

    /**
     * 签名json
     */
    public static String signJson(JSONObject jsonObject) {
        String secret;
        Iterator iterator = jsonObject.keys();
        List<String> paramsList = new ArrayList<>();
        while (iterator.hasNext()) {
            paramsList.add((String) iterator.next());
        }
        Collections.sort(paramsList);

        StringBuilder query = new StringBuilder("");
        // Once logged in, the login session serves as the secret; before that the fixed app secret
        // is used. The same choice is made again for the closing secret.
        if (TextUtils.isEmpty(AccountHelper.getLoginSession())) {
            secret = "appSecret";
        } else {
            secret = AccountHelper.getLoginSession();
        }
        query.append(secret);

        for (String param : paramsList) {
            // optString turns each value into text, so nested objects and numbers are signed in
            // their string form.
            query.append(param).append(jsonObject.optString(param));
        }
        query.append(TextUtils.isEmpty(AccountHelper.getLoginSession()) ? "appSecret" :
                AccountHelper.getLoginSession());

        String originalString = query.toString();

        byte[] bytes = CodecUtils.digest(originalString);
        return CodecUtils.toHexString(bytes);
    }
}
