/*
 * One-method callback taking an untyped result, such as a task's response string.
 */
package com.calmevex.certificateandroid_lib.callback;

public interface GDCAIAsyncTaskCallBack {
    void work(Object result);
}
