/*
 * Sends three kinds of requests for video data through business classes: a single item by mid
 * (GET), one episode of an item (GET), and a batch of mids (POST). Every result goes through one
 * shared callback to the Handler given at construction, as a Message whose what is the result code
 * and whose obj is the first payload element. Each call replaces the stored business object for
 * its kind.
 */
package com.main.disk.video.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.main.common.component.base.HttpMethod;
import com.main.disk.video.business.MovieDestroyBusiness;
import com.main.disk.video.business.MovieHistoryBusiness;
import com.main.disk.video.business.MovieListBusiness;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.g.a.ResultCallback;

import java.util.ArrayList;

/**
 * 请求加载视频列表信息
 */
public class VideoInfoLoader {

    private MovieHistoryBusiness episodeLoader;
    private MovieListBusiness infoLoader;
    private MovieDestroyBusiness batchLoader;
    /**
     * Must be non-null, because every result calls obtainMessage on it.
     */
    Handler handler;

    public VideoInfoLoader(Handler handler) {
        this.handler = handler;
    }

    /**
     * 加载当前目标
     */
    public void loadVideoInfo(Context context, String mid) {
        RequestParams params = new RequestParams();
        params.put("mid", mid);
        infoLoader = new MovieListBusiness(params, context, callback);
        infoLoader.execute(HttpMethod.Get);
    }

    /**
     * 加载多集里面的某一集
     */
    public void loadEpisode(Context context, String mid, String episodeId) {
        RequestParams params = new RequestParams();
        params.put("mid", mid);
        params.put("episode_id", episodeId);
        episodeLoader = new MovieHistoryBusiness(params, context, callback);
        episodeLoader.execute(HttpMethod.Get);
    }

    /**
     * 使用多个ids作为请求
     */
    public void loadVideoList(Context context, ArrayList<String> lists) {
        RequestParams params = new RequestParams();
        int size = lists.size();
        for (int index = 0; index < size; index++) {
            // Indexed keys: ["a","b"] becomes mid[0]=a and mid[1]=b. An empty list posts with no
            // mid parameters, and a null list throws.
            params.put("mid[" + index + "]", lists.get(index));
        }
        batchLoader = new MovieDestroyBusiness(params, context, callback);
        batchLoader.execute(HttpMethod.Post);
    }

    /**
     * One callback is shared by all three requests, so the receiver can tell results apart only by
     * code.
     */
    private ResultCallback callback = new ResultCallback() {
        @Override
        public void dispalyResult(int code, Object... message) {
            // Only the first payload element is forwarded; an empty message array would throw
            // ArrayIndexOutOfBoundsException.
            sendResult(code, message[0]);
        }

        private void sendResult(int code, Object info) {
            Message message = handler.obtainMessage();
            message.what = code;
            message.obj = info;
            // The result is handled on the thread the handler belongs to.
            handler.sendMessage(message);
        }
    };
}
