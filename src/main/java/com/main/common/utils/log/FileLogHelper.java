/*
 * Base for per-feature file loggers. Callers chain add methods that buffer entries in memory, then
 * call flush from the creating thread, which hands a copy of the buffer to the shared LogWriter
 * for background appending. Subclasses supply a tag and a subdirectory name and may override the
 * extra-info and spacing hooks, which do nothing here. Each entry records the daily file name, an
 * optional timestamp and a caller-location prefix read from the stack when it is added.
 */
package com.main.common.utils.log;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

abstract public class FileLogHelper {

    private final List<LogEntry> pending;
    private final Thread ownerThread;
    private Context context;
    private LogWriter writer;

    FileLogHelper(Context context) {
        this.context = context;
        this.ownerThread = Thread.currentThread();
        this.writer = LogWriter.getInstance(context);
        this.pending = new ArrayList<>();
    }

    abstract protected String getTag();

    abstract protected String getDirName();



    /**
     * Returns the named subdirectory inside the app's external cache directory, or null when
     * external storage is not mounted; it does not create the directory.
     */
    public File getLogDir(){
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){

            File file = new File(context.getExternalCacheDir(),getDirName());
            return file;
        }else{
            return null;
        }
    }

    public FileLogHelper addExtraInfo(){
        return this;
    }

    public FileLogHelper addExtraSpacing(){
        return this;
    }

    public FileLogHelper addMessage(String message){
        return addMessageWithLocation(message, true);
    }

    public FileLogHelper addMessageWithLocation(String message, boolean showTime){
        return addPrefixedMessage(message, getCallerLocation(), showTime);
    }

    public FileLogHelper addPrefixedMessage(String message, String prefix, boolean showTime){
        return  addEntry(message,null,prefix,showTime);
    }

    public FileLogHelper addMessageWithThrowable(String message, Throwable throwable){
        return addMessageWithThrowableAndLocation(message, throwable, true);
    }

    public FileLogHelper addThrowable(Throwable throwable){
        return addMessageWithThrowable(null, throwable);
    }

    public FileLogHelper addMessageWithThrowableAndLocation(String message, Throwable throwable, boolean showTime){
        return addEntry(message,throwable,getCallerLocation(),showTime);
    }

    public FileLogHelper addNewLine(){
        // With no prefix and no time, the entry formats as just a newline, giving one blank line
        // in the file.
        return addPrefixedMessage("\n",(String) null,false);
    }

    public FileLogHelper addSeparator(){
        return addPrefixedMessage("--------------------------------------------------------------------------", (String) null,false);
    }

    public void flush(){
        // An empty buffer returns before the thread check, so a call from another thread only
        // fails when something is pending.
        if (this.pending.isEmpty()) return;
        if(this.ownerThread!=Thread.currentThread()){
            throw new RuntimeException("please invoke save() in the thread that create helper object.");
        }
        // The copy goes to the writer and the buffer is cleared, so later adds never touch a list
        // the background thread is reading.
        List<LogEntry> temp = new ArrayList<>();
        temp.addAll(this.pending);
        this.pending.clear();
        submitEntries(temp);
    }


    @Deprecated
    public void flushDeprecated(){
        flush();
    }

    private void submitEntries(List<LogEntry> list){
        if (list==null || list.isEmpty()){
            return;
        }
        writer.enqueue(list);
    }

    public FileLogHelper addMemoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        // Each figure is truncated to whole kilobytes before dividing; for example, 3,146,000
        // bytes becomes 3072 KB and prints as 3.00MB.
        String msg = String.format(Locale.CHINA, "-- Memory free : %4.2fMB total : %4.2fMB max : %4.2fMB",
                (double) (runtime.freeMemory() / 1024L) / 1024.0,
                (double) (runtime.totalMemory() / 1024L) / 1024.0,
                (double) (runtime.maxMemory() / 1024L) / 1024.0
        );
        return addMessage(msg);
    }

    protected String getFileName(){
        // Names the file by the current date, so every entry added on one day goes to the same
        // yyyy-MM-dd.txt file.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String formate = fmt.format(new Date());
        return formate + ".txt";
    }

    public FileLogHelper addEntry(String message, Throwable throwable, String prefixMessage, boolean showTime){
        // An entry with neither message nor throwable is skipped, and the chain still continues.
        if (message == null && throwable == null) {
            return this;
        }
        LogEntry entry = new LogEntry(getTag(),getDirName(),getFileName(),prefixMessage,message,throwable,showTime);
        this.pending.add(entry);
        return this;
    }

    // Describes the code that called the logging method as "[(File.java:line)#method]"
    private static String getCallerLocation(){
        // Index 5 is fixed, so which frame gets reported depends on how many logging methods sit
        // between the call site and here.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
        String className = caller.getClassName();
        String file = className;
        String[] packageArray = className.split("\\.");
        if (packageArray.length > 0) {
            file = packageArray[packageArray.length - 1] + ".java";
        }
        // Inner and anonymous classes report their outer class file; for example, Foo$1.java
        // becomes Foo.java.
        if (file.contains("$")) {
            file = file.split("\\$")[0] + ".java";
        }
        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();
        // Negative line numbers, which stack frames use for unknown or native locations, are shown
        // as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        String location = "[(" + file + ":" + lineNumber + ")#" + methodName + "]";
        return location;
    }
}
