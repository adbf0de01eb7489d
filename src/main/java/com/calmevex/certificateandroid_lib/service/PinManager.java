/*
 * Keeps one random PIN per certificate in a private preferences file keyed by certificate id, and
 * uses it to unlock that certificate's key file through RSA.loadRSA. getPrivateKey and canOpen
 * only test the stored PIN against "<certId>.key" in the key directory. changePin opens the file
 * with the old PIN, reseals it under a new one, and only then stores the new PIN. The key file
 * must have been sealed with the same PIN saved here; otherwise every lookup reports a forgotten
 * PIN.
 */
package com.calmevex.certificateandroid_lib.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmevex.certificateandroid_lib.callback.GDCACallbackKey;
import com.calmevex.certificateandroid_lib.callback.GDCAICallbackHandler;
import com.calmevex.certificateandroid_lib.callback.GDCAIPrivateKeyCallBack;
import com.calmevex.certificateandroid_lib.factory.GDCACertPrivate;
import com.calmevex.certificateandroid_lib.utils.AppConfig;
import com.calmevex.pkisdk.RSA;

import java.io.File;
import java.security.SecureRandom;

/**
 * <br>证书私钥 PIN 管理：每张证书的 PIN 在下载时生成，保存在私有配置 gdca_pin 中</br>
 */
public class PinManager {
    /**
     * Process-wide instance created by the first getInstance call; later calls ignore their
     * context argument.
     */
    private static PinManager instance;
    private final Context mContext;
    private final SharedPreferences mPrefs;

    private PinManager(Context context) {
        // Holding the application context keeps the singleton from retaining an activity.
        mContext = context.getApplicationContext();
        mPrefs = mContext.getSharedPreferences("gdca_pin", Context.MODE_PRIVATE);
    }

    public static synchronized PinManager getInstance(Context context) {
        if (instance == null) {
            instance = new PinManager(context);
        }
        return instance;
    }

    /** 生成新的 6 位 PIN */
    public String newPin() {
        // nextInt(1000000) gives 0 to 999999 and %06d pads with zeros, so 4217 becomes "004217".
        return String.format("%06d", new SecureRandom().nextInt(1000000));
    }

    public void savePin(String certId, String pin) {
        // apply() writes asynchronously; a second save for the same certId replaces the first.
        mPrefs.edit().putString(certId, pin).apply();
    }

    public String getPin(String certId) {
        return mPrefs.getString(certId, null);
    }

    /**
     * 取私钥：PIN 能打开私钥文件时以 CERT_PRIVATE_KEY 回调可签名的 GDCACertPrivate，否则通知忘记 PIN
     */
    public void getPrivateKey(String certId, GDCAICallbackHandler handler, GDCAIPrivateKeyCallBack privateCallBack) {
        String pin = getPin(certId);
        // A missing PIN, a PIN that fails the tag check and an unreadable key file all take the
        // same forgotten-PIN branch.
        if (pin == null || !canOpen(certId, pin)) {
            privateCallBack.onForgetPinCode();
            return;
        }
        // The key was opened only to test the PIN and was closed again, so the PIN itself is
        // handed on.
        handler.callBack(GDCACallbackKey.CERT_PRIVATE_KEY, new GDCACertPrivate(mContext, certId, pin, handler));
    }

    /**
     * 换 PIN：用旧 PIN 打开私钥，以新 PIN 重新加密保存
     */
    public boolean changePin(String certId) {
        String oldPin = getPin(certId);
        File keyFile = keyFile(certId);
        try {
            // A missing stored PIN and an unreadable file both end as rsa == null and give false.
            RSA rsa = oldPin == null ? null : RSA.loadRSA(keyFile, oldPin);
            if (rsa == null) {
                return false;
            }
            String pin = newPin();
            boolean saved = rsa.save(keyFile, pin);
            rsa.close();
            // The stored PIN changes only when the file was rewritten, so a failed save leaves the
            // old PIN in place.
            if (saved) {
                savePin(certId, pin);
            }
            return saved;
        } catch (RSA.WrongPasswordException e) {
            return false;
        }
    }

    private boolean canOpen(String certId, String pin) {
        try {
            RSA rsa = RSA.loadRSA(keyFile(certId), pin);
            if (rsa == null) {
                return false;
            }
            rsa.close();
            return true;
        } catch (RSA.WrongPasswordException e) {
            return false;
        }
    }

    private File keyFile(String certId) {
        return new File(AppConfig.getKeyDirectory(mContext) + "/" + certId + ".key");
    }
}
