/*
 * Downloads one byte range of a file over HTTP into a local chunk file, resuming from however many
 * bytes that file already holds. Each buffer written is reported to the owning FileDownloader, and
 * progress is saved when the thread exits. A stop through cancel() or the downloader's isStopped
 * is checked before reading and after every buffer. The outcome is read afterwards through
 * isFinished, isFailed and getErrorMessage.
 */
package com.main.disk.file.transfer.download2;

import com.melverel.core.http.DebugProxy;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件片段下载线程
 * 
 */
public class SegmentDownloadThread extends Thread {

	public static final String TAG = "com.main.disk.file.transfer.f.b.c";

	private File file = null; // 文件块
	private String path; // 路径
	private String fileId; // 文件id
	private URL url = null;

	private long totalSize = 0; // 文件大小
	private int taskId = -1; // 任务ID
	private long downloadedBytes = 0; // 已下载字节数

	private boolean failed = false; // 下载完成标记
	private boolean stopped = false; // 下载出错标记
	private FileDownloader listener = null;
	public boolean cancelled = false; // 取消下载
	private String errorMessage; // 错误信息

	/**
	 * @param file，文件
	 * @param limit，偏量止
	 * @param downloadedBytes，已下载字节数
	 * @param taskId，任务ID
	 */
	public SegmentDownloadThread(FileDownloader listener, URL url, File file,
			long limit, long downloadedBytes, int taskId, String fileId, String path) {
		this.url = url;
		this.file = file;
		this.totalSize = limit;
		this.taskId = taskId;
		this.downloadedBytes = downloadedBytes;
		this.listener = listener;
		this.fileId = fileId;
		this.path = path;

		// 恢复下载任务信息，文件创建完成，但是数据库信息丢失
		if (this.downloadedBytes != this.file.length()) {
			this.downloadedBytes = this.file.length();
		}
	}

	@Override
	public void run() {
		if (cancelled || listener.isStopped()) {
			return;
		}
		// A chunk that is already full, e.g. 5000 of 5000 bytes, is marked finished without any
		// request.
		if (downloadedBytes >= totalSize) {
			failed = true;
			return;
		}
		FileOutputStream fos = null;
		InputStream is = null;
		int responseCode = -1;
		HttpURLConnection conn = null;
		try {
			long negingBytes = downloadedBytes; // 下载起点
			long recievingBytes = totalSize; // 下载终点
			conn = DebugProxy.open(url);
			conn.setConnectTimeout(15 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty(
					"Charset",
					"UTF-8");
			// Range is sent only when resuming; for example, 1000 bytes on disk with totalSize
			// 5000 gives "bytes=1000-5000".
			if (negingBytes > 0)
				conn.setRequestProperty("Range", "bytes=" + negingBytes + "-"
						+ recievingBytes);
			conn.setRequestProperty("Connection", "Keep-Alive");
			ConnectionUtils.applyAuthHeaders(conn);

			conn.connect();
			responseCode = conn.getResponseCode();

			// A fresh start must answer 200 and a resume must answer 206. A resume answered with
			// 200 falls through to the error branch, so no full body is ever appended to a partial
			// chunk.
			if (!(negingBytes == 0 && responseCode == 200)
					&& !(negingBytes > 0 && responseCode == 206)) {

				// A 302 is followed once through the Location header; if no usable stream comes
				// back, the segment fails with the redirect message.
				if (responseCode == 302) {
					String url = conn.getHeaderField("Location");// 获取重定位头
					is = openRedirectStream(url, negingBytes, recievingBytes);
					if (is == null) {
						throw new IOException("error: redirect offset=" + negingBytes
								+ ",code=" + responseCode);
					}
				} else {
					if (responseCode == 416) {
						// 清空本地文件块
						try {
							// Opening the chunk without append truncates it. The next attempt's
							// constructor then sees length 0 and starts again from offset 0.
							FileOutputStream fosTemp = new FileOutputStream(file);
							fosTemp.write("".getBytes());
							fosTemp.close();
						} catch (Exception e) {	
							e.printStackTrace();
						}
					}
					throw new IOException("error: range offset=" + negingBytes
							+ ",code=" + responseCode);
				}
			} else {
				is = conn.getInputStream();
			}

			byte[] buf = new byte[1024 * 1024]; // 1024k
			// Append mode adds the new bytes after those already in the chunk.
			fos = new FileOutputStream(file, true);
			int ch = -1;
			// A stop requested while connecting skips the read loop, which leaves the segment
			// neither finished nor failed.
			if (listener.isStopped()) {
				cancelled = true;
			}

			if (is != null) {
					while (!cancelled && (ch = is.read(buf, 0, buf.length)) != -1) {
						fos.write(buf, 0, ch);
						downloadedBytes += ch;
						listener.addDownloadedSize(ch);
						if (listener.isStopped() == true) {
							cancelled = true;
							break;
						}
					}
			}
			// Reaching end of stream without cancellation marks the segment as complete; isFinished
			// reports this flag.
			if (!cancelled) {
				failed = true;
			}
		} catch (IOException e) {
			// Codes above 400 store just the number, e.g. "404". Any other failure, including a
			// refused 200, stores the exception text.
			if (responseCode > 400) {
				errorMessage = responseCode + "";
			} else {
				errorMessage = e.toString();
			}
			stopped = true;
		} finally {
			// Progress is saved in every exit path (completion, error or cancellation) as long as
			// at least one byte is on disk.
			if (downloadedBytes > 0) {
				try {
					listener.saveProgress(taskId, downloadedBytes, fileId, path);
				} catch (Exception e) {
				}
			}
			closeQuietly(fos);
			closeQuietly(is);
			disconnectQuietly(conn);
		}
	}

	/**
	 * Reconnects to the redirect target with spaces encoded as %20, and without applying
	 * ConnectionUtils headers. A resume must receive 206 or null is returned. A fresh start
	 * returns the stream without a status check, and any exception also yields null.
	 */
	private InputStream openRedirectStream(String url, long negingBytes,
			long recievingBytes) {
		try {
			HttpURLConnection connection = DebugProxy.open(new URL(
					url.replaceAll(" ", "%20")));
			connection.setConnectTimeout(15 * 1000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty(
					"Charset",
					"UTF-8");
			if (negingBytes > 0)
				connection.setRequestProperty("Range", "bytes=" + negingBytes
						+ "-" + recievingBytes);
			connection.setRequestProperty("Connection", "Keep-Alive");
			if (negingBytes > 0 && connection.getResponseCode() != 206) {
				connection.disconnect();
				return null;
			}
			return connection.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 取消
	 */
	public void cancel() {
		// The flag is read by the loop only between reads, so the current buffer completes before
		// the thread stops.
		cancelled = true;
	}

	/**
	 * @return 是否下载完成
	 */
	public boolean isFinished() {
		// Also true when the chunk was already complete before run.
		return failed;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * @return 是否下载出错
	 */
	public boolean isFailed() {
		return stopped;
	}

	private void closeQuietly(Closeable resource) {
		try {
			if (resource != null) {
				resource.close();
			}
		} catch (Exception e) {
		}
	}

	private void disconnectQuietly(HttpURLConnection conn) {
		try {
			if (conn != null) {
				conn.disconnect();
			}
		} catch (Exception e) {
		}
	}
}
