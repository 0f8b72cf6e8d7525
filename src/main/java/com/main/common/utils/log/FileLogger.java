package com.main.common.utils.log;

import android.content.Context;

import com.main.common.utils.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends lines to the app's log file (files/log/app_log.txt) while logging is on. Text is
 * gathered with append/appendTime/appendLine and written by save.
 */
public class FileLogger {

    private final File file;
    private final StringBuilder buffer = new StringBuilder();

    private FileLogger(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "log");
        this.file = new File(dir, "app_log.txt");
    }

    public static FileLogger with(Context context) {
        return new FileLogger(context);
    }

    public boolean isEnabled() {
        return LogUtils.isLogEnabled();
    }

    /** Starts an entry with the current time. */
    public FileLogger newEntry() {
        buffer.setLength(0);
        return appendTime();
    }

    public FileLogger appendTime() {
        buffer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())).append(' ');
        return this;
    }

    public FileLogger append(String text) {
        buffer.append(text);
        return this;
    }

    public FileLogger appendLine() {
        buffer.append('\n');
        return this;
    }

    /** Writes what was gathered to the end of the file, on its own line. */
    public synchronized void save() {
        if (buffer.length() == 0) {
            return;
        }
        if (buffer.charAt(buffer.length() - 1) != '\n') {
            buffer.append('\n');
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(buffer.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        buffer.setLength(0);
    }
}
