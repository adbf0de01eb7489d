/*
 * Saves a new RSA key as cert1.key in AppConfig's base directory under PIN 123456, then signs and
 * verifies through SignAndVerify by the name "cert1". This ties the key file name to the name
 * given to sign256 and verify256. The key must be saved before signing, and the same signature is
 * reused in all three checks.
 */
package com.calmevex.pkisdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calmevex.certificateandroid_lib.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** K4 rules: a SHA-256 signature made with the stored key verifies; one over other data, or a wrong PIN, does not. */
@RunWith(RobolectricTestRunner.class)
public class SignAndVerifyTest {
    @Test
    public void aSignatureVerifiesOnlyForTheSignedData() {
        Context c = RuntimeEnvironment.getApplication();
        File dir = new File(AppConfig.getBaseDir(c));
        // The base directory may not exist yet in a fresh Robolectric app, and save writes into
        // it.
        dir.mkdirs();
        RSA rsa = RSA.newRSA();
        assertTrue(rsa.save(new File(dir, "cert1.key"), "123456"));
        rsa.close();
        byte[] hash = "protocol hash".getBytes(StandardCharsets.UTF_8);
        byte[] sign = SignAndVerify.sign256(c, "cert1", "123456", hash);
        assertTrue(SignAndVerify.verify256(c, "cert1", "123456", hash, sign));
        assertFalse(SignAndVerify.verify256(c, "cert1", "123456", "other hash".getBytes(StandardCharsets.UTF_8), sign));
        // A wrong PIN yields null from sign256 rather than an exception.
        assertNull(SignAndVerify.sign256(c, "cert1", "654321", hash));
    }
}
