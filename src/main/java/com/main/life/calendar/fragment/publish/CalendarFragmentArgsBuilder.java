/*
 * Collects calendar-screen arguments through chained setters and turns them into a Bundle that
 * createFragment attaches to a newly built fragment. Each setter only stores its value and returns
 * this, so calls can come in any order, and the values are read only when toBundle runs.
 * Subclasses override toBundle by calling it first and then adding or replacing keys, and
 * createFragment calls whichever version the runtime class has.
 */
package com.main.life.calendar.fragment.publish;

import android.os.Bundle;

import com.main.life.calendar.fragment.AbsCalendarFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.model.CalendarCommonType;
import com.main.life.calendar.model.CalendarDetail;
import com.main.life.calendar.model.CalendarRemindChoice;
import com.main.life.calendar.model.CalendarRepeatChoice;
import com.melverel.calendar.model.LocalAlbum;
import com.main.life.calendar.model.OfficeLocation;

import java.util.ArrayList;

public class CalendarFragmentArgsBuilder {

    private String gid;
    private String userId;
    private String userName;
    private CalendarCommonType calendarType;
    private String eventBusFlag;
    private CalendarDay selectedDate;
    private long startTime;
    private long endTime;
    private boolean lunar;
    private boolean wholeDay;
    private CalendarRemindChoice remindChoice;
    private CalendarRepeatChoice repeatChoice;
    private ArrayList<OfficeLocation> locations;
    private ArrayList<CalendarDetail.DetailUser> inviteUsers;
    private ArrayList<CalendarDetail.DetailUser> followUsers;
    private ArrayList<LocalAlbum> albums;
    private boolean multi;

    public CalendarFragmentArgsBuilder setGid(String gid) {
        this.gid = gid;
        return this;
    }

    /**
     * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public CalendarFragmentArgsBuilder setWholeDay(Boolean wholeDay) {
        this.wholeDay = wholeDay;
        return this;
    }

    public CalendarFragmentArgsBuilder setRemindChoice(CalendarRemindChoice choice) {
        this.remindChoice = choice;
        return this;
    }

    public CalendarFragmentArgsBuilder setRepeatChoice(CalendarRepeatChoice repeatChoice) {
        this.repeatChoice = repeatChoice;
        return this;
    }
    /**
     * Stores the list reference as given, without copying it.
     */
    public CalendarFragmentArgsBuilder setLocations(ArrayList<OfficeLocation> locations){
        this.locations = locations;
        return this;
    }

    public CalendarFragmentArgsBuilder setUserId(String uid) {
        this.userId = uid;
        return this;
    }

    public CalendarFragmentArgsBuilder setSelectedDate(CalendarDay selectedDate) {
        this.selectedDate = selectedDate;
        return this;
    }

    public CalendarFragmentArgsBuilder setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public CalendarFragmentArgsBuilder setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public CalendarFragmentArgsBuilder setLunar(boolean lunar) {
        this.lunar = lunar;
        return this;
    }

    public CalendarFragmentArgsBuilder setAlbums(ArrayList<LocalAlbum> albums) {
        this.albums = albums;
        return this;
    }

    public CalendarFragmentArgsBuilder setMulti(boolean multi) {
        this.multi = multi;
        return this;
    }

    /**
     * Builds a new Bundle on each call. Fields never set are written with their defaults (null, 0
     * or false), so the string, parcelable and primitive keys are always present.
     */
    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        bundle.putString("key_gid", gid);
        bundle.putString("key_user_id", userId);
        bundle.putString("key_user_name", userName);
        bundle.putParcelable("key_calendar_type", calendarType);
        bundle.putString("key_event_bus_flag", eventBusFlag);
        bundle.putParcelable("key_selected_date", selectedDate);
        bundle.putLong("key_start_time", startTime);
        bundle.putLong("key_end_time", endTime);
        bundle.putBoolean("key_time_lunar", lunar);
        bundle.putBoolean("key_whole_day", wholeDay);
        bundle.putParcelable("key_remind_choice", remindChoice);
        bundle.putParcelable("key_repeat_choice", repeatChoice);
        // Locations are written even when null. The three lists below are left out entirely when
        // null, so readers of those keys must expect them to be absent.
        bundle.putParcelableArrayList("key_location_list", locations);
        if (inviteUsers != null) {
            bundle.putParcelableArrayList("key_invite_user_list", inviteUsers);
        }
        if (followUsers != null) {
            bundle.putParcelableArrayList("key_follow_user_list", followUsers);
        }
        if (albums != null) {
            bundle.putParcelableArrayList("key_album_user_list", albums);
        }
        bundle.putBoolean("key_multi", multi);
        return bundle;
    }

    /**
     * Creates the fragment reflectively through Class.newInstance, which needs an accessible
     * no-argument constructor, then attaches the arguments from toBundle. If newInstance throws,
     * the exception is printed and null is returned. If setArguments throws, the already created
     * instance is returned without arguments, so callers must check the result.
     */
    public final <T extends AbsCalendarFragment> T createFragment(Class<T> clazz) {
        T f = null;
        try {
            f =  clazz.newInstance();
            f.setArguments(toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }
}
