/*
 * Holds one RSA key pair and performs all work with it through the JDK providers. It generates
 * keys, seals them to and loads them from a PIN-protected file, signs and verifies with SHA-1 or
 * SHA-256, encrypts raw data with the private key, and hand-builds PKCS#7 SignedData. loadRSA and
 * save share the key derivation in cipher, so a file can be read only with the PIN it was saved
 * with. Public methods report failure as null or false; only loadRSA throws, and only when the tag
 * check fails.
 */
package com.calmevex.pkisdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One RSA key pair (2048 bits) with the JDK's crypto. The key file holds the PKCS#8 private key
 * sealed with the PIN: salt(16) | iv(12) | AES-GCM(PBKDF2-SHA256(pin, salt)) of the key, so a
 * wrong PIN fails the tag check. PKCS#7 signatures are SignedData with the content, the
 * certificate and one signer (no signed attributes).
 */
public class RSA {

    /**
     * Thrown by loadRSA when the GCM tag check fails, which happens for a wrong PIN and equally
     * for a changed file.
     */
    public static class WrongPasswordException extends Exception {
        public WrongPasswordException() {
            super("wrong password");
        }
    }

    private PrivateKey privateKey;
    private PublicKey publicKey;

    /**
     * Private, so instances come only from newRSA and loadRSA.
     */
    private RSA(PrivateKey privateKey, PublicKey publicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    /** A new key pair, or null if the platform has no RSA generator. */
    public static RSA newRSA() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            KeyPair kp = g.generateKeyPair();
            return new RSA(kp.getPrivate(), kp.getPublic());
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** The key saved by {@link #save}, or null if the file cannot be read or parsed. */
    public static RSA loadRSA(File file, String password) throws WrongPasswordException {
        byte[] raw;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of file, which ends the loop; the whole file is buffered in
            // memory.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            raw = out.toByteArray();
        } catch (Exception e) {
            return null;
        }
        // The file needs the 28-byte head plus at least one more byte; anything shorter, or a null
        // PIN, gives null without attempting decryption.
        if (raw.length < 29 || password == null) {
            return null;
        }
        byte[] der;
        try {
            Cipher c = cipher(Cipher.DECRYPT_MODE, password, raw);
            // Decrypts everything after the 28-byte head; GCM verifies the 16-byte tag at the end
            // before returning the PKCS#8 bytes.
            der = c.doFinal(raw, 28, raw.length - 28);
        } catch (javax.crypto.AEADBadTagException e) {
            throw new WrongPasswordException();
        } catch (GeneralSecurityException e) {
            return null;
        }
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            // The public key is rebuilt from the private key's modulus and public exponent,
            // because the file stores only the private key.
            RSAPrivateCrtKey key = (RSAPrivateCrtKey) kf.generatePrivate(new PKCS8EncodedKeySpec(der));
            return new RSA(key, kf.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Writes the private key sealed with the PIN; false if the file cannot be written. */
    public boolean save(File file, String password) {
        if (privateKey == null || password == null) {
            return false;
        }
        // 28 random bytes: the first 16 are the PBKDF2 salt and the next 12 the GCM nonce, so each
        // save uses a fresh key and nonce even with the same PIN.
        byte[] head = new byte[28];
        new SecureRandom().nextBytes(head);
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, password, head).doFinal(privateKey.getEncoded());
            // The head is written in clear before the ciphertext so loadRSA can derive the same
            // key from it.
            out.write(head);
            out.write(sealed);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Cipher cipher(int mode, String password, byte[] head) throws GeneralSecurityException {
        byte[] salt = java.util.Arrays.copyOfRange(head, 0, 16);
        // PBKDF2 with HMAC-SHA256 and 10000 iterations; the 256-bit output is used directly as the
        // AES key.
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        // 128-bit tag; the nonce is read straight from bytes 16 to 27 of head.
        c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, head, 16, 12));
        return c;
    }

    /** X.509 (SubjectPublicKeyInfo) encoding of the public key. */
    public byte[] getPublicKey() {
        return publicKey == null ? null : publicKey.getEncoded();
    }

    public void close() {
        // Drops both key references, so a fresh instance must be loaded for any further key
        // operation.
        privateKey = null;
        publicKey = null;
    }

    public byte[] sha1Sign(byte[] data) {
        return sign("SHA1withRSA", data);
    }

    public byte[] sha256Sign(byte[] data) {
        return sign("SHA256withRSA", data);
    }

    public boolean verifySign(byte[] data, byte[] sign) {
        // verifySign pairs with sha1Sign and verifySha256sign with sha256Sign; a mismatched
        // pairing returns false.
        return verify("SHA1withRSA", data, sign);
    }

    public boolean verifySha256sign(byte[] data, byte[] sign) {
        return verify("SHA256withRSA", data, sign);
    }

    private byte[] sign(String alg, byte[] data) {
        try {
            Signature s = Signature.getInstance(alg);
            s.initSign(privateKey);
            s.update(data);
            // PKCS#1 v1.5 signature as long as the modulus, i.e. 256 bytes for a 2048-bit key.
            return s.sign();
        } catch (Exception e) {
            // Any exception gives null.
            return null;
        }
    }

    private boolean verify(String alg, byte[] data, byte[] sign) {
        try {
            Signature s = Signature.getInstance(alg);
            s.initVerify(publicKey);
            s.update(data);
            return s.verify(sign);
        } catch (Exception e) {
            return false;
        }
    }

    /** Raw RSA with the private key (PKCS#1 type 1 padding). */
    public byte[] encryptByPrivateKey(byte[] data) {
        return rsa(Cipher.ENCRYPT_MODE, privateKey, data);
    }

    /** Undoes {@link #encryptByPrivateKey} with the public key. */
    public byte[] decryptWithPublicKey(byte[] data) {
        return rsa(Cipher.DECRYPT_MODE, publicKey, data);
    }

    private static byte[] rsa(int mode, java.security.Key key, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(mode, key);
            // PKCS#1 padding takes 11 bytes, so a 2048-bit key accepts at most 245 input bytes;
            // longer input makes doFinal fail and null is returned.
            return c.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    public byte[] pkcs7Sha1Sign(String certFile, byte[] data) {
        // digestOid is the DER identifier that matches the hash in alg; it is used both in the
        // digestAlgorithms set and in the signer info.
        return pkcs7(certFile, data, "SHA1withRSA", new byte[]{0x06, 0x05, 0x2B, 0x0E, 0x03, 0x02, 0x1A});
    }

    public byte[] pkcs7SignBySha256(String certFile, byte[] data) {
        return pkcs7(certFile, data, "SHA256withRSA",
                new byte[]{0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01});
    }

    /**
     * Common prefix of the two content-type identifiers built below; one more byte is appended to
     * form each of them.
     */
    private static final byte[] PKCS7 = {0x06, 0x09, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x07};

    /** DER SignedData; null if the certificate cannot be read or signing fails. */
    private byte[] pkcs7(String certFile, byte[] data, String alg, byte[] digestOid) {
        X509Certificate cert;
        try (InputStream in = new FileInputStream(certFile)) {
            // The certificate supplies the issuer, the serial number and its own encoding to the
            // structure; an unreadable file gives null before any signing happens.
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        } catch (Exception e) {
            return null;
        }
        // Signs the data itself, so a verifier checks the signature directly against the embedded
        // content.
        byte[] sig = sign(alg, data);
        if (sig == null) {
            return null;
        }
        try {
            byte[] nul = {0x05, 0x00};
            // SEQUENCE of the digest identifier and a NULL parameter, e.g. for SHA-256 the 11
            // identifier bytes plus 2 NULL bytes give 30 0D followed by 13 bytes.
            byte[] digestAlg = tlv(0x30, digestOid, nul);
            byte[] rsaAlg = tlv(0x30, new byte[]{0x06, 0x09, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x01, 0x01}, nul);
            // INTEGER 1, used as the version of both the signer info and SignedData.
            byte[] one = {0x02, 0x01, 0x01};
            // Signer info: version, issuer name and serial number identifying the certificate,
            // digest algorithm, signature algorithm, and the signature as an OCTET STRING.
            byte[] signer = tlv(0x30, one,
                    tlv(0x30, cert.getIssuerX500Principal().getEncoded(), tlv(0x02, cert.getSerialNumber().toByteArray())),
                    digestAlg, rsaAlg, tlv(0x04, sig));
            // The content is embedded under an explicit [0] tag, so the output is an attached
            // signature that carries the data.
            byte[] content = tlv(0x30, concat(PKCS7, new byte[]{0x01}), tlv(0xA0, tlv(0x04, data)));
            // SignedData: version, the digest algorithm set, the content, the certificate under
            // [0], and the set holding the single signer.
            byte[] signedData = tlv(0x30, one, tlv(0x31, digestAlg), content, tlv(0xA0, cert.getEncoded()), tlv(0x31, signer));
            // Outer ContentInfo wrapping SignedData under [0].
            return tlv(0x30, concat(PKCS7, new byte[]{0x02}), tlv(0xA0, signedData));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            // This write overload does not declare IOException, so no handling is needed.
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static byte[] tlv(int tag, byte[]... parts) {
        byte[] v = concat(parts);
        int n = v.length;
        // DER length: short form below 128, otherwise 0x81, 0x82 or 0x83 followed by one to three
        // big-endian length bytes, e.g. 200 gives 81 C8 and 300 gives 82 01 2C.
        byte[] len = n < 0x80 ? new byte[]{(byte) n}
                : n < 0x100 ? new byte[]{(byte) 0x81, (byte) n}
                : n < 0x10000 ? new byte[]{(byte) 0x82, (byte) (n >> 8), (byte) n}
                : new byte[]{(byte) 0x83, (byte) (n >> 16), (byte) (n >> 8), (byte) n};
        // Tag byte, then the length, then the concatenated parts as the value.
        return concat(new byte[]{(byte) tag}, len, v);
    }
}
