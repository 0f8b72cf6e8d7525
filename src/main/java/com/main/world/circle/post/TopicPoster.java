/*
 * Builds the form for publishing a topic or reply and sends it as an HTTP POST through
 * TopicPostRequest, wrapped in an RxJava Observable. post only captures the arguments: nothing is
 * sent until something subscribes, and each subscription sends a fresh request. doPost maps the
 * flags and optional fields to parameters, merges in keys from the attachment JSON, then passes
 * the reply to the subscriber.
 */
package com.main.world.circle.post;

import android.content.Context;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.world.circle.request2.TopicPostRequest;
import com.main.world.legend.model.ApiResult;
import com.melverel.net.model.RequestParams;

import java.util.Iterator;

import org.json.JSONObject;

import rx.Subscriber;

public class TopicPoster {

    private Context context;


    public TopicPoster(Context context) {

        this.context = context;
    }

    public rx.Observable<ApiResult> post(
            String gid,
            String attachment,
            String sha1,
            String category,
            String pickcode,
            String allowedUsers,
            String allowedCate,
            String remindUsers,
            boolean anonymous,
            boolean top, //置顶
            int isPublic,//小于 2 时作为 private 提交，否则提交 author_show
            boolean generateThumb,
            String tid,
            String pid,
            String... values) {
        // The arguments are reordered to match doPost, and the varargs values become its validate
        // array.
        return rx.Observable.create((rx.Observable.OnSubscribe<ApiResult>) subscriber ->
                doPost(gid, allowedUsers, allowedCate, remindUsers, category, anonymous, top, values, isPublic,
                        attachment, sha1, pickcode, pid, tid, generateThumb, subscriber));
    }

    /**
     * 提交帖子
     *
     * @param attachs    JSON 字符串，其中每个键值都作为请求参数提交
     * @param subscriber 收到结果后通知
     */
    private void doPost(String gid,
                        String users,
                        String allowCates,
                        String atUsers,
                        String category,
                        boolean anonymous,
                        boolean top,
                        String[] validate,
                        int isPublic,
                        String attachs,
                        String sha1,
                        String pc,
                        String pid,
                        String tid,
                        boolean generateThumb,
                        final Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // Because gid is a String, a null gid is sent as the text null.
        params.put("gid", String.valueOf(gid));
        params.put("post_from", "4");

        if (!TextUtils.isEmpty(users)) {
            params.put("allow_uids", users);
        }

        if (!TextUtils.isEmpty(allowCates)) {
            params.put("allow_cates", allowCates);
        }

        if (!TextUtils.isEmpty(atUsers)) {
            params.put("at_uids", atUsers);
        }

        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }

        params.put("anonymous", anonymous ? "1" : "0");

        params.put("commend", top ? "1" : "0");

        // validate and sign are sent only when exactly two values are passed; any other count
        // drops both.
        if (validate != null && validate.length == 2) {
            params.put("validate", validate[0]);
            params.put("sign", validate[1]);
        }
        // For example, isPublic 0 or 1 is sent as private=0 or private=1, while 2 or more sends
        // author_show=1 and no private field.
        if (isPublic < 2) {
            params.put("private", isPublic);
        } else {
            params.put("author_show", 1);
        }
        // Each key of the attachment JSON becomes a parameter with its value as text. A null or
        // malformed string throws and is logged, and the post goes on without those fields.
        try {
            JSONObject jsonObject = new JSONObject(attachs);
            Iterator<String> iterable = jsonObject.keys();
            while (iterable.hasNext()) {
                String key = iterable.next();
                String value = jsonObject.optString(key);
                params.put(key, value);
            }
        }catch (Exception e){
            Logger.error(e);
        }

        if (!TextUtils.isEmpty(sha1)) {
            params.put("sha1", sha1);
        }
        if (!TextUtils.isEmpty(pc)) {
            params.put("pickcodes", pc);
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        TopicPostRequest request = new TopicPostRequest(context, params, generateThumb);
        // The callback gets an untyped result and casts it to ApiResult before ending the stream.
        request.setCallback(apiResult -> notifyResult(subscriber, (ApiResult) apiResult));
        request.request(HttpMethod.Post);

    }


    /**
     * A null result still completes the stream with no item, so subscribers see an empty sequence,
     * and onError is never called here.
     */
    private static void notifyResult(Subscriber subscriber, ApiResult apiResult) {
        if (apiResult != null) {
            subscriber.onNext(apiResult);
        }
        subscriber.onCompleted();
    }

}
