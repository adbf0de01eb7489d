/*
 * Carries one public enabled flag, set at construction and writable afterwards.
 */
package com.qiniu.quotation.model;

public class QuoteEnableEvent {
    public QuoteEnableEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean enabled;
}
