/*
 * Uploads a local torrent file into the user's offline download folder. parseTorrent rejects large
 * files, looks up the folder id on a background thread through fetchLixianId, then builds an
 * UploadFile for that folder and hands it to a SingleUploadTaskExecutor. Errors reach the callback
 * with result code 12 and a formatted failure text. The executor is built with the same callback,
 * so upload results go to the same listener.
 */
package com.main.disk.file.uidisk.operation;

import android.text.TextUtils;

import com.main.common.component.base.HttpRequestHelper;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.BackgroundTask;
import com.main.world.circle.request2.SingleUploadTaskExecutor;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.CommonParams;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadTarget;
import com.oblefen.androidclient.g.a.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传种子文件到离线下载目录
 */
public class OfflineTorrentTask extends CommonParams {
    ResultCallback callback;
    private SingleUploadTaskExecutor circleRequest;

    public OfflineTorrentTask(ResultCallback callback) {
        super();
        this.callback = callback;
        circleRequest = new SingleUploadTaskExecutor(callback);
    }

    public void addTask(UploadFile task){
        if(task == null){
            return;
        }
        circleRequest.submitUpload(task);
    }

    /**
     * 获取离线下载的目录id
     */
    public String fetchLixianId()
            throws IOException, JSONException {
        HashMap<String , String> params = new HashMap<>();
        // Performs a blocking HTTP request carrying the current user id; parseTorrent calls it
        // from doInBackground.
        params.put("uid", AccountManager2.getUserId());
        String json = HttpRequestHelper.getRequest("https://cloud.example/lixian/?ct=lixian&ac=get_id", params);
        if (TextUtils.isEmpty(json)) {
            throw new IOException("json is null!");
        }
        JSONObject jo = new JSONObject(json);
        // optString returns "" when "cid" is absent, which parseTorrent treats the same as a
        // failed lookup.
        return jo.optString("cid");
    }

    public void parseTorrent(final String path){
        // Files of 2097152 bytes or more are refused before any network call; a missing file has
        // length 0 and passes this check.
        if (new File(path).length() >= 2097152L) {
            callback.dispalyResult(12,
                    getFormattedString(R.string.offline_parse_torrent_fail,
                            getStringById(R.string.offline_torrent_too_big)));
            return;
        }
        new BackgroundTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                String id = null;
                // IO and JSON failures are printed and leave id null, so onPostExecute reports the
                // failure.
                try {
                    id = fetchLixianId();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return id;
            }

            @Override
            protected void onPostExecute(String id) {
                if (!TextUtils.isEmpty(id)) {
                    File file = new File(path);
                    // Arguments are "1", the folder id as target, the local path and the file
                    // name; the upload is then marked original and aimed at disk storage.
                    UploadFile target = new UploadFile("1", id, path,
                            file.getName());
                    target.setOriginal(true);
                    target.setTarget(UploadTarget.DISK);
                    addTask(target);
                } else {
                    // "10" fills the reason slot of the failure text when no folder id was
                    // obtained.
                    callback.dispalyResult(12,
                            getFormattedString(R.string.offline_parse_torrent_fail, "10"));
                }
            }
        }.execute();
    }
}
