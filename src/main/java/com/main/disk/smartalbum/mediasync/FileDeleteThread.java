/*
 * Work item for FileDeleteManager that removes one file from local storage if it exists, then
 * reports back.
 */
package com.main.disk.smartalbum.mediasync;

import java.io.File;

class FileDeleteThread extends Thread {
    private String filePath;
    final FileDeleteManager manager;


    public FileDeleteThread(FileDeleteManager manager, String path) {
        this.manager = manager;
        this.filePath = path;
    }

    @Override
    public void run() {
        super.run();

        try {
            File file = new File(filePath);
            System.out.println("选中的长度1：="+filePath);
            if (file.exists()) {
                file.delete();
            }
            // A file that does not exist still counts as completed.
            manager.onFileDeleted();
        } catch (Exception e) {
            // A failure skips onFileDeleted, so it is not counted. onDeleteFailed reaches the
            // listener only when one is set.
            System.out.println("选中的长度1：="+e.toString());

            if( null == manager.listener) {
                return;
            }
            manager.listener.onDeleteFailed();
        }

    }
}
