/*
 * The actions IGNORE, IGNORE_CANCEL, INVITE and BLOCK, looked up by ordinal in
 * MemberActionSwitchMap.
 */
package com.main.world.circle.fragment;

public enum MemberAction {
    IGNORE,
    IGNORE_CANCEL,
    INVITE,
    BLOCK
}
