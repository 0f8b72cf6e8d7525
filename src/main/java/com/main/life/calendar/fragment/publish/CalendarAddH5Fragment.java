/*
 * Editor fragment for creating a calendar entry. It reads pre-filled invitees, followers, albums
 * and a multi-select flag from its arguments, then loads the editor page. It can turn the edited
 * fields into a time-range request or an activity result. returnResult does not finish at once: it
 * registers a completion callback that receives whether the editor has content, and only then sets
 * RESULT_OK and closes the host activity.
 */
package com.main.life.calendar.fragment.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.life.calendar.model.CalendarDetail;
import com.main.life.calendar.model.CalendarRangeRequest;
import com.melverel.calendar.model.LocalAlbum;

import java.util.ArrayList;

public class CalendarAddH5Fragment extends CalendarH5EditorUIFragment {

    ArrayList<CalendarDetail.DetailUser> invitedUsers;
    ArrayList<CalendarDetail.DetailUser> followedUsers;
    ArrayList<LocalAlbum> albums;
    boolean multiSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            invitedUsers = bundle.getParcelableArrayList("key_invite_user_list");
            followedUsers = bundle.getParcelableArrayList("key_follow_user_list");
            albums = bundle.getParcelableArrayList("key_album_user_list");
            multiSelect = bundle.getBoolean("key_multi");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int invitesCount = 0;
        if(invitedUsers != null){
            invitesCount = invitedUsers.size();
        }

        if(followedUsers != null){
            invitesCount += followedUsers.size();
        }

        // Loaded with false, whereas the edit fragment calls loadPage(true) only after binding an
        // existing entry.
        loadPage(false);
    }

    public CalendarRangeRequest toTimeRange() {
        CalendarRangeRequest timeRange = new CalendarRangeRequest();
        if (startTime != null) {
            // Times are sent in seconds, so a start of 1,700,000,000,000 ms becomes 1,700,000,000.
            // An unset time leaves that request field untouched.
            timeRange.setStartTime(startTime.getTime() / 1000);
        }
        if (endTime != null) {
            timeRange.setEndTime(endTime.getTime() / 1000);
        }
        fillPublishRequest(timeRange);
        return timeRange;
    }

    public void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("key_multi", multiSelect);
        // Unset times are returned as 0, and these extras stay in milliseconds, unlike
        // toTimeRange.
        intent.putExtra("key_start_time", startTime != null ? startTime.getTime() : 0);
        intent.putExtra("key_end_time", endTime != null ? endTime.getTime() : 0);
        intent.putExtra("key_whole_day",wholeDay);
        intent.putParcelableArrayListExtra("key_invite_user_list", guests);
        intent.putParcelableArrayListExtra("key_follow_user_list", deletedGuests);
        intent.putExtra("key_time_lunar", lunarTime);
        intent.putExtra("key_repeat_choice", repeatChoice);
        intent.putExtra("key_remind_choice", remindChoice);
        intent.putParcelableArrayListExtra("key_location_list", locations);

        setCompleteCallback(hasContent -> {
            deliverResult(intent, hasContent);
        });
    }

    private void deliverResult(Intent intent, boolean hasContent){
        // If the activity is gone or already finishing when the callback fires, the result is
        // dropped.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        intent.putExtra("key_has_content", hasContent);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


}
