/*
 * Maps each MemberAction ordinal to a switch case number; for example INVITE, ordinal 2, maps to
 * 4. The array is sized from values() and filled via ordinal(), so reordering the constants keeps
 * it correct.
 */
package com.main.world.circle.fragment;

public final class MemberActionSwitchMap {
    public static final int[] $SwitchMap$com$main$world$circle$fragment$MemberAction = new int[MemberAction.values().length];

    static {
        $SwitchMap$com$main$world$circle$fragment$MemberAction[MemberAction.IGNORE.ordinal()] = 1;
        $SwitchMap$com$main$world$circle$fragment$MemberAction[MemberAction.IGNORE_CANCEL.ordinal()] = 2;
        $SwitchMap$com$main$world$circle$fragment$MemberAction[MemberAction.BLOCK.ordinal()] = 3;
        $SwitchMap$com$main$world$circle$fragment$MemberAction[MemberAction.INVITE.ordinal()] = 4;
    }
}
