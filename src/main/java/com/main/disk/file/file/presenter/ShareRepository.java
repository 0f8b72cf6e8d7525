/*
 * Implements FileSendService by turning each call into one request object. Each method builds the
 * request with the stored Context, puts the call's arguments as named string or int parameters,
 * and returns the request's createObservable result as an rx Observable. The methods share no
 * state beyond that Context and do not call one another, so they can be used in any order.
 * Booleans are sent either as 1 or 0 or as action words. Five methods reuse FileUpdateShareRequest
 * with different parameter sets.
 */
package com.main.disk.file.file.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.DataStringModel;
import com.main.disk.file.file.model.FileSendModel;
import com.main.disk.file.file.model.PidModel;
import com.main.disk.file.file.model.ReceiveCodeListModel;
import com.main.disk.file.file.model.ReceiveCodeModel;
import com.main.disk.file.file.model.ReceivePermissionModel;
import com.main.disk.file.file.model.ShareDetailModel;
import com.main.disk.file.file.model.StringMapModel;
import com.main.disk.file.file.request.FileReShareRequest;
import com.main.disk.file.file.request.FileShareCodeRequest;
import com.main.disk.file.file.request.FileShareReportRequest;
import com.main.disk.file.file.request.FileShareRequest;
import com.main.disk.file.file.request.FileShareSendRequest;
import com.main.disk.file.file.request.FileUpdateShareRequest;
import com.main.disk.file.file.request.MyReceiveRequest;
import com.main.disk.file.file.request.MyShareListRequest;
import com.main.disk.file.file.request.ReceiveCodeUpdateRequest;
import com.main.disk.file.file.request.ShareCheckRequest;
import com.main.disk.file.file.request.ShareDownloadRequest;
import com.main.disk.file.file.request.ShareInfoRequest;
import com.main.disk.file.file.request.ShareReceiveRequest;
import com.main.disk.file.file.request.ShareUpdateReceivedRequest;
import com.main.disk.smartalbum.stats.SmartAlbumPrefs;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

import rx.Observable;

public final class ShareRepository implements FileSendService {

    /**
     * Passed to every request this class builds.
     */
    private final Context context;

    public ShareRepository(Context mContext) {
        context = mContext;
    }

    @Override
    public Observable<ReceivePermissionModel> checkReceivePermission(String shareCode, String receiveCode) {
        return new ShareCheckRequest(context, shareCode, receiveCode).createObservable();
    }

    @Override
    public Observable<StringMapModel> hideTransfer(String shareCode, boolean enabled) {
        ReceiveCodeUpdateRequest api = new ReceiveCodeUpdateRequest(context);
        api.putString("share_code", shareCode);
        // When enabled is true the action sent is "set"; otherwise it is "cancel".
        api.putString("action", enabled ? "set" : "cancel");
        return api.createObservable();
    }

    @Override
    public Observable<FileSendModel> queueFileSend(String shareCode) {
        ShareInfoRequest api = new ShareInfoRequest(context);
        api.putString("share_code", shareCode);
        return api.createObservable();
    }

    @Override
    public Observable<FileSendModel> setTransferFlags(String shareCode, boolean keepAlive, boolean enforce) {
        FileReShareRequest api = new FileReShareRequest(context);
        api.putString("share_code", shareCode);
        // Each flag is sent as 1 when true and 0 when false, so both parameters are always
        // present.
        api.putInt("auto_renewal", keepAlive ? 1 : 0);
        api.putInt("ignore_warn", enforce ? 1 : 0);
        return api.createObservable();
    }

    @Override
    public Observable<ReceiveCodeModel> updateTransferState(String shareCode, boolean share) {
        FileUpdateShareRequest api = new FileUpdateShareRequest(context);
        api.putString("share_code", shareCode);
        // share maps to auto_renewal 1 or 0. No action parameter is sent, unlike in
        // updateShareState.
        api.putInt("auto_renewal", share ? 1 : 0);
        return api.createObservable();
    }

    @Override
    public Observable<ReceiveCodeModel> applyReceiveCode(String shareCode, String receiveCode) {
        FileUpdateShareRequest api = new FileUpdateShareRequest(context);
        api.putString("share_code", shareCode);
        // Sends only share_code and receive_code, on the same request type the other update calls
        // use.
        api.putString("receive_code", receiveCode);
        return api.createObservable();
    }

    @Override
    public Observable<BaseRxModel> deleteRids(String rids) {
        ShareUpdateReceivedRequest api = new ShareUpdateReceivedRequest(context);
        // rids is passed through unchanged as the rid parameter, alongside action "delete".
        api.putString("rid", rids);
        api.putString("action", "delete");
        return api.createObservable();
    }

    @Override
    public Observable<ReceiveCodeListModel> loadShareCount(int start, int limit) {
        MyReceiveRequest api = new MyReceiveRequest(context);
        // offset and limit page through the list. Example: start 20 with limit 20 skips 20 entries
        // and asks for up to 20 more, the second page of 20.
        api.putInt("offset", start);
        api.putInt("limit", limit);
        return api.createObservable();
    }

    @Override
    public Observable<ReceiveCodeListModel> loadSharePage(int start, int limit) {
        MyShareListRequest api = new MyShareListRequest(context);
        // Uses the same paging parameters as loadShareCount, but on MyShareListRequest.
        api.putInt("offset", start);
        api.putInt("limit", limit);
        return api.createObservable();
    }

    @Override
    public Observable<BaseRxModel> submitReport(int classify, String shareCode, String reporterPhone, String reason, String imageHash) {
        // The report is built as a POST request, with all five arguments sent as named parameters.
        FileShareReportRequest api = new FileShareReportRequest(context, HttpMethod.Post);
        api.putInt("type", classify);
        api.putString("share_code", shareCode);
        api.putString("reporter_phone", reporterPhone);
        api.putString("reason", reason);
        api.putString("image_hash", imageHash);
        return api.createObservable();
    }

    @Override
    public Observable<ReceiveCodeModel> updateShareState(String shareCode, boolean disabled) {
        FileUpdateShareRequest api = new FileUpdateShareRequest(context);
        api.putString("share_code", shareCode);
        // When disabled is true the action sent is "cancel"; otherwise it is "delete".
        api.putString("action", disabled ? "cancel" : "delete");
        return api.createObservable();
    }

    @Override
    public Observable<ReceiveCodeModel> updateShareStatus(String shareCode, String recvCode, int channel) {
        FileUpdateShareRequest api = new FileUpdateShareRequest(context);
        api.putString("share_code", shareCode);
        // channel is sent as the share_channel int, next to share_code.
        api.putInt("share_channel", channel);
        return api.createObservable();
    }

    @Override
    public Observable<ReceiveCodeModel> setShareDuration(String shareCode, String shareDuration) {
        // shareCode goes both to the request constructor and to the share_code parameter.
        FileUpdateShareRequest api = new FileUpdateShareRequest(context, shareCode);
        api.putString("share_code", shareCode);
        api.putString("share_duration", shareDuration);
        return api.createObservable();
    }

    @Override
    public Observable<FileSendModel> removeFileSend(String shareCode) {
        // Sends only share_code, as a POST on FileShareRequest.
        FileShareRequest api = new FileShareRequest(context, HttpMethod.Post);
        api.putString("share_code", shareCode);
        return api.createObservable();
    }

    @Override
    public Observable<FileSendModel> sendFiles(List<? extends RemoteFile> remoteFile, boolean ignoreWarn, boolean withPassword, boolean fromShare) {
        FileShareSendRequest api = new FileShareSendRequest(context, HttpMethod.Post);
        // Builds file_ids as a comma list: folders contribute their category id, files their file
        // id, and every id is followed by a comma. Example: a folder with cid "10" and a file with
        // id "77" give "10,77,". An empty list gives an empty string, and a null list throws
        // NullPointerException at size.
        StringBuilder ids = new StringBuilder();
        final int size = remoteFile.size();
        for (int i = 0; i < size; i++) {
            RemoteFile file = remoteFile.get(i);
            if (file.isFolder()) {
                ids.append(file.getCategoryId()).append(",");
            } else {
                ids.append(file.getFileId()).append(",");
            }
        }
        api.putString("file_ids", ids.toString());
        // Each optional parameter is added only when its flag is true; a false flag omits the
        // parameter rather than sending 0.
        if (ignoreWarn) {
            api.putInt("ignore_warn", 1);
        }
        if (withPassword) {
            // The password is read from SmartAlbumPrefs.getSafePassword at call time, not passed
            // as an argument.
            api.putString("passwd", SmartAlbumPrefs.getSafePassword());
        }

        if (fromShare) {
            api.putInt("share_from", 1);
        }
        // A refusal comes as a result, so that the sender can tell its codes apart.
        api.setRetryOnError(false);
        return api.createObservable();
    }

    @Override
    public Observable<DataStringModel> loadShareInfo() {
        // No parameters are added; the request is a GET built with only the Context.
        FileShareCodeRequest api = new FileShareCodeRequest(context, HttpMethod.Get);
        return api.createObservable();
    }

    @Override
    public Observable<PidModel> createShare(String userId, String shareCode, String receiveCode, int recvChannel, String cid, String fileId, boolean verify) {
        // cid is also handed to the request constructor. cid must not be null, because the length
        // check below would throw NullPointerException.
        ShareReceiveRequest request = new ShareReceiveRequest(context, cid);
        request.putString("user_id", userId);
        request.putString("share_code", shareCode);
        // cid is sent only when it is non-empty, while file_id is sent even when empty.
        if (cid.length() > 0) {
            request.putString("cid", cid);
        }
        request.putString("file_id", fileId);
        // verify is sent as is_check 1 or 0.
        request.putInt("is_check", verify ? 1 : 0);
        // TextUtils.isEmpty catches both null and empty receive codes, so the parameter is left
        // out rather than sent blank.
        if (!TextUtils.isEmpty(receiveCode)) {
            request.putString("receive_code", receiveCode);
        }
        request.putInt("receive_channel", recvChannel);
        return request.createObservable();
    }

    @Override
    public Observable<ShareDetailModel> loadShareDetail(String shareCode, String receiveCode) {
        ShareDownloadRequest api = new ShareDownloadRequest(context);
        api.putString("share_code", shareCode);
        api.putString("receive_code", receiveCode);
        // Every detail load asks with the fixed limit of 1150; callers cannot change it.
        api.putInt("limit", 1150);
        return api.createObservable();
    }

}
