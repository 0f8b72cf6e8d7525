/*
 * Copies remote files and folders into a target folder with a POST request. setCopyParams must be
 * called before sending, because it records the target name and path and fills the pid and fid
 * parameters. When a parsed reply reports success, parseBody attaches the target to the model,
 * saves it as the latest directory-tree entry for the current user, and posts a FileSelectionEvent
 * with code 6. A failed reply, and the failure path, get a default copy-failed message when none
 * is given.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.file.model.PendingFileModel;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

public class CopyFileRequest extends BaseFileRequest {
    private String name;
    private String path;
    /**
     * Package-visible. Only setCopyParams sets it, and only when the list is non-empty.
     */
    ArrayList<RemoteFile> files;

    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }
    public CopyFileRequest(Context context) {
        super(context);
    }

    protected PendingFileModel buildFailure(int errCode, String errMsg) {
        PendingFileModel mPendingFileModel = new PendingFileModel();
        if (TextUtils.isEmpty(errMsg))
            errMsg = context.getString(R.string.file_copy_some_fail);
        mPendingFileModel.setMessage(errMsg);
        return mPendingFileModel;
    }


    protected PendingFileModel parseBody(int code, String response) {
        PendingFileModel mPendingFileModel = new PendingFileModel();
        try {
            mPendingFileModel.parseJson(response);
            if (mPendingFileModel.isState()) {
                mPendingFileModel.setName(name);
                mPendingFileModel.setPath(path);
                Account2 account2 = DiskApplication.getInstance().getAccount();
                // If no account is signed in, an empty user id is used for the directory-tree
                // entry.
                String userId =account2 !=null?account2.getUserId():"";
                SettingUtil.getInstance2().setDirTreeLatest(userId,name,path);
                FileSelectionEvent.post(this.files, 6,path);
            } else {
                String errMsg = mPendingFileModel.getMessage();
                mPendingFileModel.setMessage(TextUtils.isEmpty(errMsg) ? context.getString(R.string.file_copy_some_fail) : errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPendingFileModel;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    public void setCopyParams(String toCid, String toPathId, ArrayList<RemoteFile> files) {
        this.name = toCid;
        this.path = toPathId;
        // With null or empty files, name and path are still recorded but no request parameters are
        // stored.
        if (files==null || files.isEmpty()){
            return;
        }
        this.files = files;
        store.putString("pid", toPathId);
        int size = files.size();
        StringBuilder sb = new StringBuilder();
        RemoteFile f;
        for (int i = 0; i < size; i++) {
            f = files.get(i);
            if (f.isFolder()) {
                sb.append(f.getCategoryId());
                sb.append(",");
            } else {
                sb.append(f.getFileId());
                sb.append(",");
            }
        }
        // The loop adds a comma after every id, so the last one is removed: a folder with category
        // 5 and a file with id 9 give "5,9".
        sb.deleteCharAt(sb.length() - 1);
        store.putString("fid", sb.toString());
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_copy;
    }
}
