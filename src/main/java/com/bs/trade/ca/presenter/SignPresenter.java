/*
 * Drives a two-step remote PDF signature for the view. sign asks the hash task for the hash of the
 * stored pdf id, and that task's callback passes the answer to signHash. signHash signs the hash
 * locally with the first stored certificate and its PIN, then sends the signature and the server's
 * sign session to the sign task. Any failed step ends in onPdfSignError. onPdfSignOk comes only
 * after the second task answers with the success code.
 */
package com.bs.trade.ca.presenter;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.bs.trade.ca.view.SignView;
import com.calmevex.certificateandroid_lib.asynctask.GDCAGetPdfHashAsycTask;
import com.calmevex.certificateandroid_lib.asynctask.GDCASignFromHashAsycTask;
import com.calmevex.certificateandroid_lib.callback.GDCAIAsyncTaskCallBack;
import com.calmevex.certificateandroid_lib.dao.impl.GDCAUserCertInfoDAOImpl;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityCert;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityHashServiceResult;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityRequestPdf;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntitySignServiceResult;
import com.calmevex.certificateandroid_lib.service.PinManager;
import com.calmevex.certificateandroid_lib.utils.AppConfig;
import com.calmevex.certificateandroid_lib.utils.GDCAJsonUtils;
import com.calmevex.pkisdk.SignAndVerify;
import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.PrefsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Signs the KYC protocol PDF with the downloaded certificate: the GDCA server returns the hash of
 * the PDF to sign, the hash is signed (SHA-256) with the certificate's private key, and the
 * signature goes back to the server, which embeds it into the PDF.
 */
public class SignPresenter extends BasePresenter<SignView> {
    /**
     * Result code that counts as success. Any other code, including a null one, is treated as an
     * error.
     */
    private static final String SUCCESS = "200";
    private final Context mContext;

    public SignPresenter(Context context, SignView view) {
        mContext = context;
        attach(view);
    }

    public void sign() {
        // Only the first stored certificate is used. With none stored, the flow ends at once with
        // the error callback, before progress is shown.
        List<GDCAEntityCert> certs = GDCAUserCertInfoDAOImpl.getInstance(mContext).getAllCerts();
        if (certs == null || certs.isEmpty()) {
            view.onPdfSignError();
            return;
        }
        final GDCAEntityCert cert = certs.get(0);
        // The pdf id saved by CaInfoStore. It is null when no KYC data was stored, and the request
        // is still sent.
        final String pdfId = PrefsUtil.get(mContext, "CA_PDF_ID", String.class, null, "SP_NAME_CA");
        view.showProgress();
        GDCAEntityRequestPdf request = new GDCAEntityRequestPdf();
        request.setAppId(AppConfig.appId);
        request.setPdfId(pdfId);
        request.setSignCert(cert.getCertData());
        request.setMobileName(Build.MODEL);
        GDCAGetPdfHashAsycTask hashTask = new GDCAGetPdfHashAsycTask(mContext, true, null);
        hashTask.setCallBack(new GDCAIAsyncTaskCallBack() {
            @Override
            public void work(Object result) {
                // The task hands back the raw answer. Only a String is parsed as JSON; any other
                // result type counts as failure.
                GDCAEntityHashServiceResult hash = result instanceof String
                        ? GDCAJsonUtils.fromJson((String) result, GDCAEntityHashServiceResult.class) : null;
                // An answer without a signHash cannot be signed, so it fails even with code 200.
                if (hash == null || !SUCCESS.equals(hash.code) || hash.signHash == null) {
                    onError();
                    return;
                }
                signHash(cert, pdfId, hash);
            }
        });
        hashTask.execute(GDCAJsonUtils.toJson(request));
    }

    private void signHash(GDCAEntityCert cert, String pdfId, GDCAEntityHashServiceResult hash) {
        // The PIN is looked up for this certificate's id. Without one, the signature stays null
        // and the flow ends in onError.
        String pin = PinManager.getInstance(mContext).getPin(cert.getCertId());
        // signHash arrives as Base64 text, and its decoded bytes are what sign256 signs. The
        // signature goes back Base64 encoded on one line, so a 256-byte signature becomes 344
        // characters.
        byte[] signature = pin == null ? null
                : SignAndVerify.sign256(mContext, cert.getCertId(), pin, Base64.decode(hash.signHash, Base64.DEFAULT));
        if (signature == null) {
            onError();
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("pdfId", pdfId);
        // The signSession from the hash answer is sent back with the signature, so both values
        // must come from the same hash result.
        body.put("signSession", hash.signSession);
        body.put("signValue", Base64.encodeToString(signature, Base64.NO_WRAP));
        GDCASignFromHashAsycTask signTask = new GDCASignFromHashAsycTask(mContext, true, null);
        signTask.setCallBack(new GDCAIAsyncTaskCallBack() {
            @Override
            public void work(Object result) {
                GDCAEntitySignServiceResult signed = result instanceof String
                        ? GDCAJsonUtils.fromJson((String) result, GDCAEntitySignServiceResult.class) : null;
                if (signed == null || !SUCCESS.equals(signed.code)) {
                    onError();
                } else if (view != null) {
                    view.onPdfSignOk();
                }
            }
        });
        signTask.execute(GDCAJsonUtils.toJson(body));
    }

    private void onError() {
        if (view != null) {
            view.onPdfSignError();
        }
    }
}
