/*
 * Runs each emoji request or storage operation on a fresh background thread and reports the result
 * through the TransferCallback given at construction, always as an event number followed by one
 * payload. The list and detail calls pass their parameters to ApiRequest.buildSignedUrlDefault and
 * parse the JSON text it returns. Before reporting success, they mark each pack as downloaded or
 * not by asking EmojiDao about its cache record; a pack whose record does not match has its rows
 * and its EmojiCache folder removed. Local loads, order saves and removals go straight to EmojiDao
 * and EmojiCache. Calls do not wait for each other, so results from overlapping calls can arrive
 * in any order, off the caller's thread.
 */
package com.main.common.component.emoji.data;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.emoji.storage.EmojiCache;
import com.main.common.component.emoji.storage.EmojiDao;
import com.main.common.component.emoji.model.EmojiFace;
import com.main.common.component.emoji.model.EmojiGroup;
import com.main.common.component.emoji.model.EmojiListResponse;
import com.main.disk.file.transfer.upload2.TransferCallback;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.net.ApiRequest;
import com.oblefen.androidclient.network.CommonParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情包相关业务
 * 回调事件：1/2 表情列表成功/失败，3/4 表情详情成功/失败，5/6 本地表情成功/失败，
 * 7 保存排序结果，8/9 删除表情成功/失败
 */
public class EmojiBusiness extends CommonParams {
    /**
     * Receives every result; it is invoked on the worker thread started by each method, never on
     * the thread that made the call.
     */
    TransferCallback callback;

    public EmojiBusiness(TransferCallback callback) {
        this.callback = callback;
    }

    public void fetchFaceList(final String userId) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // addUserIdParams fills the shared parameters first, so the user_id put afterwards
                // replaces any value it set for that key.
                HashMap<String, String> params = new HashMap<>();
                addUserIdParams(params);
                params.put("user_id", userId);
                params.put("method", "get_face_lists");
                try {
                    String xml = ApiRequest.buildSignedUrlDefault("https://portal.example/proapi/index.php", params);
                    Logger.debug("EmojiBusiness", "获取表情列表：" + xml);
                    EmojiListResponse response = EmojiListResponse.parse(xml);
                    // parse returns null when the text is missing or cannot be read as the
                    // expected JSON, and that case is reported as a network error rather than a
                    // parse error.
                    if (response == null) {
                        callback.onEvent(2, getNetworkErrorMessage());
                        return;
                    }
                    if (!response.isState()) {
                        // A refusal from the server reports the server's own message, falling back
                        // to the generic parse-error text when that message is empty.
                        String error = TextUtils.isEmpty(response.getMessage()) ?
                                getParseErrorMessage() : response.getMessage();
                        callback.onEvent(2, error);
                        return;
                    }
                    for (int i = 0; i < response.getItems().size(); i++) {
                        EmojiFace face = response.getItems().get(i);
                        // A pack counts as downloaded only when EmojiDao confirms a cached group
                        // with the same id, code and item count; otherwise its stale rows and
                        // files for that code are removed so a later download starts from nothing.
                        if (EmojiDao.getInstance().isCacheValid(face.faceId, face.code, face.count)) {
                            face.setDownloaded(true);
                        } else {
                            face.setDownloaded(false);
                            EmojiDao.getInstance().deleteGroup(face.faceId, face.code);
                            EmojiCache.getInstance().deleteEmojiDir(face.code);
                        }
                    }
                    callback.onEvent(1, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onEvent(2, getParseErrorMessage());
                }
            }
        })).start();
    }

    public void fetchFaceDetail(final String faceId) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // Unlike the list call, this uses the static user-id parameters and adds no
                // explicit user_id.
                addStaticUserIdParams(params);
                params.put("face_id", faceId);
                params.put("method", "get_one_face_detail");
                try {
                    String xml = ApiRequest.buildSignedUrlDefault("https://portal.example/proapi/index.php", params);
                    Logger.debug("EmojiBusiness", "获取表情详细信息：" + xml);
                    EmojiGroup response = EmojiGroup.parse(xml);
                    if (response == null) {
                        callback.onEvent(4,
                                getNetworkErrorMessage());
                    } else if (!response.isState()) {
                        String error = TextUtils.isEmpty(response.getMessage()) ?
                                getParseErrorMessage() : response.getMessage();
                        callback.onEvent(4, error);
                    } else {
                        // Same cache check as the list call, applied to the single pack; the
                        // success event carries the whole EmojiGroup with its details.
                        if (EmojiDao.getInstance().isCacheValid(response.faceId,
                                response.code, response.count)) {
                            response.setDownloaded(true);
                        } else {
                            response.setDownloaded(false);
                            EmojiDao.getInstance().deleteGroup(response.faceId, response.code);
                            EmojiCache.getInstance().deleteEmojiDir(response.code);
                        }
                        callback.onEvent(3, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onEvent(4, getParseErrorMessage());
                }
            }
        })).start();
    }

    public void loadLocalFaces(final boolean loadPacks) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // A null list from EmojiDao is the only failure signal here; an empty list still
                // counts as success and is sent as event 5.
                List<EmojiGroup> faces = EmojiDao.getInstance().getDownloadedGroups(loadPacks);
                if (faces != null) {
                    callback.onEvent(5, faces);
                } else {
                    callback.onEvent(6, getStringById(R.string.get_data_fail));
                }
            }
        })).start();
    }

    public void saveFaceTimes(final Map<String, Long> faceTimes) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // The boolean from updateOrder becomes the payload of event 7, so the receiver
                // must read it to tell success from failure.
                boolean isOk = EmojiDao.getInstance().updateOrder(faceTimes);
                callback.onEvent(7, isOk);
            }
        })).start();
    }

    public void removeFace(final String faceId, final String code) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                int ev;
                // The folder is deleted only after the rows are: && short-circuits, so a failed
                // row delete leaves the files in place and reports 9. The payload is always an
                // empty string.
                if (EmojiDao.getInstance().deleteGroup(faceId, code) && EmojiCache.getInstance().deleteEmojiDir(code)) {
                    ev = 8;
                } else {
                    ev = 9;
                }
                callback.onEvent(ev, "");
            }
        })).start();
    }

}
