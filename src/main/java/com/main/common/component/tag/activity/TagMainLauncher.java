/*
 * Static entry points that open TagMainActivity through TagMainActivityBuilder. Each one fixes a
 * tagType from 1 to 7 and a set of display flags. The event tag that comes back in TagListEvent is
 * FragmentUtils.getFragmentId of the caller, except in launchWithTagsAndEvent, which takes it as
 * an argument. Most entries first return without launching when
 * AppUtils.isWithinThrottleWindow(1000L) is true. Entries taking an Object resolve their context
 * through resolveContext.
 */
package com.main.common.component.tag.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.utils.AppUtils;
import com.main.common.utils.FragmentUtils;
import com.oblefen.androidclient.DiskApplication;

import java.util.List;

public class TagMainLauncher {
    /**
     * Type 1, shows latest tags but not the full list.
     */
    public static void launchWithTags(Context context, List<TagViewModel> list) {
        if(AppUtils.isWithinThrottleWindow(1000L)) return;
        new TagMainActivityBuilder()
                .setContext(context)
                .setEventTag(FragmentUtils.getFragmentId(context))
                .setTagType(1)
                .setTopicList(new TagViewList(list))
                .setShowAdd(true)
                .setShowAll(false)
                .setShowLast(true)
                .launch();
    }

    /**
     * Type 2 with a caller-chosen event tag and no throttle check.
     */
    public static void launchWithTagsAndEvent(Context context, List<TagViewModel> list, String eventTag) {
        new TagMainActivityBuilder()
                .setContext(context)
                .setEventTag(eventTag)
                .setTagType(2)
                .setTopicList(new TagViewList(list))
                .setShowAdd(true)
                .setShowAll(false)
                .setShowLast(true)
                .setShowMenu(true)
                .launch();
    }

    public static void launchFromFragment(Fragment fragment, List<TagViewModel> list) {
        // getActivity is null for a fragment that is not attached; the builder then launches
        // nothing.
        new TagMainActivityBuilder()
                .setContext(fragment.getActivity())
                .setEventTag(FragmentUtils.getFragmentId(fragment))
                .setTagType(2)
                .setTopicList(new TagViewList(list))
                .setShowAdd(true)
                .setShowAll(false)
                .setShowLast(true)
                .setShowMenu(true)
                .launch();
    }

    /**
     * Type 3 with requestColor set, so the activity reloads the given tags through its presenter
     * before attaching the search fragment.
     */
    public static void launchFromObject(Object object, TagViewList tagViewList) {
        if(AppUtils.isWithinThrottleWindow(1000L)) return;
        new TagMainActivityBuilder()
                .setContext(resolveContext(object))
                .setEventTag(FragmentUtils.getFragmentId(object))
                .setTagType(3)
                .setTopicList(tagViewList)
                .setRequestColor(true)
                .setShowAdd(true)
                .setShowAll(false)
                .setShowLast(true)
                .launch();
    }

    /**
     * Type 4, where the caller decides whether the reload runs.
     */
    public static void launchFromObjectWithFlag(Object object, TagViewList tagViewList, boolean requestColor) {
        if(AppUtils.isWithinThrottleWindow(1000L)) return;
        new TagMainActivityBuilder()
                .setContext(resolveContext(object))
                .setEventTag(FragmentUtils.getFragmentId(object))
                .setTagType(4)
                .setTopicList(tagViewList)
                .setShowAdd(true)
                .setShowAll(false)
                .setShowLast(true)
                .setRequestColor(requestColor)
                .launch();
    }

    /**
     * Type 5 puts the activity in topic mode: the finish item is hidden and the title and hint
     * change. It is the only entry here that shows the full list.
     */
    public static void launchWithList(Context context, TagViewList list) {
        if(AppUtils.isWithinThrottleWindow(1000L)) return;
        new TagMainActivityBuilder()
                .setContext(context)
                .setEventTag(FragmentUtils.getFragmentId(context))
                .setTagType(5)
                .setTopicList(list)
                .setShowAdd(true)
                .setShowAll(true)
                .setShowLast(true)
                .setShowMenu(false)
                .launch();
    }

    /**
     * Type 6 with requestColor set, like type 3.
     */
    public static void launchForResult(Object context, TagViewList list) {
        if(AppUtils.isWithinThrottleWindow(1000L)) return;
        new TagMainActivityBuilder()
                .setContext(resolveContext(context))
                .setEventTag(FragmentUtils.getFragmentId(context))
                .setTagType(6)
                .setTopicList(list)
                .setRequestColor(true)
                .setShowAdd(true)
                .setShowAll(false)
                .setShowLast(true)
                .launch();
    }

    /**
     * Resolves an Activity to itself and a Fragment to its activity; any other object falls back
     * to the application context.
     */
    private static Context resolveContext(Object object) {
        return object instanceof FragmentActivity ? (Context) object // 如果是Activity
                : object instanceof Fragment ? ((Fragment) object).getActivity() // 如果是 Fragment
                : DiskApplication.getInstance().getApplicationContext();
    }

    /**
     * A null list becomes an empty TagViewList so the activity always receives a list. Type 7 gets
     * its own title, dialog labels and save and discard handling.
     */
    public static void launchCleared(Object context, TagViewList list) {
        new TagMainActivityBuilder()
                .setContext(resolveContext(context))
                .setEventTag(FragmentUtils.getFragmentId(context))
                .setTagType(7)
                .setTopicList(list == null ? new TagViewList() : list)
                .setRequestColor(false)
                .setShowAdd(true)
                .setShowAll(false)
                .setShowLast(true)
                .launch();
    }
}
