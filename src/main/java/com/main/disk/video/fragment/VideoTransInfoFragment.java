/*
 * Shows the transcoding status of one video (queued, coding, finished or failed) inside a host
 * activity and offers a VIP or paid push to speed it up. The host adds and removes it by a fixed
 * tag, and the TransCodingInfo passed as an argument is rendered by updateTransState once the
 * activity exists. While the state is queued or coding, updateTransState schedules a
 * TransInfoRefresher on the queue layout five seconds ahead; onPause cancels it and onResume
 * schedules it again. The push buttons start a VideoPushThread, whose success marks the fragment
 * paid, restarts polling at once and may lead to a tip dialog offering to push the listed ids
 * together.
 */
package com.main.disk.video.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.NetworkUtils;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.main.disk.video.business.TranscodeStateBusiness;
import com.main.disk.video.model.OperationResult;
import com.main.disk.video.model.VideoFeedbackInfo;
import com.main.disk.video.model.VideoIdListResponse;
import com.main.disk.video.presenter.DefaultPresenter;
import com.main.disk.video.presenter.Presenter;
import com.main.disk.video.presenter.ResultView;
import com.main.disk.video.widget.MediaPlayerControl;
import com.main.partner.user.model.Account2;
import com.main.partner.vip.vip.activity.VipMainActivity;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransCodingInfo;

public class VideoTransInfoFragment extends BaseFragment implements ResultView {

    private AlertDialog tipDialog;

    /**
     * The info is stored as a Serializable argument so onCreate can read it back, including when
     * the system recreates the fragment.
     */
    public static VideoTransInfoFragment newInstance(TransCodingInfo mode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("trans_mode", mode);
        VideoTransInfoFragment fragment = new VideoTransInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.ll_trans_push_vip)
    public void onVideoPushVip() {
        if (!vipUpgradable) {
            startPayRequest(false, "");
        } else {
            VipMainActivity.launch(context, "Android_shipin", 1);
            back();
        }
    }

    @OnClick(R.id.ll_trans_push_pay)
    public void onVideoPushPay() {
        payDialogLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.pay_dialog_ok)
    public void onPayNow() {
        startPayRequest(true, "");
        payDialogLayout.setVisibility(View.GONE);
    }

    @OnClick(2131298833)
    public void back() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.ll_queue_back)
    public void queueBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.pay_dialog_cancel)
    public void onPayCancel() {
        payDialogLayout.setVisibility(View.GONE);
    }

    /**
     * State codes compared with TransCodingInfo.getState() in updateTransState.
     */
    private static final int STATE_QUEUE = 0;
    private static final int STATE_CODING = 1;
    private static final int STATE_FINISH = 2;
    private static final int STATE_FAILED = 3;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_video_trans_info;
    }

    @BindView(R.id.video_trans_queue_layout)
    View transQueueLayout;

    @BindView(R.id.video_trans_coding_layout)
    View transCodingLayout;

    @BindView(R.id.video_trans_fail_layout)
    View transFailLayout;

    @BindView(R.id.ll_trans_push_vip)
    View llPushVipBtn;

    @BindView(R.id.ll_trans_push_pay)
    View llPushPayBtn;

    @BindView(R.id.ll_queue_back)
    View llQueueBackBtn;

    @BindView(R.id.video_trans_queue_info)
    TextView transQueueInfoTv;

    @BindView(R.id.video_trans_queue_time)
    TextView transQueueTimeTv;

    @BindView(R.id.video_trans_coding_time)
    TextView transCodingTimeTv;

    @BindView(R.id.video_trans_push_pay)
    TextView pushPayBtn;

    @BindView(R.id.pay_tip_text)
    TextView payTipTv;

    @BindView(R.id.iv_queue_anima)
    ImageView ivQueue;

    @BindView(R.id.pay_dialog_layout)
    View payDialogLayout;

    @BindView(R.id.iv_trans_anima)
    ImageView ivTrans;

    @BindView(R.id.tv_vip_upgrade)
    TextView tvVipUpgrade;

    /**
     * Last shown values; -1 means nothing shown yet, so the first update of a state 0 to 3 counts
     * as a change, and texts are rewritten only when a value differs from its cache.
     */
    private int transState = -1;
    private int queuePosition = -1, queueTime = -1, codingTime = -1;
    /**
     * Holds the last started queue or coding animation so onDestroyView can stop it.
     */
    AnimationDrawable animation;

    TransCodingInfo transMode;

    /**
     * Set only when the host context implements TransChangeListener; otherwise state changes are
     * not reported.
     */
    private TransChangeListener listener = null;

    private Presenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TransChangeListener) {
            listener = (TransChangeListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.transMode = (TransCodingInfo) bundle.getSerializable("trans_mode");
            if (this.transMode != null) {
                // A transcode that is already finished counts as paid, which hides the VIP push
                // button in updateTransState.
                this.paid = this.transMode.isFinished();
            }
        }
        this.presenter = new DefaultPresenter(this);
    }

    /**
     * True only for the VIP levels in the first group of onViewCreated; stays false with no
     * account or any other level.
     */
    private boolean vipUpgradable;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // transMode must be set from the arguments by now; a missing argument fails at this line.
        pushPayBtn.setText(getString(R.string.video_trans_push_pay, transMode.getQuality()));
        payTipTv.setText(getString(R.string.video_trans_push_pay_tip, transMode.getQuality()));

        Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            // the VIP level decides between the upgrade and the push button
            switch (account.getVipLevel()) {
                case 0:
                case 1:
                case 5:
                case 7:
                case 15:
                case 16:
                case 32:
                case 64:
                    // For these levels the VIP button reads as an upgrade and the separate pay
                    // button is shown beside it.
                    vipUpgradable = true;
                    llPushVipBtn.setBackgroundResource(R.drawable.selector_video_push_button);
                    llPushVipBtn.setVisibility(View.VISIBLE);
                    tvVipUpgrade.setText(R.string.dialog_btn_update);
                    llPushPayBtn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 3:
                case 4:
                case 8:
                case 1048575:
                    // For these levels only the VIP push button is shown; levels outside both
                    // groups leave both buttons as the layout defines them.
                    llPushVipBtn.setVisibility(View.VISIBLE);
                    llPushPayBtn.setVisibility(View.GONE);
                    tvVipUpgrade.setText(R.string.video_trans_push_vip);
                    llPushVipBtn.setBackgroundResource(R.drawable.selector_video_fb_button);
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTransState(transMode);
    }

    private TransInfoRefresher queueTask;
    /**
     * Set in onPause so scheduleQueuePoll and postQueuePoll do nothing until onResume clears it
     * and starts the poll again.
     */
    private boolean paused;

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        cancelQueuePoll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            scheduleQueuePoll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void scheduleQueuePoll() {
        // Queues a fresh refresher on the queue layout's handler five seconds ahead; queueTask
        // keeps only the latest one for cancelQueuePoll.
        if (paused) {
            return;
        }
        queueTask = new TransInfoRefresher(this);
        transQueueLayout.postDelayed(queueTask, 5000);
    }

    void postQueuePoll() {
        // Like scheduleQueuePoll but runs on the next pass of the message loop, so a successful
        // push refreshes the status at once.
        if (paused) {
            return;
        }
        queueTask = new TransInfoRefresher(this);
        transQueueLayout.post(queueTask);
    }

    void cancelQueuePoll() {
        // Removes only the pending refresher held in queueTask; one already running is not
        // stopped.
        if (queueTask != null) {
            transQueueLayout.removeCallbacks(queueTask);
            queueTask = null;
        }
    }

    void updateTransState(TransCodingInfo transInfo) {
        // A null context means the fragment is detached, so no views are touched.
        if (getContext() == null) {
            return;
        }
        // changed is computed before transState is overwritten; it decides whether the layouts are
        // reset and whether the listener is told.
        boolean changed = transState != transInfo.getState();
        transState = transInfo.getState();
        // Paid hides the VIP push button and shows the back button; unpaid shows the VIP button
        // again for the listed levels and hides the back button.
        if (paid) {
            llPushVipBtn.setVisibility(View.GONE);
            llQueueBackBtn.setVisibility(View.VISIBLE);
        } else {
            Account2 account = DiskApplication.getInstance().getAccount();
            // As in onViewCreated, no branch runs when no account is signed in.
            if (account != null) switch (account.getVipLevel()) {
                case 8:
                case 1048575:
                    llPushVipBtn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 3:
                case 4:
                    llPushVipBtn.setVisibility(View.VISIBLE);
                    break;
            }
            llQueueBackBtn.setVisibility(View.GONE);
        }

        // Example: going from queue (0) to coding (1) hides all three layouts here and the coding
        // branch then shows only the coding layout; a repeated coding update leaves visibility as
        // it is.
        if (changed) {
            transQueueLayout.setVisibility(View.GONE);
            transFailLayout.setVisibility(View.GONE);
            transCodingLayout.setVisibility(View.GONE);
        }
        switch (transInfo.getState()) {
            case STATE_QUEUE:
                if (changed) {
                    transQueueLayout.setVisibility(View.VISIBLE);
                }
                if (queuePosition != transInfo.getCount()) {
                    queuePosition = transInfo.getCount();
                    transQueueInfoTv.setText(formatQueuePosition(queuePosition));
                }
                // A negative time means the wait is unknown, so the text is cleared instead of
                // formatted.
                if (transInfo.getTime() < 0) {  // 排队多久未知，先不显示
                    transQueueTimeTv.setText("");
                } else if (queueTime != transInfo.getTime()) {
                    queueTime = transInfo.getTime();
                    transQueueTimeTv.setText(formatTime(queueTime, 0));
                }
                // High priority swaps in the fast animation and adds the speed icon at the right
                // of the time text; otherwise the icon is removed.
                if (transInfo.isHighPriority()) {
                    ivQueue.setImageResource(R.drawable.video_trans_coding_anim_fast);
                    Drawable drawable = getResources().getDrawable(R.drawable.file_download_speed);
                    transQueueTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null); // 飞
                } else {
                    ivQueue.setImageResource(R.drawable.video_trans_coding_anim);
                    transQueueTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); // 不飞
                }
                // The cast needs the images set above to be animation drawables; the started
                // animation is kept for onDestroyView.
                animation = (AnimationDrawable) ivQueue.getDrawable();
                animation.start();
                // Only the queue and coding states schedule another poll, so polling stops once a
                // finished or failed state is rendered.
                scheduleQueuePoll();
                break;
            case STATE_CODING:
                if (changed) {
                    transCodingLayout.setVisibility(View.VISIBLE);
                }
                // An unknown coding time shows a fixed text instead of a duration; the cached
                // codingTime is left unchanged.
                if (transInfo.getTime() < 0) {  // 编码多久未知，先不显示
                    transCodingTimeTv.setText(DiskApplication.getInstance().getString(R.string.video_trans_coding_opt));
                } else if (codingTime != transInfo.getTime()) {
                    codingTime = transInfo.getTime();
                    transCodingTimeTv.setText(formatTime(codingTime, 1));
                }
                scheduleQueuePoll();
                if (transInfo.isHighPriority()) {
                    ivTrans.setImageResource(R.drawable.video_trans_coding_anim_fast);
                    Drawable drawable = getResources().getDrawable(R.drawable.file_download_speed);
                    transCodingTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null); // 飞
                } else {
                    ivTrans.setImageResource(R.drawable.video_trans_coding_anim);
                    transCodingTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); // 不飞
                }
                animation = (AnimationDrawable) ivTrans.getDrawable();
                animation.start();
                break;
            case STATE_FINISH:
                // Finished reuses the coding layout and shows it even when the state did not
                // change.
                transCodingLayout.setVisibility(View.VISIBLE);
                break;
            case STATE_FAILED:
                transFailLayout.setVisibility(View.VISIBLE);
                // A failure report is sent each time a failed state is rendered, not only when the
                // state first changes.
                reportTransFailure();
                break;
        }
        // The listener hears only real state changes, not repeated updates of the same state.
        if (changed && listener != null) {
            listener.onTransChange(transInfo.getState(), transInfo);
        }
    }

    /**
     * Picks hours when the rounded hour count is at least one, else whole minutes of at least one,
     * and highlights the number; type 0 selects the queue strings, any other value the coding
     * strings. Example: 1800 s rounds 0.5 up to 1 hour; 1799 s gives 0 hours and 29 minutes; 30 s
     * gives 0 minutes, raised to 1.
     */
    SpannableString formatTime(int seconds, int type) {
        int hours = Math.round(seconds / 3600.0f);
        // Minutes within the current hour, used only when the rounded hours are zero.
        int min = (seconds / 60) % 60;
        if (hours > 0) {
            String time = getString(type == 0 ? R.string.video_trans_queue_time_hour : R.string.video_trans_coding_time_hour, hours);
            return CommonUtils.highlightText(time, "" + hours, 0xffff7400);
        }
        if (min <= 0) {
            min = 1;
        }
        String time = getString(type == 0 ? R.string.video_trans_queue_time_min : R.string.video_trans_coding_time_min, min);
        return CommonUtils.highlightText(time, "" + min, 0xffff7400);
    }

    /**
     * The position number is highlighted in the same color as the times.
     */
    SpannableString formatQueuePosition(int position) {
        String info = getString(R.string.video_trans_queue_info, position);
        return CommonUtils.highlightText(info, "" + position, 0xffff7400);
    }

    /**
     * Boxed flag read by updateTransState; set from the argument in onCreate and by
     * VideoPushThread after a push starts uploading.
     */
    Boolean paid = false;

    /**
     * Adds only when no fragment with the tag exists, so repeated calls keep one instance;
     * commitAllowingStateLoss lets the add commit after state is saved, and exceptions are printed
     * rather than thrown.
     */
    public static void addToManager(FragmentManager manager, @IdRes int container, TransCodingInfo transInfo, Activity activity) {
        try {
            if (manager.findFragmentByTag("my_fragment_tag") == null) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                manager.beginTransaction().add(container, VideoTransInfoFragment.newInstance(transInfo), "my_fragment_tag").commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the tagged fragment unless the activity is null or finishing, in which case it is
     * left in place.
     */
    public static void removeFromManager(FragmentManager manager, Activity activity) {
        Fragment fragment;
        if ((fragment = manager.findFragmentByTag("my_fragment_tag")) != null) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static boolean isAttached(FragmentManager manager) {
        return manager.findFragmentByTag("my_fragment_tag") != null;
    }

    /**
     * The push runs on its own thread; pickCode is empty for the button pushes and holds the
     * joined ids when it comes from the tip dialog.
     */
    void startPayRequest(final boolean isPayNow, final String pickCode) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new VideoPushThread(this, isPayNow, pickCode, activity).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * Posts the current video's code, read from transMode.getUrl(), to the transcode state
     * request; the callback decides whether the batch tip is shown.
     */
    public void checkTransTip() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("pick_code", transMode.getUrl());
        TranscodeStateBusiness business = new TranscodeStateBusiness(params, getActivity());
        business.setCallback(response -> showTipDialog(response));
        business.execute(HttpMethod.Post);
    }

    private void showTipDialog(VideoIdListResponse response) {
        // Nothing is shown for a failed response, a gone activity, an empty id list, a count of
        // zero or less, or while a tip dialog is already open.
        if (!response.isSuccess()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String joinIds = response.joinIds();
        if (TextUtils.isEmpty(joinIds) || response.getCount() <= 0) {
            return;
        }

        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }

        // The dialog is built on the parent activity when the host is embedded in one, otherwise
        // on the host itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
        // More than 50 videos switch to the second tip text; both take the count as argument.
        String title = response.getCount() > 50 ? DiskApplication.getInstance().getString(R.string.video_trans_tip2, response.getCount())
                : DiskApplication.getInstance().getString(R.string.video_trans_tip, response.getCount());
        builder.setMessage(title)
                .setPositiveButton(R.string.video_trans_push_pay_all, (dialogInterface, i) -> onTipPayAll(joinIds, dialogInterface, i))
                .setNegativeButton(R.string.cancel, null);
        tipDialog = builder.create();
        tipDialog.show();
        fitDialogWidth(tipDialog);
    }

    private void onTipPayAll(String joinIds, DialogInterface dialogInterface, int i) {
        startPayRequest(false, joinIds);
    }

    private void fitDialogWidth(AlertDialog dialog) {
        int screenWidth = com.main.common.component.shot.utils.DeviceUtils.getScreenWidth(getActivity());
        int screenHeight = com.main.common.component.shot.utils.DeviceUtils.getScreenHeight(getActivity());
        // Uses half of the larger screen side: on a 1080 by 1920 screen the dialog is 960 wide in
        // either orientation, and its height wraps the content.
        int width = screenWidth > screenHeight ? screenWidth : screenHeight;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width / 2, height);
    }

    /**
     * Collects device model, OS release, network type and carrier, plus the pick code and playback
     * position when the host is the player activity, then sends it through the presenter.
     */
    private void reportTransFailure() {
        VideoFeedbackInfo info = new VideoFeedbackInfo();
        info.model = Build.MODEL;
        info.os = Build.VERSION.RELEASE;
        info.version = "26.1.0";
        info.network = String.valueOf(NetworkUtils.getNetworkType());
        info.carrier = DeviceUtils.getOperatorType(getActivity()); //运营商

        if (getActivity() instanceof VideoVitamioPlayActivity) {
            VideoVitamioPlayActivity pa = (VideoVitamioPlayActivity) getActivity();
            info.pickCode = pa.getPickcode();
            MediaPlayerControl player = pa.getMediaPlayerControl();
            if (player != null) {
                // Position and duration are in milliseconds and shown as whole seconds: 65000 of
                // 120000 gives 65/120.
                info.time = (player.getCurrentPosition() / 1000) + "/" + (player.getDuration() / 1000); // 播放位置
                info.status = "5";
            }

            info.description = "";
        }

        info.userDescription = DiskApplication.getInstance().getString(R.string.video_trans_fail);
        presenter.request(info);


    }

    /**
     * The presenter's result for the failure report is ignored.
     */
    @Override
    public void showEvent(OperationResult result) {
    }

}
