/*
 * Builds a POST request that moves a set of remote files into a target area and folder, and turns
 * the server's reply into a PendingFileModel. setMoveParams must run first. It keeps the files and
 * target ids in fields and fills the form store with the source ids, target ids, a copy flag and a
 * comma-joined id list. parseMoveResponse later reads those same fields to find each file's entry
 * in the reply's data object. It then reports full success, partial failure or failure, and on
 * full success it posts operation and selection events with a copy of the file list.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FragmentUtils;
import com.main.disk.file.file.event.FileOperationEvent;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.file.model.PendingFileModel;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 文件移动请求接口
 *
 */
public class FileMoveRequest extends BaseFileRequest {

    /**
     * Set only by setMoveParams. parseMoveResponse iterates it and compares its size against the
     * per-file failure count, so it must be assigned before a reply is parsed.
     */
    private ArrayList<RemoteFile> files;
    /**
     * Sent as to_aid and to_cid. After a reply whose top-level state is true, they are written to
     * the latest directory tree setting, and they become the name and path of the success model.
     */
    private String targetAid, targetCid;

    public FileMoveRequest(Context context) {
        super(context);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildMoveError(errorCode, message);
    }

    /**
     * Failure model carrying the given message, or the file_move_fail string when the message is
     * null or empty.
     */
    protected PendingFileModel buildMoveError(int errorCode, String message) {
        PendingFileModel model = new PendingFileModel();
        model.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.file_move_fail) : message);
        return model;
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        // Passes the raw reply text, which arrives in the message parameter, to parseMoveResponse.
        return parseMoveResponse(errorCode, message);
    }

    /**
     * Picks one of three outcomes. Example with 3 files: if one entry has state false, the count
     * is 1, which is between 0 and 3, so the result is a partial failure. If all three fail, the
     * count is 3, which is not below 3, and the finished list is empty, so the result is a general
     * failure carrying the last per-file error.
     */
    protected PendingFileModel parseMoveResponse(int errorCode, String response) {
        PendingFileModel model = new PendingFileModel();
        // Starts as true, so an empty reply or any exception during parsing ends in the failure
        // branch.
        boolean isError = true;
        int someErrorCount = 0;
        String message = "";

        ArrayList<RemoteFile> finishMoveList = new ArrayList<>();

        try {
            if (CommonUtils.isNotEmpty(response)) {
                JSONObject object = new JSONObject(response);
                // getBoolean throws when "state" is missing or not a boolean, and the catch below
                // turns that into a failure.
                if (object.getBoolean("state")) {
                    isError = false;

                    JSONObject dataObject = object.getJSONObject("data");
                    for (RemoteFile remoteFile : files) {
                        // Entries of type 0 are looked up by category id and the rest by file id.
                        // org.json's getJSONObject throws on a missing key, which aborts the loop
                        // and marks the whole reply as an error.
                        JSONObject fileObject = dataObject.getJSONObject(remoteFile.getType() == 0 ?
                                remoteFile.getCategoryId() : remoteFile.getFileId());
                        if (fileObject == null || !fileObject.getBoolean("state")) {
                            someErrorCount++;
                            if (fileObject != null) {
                                // Each failing entry overwrites message, so only the last per-file
                                // error is shown.
                                message = fileObject.optString("error");
                            }
                        } else {
                            finishMoveList.add(remoteFile);
                        }
                    }

                    // Runs whenever the top-level state is true, even if some entries failed. With
                    // no account, the setting is stored under an empty user id.
                    Account2 account = DiskApplication.getInstance().getAccount();
                    String userId = account == null ? "" : account.getUserId();
                    SettingUtil.getInstance2().setDirTreeLatest(userId, targetAid, targetCid);
                } else {
                    isError = true;
                    message = object.optString("error");
                }
            }
        } catch (Exception e) {
            isError = true;
        }

        // Checked before the general failure branch, so a partial failure always gets the
        // file_move_some_fail text rather than a server message.
        if (someErrorCount > 0 && someErrorCount < files.size()) {
            model.setState(false);
            model.setMessage(context.getString(R.string.file_move_some_fail));
        } else if (isError || finishMoveList.size() == 0) {
            model.setState(false);
            model.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.file_move_fail) : message);
        } else {
            model.setState(true);
            model.setName(targetAid);
            model.setPath(targetCid);
            // Copies the list so the posted events do not hold the same list object as the files
            // field.
            ArrayList<RemoteFile> tempFiles = new ArrayList<>();
            tempFiles.addAll(files);
            FileOperationEvent.post(FragmentUtils.getContextTag(context), tempFiles, targetAid, targetCid);
            FileSelectionEvent.post(tempFiles, 2, targetCid);
        }
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    /**
     * Stores the targets and builds every form field. The source aid and cid come from the first
     * file only: a folder contributes its parent id, and a file contributes its category id. A
     * null or empty list stores the fields but adds no parameters.
     */
    public void setMoveParams(String targetAid, String targetCid, boolean copy, ArrayList<RemoteFile> files) {
        this.targetAid = targetAid;
        this.targetCid = targetCid;
        this.files = files;
        if (files != null && !files.isEmpty()) {
            String aid, cid;
            RemoteFile file = files.get(0);
            if (file.isFolder()) {
                aid = file.getAreaId();
                cid = file.getParentId();
            } else {
                aid = file.getAreaId();
                cid = file.getCategoryId();
            }

            store.putString("aid", aid);
            store.putString("cid", cid);
            store.putString("to_aid", targetAid);
            store.putString("to_cid", targetCid);
            // The copy flag is inverted: copy true sends "0", false sends "1".
            store.putString("cp", copy ? "0" : "1");
            int size = files.size();
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < size; i++) {
                file = files.get(i);
                // Folders contribute their category id and files their file id, each followed by a
                // comma.
                if (file.isFolder()) {
                    ids.append(file.getCategoryId());
                } else {
                    ids.append(file.getFileId());
                }
                ids.append(",");
            }
            // Removes the trailing comma, so ids "a,b," becomes "a,b". The list is non-empty here,
            // so at least one character exists.
            ids.deleteCharAt(ids.length() - 1);
            store.putString("ids", ids.toString());
        }
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_move;
    }
}
