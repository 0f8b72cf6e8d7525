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

    rx.c_2<DataStringModel> getSendPage();
    rx.c_2<ReceiveCodeListModel> getReceiveCodeList(int page, int pageSize);
    rx.c_2<BaseRxModel> sendFileLink(int pageSize, String key, String path, String sendCodeStr, String password);
    rx.c_2<FileSendModel> getSendInfo(String sid);
    rx.c_2<ShareDetailModel> getShareDetail(String shareCode, String password);
    rx.c_2<ReceiveCodeModel> getReceiveCode(String page, String linkId, int pageSize);
    /**
     * Takes seven positional arguments, several of them strings. Callers must keep this exact
     * order, because the types will not catch two strings being swapped.
     */
    rx.c_2<PidModel> getPidInfo(String path, String reserveCode, String uid, int pageSize, String shareTitle, String password, boolean loadHashIfNeed);
    rx.c_2<ReceiveCodeModel> getReceiveCodeByState(String path, boolean isOpen);
    rx.c_2<FileSendModel> getSendByCode(String deleteCode, boolean isReserveDeleteCode, boolean isActionOnHistory);
    /**
     * Accepts any RemoteFile subtype list. The three booleans choose which settings the send
     * changes.
     */
    rx.c_2<FileSendModel> sendFiles(List<? extends RemoteFile> listDatas, boolean isChangePassword, boolean isChangeEndTime, boolean isChangeReserveDeleteCode);
    /**
     * The second argument is an int named login.
     */
    rx.c_2<ReceiveCodeListModel> getReceiveCodeRecords(int pageSize,int login);
    rx.c_2<BaseRxModel> cancelSend(String shortTitle);
    rx.c_2<ReceiveCodeModel> getReceiveCodeDetail(String sendCodeStr, String password);
    rx.c_2<ReceiveCodeModel> getReceiveCodeStatus(String shareCode, boolean isBlock);
    rx.c_2<FileSendModel> getSendCode(String password);
    rx.c_2<ReceiveCodeModel> getShareInfo(String sendCodeStr, String scene);
    rx.c_2<StringMapModel> getStringMap(String defaultPath, boolean isSendPage);
    rx.c_2<ReceivePermissionModel> getReceivePermission(String sendCodeStr, String password);
}
