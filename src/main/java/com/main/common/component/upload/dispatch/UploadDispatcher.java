/*
 * Coordinates the upload flow. It asks the dispatch server for an upload server by combining
 * signed query parameters and form fields from UploadParamBuilder, posting them through
 * UploadServerClient and parsing the JSON reply with UploadResponseParser. Block uploads are then
 * handed to the UploadManager from UploadManagerHolder as tasks with an int id, and that id is
 * later passed back to read their status or retry a part. It also refreshes the account user key
 * that the dispatch signature depends on, stores pick code and sha1 through UploadListDao, and
 * runs a separately signed image resumable check.
 */
package com.main.common.component.upload.dispatch;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.upload.UploadManagerHolder;
import com.main.common.component.upload.db.UploadListDao;
import com.main.common.component.upload.dispatch.model.RequestUploadServerResponse;
import com.main.common.component.upload.dispatch.model.ResumableCheckResponse;
import com.main.common.component.upload.dispatch.model.UploadResponseParser;
import com.main.common.component.upload.dispatch.request.UploadParamBuilder;
import com.main.common.component.upload.dispatch.request.UploadServerClient;
import com.main.common.component.upload.manager.UploadManager;
import com.main.common.component.upload.manager.info.UploadFileInfo;
import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.HashUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.net.ApiRequest;
import com.oblefen.androidclient.network.SettingUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：上传调度业务逻辑
 */
public class UploadDispatcher {
    /**
     * The parser holds no state, so one instance serves both requestUploadServer and
     * checkResumableUpload.
     */
    private UploadResponseParser responseParser;
    private UploadManager uploadManager;   /*分块上传管理器*/
    private UploadParamBuilder paramBuilder; /*上传参数构建生成器*/
    private UploadListDao recordStore;         /*文件上传结果数据库保存*/

    public UploadDispatcher() {
        responseParser = new UploadResponseParser();
        // Task ids returned by startUpload are resolved by this same manager in queryUploadStatus
        // and continueUpload.
        uploadManager = UploadManagerHolder.getInstance();
        paramBuilder = new UploadParamBuilder();
        recordStore = new UploadListDao();
    }

    /**
     * 请求上传可用的服务器
     *
     * @param action  接口调用方法名 如：initupload.php
     * @param file    上传的文件
     * @param target  上传的目录
     * @param fileId  上传的文件标识
     * @param quickId quickid参数
     * @param preId   preid参数
     * @param t       时间参数
     * @param token   token参数
     * @param isDir   true:附带path字段 false:不附带
     * @param exif    exif信息封装
     * @return status  返回上传服务器信息
     */
    public RequestUploadServerResponse requestUploadServer(String action, UploadFile file, String target, String fileId,
                                                           String quickId, String preId, String t, String token, boolean isDir, String exif) throws IOException, JSONException {
        // The base host is chosen on each call from the setting flag, and action becomes the last
        // path segment, for example initupload.php.
        String baseServerUrl = SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://uplb.cloudrc.example/3.0/" : "https://uplb.cloud.example/3.0/";
        String url = baseServerUrl + action;
        // Signed params become the query string and resumable params the POST body in
        // postToDispatcher; t and token go only into the query, while preId, isDir and exif go
        // only into the body.
        Map commonParams = paramBuilder.buildSignedParams(action, file, target, fileId, quickId, t, token);
        HashMap resumableParams = UploadParamBuilder.buildResumableParams(action, file, target, fileId, quickId, preId, isDir, exif);

        String json = UploadServerClient.postToDispatcher(url, commonParams, resumableParams);
        // An empty reply is raised as IOException instead of being handed to JSONObject, which
        // would fail with JSONException.
        if (TextUtils.isEmpty(json)) throw new IOException();
        return responseParser.parseRequestUploadServer(json);
    }

    /**
     * 刷新userKey
     */
    public boolean refreshUploadKey() {
        // Returns true only when a non-empty userkey is found under data and saved; any exception,
        // including an unparsable reply, is caught and yields false.
        boolean flag = false;
        try {
            HashMap<String, String> caps = new HashMap<String, String>();
            caps.put("app_id", "0");
            String json = ApiRequest.buildSignedUrl("https://proapi.cloud.example/android/2.0/user/upload_key", caps, false);
            JSONObject jsonObj = new JSONObject(json);
            jsonObj = jsonObj.optJSONObject("data");
            if (jsonObj != null) {
                String userkey = jsonObj.optString("userkey");
                if (!TextUtils.isEmpty(userkey)) {
                    // buildSignedParams puts this key in front of the digest it hashes, so a
                    // refresh changes the sig of later dispatch requests.
                    DiskApplication.getInstance().getAccount().setUserkey(userkey);
                    DiskApplication.getInstance().getAccount().save();
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 开始上传新建的文件
     */
    public int startUpload(UploadFileInfo file, boolean resume) {
        // When resuming, the URL stays empty and addTask gets only the resume flag; otherwise a
        // signed block upload URL is built first.
        String url = "";
        if (!resume) {  //第一次提交
            url = paramBuilder.buildBlockUploadUrl(file);
        }
        return uploadManager.addTask(url, file, resume);
    }

    /**
     * Takes the file's stored uploadUrl as is, without building the block upload URL, and always
     * adds the task as new.
     */
    public int startUpload(UploadFileInfo file) {
        String url = file.uploadUrl;
        return uploadManager.addTask(url, file, false);
    }

    /**
     * Delegates to uploadManager.startUpload with an id from startUpload and passes on its
     * InterruptedException and JSONException.
     */
    public UploadInfo queryUploadStatus(int id) throws InterruptedException, JSONException {
        return uploadManager.startUpload(id);
    }


    /**
     * Any failure is logged and turned into an UploadInfo with result code 0, so callers must
     * check the result code instead of catching.
     */
    public UploadInfo continueUpload(int filePartId, int id) {
        try {
            return uploadManager.retryUpload(filePartId, id);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("DispatchBusiness", "continueUpload :", e);
        }

        UploadInfo info = new UploadInfo();
        info.setResultCode(0);
        return info;
    }

    /**
     * 存储上传文件信息
     */
    public void saveUploadFile(UploadFile file, String pick, String sha1) {
        // Both branches store pick and sha1 and save; only a file not yet in the store is also
        // marked selected, and an existing one keeps its own flag.
        if (recordStore.exists(file)) {
            file.setPickCode(pick);
            file.setSha1(sha1);
            recordStore.saveInfo(file);
        } else {
            file.setSelected(true);
            file.setPickCode(pick);
            file.setSha1(sha1);
            recordStore.saveInfo(file);
        }
    }

    public ResumableCheckResponse checkResumableUpload(String fileSize, String fileid, String folder, int width, int height) throws IOException, JSONException {
        String userId = AccountManager2.getUserId();
        // ets is the current Unix time in seconds plus 172800 (48 hours), e.g. 1000000 becomes
        // 1172800; the same string is hashed into sig and sent as a query parameter.
        String ets = Long.toString(System.currentTimeMillis() / 1000 + 172800);
        // The sig input joins a fixed prefix, ets, the appid n and userId, so the appid and userid
        // query values below must match it.
        String sign = HashUtils.sha1("111111" + ets + "n" + userId);
        sign = sign.toUpperCase();
        StringBuffer url = new StringBuffer();
        url.append("https://uplb.cloud.example/3.0/imginitupload.php");
        url.append("?");
        url.append("sig=").append(sign);
        url.append("&ets=").append(ets);
        url.append("&appid=").append("n");
        url.append("&userid=").append(userId);
        url.append("&appfrom=").append("1");

        // Width and height are sent as decimal strings in the POST body; none of these body fields
        // are part of sig.
        HashMap postParams = new HashMap();
        postParams.put("filesize", fileSize);
        postParams.put("fileid", fileid);
        postParams.put("userid", userId);
        postParams.put("sec", "1");
        postParams.put("target", folder);
        postParams.put("width", width + "");
        postParams.put("height", height + "");

        Logger.debug("upload", "===resumableCheck=====url: " + url.toString());
        Logger.debug("upload", "===resumableCheck=====postParams: " + postParams);

        // An empty reply raises IOException; a malformed one fails with JSONException inside
        // parseResumableCheck.
        String json = ApiRequest.buildUrlWithFlags(url.toString(), postParams, true, true);
        if (TextUtils.isEmpty(json)) throw new IOException();
        return responseParser.parseResumableCheck(json);
    }
}
