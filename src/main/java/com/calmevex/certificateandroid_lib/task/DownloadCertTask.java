/*
 * Requests a signing certificate for an id-card number and a phone number, then stores the
 * returned certificate. setParams must run before execute. execute creates a PIN through
 * PinManager, saves it under the certificate id before any network call, and starts the download
 * task with the id, PIN and request body. The task calls work with the server reply, which is
 * parsed and written to "<certId>.cer" and the certificate database. The outcome reaches the
 * handler as the JSON of a GDCABaseMessage whose code is 200 on success and an error code
 * otherwise.
 */
package com.calmevex.certificateandroid_lib.task;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.calmevex.certificateandroid_lib.asynctask.GDCADownloadCertAsyncTask;
import com.calmevex.certificateandroid_lib.callback.GDCACallbackKey;
import com.calmevex.certificateandroid_lib.callback.GDCAIAsyncTaskCallBack;
import com.calmevex.certificateandroid_lib.callback.GDCAICallbackHandler;
import com.calmevex.certificateandroid_lib.dao.impl.GDCAUserCertInfoDAOImpl;
import com.calmevex.certificateandroid_lib.pojo.GDCABaseMessage;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityCert;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityRepDownloadBody;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityRequestDownload;
import com.calmevex.certificateandroid_lib.service.PinManager;
import com.calmevex.certificateandroid_lib.utils.AppConfig;
import com.calmevex.certificateandroid_lib.utils.GDCAJsonUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <br>下载证书：生成密钥对（别名为 certId，PIN 由 PinManager 生成保存），向服务端申请签名证书，
 * 成功后写入证书文件和证书库，结果以 CERT_DOWNLOAD 回调 GDCABaseMessage 的 JSON</br>
 */
public class DownloadCertTask implements GDCAIAsyncTaskCallBack {
    private final Context mContext;
    private final GDCAICallbackHandler mCallback;
    /**
     * Set by setParams; stays null until then.
     */
    private String mCertId;
    private String mCertCode;

    public DownloadCertTask(Context context, GDCAICallbackHandler callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * @param certId   身份证号，也作证书别名
     * @param certCode 手机号
     */
    public void setParams(String certId, String certCode) {
        mCertId = certId;
        mCertCode = certCode;
    }

    public void execute() {
        String pin = PinManager.getInstance(mContext).newPin();
        // Saved before the task starts, so PinManager later returns the same PIN the task was
        // given; a failed download leaves this PIN stored.
        PinManager.getInstance(mContext).savePin(mCertId, pin);
        GDCAEntityRequestDownload request = new GDCAEntityRequestDownload();
        request.setAppId(AppConfig.appId);
        request.setIdcard(mCertId);
        request.setTel(mCertCode);
        request.setMobileName(Build.MODEL);
        GDCADownloadCertAsyncTask task = new GDCADownloadCertAsyncTask(mContext, true, null);
        task.setCallBack(this);
        // Arguments go in the order certId, PIN, request; the task reports back through work.
        task.execute(mCertId, pin, request);
    }

    @Override
    public void work(Object result) {
        // Anything other than a String, including null, counts as a failed request and gives code
        // -1.
        GDCAEntityRepDownloadBody body = result instanceof String
                ? GDCAJsonUtils.fromJson((String) result, GDCAEntityRepDownloadBody.class) : null;
        GDCABaseMessage message = new GDCABaseMessage();
        if (body == null) {
            message.setCode(-1);
            message.setMessage("网络错误，证书下载失败");
        } else if (body.getErrorCode() != 0 || body.getSignCert() == null) {
            message.setCode(body.getErrorCode() == 0 ? -1 : body.getErrorCode());
            message.setMessage(body.getMessage());
        } else if (saveCert(body.getSignCert())) {
            message.setCode(200);
            message.setMessage(body.getMessage() == null ? "证书下载成功" : body.getMessage());
        } else {
            message.setCode(-1);
            message.setMessage("证书保存失败");
        }
        // The handler receives exactly one JSON string per reply, whichever branch was taken.
        mCallback.callBack(GDCACallbackKey.CERT_DOWNLOAD, GDCAJsonUtils.toJson(message));
    }

    private boolean saveCert(String signCert) {
        // signCert is the Base64 form of the DER certificate; the decoded bytes go to disk and the
        // Base64 text goes into the database record.
        byte[] der = Base64.decode(signCert, Base64.DEFAULT);
        File dir = new File(AppConfig.getCertDir(mContext));
        // Creates the shared key and certificate directory when it is missing; the result is not
        // checked because the write below fails anyway if the directory is absent.
        dir.mkdirs();
        // An existing "<certId>.cer" is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(dir, mCertId + ".cer"))) {
            out.write(der);
        } catch (IOException e) {
            return false;
        }
        // Times are formatted in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        GDCAEntityCert cert = new GDCAEntityCert();
        cert.setCertId(mCertId);
        // The id number also fills the user name and the certificate name.
        cert.setUserName(mCertId);
        cert.setCertName(mCertId);
        cert.setCellPhone(mCertCode);
        cert.setCertData(signCert);
        cert.setApplyTime(format.format(new Date()));
        try {
            X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));
            // The issued field receives the issuer's name and the issure field the subject's name,
            // both in RFC 2253 form.
            cert.setIssued(x509.getIssuerX500Principal().getName());
            cert.setIssure(x509.getSubjectX500Principal().getName());
            cert.setStartTime(format.format(x509.getNotBefore()));
            cert.setEndTime(format.format(x509.getNotAfter()));
            // Serial number in lowercase hex without leading zeros, e.g. serial 255 gives "ff".
            cert.setTrustId(x509.getSerialNumber().toString(16));
        } catch (Exception e) {
            // 证书正文无法解析时只保存原文
        }
        // Reached even when parsing failed, so the record then carries only the raw data, id,
        // phone and apply time; true is returned once the file is written, whatever this call
        // does.
        GDCAUserCertInfoDAOImpl.getInstance(mContext).saveCert(cert);
        return true;
    }
}
