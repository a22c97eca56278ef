/*
 * Checks certificate chains by handing every call to the platform's default X509 trust manager,
 * which is looked up once when an instance is built. TrustAllSSLSocketFactory passes itself and
 * its config in and uses this manager to initialise its TLS context. Server chains on its sockets
 * are therefore accepted or rejected by the default trust store.
 */
package cn.talreno.network.util.https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
	final TrustAllSSLSocketFactory owner;
	final HttpsConfig config;
	private final X509TrustManager platformTrustManager;

	TrustAllManager(TrustAllSSLSocketFactory owner, HttpsConfig config) {
		this.owner = owner;
		this.config = config;
		this.platformTrustManager = loadPlatformTrustManager();
	}

	/**
	 * Initialising the factory with a null KeyStore makes it use the JVM's default trust store,
	 * and the first X509TrustManager it returns is used. A lookup failure, or no X509 manager at
	 * all, throws IllegalStateException, so construction fails instead of producing a manager with
	 * nothing to delegate to.
	 */
	private static X509TrustManager loadPlatformTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager tm : factory.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return platformTrustManager.getAcceptedIssuers();
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Throws CertificateException when the chain does not lead to a root trusted in that
		// store, which aborts the handshake.
		platformTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformTrustManager.checkClientTrusted(chain, authType);
	}
}
