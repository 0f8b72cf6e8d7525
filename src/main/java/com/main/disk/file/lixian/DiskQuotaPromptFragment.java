package com.main.disk.file.lixian;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.oblefen.androidclient.R;

/**
 * The line above the offline task list that tells how many tasks the account holds against its
 * quota.
 */
public class DiskQuotaPromptFragment extends Fragment {

    private static final String KEY_COUNT = "count";
    private static final String KEY_QUOTA = "quota";

    public static DiskQuotaPromptFragment newInstance(int count, int quota) {
        Bundle args = new Bundle();
        args.putInt(KEY_COUNT, count);
        args.putInt(KEY_QUOTA, quota);
        DiskQuotaPromptFragment fragment = new DiskQuotaPromptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int count = args == null ? 0 : args.getInt(KEY_COUNT);
        int quota = args == null ? 0 : args.getInt(KEY_QUOTA);
        TextView prompt = new TextView(inflater.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        prompt.setPadding(padding * 2, padding, padding * 2, padding);
        prompt.setGravity(Gravity.CENTER_VERTICAL);
        prompt.setText(getString(R.string.quota_count_hint, count, quota));
        return prompt;
    }
}
