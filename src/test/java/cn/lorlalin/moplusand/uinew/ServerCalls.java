package cn.lorlalin.moplusand.uinew;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import server.StandInServer;

/** Plain HTTP calls to the stand-in server that set up what a job test starts from, keeping the session cookies. */
final class ServerCalls {
	private ServerCalls() {
	}

	static Map<?, ?> call(StandInServer server, String method, String path, String body, String[] cookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.address() + "/newmoplus/v/1/t/3/" + path).openConnection();
		c.setRequestMethod(method);
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", method.equals("PUT") ? "image/jpeg" : "application/json");
		if (cookie[0] != null) {
			c.setRequestProperty("Cookie", cookie[0]);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
			if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
				String all = h.getValue().get(0) + ";" + h.getValue().get(1);
				cookie[0] = all.replaceAll(".*(token=[^;]*).*", "$1") + "; " + all.replaceAll(".*(JSESSIONID=[^;]*).*", "$1");
			}
		}
		return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), Map.class);
	}
}
