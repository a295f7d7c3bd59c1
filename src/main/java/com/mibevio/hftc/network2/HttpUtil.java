/*
 * Helpers built on HttpURLConnection. post() writes a byte body and reads the whole reply as UTF-8
 * text, and download() streams a URL into a file; both move their bytes with copy(). post() lets
 * errors throw, while download() catches them and returns null.
 */
package com.mibevio.hftc.network2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	/**
	 * POST body 到 url，返回应答正文；失败时抛出异常
	 */
	public static String post(String url, String contentType, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// A connect that takes longer than 10 s, or a read that stalls for 30 s, raises an
		// IOException to the caller.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		OutputStream os = conn.getOutputStream();
		try {
			os.write(body);
		} finally {
			// The request stream must be closed before getInputStream(), which sends the request
			// and waits for the status. An error status makes getInputStream() throw.
			os.close();
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * 下载到 dir/fileName，返回文件的绝对路径；失败返回 null
	 */
	public static String download(String url, String dir, String fileName) {
		File file = new File(dir, fileName);
		file.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new URL(url).openStream();
			out = new FileOutputStream(file);
			copy(in, out);
			// out is closed inside the try, so a failed close still goes through the catch and the
			// partial file is deleted.
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			close(out);
			file.delete();
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			// 已经失败或已经关闭
		}
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		// read() returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0; )
			out.write(buf, 0, n);
	}
}
