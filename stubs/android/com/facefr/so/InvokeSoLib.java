// Stand-in for the face-liveness SDK wrapper com.facefr.so, proprietary, native (not served by Maven Central): only the members this app calls.
package com.facefr.so;

/** The native face library is not part of this build, so there is no instance. */
public class InvokeSoLib {
    private InvokeSoLib() {
    }

    /** Null: the native library is not available. */
    public static InvokeSoLib getInstance() {
        return null;
    }

    public void reset() {
    }
}
