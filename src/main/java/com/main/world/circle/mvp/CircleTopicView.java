package com.main.world.circle.mvp;

import com.main.common.component.base.Releasable;
import com.main.world.circle.model.ItemStats;

/**
 * Screen contract for circle topics; extending Releasable lets the owner release it.
 */
public interface CircleTopicView extends Releasable {
    void showMessage(String message);

    void showName(String name, String text);

    void showMoveSuccess(String status, String result);

    void showTopics(String tag, int count, int index, int total);

    void showTopicList(String tag, int count, int total);

    void showItemStats(ItemStats stats);

    void showTopicInfo(String id, int code, String result);

    void showTopicLocked(String tag, String status, int reason);

    void showTopicRange(String id, int total, int start);

    void showTopicsEmpty(String id, int page, String text, int count, int total);

    void showTopicName(String id, String name);

    void showTopicItem(String text, String tag, int type);

    /**
     * Varargs must stay last; callers may pass zero values, so implementations have to accept an
     * empty array.
     */
    void showTopicTypes(String source, String id, String code, String type, boolean toggle, String... values);

    /**
     * Same varargs rule: extras may be empty, never absent as a parameter.
     */
    void showTopicOptions(String member, String text, String key, boolean toggle, String message, String reason, String... extras);

    void showUnreadCounts(String id, int offset, String key, int count, int total);

    /**
     * Takes an int array, which callers may pass as null or empty; nothing here rules either out.
     */
    void showTopicIds(String status, String arg, int[] ids);

    void showTopicCount(String id, String desc, int count);

    /**
     * One of two showName overloads; this one takes an int code, the other a second String.
     */
    void showName(String name, int code);

    void showStatus(String text, int code);

    void updateTopicCount(String status, int code, String hint, int count);

    void showTopicText(String id, String text, int code);

    void removeTopic(String member);

    void showTopicState(String status, String key, int state);

    void onTopicSaved(String style, String note);

    void onTopicError(String request);

    void showTopicFlags(String code, String topicId, String count, String filter);

    void showTopicStatus(String id, String data);

    void showTopicDetail(String name);

    void updateTopicName(String name, String id);

    void showSection(String prefsKey, String prefs, int status);

    void onTopicDeleted(String node);

    void updateTopicNameCount(String id, String name, int count);

    void renameTopicCount(String typeId, String newName, int status);

    /**
     * Five-argument showStatus overload, distinct from the two-argument showStatus(String, int)
     * above.
     */
    void showStatus(String id, int data, String name, int filter, int status);

    void showItems(String tag, String id, String size);

    void renameTopic(String schemes, String hint);

    void showEmpty();

    void updateTopic(String type, String id, String tag, int count, int category);
}
