/*
 * Translates an ApiException into an int code, picking a mapping table by comparing the endpoint
 * with three server base URLs from ServerUrls. Each branch folds several server codes into a small
 * shared set (1000 to 1003) and either passes other codes through or collapses them to -1. An
 * endpoint that matches none of the three also yields -1.
 */
package com.bs.trade.main.helper;

import android.text.TextUtils;

import com.tellabex.common.net.ApiException;
import com.tellabex.common.utils.StringUtils;
import com.bs.trade.main.constant.ServerUrls;

public class ApiErrorMapper {

    /**
     * 按接口地址将异常映射为错误类型
     */
    public static int mapApiErrorCode(String endPoint, ApiException exception) {
        // Only exact string equality selects a branch. Here the numeric getCode() is matched, and
        // any code not listed is returned unchanged.
        if (TextUtils.equals(endPoint, ServerUrls.bariteUrl)) {
            switch (exception.getCode()) {
                case 801:
                case 808:
                    return 1001;
                case 9999:
                    return 1002;
                case 1:
                    return 1003;
                case 601:
                case 602:
                    return 1000;
                default:
                    // 透传
                    return exception.getCode();
            }
        } else if (TextUtils.equals(endPoint, ServerUrls.spinelUrl)) {
            // This branch checks the numeric code only for 601 and 602, then matches the string
            // getErrorCode() instead. A numeric 801 alone therefore does not map to 1001 here.
            switch (exception.getCode()){
                case 602:
                case 601:
                    return 1000;
            }
            String errorCode = StringUtils.toNonNullString(exception.getErrorCode());
            int result = -1;

            // Two-step lookup: the string picks an index from 0 to 5, then the index picks the
            // result. For example, "804" gives 2, which returns 1001. Any unlisted string leaves
            // result at -1, so -1 is returned.
            switch (errorCode) {
                case "801":
                    result = 0;
                    break;
                case "808":
                    result = 1;
                    break;
                case "804":
                    result = 2;
                    break;

                case "837":
                    result = 3;
                    break;
                case "9999":
                    result = 4;
                    break;
                case "1":
                    result = 5;
                    break;
            }
            switch (result) {
                case 0:
                case 1:
                case 2:
                    return 1001;
                case 3:
                    return 1000;
                case 4:
                    return 1002;
                case 5:
                    return 1003;
                default:
                    return -1;
            }
        } else if (TextUtils.equals(endPoint, ServerUrls.mainUrl)) {
            // Only 601 and 801 are remapped; every other code passes through as in the first
            // branch.
            switch (exception.getCode()) {
                case 601:
                    return 1000;
                case 801:
                    return 1001;
                default:
                    return exception.getCode();
            }
        }

        return -1;
    }
}
