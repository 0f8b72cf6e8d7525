/*
 * Static helpers that each wrap one action string in an Intent, sometimes attach extras, and send
 * it with Context.sendBroadcast. The constants are the action names that receivers put in their
 * IntentFilters. CircleListReceiver matches TOP_CIRCLE_SET and CircleMemberReceiver matches
 * REFRESH_CIRCLE_MEMBER_ACTION, so editing a string here changes what they receive. No state is
 * kept between calls.
 */
package com.main.world.circle.format;

import android.content.Context;
import android.content.Intent;

public class CircleBroadcaster {
    //圈子信息改变   名称、简介
    public static final String INFO_CHANGED_ACTION = "com.main.world.circle.info.changed_action";
    /**
     * Unlike most actions here this one has no package-style prefix, so a receiver must filter on
     * exactly this bare string.
     */
    public static final String UPDATE_CIRCLE_AVATAR = "update_circle_avatar";
    public static final String REFRESH_CIRCLE_MEMBER_ACTION = "com.main.world.circle.refresh.circle.member";
    public static final String TOPIC_LIST_REFRESH_ACTION = "com.main.world.circle.topic.list_refresh";
    public static final String FAV_TOPIC_LIST_REFRESH_ACTION = "com.oblefen.androidclient.fav.topics_refresh";
    public static final String ADD_FRIENDS_ACTION = "com.main.world.circle.add.friends";
    public static final String TOP_CIRCLE_SET = "com.oblefen.androiclient.circle.set.topcircle";
    public static final String STYLE_CHANGED = "com.oblefen.androiclient.circle.set.style";
    public static final String SAFE_PWD_SET = "com.oblefen.androidclient.set_safe_pwd";


    /**
     * The name goes under circle_info_name and the logo argument under circle_info_desc; receivers
     * read those keys, not the parameter names.
     */
    public static void sendInfoChanged(Context at, String name, String logo) {
        Intent intent = new Intent(CircleBroadcaster.INFO_CHANGED_ACTION);
        intent.putExtra("circle_info_name", name);
        intent.putExtra("circle_info_desc", logo);
        at.sendBroadcast(intent);
    }

    /**
     * 发送更新圈子的头像广播
     */
    public static void sendAvatarUpdated(Context mContext, String gid) {
        // The circle gid travels under the generic "data" key, the same key sendSafePwdSet uses
        // for a different value.
        Intent i = new Intent(UPDATE_CIRCLE_AVATAR);
        i.putExtra("data", gid);
        mContext.sendBroadcast(i);
    }

    public static void sendMemberRefresh(Context mContext) {
        Intent intent = new Intent(CircleBroadcaster.REFRESH_CIRCLE_MEMBER_ACTION);
        mContext.sendBroadcast(intent);
    }

    public static void sendTopicListRefresh(Context mContext) {
        Intent intent = new Intent(CircleBroadcaster.TOPIC_LIST_REFRESH_ACTION);
        mContext.sendBroadcast(intent);
    }

    public static void sendFavTopicsRefresh(Context mContext) {
        Intent intent = new Intent(CircleBroadcaster.FAV_TOPIC_LIST_REFRESH_ACTION);
        mContext.sendBroadcast(intent);
    }

    public static void sendAddFriends(Context mContext) {
        Intent intent = new Intent(CircleBroadcaster.ADD_FRIENDS_ACTION);
        mContext.sendBroadcast(intent);
    }

    public static void sendTopCircleSet(Context mContext) {
        Intent in = new Intent(TOP_CIRCLE_SET);
        mContext.sendBroadcast(in);
    }

    public static void sendStyleChanged(Context context, int style) {
        Intent in = new Intent(STYLE_CHANGED);
        // The style is an int extra under styleid, so receivers must read it with getIntExtra
        // rather than as a string.
        in.putExtra("styleid", style);
        context.sendBroadcast(in);
    }

    public static void sendSafePwdSet(Context mContext, String data) {
        Intent i = new Intent(SAFE_PWD_SET);
        i.putExtra("data", data);
        mContext.sendBroadcast(i);
    }
}
