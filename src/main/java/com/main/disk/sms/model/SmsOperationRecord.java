package com.main.disk.sms.model;

/**
 * One SMS operation record (filled by SmsStatsModel): its type (1 = backup), the counts the
 * server reports as "add" (backed up), "restore" (imported) and "delete" (skipped), and its time
 * in seconds.
 */
public class SmsOperationRecord {
    int type;
    int addCount;
    int deleteCount;
    int restoreCount;
    long addTime;

    public int getType() {
        return type;
    }

    public int getBackupCount() {
        return addCount;
    }

    public int getImportCount() {
        return restoreCount;
    }

    public int getSkipCount() {
        return deleteCount;
    }

    public long getTimestamp() {
        return addTime;
    }
}
