/*
 * Tracks single-file uploads by task key in three static maps: the file being uploaded, the
 * executor running it, and the view listening for it. start checks the size, records the file,
 * creates and submits a SingleFileUploadTaskExecutor, then posts a start event. The executor side
 * calls the notify methods, which post to the main thread so listeners run there. cancel,
 * notifyFinish and notifyDelete drop the key from the file and executor maps, and that is what
 * lets start accept the same key again.
 */
package com.main.disk.file.transfer.download2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.transfer.upload2.SingleFileUploadTaskExecutor;
import com.main.disk.file.transfer.view.FileTransferListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.util.HashMap;

/**
 * 文件传输应用层
 * 
 */
public class FileTransferManager {

	/**
	 * A key stays here until cancel, notifyFinish or notifyDelete removes it, even after a
	 * failure, and start skips any key already present.
	 */
	public static HashMap<String, UploadFile> taskInfos = new HashMap<String, UploadFile>(); // 选中的待传输文件
	public static HashMap<String, SingleFileUploadTaskExecutor> tasks = new HashMap<>(); // 执行任务的对象
	/**
	 * Holds one listener per key; a later registerView for the same key replaces the earlier one.
	 */
	public static HashMap<String, FileTransferListener> views = new HashMap<>();

	public static SingleFileUploadTaskExecutor currentTask; // 提供给获取当前任务信息
	private static Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * @return 是否未开始传输
	 */
	public static boolean isNotRunning(String key) {
		return !taskInfos.containsKey(key);
	}

	/**
	 * @return 是否存在视图
	 */
	public static boolean hasView(String key) {
		if (views.containsKey(key)) {
			return true;
		}
		return false;
	}

	/**
	 * 启动文件上传任务
	 */
	public static void start(Context context, UploadFile info, String taskKey,
			String folderId, int sourceType, int sharemode) {
		// A duplicate start for a key still in taskInfos is ignored, and no event is posted.
		if (!taskInfos.containsKey(taskKey)) {
			if (checkFileSize(context, info) == false) {
				return;
			}
			taskInfos.put(taskKey, info);
			// currentTask is overwritten by each accepted start, so it refers to the most recently
			// started upload.
			currentTask = new SingleFileUploadTaskExecutor(taskKey, folderId,
					sourceType, context, sharemode);
			currentTask.submitUpload(info);

			tasks.put(taskKey, currentTask);
			notifyStart(info, taskKey);
		}
	}

	/**
	 * 取消任务
	 * 
	 * @param info，文件信息
	 */
	public static void cancel(UploadFile info, String key) {
		SingleFileUploadTaskExecutor task = FileTransferManager.tasks.get(key);
		if (task != null) {
			task.cancelTask(info.getPath());
		}
		taskInfos.remove(key);
		tasks.remove(key);
	}

	/**
	 * 开始
	 */
	public static void notifyStart(final UploadFile info, final String key) {
		// Posting to the main-looper handler delivers the event on the UI thread. The listener is
		// looked up when the runnable runs, so a view registered after the post still receives it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				dispatchStart(key, info);
			}
		});
	}

	private static void dispatchStart(String key, UploadFile info) {
		FileTransferListener listener = views.get(key);
		if (listener != null) {
			listener.start(info, key);
		}
	}

	/**
	 * 进度
	 */
	public static void notifyProgress(final UploadFile info, final String key) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				dispatchProgress(key, info);
			}
		});
	}

	private static void dispatchProgress(String key, UploadFile info) {
		FileTransferListener listener = views.get(key);
		if (listener != null) {
			listener.progress(info, key);
		}
	}

	/**
	 * 失败
	 */
	public static void notifyFail(final UploadFile info, final String key) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				dispatchFail(key, info);
			}
		});
	}

	private static void dispatchFail(String key, UploadFile info) {
		FileTransferListener listener = views.get(key);
		if (listener != null) {
			listener.fail(info, key);
		}
	}

	/**
	 * 完成
	 */
	public static void notifyFinish(final UploadFile info,
			final UploadInfo resultInfo, final String key) {
		// The maps are cleared on the calling thread before the event is posted, so isNotRunning
		// already returns true by the time the view is told.
		taskInfos.remove(key);
		tasks.remove(key);
		handler.post(new Runnable() {
			@Override
			public void run() {
				dispatchFinish(key, info, resultInfo);
			}
		});
	}

	private static void dispatchFinish(String key, UploadFile info,
			UploadInfo resultInfo) {
		FileTransferListener listener = views.get(key);
		if (listener != null) {
			listener.finish(info, resultInfo, key);
		}
	}

	/**
	 * 删除
	 */
	public static void notifyDelete(final UploadFile info, final String key) {
		// Cancelling first stops the executor and frees the key before the view hears of the
		// deletion.
		cancel(info, key);
		handler.post(new Runnable() {
			@Override
			public void run() {
				dispatchDelete(key, info);
			}
		});
	}

	private static void dispatchDelete(String key, UploadFile info) {
		FileTransferListener listener = views.get(key);
		if (listener != null) {
			listener.delete(info, key);
		}
	}

	/**
	 * 注册结果回调视图
	 */
	public static void registerView(final FileTransferListener view,
			final String key) {
		if (view != null) {
			views.put(key, view);
		}
		// A view that registers for a task which has already failed gets the fail callback
		// replayed on the main thread. The original notifyFail may have gone out when no view was
		// present.
		if (taskInfos != null && key != null && taskInfos.containsKey(key)) {
			UploadFile task = taskInfos.get(key);
			if (task.isFailed()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						notifyViewFail(view, task, key);
					}
				});
			}
		}
	}

	private static void notifyViewFail(FileTransferListener view,
			UploadFile uploadFile, String key) {
		if (view != null) {
			view.fail(uploadFile, key);
		}
	}

	/**
	 * 取消注册
	 */
	public static void unregisterView(final FileTransferListener view,
			final String key) {
		// Removes whatever view is stored under key, whether or not it is the one passed in.
		views.remove(key);
	}

	private static boolean checkFileSize(Context context, UploadFile file) {
		if (file == null || file.getPath() == null) {
			return false;
		}
		File fileu = new File(file.getPath());
		long len = fileu.length();
		// The limit is 200 * 1024 * 1024 = 209,715,200 bytes. A larger file shows a toast, and
		// start returns without recording the task; a file that does not exist has length 0 and
		// passes.
		if (len > 200 * 1024 * 1024) {
			ToastUtils.show(context,
					context.getString(R.string.upload_file_size_over_limit));
			return false;
		}
		return true;
	}

}
