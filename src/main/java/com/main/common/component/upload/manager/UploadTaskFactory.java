/*
 * Builds the UploadTask for an upload mode. Each of the three UploadMode values yields an
 * OssUploadTask built from the same file and UploadFileInfo, and a mode matching none of them,
 * such as null, yields null.
 */
package com.main.common.component.upload.manager;

import com.main.common.component.upload.manager.info.UploadFileInfo;
import com.main.common.component.upload.manager.info.UploadMode;
import com.main.common.component.upload.manager.task.OssUploadTask;
import com.main.common.component.upload.manager.task.UploadTask;

import java.io.File;

/**
 *
 * 创建上传任务工厂类
 *
 */
public class UploadTaskFactory {

	/**
	 * 创建一个上传任务
	 *
	 * @param uploadMode - 上传类型，区分是否为无需ups文件的 normal 文件、基于OSS的ups文件
	 * @param file:      上传的文件
	 * @return UploadTask
	 */
	public static UploadTask createTask(UploadMode uploadMode, File file, String url, UploadFileInfo uploadFileInfo) {

		UploadTask uploadTask = null;

		if (uploadMode == UploadMode.Normable) {
			uploadTask = new OssUploadTask(file, uploadFileInfo);
		}

		if (uploadMode == UploadMode.Resumable) {
			uploadTask = new OssUploadTask(file, uploadFileInfo);
		}

		if (uploadMode == UploadMode.BlkUpload) {
			uploadTask = new OssUploadTask(file, uploadFileInfo);
		}

		return uploadTask;
	}
}
