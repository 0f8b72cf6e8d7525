/*
 * Groups int resource IDs as compile-time constants that javac inlines into callers, so edited
 * values only take effect once those callers recompile.
 */
package com.main.common.component.shot;

public final class LifeMomentResIds {
    public static final int life_moment_record_backout = 2131624570;
    public static final int life_moment_record_pause = 2131624571;
    public static final int life_moment_record_submit = 2131624572;
    public static final int life_moment_record_video = 2131624573;
    public static final int lifetime_nav_bar_cancel = 2131624610;
    public static final int lifetime_nav_bar_change = 2131624611;
    public static final int lifetime_nav_bar_flash_off = 2131624612;
    public static final int lifetime_nav_bar_flash_off_hui = 2131624613;
    public static final int lifetime_nav_bar_flash_on = 2131624614;
    public static final int lifetime_nav_bar_upload = 2131624615;
    public static final int lifetime_record_picture = 2131624616;
    /**
     * Values jump from 2131624616 to 2131624618, so no field holds 2131624617; like the earlier
     * jump from 2131624573 to 2131624610, this means the IDs are not one contiguous run.
     */
    public static final int lifetime_record_speaker_on = 2131624618;
    public static final int lifetime_record_video = 2131624619;
    public static final int lifetime_record_voice = 2131624620;
    public static final int lifetime_record_voice_start = 2131624621;
    public static final int lifetime_record_voice_stop = 2131624622;
}
