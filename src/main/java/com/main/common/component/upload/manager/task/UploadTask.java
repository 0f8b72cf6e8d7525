package com.main.common.component.upload.manager.task;

import com.main.common.component.upload.manager.info.UploadInfo;

import org.json.JSONException;

/**
 *
 * 单个上传任务抽象
 *
 */
public interface UploadTask {

	/**
	 * 开始上传任务 开始也能有 上传阻塞控制文件 形式 ，也有无需上传控制文件形式
	 *
	 * @return 上传信息
	 * @throws InterruptedException
	 */
	UploadInfo startUpload() throws InterruptedException, JSONException;

	/**
	 * 向服务端获取已上传大小并继续上传
	 *
	 * @param continueUpload
	 * @return
	 * @throws InterruptedException
	 */
	UploadInfo retryUpload(int continueUpload) throws InterruptedException, JSONException;

	/**
	 * 停止上传任务
	 *
	 * @return 是否成功停止
	 */
	boolean cancel();

	/**
	 * 获取当前上传总大小
	 *
	 * @return 当前上传总大小
	 */
	long getTotalBytesWritten();

	/**
	 * 获得当前已经上传的大小
	 *
	 * @return 当前已经上传的大小
	 */
	long getCurrentBytesWritten();
}
