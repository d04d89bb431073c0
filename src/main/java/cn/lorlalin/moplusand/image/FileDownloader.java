package cn.lorlalin.moplusand.image;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileDownloader {
	/**
	 * Fetches a zip archive (a theme: color.xml and the drawable folders) and unpacks it into dir.
	 * Any failure, an HTTP error status among them, throws, and the caller deletes dir.
	 */
	public static void download(String url, String dir) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			ZipInputStream zip = new ZipInputStream(conn.getInputStream());
			try {
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null) {
					File file = new File(dir, entry.getName());
					if (entry.isDirectory()) {
						file.mkdirs();
					} else {
						file.getParentFile().mkdirs();
						FileSizeFormat.copy(zip, new FileOutputStream(file));
					}
				}
			} finally {
				zip.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
