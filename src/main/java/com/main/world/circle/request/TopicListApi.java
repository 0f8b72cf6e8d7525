/*
 * Builds RequestParams for three kinds of topic list and returns each one as an rx Observable of
 * PostListResult produced by ThreadInfoRequest. Each method creates a new params object and a new
 * ThreadInfoRequest, so the class itself keeps no state between calls.
 */
package com.main.world.circle.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.main.world.circle.model.PostListResult;
import com.main.world.circle.request2.ThreadInfoRequest;
import com.melverel.net.model.RequestParams;

public class TopicListApi {

    public rx.Observable<PostListResult> getUserTopicList(@NonNull Context context, @NonNull String uid, @NonNull int groupId, @NonNull int offset) {
        RequestParams params = new RequestParams();
        // The uid argument is sent as gid and groupId is sent as type.
        params.put("gid", uid);
        params.put("c", "group");
        params.put("m", "get_user_topic_list");
        params.put("type", groupId);
        params.put("offset", offset);
        // The page size here is fixed at 15, so only the offset changes from one call to the next.
        params.put("limit", 15);
        return new ThreadInfoRequest(context, params).toObservable();
    }

    public rx.Observable<PostListResult> getRecentVisitTopicList(@NonNull Context context, @NonNull String uid, @NonNull int offset) {
        RequestParams params = new RequestParams();
        params.put("gid", uid);
        params.put("c", "group");
        params.put("m", "get_recent_visit_topic_list");
        params.put("offset", offset);
        params.put("limit", 15);
        return new ThreadInfoRequest(context, params).toObservable();
    }

    public rx.Observable<PostListResult> getNewTopicList(@NonNull Context context, @NonNull int offset, @NonNull int limit) {
        RequestParams params = new RequestParams();
        params.put("c", "topics");
        params.put("m", "new_topics");
        // This list pages with start and size instead of offset and limit, and the caller chooses
        // the size.
        params.put("start", offset);
        params.put("size", limit);
        return new ThreadInfoRequest(context, params).toObservable();
    }

}
