/*
 * Shows a tip with a video size and a data-usage text plus a continue button that reports to the
 * host activity. newInstance stores both strings as arguments under "video_size" and "flow_size".
 * onActivityCreated reads them back, preferring the copies onSaveInstanceState wrote if the
 * fragment was recreated, and puts them into the bound views. estimateFlow is a static helper that
 * builds such a usage string from a resolution code and a duration. showFragment and
 * removeFragment put the panel into a container or take it out.
 */
package com.main.disk.video.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.click.RxUtils;
import com.oblefen.androidclient.R;

public class VideoNetWorkFragment extends BaseFragment {

    /**
     * Tag given to the replace in showFragment; replace first removes whatever fragments the
     * container already holds.
     */
    private static final String FRAGMENT_TAG = "VideoNetWorkFragment";

    /**
     * These three views are filled and cleared by VideoNetWorkFragment_ViewBinding, so they are
     * null after unbind.
     */
    @BindView(R.id.tv_video_size)
    TextView mVideoTimeCount;

    @BindView(R.id.tv_flow_size)
    TextView mVideoFlowCount;

    @BindView(R.id.btn_continue)
    Button mContinuePlayBtn;

    /**
     * Set only when the attaching activity implements ContinuePlayListener; otherwise the continue
     * button does nothing.
     */
    private ContinuePlayListener listener;

    String videoSize;
    String flowSize;

    /**
     * The keys written here must match the ones read in onActivityCreated and written in
     * onSaveInstanceState.
     */
    public static VideoNetWorkFragment newInstance(String videoSize, String flowSize) {
        VideoNetWorkFragment fragment = new VideoNetWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("video_size", videoSize);
        bundle.putString("flow_size", flowSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ContinuePlayListener) {
            listener = (ContinuePlayListener) activity;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes priority over the arguments, so after recreation the values come from
        // the saved copies.
        if (savedInstanceState != null) {
            videoSize = savedInstanceState.getString("video_size");
            flowSize = savedInstanceState.getString("flow_size");
        } else if (getArguments() != null) {
            videoSize = getArguments().getString("video_size");
            flowSize = getArguments().getString("flow_size");
        }

        mVideoTimeCount.setText(videoSize);
        mVideoFlowCount.setText(flowSize);

        // The click goes through RxUtils.onThrottledClick, which hands a Void to
        // onContinuePlayClick rather than the view.
        RxUtils.onThrottledClick(mContinuePlayBtn, v -> VideoNetWorkFragment.this.onContinuePlayClick(v));
    }

    private void onContinuePlayClick(Void v) {
        if (listener != null) {
            listener.onClickContinuePlay();
        }
    }

    /**
     * Codes 4 and 5 share 2400, and any code not listed (including 0 or 1) falls to 600. The
     * product is formed in double before the long cast, so large durations cannot overflow int.
     * Example: resolution 3 and 60 seconds give 1200 × 60 × 1.2 / 8 × 1024 = 11059200, which is
     * then passed to CommonUtils.formatSize.
     */
    public static String estimateFlow(int resolution, double seconds) {
        int bitrate;
        switch (resolution) {
            case 2:
                bitrate = 900;
                break;
            case 3:
                bitrate = 1200;
                break;
            case 4:
            case 5:
                bitrate = 2400;
                break;
            default:
                bitrate = 600;
        }
        return CommonUtils.formatSize((long) (bitrate * seconds * 1.2 / 8 * 1024));
    }

    public void showFragment(FragmentActivity activity, @IdRes int resId, VideoNetWorkFragment fragment) {
        // Nothing is shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) return;

        // Any exception from the transaction is only printed, so a failed show leaves the
        // container unchanged and the caller is not told.
        try {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(resId, fragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeFragment(FragmentActivity activity, VideoNetWorkFragment fragment) {
        // A null fragment is also ignored, as are a null or finishing activity.
        if (activity == null || activity.isFinishing() || fragment == null) return;

        activity.getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as the arguments, so onActivityCreated can read either source the same way.
        outState.putString("video_size", videoSize);
        outState.putString("flow_size", flowSize);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_video_network_tip;
    }
}
