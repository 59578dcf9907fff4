/*
 * X509TrustManager whose methods obtain the platform default X509 trust manager on each call and
 * pass the certificates on to it, so client and server checks pass or throw exactly as that
 * manager decides.
 */
package com.fenrinia.bluetooth43;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllTrustManager implements X509TrustManager {
    // Delegates certificate checks to the platform's default trust manager.
    private X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup failures surface as CertificateException, so callers see a failed check
            // rather than an unchecked error.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        defaultTrustManager().checkClientTrusted(certificates, authType);
    }

    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        defaultTrustManager().checkServerTrusted(certificates, authType);
    }

    /**
     * getAcceptedIssuers declares no checked exception, so a failed lookup yields an empty array
     * instead.
     */
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return defaultTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }
}
