/*
 * Relays transfer counts and upload events from any thread to registered TransferCountListener
 * objects on the main thread. Each public send or request method lazily creates a single static
 * Handler bound to the main Looper and queues a message whose what code selects the work.
 * handleMessage then queries AppManager and the current transfer controller and fans the results
 * out through the notify helpers. The listener list is static and shared, so registration and
 * message sending are synchronized on the class, while the fan-out runs on the main thread.
 */
package com.main.disk.file.transfer.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.log.Logger;
import com.main.disk.file.transfer.TransferCountListener;
import com.main.disk.file.transfer.download2.TransferManager;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;

public class TransferNotifier {

    /**
     * Created on first use by initHandler; because it is bound to the main Looper, every listener
     * callback runs on the main thread.
     */
    private static Handler handler;

    private static int pendingCount;
    /**
     * Last sum computed for code 41001, readable from this package.
     */
    static int totalCount;

    private static ArrayList<TransferCountListener> listeners = new ArrayList<>();

    /**
     * requestRefresh and requestRefreshCount both queue code 41001, a full recount.
     */
    public static synchronized void requestRefresh() {
        if (handler == null) {
            initHandler();
        }
        handler.sendEmptyMessage(41001);
    }

    public static synchronized void requestRefreshCount() {
        if (handler == null) {
            initHandler();
        }
        handler.sendEmptyMessage(41001);
    }


    /**
     * The message carries the file, so handleMessage can hand it to uploadProgress together with a
     * fresh count.
     */
    public static synchronized void sendUploadProgress(UploadFile file) {
        if (handler == null) {
            initHandler();
        }
        Message msg = new Message();
        msg.what = 41002;
        msg.obj = file;
        handler.sendMessage(msg);
    }

    public static synchronized void sendUploadCount(UploadFile file){
        if (handler == null) {
            initHandler();
        }
        Message msg = new Message();
        msg.what = 41004;
        msg.obj = file;
        handler.sendMessage(msg);
    }

    public static synchronized void sendUploadFinish(UploadFile file) {
        if (handler == null) {
            initHandler();
        }
        Message msg = new Message();
        msg.what = 41003;
        msg.obj = file;
        handler.sendMessage(msg);
    }


    // 41001 刷新全部计数，41002 上传进度，41003 上传完成，41004 刷新上传计数
    private static void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Logger.log("transfer", "====TransferManageHome====handleMessage..." + msg.what);
                // Example: 2 from countActiveDownloads and 3 from countActiveTransfers give
                // totalCount 5; listeners then get updateTransferCount(5), updateUploadCount(2,
                // current file) and updateDownloadCount(3).
                if (msg.what == 41001) {
                    // Each branch catches its own exceptions, so a failing query skips only that
                    // update and the main looper keeps running.
                    try {
                        int pending = AppManager.countActiveDownloads();
                        int transfers = AppManager.countActiveTransfers();
                        totalCount = pending + transfers;

                        notifyTransferCount(totalCount);

                        notifyUploadCount(pending, TransferManager.getInstance().getTransferController().getCurrentFile());
                        notifyDownloadCount(transfers);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(msg.what == 41004){
                    try{
                        int pending = AppManager.countActiveDownloads();
                        notifyUploadCount(pending, TransferManager.getInstance().getTransferController().getCurrentFile());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                if (msg.what == 41002) {
                    try {
                        int pending = AppManager.countActiveDownloads();
                        notifyUploadProgress(pending, (UploadFile) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (msg.what == 41003) {
                    try {
                        // The cast relies on sendUploadFinish being the only sender of 41003, and
                        // it always puts an UploadFile in msg.obj.
                        notifyUploadFinish((UploadFile) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        };
    }


    public static synchronized void addListener(TransferCountListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener != null) {
            // When called on the main thread, the queued refresh is handled only after this method
            // returns, so the new listener also receives the fresh counts.
            requestRefresh();
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(TransferCountListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }



    /**
     * Called from handleMessage on the main thread; listeners are invoked in the order they were
     * added.
     */
    static void notifyUploadCount(int pendingCount, UploadFile file) {
        if (listeners != null && listeners.size() > 0) {
            for (TransferCountListener item : listeners) {
                item.updateUploadCount(pendingCount, file);
            }
        }
    }
    static void notifyUploadProgress(int pendingCount, UploadFile file) {
        if (listeners != null && listeners.size() > 0) {
            for (TransferCountListener item : listeners) {
                item.uploadProgress(pendingCount, file);
            }
        }
    }
    static void notifyUploadFinish(UploadFile file) {
        if (listeners != null && listeners.size() > 0) {
            for (TransferCountListener item : listeners) {
                item.uploadFinish(file);
            }
        }
    }
    public static void notifyDownloadCount(int downloadCount) {
        if (listeners != null && listeners.size() > 0) {
            for (TransferCountListener item : listeners) {
                item.updateDownloadCount(downloadCount);

            }
        }
    }
    static void notifyTransferCount(int transferCount) {

        if (listeners != null && listeners.size() > 0) {
            for (TransferCountListener item : listeners) {
                item.updateTransferCount(transferCount);
            }
        }
    }


}
