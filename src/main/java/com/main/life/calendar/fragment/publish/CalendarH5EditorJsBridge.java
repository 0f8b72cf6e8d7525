/*
 * Bridges calls from the page in a WebView to the calendar editor fragment passed to the
 * constructor. Each void entry point hands its work to fragment.postToWebView instead of calling
 * the fragment directly. getReplayData is the exception: it reads the fragment's fields at once
 * and returns a JSON string. State moves both ways through that fragment. The page reads time,
 * repeat, remind, location and title, and writes back form content, the edit flag and a has-data
 * answer, each of which ends in one of the fragment's callbacks.
 */
package com.main.life.calendar.fragment.publish;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.log.Logger;
import com.main.life.calendar.view.CalendarJsBridge;

/**
 * H5 编辑器 JS 桥接：承接 WebView 中网页发来的时间选择、重复设置、提醒设置、标签、
 * 参与人等动作，并负责向网页返回当前日历编辑状态（getReplayData）。
 */
class CalendarH5EditorJsBridge extends CalendarJsBridge {

    /**
     * The editor whose fields and methods every entry point uses; it is final, so one bridge
     * serves a single fragment for its whole life.
     */
    final CalendarH5EditorUIFragment fragment;

    CalendarH5EditorJsBridge(CalendarH5EditorUIFragment fragment) {
        this.fragment = fragment;
    }

    // ==================== 时间 / 重复 / 提醒 / 日历类型 ====================

    @Override
    @JavascriptInterface
    public void setCalenderData() {
        fragment.postToWebView(() -> fragment.openTimePicker());
    }

    @Override
    @JavascriptInterface
    public void setRepeatInfo() {
        fragment.postToWebView(() -> fragment.openRepeatPicker());
    }

    @Override
    @JavascriptInterface
    public void setCalendarType() {
        // The calendar-type entry runs checkClickGuard on the fragment rather than opening a
        // picker.
        fragment.postToWebView(() -> fragment.checkClickGuard());
    }

    @Override
    @JavascriptInterface
    public void setRemindInfo() {
        fragment.postToWebView(() -> fragment.openRemindPicker());
    }

    // ==================== 参与人 / 联系人 / 标签 ====================

    @Override
    @JavascriptInterface
    public void setParticipants() {
        // setParticipants posts onPageReady, and setRelatedMembers below posts onLoadError;
        // neither entry opens a member picker here.
        fragment.postToWebView(() -> fragment.onPageReady());
    }

    @Override
    @JavascriptInterface
    public void setRelatedMembers() {
        fragment.postToWebView(() -> fragment.onLoadError());
    }

    /**
     * JS 桥调用：把当前日历编辑状态（时间、重复、提醒、地点、日程标题、日历类型）封装为 JSON 回传给网页。
     */
    @Override
    @JavascriptInterface
    public String getReplayData() {
        try {
            JSONObject obj = new JSONObject();
            // Times reach the page in whole seconds, and a null start or end falls back to the
            // current time. For example, startTime 1700000000500 ms becomes 1700000000, because
            // the division drops the extra 500 ms.
            long startSec = (fragment.startTime != null ? fragment.startTime.getTime() : System.currentTimeMillis()) / 1000;
            long endSec = (fragment.endTime != null ? fragment.endTime.getTime() : System.currentTimeMillis()) / 1000;
            obj.put("startDate", startSec);
            obj.put("endDate", endSec);
            obj.put("allday", fragment.wholeDay);
            obj.put("lunar", fragment.lunarTime);
            obj.put("locationDesc", fragment.getLocationSummary());
            obj.put("locationCount", fragment.getLocationCount());
            obj.put("locationFirst", fragment.getFirstLocationName());
            obj.put("remindDesc", fragment.getRemindText());
            obj.put("repeatDesc", fragment.getRepeatText());
            obj.put("remind_type", fragment.getRemindCode());
            obj.put("ctype", fragment.getRepeatCode());
            // The schedule key is added only for a non-empty title, so for a null or empty title
            // the key is missing from the JSON.
            String title = fragment.getDraftTitle();
            if (!TextUtils.isEmpty(title)) {
                obj.put("schedule", title);
            }
            // The type key carries the value returned by getTopOffset.
            obj.put("type",fragment.getTopOffset());
            String result = obj.toString();
            Logger.log("===getReplayData==>" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException has been printed, so the page then receives an empty
        // string instead of JSON.
        return "";
    }

    // ==================== 申请单 ====================

    @Override
    @JavascriptInterface
    public void putApply(String content) {
        // The raw content is logged before any parsing, and the parsing itself runs in the posted
        // runnable.
        Logger.log("===putApply==>" + content);
        fragment.postToWebView(() -> loadFormContent(content));
    }

    /**
     * Fills draftId and isEditing from the page's form JSON, then fires fragment.callback. For
     * {"content":"x"}, draftId becomes "x" and isEditing becomes false, because optInt returns 0
     * for a missing key. If content is not valid JSON, the exception is only printed and both
     * fields keep their earlier values.
     */
    private void loadFormContent(String content) {
        // 优先取 form[content]，没有时退回 content；__must_edit_remark__ 为 1 时标记为必须编辑备注
        try {
            JSONObject obj = new JSONObject(content);
            if (obj.has("form[content]")) {
                fragment.draftId = obj.optString("form[content]");
            } else {
                fragment.draftId = obj.optString("content");
            }
            fragment.isEditing = obj.optInt("__must_edit_remark__") == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after a successful parse and after a caught failure alike, so a non-null
        // callback is notified either way.
        if (fragment.callback != null) {
            fragment.callback.complete();
        }
    }

    /**
     * 网页 @ 某个成员：交由基类 CalendarJsBridge 处理。
     */
    @Override
    @JavascriptInterface
    public void atMember(String hostName, boolean isClearContent, String queryValue) {
        super.atMember(hostName, isClearContent, queryValue);
    }

    @Override
    @JavascriptInterface
    public void selectTags(String json) {
        // Like the other entries this call is posted, so openTagPicker runs on the UI thread.
        fragment.postToWebView(() -> fragment.openTagPicker(json));
    }

    /**
     * Reports whether the editor holds content. ret 1 answers true at once. For any other ret,
     * flushPendingImages decides next, and if it returns false the answer is whether locations is
     * non-null and non-empty. For example, ret 0 with no flushed images and two locations answers
     * true, while ret 0 with null locations answers false. Nothing is reported when
     * completeCallback is null.
     */
    @Override
    @JavascriptInterface
    public void checkHasDataCallback(final int ret) {
        fragment.postToWebView(() -> {
            if (fragment.completeCallback != null) {
                boolean complete = ret == 1;
                if (complete) {
                    fragment.completeCallback.complete(true);
                } else {
                    // flushPendingImages runs only when ret is not 1, so its work happens on that
                    // branch alone.
                    boolean hasLocation = fragment.flushPendingImages();
                    if (hasLocation) {
                        fragment.completeCallback.complete(true);
                    } else {
                        boolean hasLoc = fragment.locations != null && !fragment.locations.isEmpty();
                        fragment.completeCallback.complete(hasLoc);
                    }
                }
            }
        });
    }
}
