/*
 * Keeps a registry of upload tasks keyed by integer ids. addTask picks an upload mode, builds the
 * task through UploadTaskFactory and returns the id, and every other method looks the task up by
 * that id and delegates to it. A caller adds a task, then calls startUpload, which blocks until
 * the upload ends, and can poll the byte counters or call cancelUpload from another thread
 * meanwhile. removeTask comes last.
 */
package com.main.common.component.upload.manager;

import com.main.common.component.upload.manager.info.UploadFileInfo;
import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.component.upload.manager.info.UploadMode;
import com.main.common.component.upload.manager.task.UploadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 *
 * 上传管理类，统筹团单文件上传
 *
 */
public class UploadManager {

	private Map<Integer, UploadTask> tasks;

	/**
	 * Static, so ids keep rising across every UploadManager in the process; the increment before
	 * use makes the first id 1.
	 */
	private static int nextTaskId = 0;

	public UploadManager() {
		this.tasks = new HashMap<>();
	}

	/**
	 * 加入上传控制
	 *
	 * @param url
	 * @param uploadFileInfo
	 * @param isNormal
	 * @return
	 */
	public int addTask(String url, UploadFileInfo uploadFileInfo, boolean isNormal) {
		nextTaskId++;
		UploadTask task = null;
		// isNormal wins over the url. Otherwise a url containing "/resumable" selects Resumable:
		// with isNormal false, ".../resumable/x" gives Resumable and ".../x" gives BlkUpload.
		if (isNormal) {
			task = UploadTaskFactory.createTask(UploadMode.Normable, new File(uploadFileInfo.filePath), url, uploadFileInfo);
		} else if (url.contains("/resumable")) {
			task = UploadTaskFactory.createTask(UploadMode.Resumable, new File(uploadFileInfo.filePath), url, uploadFileInfo);
		} else {
			task = UploadTaskFactory.createTask(UploadMode.BlkUpload, new File(uploadFileInfo.filePath), url, uploadFileInfo);
		}
		tasks.put(nextTaskId, task);
		return nextTaskId;
	}

	/**
	 * 运行任务线程
	 *
	 * @param id
	 * @return
	 * @throws InterruptedException
	 */
	public UploadInfo startUpload(int id) throws InterruptedException, JSONException {
		// The id must come from addTask and not have been removed yet.
		return tasks.get(id).startUpload();
	}

	/**
	 * 重传控制
	 *
	 * @param id
	 * @return
	 * @throws InterruptedException
	 */
	public UploadInfo retryUpload(int id, int continueUpload) throws InterruptedException, JSONException {
		return tasks.get(id).retryUpload(continueUpload);
	}

	/**
	 * 获取文件总大小
	 *
	 * @param id
	 * @return
	 */
	public long getTotalBytes(int id) {
		UploadTask uploadTask = tasks.get(id);
		if (uploadTask != null) {
			return uploadTask.getTotalBytesWritten();
		}
		// Unknown or removed ids report 0 instead of failing.
		return 0L;
	}

	/**
	 * 获取上传进度
	 *
	 * @param id
	 * @return
	 */
	public long getCurrentBytes(int id) {
		UploadTask uploadTask = tasks.get(id);
		if (uploadTask != null) {
			return uploadTask.getCurrentBytesWritten();
		}
		return 0L;
	}

	/**
	 * 取消上传
	 *
	 * @param id
	 * @return
	 */
	public boolean cancelUpload(int id) {
		UploadTask uploadTask = tasks.get(id);
		if (uploadTask != null) {
			return uploadTask.cancel();
		}
		return false;
	}

	/**
	 * 删除任务
	 *
	 * @param id
	 * @return
	 */
	public boolean removeTask(int id) {
		// Only drops the entry and does not cancel a running upload, so call cancelUpload first if
		// the task may still be running.
		tasks.remove(id);
		return true;
	}
}
