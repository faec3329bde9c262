/*
 * X509TrustManager whose server check delegates to the platform's default trust manager, which is
 * looked up afresh on every call. What getAcceptedIssuers returns depends on the policy value
 * given at construction: 0 to 5 give null and any other value gives an empty array.
 */
package app.ui;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PlatformTrustManager implements X509TrustManager {
    /**
     * Read only by getAcceptedIssuers; the server check ignores it.
     */
    public final int policy;

    public PlatformTrustManager(final int policy) {
        this.policy = policy;
    }

    // Looks up the platform's default trust manager so server chains are validated against the system store.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager the factory offers; if there is none the loop
            // ends and the method throws below.
            for (final TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (final GeneralSecurityException e) {
            // Wraps factory lookup or init failures so that callers only ever see
            // CertificateException, the one checked type checkServerTrusted declares.
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public final void checkClientTrusted(final X509Certificate[] chain, final String authType) {
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        // A new factory is built and initialised on each check; nothing is cached between
        // handshakes.
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // For example, policy 3 returns null, while policy 6 or -1 returns a zero-length array.
        switch (this.policy) {
            default: {
                return new X509Certificate[0];
            }
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
            case 0: {
                return null;
            }
        }
    }
}
