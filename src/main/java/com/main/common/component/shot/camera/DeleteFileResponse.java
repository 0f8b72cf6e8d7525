/*
 * Response to a file deletion request that, on success, swaps in a localized delete-success
 * message.
 */
package com.main.common.component.shot.camera;

import com.main.common.component.base.MVP.BaseResponse;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONObject;

/**
 * @description 删除文件
 */
public class DeleteFileResponse extends BaseResponse {

    private String path;

    public DeleteFileResponse(String path) {
        super();
        this.path = path;
    }

    public DeleteFileResponse(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    @Override
    protected void parseData(JSONObject rawData) {
        // The success text is set only when the base class reports a successful state; otherwise
        // the message is left as it is.
        if (state) {
            message = DiskApplication.getInstance().getString(R.string.file_delete_success);
        }
    }


}
