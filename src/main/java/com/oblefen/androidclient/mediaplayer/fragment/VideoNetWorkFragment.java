/*
 * Shows a tip with two given strings, a video size and a flow size, and a continue button whose
 * click goes to the host activity through OnContinuePlayListener. The strings come from the
 * newInstance arguments, are saved in onSaveInstanceState and are read back in onActivityCreated
 * under the same two keys, so the text survives recreation. formatFlowEstimate builds a flow
 * string from a stream type and a duration, and showFragment and removeFragment put a tip into, or
 * take it out of, a FragmentActivity.
 */
package com.oblefen.androidclient.mediaplayer.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.click.ClickHelper;

public class VideoNetWorkFragment extends BaseFragment {
    private static final String TAG = VideoNetWorkFragment.class.getSimpleName();
    @BindView(R.id.tv_video_size)
    TextView mVideoTimeCount;
    @BindView(R.id.tv_flow_size)
    TextView mVideoFlowCount;
    @BindView(R.id.btn_continue)
    Button mContinuePlayBtn;

    String videoSize;
    String flowSize;
    /**
     * Set in onAttach only when the host activity implements OnContinuePlayListener; if it stays
     * null, clicks on the continue button do nothing.
     */
    private OnContinuePlayListener listener;

    public interface OnContinuePlayListener {
        void onClickContinuePlay();
    }

    public static VideoNetWorkFragment newInstance(String videoSize, String flowSize) {
        VideoNetWorkFragment tipFragment = new VideoNetWorkFragment();
        Bundle bundle = new Bundle();
        // The keys video_size and flow_size must match the ones read in onActivityCreated and
        // written in onSaveInstanceState.
        bundle.putString("video_size", videoSize);
        bundle.putString("flow_size", flowSize);
        tipFragment.setArguments(bundle);
        return tipFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnContinuePlayListener) {
            this.listener = (OnContinuePlayListener) activity;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_video_network_tip;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state is preferred to the arguments because onSaveInstanceState holds the current
        // values; if neither bundle exists, both fields stay null and the text views are cleared.
        if (savedInstanceState != null) {
            videoSize = savedInstanceState.getString("video_size");
            flowSize = savedInstanceState.getString("flow_size");
        } else if (getArguments() != null) {
            videoSize = getArguments().getString("video_size");
            flowSize = getArguments().getString("flow_size");
        }
        mVideoTimeCount.setText(videoSize);
        mVideoFlowCount.setText(flowSize);
        ClickHelper.setOnClick(mContinuePlayBtn, view -> {
            if (listener != null) {
                listener.onClickContinuePlay();
            }
        });
    }

    /**
     * Picks a bit rate from the stream type: 900 for type 2, 1200 for type 3, 2400 for types 4 and
     * 5, and 600 for any other type, then scales it by the duration.
     */
    public static String formatFlowEstimate(int streamType, double duration) {
        double flowEstimate;
        int bitRate = 600;
        switch (streamType) {
            case 2:
                bitRate = 900;
                break;
            case 3:
                bitRate = 1200;
                break;
            case 4:
                bitRate = 2400;
                break;
            case 5:
                bitRate = 2400;
                break;
        }
        // Evaluated left to right, so the product is divided by 8 and then multiplied by 1024:
        // type 1 with duration 100 gives 600 * 100 * 1.2 = 72000, / 8 = 9000, * 1024 = 9216000,
        // truncated to a long before formatting.
        flowEstimate = (bitRate * duration * 1.2) / 8 * 1024;
        return NetworkUtils3.formatSize(Double.valueOf(flowEstimate).longValue());
    }

    /**
     * Replaces whatever is in the container with the given fragment; nothing happens while the
     * activity is null or finishing, and an exception from the transaction is printed, not thrown.
     */
    public void showFragment(FragmentActivity activity, int convertId, VideoNetWorkFragment fragment) {
        if (activity != null && !activity.isFinishing()) {
            try {
                activity.getSupportFragmentManager().beginTransaction().replace(convertId, fragment, TAG).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike showFragment, this also requires a non-null fragment and does not catch exceptions
     * from the commit.
     */
    public void removeFragment(FragmentActivity activity, VideoNetWorkFragment fragment) {
        if (activity != null && !activity.isFinishing() && fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("video_size", videoSize);
        outState.putString("flow_size", flowSize);
    }
}
