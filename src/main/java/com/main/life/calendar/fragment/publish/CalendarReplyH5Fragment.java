/*
 * Drives a web-page reply editor and lets the user attach one location picked on a map.
 * onActivityCreated wires the location view's cancel and reset actions and then loads the page,
 * whose address depends on the server setting and the current language. The choose-location click
 * and the reset action both open the map picker. A LocationInfoEvent with a matching signature
 * replaces the stored list with the picked place and marks the page for reload.
 */
package com.main.life.calendar.fragment.publish;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.map.activity.CommonShowMapActivity;
import com.main.common.component.map.activity.MapModelIntentBuilder;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.LocaleManager;
import com.main.life.calendar.model.CalendarEventRequest;
import com.main.world.legend.view.LocationView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;

public class CalendarReplyH5Fragment extends CalendarH5EditorUIFragment {

    @BindView(R.id.location_view)
    LocationView mLocationView;

    @BindView(R.id.calendar_input_choose_location)
    TextView chooseLocation;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLocationView.setOnCancelListener(this::hideEditorKeyboard);

        mLocationView.setOnResetLocaleListener(this::openImagePicker);
        loadPage(false);
    }

    /**
     * Cancelling in the location view drops all chosen locations by setting the inherited list to
     * null; openImagePicker and onEventMainThread both handle a null list.
     */
    private void hideEditorKeyboard() {
        locations = null;
    }

    @Override
    protected String buildEditorUrl(boolean wifiOnly) {
        String url;
        String lang = "lang=" + LocaleManager.getInstance(getActivity()).getLanguageCode();
        if (SettingUtil.getInstance().isTestServer()) {
            url = "http://editor-test.example/html/life/reply.html";
        } else {
            url = "https://editor.example/html/life/reply.html";
        }
        return url + "?" + lang;
    }

    public CalendarEventRequest initJsBridge() {
        CalendarEventRequest request = new CalendarEventRequest();
        fillPublishRequest(request);
        return request;
    }

    @OnClick(R.id.calendar_input_choose_location)
    public void onChooseLocation() {
        openImagePicker();
    }

    private void openImagePicker() {
        // Only the first stored location is passed as the starting model, or null when none is
        // stored. The fragment signature is passed along so onEventMainThread can ignore results
        // meant for other screens.
        new MapModelIntentBuilder(getActivity())
                .setModel(locations != null && !locations.isEmpty() ? locations.get(0).toBundle() : null)
                .setModuleSign(2)
                .setExtra(FragmentUtils.signature(this))
                .setTargetClass2(CommonShowMapActivity.class)
                .requestLocationPermission();
    }

    public void onEventMainThread(LocationInfoEvent event) {
        if (!FragmentUtils.isSignatureMatch(this, event.sign)) {
            return;
        }

        if (locations == null) {
            locations = new ArrayList<>();
        }
        locations.clear();
        locations.add(event.toOfficeLocation());
        setNeedsReload(true);
        if (mLocationView != null) {
            KeyboardUtils.showSoftInput(mKeyboardLayout, 200L);
            mLocationView.setLocationText(event.addressName);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_h5_reply_fragment;
    }
}
