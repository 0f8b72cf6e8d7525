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
 * Every operation returns an rx.c_2 stream typed to its response model.
 */
public interface FileSendService {

    rx.Observable<DataStringModel> getSendPage();
    rx.Observable<ReceiveCodeListModel> getReceiveCodeList(int page, int pageSize);
    rx.Observable<BaseRxModel> sendFileLink(int pageSize, String key, String path, String sendCodeStr, String password);
    rx.Observable<FileSendModel> getSendInfo(String sid);
    rx.Observable<ShareDetailModel> getShareDetail(String shareCode, String password);
    rx.Observable<ReceiveCodeModel> getReceiveCode(String page, String linkId, int pageSize);
    /**
     * Takes seven positional arguments, several of them strings. Callers must keep this exact
     * order, because the types will not catch two strings being swapped.
     */
    rx.Observable<PidModel> getPidInfo(String path, String reserveCode, String uid, int pageSize, String shareTitle, String password, boolean loadHashIfNeed);
    rx.Observable<ReceiveCodeModel> getReceiveCodeByState(String path, boolean isOpen);
    rx.Observable<FileSendModel> getSendByCode(String deleteCode, boolean isReserveDeleteCode, boolean isActionOnHistory);
    /**
     * Accepts any RemoteFile subtype list. The three booleans choose which settings the send
     * changes.
     */
    rx.Observable<FileSendModel> sendFiles(List<? extends RemoteFile> listDatas, boolean isChangePassword, boolean isChangeEndTime, boolean isChangeReserveDeleteCode);
    /**
     * The second argument is an int named login.
     */
    rx.Observable<ReceiveCodeListModel> getReceiveCodeRecords(int pageSize,int login);
    rx.Observable<BaseRxModel> cancelSend(String shortTitle);
    rx.Observable<ReceiveCodeModel> getReceiveCodeDetail(String sendCodeStr, String password);
    rx.Observable<ReceiveCodeModel> getReceiveCodeStatus(String shareCode, boolean isBlock);
    rx.Observable<FileSendModel> getSendCode(String password);
    rx.Observable<ReceiveCodeModel> getShareInfo(String sendCodeStr, String scene);
    rx.Observable<StringMapModel> getStringMap(String defaultPath, boolean isSendPage);
    rx.Observable<ReceivePermissionModel> getReceivePermission(String sendCodeStr, String password);
}
