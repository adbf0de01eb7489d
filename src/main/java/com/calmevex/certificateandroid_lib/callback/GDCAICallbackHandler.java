/*
 * Receives callback data tagged with an integer key that tells its kind.
 */
package com.calmevex.certificateandroid_lib.callback;

public interface GDCAICallbackHandler {

    void callBack(int keyOfCallback, Object callbackData);
}
