/*
 * Stores a fresh private key, then requests a certificate download on a background thread. Execute
 * takes alias, PIN and a GDCAEntityRequestDownload, in that order. getPublicKey saves the private
 * key and fills mPublicKey, which is written into the request entity before GDCARequest combines
 * it into the posted body. The server reply goes to the callback in onPostExecute; when key
 * storage fails, the callback gets null instead.
 */
package com.calmevex.certificateandroid_lib.asynctask;

import android.content.Context;

import com.calmevex.certificateandroid_lib.pojo.GDCAEntityRequestDownload;
import com.calmevex.certificateandroid_lib.pojo.GDCARequest;
import com.calmevex.certificateandroid_lib.utils.ApiClient;
import com.calmevex.certificateandroid_lib.utils.AppConfig;
import com.calmevex.certificateandroid_lib.utils.ImageUtils;
import com.calmevex.certificateandroid_lib.utils.ServiceFactory;
import com.calmevex.pkisdk.RSA;

import java.io.File;
import java.util.HashMap;

public class GDCADownloadCertAsyncTask extends GDCABaseAsyncTask {

    /**
     * Base64 form of the public key. It is set by getPublicKey only when the private key was
     * saved, and read right after to fill the request entity.
     */
    private String mPublicKey;

    public GDCADownloadCertAsyncTask(Context context, boolean isAllowInto, String loadingText) {
        super(context, isAllowInto, loadingText);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String alias = (String) params[0];
        String pin = (String) params[1];
        GDCAEntityRequestDownload requestDownload = (GDCAEntityRequestDownload) params[2];
        //generate a key pair, store the private key under the alias and keep the public key
        boolean publicKeyIsReady = getPublicKey(alias, pin);
        // Returning here skips the network call entirely, so the callback receives null.
        if (!publicKeyIsReady) {
            return null;
        }

        requestDownload.setPublickey(mPublicKey);
        String requestBody = new GDCARequest().combine(requestDownload);
        String responseBody = null;

        while (mAllowInto) {
            ApiClient apiClient = ServiceFactory.getApiClient(mContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-type", "application/json");
            responseBody = apiClient.downloadCert(headers, requestBody);
            mAllowInto = false;
        }
        return responseBody;
    }

    @Override
    protected void onPostExecute(Object result) {
        if(callback != null){
            callback.work(result);
        }
        super.onPostExecute(result);
    }

    /**
     * Creates the key directory if it is absent and saves the private key under the PIN to
     * "<dir>/<alias>.key"; for alias "k1" the file is "<dir>/k1.key". The RSA object is closed on
     * both outcomes. A true result means mPublicKey now holds the encoded public key.
     */
    private boolean getPublicKey(String alias, String pin) {
        RSA rsa = RSA.newRSA();

        File df = new File(AppConfig.getKeyDirectory(mContext));
        if (!df.exists()) {
            df.mkdirs();
        }

        File f_priv = new File(df + "/" + alias + ".key");
        if (rsa.save(f_priv, pin)) {
            mPublicKey = ImageUtils.toBase64(rsa.getPublicKey());
            rsa.close();
            return true;
        }

        rsa.close();

        return false;
    }

}
