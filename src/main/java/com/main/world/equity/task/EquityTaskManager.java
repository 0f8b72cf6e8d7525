/*
 * Maps server task ids to icons and launch intents through the TaskType enum, and stores the
 * completion state of two task kinds locally. A static table built once at class load holds every
 * TaskType with a non-empty id, and lookups also require the id to be in a fixed list of known
 * ids. The "SIGNIN-0" id is handled on its own because its constant is named SIGN_IN, while the
 * other lookups call TaskType.valueOf with the id itself.
 */
package com.main.world.equity.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.main.world.equity.bean.EquityTaskListModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquityTaskManager {

    private static Map<String, TaskType> tasksById = new HashMap<>();

    static {
        for (TaskType taskType : TaskType.values()) {
            if (taskType != null) {
                if (!TextUtils.isEmpty(taskType.taskId)) {
                    tasksById.put(taskType.taskId, taskType);
                }
            }
        }
    }

    @DrawableRes
    public static int getTaskIcon(String taskId) {
        // An empty or unknown id falls back to the personal-info icon.
        if (TextUtils.isEmpty(taskId)) {
            return R.drawable.right_task_complete_personal_info;
        }
        if ("SIGNIN-0".equals(taskId)) {
            return TaskType.SIGN_IN.iconRes;
        }
        if (tasksById != null && tasksById.containsKey(taskId) && isKnownTaskId(taskId)) {
            // valueOf resolves by constant name, which equals the id for every type except
            // SIGN_IN, and that case is handled above.
            return TaskType.valueOf(taskId).iconRes;
        }
        return R.drawable.right_task_complete_personal_info;
    }

    public static Intent getTaskIntent(Context context, String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            // Callers get null for an empty or unknown id and must check for it before starting an
            // activity.
            return null;
        }
        if ("SIGNIN-0".equals(taskId)) {
            return TaskType.SIGN_IN.intentProvider.getTaskIntent(context);
        }
        if (tasksById != null && tasksById.containsKey(taskId) && isKnownTaskId(taskId)) {
            return TaskType.valueOf(taskId).intentProvider.getTaskIntent(context);
        }
        return null;
    }

    private static boolean isKnownTaskId(String taskId) {
        switch (taskId) {
            case "SIGNIN-0": // 签到
            case "INVITEUSER": // 邀请好友
            case "FILEUL": // 上传文件
            case "FILEDL": // 下载文件
            case "FILEPLAY": // 在线播放
            case "FILEBU": // 备份
            case "HOMEVIEW": // 浏览传奇首页
            case "HOMEPOST": // 发布传奇
            case "HOMEREPLY": // 回复传奇
            case "USERINFO": // 完善用户资料
            case "RESUMEINFO": // 提交云简历
                return true;
            default:
                return false;
        }
    }

    /**
     * Synchronized so that concurrent reports run one after another. Only FILEBU and HOMEVIEW
     * entries are stored: a complete value of 0 stores 1 (TO_BE_COMPLETED), and a value of 1
     * stores 2 (COMPLETED).
     */
    public static synchronized void reportCompletedTasks(List<EquityTaskListModel.TaskBean> taskList) {
        if (taskList == null || taskList.size() == 0) {
            return;
        }
        for (EquityTaskListModel.TaskBean taskBean : taskList) {
            if (taskBean == null || TextUtils.isEmpty(taskBean.getTask_id())) {
                continue;
            }

            // 备份和浏览传奇任务状态需要缓存起来
            switch (taskBean.getTask_id()) {
                case "FILEBU":
                case "HOMEVIEW":
                    int status;
                    if (taskBean.getComplete() == 0) {
                        status = TaskStatus.TO_BE_COMPLETED.value;
                    } else {
                        status = TaskStatus.COMPLETED.value;
                    }
                    SettingUtil.getInstance2().setTaskCompleteState(taskBean.getTask_id(), status);
                    break;
            }
        }
    }
}
