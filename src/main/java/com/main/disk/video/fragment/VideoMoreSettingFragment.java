/*
 * Runs the "more" settings panel shown over the video player. onCreate reads a VideoPlayConfig and
 * its play settings from the arguments. onViewCreated then highlights the current aspect ratio and
 * play mode and shows or hides the share, delete and download rows, depending on local play,
 * full-screen state and the file's download state. Ratio, play-mode, rotation and progress-bar
 * choices are posted on the default EventBus; progress-bar, play-mode and, for online videos,
 * rotation are also sent to the server. Download, delete, share, feedback and close are handed to
 * the host activity when it implements VideoMoreActionListener.
 */
package com.main.disk.video.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import androidwheelview.dusunboy.github.com.library.d.b_2;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ToggleButton;
import com.main.disk.video.business.ProgressBarStateBusiness;
import com.main.disk.video.business.VideoRotateBusiness;
import com.main.disk.video.preference.VideoPlaybackUtil;
import com.main.disk.video.event.EnabledEvent;
import com.main.disk.video.event.ProgressEvent;
import com.main.disk.video.model.CounterHolder;
import com.main.disk.video.model.IntHolder;
import com.main.disk.video.model.VideoDataResponse;
import com.main.disk.video.model.VideoPlayConfig;
import com.main.disk.video.model.VideoPlaySettings;
import com.main.disk.video.model.VideoSettingsResponse;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;

import java.io.File;

import de.greenrobot.event.EventBus;

public class VideoMoreSettingFragment extends VideoBaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Read from the "info" argument. Its position field holds the current rotation angle, and
     * title is the key for download-task lookups and the pick_code request parameter.
     */
    private VideoPlayConfig info;
    private VideoPlaySettings playSettings;
    /**
     * Starts from the "is_portrait" argument and is replaced on every configuration change; it
     * picks the panel layout in updateLayoutParams.
     */
    private boolean portrait;
    private View contentLayout;

    /**
     * Set only when the attached context implements the interface and cleared in onDetach, so
     * every use checks for null.
     */
    private VideoMoreActionListener listener;
    /**
     * Kept from onAttach to build the server requests and to show error toasts.
     */
    private Context context;
    private TextView ratioNormal;
    private TextView ratio43;
    private TextView ratio169;
    private ImageView rotateIcon;
    private RelativeLayout rotateLayout;


    private View deleteBtnWrapper;


    private ToggleButton playSwitcher;
    private ToggleButton bgSwitcher;
    private View playModeLayout;

    private TextView modeText0;
    private TextView modeText1;
    private TextView modeText2;
    private TextView modeText3;
    private View deleteBtn;

    /**
     * Its text also acts as state: when it equals the open_file_mode string, onClick opens the
     * cached file instead of asking the host to download.
     */
    public TextView downloadBtn;
    public View downloadBtnWrapper;
    public View shareBtnWrapper;
    private ImageView downloadIcon;
    private View contentFrame;


    /**
     * Arguments are stored under the keys that onCreate reads back; the config goes in through
     * putSerializable.
     */
    public static VideoMoreSettingFragment newInstance(VideoPlayConfig i, boolean p) {
        VideoMoreSettingFragment f = new VideoMoreSettingFragment();
        Bundle b = new Bundle();
        b.putSerializable("info", i);
        b.putBoolean("is_portrait", p);
        f.setArguments(b);
        return f;
    }

    /**
     * Only adds the fragment; committing is left to the caller that owns the transaction.
     */
    public void addToTransaction(FragmentTransaction ft, @IdRes int i) {
        ft.add(i, this);
    }

    /**
     * commitAllowingStateLoss lets the add go through even after the activity saved its state, at
     * the price that the change is not kept if that state is restored. A null activity does
     * nothing.
     */
    public void addToActivity(FragmentActivity a, @IdRes int i) {
        if (a == null) return;
        FragmentTransaction ft = a.getSupportFragmentManager().beginTransaction();
        ft.add(i, this);
        ft.commitAllowingStateLoss();
    }

    public void removeFromActivity(FragmentActivity a) {
        if (a == null) return;
        FragmentTransaction ft = a.getSupportFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context c) {
        context = c;
        super.onAttach(c);
        if (c instanceof VideoMoreActionListener) {
            listener = (VideoMoreActionListener) c;
        }
    }

    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        // Later setup in onViewCreated, refreshState and bindListeners reads info and
        // playSettings, so the fragment is expected to be built through newInstance with a config
        // present.
        if (getArguments() != null) {
            info = (VideoPlayConfig) getArguments().getSerializable("info");
            portrait = getArguments().getBoolean("is_portrait", false);
            if (info != null) {
                playSettings = info.playSettings;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater i, @Nullable ViewGroup c, @Nullable Bundle s) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = i.inflate(R.layout.layout_of_video_more_setting, c, false);

        ratioNormal = (TextView) v.findViewById(R.id.video_ratio_normal);
        ratio43 = (TextView) v.findViewById(R.id.video_ratio_4_3);
        ratio169 = (TextView) v.findViewById(R.id.video_ratio_16_9);
        contentFrame = v.findViewById(R.id.fl_content);
        contentLayout = v.findViewById(R.id.ll_content);

        modeText0 = (TextView) v.findViewById(R.id.tv_m0);
        modeText1 = (TextView) v.findViewById(R.id.tv_m1);
        modeText2 = (TextView) v.findViewById(R.id.tv_m2);
        modeText3 = (TextView) v.findViewById(R.id.tv_m3);

        rotateIcon = (ImageView) v.findViewById(R.id.iv_rotate);
        rotateLayout = (RelativeLayout) v.findViewById(R.id.rl_roate);

        deleteBtn = v.findViewById(R.id.video_delete_btn);
        deleteBtnWrapper = v.findViewById(R.id.video_delete_btn_wrapper);
        downloadBtn = (TextView) v.findViewById(R.id.video_download_btn);
        downloadBtnWrapper = v.findViewById(R.id.video_download_btn_wrapper);
        shareBtnWrapper = v.findViewById(R.id.video_share_btn_wrapper);

        playSwitcher = (ToggleButton) v.findViewById(R.id.switcher);
        bgSwitcher = (ToggleButton) v.findViewById(R.id.switcher_bg);
        playModeLayout = v.findViewById(R.id.ll_play_model);

        downloadIcon = (ImageView) v.findViewById(R.id.iv_download);

        ratioNormal.setOnClickListener(this);
        ratio43.setOnClickListener(this);
        ratio169.setOnClickListener(this);

        modeText0.setOnClickListener(this);
        modeText1.setOnClickListener(this);
        modeText2.setOnClickListener(this);
        modeText3.setOnClickListener(this);

        // The icon and the text of each action row both route to onClick, where the paired ids
        // share one case by falling through.
        v.findViewById(R.id.iv_download).setOnClickListener(this);
        v.findViewById(R.id.iv_delete).setOnClickListener(this);
        v.findViewById(R.id.iv_share).setOnClickListener(this);
        v.findViewById(R.id.iv_feedback).setOnClickListener(this);

        v.findViewById(R.id.video_download_btn).setOnClickListener(this);
        v.findViewById(R.id.video_delete_btn).setOnClickListener(this);
        v.findViewById(R.id.video_share_btn).setOnClickListener(this);
        v.findViewById(R.id.tv_feedback).setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle s) {
        // A null playSettings skips only the ratio highlight here.
        if (playSettings != null) {
            updateRatioSelection(playSettings.getVideoLayout());
            onPlaySettingsReady();
        }

        // isLocalFile is true when info.autoPlay is set; that case hides sharing.
        if (isLocalFile()) {
            shareBtnWrapper.setVisibility(View.GONE);
        }

        // 是否显示删除按钮的逻辑
        if (isLocalFile() || !info.fullScreen) {
            deleteBtnWrapper.setVisibility(View.GONE);
            updateDeleteVisibility();
        }

        // refreshState sets both switches before bindListeners installs their listeners, so the
        // initial values cannot trigger a server request or a preference write.
        refreshState();
        bindListeners();
    }

    /**
     * Syncs the panel with the current settings. For online play, a completed download for
     * info.title shows the row as "open file" only if playSettings reports it downloaded, and
     * hides it otherwise. A running download hides the row; with neither, the row keeps the
     * visibility from the layout. Local play always hides it.
     */
    private void refreshState() {
        if (playSettings.isLocalPlay()) {
            playModeLayout.setVisibility(View.GONE);
        }

        if (playSettings.isProgressBar()) {
            playSwitcher.setToggleOn(false);
        } else {
            playSwitcher.setToggleOff(false);
        }

        // The background switch reflects the stored VideoPlaybackUtil preference, not
        // playSettings.
        if (VideoPlaybackUtil.isPlayModelVideo(getActivity())) {
            bgSwitcher.setToggleOn(false);
        } else {
            bgSwitcher.setToggleOff(false);
        }

        updateLayoutParams();

        updateModeSelection(playSettings.getPlayMode());

        if (!playSettings.isLocalPlay()) {
            // The running-download flag is computed first but only consulted when no completed
            // task was found.
            boolean i = DiskApplication.getInstance().getDownloadManager().getStateEvent().isDownloading(info.title);
            if (DiskApplication.getInstance().getDownloadManager().getStateEvent().findCompletedTask(info.title) != null) {
                if (playSettings.isDownloaded()) {
                    downloadBtnWrapper.setVisibility(View.VISIBLE);
                    downloadBtn.setText(DiskApplication.getInstance().getString(R.string.open_file_mode));
                    downloadIcon.setImageResource(R.drawable.file_video_open);
                } else {
                    downloadBtnWrapper.setVisibility(View.GONE);
                }
            } else if (i) {
                downloadBtnWrapper.setVisibility(View.GONE);
            }
        } else {
            downloadBtnWrapper.setVisibility(View.GONE);
        }

        updateDeleteVisibility();
    }

    /**
     * In portrait the panel is full width (-1, MATCH_PARENT) and wraps its height (-2) over the
     * dialog background. Otherwise it takes the width returned by b_2.a for 400.0F, fills the
     * height, and uses the translucent color.
     */
    private void updateLayoutParams() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        if (portrait) {
            lp.width = -1;
            lp.height = -2;
            contentLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_video_dialog_bg));
        } else {
            lp.width = b_2.a(getActivity(), 400.0F);
            lp.height = -1;
            contentLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_25_transparent));
        }

        rotateIcon.setImageResource(portrait ? R.drawable.video_rotate_vertical : R.drawable.video_rotate_horizontal);

    }

    @Override
    public void onConfigurationChanged(Configuration c) {
        super.onConfigurationChanged(c);
        // Only an exact portrait orientation counts; landscape and undefined both get the
        // side-panel layout.
        portrait = c.orientation == Configuration.ORIENTATION_PORTRAIT;
        updateLayoutParams();
    }

    /**
     * Needs a non-null info. The rotate layout's tag is seeded with info.position, because
     * onRotateClicked computes the next angle from that tag.
     */
    private void bindListeners() {
        playSwitcher.setOnToggleChanged(this::onProgressToggled);
        contentFrame.setOnClickListener(this::onCloseClicked);
        bgSwitcher.setOnToggleChanged(this::setBackgroundPlay);

        rotateLayout.setTag(info.position);
        rotateIcon.setRotation(info.position);
        rotateLayout.setOnClickListener(this::onRotateClicked);
    }

    /**
     * For local play (autoPlay) without a network, the stored flag is inverted locally, ignoring
     * the enabled argument, and broadcast with EnabledEvent. In every other case the change goes
     * to the server, and the switch is redrawn in onProgressBarResult.
     */
    private void onProgressToggled(boolean enabled) {
        if (info.autoPlay && !NetworkUtils.isNetworkAvailable(getActivity())) {
            playSettings.setProgressBar(!playSettings.isProgressBar());
            EventBus.getDefault().post(new EnabledEvent(playSettings.isProgressBar()));
            playSettings.setProgressBar(playSettings.isProgressBar());
        } else {
            requestProgressBar(enabled);
        }
    }

    private void onCloseClicked(View v) {
        if (listener != null) {
            listener.onClickToClose();
        }
    }

    /**
     * Only stored through VideoPlaybackUtil; no request and no event.
     */
    private void setBackgroundPlay(boolean enabled) {
        VideoPlaybackUtil.setPlayModelVideo(getActivity(), enabled);
    }

    /**
     * Steps through 0→90→180→270→0. For example, a tag of 270 becomes 0, and any value outside the
     * four also becomes 0. The tag must hold an Integer for the unboxing cast; applyRotation
     * writes the new angle back into the layout's tag.
     */
    private void onRotateClicked(View v) {
        int i = (Integer) rotateLayout.getTag();
        i = i == 0 ? 90 : i == 90 ? 180 : i == 180 ? 270 : 0;
        rotateIcon.setRotation(i);
        rotateIcon.setTag(i);
        applyRotation(i);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (!b) return;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends 1 or 0 as video_progress_bar by POST. The outcome arrives asynchronously in
     * onProgressBarResult.
     */
    private void requestProgressBar(boolean enabled) {
        RequestParams params = new RequestParams();
        params.putInt("video_progress_bar", enabled ? 1 : 0);
        ProgressBarStateBusiness business = new ProgressBarStateBusiness(params, context);
        business.setCallback(VideoMoreSettingFragment.this::onProgressBarResult);
        business.request(HttpMethod.Post);
    }

    /**
     * On success the stored flag is inverted rather than set from the requested value, and the
     * result is broadcast. The switch is then redrawn from the stored flag in both branches, so
     * after a failure (error toast) it returns to its previous position.
     */
    private void onProgressBarResult(VideoSettingsResponse v) {
        if (v.isSuccess()) {
            playSettings.setProgressBar(!playSettings.isProgressBar());
            EventBus.getDefault().post(new EnabledEvent(playSettings.isProgressBar()));
            playSettings.setProgressBar(playSettings.isProgressBar());
        } else {
            ToastUtils.show(context, v.getError());
        }

        if (playSettings.isProgressBar()) {
            playSwitcher.setToggleOn(false);
        } else {
            playSwitcher.setToggleOff(false);
        }
    }

    /**
     * Reuses ProgressBarStateBusiness with the video_play_mode parameter. The lambda captures mode
     * so the result handler knows which mode was asked for.
     */
    private void requestPlayMode(int mode) {
        RequestParams params = new RequestParams();
        params.putInt("video_play_mode", mode);
        ProgressBarStateBusiness business = new ProgressBarStateBusiness(params, context);
        business.setCallback(res -> onPlayModeResult(mode, res));
        business.request(HttpMethod.Post);
    }

    /**
     * The highlight and the IntHolder event follow only a successful response, so a failed request
     * leaves the previous mode selected.
     */
    private void onPlayModeResult(int mode, VideoSettingsResponse v) {
        if (v.isSuccess()) {
            if (mode != -1) {
                updateModeSelection(mode);
                EventBus.getDefault().post(new IntHolder(mode));
            }
        } else {
            ToastUtils.show(context, v.getError());
        }
    }

    /**
     * Local play needs no request: it stores the angle in info.position, posts ProgressEvent and
     * syncs the tag. Online play also sends user_id, pick_code (info.title) and rotate by POST,
     * then applies the same local update at once, without waiting for the response. Its callback,
     * handleEvent, has an empty body.
     */
    private void applyRotation(int i) {
        if (info.autoPlay) {
            info.position = i;
            EventBus.getDefault().post(new ProgressEvent(i));
            rotateLayout.setTag(info.position);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", AccountManager2.getUserId());
        params.put("pick_code", info.title);
        params.putInt("rotate", i);

        VideoRotateBusiness business = new VideoRotateBusiness(params, context);
        business.setCallback(VideoMoreSettingFragment::handleEvent);
        business.execute(HttpMethod.Post);

        info.position = i;
        EventBus.getDefault().post(new ProgressEvent(i));
        rotateLayout.setTag(info.position);
    }

    private static void handleEvent(VideoDataResponse e) {

    }

    private void updateDeleteVisibility() {
        if (deleteBtnWrapper.getVisibility() != View.VISIBLE && downloadBtnWrapper.getVisibility() != View.VISIBLE) {

        }
    }

    /**
     * A selected view is already the current choice, so clicking it does nothing; this check runs
     * before any case. Ratio cases only record a value, applied after the switch: 16:9 gives 1,
     * 4:3 gives 5, normal gives 0. Mode cases only send a request, and the highlight waits for its
     * result.
     */
    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            return;
        }

        int id = v.getId();

        int ratio = -1;
        switch (id) {
            case R.id.video_ratio_16_9:
                ratio = 1;
                break;
            case R.id.video_ratio_4_3:
                ratio = 5;
                break;
            case R.id.video_ratio_normal:
                ratio = 0;
                break;
            case R.id.tv_m0:
                requestPlayMode(0);
                break;
            case R.id.tv_m1:
                requestPlayMode(1);
                break;
            case R.id.tv_m2:
                requestPlayMode(2);
                break;
            case R.id.tv_m3:
                requestPlayMode(3);
                break;
            case R.id.video_download_btn: // fall through
            case R.id.iv_download:
                // 打开缓存文件
                if (DiskApplication.getInstance().getString(R.string.open_file_mode).equals(downloadBtn.getText().toString())) {
                    TransferFile file = DiskApplication.getInstance().getDownloadManager().getStateEvent().findCompletedTask(info.title);
                    File f = new File(file.getSavePath());
                    CommonUtils.openFile(getActivity(), f);
                } else if (listener != null) {
                    listener.onDownloadVideo();
                }
                break;
            case R.id.video_delete_btn:// fall through
            case R.id.iv_delete:
                if (listener != null) {
                    listener.onDeleteVideo();
                }
                break;
            case R.id.video_share_btn: // fall through
            case R.id.iv_share:
                if (listener != null) {
                    listener.onShareVideo();
                }
                break;
            case R.id.tv_feedback: // fall through
            case R.id.iv_feedback:
                if (listener != null) {
                    listener.onFeedback();
                }
                break;
        }

        // The ratio is highlighted and then posted as CounterHolder, for example 5 after tapping
        // 4:3.
        if (ratio != -1) {
            updateRatioSelection(ratio);
            EventBus.getDefault().post(new CounterHolder(ratio));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * True only when a config exists and its autoPlay flag is set.
     */
    private boolean isLocalFile() {
        return info != null && info.autoPlay;
    }

    /**
     * Returns early while the activity is gone or finishing. It clears all three and then selects
     * the one matching 0, 1 or 5, the same values onClick posts; any other value leaves none
     * selected.
     */
    private void updateRatioSelection(int ratio) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ratioNormal.setSelected(false);
        ratio43.setSelected(false);
        ratio169.setSelected(false);
        switch (ratio) {
            case 0:
                ratioNormal.setSelected(true);
                break;
            case 1:
                ratio169.setSelected(true);
                break;
            case 5:
                ratio43.setSelected(true);
                break;
        }
    }

    /**
     * Same guard as the ratio version. Modes 0 to 3 map to the four texts; any other value, such
     * as the -1 that onPlayModeResult skips, leaves none selected.
     */
    private void updateModeSelection(int mode) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        modeText0.setSelected(false);
        modeText1.setSelected(false);
        modeText2.setSelected(false);
        modeText3.setSelected(false);
        switch (mode) {
            case 0:
                modeText0.setSelected(true);
                break;
            case 1:
                modeText1.setSelected(true);
                break;
            case 2:
                modeText2.setSelected(true);
                break;
            case 3:
                modeText3.setSelected(true);
                break;
        }
    }

    private void onPlaySettingsReady() {}
}
