package com.main.partner.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.main.common.component.base.BaseActivity;
import com.main.partner.settings.event.CountEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

/**
 * The definition that videos are downloaded in: "select each time" (the download asks) or one fixed
 * definition, stored in SettingUtil where the download code reads it. A choice is posted as a
 * CountEvent carrying the definition, so the settings row shows it.
 */
public class VideoFileDownloadActivity extends BaseActivity {

    /** Definition codes of the rows after the first ("select each time"). */
    private static final int[] DEFINITIONS = {1, 2, 3, 4, 5, 100};
    private static final int[] TITLES = {R.string.video_definition_normal, R.string.video_definition_high,
            R.string.video_definition_super, R.string.video_definition_1080P, R.string.video_definition_4K,
            R.string.video_definition_origin};

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.video_definition_select);
        String[] items = new String[DEFINITIONS.length + 1];
        items[0] = getString(R.string.video_definition_select);
        for (int i = 0; i < TITLES.length; i++) {
            items[i + 1] = getString(TITLES[i]);
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        listView.setItemChecked(getCheckedRow(), true);
        listView.setOnItemClickListener((parent, view, position, id) -> onRowChosen(position));
        setContentView(listView);
    }

    private int getCheckedRow() {
        SettingUtil settings = SettingUtil.getInstance2();
        if (settings.isVideoFileDownloadNotify()) {
            return 0;
        }
        int definition = settings.getVideoFileDownloadDefinition();
        for (int i = 0; i < DEFINITIONS.length; i++) {
            if (DEFINITIONS[i] == definition) {
                return i + 1;
            }
        }
        return 0;
    }

    private void onRowChosen(int position) {
        SettingUtil settings = SettingUtil.getInstance2();
        if (position == 0) {
            settings.setVideoFileDownloadNotify(true);
            CountEvent.post(-1);
        } else {
            int definition = DEFINITIONS[position - 1];
            settings.setVideoFileDownloadNotify(false);
            settings.setVideoFileDownloadDefinition(definition);
            CountEvent.post(definition);
        }
        finish();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, VideoFileDownloadActivity.class));
    }
}
