/*
 * Response to a file rename request whose only parsing step sets a localized rename-success
 * message when the state is successful.
 */
package com.main.common.component.shot.camera;

import com.main.common.component.base.MVP.BaseResponse;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONObject;

public class FileRenameResponse extends BaseResponse {
    @Override
    protected void parseData(JSONObject object) {
        if (state) {
            message = DiskApplication.getInstance().getString(R.string.file_rename_success);
        }
    }

    /**
     * Relies on the base class's no-argument constructor for its initial state.
     */
    public FileRenameResponse() {
    }

    public FileRenameResponse(boolean state, int code, String msg) {
        super(state, code, msg);
    }
}
