/*
 * Hands out the single FileShareManager, creating it on the first call and returning the stored
 * instance afterwards.
 */
package com.main.disk.file.file.utils;

import android.content.Context;


public final class ShareManagerFactory {
    private ShareManagerFactory() {
    }

    public ShareManagerFactory(Object marker) {
        this();
    }

    public final FileShareManager getInstance(Context context) {
        if (FileShareManager.getInstance() == null) {
            // 双重检查加锁，保证只创建一个实例
            synchronized (FileShareManager.class) {
                if (FileShareManager.getInstance() == null) {
                    // The marker argument is ignored; only the first caller's context is used, and
                    // contexts passed on later calls have no effect.
                    FileShareManager.setInstance(new FileShareManager(context, null));
                }
            }
        }
        return FileShareManager.getInstance();
    }
}
