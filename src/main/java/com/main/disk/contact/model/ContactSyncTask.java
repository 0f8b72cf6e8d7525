/*
 * Holds the counters and flags of one contact sync, backup or restore task and turns them into a
 * mode code, an OperationType and UI strings. The cloud counts from setCounts and the local count
 * from setLocalCount feed resolveSyncMode, which also reads the stored update time in
 * ContactsBackupPrefs. getSyncType, getEmptyTip and getSyncSummary all call resolveSyncMode, so
 * those counts should be set before these are used. parseData reads nothing; all state arrives
 * through setters.
 */
package com.main.disk.contact.model;

import android.content.Context;

import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.operation.OperationType;
import com.main.disk.contacts.prefs.ContactsBackupPrefs;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通讯录同步任务信息模型类
 * 存储和管理通讯录同步、备份或恢复任务的相关信息，包括统计数据和任务状态
 */
public class ContactSyncTask extends ContactBaseModel {

    /**
     * 同步时间戳
     */
    private long timestamp;

    /**
     * 本地联系人数量
     */
    private int localCount;

    /**
     * 远程联系人数量
     */
    private int remoteCount;

    /**
     * 服务器数量
     */
    private int serverCount;

    /**
     * 合并的联系人数量
     */
    private int mergedCount;

    /**
     * 冲突的联系人数量
     */
    private int conflictCount;

    /**
     * 云端计数结果
     */
    private CloudCountResult counts;

    /**
     * 同步模式标志
     */
    private int mode;

    /**
     * 进度信息
     */
    private ContactFlags progress;

    /**
     * 是否被中断
     */
    private boolean interrupted = false;

    /**
     * 消息列表
     */
    private List<String> messages = new ArrayList<>();

    /**
     * Returns the field's list itself, so callers who add to it change this task's messages.
     */
    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    /**
     * 设置云端计数结果
     *
     * @param counts 云端计数结果
     */
    public void setCounts(CloudCountResult counts) {
        // Every count getter below reads this object; while it is null they all return 0.
        this.counts = counts;
    }

    /**
     * 获取本地联系人数量
     *
     * @return 本地联系人数量
     */
    public int getLocalCount() {
        return localCount;
    }

    /**
     * 设置本地联系人数量
     *
     * @param localCount 本地联系人数量
     */
    public void setLocalCount(int localCount) {
        this.localCount = localCount;
    }

    /**
     * 获取远程联系人数量
     *
     * @return 远程联系人数量
     */
    public int getRemoteCount() {
        return remoteCount;
    }

    /**
     * 设置远程联系人数量
     *
     * @param remoteCount 远程联系人数量
     */
    public void setRemoteCount(int remoteCount) {
        this.remoteCount = remoteCount;
    }

    /**
     * 获取服务器数量
     *
     * @return 服务器数量
     */
    public int getServerCount() {
        return serverCount;
    }

    /**
     * 设置服务器数量
     *
     * @param serverCount 服务器数量
     */
    public void setServerCount(int serverCount) {
        this.serverCount = serverCount;
    }

    /**
     * 获取合并的联系人数量
     *
     * @return 合并的联系人数量
     */
    public int getMergedCount() {
        return mergedCount;
    }

    /**
     * 设置合并的联系人数量
     *
     * @param mergedCount 合并的联系人数量
     */
    public void setMergedCount(int mergedCount) {
        this.mergedCount = mergedCount;
    }

    /**
     * 获取冲突的联系人数量
     *
     * @return 冲突的联系人数量
     */
    public int getConflictCount() {
        return conflictCount;
    }

    /**
     * 设置冲突的联系人数量
     *
     * @param conflictCount 冲突的联系人数量
     */
    public void setConflictCount(int conflictCount) {
        this.conflictCount = conflictCount;
    }

    /**
     * 获取计数结果中的联系人总数
     *
     * @return 联系人总数，如果counts为null则返回0
     */
    public int getDeviceCount() {
        // Returns 0 until setCounts is called, which makes resolveSyncMode treat the cloud as
        // empty.
        if (counts == null) {
            return 0;
        }
        return counts.getDeviceCount();
    }

    /**
     * 获取新增、更新、删除联系人数量之和
     *
     * @return 数量之和，如果counts为null则返回0
     */
    public int getTotalCount() {
        if (counts == null) {
            return 0;
        }
        // Sum of the three change counts, e.g. 3 added, 2 updated and 1 deleted give 6; the device
        // count is not part of it.
        return counts.getAddCount() + counts.getUpdateCount() + counts.getDeleteCount();
    }

    /**
     * 获取新增联系人数量
     *
     * @return 新增联系人数量，如果counts为null则返回0
     */
    public int getAddCount() {
        if (counts == null) {
            return 0;
        }
        return counts.getAddCount();
    }

    /**
     * 获取更新联系人数量
     *
     * @return 更新联系人数量，如果counts为null则返回0
     */
    public int getUpdateCount() {
        if (counts == null) {
            return 0;
        }
        return counts.getUpdateCount();
    }

    /**
     * 获取删除联系人数量
     *
     * @return 删除联系人数量，如果counts为null则返回0
     */
    public int getDeleteCount() {
        if (counts == null) {
            return 0;
        }
        return counts.getDeleteCount();
    }

    /**
     * 获取同步模式
     *
     * @return 同步模式标识
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置同步模式
     *
     * @param mode 同步模式标识
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 同时设置同步模式和最后同步时间
     *
     * @param mode 同步模式标识
     * @param time 最后同步时间戳
     */
    public void setModeAndTime(int mode, long time) {
        // Also writes the time into ContactsBackupPrefs, and resolveSyncMode reads that value.
        this.mode = mode;
        this.timestamp = time;
        // 更新备份偏好设置中的更新时间
        ContactsBackupPrefs.setUpdateTime(time);
    }

    /**
     * 根据云端数量计算同步任务类型
     * 同步类型有4种，备份、同步、恢复、空提示
     *
     * @return 同步类型：4 都为空，3 恢复，2 备份，1 已同步过，0 默认
     */
    public int resolveSyncMode() {
        // Mode 1 depends on the stored update time from ContactsBackupPrefs, not on the timestamp field.
        int mode;
        // The first match wins. Example: device 0 and local 0 give 4; device 10 and local 0 give
        // 3; device 0 and local 5 give 2; device 10 and local 5 with a stored time above 0 give 1,
        // and with no stored time 0. Remote, server, merged and conflict counts take no part.
        if (getDeviceCount() == 0 && getLocalCount() == 0) {
            // 云端和本地都是空时，提示通讯录空
            mode = 4;
        } else if (getLocalCount() == 0) {
            // 本地为空的时候，恢复数据
            mode = 3;
        } else if (getDeviceCount() == 0) {
            // 云端为空的时候，上传数据
            mode = 2;
        } else if (ContactsBackupPrefs.getUpdateTime() > 0) {
            // 更新时间大于0时，为正常同步状态
            mode = 1;
        } else {
            mode = 0;
        }
        return mode;
    }

    /**
     * 判断是否允许同步操作
     *
     * @return 如果允许同步返回true，否则返回false
     */
    public boolean isSyncAllowed() {
        // 检查是否已经备份，如果已备份则不允许同步
        if (ContactsBackupPrefs.isBackedUp()) {
            // Returns false whenever ContactsBackupPrefs reports a backup, whatever the counts in
            // this task are.
            return false;
        }
        return true;
    }

    /**
     * 设置同步进度
     *
     * @param flags 进度标志
     */
    public void setProgress(ContactFlags flags) {
        this.progress = flags;
    }

    /**
     * 判断同步是否已暂停
     *
     * @return 如果已暂停返回true，否则返回false
     */
    public boolean isPaused() {
        if (progress != null) {
            // The result comes wholly from ContactFlags.isAllSet; with no progress set it is
            // false.
            return progress.isAllSet();
        }
        return false;
    }

    /**
     * 判断是否为首次同步
     *
     * @return 如果是首次同步返回true，否则返回false
     */
    public boolean isFinished() {
        // True only when progress is set and its isFirst reports true.
        if (progress != null && progress.isFirst()) {
            return true;
        }
        return false;
    }

    /**
     * 判断同步任务是否被中断
     *
     * @return 如果被中断返回true，否则返回false
     */
    public boolean isInterrupted() {
        return interrupted;
    }

    /**
     * 设置同步任务是否被中断
     *
     * @param interrupted 中断标志
     */
    public void setInterrupted(boolean interrupted) {
        // Defaults to false and changes only through this setter.
        this.interrupted = interrupted;
    }

    /**
     * 根据当前模式获取同步操作类型
     *
     * @return 同步操作类型枚举值
     */
    public OperationType getSyncType() {
        OperationType type;
        // Mode 4, both sides empty, maps to backup just like mode 2, and any unexpected value
        // falls back to sync.
        switch (resolveSyncMode()) {
            case 0:
            case 1:
                type = OperationType.SYNC_TYPE;
                break;
            case 2:
            case 4:
                type = OperationType.BACKUP_TYPE;
                break;
            case 3:
                type = OperationType.RECOVER_TYPE;
                break;
            default:
                type = OperationType.SYNC_TYPE;
        }
        return type;
    }

    /**
     * 根据当前模式获取空状态提示信息
     *
     * @param context 上下文对象
     * @return 空状态提示文本
     */
    public String getEmptyTip(Context context) {
        String emptyTips = "";
        // Modes 0 and 1 leave the empty string; only 2, 3 and 4 load a resource string.
        switch (resolveSyncMode()) {
            case 1:
                break;
            case 2:
                emptyTips = context.getString(R.string.contact_backup_yun_tip);
                break;
            case 3:
                emptyTips = context.getString(R.string.contact_recover_yun_tip);
                break;
            case 4:
                emptyTips = context.getString(R.string.contact_contact_all_empty_tip);
                break;
            default:
                break;
        }
        return emptyTips;
    }

    /**
     * 获取任务中断提示信息
     *
     * @param context  上下文对象
     * @param syncType 同步类型字符串
     * @return 任务中断提示信息
     */
    public String getInterruptTip(Context context, String syncType) {
        // Strings that parseSyncType cannot match get the sync interruption text.
        OperationType type = parseSyncType(syncType);
        switch (type) {
            case BACKUP_TYPE:
                return context.getString(R.string.contact_backup_task_interrupt);
            case RECOVER_TYPE:
                return context.getString(R.string.contact_recover_task_interrupt);
            case SYNC_TYPE:
            default:
                return context.getString(R.string.contact_sync_task_interrupt);
        }
    }

    /**
     * 将同步类型字符串解析为同步操作类型
     *
     * @param syncType 同步类型字符串
     * @return 同步操作类型，无法匹配时为同步类型
     */
    public OperationType parseSyncType(String syncType) {
        OperationType type;
        // syncType must not be null, because equals is called on it. Matching is exact against the
        // enum constant names, so "BACKUP_TYPE" maps to backup while "backup_type" falls back to
        // SYNC_TYPE.
        if (syncType.equals(OperationType.SYNC_TYPE.name())) {
            type = OperationType.SYNC_TYPE;
        } else if (syncType.equals(OperationType.BACKUP_TYPE.name())) {
            type = OperationType.BACKUP_TYPE;
        } else if (syncType.equals(OperationType.RECOVER_TYPE.name())) {
            type = OperationType.RECOVER_TYPE;
        } else {
            type = OperationType.SYNC_TYPE;
        }
        return type;
    }

    /**
     * 获取任务重试提示信息
     *
     * @param context  上下文对象
     * @param syncType 同步类型字符串
     * @return 任务重试提示信息
     */
    public String getRetryTip(Context context, String syncType) {
        // Uses the same parsing, so an unknown string gets the re-sync text.
        OperationType type = parseSyncType(syncType);
        switch (type) {
            case BACKUP_TYPE:
                return context.getString(R.string.contact_task_re_backup);
            case RECOVER_TYPE:
                return context.getString(R.string.contact_task_re_recover);
            case SYNC_TYPE:
            default:
                return context.getString(R.string.contact_task_re_sync);
        }
    }

    /**
     * 获取最后同步的文本描述
     * 根据当前的备份/恢复偏好设置返回相应的文本描述
     *
     * @param context 上下文对象
     * @return 最后同步的文本描述
     */
    public String getLastSyncText(Context context) {
        // The text follows the stored contact sync type in SettingUtil, not resolveSyncMode: 2
        // selects the backup text, 3 the restore text, and any other value the generic sync text.
        switch (SettingUtil.getInstance().getContactSyncType()) {
            case 2:
                // 备份模式下返回最后备份的文本描述
                return context.getString(R.string.contact_last_backup_text);
            case 3:
                // 恢复模式下返回最后恢复的文本描述
                return context.getString(R.string.contact_last_recovery_text);
            default:
                // 默认情况下返回最后同步的文本描述
                return context.getString(R.string.contact_last_sync);
        }
    }

    /**
     * 获取同步摘要信息
     * 包含同步类型描述和格式化的时间戳
     *
     * @param context 上下文对象
     * @return 同步摘要信息
     */
    public String getSyncSummary(Context context) {
        int type = resolveSyncMode();
        String summary;
        // A summary is built only in mode 1; the time shown comes from ContactsBackupPrefs.
        if (type == 1) {
            // The summary is the last-sync label, two spaces, then the stored time formatted by
            // ContactUtils.
            summary = getLastSyncText(context) + "  " + ContactUtils.formatTimestamp(context, ContactsBackupPrefs.getUpdateTime());
        } else {
            summary = "";
        }
        return summary;
    }

    @Override
    protected void parseData(JSONObject json) {
    }
}
