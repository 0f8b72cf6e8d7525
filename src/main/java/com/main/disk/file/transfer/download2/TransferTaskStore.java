/*
 * Keeps per-key upload queues for batch uploads in static maps: the list of files, one
 * SingleTaskUploadTaskExecutor per key, and the listener view. startTasks creates a queue and
 * starts its first file, or appends to an existing queue and starts the new files only when
 * nothing earlier is waiting. startNext then picks the next pending file. The notify methods post
 * to the main thread and dispatch to the view registered under the key at delivery time. The
 * status helpers derive counts from each file's isDone and isFailed flags, and finished files stay
 * listed until removeTask or clearAll.
 */
package com.main.disk.file.transfer.download2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.log.Logger;
import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.transfer.upload2.SingleTaskUploadTaskExecutor;
import com.main.disk.file.transfer.view.FileTransferListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件传输应用层，连接多个任务队列传输任务
 *
 */
public class TransferTaskStore {

    /**
     * For a new key, startTasks stores the caller's list object itself and appends to it for later
     * calls. That list and each list returned by getTaskList for the key are the same object.
     */
    public static HashMap<String, List<UploadFile> > taskLists = new HashMap<>(); // 选中的待传输文件
    public static HashMap<String, SingleTaskUploadTaskExecutor> tasks = new HashMap<>(); // 执行任务的对象
    public static HashMap<String, FileTransferListener> views = new HashMap<>();

    /**
     * Reassigned by startTasks and startNext to the executor of the key they last handled.
     */
    public static SingleTaskUploadTaskExecutor currentTask; // 提供给获取当前任务信息

    private static Handler handler = new Handler(Looper.getMainLooper());

    public static String taskTag = "task";
    public static String schNoteTag = "tag_sch_note";


    /**
     * Drops every queue and executor but keeps registered views. Unlike removeTask, it does not
     * ask the executors to clear their own task lists.
     */
    public static void clearAll(){
        if(taskLists!=null&& taskLists.size()>0)
            taskLists.clear();
        if(tasks!=null&& tasks.size()>0)
            tasks.clear();
    }

    /**
     * 启动文件上传任务
     */
    public static void startTasks(Context context, List<UploadFile> info, String accountId, String taskKey,
                                  int sourceType, String folderId, String scheduleId) {
        // A null or empty list does nothing.
        if (info != null && info.size() > 0) {
            if (taskLists.containsKey(taskKey) == false) {
                taskLists.put(taskKey, info);
                currentTask = new SingleTaskUploadTaskExecutor(accountId, taskKey,
                        sourceType, context, folderId, scheduleId );
                tasks.put(taskKey, currentTask);

                // The size check can only show a toast; the first file's upload starts whatever
                // its size.
                checkFileSize(context, info.get(0));
                currentTask.startUpload(info.get(0));
                notifyStart(info.get(0), taskKey);
            } else {
                // For a key already queued, the existing executor is reused and its note id is
                // replaced by folderId.
                currentTask = tasks.get(taskKey);
                currentTask.setNoteId(folderId);
                List<UploadFile> oldTasks = taskLists.get(taskKey);
                Logger.debug("SingleFileUploadTaskExecutor old info:"+oldTasks);

                List<UploadFile> alls = new ArrayList<>();
                // Pending files are gathered before the new ones are appended. oldSzie therefore
                // counts only earlier files that are unfinished, not failed and have no pick code.
                alls.addAll(0, getPendingTasks( taskKey));

                int oldSzie = 0;

                if(alls.size()>0) {
                    for(UploadFile f: alls) {
                        if(f.isFailed()==false&&f.getPickCode()==null) {
                            Logger.debug("SingleFileUploadTaskExecutor add info:"+f);
                            oldSzie++;
                        }
                    }

                }
                oldTasks.addAll(oldTasks.size(), info);


                Logger.debug("SingleFileUploadTaskExecutor new info:"+oldTasks);

                // Example: with two earlier files both done, oldSzie stays 0 and the first new
                // file starts now. If one earlier file is still unfinished, oldSzie is 1 and the
                // appended files wait for startNext.
                if(oldSzie<1) {//如果上传队列中没有新任务，则开始
                    Logger.debug("SingleFileUploadTaskExecutor add start:"+info.get(0));
                    checkFileSize(context, info.get(0));
                    currentTask.startUpload(info.get(0));
                    notifyStart(info.get(0), taskKey);
                }
            }
        }
    }


    /**
     * Walks unfinished files in queue order and starts the first one that has not failed and has
     * no pick code, then posts its start event. Failed files are skipped, and nothing happens when
     * no file qualifies.
     */
    public static void startNext( String taskKey){

        List<UploadFile> oldTasks = getPendingTasks( taskKey);

        if(oldTasks!=null&&oldTasks.size()>0){
            for(UploadFile f : oldTasks){
                if(f.isFailed()==false&&f.getPickCode()==null){
                    currentTask = tasks.get(taskKey);
                    currentTask.getUid();
                    tasks.put(taskKey, currentTask);
                    currentTask.startUpload(f);

                    notifyStart(f, taskKey);
                    return;
                }

            }

        }
    }


    /**
     * The stored list is emptied before it is removed, so callers still holding it from
     * getTaskList see it empty. The executor is told to clear its tasks before it is dropped.
     */
    public static void removeTask( String taskKey){

        if(taskLists!=null&&taskLists.containsKey(taskKey)) {
            List<UploadFile> oldTasks = taskLists.get(taskKey);
            oldTasks.clear();

            taskLists.remove(taskKey);
        }
        if(tasks!=null&&tasks.containsKey(taskKey)){
            SingleTaskUploadTaskExecutor task = tasks.get(taskKey);
            if(task!=null){
                task.clearUploadTasks();
            }
            tasks.remove(taskKey);
        }
    }


    /**
     * Returns the stored list itself when the key exists, so changes made by the caller alter the
     * queue; an unknown key yields a new empty list.
     */
    public static List<UploadFile> getTaskList( String taskKey){
        List<UploadFile> oldTasks = new ArrayList<>();
        if(taskLists!=null&&taskLists.containsKey(taskKey)==true)
            oldTasks  = taskLists.get(taskKey);
        return oldTasks;
    }


    /**
     * 取消任务
     *
     * @param info，文件信息
     */
    public static void cancelTask(UploadFile info, String key) {
        // The executor forgets the file by path, and the queue drops it through List.remove, which
        // matches with equals.
        SingleTaskUploadTaskExecutor task = TransferTaskStore.tasks.get(key);
        if (task != null) {
            task.removeUploadTask( info.getPath());
        }
        List<UploadFile> oldTasks = taskLists.get(key);
        oldTasks.remove(info);
    }

    /**
     * 开始
     */
    public static void notifyStart(final UploadFile info, final String key) {
        // Events are posted to the main-looper handler so listeners run on the UI thread. The view
        // is looked up when the runnable runs, not when it is posted.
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
    public static void notifyFinish(final UploadFile info, final UploadInfo resultInfo, final String key) {
        // Unlike cancelTask and removeTask, finishing leaves the file in the queue, so allFinished
        // and getStatusText go on counting it as done.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchFinish(key, info, resultInfo);
            }
        });
    }

    private static void dispatchFinish(String key, UploadFile info, UploadInfo resultInfo ) {
        FileTransferListener listener = views.get(key);
        if (listener != null) {
            listener.finish(info, resultInfo, key);
        }
    }

    /**
     * 注册结果回调视图
     */
    public static void registerView(final FileTransferListener view, final String key) {
        // No state is replayed here, so a view that registers late learns only of later events.
        if (view != null) {
            views.put(key, view);
        }
    }

    /**
     * 取消注册
     */
    public static void unregisterView(final FileTransferListener view,final String key) {
        // Removes the view stored under key, regardless of which view is passed.
        views.remove(key);
    }

    /**
     * 检测文件大小
     */
    private static void  checkFileSize(Context context, UploadFile file) {
        if (file == null || file.getPath() == null) {
            return ;
        }
        File fileu = new File(file.getPath());
        long len = fileu.length();
        // Files above 200 * 1024 * 1024 = 209,715,200 bytes trigger a toast only; nothing is
        // reported back to the caller.
        if (len > 200 * 1024 * 1024) {
            ToastUtils.showResource(context, R.string.upload_file_size_over_limit, 3);
        }
    }


    /**
     * 是否已完成
     */
    public static boolean allFinished(String key) {
        // An unknown key or an empty queue counts as finished; otherwise a single file that is not
        // done makes the result false.
        ArrayList<UploadFile> tasks = (ArrayList<UploadFile>) taskLists.get(key);
        if (tasks != null && tasks.size()>0) {
            for(UploadFile file : tasks) {
                if(file.isDone()==false) {
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * 是否已完成
     */
    public static boolean allFinishedCopy(String key) {
        // Gives the same result as allFinished, but the loop walks a copy of the stored list
        // instead of the list itself.
        ArrayList<UploadFile> tasks = (ArrayList<UploadFile>) taskLists.get(key);
        if (tasks != null && tasks.size()>0) {
            ArrayList<UploadFile> alls= new ArrayList<>();
            alls.addAll(0, tasks);
            for(UploadFile file : alls) {
                if(file.isDone()==false) {
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }


    /**
     * Files that are null or done are left out of both counts. Example: done, failed and waiting
     * gives count 1 and failcount 1, so file_task_failcount is used. Two failed files give
     * failcount 2, equal to the size, with count 0, so file_task_allfailcount is used. A missing
     * or empty queue gives file_task_reday.
     */
    public static String getStatusText( Context context, String key) {
        ArrayList<UploadFile> alls= new ArrayList<>();
        ArrayList<UploadFile> tasks = (ArrayList<UploadFile>) taskLists.get(key);
        if (tasks != null && tasks.size()>0) {
            alls.addAll(0, tasks);
            int count = 0;
            int failcount = 0;

            for(UploadFile f : alls) {
                if(f==null||f.isDone()==true) {

                } else if(f.isFailed()==true){
                    failcount++;
                } else {
                    count++;
                }
            }

            if(failcount==alls.size()&&count==0) {
                return  context.getResources().getString(R.string.file_task_allfailcount, failcount);
            } else if(failcount==0) {
                return  context.getResources().getString(R.string.file_task_count, count);
            } else {
                return  context.getResources().getString(R.string.file_task_failcount, count, failcount);
            }
        } else {
            return  context.getResources().getString(R.string.file_task_reday);
        }

    }

    /**
     * 查询剩余上传文件
     */
    public static List<UploadFile> getPendingTasks(String key) {
        // Returns a new list of the files not yet done, in queue order; an unknown key gives an
        // empty list.
        ArrayList<UploadFile> tasks = (ArrayList<UploadFile>) taskLists.get(key);

        ArrayList<UploadFile> rets = new ArrayList<>();
        if (tasks != null && tasks.size()>0) {
            ArrayList<UploadFile> alls= new ArrayList<>();
            alls.addAll(0, tasks);
            for(UploadFile file : alls) {
                if(file.isDone()==false) {
                    rets.add(file);
                }
            }
        }
        return rets;
    }


}
