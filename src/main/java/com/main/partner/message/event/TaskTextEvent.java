/*
 * Carries a task's text and id through EventBusUtils, built from a JSON object by postFromJson.
 */
package com.main.partner.message.event;

import com.main.common.utils.EventBusUtils;

import org.json.JSONObject;

public class TaskTextEvent {

    private String taskId;
    private String text;

    public TaskTextEvent(String text, String taskId) {
        this.text = text;
        this.taskId = taskId;
    }

    public static void postFromJson(JSONObject json) {
        // optString yields an empty string when a key is absent, so neither field is ever null on
        // this path.
        String task_id = json.optString("task_id");
        String text = json.optString("text");

        // The constructor takes the text before the id.
        TaskTextEvent event = new TaskTextEvent(text, task_id);
        EventBusUtils.post(event);
    }

    public String getTaskId() {
        return taskId;
    }

    public String getText() {
        return text;
    }
}
