/*
 * Holds one log record until the background writer formats it and resolves the directory it
 * belongs in. A zero time means no timestamp is printed.
 */
package com.main.common.utils.log;

import android.content.Context;
import android.os.Environment;

import com.main.common.utils.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class LogEntry {
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Every entry's directory is built below this fixed root on external storage.
     */
    private static final String logRoot = Environment.getExternalStorageDirectory().getPath() + File.separator + "115yun";

    String tag;
    long timeMillis;
    String prefix;
    String message;
    Throwable throwable;
    String subDir;
    String fileName;

    public LogEntry(String tag, String subDir, String fileName, String prefix, String message, Throwable throwable, boolean showTime){
        this.tag = tag;
        this.subDir = subDir;
        this.fileName = fileName;
        this.prefix = prefix;
        this.message = message;
        this.throwable = throwable;
        // Zero marks "no time". Format prints this stored value.
        this.timeMillis = showTime ? System.currentTimeMillis() : 0;
    }

    /**
     * Entries without a subdirectory or file name are skipped by the writer.
     */
    public boolean isValid() {
        return subDir != null && fileName != null;
    }

    /**
     * Creates the subdirectory on demand and returns it, or null when external storage is not
     * mounted. The result is the directory, not the log file.
     */
    public File getLogFile(Context context){
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            File errorLogDir = new File(logRoot + "/115shequ/errorLog");
            File file = new File(errorLogDir, subDir);
            if(!file.exists()){
                file.mkdirs();
            }
            return file;
        }else{
            return null;
        }
    }

    public String format(){
        StringBuilder sb = new StringBuilder();
        // Example with time, prefix and message: "HH:mm:ss  [fixed label]  [(Foo.java:12)#run]
        // text", followed by a newline.
        if(this.timeMillis > 0) {
            sb.append(timeFormat.format(new Date(this.timeMillis)));
            sb.append("  ");
            sb.append("[");
            sb.append("26.1.0");
            sb.append("]");
        }

        if(this.prefix != null){
            if(sb.length() > 0){
                sb.append("  ");
            }
            sb.append(this.prefix);
        }

        if (this.message != null){
            if(sb.length() > 0){
                sb.append("  ");
            }
            sb.append(this.message);
        }
        if(this.throwable != null){
            if(sb.length() > 0){
                // The stack trace always starts on its own line, between the start and end
                // markers.
                sb.append("\n");
            }

            sb.append(getStartMarker()).append("\n");
            sb.append(CommonUtils.stackTraceToString(this.throwable).trim());
            sb.append("\n").append(getEndMarker());
        }

        // A bare newline entry is left alone so it yields one blank line instead of two; anything
        // else is ended with a newline.
        if(sb.length() > 0 && !"\n".equals(sb.toString())){
            sb.append("\n");
        }

        return sb.toString();
    }


    private static String getStartMarker(){
        return "----------------------------EXCEPTION START----------------------------";
    }

    private static String getEndMarker(){
        return "----------------------------EXCEPTION   END----------------------------";
    }

}
