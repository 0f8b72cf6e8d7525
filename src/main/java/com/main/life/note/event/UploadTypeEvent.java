/*
 * Carries a type string through EventBusUtils. isUpload compares that string with TYPE_UPLOAD
 * using TextUtils.equals, so a null type yields false instead of throwing.
 */
package com.main.life.note.event;

import android.text.TextUtils;

import com.main.common.utils.EventBusUtils;

public class UploadTypeEvent
{
    public final static String TYPE_UPLOAD = "type_upload";
    private String type;

    public UploadTypeEvent(String type)
    {
        this.type = type;
    }

    public static void post(String type)
    {
        EventBusUtils.post(new UploadTypeEvent(type));
    }

    public boolean isUpload()
    {
        return TextUtils.equals(TYPE_UPLOAD, type);
    }
}
