// Stand-in for the eID card reader SDK com.cyletra.eid.sdk (proprietary device SDK, not served by Maven Central): only the members this app calls.
package com.cyletra.eid.sdk.data;

public class CertInfo {
    private String eIDIssuer;
    private String eIDSn;
    private String eIDIssuerSn;

    public String geteIDIssuer() {
        return eIDIssuer;
    }

    public String geteIDSn() {
        return eIDSn;
    }

    public String geteIDIssuerSn() {
        return eIDIssuerSn;
    }
}
