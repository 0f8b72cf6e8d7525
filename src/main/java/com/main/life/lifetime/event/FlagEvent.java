package com.main.life.lifetime.event;

import com.common.log.Logger;
import com.main.common.utils.EventBusUtils;

/**
 * 成员变化
 */
public class FlagEvent {

    /**
     * Holds the locked bit (0x40000000) OR-ed with one or more type bits.
     */
    private int flags;
    private String tag;

    /**
     * Sets every type bit (0x3FFFFFFF). All is* checks then return true, and getType yields 1
     * because secure is tested first.
     */
    public static void postAll() {
        EventBusUtils.post(new FlagEvent(0, 0x3FFFFFFF, ""));
    }


    public static void fireSecure(String id) {
        EventBusUtils.post(new FlagEvent(0, 0x20000000, id));
    }

    public static void postMarked(String id) {
        EventBusUtils.post(new FlagEvent(0, 0x10000000, id));
    }

    /**
     * A marked event with the locked bit (0x40000000): the note is gone from its lists.
     */
    public static void postArchived(String id) {
        EventBusUtils.post(new FlagEvent(0x40000000, 0x10000000, id));
    }

    public static void fireUnstar(String id) {
        EventBusUtils.post(new FlagEvent(0x40000000, 0x4000000, id));
    }

    public static void postFlagged(String id) {
        EventBusUtils.post(new FlagEvent(0, 0x2000000, id));
    }

    public static void postLocked(String id) {
        EventBusUtils.post(new FlagEvent(0x40000000, 0x2000000, id));
    }

    public static void firePinned(String id) {
        EventBusUtils.post(new FlagEvent(0, 0x8000000, id));
    }

    /**
     * Checks and types share one int, so their bits must not overlap. The locked bit is 0x40000000
     * and the type bits lie below it.
     */
    public FlagEvent(int checks, int types, String id) {
        this.flags = checks | types;
        this.tag = id;
        // The leading "0" is literal text placed before the binary digits.
        Logger.debug("devuser", "成员变 check = 0" + Integer.toBinaryString(flags) + " id=" + id);
    }

    /**
     * Order gives priority when several bits are set: secure, then marked, pinned, starred,
     * flagged. When no type bit is set, the result falls back to 1, the same value as secure.
     */
    public int getType() {
        if (isSecure()) return 1;
        if (isMarked()) return 2;
        if (isPinned()) return 3;
        if (isStarred()) return 4;
        if (isFlagged()) return 5;
        return 1;
    }

    public String getTag() {
        return tag;
    }

    public boolean isLocked() {
        return hasFlag(0x40000000);
    }

    /**
     * True only when all bits of flag are set, not just any one of them.
     */
    private boolean hasFlag(int flag) {
        Logger.debug("devuser", "检查的  flag = 0" + Integer.toBinaryString(flag));
        return (this.flags & flag) == flag;
    }

    public boolean isSecure() {
        return hasFlag(0x20000000);
    }

    public boolean isMarked() {
        return hasFlag(0x10000000);
    }

    public boolean isPinned() {
        return hasFlag(0x8000000);
    }

    public boolean isStarred() {
        return hasFlag(0x4000000);
    }

    public boolean isFlagged() {
        return hasFlag(0x2000000);
    }
}
