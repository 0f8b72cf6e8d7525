/*
 * Shows the About screen with three actions: checking for a new version, rating the app in a
 * store, and opening an introduction page fetched from the server. When the activity is created, a
 * background HandlerThread runs CheckVersionRunnable, which sends a result code through
 * updateHandler, and onUpdateMessage turns that code into a hidden loading indicator and a badge
 * change. The host activity must be an AboutActivity, because the loading indicator is driven
 * through casts to it. Its isLoading state keeps a manual check from starting while another is
 * pending.
 */
package com.main.partner.settings.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.shot.utils.DeviceUtils;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.partner.settings.activity.AboutActivity;
import com.main.partner.settings.model.RedirectModel;
import com.main.partner.settings.request2.IntroUrlRequest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.UpdateChecker;

import rx.schedulers.Schedulers;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.new_icon)
    ImageView new_icon;

    @BindView(R.id.check_version)
    View itemCheck;

    /**
     * Background handler and thread are created in startUpdateCheckThread and torn down in
     * onDestroy; checkVersionTask runs on this thread, not the main thread.
     */
    private Handler handler;
    private HandlerThread thread;
    private Runnable checkVersionTask = new CheckVersionRunnable(this);

    /**
     * Receives the codes sent by CheckVersionRunnable and is also handed to UpdateChecker for
     * manual checks, so both paths report through one handler.
     */
    Handler updateHandler = new UpdateMessageHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startUpdateCheckThread();
        hideCheckForGoogle();
    }

    /**
     * 谷歌版本不显示检查更新
     */
    private void hideCheckForGoogle() {
        if (TextUtils.equals("prod", "google")) {
            itemCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_about;
    }

    /**
     * Clicks on check_version and rating inside the 1000 ms throttle window are dropped, while
     * introduction is not throttled; check_version and introduction stop with a network-error
     * toast when offline.
     */
    @OnClick({R.id.check_version, R.id.rating, R.id.introduction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_version:
                if (AppUtils.isWithinThrottleWindow(1000L)) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                checkNewVersion();
                break;
            case R.id.rating:
                if (AppUtils.isWithinThrottleWindow(1000L)) {
                    return;
                }
                Uri uri = Uri.parse("market://details?id=com.oblefen.androidclient");
                Intent openMarket = new Intent(Intent.ACTION_VIEW, uri);
                // When no installed app resolves the market URI, Samsung devices fall back to the
                // Samsung store and other devices do nothing.
                if (getActivity().getPackageManager().resolveActivity(openMarket, 0) == null) {
                    if (DeviceUtils.isSamsungDevice()) {
                        openSamsungStore();
                    }
                    return;
                }

                startActivity(openMarket);
                break;
            case R.id.introduction:

                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }

                requestVersionInfo();
                break;
        }
    }

    public void openSamsungStore() {
        Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.oblefen.androidclient");
        Intent i = new Intent();
        // Targets the store's main activity explicitly; if that app is absent, the
        // ActivityNotFoundException is caught and the click has no effect.
        i.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
        i.setData(uri);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void requestVersionInfo() {
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks can show toasts and open pages.
        new IntroUrlRequest(getActivity()).toObservable()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::showVersionInfo
                        , this::showVersionError);
    }

    private void showVersionInfo(RedirectModel data) {
        // The reply is asynchronous, so the activity may be gone or finishing by now; the result
        // is then dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (data.isState()) {
            WebViewUtils.openWebPage(getActivity(), data.getGoUrl());
        } else {
            ToastUtils.show(getActivity(), data.getMessage());
        }
    }

    private void showVersionError(Throwable e) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ToastUtils.showNetworkError(getActivity());

    }

    private void checkNewVersion() {
        if (getActivity() == null) return;
        // While a check from startup or an earlier click is pending, a second one is skipped and
        // only logged.
        if (((AboutActivity) getActivity()).isLoading()) {
            Logger.log("AboutFragment", "checking the new version...");
            return;
        }
        UpdateChecker.checkUpdate(getActivity(), false, updateHandler);
        ((AboutActivity) getActivity()).showLoading();
    }

    private void startUpdateCheckThread() {
        thread = new HandlerThread("AboutFragment");
        thread.start();
        handler = new Handler(thread.getLooper());

        // The thread is started before these early returns, so onDestroy has a thread to quit even
        // when no check is posted; loading shows only when the task is posted.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) return;
        if (TextUtils.equals("prod", "google")) return;
        handler.post(checkVersionTask);
        showActivityLoading();
    }

    public void onUpdateMessage(Message msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Every code, including 11700, clears the loading indicator shown when the check began.
        hideActivityLoading();

        switch (msg.what) {
            case 11700:
                break;
            // 11500 removes the badge, 11600 shows it, 11700 leaves it; the null checks cover
            // new_icon cleared by unbind.
            case 11500:
                if (new_icon != null) {
                    new_icon.setBackgroundDrawable(null);
                }
                break;
            case 11600:
                if (new_icon != null) {
                    new_icon.setBackgroundResource(R.mipmap.ic_new_icon);
                }
                break;
        }
    }

    private void showActivityLoading() {
        if (getActivity() == null) return;
        ((AboutActivity) getActivity()).showLoading();

    }

    private void hideActivityLoading() {
        if (getActivity() == null) return;
        ((AboutActivity) getActivity()).hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops a check that has not started yet, and quit discards
        // messages still queued on the thread's looper.
        if (handler != null) {
            handler.removeCallbacks(checkVersionTask);
        }
        handler = null;
        if (thread != null) {
            thread.quit();
        }
        thread = null;
    }

}
