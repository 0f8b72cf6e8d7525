/*
 * Wraps each rename-rule request in a method that builds the request from the stored Context and
 * the caller's arguments and returns its rx.Observable, so FilePresenter2 gets one new Observable
 * per call without touching the request classes.
 */
package com.main.disk.file.file.presenter;

import android.content.Context;

import com.main.disk.file.file.model.BatchRenameRule;
import com.main.disk.file.file.model.EmptyFileModel;
import com.main.disk.file.file.model.FileListModel2;
import com.main.disk.file.file.model.RenameDetailModel;
import com.main.disk.file.file.model.RenameRecordModel;
import com.main.disk.file.file.model.RenameRuleList;
import com.main.disk.file.file.model.RenameResultModel;
import com.main.disk.file.file.model.RequestIdModel;
import com.main.disk.file.file.request.FileRenameBatchRequest;
import com.main.disk.file.file.request.RenameCleanNamesRequest;
import com.main.disk.file.file.request.RenameRuleAddRequest;
import com.main.disk.file.file.request.RenameRuleDeleteRequest;
import com.main.disk.file.file.request.RenameRuleEditRequest;
import com.main.disk.file.file.request.RenameRuleQueryRequest;
import com.main.disk.file.file.request.RenameRuleResetRequest;

import java.util.List;

public class FileModel2 {

    /**
     * Context handed to every request constructor; it is set once in the constructor and is never
     * replaced.
     */
    private Context context;

    public FileModel2(Context context) {
        this.context = context;
    }

    /**
     * The rule list is passed to FileRenameBatchRequest as given, and the result is typed as
     * RequestIdModel.
     */
    public rx.Observable<RequestIdModel> getSendFiles(List<BatchRenameRule> models) {
        return new FileRenameBatchRequest(context, models).createObservable();
    }

    /**
     * The name goes to RenameRuleResetRequest ahead of the rule list, and the response is typed as
     * FileListModel2.
     */
    public rx.Observable<FileListModel2> getSendFilesToUser(String name, List<BatchRenameRule> models) {
        return new RenameRuleResetRequest(context, name, models).createObservable();
    }

    public rx.Observable<RenameDetailModel> getSendList(String key) {
        return new RenameCleanNamesRequest(context, key).createObservable();
    }

    /**
     * The name and key are passed to RenameRuleAddRequest in that order.
     */
    public rx.Observable<RenameRecordModel> getSendByCode(String name, String key) {
        return new RenameRuleAddRequest(context, name, key).createObservable();
    }

    public rx.Observable<RenameRuleList> getSendPage() {
        return new RenameRuleQueryRequest(context).createObservable();
    }

    /**
     * The three strings are passed to RenameRuleEditRequest in the order key, name, grade;
     * FilePresenter2 supplies sha1, reason and imageHash in those positions.
     */
    public rx.Observable<EmptyFileModel> getSendWithHash(String key, String name, String grade) {
        return new RenameRuleEditRequest(context, key, name, grade).createObservable();
    }

    /**
     * The tag is the only value passed to RenameRuleDeleteRequest.
     */
    public rx.Observable<RenameResultModel> cancelSendRequest(String tag) {
        return new RenameRuleDeleteRequest(context, tag).createObservable();
    }
}
