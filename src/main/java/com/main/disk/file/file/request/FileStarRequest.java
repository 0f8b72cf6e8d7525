/*
 * Toggles the star mark on one remote file. loadCache records the file and fills store with its
 * area, category, id and the star flag. On success the reply handler flips the local mark and
 * announces the change through ListEvent and FileSelectionEvent, and both handlers pick their
 * message from the mark the file had before the request.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.file.model.ExpireTimeModel;
import com.main.disk.file.uidisk.event.ListEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

//收藏文件
public class FileStarRequest extends BaseFileRequest<ExpireTimeModel> {
    /**
     * Set only by loadCache and read by both reply handlers, so loadCache must run before the
     * request; otherwise the handlers throw NullPointerException.
     */
    private RemoteFile fileInfo;

    public FileStarRequest(Context context) {
        super(context);
    }

    @Override
    protected ExpireTimeModel errorMessage(int statusCode, String responseString) {
        ExpireTimeModel getModel = new ExpireTimeModel();
        try {
            getModel.parseJson(responseString);
            if (getModel.isState()) {
                // The mark still holds its pre-request value here, so a file that was starred gets
                // the unstar text and is then cleared.
                if (fileInfo.isMark()) {
                    getModel.setMessage(context.getString(R.string.file_unstar_success));
                    fileInfo.setMark(false);
                } else {
                    getModel.setMessage(context.getString(R.string.file_star_success));
                    fileInfo.setMark(true);
                }
                ListEvent.postFile(fileInfo);
                getModel.setFile(fileInfo);
                FileSelectionEvent.post(fileInfo, 1);
            } else {
                // On a failed state the mark is left unchanged; the server message wins, and the
                // localized failure text fills in only when that message is empty.
                String err = getModel.getMessage();
                if (fileInfo.isMark()) {
                    if (TextUtils.isEmpty(err)) {
                        err = context.getString(R.string.file_unstar_fail);
                    }
                } else {
                    if (TextUtils.isEmpty(err)) {
                        err = context.getString(R.string.file_star_fail);
                    }
                }
                getModel.setMessage(err);
            }
        } catch (Exception e) {
            // Any exception from parsing or from the event posts ends as state false with the
            // generic parse-failure text.
            getModel.setState(false);
            getModel.setMessage(context.getString(R.string.parse_exception_message));
        }
        return getModel;
    }

    @Override
    protected ExpireTimeModel parseFailure(int statusCode, String responseString) {
        ExpireTimeModel errorModel = new ExpireTimeModel();
        errorModel.setMessage(fileInfo.isMark() ? context.getString(R.string.file_unstar_fail) : context.getString(R.string.file_star_fail));
        return errorModel;
    }

    public void loadCache(RemoteFile fileInfo) {
        this.fileInfo = fileInfo;
        store.putString("aid", fileInfo.getAreaId());
        store.putString("cid", fileInfo.getCategoryId());
        // Type 1 sends the file id and type 0 the category id; any other type sends no ids
        // parameter.
        if (fileInfo.getType() == 1) {
            store.putString("ids", fileInfo.getFileId());
        } else if (fileInfo.getType() == 0) {
            store.putString("ids", fileInfo.getCategoryId());
        }
        if (fileInfo.isMark()) {
            //0 为取消收藏
            store.putString("star", "0");
        } else {
            //1 为收藏
            store.putString("star", "1");
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_star;
    }
}
