/*
 * Resolves a playable download URL for one file. It prefers a finished local download, then a
 * stored URL, and only then an encoded POST to the download endpoint. The DownloadTask passed in
 * is updated in place: saveUrl copies the URL, expiry and creation time onto it, and
 * parseNetworkResult also copies the server's error code and message. load starts the work and
 * makes sure a stored download row exists; load and both response parsers hand back the
 * DownloadInfo that load resolved.
 */
package com.main.disk.music.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.NumberFormatUtils;
import com.main.disk.music.database.MusicDownloadDao;
import com.main.disk.music.download.DownloadInfo;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.model.MusicUrlResult;
import com.main.disk.music.util.MusicShareUtils;
import com.oblefen.androidclient.network.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicDownloadUrlRequest extends AsyncResultPresenter<DownloadInfo> {
    private final String pickCode;
    private final String fileId;
    private DownloadTask fileRecord;
    private DownloadInfo downloadTask;
    private DownloadTask cacheRecord;
    /**
     * Sixteen random characters, made once per request, used both to encode the request body and
     * as the key of the parsed reply.
     */
    private String randomKey = NumberFormatUtils.randomString(16, true, true, false);
    private boolean forceRefresh;

    @Override
    protected DownloadInfo errorMessage(int state, String message) {
        return parseNetworkResult(state, message);
    }

    @Override
    protected DownloadInfo parseFailure(int state, String message) {
        return parseCacheResult(state, message);
    }

    public MusicDownloadUrlRequest(Context context, DownloadTask record, boolean bForceRefresh) {
        super(context);
        this.fileRecord = record;
        this.pickCode = record.getUrl();
        this.fileId = record.getTitle();
        forceRefresh = bForceRefresh;
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("user_id", AccountManager2.getUserId());
            jsonData.put("file_id", record.getMd5());
            jsonData.put("appversion", "26.1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON payload is encoded with the device id and randomKey and sent as the
        // single data field.
        String encodedData = CryptoUtils.encodeWithDeviceId(jsonData, randomKey);
        store.put("data", encodedData);
    }

    public void load() {
        // Looked up by the record's title and URL; a missing row is created from the passed record
        // with the current time and saved, so saveUrl always has a creation time to copy.
        cacheRecord = MusicDownloadDao.getInstance().findDownload(fileId, pickCode);
        if (cacheRecord == null) {
            cacheRecord = new DownloadTask(fileRecord);
            cacheRecord.setCreateTime(System.currentTimeMillis());
            MusicDownloadDao.getInstance().saveDownload(cacheRecord);
        }
        downloadTask = MusicShareUtils.resolveDownloadTask(fileId, pickCode, 15);
        if (downloadTask == null || !downloadTask.isFinished()) {
            // With forceRefresh the stored URL is ignored and the server is asked; a stored URL
            // not starting with http counts as missing too.
            String cachedUrl = validateUrl(forceRefresh ? null : cacheRecord.getValidPlayUrl());
            long expireTime = cacheRecord.getExpireTime();
            if (TextUtils.isEmpty(cachedUrl)) {
                // load itself delivers nothing in this branch and leaves the result to the POST
                // response.
                super.request(HttpMethod.Post);
                return;
            }
            saveUrl(cachedUrl, expireTime);
        }
        // downloadTask may be null here when no local download was resolved; it is delivered as
        // is.
        deliverResult(downloadTask);
    }

    private void saveUrl(String url, long expireTime) {
        if (!TextUtils.isEmpty(url)) {
            fileRecord.setPlayUrl(url);
            fileRecord.setExpireTime(expireTime);
            fileRecord.setCreateTime(cacheRecord.getCreateTime());
        }
    }

    @Override
    public String getBaseUrl() {
        return "https://proapi.disk.example/android/2.0/ufile/download";
    }

    protected DownloadInfo parseNetworkResult(int state, String data) {
        MusicUrlResult responseResult = new MusicUrlResult();
        responseResult.setKey(randomKey);
        responseResult.parse(data);
        // validateUrl keeps only URLs starting with http, so a rejected URL is neither stored nor
        // copied, but the error fields below are still set.
        String url = validateUrl(responseResult.getUrl());
        if (!TextUtils.isEmpty(url)) {
            // expires in eight hours
            long expireTime = System.currentTimeMillis() + 28800000L;
            MusicDownloadDao.getInstance().setDownloadUrl(AccountManager2.getUserId(), pickCode, url, expireTime);
            saveUrl(url, expireTime);
        }
        fileRecord.setErrorCode(responseResult.getCode());
        fileRecord.setErrorMessage(responseResult.getError());
        return downloadTask;
    }

    private String validateUrl(String url) {
        // Null or empty input comes back unchanged, values starting with http come back as is, and
        // anything else becomes null, so callers must treat both null and "" as no URL.
        return TextUtils.isEmpty(url) ? url : url.startsWith("http") ? url : null;
    }

    /**
     * A failure returns the same downloadTask and leaves fileRecord untouched.
     */
    protected DownloadInfo parseCacheResult(int state, String message) {
        return downloadTask;
    }
}
