package cn.lorlalin.moplusand.image;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileSizeFormat {
	/** Bytes as B, KB or MB with one decimal, e.g. 1536 gives "1.5KB". */
	public static String formatSize(int bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		}
		if (bytes < 1024 * 1024) {
			return String.format("%.1fKB", bytes / 1024f);
		}
		return String.format("%.1fMB", bytes / (1024f * 1024f));
	}

	/** Copies src to dest, creating dest's folder; an existing dest is kept unless overwrite is set. */
	public static boolean copyFile(File src, File dest, boolean overwrite) {
		if (!src.isFile() || (dest.exists() && !overwrite)) {
			return false;
		}
		dest.getParentFile().mkdirs();
		try {
			InputStream in = new FileInputStream(src);
			try {
				copy(in, new FileOutputStream(dest));
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Writes all of in to out and closes out. */
	static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
