/*
 * Resolves a video's pick code to a downloadable HLS stream and rebuilds its playlist for local
 * playback. parsePlaylist asks parseQualities for the definition-to-URL map, picks the preferred
 * definition or the nearest lower one, then fetches the master playlist and follows its first
 * variant. The media playlist is copied line by line: its key is saved as video.key beside the
 * download, and each segment URI is swapped for a "ts_N" placeholder. The absolute segment URLs
 * are returned in the same order. queueDownload and submitTask instead hand a RemoteFile, with an
 * optional UploadConfig, to a new VideoPlayTask built with the stored context.
 */
package com.main.disk.video.download;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpRequestHelper;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileUtils;
import com.main.disk.file.uidisk.model.UploadConfig;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.domain.VideoPlayOnline;
import com.oblefen.androidclient.domain.VideoUrl;
import com.oblefen.androidclient.network.CommonParams;
import com.oblefen.androidclient.net.ApiRequest;
import com.melverel.net.model.RequestParams;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class VideoDownloader extends CommonParams {
	/**
	 * Passed to every VideoPlayTask that submitTask creates; it stays null after the no-arg
	 * constructor until setContext is called.
	 */
	private Context context = null;

	public VideoDownloader() {
		super();
	}

	/**
	 * Maps each definition number to its URL. When the play info is null or not ready, the map
	 * holds one entry under key -1000 with the server message, or null when there was no info, so
	 * callers must check that key before using the map.
	 */
	public HashMap<Integer, String> parseQualities(String pickCode,
			boolean isHls) throws IOException, JSONException {
		HashMap<Integer, String> result = new HashMap<Integer, String>();
		VideoPlayOnline info = VideoPlayTask.requestPlayInfoForDownload(
				pickCode);
		if (info != null && info.isReady()) {
			for (VideoUrl url : info.getVideoUrls()) {
				result.put(url.getDefinition(), url.getUrl());
			}
		} else {
			result.put(-1000, info != null ? info.getMsg() : null);
		}
		return result;
	}

	public ArrayList<String> parsePlaylist(TransferFile task, String pickCode,
			int preference) throws IOException, JSONException {
		String urlStr = null;
		HashMap<Integer, String> qualities = parseQualities(pickCode, true);
		// The -1000 sentinel means nothing is playable: its message is copied onto the task, and
		// null, not an empty list, tells the caller nothing was downloaded.
		if (qualities.containsKey(-1000)) {
			task.setMsg(qualities.get(-1000));
			return null;
		}
		if (qualities != null && qualities.size() > 0) {
			String medialUrl = qualities.get(preference);
			if (medialUrl != null) {
				urlStr = medialUrl;
			} else {
				// Walks down from the preference to the nearest lower definition. For example,
				// preference 3 with map {1, 2}: 3 misses, 2 hits, and the task type becomes 2. An
				// exact hit above leaves the task's type and icon unchanged.
				while (preference >= 0) {
					medialUrl = qualities.get(preference);
					if (medialUrl != null) {
						task.setIcoResId(-1);
						task.setType(preference);
						urlStr = medialUrl;
						break;
					}
					preference--;
				}
			}
			// Reached only when no definition at or below the preference exists, such as
			// preference 1 with map {2, 3}. It takes the first non-null URL in HashMap order,
			// which is not fixed.
			if (urlStr == null) {
				for (Map.Entry<Integer, String> entry : qualities.entrySet()) {
					medialUrl = entry.getValue();
					if (medialUrl != null) {
						task.setIcoResId(-1);
						task.setType(entry.getKey());
						urlStr = medialUrl;
						break;
					}
				}
			}
			qualities.clear();
		}
		ArrayList<String> list = new ArrayList<String>();
		String result = HttpRequestHelper.getRequest(urlStr, new RequestParams(), true);
		ByteArrayInputStream bais = new ByteArrayInputStream(result.getBytes());
		InputStreamReader isr = new InputStreamReader(bais);
		BufferedReader br = new BufferedReader(isr);
		String line;
		// The line after the first #EXT-X-STREAM-INF tag is the variant playlist URI. With no such
		// tag an empty list is returned and no playlist file is written.
		while ((line = br.readLine()) != null) {
			if (line.startsWith("#EXT-X-STREAM-INF:")) {
				break;
			}
		}
		if (line == null) {
			return list;
		}
		line = br.readLine();
		String scheme = "";
		String domain = "";
		String rootPath = "";
		String filePath = "";
		String headScheme = "http://";
		String headsSheme = "https://";
		// A relative variant URI is resolved against the master playlist URL, so the base paths
		// below always come from an absolute URL.
		if (line != null && !line.startsWith(headScheme)
				&& !line.startsWith(headsSheme)) {
			line = new URL(new URL(urlStr), line).toString();
		}
		if (line != null
				&& (line.startsWith(headScheme) || line.startsWith(headsSheme))) {
			scheme = line.substring(0, line.lastIndexOf("/"));
			int index = scheme.indexOf("/", 9);
			if (index != -1) {
				filePath = scheme;
				rootPath = scheme;
				domain = scheme.substring(0, index);
			} else {
				filePath = scheme;
				rootPath = scheme;
				domain = scheme;
			}
		}
		result = HttpRequestHelper.getRequest(line, new RequestParams(), true);
		bais = new ByteArrayInputStream(result.getBytes());
		isr = new InputStreamReader(bais);
		br = new BufferedReader(isr);
		StringBuilder m3u8 = new StringBuilder();
		// Greedy group, so it captures up to the last quote on the line, not just the URI value.
		Pattern pattern = Pattern.compile("URI=\"(.+)\"");
		Matcher matcher;
		String key = "";
		String url = "";
		while ((line = br.readLine()) != null) {
			if (line.startsWith("#EXT-X-KEY:")) {  // download m3u8 key
				matcher = pattern.matcher(line);
				if (matcher.find()) {
					key = matcher.group(1);
				} else {
					key = null;
				}
				// An absolute key URI is used as is. One starting with "/" is joined to the
				// domain, and anything else to the variant's directory. The key is always saved as
				// "video.key", so several key tags in one playlist overwrite the same file.
				if (key != null) {
					if (!key.startsWith(headScheme)
							&& !key.startsWith(headsSheme)) {
						if (key.startsWith("/")) {
							url = domain + key;
						} else {
							url = rootPath + "/" + key;
						}
					} else {
						url = key;
					}
					File keyFile = new File(task.getSaveDir(), "video.key");
					if (ApiRequest.downloadFile(url, null, keyFile)) {
						CommonUtils.scanMediaFile(DiskApplication.getInstance(),
								keyFile.getAbsolutePath());
						// The URI is pointed at the local key file only when the download
						// succeeded; otherwise the remote URI stays in the copied line.
						line = line.replaceAll("URI=\"(.+)\"",
								"URI=\"" + keyFile.getName() + "\"");
					}
				}
			}
			m3u8.append(line).append("\n");
			// The segment URI after each #EXTINF is written as "ts_N", where N is the list size
			// before the add. Placeholder ts_0 therefore matches list.get(0), ts_1 matches
			// list.get(1), and so on.
			if (line.startsWith("#EXTINF:")) {
				// NOTE:line content ts file path
				m3u8.append("ts_").append(list.size()).append("\n");
				line = br.readLine();
				if (!line.startsWith(headScheme)
						&& !line.startsWith(headsSheme)) {
					String lastStr = "";
					// Relative segment URIs are resolved by the same domain and directory rule
					// used for the key.
					if (line.startsWith("/")) {
						lastStr = line;
						line = domain + lastStr;
					} else {
						lastStr = line;
						line = filePath + "/" + lastStr;
					}
				}
				list.add(line);
			}
		}
		// The rewritten playlist goes to the task's save path and is passed to the media scanner,
		// as the key file is.
		File m3u8File = new File(task.getSavePath());
		FileUtils.writeTextToFile(m3u8File, m3u8.toString());
		CommonUtils.scanMediaFile(DiskApplication.getInstance(),
				m3u8File.getAbsolutePath());
		return list;
	}

	public VideoDownloader(Context context) {
		super();
		this.context = context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void startDownload(RemoteFile downloadEntity) {
		queueDownload(downloadEntity, true);
	}

	/**
	 * With onlyOriginalSpeed, the config gets no retries and priority 4. A non-empty category id
	 * fills both url and token; otherwise url is null and the pick code goes into extra. Without
	 * it, the task is submitted with a null config.
	 */
	public void queueDownload(RemoteFile downloadEntity,
			boolean onlyOriginalSpeed) {
		if (onlyOriginalSpeed) {
			UploadConfig config = new UploadConfig();
			{
				config.retryCount = 0;
				config.priority = 4;
				if (!TextUtils.isEmpty(downloadEntity.getCategoryId())) {
					config.url = downloadEntity.getCategoryId();
					config.token = downloadEntity.getCategoryId();
				} else {
					config.url = null;
					config.extra = downloadEntity.getPickCode();
				}
			}
			submitTask(downloadEntity, config);
		} else {
			submitTask(downloadEntity, null);
		}
	}

	/**
	 * The VideoFile is built with the two-argument constructor, so its type is 0 and isOnline is
	 * false for downloads started here.
	 */
	public void submitTask(RemoteFile downloadEntity, UploadConfig config) {
		VideoFile video = new VideoFile(downloadEntity.getFileNameForDisplay(),
				downloadEntity.getPickCode());
		new VideoPlayTask(context, video, downloadEntity, config).load();
	}

}
