/*
 * Shared base for the Retrofit clients. A subclass builds its OkHttpClient and Retrofit instance,
 * and createService then turns a service interface into an implementation backed by that Retrofit.
 * The nested helpers send HTTP log lines to LogUtil and pass hostname and certificate checks to
 * the platform defaults. createSslSocketFactory puts the delegating trust manager into a TLS
 * context, and the subclasses install it in their clients.
 */
package hd.zhbc.ipark.app.network;

import android.annotation.SuppressLint;

import hd.zhbc.ipark.app.util.LogUtil;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public abstract class BaseApiClient {
    protected OkHttpClient okHttpClient;
    protected Retrofit retrofit;

    /**
     * The subclass constructor must have set retrofit before this is called; otherwise this throws
     * NullPointerException.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Each subclass calls this while building retrofit, and both subclasses also store the result
     * in okHttpClient.
     */
    protected abstract OkHttpClient buildClient();

    protected class HttpLogger implements HttpLoggingInterceptor.Logger {

        @Override
        public void log(String message) {
            LogUtil.logInfo(message);
        }
    }

    public class SystemHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Looks up the HttpsURLConnection default verifier on every check, so the platform's
            // hostname rules apply.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    public class SystemTrustManager implements X509TrustManager {

        // Looks up the platform's default X509 trust manager
        private X509TrustManager systemManager() throws CertificateException {
            // A new factory is built on every call. Initialising it with a null KeyStore loads the
            // platform's default CA set, and the first X509TrustManager found is returned.
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Wrapping keeps the checked exception type, so callers only ever handle
                // CertificateException.
                throw new CertificateException(e);
            }
            throw new CertificateException("No X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType)
                throws CertificateException {
            systemManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType)
                throws CertificateException {
            systemManager().checkServerTrusted(chain, authType);
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            try {
                return systemManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // This method cannot throw a checked exception, so an empty issuer array is
                // returned when the lookup fails.
                return new X509Certificate[0];
            }
        }
    }

    @SuppressLint("TrulyRandom")
    public SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory result = null;
        try {
            // The null key manager argument means no client certificate is offered. Trust
            // decisions go through SystemTrustManager, which delegates to the platform.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{
                    new SystemTrustManager()}, new SecureRandom());
            result = sc.getSocketFactory();
        } catch (Exception e) {
        }

        return result;
    }
}
