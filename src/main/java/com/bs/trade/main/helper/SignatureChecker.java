/*
 * Computes the SHA-1 fingerprint of the running app's first signing certificate and compares it
 * with an expected value given to the constructor. The fingerprint is computed once, during
 * construction, and kept for isSignatureValid, which compares the two strings after trimming them.
 */
package com.bs.trade.main.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tellabex.common.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureChecker {

    private Context context;         // 应用程序上下文
    private String actualSignature = null;     // 应用程序的实际签名 SHA-1 值
    private String expectedSignature = null;   // 真实的签名 SHA-1 值

    public SignatureChecker(Context context, String expectedSignature){
        this.context = context;
        this.expectedSignature = expectedSignature;
        this.actualSignature =  computeSignatureSha1();
    }

    /**
     * 计算应用程序的签名 SHA-1 值
     *
     * @return 返回签名的 SHA-1 值
     */
    public String computeSignatureSha1() {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is used, so an app with several signers is fingerprinted by
        // that one alone.
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The digest covers the whole encoded certificate, not only its public key.
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = toHexString(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * 将字节数组转换成以冒号分隔的大写十六进制字串
     * @param md 签名的摘要字节
     * @return 返回以冒号分隔的十六进制字串
     */
    private String toHexString(byte[] md) {
        final StringBuilder hexString = new StringBuilder(md.length * 2);
        // 将每一个字节转换成 2 位的 16 进制字符串，前面不足两位补 0
        for (int i = 0; i < md.length; i++) {
            // Bytes are signed, so a negative byte widens to an int with eight hex digits and only
            // the last two are kept. Example: byte -1 gives ffffffff, cut to ff; byte 10 gives a,
            // padded to 0a.
            int v = md[i];
            String vv = Integer.toHexString(v);
            int len = vv.length();
            if (len == 1) {
                vv = "0" + vv;
            }
            if (len > 2) {
                vv = vv.substring(len - 2, len);
            }
            hexString.append(vv.toUpperCase());
            // A colon goes between bytes but not after the last one, so a 20-byte SHA-1 gives a
            // 59-character string.
            if (i<md.length-1) {
                hexString.append(':');
            }
        }
        return hexString.toString().toUpperCase();
    }

    // 检查实际签名是否与给定的签名一致
    public boolean isSignatureValid() {
        boolean isSame = false;
        if (expectedSignature != null) {
            actualSignature = actualSignature.trim();
            expectedSignature = expectedSignature.trim();
            // 判断相等
            if (actualSignature.equals(expectedSignature)) {
                isSame = true;
            }
        } else {
            // With no expected value, the check logs a message and reports false.
            LogUtils.log("未给定真实的签名 SHA-1 值");
        }
        return isSame;
    }
}
