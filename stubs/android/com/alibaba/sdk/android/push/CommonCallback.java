// Stand-in for Aliyun mobile push (not served by Maven Central): only the members this app calls.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
