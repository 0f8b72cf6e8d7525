/*
 * Applies a response's "list" array to a YywFileModel supplied at construction. Item i updates the
 * i-th MsgFileModel with its pick code and cid. The outer model and the inherited state and
 * message fields take the values of the items processed.
 */
package com.main.partner.message.loader;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.entity.MsgFileModel;
import com.main.partner.message.entity.YywFileModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Yyw文件的Loader
 *
 */

public class YywFileLoader extends BaseResponse {

    private String folderId;
    /**
     * Supplied by the one-argument constructor; parseFiles updates it in place.
     */
    private YywFileModel fileModel;

    public YywFileLoader(YywFileModel fileModel) {
        this.fileModel = fileModel;
    }

    public YywFileModel getFileModel() {
        return fileModel;
    }

    public YywFileLoader(boolean status, int state, String message) {
        super(status, state, message);
    }

    @Override
    protected void parseData(JSONObject data) {
        JSONArray array = data.optJSONArray("list");
        if (array != null) {
            parseFiles(array);
        }

    }

    private void parseFiles(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Items beyond the model's file count are skipped; with 3 files and 5 items, items 3
            // and 4 change nothing.
            if (i < fileModel.getMsgFiles().size()) {
                MsgFileModel fileModel = this.fileModel.getMsgFiles().get(i);
                fileModel.setRecPickCode(object.optString("pick_code"));
                // A missing cid becomes "0"; the outer cid, state and message are overwritten per
                // item, so the last matched item wins.
                fileModel.setRecCid(object.optString("cid", "0"));
                this.fileModel.setCid(fileModel.getRecCid());
                // 获取状态
                state = object.optBoolean("state");
                this.fileModel.setReceive(state);
                // 获取提示信息
                message = object.optString("message");
            }
        }
    }
    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }
}
