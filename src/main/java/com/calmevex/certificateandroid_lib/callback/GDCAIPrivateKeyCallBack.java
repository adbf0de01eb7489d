/*
 * Two no-argument hooks, fired when key retrieval is cancelled or the PIN is forgotten.
 */
package com.calmevex.certificateandroid_lib.callback;

public interface GDCAIPrivateKeyCallBack {

    void onCancelGetKey();

    void onForgetPinCode();
}
