/*
 * Process-wide writer that takes batches of entries from the helpers, runs each batch on a cached
 * thread pool and appends formatted entries to their daily files. A writing flag and a shared
 * overflow list, both guarded by the instance lock, let only one task write at a time. A task that
 * finds writing under way parks its batch in the overflow list and returns, and the active task
 * keeps draining that list until it is empty. Before each batch, the target directory is trimmed
 * by file count and the current file by size.
 */
package com.main.common.utils.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class LogWriter {

    private static LogWriter instance;


    public static LogWriter getInstance(Context context){
        if(instance == null){
            synchronized (LogWriter.class){
                if (instance == null){
                    // Keeps the application context so the singleton does not hold on to a
                    // short-lived context.
                    Context appCtx = context.getApplicationContext();
                    instance = new LogWriter(appCtx);
                }
            }
        }
        return instance;
    }


    Context context;
    /**
     * 正在写入时保存待处理数据的地方
     */
    List<LogEntry> pendingEntries;
    /**
     * 是否正在写入数据
     */
    boolean writing;

    private LogWriter(Context context){
        this.context = context;
    }

    /**
     * Unbounded cached pool: each enqueue may start a thread, but the writing flag serializes the
     * actual file writes.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    public void enqueue(final List<LogEntry> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                LogWriter.this.writeSafely(list);
            }
        });
    }

    final void writeSafely(List<LogEntry> entries){
        // Any error while writing is dropped so logging never disturbs the app; the batch being
        // written is lost, and the writing flag is cleared so later entries are still written.
        try{
            drainQueue(entries);
        }catch (Exception ignored){
            synchronized (this){
                this.writing = false;
            }
        }
    }

    private void drainQueue(List<LogEntry> entries){
        if (entries==null || entries.isEmpty()){
            return;
        }
        synchronized (this){
            // Another task is already writing, so this batch joins the overflow list and that task
            // will write it.
            if (this.writing){
                if (this.pendingEntries == null){
                    this.pendingEntries = new ArrayList<>();
                }
                this.pendingEntries.addAll(entries);
                return;
            }
            this.writing = true;
        }
        writeBatch(entries);
        // Takes the whole overflow list under the lock and writes it outside the lock, so new
        // arrivals can collect meanwhile. The flag is cleared only when a check finds the list
        // empty, so no parked batch is left unwritten.
        while (true){
            List<LogEntry> list;
            synchronized (this) {
                list = this.pendingEntries;
                if (list == null) {
                    this.writing = false;
                    break;
                }
                this.pendingEntries = null;
            }
            writeBatch(list);
        }
    }

    private void writeBatch(List<LogEntry> entries){
        if (entries==null || entries.isEmpty()){
            return;
        }
        LogEntry first = entries.get(0);
        File logFile = first.getLogFile(context);
        String filePath = logFile != null ? logFile.getAbsolutePath(): null;
        // Trimming uses only the first entry's directory and file name for the whole batch.
        trimLogFiles(first.tag,filePath,first.fileName);
        for (LogEntry entry : entries) {
            writeEntry(entry);
        }
    }

    private void writeEntry(LogEntry item){
        if (item==null || !item.isValid()){
            return;
        }
        File dir = item.getLogFile(context);
        appendToFile(dir,item.fileName, item.format());
    }

    private static void appendToFile(File dir,String fileName,String log){
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return;
        }
        File errorLogTxt = new File(dir, fileName);
        // A creation failure is only printed; the exists check that follows then skips the write.
        if (!errorLogTxt.exists()) {
            try {
                errorLogTxt.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (errorLogTxt.exists()) {
            FileWriter writer = null;
            try {
                // The file is opened in append mode and closed after each entry, so every entry
                // reopens it.
                writer = new FileWriter(errorLogTxt, true);
                writer.write(log);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }


    private static final int MAX_FILE_COUNT = 7;
    private static final int MAX_FILE_SIZE = 1024 * 1024 * 5;

    private void trimLogFiles(String tag,String dirPath, String fileName) {
        if(!TextUtils.isEmpty(dirPath)){
            File dir = new File(dirPath);
            if(dir.exists() && dir.isDirectory()){
                File[] files = dir.listFiles();
                if(files != null){
                    final int length = files.length;
                    // Example: 10 files against a limit of 7 gives deleteCount 3. Date names sort
                    // oldest first, so the three oldest files other than the current one are
                    // removed; a failed delete is not counted.
                    if(length > MAX_FILE_COUNT ){
                        final int deleteCount = length - MAX_FILE_COUNT;
                        List<File> list = new ArrayList<>(length);
                        list.addAll(Arrays.asList(files));

                        Collections.sort(list, (f1,f2)->f1.getName().compareTo(f2.getName()) );

                        int deletedCount = 0;
                        for (int index = 0; index < length; index++) {
                            if(deletedCount >= deleteCount){
                                break;
                            }
                            if(TextUtils.equals(list.get(index).getName(), fileName)){
                                continue;
                            }
                            if(list.get(index).delete()) deletedCount += 1;
                        }
                    }
                }
            }

            if(!TextUtils.isEmpty(fileName)){
                File current = new File(dirPath,fileName);
                if(current.exists()){
                    // A current file over 5 MB (5,242,880 bytes) is deleted outright, so the next
                    // write starts it fresh.
                    if(current.isFile() && current.length() > MAX_FILE_SIZE){
                        current.delete();
                    }
                }
            }
        }
    }
}
