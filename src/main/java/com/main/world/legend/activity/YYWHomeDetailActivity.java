package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.main.common.utils.NetworkUtils;
import com.main.world.legend.model.LastReplyModel;
import com.main.world.legend.model.PostModel2;
import com.oblefen.androidclient.UI.WebBrowserActivity;

/**
 * 江湖帖子详情: the topic's detail page (the post with its replies) shown in the app's web screen.
 * The launch forms open it at the top, at a floor, at the last floor (comments), or with the
 * replies only; a link posted in a topic opens as it is.
 */
public class YYWHomeDetailActivity extends WebBrowserActivity {
    static final String DETAIL_URL = "http://home.cloudhub.example/topic/detail?tid=";
    public static final String DETAIL_ID = "detail_id";
    public static final String USER_ID = "user_id";
    public static final String SHOW_REPLY_EDITOR = "show_reply_editor";

    public static void launchOnlyReplyList(Context context, String detailId) {
        start(context, detailId, buildUrl(context, detailId, 0, 0, true), false);
    }

    public static void launch(Context context, String detailId) {
        start(context, detailId, buildUrl(context, detailId, 0, 0, false), false);
    }

    /**
     * @param ownerUid 主题建立者
     */
    public static void launch(Context context, String detailId, String ownerUid) {
        Intent intent = buildIntent(context, detailId, buildUrl(context, detailId, 0, 0, false), false);
        intent.putExtra(USER_ID, ownerUid);
        context.startActivity(intent);
    }

    public static void launch(Context context, String detailId, int floorId) {
        start(context, detailId, buildUrl(context, detailId, floorId, 0, false), false);
    }

    /** Opens website when one is given (a link posted in the topic), else the topic itself. */
    public static void launch(Context context, String detailId, String website, boolean isLegendList) {
        if (TextUtils.isEmpty(website)) {
            launch(context, detailId);
            return;
        }
        if (!URLUtil.isNetworkUrl(website)) {
            website = "http://" + website;
        }
        start(context, detailId, website, false);
    }

    /** Only one of the two ids is opened: replyId when isReply is true, otherwise topicId. */
    public static void launch(Context context, boolean isReply, String topicId, String replyId) {
        launch(context, isReply ? replyId : topicId);
    }

    public static void launch(Context context, PostModel2 post, boolean showReplyEditor) {
        start(context, post.getTid(), buildUrl(context, post.getTid(), 0, 0, false), showReplyEditor);
    }

    /** Opens the topic at its last floor, where the comments are. */
    public static void launchForComment(Context context, PostModel2 post, boolean isLastFloor) {
        start(context, post.getTid(), buildUrl(context, post.getTid(), 0, isLastFloor ? 1 : 0, false), false);
    }

    /** Opens the topic at the floor of the reply. */
    public static void launchForReply(Context context, LastReplyModel reply, boolean showReplyEditor) {
        start(context, reply.getTid(), buildUrl(context, reply.getTid(), reply.getFloor(), 0, false), showReplyEditor);
    }

    /**
     * The detail page's address: a floor above 0 wins over last_floor; reply_image=1 asks for the
     * replies only.
     */
    static String buildUrl(Context context, String detailId, int floorId, int lastFloor, boolean replyList) {
        String url = DETAIL_URL + detailId + "&wifi=" + (NetworkUtils.isWifi(context) ? 1 : 0);
        if (floorId > 0) {
            url += "&floor=" + floorId;
        } else if (lastFloor > 0) {
            url += "&last_floor=" + lastFloor;
        }
        if (replyList) {
            url += "&reply_image=1";
        }
        return url;
    }

    private static Intent buildIntent(Context context, String detailId, String url, boolean showReplyEditor) {
        Intent intent = new Intent(context, YYWHomeDetailActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra(DETAIL_ID, detailId);
        intent.putExtra(SHOW_REPLY_EDITOR, showReplyEditor);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static void start(Context context, String detailId, String url, boolean showReplyEditor) {
        context.startActivity(buildIntent(context, detailId, url, showReplyEditor));
    }
}
