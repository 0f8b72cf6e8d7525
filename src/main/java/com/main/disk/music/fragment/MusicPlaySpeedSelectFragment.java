/*
 * Bottom dialog for choosing a playback speed. newInstance stores the starting speed in the
 * arguments, and onActivityCreated reads it back, styles the window and attaches the speed
 * adapter. The adapter reads the speed and listener fields directly. Tapping the root area or
 * cancel dismisses the dialog without calling the listener.
 */
package com.main.disk.music.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblefen.androidclient.R;

public class MusicPlaySpeedSelectFragment extends DialogFragment {

    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;

    @BindView(R.id.rv_speed_list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_cancel_btn)
    TextView tvCancelBtn;

    private Unbinder unbinder;

    /**
     * Current speed, shared with the adapter to mark the selected row.
     */
    float speed = 1.0f;

    SpeedSelectListener speedSelectListener;

    public void setSpeed(float speed) {
        this.speed = speed;
        // Before the adapter is attached, only the field changes, and the list shows it once it is
        // bound.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void setSpeedSelectListener(SpeedSelectListener speedSelectListener) {
        this.speedSelectListener = speedSelectListener;
    }

    /**
     * The speed goes into the arguments, so it is reapplied whenever onActivityCreated runs.
     */
    public static MusicPlaySpeedSelectFragment newInstance(float speed) {

        Bundle args = new Bundle();

        MusicPlaySpeedSelectFragment fragment = new MusicPlaySpeedSelectFragment();
        args.putFloat("speed", speed);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_play_speed_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Full width with bottom gravity makes the dialog sit across the bottom of the screen.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM;
        }

        if (getArguments() != null) {
            // This overwrites any value given earlier to setSpeed whenever arguments exist, which
            // they always do after newInstance.
            speed = getArguments().getFloat("speed");
        }

        llRootView.setOnClickListener(this::onRootClick);
        tvCancelBtn.setOnClickListener(this::onCancelClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must be created after speed is restored, because it reads the field while
        // binding.
        recyclerView.setAdapter(new MusicPlaySpeedAdapter(this, getContext()));


    }

    private void onRootClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder stays null if onCreateView never bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getTheme() {
        return R.style.DialogFullScreenTheme;
    }
}
