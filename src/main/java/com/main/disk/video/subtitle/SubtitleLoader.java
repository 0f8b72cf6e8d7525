/*
 * Starts the four subtitle requests for a video: list, file download, set and delete. It turns
 * each task callback into an Android Message on the handler given at construction. Each method
 * builds fresh RequestParams, creates a new task wired to the shared listener, and sends it. The
 * matching field keeps only the latest task, replacing any earlier reference. Results arrive as
 * message.what codes 4097 to 4102 with the first callback argument as message.obj, so the
 * handler's owner does the dispatch.
 */
package com.main.disk.video.subtitle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

public class SubtitleLoader {

    private SubtitleListTask listTask;
    private SubtitleContentTask srtTask;

    Handler handler;

    private SubtitleSetTask setTask;

    private SubtitleDeleteTask deleteTask;

    public SubtitleLoader(Handler h) {
        this.handler = h;
    }

    // Forwards every subtitle task result to the handler
    private ResultCallback listener = new ResultCallback() {

        @Override
        public void dispalyResult(int what, Object... obj) {
            // Only these six codes become messages; others are dropped. obj[0] is read without a
            // length check, so each call must pass at least one argument.
            switch (what) {
                case 4097:
                case 4098:
                case 4099:
                case 4100:
                case 4101:
                case 4102:
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.obj = obj[0];
                    handler.sendMessage(message);
                    break;
                default:
                    break;
            }
        }
    };

    public void loadSubtitleList(Context context, String pick_code, String mid) {

        RequestParams params = new RequestParams();

        params.put("pickcode", pick_code);
        // mid is optional and is left out when null or empty.
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }

        listTask = new SubtitleListTask(params, context, listener, new SubtitleResult());
        listTask.request(HttpMethod.Get);
    }

    public void loadSubtitleFile(Context context, String sourceId, String url, String srtType) {
        RequestParams params = new RequestParams();

        // No parameters are added, since the file URL itself is the request address.
        srtTask = new SubtitleContentTask(params, context, listener, sourceId, url, srtType);
        srtTask.request(HttpMethod.Get);
    }

    public void setSubtitle(Context context, String pick_code, String sid) {

        RequestParams params = new RequestParams();

        params.put("action", "set");
        params.put("pickcode", pick_code);
        params.put("sid", sid);

        setTask = new SubtitleSetTask(params, context, listener);
        // SubtitleSetTask's onSuccess and onFailure do nothing, so this request posts no message
        // to the handler.
        setTask.request(HttpMethod.Get);
    }

    public void deleteSubtitle(Context context, String pick_code) {

        RequestParams params = new RequestParams();

        params.put("action", "delete");
        params.put("pickcode", pick_code);
        deleteTask = new SubtitleDeleteTask(params, context, listener);
        deleteTask.request(HttpMethod.Get);
    }
}
