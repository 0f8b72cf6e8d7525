/*
 * Shows the transcoding state of a video held in a FileDetailInfo.TransState from the arguments: a
 * queue view for status 0, a coding view for statuses 1 and 2, and a failure view for status 3,
 * which is also reported through the presenter. While the status is 0 or 1, updateTransInfo posts
 * a RefreshTask on transQueueLayout five seconds later; the task refreshes the same TransState
 * through TransApi on a new thread and calls updateTransInfo again on the UI thread, so polling
 * repeats until another status is shown or the fragment pauses. The push buttons lead to pushPay,
 * whose success switches to VIP mode and polls at once. Status changes go to the host activity
 * through OnTransChangeListener, and static helpers add, find and remove one instance under
 * MY_FRAGMENT_TAG.
 */
package com.oblefen.androidclient.mediaplayer.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.Base.HttpMethods;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.api.TransApi;
import com.oblefen.androidclient.domain.FileDetailInfo;
import com.main.partner.user.model.Account2;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.oblefen.androidclient.mediaplayer.request.PickCodeRequest;
import com.oblefen.androidclient.mediaplayer.model.TransEvent;
import com.oblefen.androidclient.mediaplayer.model.TransFailReport;
import com.oblefen.androidclient.mediaplayer.presenter.TransInfoListener;
import com.oblefen.androidclient.mediaplayer.presenter.TransPresenter;
import com.oblefen.androidclient.mediaplayer.presenter.TransPresenterImpl;
import com.oblefen.androidclient.message.model.MessageResult;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.SpanUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.melverel.mediaplayer.widget.MediaController;

public class VideoTransInfoFragment extends BaseFragment implements TransInfoListener {
    /**
     * Lets addFragment skip adding a second instance and lets removeFragment and hasFragment find
     * the one already added.
     */
    private static final String MY_FRAGMENT_TAG = "my_fragment_tag";

    @BindView(R.id.video_trans_fail_layout) View transFailLayout;
    @BindView(R.id.video_trans_coding_layout) View transCodingLayout;
    @BindView(R.id.video_trans_queue_layout) View transQueueLayout;
    @BindView(R.id.video_trans_queue_info) TextView transQueueInfoTv;
    @BindView(R.id.video_trans_queue_time) TextView transQueueTimeTv;
    @BindView(R.id.video_trans_push_pay) TextView pushPayBtn;
    @BindView(R.id.video_trans_coding_time) TextView transCodingTimeTv;
    @BindView(R.id.pay_dialog_layout) View payDialogLayout;
    @BindView(R.id.pay_tip_text) TextView payTipTv;
    @BindView(R.id.iv_queue_anima) ImageView ivQueue;
    @BindView(R.id.iv_trans_anima) ImageView ivTrans;
    @BindView(R.id.ll_trans_push_vip) View llPushVipBtn;
    @BindView(R.id.ll_trans_push_pay) View llPushPayBtn;
    @BindView(R.id.ll_queue_back) View llQueueBackBtn;

    /**
     * One shared object: updateTransInfo renders it, RefreshTask refreshes it, and pushPay and
     * showPushPayConfirm take its file id and pick code; it must be present in the arguments, as
     * onViewCreated and updateTransInfo use it without a null check.
     */
    private FileDetailInfo.TransState transMode;

    /**
     * True between onPause and the next onResume; scheduleRefresh and refreshNow post nothing
     * while it is set, so a refresh finishing in the background cannot restart polling on a paused
     * fragment.
     */
    private boolean paused;

    /**
     * The -1 start values make the first updateTransInfo call treat the status as changed and
     * write the first queue count and times.
     */
    private int lastStatus = -1;
    private int lastQueueInfo = -1;
    private int lastQueueTime = -1;
    private int lastCodingTime = -1;
    /**
     * Only the most recently posted task is kept, and cancelRefresh removes only that one.
     */
    private RefreshTask refreshTask;
    private OnTransChangeListener listener = null;
    private TransPresenter presenter;
    /**
     * Starts from isPushed() of the arguments and becomes true after a successful push; while
     * true, updateTransInfo hides the VIP push button and shows the queue back button.
     */
    private Boolean vipMode = false;//是否立即极速加载

    public interface OnTransChangeListener {
        void onTransChange(int status, FileDetailInfo.TransState transMode);
    }

    public static VideoTransInfoFragment newInstance(FileDetailInfo.TransState transMode) {
        VideoTransInfoFragment fragment = new VideoTransInfoFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("trans_mode", transMode);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @OnClick(R.id.ll_trans_push_vip)
    public void onVideoPushVip() {
        // Push without payment and without a pick code; onViewCreated shows this button only for
        // accounts with VIP level 2 or above.
        pushPay(false, "");
    }

    @OnClick(R.id.ll_trans_push_pay)
    public void onVideoPushPay() {
        // A paid push first shows the confirmation panel; onPayNow then pushes with goTopay set
        // and hides the panel.
        payDialogLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.pay_now)
    public void onPayNow() {
        pushPay(true, "");
        payDialogLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_trans_back)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.ll_queue_back)
    public void queueBack() {
        getActivity().finish();
    }

    @OnClick(R.id.pay_cancel)
    public void onPayCancel() {
        payDialogLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_video_trans_info;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnTransChangeListener) {
            this.listener = (OnTransChangeListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            this.transMode = (FileDetailInfo.TransState) mBundle.getSerializable("trans_mode");
            if (transMode != null) {
                this.vipMode = transMode.isPushed();
            }
        }
        presenter = new TransPresenterImpl(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both texts insert the push price of the file into their string resources.
        pushPayBtn.setText(getString(R.string.video_trans_push_pay, transMode.getPushPrice()));
        payTipTv.setText(getString(R.string.video_trans_push_pay_tip, transMode.getPushPrice()));
        Account2 mUserAccount = DiskApplication.getInstance().getAccount();
        // VIP level 2 or above shows the VIP push button; any other account, or no account, gets
        // the paid push button instead.
        if (mUserAccount != null && mUserAccount.getVipLevel() >= 2) {//VIP账户
            llPushVipBtn.setVisibility(View.VISIBLE);
            llPushPayBtn.setVisibility(View.GONE);
        } else {
            llPushVipBtn.setVisibility(View.GONE);
            llPushPayBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First render, which also starts polling when the status is 0 or 1.
        updateTransInfo(transMode);
    }

    @Override
    public void onPause() {
        super.onPause();

        paused = true;
        cancelRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Polling restarts only after a pause; the first onResume posts nothing here because the
        // render in onActivityCreated has already scheduled it.
        if (paused) {
            paused = false;
            scheduleRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void scheduleRefresh() {
        if (!paused) {
            refreshTask = new RefreshTask();
            transQueueLayout.postDelayed(refreshTask, 5000);
        }
    }

    void refreshNow() {
        if (!paused) {
            refreshTask = new RefreshTask();
            // Posted without delay; pushPay calls this after cancelRefresh so the new state shows
            // at once.
            transQueueLayout.post(refreshTask);
        }
    }

    void cancelRefresh() {
        if (refreshTask != null) {
            // Removes the task only if it has not started; a refresh already on its background
            // thread still calls updateTransInfo afterwards.
            transQueueLayout.removeCallbacks(refreshTask);
            refreshTask = null;
        }
    }

    void updateTransInfo(FileDetailInfo.TransState transMode) {
        // A refresh may complete after the fragment is detached; without a context the resources
        // and views below are not touched.
        if (getContext() == null) {
            return;
        }

        boolean stateChanged = lastStatus != transMode.getStatus();
        lastStatus = transMode.getStatus();

        if (vipMode) {
            llPushVipBtn.setVisibility(View.GONE);
            llQueueBackBtn.setVisibility(View.VISIBLE);
        } else {
            Account2 mUserAccount = DiskApplication.getInstance().getAccount();
            if (mUserAccount != null && mUserAccount.getVipLevel() >= 2) {//VIP账户
                llPushVipBtn.setVisibility(View.VISIBLE);
            }
            llQueueBackBtn.setVisibility(View.GONE);
        }

        // On a status change all three layouts are hidden so that only the one for the new status
        // is shown below; with an unchanged status they are left as they are.
        if (stateChanged) {
            transQueueLayout.setVisibility(View.GONE);
            transFailLayout.setVisibility(View.GONE);
            transCodingLayout.setVisibility(View.GONE);
        }

        switch (transMode.getStatus()) {
            case 0:
                if (stateChanged) {
                    transQueueLayout.setVisibility(View.VISIBLE);
                }

                // Text is set only when the queue count changed since the last render, so each
                // five-second poll does not rebuild the same span.
                if (lastQueueInfo != transMode.getQueueCount()) {
                    lastQueueInfo = transMode.getQueueCount();
                    transQueueInfoTv.setText(formatQueueInfo(lastQueueInfo));
                }

                // A negative remaining time shows an empty time; any other value is formatted in
                // queue mode 0 when it differs from the last one shown.
                if (transMode.getRemainTime() < 0) {
                    transQueueTimeTv.setText("");
                } else {
                    if (lastQueueTime != transMode.getRemainTime()) {
                        lastQueueTime = transMode.getRemainTime();

                        transQueueTimeTv.setText(formatRemainingTime(lastQueueTime, 0));
                    }
                }

                // An accelerated job gets the fast animation and a speed icon at the right of the
                // time text; otherwise the plain animation and no icon.
                if (transMode.isAccelerated()) {//是否已加速
                    ivQueue.setImageResource(R.drawable.video_trans_coding_anim_fast);
                    transQueueTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.file_download_speed), null);
                } else {
                    ivQueue.setImageResource(R.drawable.video_trans_coding_anim);
                    transQueueTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // The image resource must be an AnimationDrawable for this cast; the field keeps
                // it so onDestroyView can stop it.
                animationDrawable = (AnimationDrawable) ivQueue.getDrawable();
                animationDrawable.start();
                // Each render in status 0 or 1 queues the next poll, which is what keeps the
                // polling loop going.
                scheduleRefresh();
                break;

            case 1:
                if (stateChanged) {
                    transCodingLayout.setVisibility(View.VISIBLE);
                }

                // In coding, a negative remaining time shows the video_trans_coding_opt text
                // instead of a time, and times use coding mode 1.
                if (transMode.getRemainTime() < 0) {
                    transCodingTimeTv.setText(DiskApplication.getInstance().getString(R.string.video_trans_coding_opt));
                } else {
                    if (lastCodingTime != transMode.getRemainTime()) {
                        lastCodingTime = transMode.getRemainTime();

                        transCodingTimeTv.setText(formatRemainingTime(lastCodingTime, 1));
                    }
                }

                scheduleRefresh();
                if (transMode.isAccelerated()) {//是否已加速
                    ivTrans.setImageResource(R.drawable.video_trans_coding_anim_fast);
                    transCodingTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.file_download_speed), null);
                } else {
                    ivTrans.setImageResource(R.drawable.video_trans_coding_anim);
                    transCodingTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                animationDrawable = (AnimationDrawable) ivTrans.getDrawable();
                animationDrawable.start();

                break;

            // Status 2 shows the coding layout and schedules no further poll, so polling ends
            // here.
            case 2:
                transCodingLayout.setVisibility(View.VISIBLE);
                break;

            case 3:
                transFailLayout.setVisibility(View.VISIBLE);
                // Failure is reported on each render with status 3; no poll follows.
                reportTransFailure();
                break;
        }

        // The host hears only about status changes, not about updates of counts or times.
        if (stateChanged && listener != null) {
            listener.onTransChange(transMode.getStatus(), transMode);
        }
    }

    SpannableString formatRemainingTime(int seconds, int mode) {
        // Hours are rounded to nearest and minutes are the remainder: 5400 s gives round(1.5) = 2
        // hours, 1800 s gives round(0.5) = 1 hour, and 1799 s gives 0 hours and 29 minutes.
        int hours = Math.round(seconds / 3600.0f);
        int min = seconds / 60 % 60;
        if (hours > 0) {
            // Mode 0 picks the queue strings, any other mode the coding strings; the number itself
            // is highlighted within the text.
            return (SpanUtils.highlight(getString(mode == 0 ? R.string.video_trans_queue_time_hour : R.string.video_trans_coding_time_hour, hours),
                    "" + hours, 0XFFFF7400));
        }
        // Under a minute, such as 30 s, min is 0 and is shown as 1, so the text never reads zero
        // minutes.
        if (min <= 0)
            min = 1;
        return (SpanUtils.highlight(
                getString(mode == 0 ? R.string.video_trans_queue_time_min : R.string.video_trans_coding_time_min, min), "" + min,
                0XFFFF7400));
    }

    SpannableString formatQueueInfo(int queueInfo) {
        return (SpanUtils.highlight(getString(R.string.video_trans_queue_info, queueInfo), "" + queueInfo, 0XFFFF7400));
    }

    public static void addFragment(FragmentManager mManager, int containerViewId, FileDetailInfo.TransState transMode, Activity
            activity) {
        try {
            // Adds a new instance only when none is registered under MY_FRAGMENT_TAG and the
            // activity is alive; any exception from the lookup or commit is printed and swallowed.
            Fragment mFragment = mManager.findFragmentByTag(MY_FRAGMENT_TAG);
            if (mFragment == null && activity != null && !activity.isFinishing()) {
                mFragment = newInstance(transMode);
                mManager.beginTransaction().add(containerViewId, mFragment, MY_FRAGMENT_TAG).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeFragment(FragmentManager mManager, Activity activity) {
        Fragment mFragment = mManager.findFragmentByTag(MY_FRAGMENT_TAG);
        if (mFragment != null && activity != null && !activity.isFinishing()) {
            mManager.beginTransaction().remove(mFragment).commitAllowingStateLoss();
        }
    }

    public static boolean hasFragment(FragmentManager mManager) {
        Fragment mFragment = mManager.findFragmentByTag(MY_FRAGMENT_TAG);
        return mFragment != null;
    }

    /**
     * Runs on the UI thread when posted; the refresh runs on a new thread, and updateTransInfo,
     * which only reads transMode, runs back on the UI thread, so the refresh has to write its
     * result into that same object.
     */
    class RefreshTask implements Runnable {

        @Override
        public void run() {
            final Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                new Thread() {
                    public void run() {
                        TransApi.refreshTransState(transMode);
                        // The activity is checked again because it may finish while the refresh
                        // runs.
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(() -> updateTransInfo(transMode));
                        }
                    }
                }.start();
            }
        }
    }

    @Override
    public void onDataEvent(TransEvent event) {
    }

    /**
     * 一键推送
     */
    void pushPay(boolean goTopay, String pickCode) {
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            new Thread() {

                @Override
                public void run() {
                    // Runs off the UI thread; the text to show is the success string or the server
                    // message.
                    final MessageResult result = TransApi.pushPay(transMode.getFileId(), goTopay, pickCode);

                    String reason = "";
                    if (result.isSuccess()) {
                        reason = DiskApplication.getInstance().getString(R.string.video_trans_push_pay_success);
                    } else {
                        reason = result.getMessage();
                    }
                    if (activity != null && !activity.isFinishing()) {
                        final String msg = reason;
                        activity.runOnUiThread(() -> {
                            // Result code 320010 opens a web page through NetworkUtils3.openUrl
                            // instead of showing a message.
                            if (result.getCode() == 320010) {
                                NetworkUtils3.openUrl(activity, "https://pay.example/?wap=1", false);
                            } else if (result.isSuccess()) {
                                // A successful push switches to VIP mode and refreshes
                                // immediately; the old task is cancelled first so polling does
                                // not run twice.
                                vipMode = true;
                                cancelRefresh();
                                refreshNow();
                                ToastUtils.show(activity, msg);

                                // Only a push without a pick code goes on to showPushPayConfirm;
                                // the push started from that dialog carries a pick code, so the
                                // dialog does not open itself again.
                                if (TextUtils.isEmpty(pickCode)) {
                                    showPushPayConfirm();
                                }
                            } else if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(activity, msg);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * Last animation started by updateTransInfo, stopped in onDestroyView.
     */
    AnimationDrawable animationDrawable;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * 询问一键推送
     */
    public void showPushPayConfirm() {
        PickCodeRequest request;
        com.c.a.a.r fileClient = new com.c.a.a.r();
        fileClient.a("pick_code", transMode.getPickCode());

        request = new PickCodeRequest(fileClient, getActivity());
        // The dialog appears only for a successful result with a non-empty pick code and a count
        // above zero.
        request.setOnResultListener(result -> {
            if (!result.isSuccess()) {
                return;
            }
            final String pickCode = result.getPickCode();
            if (!TextUtils.isEmpty(pickCode) && result.getCount() > 0) {
                // Built on the parent activity when the host is nested in one, otherwise on the
                // host itself; counts above 50 use video_trans_tip2, others video_trans_tip, and
                // confirming pushes with that pick code.
                AlertDialog dialog = new AlertDialog.Builder(getActivity().getParent() != null ? getActivity().getParent() :
                        getActivity())
                        .setMessage(result.getCount() > 50 ? DiskApplication.getInstance().getString(R.string.video_trans_tip2, result.getCount()) : DiskApplication.getInstance().getString(R.string.video_trans_tip, result.getCount()))
                        .setPositiveButton(R.string.video_trans_push_pay_all, (dialogInterface, i) -> pushPay(false, pickCode))
                        .setNegativeButton(R.string.cancel, null).create();
                dialog.show();
                setDialogWidth(dialog);
            }
        });
        request.execute(HttpMethods.HttpMethod.Post);
    }

    private void setDialogWidth(AlertDialog dialog) {
        // Half the screen width, truncated: a screen 1080 pixels wide gives 540.
        dialog.getWindow().setLayout((int) (KeyboardUtils.getScreenWidth(getActivity().getApplicationContext()) / 2f), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 点播失败上报
     */
    private void reportTransFailure() {
        // Collects device, OS, app version and network details for a status-3 failure and sends
        // them through presenter.reportTransFail.
        TransFailReport data = new TransFailReport();
        data.deviceModel = Build.MODEL;
        data.osVersion = Build.VERSION.RELEASE;
        data.appVersion = DiskApplication.getInstance().getAppVersion();
        data.networkType = NetworkUtils.getNetworkType();
        data.netInfo = NetworkUtils3.getNetInfo(getActivity());
        // Pick code, playback position and type come only from a VideoVitamioPlayActivity host,
        // and position and type only when it has a media control.
        if (getActivity() instanceof VideoVitamioPlayActivity) {
            VideoVitamioPlayActivity activity = (VideoVitamioPlayActivity) getActivity();
            data.pickCode = activity.getPickcode();
            MediaController.MediaControl mediaControl = activity.getMediaPlayerControl();
            if (mediaControl != null) {
                // Milliseconds become whole seconds as current/duration: 65500 ms of 120000 ms
                // gives 65/120.
                data.playPosition = mediaControl.getCurrentPosition() / 1000L + "/" + mediaControl.getDuration() / 1000L;
                data.type = "5";
            }
            data.extra = "";
        }
        data.errorMessage = DiskApplication.getInstance().getString(R.string.video_trans_fail);
        presenter.reportTransFail(data);
    }

}
