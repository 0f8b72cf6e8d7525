package com.oblefen.androidclient.utils;

/**
 * Tags that tell which screen sent an event, so that only that screen acts on the answer. A
 * string is its own tag; any other object is tagged by class name and identity, e.g.
 * "com.x.FooFragment@1b6d3586".
 */
public class FragmentTagUtils {

    public static String getTag(Object owner) {
        if (owner == null) {
            return "";
        }
        if (owner instanceof String) {
            return (String) owner;
        }
        return owner.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(owner));
    }

    public static String tagOf(Object owner) {
        return getTag(owner);
    }

    public static String getFragmentTag(Object owner) {
        return getTag(owner);
    }

    public static String getActivityTag(Object owner) {
        return getTag(owner);
    }

    public static String getEventSignature(Object owner) {
        return getTag(owner);
    }

    public static String getSignature(Object owner) {
        return getTag(owner);
    }

    public static String getKey(Object owner) {
        return getTag(owner);
    }

    public static String buildTag(String name) {
        return getTag(name);
    }

    public static boolean isSameTag(Object owner, String tag) {
        return tag != null && tag.equals(getTag(owner));
    }

    public static boolean isCurrentTag(Object owner, String tag) {
        return isSameTag(owner, tag);
    }

    public static boolean isCurrent(Object owner, String tag) {
        return isSameTag(owner, tag);
    }

    public static boolean isCurrentTab(Object owner, String tag) {
        return isSameTag(owner, tag);
    }

    public static boolean isMatch(Object owner, String tag) {
        return isSameTag(owner, tag);
    }
}
