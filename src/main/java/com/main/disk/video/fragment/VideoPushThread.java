/*
 * Runs a video push request on a background thread and passes its result back to the UI thread of
 * the given activity. The fragment supplies the transcode keyword and receives the outcome: a
 * payment page opens, the fragment is marked paid and polling restarts, or a toast shows the
 * server message.
 */
package com.main.disk.video.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.video.download.VideoPlayTask;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

class VideoPushThread extends Thread {
    final VideoTransInfoFragment fragment;
    final boolean isPayNow;
    final String pickCode;
    final Activity activity;

    VideoPushThread(VideoTransInfoFragment fragment,
                    boolean isPayNow,
                    String pickCode,
                    Activity activity) {
        this.fragment = fragment;
        this.isPayNow = isPayNow;
        this.pickCode = pickCode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The request runs here, off the UI thread, and the toast text is chosen now so the UI
        // callback only has to show it.
        final MessageBase result = VideoPlayTask
                .pushVideo(fragment.transMode.getKeyword(), isPayNow, pickCode);
        final String message = result.isUploading()
                ? DiskApplication.getInstance().getString(R.string.video_trans_push_pay_success)
                : result.getMessage();
        // The UI step is skipped if the activity is gone or finishing, so nothing is shown on a
        // closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            handlePayResult(result, activity, message, pickCode);
        });
    }

    private void handlePayResult(MessageBase result, Activity activity, String message, String pickCode) {
        // This result type opens the payment web page instead of showing a toast.
        if (result.getType() == 320010) { //跳转支付
            CommonUtils.openWebPageShare(activity, "https://pay.example/?wap=1", false);
        } else if (result.isUploading()) {
            // A push that started uploading counts as success: the fragment is marked paid and polling
            // restarts at once to show the new state.
            fragment.paid = true;
            fragment.cancelQueuePoll();
            fragment.postQueuePoll();
            ToastUtils.show(activity, message);
            // An empty pick code means the push came from the fragment's own buttons rather than
            // the batch tip dialog, which passes the joined ids, so only then is the batch tip
            // check run.
            if (TextUtils.isEmpty(pickCode)) {
                fragment.checkTransTip();
            }
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(activity, message);
        }
    }
}
