package com.bs.trade;

import com.bs.trade.main.BaseApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;

public class AppHttpConfig {

    /**
     * Builds a socket factory that trusts only the certificate bundled in assets as
     * bluestonehk.com.crt. If any step fails the error is printed and the platform default factory
     * is returned.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            // Create a CertificateFactory to create a Certificate from pem
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            //creating an InputStream from our PEM file
            InputStream caInput = new BufferedInputStream(BaseApplication.getApp().getAssets().open("bluestonehk.com.crt"));
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                // Closed in finally so the asset stream is released even if parsing throws.
                caInput.close();
            }


            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // A KeyStore must be loaded before entries can be set. Loading null creates an empty
            // store.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslcontext = SSLContext.getInstance("TLS", "AndroidOpenSSL");
            sslcontext.init(null, tmf.getTrustManagers(), null);

            return sslcontext.getSocketFactory();

        } catch (CertificateException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (NoSuchAlgorithmException e3) {
            e3.printStackTrace();
        } catch (KeyStoreException e4) {
            e4.printStackTrace();
        } catch (KeyManagementException e5) {
            e5.printStackTrace();
        } catch (NoSuchProviderException e6) {
            e6.printStackTrace();
        }

        // Without the bundled certificate (or the AndroidOpenSSL provider) the platform default
        // factory is used, since OkHttp rejects a null factory.
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    /**
     * 10 MB HTTP response cache in the app cache directory.
     */
    public static Cache createCache() {
        return new Cache(new File(BaseApplication.getApp().getCacheDir(), "http"), 10 * 1024 * 1024);
    }

    /**
     * Delegates to the default HttpsURLConnection verifier, so host names are checked as for
     * default HTTPS connections.
     */
    public static class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
            return hv.verify(s, sslSession);
        }
    }

}
