/*
 * Common base of the contact response models. parseJson treats null or empty text as a failed
 * response: it sets state to false, errorCode to 0 and message to a localized network-error text,
 * then returns this without further parsing. Otherwise it records the text's byte length and hands
 * the text to BaseResponse.parseJson.
 */
package com.main.disk.contact.model;

import android.text.TextUtils;

import com.main.common.component.base.MVP.BaseResponse;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

/**
 * 联系人模块的基础类
 */
public abstract class ContactBaseModel extends BaseResponse {
    private int dataLen;

    public ContactBaseModel() {
    }

    public ContactBaseModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    public int getDataLen() {
        return dataLen;
    }
    @Override
    public <M extends BaseResponse> M parseJson(String str) {
        if (TextUtils.isEmpty(str)) {
            this.state = false;
            this.errorCode = 0;
            this.message = DiskApplication.getInstance().getString(R.string.network_exception_message);
            return (M) this;
        } else {
            // getBytes uses the platform default charset, so dataLen is a count of encoded bytes,
            // not of characters.
            dataLen = str.getBytes().length;
            return super.parseJson(str);
        }
    }

}
