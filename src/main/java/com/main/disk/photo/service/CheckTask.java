/*
 * Same flow as the video task but for images: query for new images, then add them only when the
 * list is non-empty.
 */
package com.main.disk.photo.service;

import java.util.List;

class CheckTask implements Runnable{
	
	final PhotoBackupChecker checker;
	
	CheckTask(PhotoBackupChecker checker){
		this.checker = checker;
	}

	@Override
	public void run() {
		List<String> photoList = checker.queryNewImages();
        if (photoList.size() > 0) {
            checker.addImageFiles(photoList);
        }
	}
}
