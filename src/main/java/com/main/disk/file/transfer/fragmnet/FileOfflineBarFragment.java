package com.main.disk.file.transfer.fragmnet;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.common.component.base.BaseFragment;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.oblefen.androidclient.R;

/**
 * Compact bar for the offline (cloud) downloads; a tap opens the offline tab of the transfer
 * list.
 */
public class FileOfflineBarFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView bar = new TextView(inflater.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        bar.setPadding(padding, padding, padding, padding);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setText(R.string.disk_offline_download);
        bar.setOnClickListener(v -> TransferActivity.launchToOffLine(v.getContext()));
        return bar;
    }
}
