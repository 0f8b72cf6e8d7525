/*
 * Form request for changing an existing calendar entry. On top of the base form it adds the entry
 * id, the old and new start and end times, and the current_future value.
 */
package com.main.life.calendar.model;

import android.text.TextUtils;

import com.melverel.net.model.RequestParams;

public class CalendarUpdateRequest extends CalendarFormRequest {
    public String calId;
    public long oldStartTime;
    public long newStartTime;
    public long oldEndTime;
    public long newEndTime;
    /**
     * Defaults to 1 and is sent as form[current_future].
     */
    public int currentFuture = 1;
    private String reason;

    public CalendarUpdateRequest setCalId(String calId) {
        this.calId = calId;
        return this;
    }

    public CalendarUpdateRequest setOldStartTime(long oldStartTime) {
        this.oldStartTime = oldStartTime;
        return this;
    }

    public CalendarUpdateRequest setNewStartTime(long newStartTime) {
        this.newStartTime = newStartTime;
        return this;
    }

    public CalendarUpdateRequest setOldEndTime(long oldEndTime) {
        this.oldEndTime = oldEndTime;
        return this;
    }

    public CalendarUpdateRequest setNewEndTime(long newEndTime) {
        this.newEndTime = newEndTime;
        return this;
    }

    public CalendarUpdateRequest setCurrentFuture(int currentFuture) {
        this.currentFuture = currentFuture;
        return this;
    }

    @Override
    public RequestParams buildForm() {
        RequestParams params = super.buildForm();
        params.put("form[cal_id]", calId);
        params.put("form[ost]", oldStartTime);
        params.put("form[nst]", newStartTime);
        params.put("form[oet]", oldEndTime);
        params.put("form[net]", newEndTime);
        params.put("form[current_future]", currentFuture);
        // These four keys get empty strings only when nothing earlier in buildForm, including the
        // repeat and remind choices, has set them, so existing values are not overwritten.
        if (!params.containsKey("form[type_ids]")) {
            params.put("form[type_ids]", "");
        }
        if (!params.containsKey("form[follow_uids]")) {
            params.put("form[follow_uids]", "");
        }
        if (!params.containsKey("form[invite_uids]")) {
            params.put("form[invite_uids]", "");
        }
        if (!params.containsKey("form[follow_cates]")) {
            params.put("form[follow_cates]", "");
        }
        // The reason is sent only when it is non-empty.
        if (!TextUtils.isEmpty(reason)) {
            params.put("form[reason]", reason);
        }
        return params;
    }
}
