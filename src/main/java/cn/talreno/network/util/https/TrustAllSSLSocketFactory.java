/*
 * Plugs its own TLS context into HttpClient's SSLSocketFactory, so sockets it makes check server
 * certificates through TrustAllManager. The truststore goes to the superclass, but both
 * createSocket overrides take their sockets from this class's context. Layered sockets are then
 * checked with the hostname verifier set on the base factory and closed if that check fails.
 */
package cn.talreno.network.util.https;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * 使用系统默认信任库校验ssl证书
 *
 */
public class TrustAllSSLSocketFactory extends SSLSocketFactory {
	final HttpsConfig trustConfig;
	/**
	 * getInstance can throw NoSuchAlgorithmException; Java allows that in a field initialiser only
	 * because the constructor declares it.
	 */
	final SSLContext sslContext = SSLContext.getInstance("TLS");
	
	public TrustAllSSLSocketFactory(HttpsConfig trustConfig,KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);
		this.trustConfig = trustConfig;
		
		// No key managers are given, so no client certificate is offered; the null SecureRandom
		// leaves the default source of randomness.
		sslContext.init(null, new TrustManager[] { new TrustAllManager(this, trustConfig) }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Wraps an already connected socket, such as one opened through a proxy, in TLS to the
		// named host.
		Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		X509HostnameVerifier verifier = getHostnameVerifier();
		// Without a verifier, or when the socket is not an SSLSocket, it is returned with no
		// hostname check.
		if (verifier != null && sslSocket instanceof SSLSocket) {
			try {
				verifier.verify(host, (SSLSocket) sslSocket);
			} catch (IOException e) {
				// Closing before rethrowing keeps a socket that failed the host check from
				// leaking; a close error is dropped so the verification error is the one thrown.
				try {
					sslSocket.close();
				} catch (IOException ignored) {
				}
				throw e;
			}
		}
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket from the same context; no hostname check happens in this
		// method.
		return sslContext.getSocketFactory().createSocket();
	}
}
