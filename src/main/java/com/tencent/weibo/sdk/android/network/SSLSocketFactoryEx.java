/*
 * Extends HttpClient's SSLSocketFactory so that its sockets come from a separate TLS context with
 * the platform's default key and trust managers. The truststore argument goes only to the parent
 * constructor; the two overrides here use the field context instead.
 */
package com.tencent.weibo.sdk.android.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLSocketFactoryEx extends SSLSocketFactory {
	/**
	 * Initialized after the parent constructor returns; init in the constructor body runs before
	 * any socket is made.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public SSLSocketFactoryEx(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// 使用系统默认的证书校验
		this.sslContext.init(null, null, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket; no host is known here, so no hostname check is made.
		return this.sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		// The parent's hostname verifier checks the layered socket against host and throws an
		// IOException on mismatch, which propagates to the caller.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
