/*
 * Broadcast listener for CircleListFragment. register and unregister attach the fragment's
 * refreshHelper field to four actions, and onReceive turns each action into a fragment update. The
 * register flag makes both calls safe to repeat, because unregistering a receiver that is not
 * registered throws. Remind broadcasts reset an unread count, top-circle changes reload the list,
 * and notice broadcasts carry an ExtraData payload that is dispatched by its type.
 */
package com.main.world.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.main.world.circle.format.CircleBroadcaster;
import com.main.world.circle.model.CircleEntry;
import com.main.world.circle.model.CircleTopicNotice;
import com.main.world.circle.model.ExtraData;
import com.main.world.circle.model.StringExtra;

class CircleListReceiver extends BroadcastReceiver {
    public boolean register = false;
    final CircleListFragment fragment;

    CircleListReceiver(CircleListFragment fragment) {
        this.fragment = fragment;
    }

    public void register() {
        if (!register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(CircleBroadcaster.TOP_CIRCLE_SET);
            filter.addAction("com.melverel.androidclient.circle.notice.update");
            filter.addAction("com.melverel.androidclient.NoticeMessageBroadcast");
            filter.addAction("action_circle_remind");
            // From API 33 registerReceiver takes an export flag, and RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= 33) {
                fragment.getActivity().registerReceiver(fragment.refreshHelper, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                fragment.getActivity().registerReceiver(fragment.refreshHelper, filter);
            }
            register = true;
        }
    }

    public void unregister() {
        if (register) {
            fragment.getActivity().unregisterReceiver(fragment.refreshHelper);
            register = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_circle_remind".equalsIgnoreCase(intent.getAction())) {
            // 清除提醒计数
            if (fragment.adapter.remindCircle != null) {
                fragment.adapter.remindCircle.unReadTopics = 0;
            }
        } else if (CircleBroadcaster.TOP_CIRCLE_SET.equals(intent.getAction())) {
            // 圈子置顶
            fragment.refreshCircleList();
        } else {
            // Broadcasts without a circle_notice extra are ignored.
            ExtraData data = (ExtraData) intent.getSerializableExtra("circle_notice");
            if (data == null) {
                return;
            }
            // Each type code expects a specific payload class, and the casts below throw
            // ClassCastException if a sender attaches another; unknown types are dropped silently.
            switch (data.getType()) {
                case 129:
                    StringExtra extra = (StringExtra) data.getData();
                    fragment.onCircleNoticeRead(extra);
                    break;
                case 134:
                    CircleTopicNotice topicNotice = (CircleTopicNotice) data.getData();
                    fragment.onCircleInfoUpdated(topicNotice);
                    break;
                case 139:
                    fragment.sortAndRefresh();
                    break;
                case 125:
                    CircleEntry entry = (CircleEntry) data.getData();
                    fragment.onCircleAdded(entry);
                    break;
                default:
                    break;
            }
        }
    }
}
