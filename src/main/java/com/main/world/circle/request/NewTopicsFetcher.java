package com.main.world.circle.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.main.world.circle.model.PostListResult;
import com.main.world.circle.request2.ThreadInfoRequest;
import com.melverel.net.model.RequestParams;

/**
 * 圈子最新话题：与 TopicListApi.getNewTopicList 同一接口，限定在一个圈子内。
 */
public class NewTopicsFetcher {

    public static rx.Observable<PostListResult> fetchNewTopics(@NonNull Context context, String gid) {
        RequestParams params = new RequestParams();
        params.put("c", "topics");
        params.put("m", "new_topics");
        params.put("gid", gid);
        return new ThreadInfoRequest(context, params).toObservable();
    }
}
