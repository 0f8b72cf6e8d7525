/*
 * Posts a batch rename: the constructor walks the rename rules, keeps only result-list entries
 * that hold a FilePairModel, and flattens each one into indexed file_list[i] form fields, and the
 * reply is read into a RequestIdModel.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.disk.file.file.model.BatchRenameRule;
import com.main.disk.file.file.model.FilePairModel;
import com.main.disk.file.file.model.FileTaskInfo;
import com.main.disk.file.file.model.RequestIdModel;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

public class FileRenameBatchRequest extends BaseRenameRequest<RequestIdModel> {

    public FileRenameBatchRequest(Context context, List<BatchRenameRule> renameRuleList) {
        super(context);
        useEncryption = false;
        // i counts only accepted entries, so indexes stay contiguous from 0: rules [other, pair,
        // pair] yield file_list[0] and file_list[1].
        int i = 0;
        // A null list throws NullPointerException; an empty list, or one with no matching entries,
        // sends no file_list fields at all.
        for (BatchRenameRule item : renameRuleList) {
            if (TextUtils.equals("rename_results_show_list", item.getKey())
                    && item.getData() instanceof FilePairModel) {
                FilePairModel filePairModel = (FilePairModel) item.getData();
                RemoteFile selectRemoteFile = filePairModel.getFileItem().getRemoteFile();
                FileTaskInfo selectFileTaskInfo = filePairModel.getTaskInfo();
                // Type 0 items send their category id as file_id, and every other type sends its
                // file id.
                store.putString("file_list[" + i + "][file_id]", selectRemoteFile.getType() == 0 ? selectRemoteFile.getCategoryId() : selectRemoteFile.getFileId());
                store.putString("file_list[" + i + "][file_name]", selectRemoteFile.getFileName());
                store.putInt("file_list[" + i + "][file_category]", selectRemoteFile.getType());
                store.putString("file_list[" + i + "][sha1]", selectRemoteFile.getSha1());
                // Entries whose task info is ignored or skipped are still sent, flagged with
                // ignore=1 rather than left out of the list.
                store.putInt("file_list[" + i + "][ignore]", selectFileTaskInfo.isIgnored() || selectFileTaskInfo.isSkipped() ? 1 : 0);
                i++;
            }
        }
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_rename_set_names;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected RequestIdModel errorMessage(int statusCode, String responseString) {
        return (RequestIdModel) new RequestIdModel().parseJson(responseString);
    }

    @Override
    protected RequestIdModel parseFailure(int statusCode, String responseString) {
        // Builds a failed result without parsing, carrying the status code and the raw body.
        RequestIdModel errorModel = new RequestIdModel();
        errorModel.setCode(statusCode);
        errorModel.setMessage(responseString);
        errorModel.setState(false);
        return errorModel;
    }
}
