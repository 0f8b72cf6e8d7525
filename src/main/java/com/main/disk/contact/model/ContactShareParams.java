/*
 * Builds request parameters for sharing contacts: use_share_code is always 0, and add_data and mid
 * are added only when they are non-empty.
 */
package com.main.disk.contact.model;

import android.text.TextUtils;

import com.melverel.net.model.RequestParams;

/**
 * 联系人分享参数
 *
 */
public class ContactShareParams {

    private String memberId;

    private String addData;

    public void setAddData(String addData) {
        this.addData = addData;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public RequestParams toRequestParams() {
        RequestParams params = new RequestParams();

        params.put("use_share_code", 0);
        if (!TextUtils.isEmpty(addData)) {
            params.put("add_data", addData);
        }

        if (!TextUtils.isEmpty(memberId)) {
            params.put("mid", memberId);
        }

        return params;
    }
}
