// Stand-in for the eID card reader SDK com.cyletra.eid.sdk (proprietary device SDK, not served by Maven Central): only the members this app calls.
package com.cyletra.eid.sdk.data;

public class FinancialCardInfo {
    private boolean ok;

    public boolean isOK() {
        return ok;
    }
}
