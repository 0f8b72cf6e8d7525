/*
 * Process-wide static registry of open activities plus shared transfer state: the upload queue,
 * the download task list, and flags for other parts of the app. The activity list is treated as a
 * stack whose last entry is the top. The finish helpers walk it, call finish on the chosen
 * activities and remove them, and several of them spare MainBossActivity. Counting helpers scan
 * uploadQueue and transferFiles by task state. exitApp and logout close every activity and then
 * stop shared services; that stop runs once, until resetServicesFlag clears its guard.
 */
package com.oblefen.androidclient.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.log.Logger;
import com.main.common.component.tcp.push2.TcpPushManager;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.NotificationHelper;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.uidisk.FileListActivity;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.video.smallwindow.VideoSwPlayService;
import com.main.partner.user.activity.LogActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.database2.ChatDbHelper;
import com.oblefen.androidclient.database2.HardDiskDbHelper;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.domain.UploadFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppManager {

    //记录所有Activity
    public static List<Activity> activities = Collections.synchronizedList(new ArrayList<Activity>());

    public static ArrayList<Object> objects = new ArrayList<Object>();
    // files picked for a pending move/copy (see pendingFlag)
    public static ArrayList<RemoteFile> pendingFiles = new ArrayList<RemoteFile>();

    /**
     * Concurrent queue, so the scans here take no lock on it; its iteration is weakly consistent
     * and may miss changes made during the loop.
     */
    public static ConcurrentLinkedQueue<UploadFile> uploadQueue = new ConcurrentLinkedQueue<UploadFile>();

    /**
     * Copy-on-write list: each loop iterates over a snapshot, and reloadTransfers replaces the
     * whole list object.
     */
    public static List<TransferFile> transferFiles = new CopyOnWriteArrayList<TransferFile>();

    //全局挂起标志
    public static boolean pendingFlag = false;

    public static boolean serviceFlag = false;

    public static boolean exitFlag = false;

    public static Thread workerThread = null;

    public static boolean appAlive = true;

    public static Intent pendingIntent = null;

    /** Offline tasks being added: whether an add runs, whether one waits, and the tasks still to add. */
    private static boolean taskRunning = false;

    public static boolean taskPending = false;

    public static List<Object> taskList = new ArrayList<Object>();

    public static void setTaskRunning(boolean running) {
        taskRunning = running;
    }

    /** Offline tasks still being added. */
    public static int getAddingCount() {
        // Counts the entries in taskList; zero when nothing is waiting to be added.
        return taskList.size();
    }

   public static Activity getTopActivity() {
        // The last entry counts as the top; an empty list gives index -1 and so null.
        int i = activities.size() - 1;
        if (i >= 0) {
            return activities.get(i);
        }
        return null;
    }

    public static boolean hasActivity(Class<?> activity) {
        for (int i = 0; i < activities.size(); i++) {
            // Only the exact runtime class matches, so a subclass of the given class is not found.
            if (activity.equals(activities.get(i).getClass())) {
                return true;
            }
        }
        return false;
    }

   public static Activity getPreviousActivity() {
        // Second-to-last entry, the screen under the top one; null when fewer than two are
        // registered.
        int i = activities.size() - 2;
        if (i >= 0) {
            return activities.get(i);
        }
        return null;
    }

   /**
    * Counts uploadQueue entries that are waiting or running and not selected; synchronized on the
    * class, like the other counters.
    */
   public static synchronized int countPendingDownloads() {
        int count = 0;
        if (uploadQueue != null && uploadQueue.size() > 0) {
            for (UploadFile task : uploadQueue) {
                if (task.isWaiting() || task.isRunning()) {
                    if (!task.isSelected()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

   /**
    * Like countPendingDownloads, but queued and failed entries count as well.
    */
   public static synchronized int countActiveDownloads() {
        int count = 0;
        if (uploadQueue != null && uploadQueue.size() > 0) {
            for (UploadFile task : uploadQueue) {
                if (task.isWaiting() ||
                        task.isRunning() ||
                        task.isQueued() ||
                        task.isFailed()) {
                    if (!task.isSelected()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

   /**
    * Counts transferFiles tasks in state one or three; countActiveTransfers also counts states two
    * and four.
    */
   public static synchronized int countPendingTransfers() {
        int count = 0;
        if (transferFiles != null && transferFiles.size() > 0) {
            for (TransferFile task : transferFiles) {
                if (task.isStateThree() ||
                        task.isStateOne()) {
                    count++;
                }
            }
        }
        return count;
    }

   public static synchronized int countActiveTransfers() {
        int count = 0;
        if (transferFiles != null && transferFiles.size() > 0) {
            for (TransferFile task : transferFiles) {
                if (task.isStateThree() ||
                        task.isStateOne() ||
                        task.isStateTwo() ||
                        task.isStateFour()) {
                    count++;
                }
            }
        }
        return count;
    }

   /**
    * Calls restartTask for each task not in state two, three or four; the empty branch skips those
    * states.
    */
   public static synchronized void pauseTransfers() {
        if (transferFiles != null && transferFiles.size() > 0) {
            for (TransferFile task : transferFiles) {
                if (task.isStateThree() ||
                        task.isStateTwo() ||
                        task.isStateFour()) {
                } else {
                    TransferManager.getInstance().restartTask(DiskApplication.getInstance().getApplicationContext(), task.getPickcode());
                }
            }
        }
    }

    /**
     * The download task with this pick code, or null when none is listed.
     */
    public static TransferFile findDownloadTask(String pickCode) {
        // A null pickCode matches nothing, so null is returned.
        for (TransferFile task : transferFiles) {
            if (pickCode != null && pickCode.equals(task.getPickcode())) {
                return task;
            }
        }
        return null;
    }

    /**
     * Whether an upload with this task id is queued.
     */
    public static boolean hasUploadTask(String taskId) {
        for (UploadFile f : uploadQueue) {
            if (taskId != null && taskId.equals(f.getTaskId())) {
                return true;
            }
        }
        return false;
    }

    public static Activity findActivityContaining(String name) {
        for (Activity a : activities) {
            // The match must start after index 0 of the fully qualified name, e.g. LogActivity is
            // found at a positive index inside com.main.partner.user.activity.LogActivity.
            int b = a.getClass().getName().indexOf(name);
            if (b > 0) {
                return a;
            }
        }
        return null;
    }

    public static Activity findActivityByClassName(String name) {
        for (Activity a : activities) {
            // Needs the complete qualified class name; a simple class name does not match.
            if (a.getClass().getName().equals(name)) {
                return a;
            }
        }
        return null;
    }

    public static boolean removeActivityContaining(String name) {
        for (Activity a : activities) {
            int b = a.getClass().getName().indexOf(name);
            if (b > 0) {
                // Returns right after removing, so the for-each iterator is not advanced over the
                // changed list.
                activities.remove(a);
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the bottom level - 1 activities: with 5 open and level 3, indices 4, 3 and 2 are
     * finished and removed, leaving 2. When fewer than level are open, everything except
     * MainBossActivity is finished instead.
     */
    public static void finishActivitiesAbove(int level) {
        int size = activities.size();

        if (size < level) {
            finishNonMatching(MainBossActivity.class);
            return;
        }

        // Going from the top down means each removal leaves the indices still to visit unchanged.
        for (int i = size - 1; i >= level - 1; i--) {
            activities.get(i).finish();
            activities.remove(i);
        }
    }

    public static void finishAllExcept(Class<?> cls) {
        int size = activities.size();
        // Walks down from the top, finishing until it reaches cls or MainBossActivity, whose
        // entries and those below stay open. When the list runs out, get with a negative index
        // throws and the catch ends the loop.
        for (int i = size - 1; i < size; ) {
            try {
                Activity activity = activities.get(i);

                if (!(activity.getClass().equals(cls) || activity.getClass().equals(MainBossActivity.class))) {
                    activity.finish();
                    // After the removal, i-- points at the entry that is now the top.
                    activities.remove(i--);
                } else {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    public static void finishExceptFileList() {
        int size = activities.size();
        for (int i = size - 1; i < size; ) {
            try {
                Activity activity = activities.get(i);
                // Same walk as finishAllExcept, but a FileListActivity stays open and gets
                // onClickCloseTitle before the walk goes on below it; reaching MainBossActivity
                // returns.
                if (!(activity.getClass().equals(FileListActivity.class) || activity.getClass().equals(MainBossActivity.class))) {
                    activity.finish();
                    activities.remove(i--);
                } else {
                    // True only for MainBossActivity, since the outer check let just that class
                    // and FileListActivity through.
                    if (!activity.getClass().equals(FileListActivity.class) || !(activity instanceof FileListActivity)) {
                        return;
                    }
                    FileListActivity activityTemp = (FileListActivity) activity;
                    activityTemp.onClickCloseTitle();
                    // The FileListActivity stays in the list, so i-- alone moves past it.
                    i--;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * 关闭所有Activity
     */
    public static void finishAllActivities() {
        Iterator<Activity> iter = activities.iterator();
        List<Activity> expires = new ArrayList<Activity>();
        while (iter.hasNext()) {
            Activity item = iter.next();
            // Null entries are neither finished nor removed.
            if (item != null) {
                iter.remove();
                item.finish();
                expires.add(item);
            }
        }
        activities.removeAll(expires);
    }

    /**
     * 关闭除指定类型和MainBossActivity之外的所有Activity
     */
    public static void finishNonMatching(Class<?> cls) {

        Iterator<Activity> iter = activities.iterator();
        List<Activity> expires = new ArrayList<Activity>();
        while (iter.hasNext()) {
            Activity item = iter.next();
            // Only activities of exactly cls or MainBossActivity survive; the rest are finished in
            // list order, bottom first.
            if (item != null && !item.getClass().equals(cls) && !item.getClass().equals(MainBossActivity.class)) {
                iter.remove();
                item.finish();
                expires.add(item);
            }
        }
        activities.removeAll(expires);
    }

    /**
     * 关闭除指定类型和MainBossActivity之外的所有Activity
     */
    public static void finishAllNotOf(Class<?> cls) {

        Iterator<Activity> iter = activities.iterator();
        List<Activity> expires = new ArrayList<Activity>();
        while (iter.hasNext()) {
            Activity item = iter.next();
            // Same rule as finishNonMatching: only exact cls and MainBossActivity stay.
            if (item != null && !item.getClass().equals(cls) && !item.getClass().equals(MainBossActivity.class)) {
                iter.remove();
                item.finish();
                expires.add(item);
            }
        }
        activities.removeAll(expires);
    }

    /**
     * 关闭指定类型的所有Activity
     */
    public static void finishMatching(Class<?> cls) {

        Iterator<Activity> iter = activities.iterator();
        while (iter.hasNext()) {
            Activity item = iter.next();
            // Iterator removal alone updates the list here; no separate list of removed items is
            // kept.
            if (item != null && item.getClass().equals(cls)) {
                iter.remove();
                item.finish();
            }
        }
    }

    /**
     * 主页面是否打开
     */
    public static boolean isMainActivityOpen() {

        boolean open = false;

        for (Activity a : activities) {
            // Null entries are skipped, and the loop stops at the first MainBossActivity.
            if (a != null && a.getClass().equals(MainBossActivity.class)) {
                open = true;
                break;
            }
        }
        return open;
    }

    /**
     * 关闭所有Activity并启动LogActivity
     */
    public static void finishAllAndShowLog(Context context) {

        // Closes every non-null activity, opens LogActivity from the given context and marks the
        // application as needing login; unlike logout, it stops no services.
        Iterator<Activity> iter = activities.iterator();
        List<Activity> expires = new ArrayList<Activity>();
        while (iter.hasNext()) {
            Activity item = iter.next();
            if (item != null) {
                iter.remove();
                item.finish();
                expires.add(item);
            }
        }
        activities.removeAll(expires);
        ActivityLauncher.startActivity(context, LogActivity.class);
        DiskApplication.getInstance().setNeedLogin(true);
    }

    /**
     * Closes every screen and opens the main screen again, so that all of them load anew (e.g.
     * in a newly chosen language).
     */
    public static void restart(Context context) {
        for (Activity a : activities) {
            a.finish();
        }
        activities.clear();
        Intent intent = new Intent(context, MainBossActivity.class);
        // NEW_TASK with CLEAR_TASK starts MainBossActivity as the root of a fresh task, which also
        // works from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 退出App
     */
    public static void exitApp(Context context) {
        // Does the same as clearActivitiesAndServices and nothing else.
        clearActivitiesAndServices(context);
    }

    /**
     * 清除所有的Activities
     */
    public static void clearActivitiesAndServices(Context context) {

        for (Activity a : activities) {
            a.finish();
        }
        activities.clear();

        // A repeat call finishes activities again but skips the service stop until
        // resetServicesFlag runs.
        stopAllServices(context);
    }


    public static void setPendingFlag(boolean flag) {
        pendingFlag = flag;
    }

    public static TransferFile findTransferByPath(String pickcode) {
        if (transferFiles != null && transferFiles.size() > 0) {
            for (TransferFile task : transferFiles) {
                // The task's pick code is the receiver of equals, so a null argument just matches
                // nothing.
                if (task.getPickcode().equals(pickcode)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * The first upload whose task id equals name decides: a finished one is deleted through the
     * upload controller and gives false, an unfinished one gives true; no match gives false.
     */
    public static boolean cancelTaskByName(String name) {
        if (uploadQueue.size() > 0) {
            for (UploadFile f : uploadQueue) {
                if (f.getTaskId().equals(name)) {
                    if (f.isDone()) {
                        DiskApplication.getInstance().getUploadControllerHolder().getUploadController().deleteUpload(f);
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 退出应用，做注销处理
     */
    public static void logout(Context context) {
        // Same teardown as exitApp, then unregisters from TcpPushManager.
        Logger.logInfo("=========logout========");
        for (Activity a : activities) {
            a.finish();
        }
        activities.clear();
        stopAllServices(context);
        TcpPushManager.getInstance().unregister();
    }

    public static void stopServices(Context context) {
        stopAllServices(context);
    }

    /**
     * Set by the first stopAllServices call and cleared only by resetServicesFlag, so later stop
     * calls do nothing until then.
     */
    private static boolean servicesStopping = false;

    private static void stopAllServices(Context context) {
        Logger.log("====CommonsService===stopServices...in");
        if (servicesStopping) {
            return;
        }
        servicesStopping = true;

        Logger.log("====CommonsService===stopServices...doing");

        //下载服务
        if (DiskApplication.getInstance().getUploadControllerHolder() != null) {
            // The transfer service is stopped only when the application has an upload controller
            // holder.
            TransferManager.getInstance().stopService(AccountManager2.getUserId());
        }

        // Clears the music cache, then stops playback.
        MusicPlayerManager.clearCache();
        MusicPlayerManager.getInstance().stop();

        //小窗口播放视频暂停
        VideoSwPlayService.stopSmallWindow();

        // Notifications are cancelled next, and both databases are closed last.
        stopBackgroundService(context);
        stopDownloadServices(context);

    }

    public static void stopBackgroundService(Context context) {
        NotificationHelper.cancelAllNotifications(context);
    }

    private static void stopDownloadServices(Context context) {
        //关闭数据库
        HardDiskDbHelper.getInstance(context).closeDb();
        ChatDbHelper.getInstance(context).closeDb();
    }

    public static void resetServicesFlag(Context context) {
        // Lets the next stopAllServices call run again; the context argument is not used.
        servicesStopping = false;
    }

    public static void reloadTransfers(Context context){
        // Replaces the list object with a copy of the download manager's current tasks; loops
        // already iterating keep the old snapshot.
        transferFiles = new CopyOnWriteArrayList<TransferFile>(DiskApplication.getInstance().getDownloadManager().getStateEvent().getTasks());
    }

}
