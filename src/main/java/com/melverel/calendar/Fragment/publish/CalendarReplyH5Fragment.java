/*
 * Reply editor screen built on the H5 editor base. It builds the reply editor's URL with the
 * current language, lets the user pick one location through the map picker and receives the result
 * as an event. The shared locations list holds the chosen location; the location view's cancel
 * clears it, and its reset runs the choose action again. The fragment stays registered for events
 * from onActivityCreated until onDestroyView, and it accepts only location events carrying its own
 * tag.
 */
package com.melverel.calendar.Fragment.publish;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MapCommonUI.Activity.MapCommonBaseActivity;
import com.oblefen.androidclient.UI.MapCommonUI.event.LocationEvent;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.KeyboardUtils2;
import com.oblefen.androidclient.utils.LocaleHelper;
import com.main.world.legend.view.LocationView;
import com.melverel.calendar.model.CalendarLocationInfo;

import java.util.ArrayList;

public class CalendarReplyH5Fragment extends CalendarH5EditorUIFragment {

    @BindView(R.id.location_view)
    LocationView mLocationView;
    @BindView(R.id.calendar_input_choose_location)
    TextView chooseLocation;

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_calendar_h5_reply_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cancel drops the whole list, so the next choose opens the picker without a preset
        // location.
        mLocationView.setOnCancelListener(() -> locations = null);
        // performClick goes through the bound click listener, which calls onChooseLocation.
        mLocationView.setOnResetLocaleListener(() -> chooseLocation.performClick());
        loadEditorUrl(false);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    /**
     * The canAtWho flag is not used; only the test-environment switch picks the host. With a
     * language of en, the query becomes ?lang=en.
     */
    @Override
    protected String buildUrl(boolean canAtWho) {
        String lang = "lang=" + LocaleHelper.from(getActivity()).getLanguage();
        StringBuilder builder = new StringBuilder();
        builder.append(AppSettings.getInstance().isTestEnvironment() ? "http://editorapi.staging.example/html/life/reply.html" : "https://editorapi.example/html/life/reply.html")
                .append("?").append(lang);
        return builder.toString();
    }

    /**
     * Returns a new CalendarLocationInfo filled by the base class's fillLocationInfo.
     */
    public CalendarLocationInfo initWebView() {
        CalendarLocationInfo info = new CalendarLocationInfo();
        fillLocationInfo(info);
        return info;
    }

    @OnClick(R.id.calendar_input_choose_location)
    public void onChooseLocation() {

        // With a location already chosen, the picker opens at the first entry of locations. Both
        // branches tag the request with this fragment's tag so the result event can be matched.
        if (locations != null) {
            MapCommonBaseActivity.MapPickerBuilder builder = new MapCommonBaseActivity.MapPickerBuilder(getActivity());
            builder.setEventTag(FragmentTagUtils.tagOf(this));
            builder.setSelectable(true);
            builder.setTitle(getString(R.string.location_position));
            builder.setType(2);
            builder.setLocation(locations.get(0).getLocation());
            builder.start();
        } else {
            MapCommonBaseActivity.MapPickerBuilder builder = new MapCommonBaseActivity.MapPickerBuilder(getActivity());
            builder.setEventTag(FragmentTagUtils.tagOf(this));
            builder.setSelectable(true);
            builder.setType(2);
            builder.setTitle(getString(R.string.location_position));
            builder.start();
        }
    }

    /**
     * Events whose tag does not match this fragment are ignored. The list is cleared before the
     * add, so it holds exactly one location afterwards. The view steps are skipped once unbind has
     * nulled mLocationView.
     */
    public void onEventMainThread(LocationEvent event) {
        if (FragmentTagUtils.isMatch(this, event.tag)) {
            if (locations == null) {
                locations = new ArrayList<>();
            }
            locations.clear();
            locations.add(event.getLocationItem());
            setPendingRefresh(true);
            if (mLocationView != null) {
                KeyboardUtils2.scheduleKeyboard(mKeyboardLayout, 200);
                mLocationView.setLocationText(event.address);
            }
        }
    }
}
