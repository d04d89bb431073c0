/*
 * Supplies TLS sockets to Commons HttpClient, and each one is checked against the requested host
 * after its handshake. All four createSocket forms take their sockets from one SSLContext. That
 * context is built lazily with the platform's default key and trust managers. Each socket then
 * passes through verifyHostname, which closes it and rethrows on any failure.
 */
package com.tencent.weibo.sdk.android.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

public class MySecureProtocolSocketFactory implements
		SecureProtocolSocketFactory {
	private SSLContext sslcontext = null;
	
	static{
		System.out.println(">>>>in MySecureProtocolSocketFactory>>");
	}

	public MySecureProtocolSocketFactory() {
		super();
	}

	/**
	 * On either exception the trace is printed and null is returned. The field then stays null, so
	 * getSSLContext tries again on the next call.
	 */
	private SSLContext createSSLContext() {
		SSLContext sslcontext = null;
		try {
			sslcontext = SSLContext.getInstance("TLS");
			// 使用系统默认的证书校验
			sslcontext.init(null, null, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		return sslcontext;
	}

	private SSLContext getSSLContext() {
		if (this.sslcontext == null) {
			this.sslcontext = createSSLContext();
		}
		return this.sslcontext;
	}

	private Socket verifyHostname(Socket socket, String host) throws IOException {
		SSLSocket sslSocket = (SSLSocket) socket;
		try {
			// The handshake is started explicitly so the session holds the peer certificates
			// before the default HostnameVerifier checks them. A mismatch and any handshake
			// failure both close the socket and rethrow.
			sslSocket.startHandshake();
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host,
					sslSocket.getSession())) {
				throw new SSLPeerUnverifiedException(
						"Certificate does not match host " + host);
			}
		} catch (IOException e) {
			sslSocket.close();
			throw e;
		}
		return sslSocket;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return verifyHostname(
				getSSLContext().getSocketFactory().createSocket(host, port), host);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress clientHost,
			int clientPort) throws IOException {
		return verifyHostname(getSSLContext().getSocketFactory().createSocket(host, port,
				clientHost, clientPort), host);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress,
			int localPort, HttpConnectionParams params) throws IOException {
		if (params == null) {
			throw new IllegalArgumentException("Parameters may not be null");
		}
		int timeout = params.getConnectionTimeout();
		SocketFactory socketfactory = getSSLContext().getSocketFactory();
		Socket socket = null;
		// A timeout of 0 uses the factory's connecting form directly. Any other value creates an
		// unconnected socket, binds the local address and connects with that timeout, closing the
		// socket if either step fails; for example, 5000 waits at most 5000 ms.
		if (timeout == 0) {
			socket = socketfactory.createSocket(host, port, localAddress,
					localPort);
		} else {
			socket = socketfactory.createSocket();
			try {
				SocketAddress localaddr = new InetSocketAddress(localAddress,
						localPort);
				SocketAddress remoteaddr = new InetSocketAddress(host, port);
				socket.bind(localaddr);
				socket.connect(remoteaddr, timeout);
			} catch (IOException e) {
				socket.close();
				throw e;
			}
		}
		return verifyHostname(socket, host);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket; autoClose decides whether closing the TLS
		// socket also closes the one beneath.
		return verifyHostname(getSSLContext().getSocketFactory().createSocket(socket, host,
				port, autoClose), host);
	}
}
