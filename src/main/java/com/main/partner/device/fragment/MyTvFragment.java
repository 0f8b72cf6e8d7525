/*
 * Lets the user bind a device session by typing a five-character code, shows whether a session is
 * bound, and offers a button that asks to end it. Bind, unbind and check requests go through
 * UserRequest with the matching BindAction. Replies come back as Messages on a MyTvHandler, which
 * calls handleMessage. handleMessage hides the loading popup and switches the screen through
 * updateBindState. The shared state is deviceBound, bindData and firstComingMemberCode, and all
 * three are saved across recreation. A bound state shows a child TvTrustFragment and adds a
 * TVPrivacyFragment to the host activity; an unbound state removes both. The status is rechecked
 * on resume, on code 414 from the SSO receiver, four seconds after a FlagEvent and one second
 * after an active StateChangeEvent.
 */
package com.main.partner.device.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.receiver.ActionReceiver;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.tcp.push2.NotificationHelper;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.KeyboardResizeListener;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.file.file.event.DiskToggleEvent;
import com.main.disk.file.file.view.FileShareCodeEnterView;
import com.main.disk.file.file.view.StringResultListener;
import com.main.partner.device.helper.EventBusClose;
import com.main.partner.settings.event.FlagEvent;
import com.main.partner.settings.event.NotifyEvent;
import com.main.partner.settings.fragment.TVPrivacyFragment;
import com.main.partner.settings.fragment.TvTrustFragment;
import com.main.partner.user.user.constant.BindAction;
import com.main.partner.user.user.model.ChoiceItem;
import com.main.partner.user.user.request.UserRequest;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.message.event.StateChangeEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The KeyboardResizeListener callbacks are all empty, so keyboard resize events change nothing on
 * this screen.
 */
public class MyTvFragment extends BaseFragment implements KeyboardResizeListener {
    /**
     * These views are set by MyTvFragment_ViewBinding and are null after unbind, which is why
     * several callbacks check mCodeEditText or mTextView before use.
     */
    @BindView(R.id.my_tv_login_edit)
    FileShareCodeEnterView mCodeEditText;
    @BindView(R.id.my_tv_label)
    TextView mTextView;
    @BindView(R.id.my_tv_bind_btn)
    RoundedButton myBindBtn;

    @BindView(R.id.privacy_content_layout)
    View mPrivacyContentLayout;

    private ActionReceiver ssoClient;

    private UserRequest bindPresenter;
    /**
     * Holds the last state that updateBindState applied; focusCodeInput reads it to decide whether
     * to show or hide the keyboard.
     */
    private boolean deviceBound;
    /**
     * Holds the last ChoiceItem reply. Index 1 marks it bound and index 0 unbound, and
     * updatePrivacyFragment and case 59 read that index.
     */
    private ChoiceItem bindData;
    /**
     * While true, checkBindStatus sends no request and init focuses the code input; only a bound
     * state resets it to false.
     */
    private boolean firstComingMemberCode;

    private PopupWindow loadingPopup;
    private TextView progressText;

    private AlertDialog exitDialog;

    private TvTrustFragment trustFragment;

    /**
     * Created as a field, so it already exists when init hands it to UserRequest and startSso
     * hands it to the SSO receiver.
     */
    private Handler handler = new MyTvHandler(this);

    public MyTvFragment() {
    }

    public static MyTvFragment newInstance(boolean firstComingMemberCode) {
        MyTvFragment myTvFragment = new MyTvFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("first_coming_member_code", firstComingMemberCode);
        myTvFragment.setArguments(bundle);
        return myTvFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes priority over the arguments, and the saved bound or unbound screen is
        // restored before init runs.
        if (savedInstanceState != null) {
            deviceBound = savedInstanceState.getBoolean("device_bind");
            bindData = (ChoiceItem) savedInstanceState.getSerializable("device_bind_data");
            firstComingMemberCode = savedInstanceState.getBoolean("first_coming_member_code");
            updateBindState(deviceBound);
        } else if (getArguments() != null) {
            firstComingMemberCode = getArguments().getBoolean("first_coming_member_code");
        }

        init();
        // throttleFirst drops further taps within one second, so a fast double tap opens only one
        // exit dialog.
        RxView.clicks(myBindBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> onBindBtnClick(aVoid));
    }

    private void onBindBtnClick(Void aVoid) {
        showExitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the binding on every resume; nothing is sent while firstComingMemberCode is
        // still true.
        checkBindStatus();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("device_bind", deviceBound);
        outState.putSerializable("device_bind_data", bindData);
        outState.putBoolean("first_coming_member_code", firstComingMemberCode);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the event-bus registration made in init and the receiver registration made in
        // startSso. Clearing the handler drops queued messages, so handleMessage does not run
        // after destroy.
        EventBusUtils.unregisterIfRegistered(this);
        if (ssoClient != null) {
            ssoClient.unregister();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Creates the TvTrustFragment once and reuses it, placing it into fragment_device_1 or
     * removing it. Commit failures are caught and printed; one such case is a commit made after
     * state has been saved.
     */
    private void updateTrustFragment(boolean withConnectCard) {
        if (trustFragment == null) {
            trustFragment = TvTrustFragment.newThemedInstance(true, true, false);
        }
        try {
            if (withConnectCard) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragment_device_1, trustFragment)
                        .commit();

            } else {
                trustFragment.dismissPopup();
                getChildFragmentManager().beginTransaction()
                        .remove(trustFragment)
                        .commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.device_fragment_tv;
    }

    private void init() {
        EventBusUtils.registerIfAbsent(this);
        startSso();
        // Only a non-empty entry of exactly five characters is submitted, so shorter input waits
        // for more typing; the no-argument onComplete does nothing.
        mCodeEditText.setEnterWatcher(new StringResultListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onComplete(String enterString) {
                if (!TextUtils.isEmpty(enterString) && enterString.length() == 5) {
                    submitCode(enterString);

                }

            }
        });

        // Must be set before onResume calls checkBindStatus; it gets the same handler that the SSO
        // receiver uses.
        bindPresenter = new UserRequest(getActivity(), handler);
        if (firstComingMemberCode) {
            focusCodeInput();
        }

    }

    //输入
    private void submitCode(String enterString) {
        // When offline the entry is cleared so the user can retype. Otherwise the trimmed code is
        // sent with BindAction.bind after the loading popup appears.
        if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            ToastUtils.showNetworkError(getActivity());
            mCodeEditText.setText("");
        } else if (TextUtils.isEmpty(enterString)) {
            ToastUtils.showResource(getActivity(), R.string.bindphone_input_code_not_empty_msg, 3);

        } else {
            showLoadingMessage(getString(R.string.logging_big_screen_msg));
            bindPresenter.changeBinding(BindAction.bind, enterString.trim());
        }
    }


    /**
     * Builds a fresh dialog on each call and keeps it in exitDialog, so an EventBusClose event can
     * dismiss the latest one.
     */
    private void showExitDialog() {
        exitDialog = new AlertDialog.Builder(getActivity()).setMessage(R.string.tv_exit_login_msg)
                .setPositiveButton(R.string.ok, (dialog, which) -> onExitConfirmed(dialog,which))
                .setNegativeButton(R.string.cancel, null).create();
        exitDialog.show();
    }

    /**
     * Unbind is sent with an empty code. When offline nothing is sent and the dialog simply
     * closes.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        showLoadingMessage(getString(R.string.ext_big_screen_msg));
        bindPresenter.changeBinding(BindAction.unbind, "");
    }

    @Override
    public void showLoadingMessage(String msg) {
        if (getActivity().isFinishing()) {
            return;
        }

        if (loadingPopup == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_of_common_loading_dialog, null);
            loadingPopup = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
            View speedProgressLayout = contentView.findViewById(R.id.dialog_speed_progress_layout);
            View speedView = contentView.findViewById(R.id.dialog_speed_view);
            ImageView circleView = (ImageView) contentView.findViewById(R.id.dialog_circle_image_view);
            ImageLoader.loadResId(getActivity(), circleView, R.mipmap.dialog_loading_circle);
            progressText = (TextView) contentView.findViewById(R.id.dialog_progress_view);
            speedProgressLayout.setVisibility(View.VISIBLE);
            speedView.setVisibility(View.GONE);

            ObjectAnimator rotation = ObjectAnimator.ofFloat(circleView, "rotation", 0f, 359f);
            rotation.setDuration(1500);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.setRepeatMode(ValueAnimator.RESTART);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.start();
        }

        if (progressText != null) {
            progressText.setText(msg);
        }

        if (!loadingPopup.isShowing()) {
            // statusBarHeight stays 0 if the reflective lookup throws, which leaves the popup
            // exactly centred. Otherwise the popup is moved down by half that height; a 48 px
            // status bar gives a 24 px offset.
            int statusBarHeight = 0;

            // Status bar height read reflectively from the internal dimension resources
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }

            loadingPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, statusBarHeight / 2);
        }
    }

    @Override
    public void hideLoading() {
        // Dismiss errors are caught and printed, so hiding is harmless when the popup was never
        // built or is already closed.
        if (loadingPopup != null && loadingPopup.isShowing()) {
            try {
                loadingPopup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Ignored while the activity is finishing; every other message first hides the loading popup.
     * Cases 60, 61 and 62 also return early when the activity is gone or the views are unbound.
     */
    public void handleMessage(Message msg) {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        hideLoading();

        switch (msg.what) {
            // Shows the text of msg.obj when present. With no object, a network toast appears only
            // when offline. The screen is always reset to unbound and the input cleared.
            case 62:
                if (getActivity() == null ||
                        getActivity().isFinishing() ||
                        mCodeEditText == null) {
                    return;
                }
                String errorTip;
                if (msg.obj == null) {
                    if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
                        ToastUtils.showNetworkError(getActivity());
                    }
                } else {
                    errorTip = String.valueOf(msg.obj.toString());
                    ToastUtils.show(getActivity(), errorTip);
                }
                updateBindState(false);
                mCodeEditText.setText("");
                break;
            // msg.obj must be a ChoiceItem. isSelected true sets index 1 and the bound state, so
            // updatePrivacyFragment then adds the privacy fragment; false shows the unbound state.
            case 60:
                if (getActivity() == null ||
                        getActivity().isFinishing() ||
                        mCodeEditText == null) {
                    return;
                }

                bindData = (ChoiceItem) msg.obj;

                if (bindData.isSelected()) {
                    bindData.setIndex(1);
                    updateBindState(true);
                } else {
                    updateBindState(false);
                }
                updatePrivacyFragment();
                break;
            // This reads isSelected the other way round from case 60. When true, index becomes 0,
            // the screen goes unbound, and the code input takes focus with the keyboard before a
            // toast appears.
            case 61:
                if (getActivity() == null ||
                        getActivity().isFinishing() ||
                        mCodeEditText == null) {
                    return;
                }

                bindData = (ChoiceItem) msg.obj;

                if (bindData.isSelected()) {
                    bindData.setIndex(0);
                    updateBindState(false);
                    mCodeEditText.getInputTargetView().requestFocus();
                    KeyboardUtils.showSoftInput(mCodeEditText.getInputTargetView(), 100);
                    ToastUtils.show(getActivity(), getString(R.string.big_screen_logout));
                } else {
                    updateBindState(true);
                }
                updatePrivacyFragment();
                break;
            // Trusts the index already in the reply. Index 0 means unbound and also cancels the
            // big_screen_notify notification and posts NotifyEvent; any other index means bound.
            case 59:
                bindData = (ChoiceItem) msg.obj;

                if (bindData.getIndex() == 0) {
                    updateBindState(false);
                    NotificationHelper.getInstance().cancelNotification(R.id.big_screen_notify);
                    NotifyEvent.post();
                } else {
                    updateBindState(true);
                }
                updatePrivacyFragment();
                break;
            // 414 is the code given to the ActionReceiver in startSso, and here it triggers a
            // fresh status check.
            case 414:
                checkBindStatus();
                break;
        }
    }


    /**
     * Dismisses the most recent exit dialog, if one was ever built.
     */
    public void onEventMainThread(EventBusClose close) {
        if (close != null && exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    public void onEventMainThread(FlagEvent flagEvent) {
        if (flagEvent == null) {
            return;
        }
        // Rechecks four seconds after the event instead of at once.
        RxUtils.scheduleOnce(4, TimeUnit.SECONDS, o -> onDelayedCheck(o));
    }

    private void onDelayedCheck(Long aLong) {
        checkBindStatus();
    }


    /**
     * Shows a name on the trust fragment. A pending remote device name takes priority and is
     * cleared after one use; otherwise the given code is shown. Nothing happens if both are empty
     * or the trust fragment was never created.
     */
    private void sendCode(String code) {
        if (trustFragment == null) {
            return;
        }
        String string = DiskApplication.getInstance().getRemoteDeviceName();
        if (!TextUtils.isEmpty(string)) {
            trustFragment.showDeviceName(string);
            DiskApplication.getInstance().setRemoteDeviceName("");
        } else if (!TextUtils.isEmpty(code)) {
            trustFragment.showDeviceName(code);
        }
    }

    /**
     * Only asks the trust fragment to detach its presenter.
     */
    private void refreshTrust() {
        if (trustFragment != null) {
            trustFragment.detachPresenter();
        }
    }

    @Override
    public void onSoftPop(int sysKeyboardHeight) {

    }

    @Override
    public void onSoftClose(int orientation) {

    }

    @Override
    public void onSoftChangeHeight(int sysKeyboardHeight) {

    }

    /**
     * Switches the whole screen between bound and unbound. It posts DiskToggleEvent and sets
     * deviceBound even when the state has not changed, and it does nothing while the activity is
     * finishing.
     */
    private void updateBindState(boolean state) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // A bound state ends first-entry mode for good, which lets checkBindStatus send requests
        // from then on.
        if (state) {
            firstComingMemberCode = false;
        }
        DiskToggleEvent.post(state);
        deviceBound = state;
        if (state) {
            getActivity().setTitle(R.string.device_big_screen_tv);
            mPrivacyContentLayout.setVisibility(View.VISIBLE);
            myBindBtn.setVisibility(View.VISIBLE);
            mCodeEditText.setVisibility(View.GONE);

            updateTrustFragment(true);

            refreshTrust();
            // restoreCode runs 200 ms later and reads bindData at that time, so bindData must be
            // non-null by then.
            mTextView.postDelayed(() -> restoreCode(), 200);
            mCodeEditText.setText("");
            mTextView.setText(getString(R.string.login_my_tv_ok));
            mTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_801a2734));
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(getActivity(), R.mipmap.device_trust), null, null);
            return;
        }


        getActivity().setTitle(R.string.device_member_code);
        mTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_1A2734));
        mPrivacyContentLayout.setVisibility(View.GONE);

        mTextView.setText(getString(R.string.my_tv_label));
        mTextView.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(getActivity(), R.mipmap.device_number_big), null, null);
        myBindBtn.setVisibility(View.GONE);
        mCodeEditText.setVisibility(View.VISIBLE);

        updateTrustFragment(false);
    }

    /**
     * A null mTextView means the views were unbound before the delay ended, so nothing is sent.
     */
    private void restoreCode() {
        if (mTextView != null) {
            sendCode(bindData.getText());
        }

    }

    /**
     * When already bound or when the views are gone, the keyboard is hidden after 200 ms.
     * Otherwise the code input takes focus and the keyboard opens.
     */
    public void focusCodeInput() {
        if (deviceBound || mCodeEditText == null) {
            RxUtils.scheduleOnce(200, TimeUnit.MILLISECONDS, aLong -> hideKeyboard(aLong));
        } else {
            mCodeEditText.getInputTargetView().requestFocus();
            KeyboardUtils.showSoftInput(mCodeEditText.getInputTargetView(), 100);
        }
    }

    private void hideKeyboard(Long aLong) {
        KeyboardUtils.hideSoftInput(mCodeEditText);
    }

    /**
     * Works on the activity's fragment manager under a fixed tag, so at most one TVPrivacyFragment
     * is added to privacy_content. A null bindData or index 0 removes it, and
     * commitAllowingStateLoss lets this run after state is saved.
     */
    private void updatePrivacyFragment() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        try {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment tvPrivacyFragment = fragmentManager.findFragmentByTag("tv_privacy_fragment_tag");

            if (bindData == null || bindData.getIndex() == 0) {
                if (tvPrivacyFragment != null) {
                    fragmentManager.beginTransaction()
                            .remove(tvPrivacyFragment)
                            .commitAllowingStateLoss();
                }
                return;
            }

            if (tvPrivacyFragment == null) {
                tvPrivacyFragment = new TVPrivacyFragment();
                fragmentManager.beginTransaction()
                        .add(R.id.privacy_content, tvPrivacyFragment, "tv_privacy_fragment_tag")
                        .commitAllowingStateLoss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All status checks from resume, events, timers and code 414 pass through here, so none are
     * sent until a bound state clears firstComingMemberCode.
     */
    private void checkBindStatus() {
        if (!firstComingMemberCode) {
            bindPresenter.changeBinding(BindAction.check, "");
        }
    }


    /**
     * Registers an ActionReceiver with the action string, the handler and code 414, which
     * handleMessage treats as a recheck request; onDestroy unregisters it.
     */
    private void startSso() {
        ssoClient = new ActionReceiver(getActivity(), "com.melverel.androidclient.singleSignOn", handler, 414);
        ssoClient.register();
    }

    /**
     * Only a transition to active triggers a check, one second later on the main thread; timer
     * errors are only printed.
     */
    public void onEventMainThread(StateChangeEvent stateChangeEvent) {
        if (stateChangeEvent.isActive()) {
            Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aLong -> onTimerTick(aLong), (Action1<Throwable>) Throwable::printStackTrace);
        }
    }

    private void onTimerTick(Long aLong) {
        checkBindStatus();
    }
}
