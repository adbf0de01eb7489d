// Stand-in for FingerprintCompat, com.codersun (not served by Maven Central): only the members this app calls.
package com.codersun.fingerprintcompat;

public interface IFingerCallback {
    void onSucceed();

    void onFailed(String msg);

    void onCancel();
}
