package com.main.disk.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.ContactBaseActivity;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.event.ContactStringEvent;
import com.main.disk.contact.listener.SnapshotAllDeviceListener;
import com.main.disk.contact.model.DeviceNameListModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * Lists the devices that have backed up contacts; the one tapped is posted as a ContactStringEvent
 * so the history list shows that device's versions, and the screen closes.
 */
public class ContactHistoryVersionDeviceFilterActivity extends ContactBaseActivity implements SnapshotAllDeviceListener {

    private static final String EXTRA_DEVICE = "filter_device";

    private ArrayAdapter<String> adapter;
    private ListView list;

    /** device: the device the history list shows now, or null for all. */
    public static void launch(Context context, String device) {
        Intent intent = new Intent(context, ContactHistoryVersionDeviceFilterActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getTitleResId() {
        return R.string.contact_history_version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            ContactStringEvent.post(adapter.getItem(position));
            finish();
        });
        setContentView(list);
        showLoading();
        ((ContactDiskPresenter) contactPresenter).fetchYunAllDevices();
    }

    @Override
    public void onYunSnapshotAllDeviceGetFinish(DeviceNameListModel model) {
        hideLoading();
        adapter.clear();
        adapter.addAll(model.getDeviceNames());
        // The device the list shows now starts checked.
        String current = getIntent().getStringExtra(EXTRA_DEVICE);
        int index = current == null ? -1 : model.getDeviceNames().indexOf(current);
        if (index >= 0) {
            list.setItemChecked(index, true);
        }
    }

    @Override
    public void onYunSnapshotAllDeviceGetFail(DeviceNameListModel model) {
        hideLoading();
        ToastUtils.show(this, model.getMessage());
    }
}
