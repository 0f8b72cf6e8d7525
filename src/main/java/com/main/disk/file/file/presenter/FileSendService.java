/*
 * Declares the share and transfer operations as a contract. Each method takes the share code,
 * receive code, flags or paging values it needs and returns an rx.Observable of a response model,
 * leaving how the request is built to an implementation.
 */
package com.main.disk.file.file.presenter;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.file.file.model.DataStringModel;
import com.main.disk.file.file.model.FileSendModel;
import com.main.disk.file.file.model.PidModel;
import com.main.disk.file.file.model.ReceiveCodeListModel;
import com.main.disk.file.file.model.ReceiveCodeModel;
import com.main.disk.file.file.model.ReceivePermissionModel;
import com.main.disk.file.file.model.ShareDetailModel;
import com.main.disk.file.file.model.StringMapModel;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

/**
 * Every operation returns an rx.Observable typed to its response model; SharePresenterImpl
 * calls them by these names.
 */
public interface FileSendService {

    /**
     * Takes both the share code and a receive code and answers with a ReceivePermissionModel.
     */
    rx.Observable<ReceivePermissionModel> checkReceivePermission(String shareCode, String receiveCode);
    rx.Observable<StringMapModel> hideTransfer(String shareCode, boolean enabled);
    rx.Observable<FileSendModel> queueFileSend(String shareCode);
    rx.Observable<FileSendModel> setTransferFlags(String shareCode, boolean keepAlive, boolean enforce);
    rx.Observable<ReceiveCodeModel> updateTransferState(String shareCode, boolean share);
    rx.Observable<ReceiveCodeModel> applyReceiveCode(String shareCode, String receiveCode);
    /**
     * The ids arrive as one String, not as a list.
     */
    rx.Observable<BaseRxModel> deleteRids(String rids);
    /**
     * loadShareCount and loadSharePage have the same (start, limit) parameters and the same
     * ReceiveCodeListModel result, so only the method name tells them apart.
     */
    rx.Observable<ReceiveCodeListModel> loadShareCount(int start, int limit);
    rx.Observable<ReceiveCodeListModel> loadSharePage(int start, int limit);
    rx.Observable<BaseRxModel> submitReport(int classify, String shareCode, String reporterPhone, String reason, String imageHash);
    rx.Observable<ReceiveCodeModel> updateShareState(String shareCode, boolean disabled);
    /**
     * Unlike updateShareState, this method takes a receive code and an int channel instead of a
     * boolean.
     */
    rx.Observable<ReceiveCodeModel> updateShareStatus(String shareCode, String recvCode, int channel);
    rx.Observable<ReceiveCodeModel> setShareDuration(String shareCode, String shareDuration);
    rx.Observable<FileSendModel> removeFileSend(String shareCode);
    /**
     * The wildcard List<? extends RemoteFile> accepts a list of any RemoteFile subtype, and the
     * three flags travel alongside the files.
     */
    rx.Observable<FileSendModel> sendFiles(List<? extends RemoteFile> remoteFile, boolean ignoreWarn, boolean withPassword, boolean fromShare);
    rx.Observable<DataStringModel> loadShareInfo();
    /**
     * This method has the widest parameter set here: user id, share and receive codes, receive
     * channel, cid, fileId and a verify flag.
     */
    rx.Observable<PidModel> createShare(String userId, String shareCode, String receiveCode, int recvChannel, String cid, String fileId, boolean verify);
    rx.Observable<ShareDetailModel> loadShareDetail(String shareCode, String receiveCode);
}
