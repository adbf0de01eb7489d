/*
 * Signs with a stored certificate in two ways. For a PDF, send first posts the request to get a
 * hash and a session, signs the decoded hash with SHA256 using the certificate and PIN, and then
 * posts pdfId, the session and the signature so the signed PDF can be assembled; a failure at any
 * stage ends in a failure message under CERT_PDFSIGN_KEY. For raw data, the second send signs at
 * once and reports the Base64 signature under the key for its mode. Both paths call mCallback
 * without a null check, so it must be set.
 */
package com.calmevex.certificateandroid_lib.service;

import android.content.Context;
import android.util.Base64;

import com.calmevex.certificateandroid_lib.asynctask.GDCAGetPdfHashAsycTask;
import com.calmevex.certificateandroid_lib.asynctask.GDCASignFromHashAsycTask;
import com.calmevex.certificateandroid_lib.callback.GDCACallbackKey;
import com.calmevex.certificateandroid_lib.callback.GDCAIAsyncTaskCallBack;
import com.calmevex.certificateandroid_lib.callback.GDCAICallbackHandler;
import com.calmevex.certificateandroid_lib.pojo.GDCABaseMessage;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityHashServiceResult;
import com.calmevex.certificateandroid_lib.request.PdfSignRequest;
import com.calmevex.certificateandroid_lib.utils.GDCAJsonUtils;
import com.calmevex.pkisdk.SignAndVerify;

import java.util.HashMap;
import java.util.Map;

/**
 * <br>签名：PDF 签章（服务端给出待签哈希，本地私钥签名后交回服务端合成）和本地数据签名；
 * 结果（Base64 签名值或服务端应答，失败时为失败消息 JSON）按签名方式的回调键回调</br>
 */
public class PdfSender {
    /**
     * Callback key for each mode, indexed 0 to 3 in the same order as the cases of the data
     * switch.
     */
    private static final int[] SIGN_KEYS = {GDCACallbackKey.CERT_SHA1_KEY, GDCACallbackKey.CERT_PK7_KEY,
            GDCACallbackKey.CERT_SHA256_KEY, GDCACallbackKey.CERT_PK7_SHA256_KEY};
    private final GDCAICallbackHandler mCallback;

    public PdfSender(GDCAICallbackHandler callback) {
        mCallback = callback;
    }

    /**
     * Package-private so that CallbackHolder reuses the same code -1 failure JSON for its own
     * failures.
     */
    static String failure(String text) {
        GDCABaseMessage message = new GDCABaseMessage();
        message.setCode(-1);
        message.setMessage(text);
        return GDCAJsonUtils.toJson(message);
    }

    /** PDF 签章；param 为 GDCAEntityRequestPdf 的 JSON */
    public void send(final Context context, final PdfSignRequest request, String param) {
        GDCAGetPdfHashAsycTask hashTask = new GDCAGetPdfHashAsycTask(context, true, null);
        hashTask.setCallBack(new GDCAIAsyncTaskCallBack() {
            @Override
            public void work(Object result) {
                // Any reply that is not a String, including null, counts as no hash and leads to
                // the failure callback.
                GDCAEntityHashServiceResult hash = result instanceof String
                        ? GDCAJsonUtils.fromJson((String) result, GDCAEntityHashServiceResult.class) : null;
                // signHash arrives Base64-encoded and is decoded to raw bytes before signing; a
                // missing hash or a null result from sign256 both lead to the failure branch
                // below.
                byte[] signature = hash == null || hash.signHash == null ? null
                        : SignAndVerify.sign256(context, request.getCertId(), request.getPinCode(), Base64.decode(hash.signHash, Base64.DEFAULT));
                if (signature == null) {
                    mCallback.callBack(GDCACallbackKey.CERT_PDFSIGN_KEY, failure("签章失败"));
                    return;
                }
                // signValue is encoded with NO_WRAP, so no line breaks end up inside the JSON
                // string.
                Map<String, String> body = new HashMap<>();
                body.put("pdfId", request.getPdfId());
                body.put("signSession", hash.signSession);
                body.put("signValue", Base64.encodeToString(signature, Base64.NO_WRAP));
                GDCASignFromHashAsycTask signTask = new GDCASignFromHashAsycTask(context, true, null);
                signTask.setCallBack(new GDCAIAsyncTaskCallBack() {
                    @Override
                    public void work(Object signed) {
                        // Null means the second request failed; any other reply is passed on
                        // unchanged.
                        mCallback.callBack(GDCACallbackKey.CERT_PDFSIGN_KEY, signed != null ? signed : failure("网络错误"));
                    }
                });
                signTask.execute(GDCAJsonUtils.toJson(body));
            }
        });
        // Only the hash task starts here; the sign task is created inside its callback, so the two
        // requests always run in that order.
        hashTask.execute(param);
    }

    /**
     * 本地签名：mode 0 SHA1，1 P7 SHA1，2 SHA256，3 P7 SHA256
     */
    public void send(Context context, String certId, String cert, String pinCode, byte[] src, int mode) {
        // This path signs synchronously on the caller's thread, unlike the PDF path, which uses
        // async tasks.
        byte[] signed;
        switch (mode) {
            case 0:
                signed = SignAndVerify.sign(context, certId, pinCode, src);
                break;
            case 1:
                signed = SignAndVerify.p7Sign(context, certId, pinCode, src);
                break;
            case 2:
                signed = SignAndVerify.sign256(context, certId, pinCode, src);
                break;
            // Any mode other than 0, 1 or 2, including negative values and values above 3, signs
            // as P7 SHA256.
            default:
                signed = SignAndVerify.p7Sign256(context, certId, pinCode, src);
                break;
        }
        // The mode is clamped into the range 0 to 3 before indexing, so SIGN_KEYS is never read
        // out of range; for example, mode 7 uses index 3.
        mCallback.callBack(SIGN_KEYS[Math.min(Math.max(mode, 0), 3)],
                signed != null ? Base64.encodeToString(signed, Base64.NO_WRAP) : failure("签名失败"));
    }
}
