/*
 * Builds the body in two parallel lists: heads holds each part's header bytes and files the file
 * for the same index, or null for a text field whose value is already in its head.
 * getContentLength and getContent walk the same parts, so the length matches the stream as long as
 * no file changes in between.
 */
package cn.lorlalin.moplusand.net.upyun;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A multipart/form-data body: text fields and files, streamed in the order they were added.
 */
public class UpYunForm {
	private final String boundary = "----UpYunForm" + System.currentTimeMillis();
	private final List<byte[]> heads = new ArrayList<byte[]>();
	private final List<File> files = new ArrayList<File>();

	public String getBoundary() {
		return boundary;
	}

	public void addField(String name, String value) {
		heads.add(bytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
				+ value + "\r\n"));
		// The null keeps files the same length as heads.
		files.add(null);
	}

	public void addFile(String name, File file) {
		heads.add(bytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
				+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n"));
		files.add(file);
	}

	private byte[] tail() {
		return bytes("--" + boundary + "--\r\n");
	}

	public long getContentLength() {
		long len = tail().length;
		for (int i = 0; i < heads.size(); i++) {
			len += heads.get(i).length;
			if (files.get(i) != null) {
				// A file part adds its size plus 2 for the CRLF after it; a 10-byte file with a
				// 100-byte head counts 112.
				len += files.get(i).length() + 2;
			}
		}
		return len;
	}

	public InputStream getContent() throws FileNotFoundException {
		List<InputStream> parts = new ArrayList<InputStream>();
		for (int i = 0; i < heads.size(); i++) {
			parts.add(new ByteArrayInputStream(heads.get(i)));
			if (files.get(i) != null) {
				// Every file is opened here, before reading starts, so a missing file fails this
				// call.
				parts.add(new FileInputStream(files.get(i)));
				parts.add(new ByteArrayInputStream(bytes("\r\n")));
			}
		}
		parts.add(new ByteArrayInputStream(tail()));
		return new SequenceInputStream(Collections.enumeration(parts));
	}

	private static byte[] bytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}
}
