/*
 * Runs uploads for one cid group, with one background thread per file, and keeps the live ones in
 * a map keyed by file path. startUpload checks the file, registers a progress thread and hands the
 * work to an UploadRunnable. removeUploadTask and clearUploadTasks cancel through the shared
 * UploadManager and stop the progress thread. The speed-sampling fields and uploadResult are plain
 * fields shared by every task's threads.
 */
package com.main.disk.file.transfer.upload2;

import android.content.Context;

import com.main.common.component.upload.manager.UploadManager;
import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.component.upload.UploadFacade;
import com.main.common.component.upload.UploadManagerHolder;
import com.main.common.utils.FileTypeUtils;
import com.main.disk.file.transfer.download2.TransferTaskStore;
import com.common.log.Logger;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SingleTaskUploadTaskExecutor {
	String cid;
	String uid;
	Context context;
	String noteId;
	/**
	 * The byte count and timestamps of the current one-second speed sample, written and read by
	 * UploadProgressThread2.
	 */
	double lastUploadedBytes;
	long speedSampleStart;
	long nextSpeedUpdateTime;
	String speedText = "";
	/**
	 * UploadRunnable later checks whether a path is still present here to decide whether to attach
	 * to a note and whether to start the next task.
	 */
	ConcurrentHashMap<String, UploadProgressThread2> uploadThreads = new ConcurrentHashMap<String, UploadProgressThread2>();
	UploadManager uploader = UploadManagerHolder.getInstance();
	UploadFacade uploadSession = new UploadFacade();
	int schType;
	String sourceTag;
	UploadInfo uploadResult;
	public SingleTaskUploadTaskExecutor(String uid, String cid, int schType, Context context, String noteId, String sourceTag) {
		this.uid = uid;
		this.cid = cid;
		this.context = context;
		this.schType = schType;
		this.noteId = noteId;
		this.sourceTag = sourceTag;
	}

	public String getUid() {
		return uid;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	String getResString(int str) {
		return DiskApplication.getInstance().getString(str);
	}

	public void removeUploadTask(String key) {
		UploadProgressThread2 runnable = uploadThreads.get(key);
		Logger.debug("upload","SingleTaskUploadTaskExecutor:delUploadTask" + runnable);
		Logger.debug("upload","SingleTaskUploadTaskExecutor:path" + key);
		if (runnable != null) {
			uploader.cancelUpload(runnable.uploadId);
			runnable.stopTask();
			uploadThreads.remove(key);
		}
	}

	public void clearUploadTasks() {
		// ConcurrentHashMap iteration tolerates the removals inside this loop without throwing
		// ConcurrentModificationException.
		for (Map.Entry<String, UploadProgressThread2> entry : uploadThreads.entrySet()) {
			String key = entry.getKey();
			UploadProgressThread2 runnable = uploadThreads.get(key);
			if (runnable != null) {
				uploader.cancelUpload(runnable.uploadId);
				runnable.stopTask();
				uploadThreads.remove(key);
			}
		}
	}

	public void startUpload(final UploadFile sff) {
		Logger.debug("upload","SingleTaskUploadTaskExecutor:上传任务startUpload");
		final File file = new File(sff.getPath());
		// Missing or zero-length files fail at once with state 4. Image files get the
		// file-not-found text; other files get the generic upload error.
		if (!file.exists() || file.length() == 0) {
			sff.setMessage(getResString(FileTypeUtils.isImageFile(sff.getFileName()) ? R.string.file_not_exit : R.string.upload_file_err));
			sff.setState(4);
			TransferTaskStore.notifyFail(sff, cid);
			return;
		}
		// A second start for a path that is already in flight is reported as a failure and leaves
		// the running entry in place.
		if (uploadThreads.get(sff.getPath()) != null) {
			Logger.debug("upload","SingleTaskUploadTaskExecutor:上传异常===回调===" + sff.toString());
			sff.setMessage(getResString(R.string.upload_file_exist));
			sff.setState(4);
			TransferTaskStore.notifyFail(sff, cid);
			return;
		}

		final UploadProgressThread2 uploadRunnable = new UploadProgressThread2(this);
		uploadRunnable.task = sff;

		// The path is registered before the thread starts, so the entry exists when UploadRunnable
		// checks for it on completion.
		uploadThreads.put(sff.getPath(), uploadRunnable);
		Logger.debug("upload","SingleTaskUploadTaskExecutor:submit");
		new Thread(new UploadRunnable(this, sff, uploadRunnable, file)).start();

	}



}
