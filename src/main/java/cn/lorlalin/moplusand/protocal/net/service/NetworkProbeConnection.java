/*
 * Making one calls setDefaultUseCaches(false), which changes the default for later URLConnections.
 * connect is empty, so nothing is opened.
 */
package cn.lorlalin.moplusand.protocal.net.service;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

class NetworkProbeConnection extends URLConnection {

	NetworkProbeConnection(URL url) {
        super( url );
        setDefaultUseCaches(false);
    }
	
	@Override
	public void connect() throws IOException {
	}
}
