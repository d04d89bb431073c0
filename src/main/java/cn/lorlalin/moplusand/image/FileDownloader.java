package cn.lorlalin.moplusand.image;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileDownloader {
	/**
	 * Unpacks a downloaded zip archive (a theme: color.xml and the drawable folders), kept at path,
	 * into dir. Any failure throws, and the caller deletes dir.
	 */
	public static void download(String path, String dir) throws Exception {
		ZipInputStream zip = new ZipInputStream(new FileInputStream(path));
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(dir, entry.getName());
				String root = new File(dir).getCanonicalPath();
				String target = file.getCanonicalPath();
				if (!target.equals(root) && !target.startsWith(root + File.separator)) {
					throw new Exception("Zip entry outside target folder: " + entry.getName());
				}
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
	}
}
