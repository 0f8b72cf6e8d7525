package com.main.common.utils;

/**
 * Tags that tell screens apart in event-bus traffic: a screen puts its tag into an event and
 * answers only events that carry it back. An object's tag is its class name and identity hash
 * ("com.x.Foo@1b6d3586"); a String is its own tag. The many names are the forms the callers use.
 */
public class FragmentUtils {

    public static String tagOf(Object owner) {
        if (owner == null) {
            return "";
        }
        if (owner instanceof String) {
            return (String) owner;
        }
        return owner.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(owner));
    }

    /** Whether the tag belongs to the owner. */
    public static boolean isTagOf(Object owner, String tag) {
        return tag != null && tag.equals(tagOf(owner));
    }

    public static String getTag(Object owner) {
        return tagOf(owner);
    }

    public static String getFragmentKey(Object owner) {
        return tagOf(owner);
    }

    public static String getEventTag(Object owner) {
        return tagOf(owner);
    }

    public static String getFragmentId(Object owner) {
        return tagOf(owner);
    }

    public static String getSignature(Object owner) {
        return tagOf(owner);
    }

    public static String getFragmentTag(Object owner) {
        return tagOf(owner);
    }

    public static String createArgs(Object owner) {
        return tagOf(owner);
    }

    public static String getEventBusFlag(Object owner) {
        return tagOf(owner);
    }

    public static String genName(Object owner) {
        return tagOf(owner);
    }

    public static String getSign(Object owner) {
        return tagOf(owner);
    }

    public static String getSenderTag(Object owner) {
        return tagOf(owner);
    }

    public static String getPageKey(Object owner) {
        return tagOf(owner);
    }

    public static String getClassTag(Object owner) {
        return tagOf(owner);
    }

    public static String signature(Object owner) {
        return tagOf(owner);
    }

    public static String getUserKey(Object owner) {
        return tagOf(owner);
    }

    public static String getRequestSign(Object owner) {
        return tagOf(owner);
    }

    /** The sign a crop request of the owner carries, to match its crop result. */
    public static String getCropCacheDir(Object owner) {
        return tagOf(owner);
    }

    /** Whether a crop result with this key answers the owner's crop request. */
    public static boolean isValidCropFile(Object owner, String key) {
        return getCropCacheDir(owner).equals(key);
    }

    public static String createCallback(Object owner) {
        return tagOf(owner);
    }

    public static String getKey(Object owner) {
        return tagOf(owner);
    }

    public static String getFragmentToken(Object owner) {
        return tagOf(owner);
    }

    public static String getFlag(Object owner) {
        return tagOf(owner);
    }

    public static String getEventFlag(Object owner) {
        return tagOf(owner);
    }

    public static String getContextTag(Object owner) {
        return tagOf(owner);
    }

    public static String getActivityTag(Object owner) {
        return tagOf(owner);
    }

    public static boolean equalsFragment(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean isSameTag(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean isSameSignature(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean isTargetActivity(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean isTarget(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean isSameFragment(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean isRequestSignMatched(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean matchesTag(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean matchesId(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean matchesEventFlag(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean matchesActivity(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean matchEventBusFlag(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean isValidResult(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean isSignatureMatch(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean isSameActivity(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean isFragmentKeyMatch(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean isCurrentTag(Object owner, String tag) {
        return isTagOf(owner, tag);
    }

    public static boolean isCurrent(Object owner, String tag) {
        return isTagOf(owner, tag);
    }
}
