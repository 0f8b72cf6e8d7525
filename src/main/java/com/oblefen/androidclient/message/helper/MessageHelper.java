package com.oblefen.androidclient.message.helper;

import android.content.Context;

import com.main.world.message.event.friend.FriendInfoEvent;
import com.oblefen.androidclient.message.model.MessageInfo;

import de.greenrobot.event.EventBus;

/**
 * Friend changes made from a user's card. The app keeps no friend list of its own (friend state
 * comes with each profile load), so a change is announced to the screens that show friends.
 */
public class MessageHelper {

    /** The user became (or stopped being) a friend: the friend screens reload. */
    public static void updateFriend(Context context, MessageInfo user) {
        EventBus.getDefault().post(new FriendInfoEvent());
    }
}
