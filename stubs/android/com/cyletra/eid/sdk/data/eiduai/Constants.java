// Stand-in for the eID card reader SDK com.cyletra.eid.sdk (proprietary device SDK, not served by Maven Central): only the members this app calls.
package com.cyletra.eid.sdk.data.eiduai;

public class Constants {
    public enum TEID_HASH_ALG { TEID_ALG_SHA1, TEID_ALG_SHA256, TEID_ALG_SM3 }

    public enum TEID_KEY_TYPE { TEID_SIGN, TEID_ENCRYPT }
}
