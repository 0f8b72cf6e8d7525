/*
 * Handles four button actions and a background version check for an AboutActivity host, which it
 * casts to read and set loading state. initWorker starts a HandlerThread that runs
 * checkVersionTask when a connection is present. The task posts a message code to uiHandler, whose
 * AboutMessageHandler forwards it to dispatchMessage to hide loading and update new_icon. onClick
 * drops fast repeats and routes to the welcome guide, the store page, a manual update check or the
 * introduction page. onDestroy cancels a queued task and quits the thread.
 */
package com.oblefen.androidclient.settings.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.HelperActivity;
import com.oblefen.androidclient.UI.model.UpdateVersionModel;
import com.oblefen.androidclient.UI.update.VersionManager;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.service.UpdateChecker;
import com.oblefen.androidclient.service.VersionChecker;
import com.oblefen.androidclient.settings.activity.AboutActivity;
import com.oblefen.androidclient.settings.api.IntroductionLoader;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.new_icon)
    ImageView new_icon;

    /**
     * Created in initWorker and released in onDestroy; checkVersionTask runs on this thread, not
     * the main one.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_about;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWorker();
    }

    @OnClick({R.id.rating, R.id.welcome, R.id.check_version, R.id.introduction})
    public void onClick(View view) {
        // Ignores a tap that ClickUtils.isFastClick(1000L) reports as too soon after the last one.
        if (ClickUtils.isFastClick(1000L)) {
            return;
        }

        switch (view.getId()) {
            case R.id.welcome:
                Intent intent = new Intent(getActivity(), HelperActivity.class);
                intent.putExtra("isFromSetting", true);
                startActivity(intent);
                break;
            case R.id.rating:
                Uri uri = Uri.parse("market://details?id=com.oblefen.androidclient");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                // Starts the store intent only if some activity resolves it, so without a handler
                // the tap does nothing instead of throwing.
                if (getActivity().getPackageManager()
                        .resolveActivity(intent, 0) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.check_version:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                } else {
                    checkNewVersion();
                }
                break;
            case R.id.introduction:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                } else {
                    loadIntroduction();
                }
                break;
        }
    }

    private void loadIntroduction() {
        IntroductionLoader loader = new IntroductionLoader(getActivity());
        // Loads on the io scheduler and delivers on the main thread; each callback first checks
        // that the activity is still present and not finishing.
        loader.load().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    if (result.isSuccess()) {
                        WebViewUtils.openWebPage(getActivity(), result.getUrl());
                    } else {
                        ToastUtils.show(getActivity(), result.getMessage());
                    }
                } , throwable -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    ToastUtils.showNetworkError(getActivity());
                });
    }

    private Runnable checkVersionTask = new Runnable() {

        @Override
        public void run() {
            try {
                // A null result, or one without an update, sends 11700, which dispatchMessage
                // handles only by hiding loading.
                UpdateVersionModel result = VersionManager.getLatestVersion();
                if (result != null && result.hasUpdate()) {
                    // Compares the installed version name with the returned version: true sends
                    // 11600, false sends 11500.
                    boolean isLatest = VersionChecker.isNewerVersion(
                            NetworkUtils3.getVersionName(getActivity()), result.getVersion());
                    uiHandler.sendMessage(uiHandler.obtainMessage(isLatest ? 11600 : 11500));
                } else {
                    uiHandler.sendEmptyMessage(11700);
                }
            } catch (Exception e) {
                // On an exception no message is sent, so loading is hidden here directly.
                hideLoading2();
            }
        }
    };

    private void checkNewVersion() {
        if (getActivity() == null) {
            return;
        }
        // While loading is shown, another check is only logged; otherwise UpdateChecker gets
        // uiHandler and loading is shown.
        if (((AboutActivity) getActivity()).isLoading()) {
            Log.i("AboutFragment", "checking the new version...");
        } else {
            UpdateChecker.checkVersion(getActivity(), false, uiHandler);
            ((AboutActivity) getActivity()).showLoading();
        }
    }

    private void initWorker() {
        workerThread = new HandlerThread("AboutFragment");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // Without a connection the automatic check is skipped and no loading indicator appears.
        if (NetworkUtils3.isConnected(getActivity())) {
            workerHandler.post(checkVersionTask);
            showLoading2();
        }

    }

    private void showLoading2() {
        if (getActivity() != null) {
            ((AboutActivity) getActivity()).showLoading();
        }
    }

    private void hideLoading2() {
        if (getActivity() != null) {
            ((AboutActivity) getActivity()).hideLoading();
        }
    }

    private Handler uiHandler = new AboutMessageHandler(this);

    private static class AboutMessageHandler extends BaseHandler {
        public AboutMessageHandler(AboutFragment fragment) {
            super(fragment);
        }

        public void processMessage(Message msg, AboutFragment fragment) {
            fragment.dispatchMessage(msg);
        }

        /**
         * Casts the object it is given back to AboutFragment and passes the message to
         * dispatchMessage.
         */
        @Override
        public void handleMessageProcess(Message msg, Object obj) {
            processMessage(msg, (AboutFragment) obj);
        }
    }

    public void dispatchMessage(Message msg) {
        // Messages arriving after the activity is gone or finishing are dropped before any view is
        // touched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoading2();

        // After that check, loading is hidden for every code; 11600 sets the ic_new_icon
        // background, 11500 clears it, and other codes such as 11700 leave it unchanged.
        switch (msg.what) {
            case 11600:
                if (null != new_icon) {
                    new_icon.setBackgroundResource(R.mipmap.ic_new_icon);
                }
                break;

            case 11500:

                if (null != new_icon) {
                    new_icon.setBackgroundDrawable(null);
                }
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a still-queued checkVersionTask before quitting the looper; a run already in
        // progress is not interrupted.
        if (workerHandler != null) {
            workerHandler.removeCallbacks(checkVersionTask);
        }
        workerHandler = null;
        if (workerThread != null) {
            workerThread.quit();
        }
        workerThread = null;
    }
}
