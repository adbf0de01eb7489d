// Stand-in for FingerprintCompat, com.codersun (not served by Maven Central): only the members this app calls.
package com.codersun.fingerprintcompat;

/** Told when the enrolled fingerprints changed since updateFingerData; this stand-in does not track enrolment, so never. */
public abstract class AFingerChangeCallback {
    protected abstract void onFingerDataChange();
}
