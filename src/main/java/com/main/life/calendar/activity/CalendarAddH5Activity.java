package com.main.life.calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.main.life.calendar.fragment.publish.CalendarAddH5Fragment;
import com.main.life.calendar.model.CalendarCommonType;
import com.main.life.calendar.model.CalendarDetail;
import com.main.life.calendar.model.CalendarRemindChoice;
import com.main.life.calendar.model.CalendarRepeatChoice;
import com.main.life.calendar.model.OfficeLocation;
import com.melverel.calendar.model.LocalAlbum;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * The second step of adding a calendar entry: the editor page, started with what the time step
 * chose. Its extras are the editor's arguments; leaving hands the editor's state back to the time
 * step as the result.
 */
public class CalendarAddH5Activity extends CalendarBaseActivity {

    private CalendarAddH5Fragment editorFragment;

    public static void launchForResult(Activity activity, String gid, long startTime, long endTime, boolean lunar,
                                       boolean wholeDay, CalendarRemindChoice remindChoice,
                                       CalendarRepeatChoice repeatChoice, CalendarCommonType calendarType,
                                       ArrayList<OfficeLocation> locations,
                                       ArrayList<CalendarDetail.DetailUser> inviteUsers,
                                       ArrayList<CalendarDetail.DetailUser> followUsers,
                                       ArrayList<LocalAlbum> albums, boolean multi, int requestCode) {
        Intent intent = new Intent(activity, CalendarAddH5Activity.class);
        intent.putExtra("key_gid", gid);
        intent.putExtra("key_start_time", startTime);
        intent.putExtra("key_end_time", endTime);
        intent.putExtra("key_time_lunar", lunar);
        intent.putExtra("key_whole_day", wholeDay);
        intent.putExtra("key_remind_choice", remindChoice);
        intent.putExtra("key_repeat_choice", repeatChoice);
        intent.putExtra("key_calendar_type", calendarType);
        intent.putParcelableArrayListExtra("key_location_list", locations);
        intent.putParcelableArrayListExtra("key_invite_user_list", inviteUsers);
        intent.putParcelableArrayListExtra("key_follow_user_list", followUsers);
        intent.putParcelableArrayListExtra("key_album_user_list", albums);
        intent.putExtra("key_multi", multi);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            editorFragment = new CalendarAddH5Fragment();
            editorFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, editorFragment)
                    .commit();
        } else {
            editorFragment = (CalendarAddH5Fragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
    }

    /**
     * Back hands the editor's state to the time step; the editor finishes this screen once it
     * has reported whether it holds content.
     */
    @Override
    public void onBackPressed() {
        editorFragment.returnResult();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_life_fragment_list;
    }
}
