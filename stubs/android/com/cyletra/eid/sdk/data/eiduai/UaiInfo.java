// Stand-in for the eID card reader SDK com.cyletra.eid.sdk (proprietary device SDK, not served by Maven Central): only the members this app calls.
package com.cyletra.eid.sdk.data.eiduai;

public class UaiInfo {
    public static class PinResult {
        /** true when the PIN was accepted */
        public boolean bIsLock;
        /** tries left */
        public int nRetryCount;
    }

    public static class StringResult {
        public String strData;
    }

    public static class ABILITY_INFO {
        public byte[] idCarrier;
    }
}
