/*
 * Moves EmojiBusiness results onto a Handler's thread: each event's first value becomes
 * Message.what and its second becomes Message.obj, and the public methods forward unchanged to
 * EmojiBusiness. With a null Handler the work still runs, but every result is dropped.
 */
package com.main.common.component.emoji.data;

import android.os.Handler;
import android.os.Message;

import com.main.disk.file.transfer.upload2.TransferCallback;

import java.util.Map;

/**
 * 表情准备加载器
 */

public class EmojiRequester {
    private Handler handler;
    private EmojiBusiness business;
    /**
     * Field initializers run before the constructor body, so the EmojiBusiness created there never
     * receives a null callback.
     */
    private TransferCallback callback = new TransferCallback() {
        @Override
        public void onEvent(Object... objects) {
            dispatchMessage(objects);
        }
    };

    private void dispatchMessage(Object[] objects) {
        if (handler != null) {
            Message m = handler.obtainMessage();
            m.what = (int) objects[0];
            m.obj = objects[1];
            m.sendToTarget();
        }
    }

    public EmojiRequester(Handler handler) {
        this.handler = handler;
        this.business = new EmojiBusiness(callback);
    }

    public void fetchFaceList(String userId) {
        business.fetchFaceList(userId);
    }

    public void fetchFaceDetail(String faceId) {
        business.fetchFaceDetail(faceId);
    }

    public void loadLocalFaces(boolean loadPacks) {
        business.loadLocalFaces(loadPacks);
    }

    public void saveFaceTimes(Map<String, Long> faceTimes) {
        business.saveFaceTimes(faceTimes);
    }

    public void removeFace(String faceId, String code) {
        business.removeFace(faceId, code);
    }
}
