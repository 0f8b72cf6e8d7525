/*
 * Turns one job-posting JSON object into public fields; opt reads make missing keys empty strings
 * or zero, and the nested job object is built only when present.
 */
package com.main.world.circle.model;

import org.json.JSONObject;

public class ActiveJobPost {
    public String threadId;
    public String groupId;
    public String summary;
    public String subject;
    public String authorUid;
    public String authorUsername;
    public long postTime = 0;
    public int resumeCount;
    public JobDetail job;

    public static ActiveJobPost parse(JSONObject json) {
        ActiveJobPost post = new ActiveJobPost();
        post.threadId = json.optString("tid");
        post.groupId = json.optString("gid");
        post.summary = json.optString("abstract");
        post.subject = json.optString("subject");
        post.authorUid = json.optString("author_uid");
        post.authorUsername = json.optString("author_username");
        // The server sends seconds, which become milliseconds here, e.g. 1500 becomes 1500000; a
        // missing key stays 0.
        post.postTime = json.optLong("post_time") * 1000L;
        post.resumeCount = json.optInt("jianli_count");
        JSONObject obj = json.optJSONObject("acti_jobs");
        // Without the nested object, job stays null, so callers must check it.
        if (obj != null) {
            post.job = new JobDetail(obj);
        }
        return post;
    }
}
