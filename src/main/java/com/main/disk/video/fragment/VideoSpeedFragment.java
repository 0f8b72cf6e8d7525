/*
 * Panel offering six playback speeds for the video player. onCreateView inflates the layout,
 * labels each speed view and tags it with its speed as a Float. onViewCreated marks the view for
 * currentSpeed, taken from the "current_speed" argument, as selected, and only then attaches the
 * click listeners. Tapping a speed passes its tagged value to listener.seekTo and then calls
 * canSeek, while tapping content_layout only calls canSeek. The host activity must implement
 * GestureListener, and it is told canAdjustVolume when the panel is destroyed.
 */
package com.main.disk.video.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class VideoSpeedFragment extends VideoBaseFragment implements View.OnClickListener {

    private TextView speed0p5View;
    private TextView speed1View;
    private TextView speed1p25View;
    private TextView speed1p5View;
    private TextView speed1p75View;
    private TextView speed2View;

    /**
     * Holds the six speed views in order from 0.5 to 2; used to attach the click listener to each.
     */
    private View[] speedViews;
    private View rootView;
    private GestureListener listener;

    /**
     * Stays 0 when no arguments were given.
     */
    private float currentSpeed;
    private List<View> speedViewList;


    public void removeSelf(FragmentActivity act) {
        if (act == null) return;
        act.getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for a host that does not implement GestureListener, and the exception
            // is rethrown with a message naming the activity.
            listener = (GestureListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentSpeed = getArguments().getFloat("current_speed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_of_video_speed, container, false);
        rootView.findViewById(R.id.actual_content_layout);
        speed0p5View = (TextView) rootView.findViewById(R.id.video_speed_0p5);
        // Each tag must stay a Float, because onClick unboxes it with a float cast and any other
        // type throws ClassCastException.
        speed0p5View.setTag(0.5f);
        speed0p5View.setText("0.5" + DiskApplication.getInstance().getString(R.string.video_speed));

        speed1View = (TextView) rootView.findViewById(R.id.video_speed_1);
        speed1View.setTag(1f);
        speed1View.setText("1" + DiskApplication.getInstance().getString(R.string.video_speed));

        speed1p25View = (TextView) rootView.findViewById(R.id.video_speed_1p25);
        speed1p25View.setTag(1.25f);
        speed1p25View.setText("1.25" + DiskApplication.getInstance().getString(R.string.video_speed));

        speed1p5View = (TextView) rootView.findViewById(R.id.video_speed_1p5);
        speed1p5View.setTag(1.5f);
        speed1p5View.setText("1.5" + DiskApplication.getInstance().getString(R.string.video_speed));

        speed1p75View = (TextView) rootView.findViewById(R.id.video_speed_1p75);
        speed1p75View.setTag(1.75f);
        speed1p75View.setText("1.75" + DiskApplication.getInstance().getString(R.string.video_speed));

        speed2View = (TextView) rootView.findViewById(R.id.video_speed_2);
        speed2View.setTag(2f);
        speed2View.setText("2" + DiskApplication.getInstance().getString(R.string.video_speed));

        // Taps on the surrounding content_layout also reach onClick, where its id leads to the
        // canSeek branch.
        rootView.findViewById(R.id.content_layout).setOnClickListener(this);
        speedViews = new View[]{
                speed0p5View,
                speed1View,
                speed1p25View,
                speed1p5View,
                speed1p75View,
                speed2View
        };

        speedViewList = new ArrayList<>();
        return rootView;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        selectCurrentSpeed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            // The listener is still present here because onDetach clears it only afterwards.
            listener.canAdjustVolume();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void selectCurrentSpeed() {
        // Float-to-string turns 1f into "1.0" and 2f into "2.0", while 0.5f, 1.25f, 1.5f and 1.75f
        // keep their short form; currentSpeed must be one of those six values, since only they
        // have a matching case.
        View view = findSpeedView(currentSpeed + "");

        view.setTag(currentSpeed);
        view.setVisibility(View.VISIBLE);
        view.setSelected(true);

        // Listeners are attached only after the current speed is marked, so no speed view reacts
        // to taps before onViewCreated.
        for (int i = 0; i < speedViews.length; i++) {
            speedViews[i].setOnClickListener(this);
        }
    }

    private View findSpeedView(String speed) {
        View view = null;

        // The case strings follow Float.toString output, which is why whole speeds carry ".0".
        switch (speed) {
            case "0.5":
                view = speed0p5View;
                break;
            case "1.0":
                view = speed1View;
                break;
            case "1.25":
                view = speed1p25View;
                break;
            case "1.5":
                view = speed1p5View;
                break;
            case "1.75":
                view = speed1p75View;
                break;
            case "2.0":
                view = speed2View;
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_layout:
                if (listener != null) {
                    listener.canSeek();
                }
                break;
            default:
                // Tapping the speed that is already selected does nothing.
                if (v.isSelected()) return;
                if (listener != null) {
                    // The speed comes from the view's tag; the view is marked selected only when a
                    // listener exists to receive it.
                    listener.seekTo((float) v.getTag());
                    v.setSelected(true);
                    listener.canSeek();
                }
                break;
        }
    }
}
