/*
 * Downloads a URL on a background thread and reports the result to the owner's handler. The body
 * is streamed into a sibling file named filePath plus "temp", so the target is only replaced after
 * the whole body has been read. Any old file or directory at the target is deleted, and the temp
 * file is renamed into place. Each outcome posts a Message with arg1 1 for success or 0 for
 * failure and the captured listener in obj, so the callback runs on the handler's thread rather
 * than this one.
 */
package com.pelrerex.xyd.network;

import android.os.Message;
import android.util.Log;

import com.pelrerex.xyd.network.interfaces.OnFileDownloadListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
	final AsycHttpUtils owner;
	private final String filePath;
	private final String url;
	private final OnFileDownloadListener listener;

	DownloadTask(AsycHttpUtils asycHttpUtils, String filePath, String url) {
		this.owner = asycHttpUtils;
		// The listener is captured now, so a later download on the same owner cannot switch this
		// task's callback.
		this.listener = asycHttpUtils.fileDownListener;
		this.filePath = filePath;
		this.url = url;
	}

	@Override
	public void run() {
		File f = new File(filePath);
		URL myFileUrl;
		try {
			myFileUrl = new URL(url);
			// For example, "/data/a.jpg" is written first as "/data/a.jpgtemp".
			File fTemp = new File(filePath + "temp");
			HttpURLConnection conn = null;
			BufferedInputStream bis = null;
			FileOutputStream fos = null;
			try {
				conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setRequestProperty("Accept-Encoding", "utf8");
				// 10 s to connect, then up to 20 s for each read to block.
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.connect();
				System.currentTimeMillis();
				// HttpURLConnection throws an IOException here for HTTP error statuses, which
				// sends the failure message.
				bis = new BufferedInputStream(
						conn.getInputStream());
				System.currentTimeMillis();

				fos = new FileOutputStream(fTemp);
				byte[] buffer = new byte[8096];
				int len = 0;
				System.currentTimeMillis();
				// read returns -1 at end of stream; each pass writes exactly the len bytes just
				// read.
				while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
					fos.write(buffer, 0, len);
				}
				System.currentTimeMillis();
				// The streams are closed before the rename. Closing them again in finally does
				// nothing on streams that are already closed.
				fos.flush();
				fos.close();
				bis.close();
				conn.disconnect();

				// A file or an empty directory at the target is removed so the rename can take its
				// place; File.delete fails on a non-empty directory.
				if (f.exists() && f.isFile()) {
					f.delete();
				}
				if (f.exists() && f.isDirectory()) {
					f.delete();
				}
				fTemp.renameTo(f);
				Message msg = new Message();
				msg.arg1 = 1;
				msg.obj = listener;
				owner.handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.arg1 = 0;
				msg.obj = listener;
				owner.handler.sendMessage(msg);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ignored) {
					}
				}
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException ignored) {
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			Log.v("Down_jpg", "err" + e1.toString());
			Message msg = new Message();
			msg.arg1 = 0;
			msg.obj = listener;
			owner.handler.sendMessage(msg);
		}
	}
}
