/*
 * Builds and posts new circle topics, plain or with a vote, and starts uploads whose results reach
 * the UI through a Handler. Both publish methods fill the same base fields, add optional ones only
 * when present, append image and attachment data through addUploadParams, and send a
 * TopicSubmitRequest whose outcome goes to the shared callback. That callback is a
 * CircleModel2Listener holding this model; it reads the uploading flag, the pending queue and the
 * uploaded list, then sends each outcome to handler. handler must therefore be set through
 * setHandler or upload before any request completes.
 */
package com.main.world.circle.post;

import android.os.Handler;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.format.CircleUtils;
import com.main.world.circle.request2.TopicSubmitRequest;
import com.main.world.circle.request2.UploadDispatcher;
import com.main.world.message.model.FileSize;
import com.main.world.message.model.VoiceMessage;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CircleModel2 {
    /**
     * Items waiting to upload; the listener polls the next one after each finished upload, but
     * only while uploading is true.
     */
    ConcurrentLinkedQueue<UploadItem> pendingQueue = new ConcurrentLinkedQueue<>();
    /**
     * Read by the listener to choose between reporting one finished upload and collecting results
     * across the pending queue.
     */
    boolean uploading = false;
    Handler handler;
    /**
     * Gathers finished files during a queued upload; the listener sends this whole list once the
     * queue is empty.
     */
    ArrayList<UploadFile> uploadedFiles = new ArrayList<>();

    ResultCallback callback;
    /**
     * Built with the same callback that upload passes again, so every upload event reaches
     * CircleModel2Listener.
     */
    UploadDispatcher uploader;

    public CircleModel2() {
        this.callback = new CircleModel2Listener(this);
        this.uploader = new UploadDispatcher(callback);
    }

    public void upload(Handler handler, UploadItem item) {
        // Clearing the flag makes the listener answer this item's completion with that file alone
        // instead of adding it to uploadedFiles.
        this.uploading = false;
        this.handler = handler;
        uploader.upload(callback, item);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Adds nothing when both lists are null or empty; images become one sha1 value built by
     * CircleUtils, and file names are joined into pickcodes.
     */
    private void addUploadParams(List<VoiceMessage> imgs, ArrayList<FileSize> files, RequestParams params) {
        if ((imgs != null && imgs.size() > 0) || (files != null && files.size() > 0)) {
            StringBuilder pickcode = new StringBuilder();
            if (imgs != null && imgs.size() > 0) {
                params.put("sha1", CircleUtils.buildImageInfoString(imgs));
            }
            if (files != null && files.size() > 0) {
                for (FileSize file : files) {
                    pickcode.append(file.getName());
                    pickcode.append(",");
                }
                // Each name is followed by a comma, so the last one is cut: names a and b build
                // a,b, which becomes a,b. The loop has run at least once here, so the builder is
                // never empty when trimmed.
                params.put("pickcodes", pickcode.deleteCharAt(pickcode.length() - 1).toString());
            }
        }
    }

    /***
     * 发表帖子
     */
    public void publishTopic(String gid, String subject, String content, List<VoiceMessage> imagesList, String content_cate, ArrayList<FileSize> files,
                             String allow_uids, String allow_cates, String at_uids,
                             boolean annoy, String sTime, String eTime,
                             String address, String eStime, String coverPic, String total, boolean isCommend, int mPrivate, String... validateInfo) {

        RequestParams params = new RequestParams();
        // c, m, subject, gid, content and post_from are always sent; the optional strings below
        // are skipped when null or empty.
        params.put("c", "topics");
        params.put("m", "add_topic");
        params.put("subject", subject);
        params.put("gid", String.valueOf(gid));
        params.put("content", content);
        params.put("post_from", "4");

        if (!TextUtils.isEmpty(allow_uids)) {
            params.put("allow_uids", allow_uids);
        }
        if (!TextUtils.isEmpty(allow_cates)) {
            params.put("allow_cates", allow_cates);
        }
        if (!TextUtils.isEmpty(at_uids)) {
            params.put("at_uids", at_uids);
        }
        if (!TextUtils.isEmpty(content_cate)) {
            params.put("category", content_cate);
        }
        // Booleans go out as the strings 1 and 0, while private below is sent as the int passed
        // in.
        params.put("anonymous", annoy ? "1" : "0");
        params.put("commend", isCommend ? "1" : "0");
        if (!TextUtils.isEmpty(sTime)) {
            // Activity fields use bracketed keys, each sent only when non-empty; note that eStime
            // is sent under activity[rtime].
            params.put("activity[stime]", sTime);
        }
        if (!TextUtils.isEmpty(eTime)) {
            params.put("activity[etime]", eTime);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("activity[address]", address);
        }
        if (!TextUtils.isEmpty(eStime)) {
            params.put("activity[rtime]", eStime);
        }
        if (!TextUtils.isEmpty(coverPic)) {
            params.put("activity[cover_pic]", coverPic);
        }
        if (!TextUtils.isEmpty(total)) {
            params.put("activity[members]", total);
        }
        // validateInfo counts only with exactly two values, the first as validate and the second
        // as sign; zero, one or three values send neither key.
        if (validateInfo != null && validateInfo.length == 2) {
            params.put("validate", validateInfo[0]);
            params.put("sign", validateInfo[1]);
        }
        params.put("private", mPrivate);

        // Image and file data is added last; the result arrives through callback, and so through
        // handler, not as a return value.
        addUploadParams(imagesList, files, params);
        // The application instance is used because this model holds no Context of its own.
        TopicSubmitRequest request = new TopicSubmitRequest(params, DiskApplication.getInstance(), callback);
        request.request(HttpMethod.Post);
    }


    /***
     * 投票发表
     */
    public void publishVoteTopic(String gid, String subject, String content, List<VoiceMessage> imagesList, String content_cate, ArrayList<FileSize> files,
                                 String allow_uids, String allow_cates, String at_uids,
                                 boolean annoy, String maxItem, String expire_time, String vote_show,
                                 List<String> items, boolean isCommend, int mPrivate, String... validateInfo) {

        RequestParams params = new RequestParams();
        params.put("c", "topics");
        params.put("m", "add_topic");
        params.put("subject", subject);
        params.put("gid", String.valueOf(gid));
        params.put("content", content);
        params.put("post_from", "4");

        if (!TextUtils.isEmpty(allow_uids)) {
            params.put("allow_uids", allow_uids);
        }
        if (!TextUtils.isEmpty(allow_cates)) {
            params.put("allow_cates", allow_cates);
        }
        if (!TextUtils.isEmpty(at_uids)) {
            params.put("at_uids", at_uids);
        }
        if (!TextUtils.isEmpty(content_cate)) {
            params.put("category", content_cate);
        }
        params.put("anonymous", annoy ? "1" : "0");
        params.put("commend", isCommend ? "1" : "0");

        // Vote fields are checked only for null, so an empty string is still sent, unlike the
        // activity fields in publishTopic.
        if (null != maxItem) {
            params.put("vote[max_item]", maxItem);
        }
        if (null != expire_time) {
            params.put("vote[expire_time]", expire_time);
        }
        if (null != vote_show) {
            params.put("vote[vote_show]", vote_show);
        }

        if (items != null && items.size() > 0) {
            for (int index = 0; index < items.size(); index++) {
                // Each option carries its index in the key: options a and b give items[item][0]=a
                // and items[item][1]=b.
                params.put("items[" + "item]" + "[" + index + "]", items.get(index));
            }
        }

        // Same two-value rule as publishTopic.
        if (validateInfo != null && validateInfo.length == 2) {
            params.put("validate", validateInfo[0]);
            params.put("sign", validateInfo[1]);
        }
        params.put("private", mPrivate);

        addUploadParams(imagesList, files, params);
        TopicSubmitRequest request = new TopicSubmitRequest(params, DiskApplication.getInstance(), callback);
        request.request(HttpMethod.Post);
    }


}
