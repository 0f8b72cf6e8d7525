/*
 * Lets the user bind the account to a TV screen by entering a code, unbind it, and see the current
 * bind state. Every request goes through bindManager, which is given this fragment's handler.
 * Messages on that handler reach processMessage, which updates isBound and bindInfo, redraws the
 * views via updateBindState and adds or removes the privacy fragment. Bind checks run on resume,
 * after a single-sign-on broadcast (code 414), four seconds after a TvBindEvent and after a
 * connection event. initViews must run before any request, since it creates bindManager.
 */
package com.oblefen.androidclient.settings.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.Base.MVP.BaseMvpFragment;
import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.event.ConnectionEvent;
import com.oblefen.androidclient.receiver.SingleSignOnReceiver;
import com.oblefen.androidclient.settings.event.TvBindEvent;
import com.oblefen.androidclient.settings.event.TvBindNotifier;
import com.oblefen.androidclient.settings.mvp.presenter.impl.TvPresenter;
import com.oblefen.androidclient.settings.mvp.view.TvBindView;
import com.oblefen.androidclient.settings.fragment.TVPrivacyFragment;
import com.oblefen.androidclient.settings.fragment.TvTrustFragment;
import com.main.partner.settings.view.LoginCodeEnterView;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.KeyboardUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.timer.ClickUtils;
import com.oblefen.androidclient.view.ResizeLayout;
import com.oblefen.androidclient.view.RoundedButton;
import com.melverel.androidclient.user.constant.UserBindType;
import com.melverel.androidclient.user.model.ReportModel;
import com.melverel.androidclient.user.entity.TvBindInfo;
import com.melverel.file.setting.FileSyncSettings;
import com.melverel.tcp.client.TcpClient;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

public class MyTvFragment extends BaseMvpFragment implements TvBindView, ResizeLayout.OnSoftKeyboardListener {

    @BindView(R.id.my_tv_login_edit)
    LoginCodeEnterView mCodeEditText;
    @BindView(R.id.my_tv_label)
    TextView mTextView;
    @BindView(R.id.my_tv_bind_btn)
    RoundedButton myBindBtn;
    @BindView(R.id.privacy_content_layout)
    View privacy_content_layout;

    /**
     * Built on the first showLoadingDialog call and reused for every later one.
     */
    private PopupWindow popupWindow;
    private ReportModel bindManager;
    private TvBindInfo bindInfo;

    /**
     * Message view inside popupWindow, set once the popup is built.
     */
    private TextView progressText;
    private SingleSignOnReceiver ssoReceiver;
    /**
     * Created lazily and reused, so the same instance is shown, removed and shown again.
     */
    private TvTrustFragment trustFragment;
    private final String tag = "MyTvFragment";
    private final String privacyFragmentTag = "tv_privacy_fragment_tag";
    /**
     * Also handed to bindManager and ssoReceiver, so their messages reach processMessage through
     * this handler.
     */
    private Handler handler = new MessageHandler(this);
    /**
     * Mirrors the last state given to updateBindState, is saved under "isbind", and decides how
     * focusCodeInput behaves.
     */
    private boolean isBound;

    @Override
    protected BasePresenter createPresenter() {
        return createTvPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keys must match those written in onSaveInstanceState. Restored state is drawn before
        // initViews runs, so bindManager is still null here; updateBindState does not use it.
        if (savedInstanceState != null) {
            isBound = savedInstanceState.getBoolean("isbind");
            bindInfo = (TvBindInfo) savedInstanceState.getSerializable("mBind");
            updateBindState(isBound);
        }
        initViews();

        // Events from myBindBtn end in showUnbindDialog through this chain, which is given a
        // one-second interval.
        c_2
                .a(myBindBtn)
                .d(1, TimeUnit.SECONDS)
                .d(aVoid -> {
                    showUnbindDialog();
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the current bind state each time the fragment resumes; this relies on
        // bindManager, which initViews creates during onActivityCreated, earlier in the lifecycle.
        checkBindStatus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isbind", isBound);
        outState.putSerializable("mBind", bindInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initViews; clearing the handler drops queued messages
        // so none reach processMessage after destroy.
        EventBusHelper.unregister(this);
        if (ssoReceiver != null) {
            ssoReceiver.unregister();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected boolean isPresenterRequired() {
        return true;
    }

    protected TvPresenter createTvPresenter() {
        return new TvPresenter();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_my_tv_v1;
    }

    @Override
    public Context getPresenterContext() {
        return this.getContext();
    }

    public static MyTvFragment newInstance() {
        return new MyTvFragment();
    }

    /**
     * 显示或移除信任设备页面
     *
     * @param show true 显示，false 移除
     */
    private void setTrustFragmentVisible(boolean show) {
        // Showing, removing and showing again reuses one instance, and replace() puts it into
        // R.id.fragment_device_1 over whatever was there. A plain commit() throws
        // IllegalStateException once state is saved; that and any other exception is only printed.
        if (trustFragment == null) {
            trustFragment = TvTrustFragment.newInstance(false, true, true);
        }
        try {
            if (show) {
                getChildFragmentManager().beginTransaction().replace(R.id.fragment_device_1, trustFragment).commit();
            } else {
                getChildFragmentManager().beginTransaction().remove(trustFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {

        // Needed for both onEventMainThread callbacks; undone in onDestroy.
        EventBusHelper.register(this);
        initSingleSignOn();
        // Pressing enter in the code view submits the bind code.
        mCodeEditText.setEnterWatcher(() -> onBindCodeSubmitted());
        bindManager = new ReportModel(getActivity(), handler);
    }

    private void onBindCodeSubmitted() {
        // Offline input is cleared so the user types it again, and an empty code only shows a
        // hint. A valid code is trimmed, e.g. " 1234 " is sent as "1234", and the loading popup
        // stays up until processMessage dismisses it.
        if (!NetworkUtils3.isNetworkAvailable(getActivity().getApplicationContext())) {
            ToastUtils.showNetworkError(getActivity());
            mCodeEditText.setText("");
        } else if (TextUtils.isEmpty(mCodeEditText.getText())) {
            ToastUtils.showResource(getActivity(), R.string.bindphone_input_code_not_empty_msg, 0);
        } else {
            showLoadingDialog(getString(R.string.logging_big_screen_msg));
            this.bindManager.request(UserBindType.BindAction.bind, mCodeEditText.getText().toString().trim());
        }
    }

    private void showUnbindDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.tv_exit_login_msg)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!NetworkUtils3.isNetworkAvailable(getActivity().getApplicationContext())) {
                            ToastUtils.showNetworkError(getActivity());
                        } else {
                            showLoadingDialog(getString(R.string.ext_big_screen_msg));
                            // Unbind carries no code, so an empty string is passed.
                            bindManager.request(UserBindType.BindAction.unbind, "");
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showLoadingDialog(String msg) {
        // A finishing activity gets no popup.
        if (getActivity().isFinishing()) {
            return;
        }
        if (popupWindow == null) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_of_common_loading_dialog, null);
            // The last argument false keeps the popup unfocusable, so it does not take input focus
            // from the window.
            popupWindow = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
            View progressLayout = v.findViewById(R.id.dialog_speed_progress_layout);
            View iv = v.findViewById(R.id.dialog_circle_image_view);
            progressText = (TextView) v.findViewById(R.id.dialog_progress_view);
            progressLayout.setVisibility(View.VISIBLE);
            v.findViewById(R.id.dialog_speed_view).setVisibility(View.GONE);
            // Spins the circle image from 0 to 359 degrees every 1500 ms, restarting forever at
            // constant speed; it starts once, when the popup is built.
            ObjectAnimator colorAnim = ObjectAnimator.ofFloat(iv, "rotation", 0.0f, 359f);
            colorAnim.setDuration(1500);
            colorAnim.setRepeatCount(ValueAnimator.INFINITE);
            colorAnim.setRepeatMode(ValueAnimator.RESTART);
            colorAnim.setInterpolator(new LinearInterpolator());
            colorAnim.start();
        }
        // Updated on every call, so calling again while the popup shows just changes the text.
        if (progressText != null) {
            progressText.setText(msg);
        }

        if (!popupWindow.isShowing()) {
            // The status bar height is read by reflection from the platform's internal dimen
            // class, and any failure leaves it at 0. The popup is centered and shifted down by
            // half of it, e.g. a 48 px bar gives a 24 px offset, while 0 gives the exact center.
            int statusBarHeight = 0;
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
                statusBarHeight = 0;
            }
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, statusBarHeight / 2);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 绑定、解绑、检查绑定消息处理。
     */
    public void processMessage(Message msg) {
        // Every message, even code 414 or an unknown code, first dismisses the loading popup.
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        switch (msg.what) {
            case 59:// 更新绑定信息
                bindInfo = (TvBindInfo) msg.obj;
                // Bind state 0 means unbound: the state is cleared, the R.id.big_screen_notify
                // notification is cancelled and TvBindNotifier is told. Any other value counts as
                // bound.
                if (bindInfo.getBindState() == 0) {
                    updateBindState(false);
                    TcpClient.getInstance().cancelNotification(R.id.big_screen_notify);
                    TvBindNotifier.notifyUnbound();
                } else {
                    updateBindState(true);
                }
                updatePrivacyFragment();
                break;
            case 60:// 绑定成功
                if (getActivity() == null || getActivity().isFinishing() || mCodeEditText == null) {
                    return;
                }
                bindInfo = (TvBindInfo) msg.obj;
                // A successful bind sets bind state 1, so updatePrivacyFragment adds the privacy
                // page; a failed one shows the unbound layout.
                if (bindInfo.isSuccess()) {
                    bindInfo.setBindState(1);
                    updateBindState(true);
                } else {
                    updateBindState(false);
                }
                updatePrivacyFragment();
                break;
            case 61:// 解绑成功
                if (getActivity() == null || getActivity().isFinishing() || mCodeEditText == null) {
                    return;
                }
                bindInfo = (TvBindInfo) msg.obj;
                // A failed unbind keeps the bound layout, and no focus or toast follows.
                if (bindInfo.isSuccess()) {
                    bindInfo.setBindState(0);
                    updateBindState(false);
                } else {
                    updateBindState(true);
                }
                updatePrivacyFragment();

                // After a successful unbind, focus and keyboard go to the code box. The logout toast
                // shows only if the request succeeded.
                if (bindInfo.isSuccess()) {
                    mCodeEditText.requestFocus();
                    KeyboardUtils2.showSoftInput(mCodeEditText.getInputTargetView(), 100);
                    ToastUtils.show(getActivity(), getString(R.string.big_screen_logout));
                }
                break;
            case 62:// 请求失败
                if (getActivity() == null || getActivity().isFinishing() || mCodeEditText == null) {
                    return;
                }
                // Without a payload, a toast appears only when the device is offline; otherwise
                // the payload's text is shown. Either way the layout falls back to unbound and the
                // code is cleared.
                if (msg.obj == null) {
                    if (!NetworkUtils3.isNetworkAvailable(getActivity().getApplicationContext())) {
                        ToastUtils.showNetworkError(getActivity());
                    }

                } else {
                    String bindMsg = String.valueOf(msg.obj.toString());
                    ToastUtils.show(getActivity(), bindMsg);
                }
                updateBindState(false);
                mCodeEditText.setText("");
                break;
            case 414:// 收到单点登录广播，重新获取绑定信息
                checkBindStatus();
                break;
        }
    }

    public void onEventMainThread(TvBindEvent event) {
        if (event == null) {
            return;
        }
        // Rechecks four seconds after each non-null event; several events give several checks.
        ClickUtils.delay(4, TimeUnit.SECONDS, aVoid -> {
            checkBindStatus();
        });
    }

    private static class MessageHandler extends BaseHandler {

        /**
         * BaseHandler receives the fragment, and handleMessageProcess gets it back as the outer
         * instance.
         */
        public MessageHandler(MyTvFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleMessageProcess(Message msg, Object outerInstance) {
            // Casts the outer instance back to the fragment and runs processMessage.
            dispatchMessage(msg, (MyTvFragment) outerInstance);
        }

        public void dispatchMessage(Message msg, MyTvFragment fragment) {
            fragment.processMessage(msg);
        }
    }

    private void refreshTrustDevice(String name) {
        if (trustFragment != null) {
            // A name left in DiskApplication takes priority and is consumed by resetting it to "",
            // so it is used once. Otherwise the given name is used, and if both are empty the
            // trust fragment keeps its current name.
            String currentName = DiskApplication.getInstance().getTrustDeviceName();
            if(!TextUtils.isEmpty(currentName)){
                trustFragment.setDeviceName(currentName);
                DiskApplication.getInstance().setTrustDeviceName("");
            }else if (!TextUtils.isEmpty(name)) {
                trustFragment.setDeviceName(name);
            } 
        }
    }

    private void clearTrustFragment() {
        if (trustFragment != null) {
            trustFragment.clear();
        }

    }

    /**
     * @param isBind true. 表示已经绑定风格
     *            false. 未绑定风格
     */
    private void updateBindState(boolean isBind) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The state is written to FileSyncSettings and isBound before any view changes.
        FileSyncSettings.setTvBound(isBind);
        isBound = isBind;
        // Bound: shows the privacy area and unbind button, hides the code box, and shows the trust
        // page. The page is cleared before refreshTrustDevice sets the device name, and the code
        // text is emptied.
        if (isBind) {
            privacy_content_layout.setVisibility(View.VISIBLE);
            myBindBtn.setVisibility(View.VISIBLE);
            mCodeEditText.setVisibility(View.GONE);
            setTrustFragmentVisible(true);
            clearTrustFragment();
            refreshTrustDevice(bindInfo.getDeviceName());
            mCodeEditText.setText("");
            mTextView.setText(getString(R.string.login_my_tv_ok));
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), R.mipmap.tv_icon_bind), null, null);
        } else {
            // Unbound: hides the privacy area and unbind button, shows the code box and removes
            // the trust page.
            privacy_content_layout.setVisibility(View.GONE);
            mTextView.setText(getString(R.string.my_tv_label));
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), R.mipmap.tv_icon), null, null);
            myBindBtn.setVisibility(View.GONE);
            mCodeEditText.setVisibility(View.VISIBLE);
            setTrustFragmentVisible(false);
        }
    }

    public void focusCodeInput() {
        // Bound: shows the keyboard on the code view after 200 ms. Unbound: focuses the inner
        // input view first and passes 100 to showSoftInput.
        if (isBound || mCodeEditText == null) {
            ClickUtils.delay(200, TimeUnit.MILLISECONDS, aVoid -> {
                KeyboardUtils2.showSoftInput(mCodeEditText);
            });
        } else {
            mCodeEditText.getInputTargetView().requestFocus();
            KeyboardUtils2.showSoftInput(mCodeEditText.getInputTargetView(), 100);
        }
    }

    /**
     * Keyboard size changes need no reaction here; these three methods only satisfy the listener
     * interface.
     */
    @Override
    public void onSoftPop(int softHeight) {

    }

    @Override
    public void onSoftClose(int softHeight) {

    }

    @Override
    public void onSoftChangeHeight(int softHeight) {

    }

    private void updatePrivacyFragment() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            // The activity's fragment manager and the tag find any existing privacy page, so it is
            // added at most once and removed only if present. A null bindInfo counts as unbound.
            // commitAllowingStateLoss does not throw after state is saved, and any other exception
            // is printed.
            FragmentManager manager = getActivity().getSupportFragmentManager();
            Fragment fragment = manager.findFragmentByTag(privacyFragmentTag);
            if (bindInfo == null || bindInfo.getBindState() == 0) {
                if (fragment != null) {
                    manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            } else if (fragment == null) {
                fragment = new TVPrivacyFragment();
                manager.beginTransaction().add(R.id.privacy_content, fragment, privacyFragmentTag).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkBindStatus() {
        // A check carries no code, so an empty string is passed.
        bindManager.request(UserBindType.BindAction.check, "");
    }

    private void initSingleSignOn() {
        // The receiver gets the handler and code 414, which processMessage answers with
        // checkBindStatus.
        ssoReceiver = new SingleSignOnReceiver(getActivity(), "com.melverel.androidclient.singleSignOn", handler, 414);
        ssoReceiver.register();
    }

    public void onEventMainThread(ConnectionEvent connectionEvent) {
        // Only a connect triggers a recheck, through a chain given one second; errors are only
        // printed, and disconnects are ignored.
        if (connectionEvent.isConnected()) {
            rx.b_2.a(1, TimeUnit.SECONDS, rx.a.b.a_2.a()).
                    a(aVoid -> checkBindStatus(), (rx.c.b_2<Throwable>) Throwable::printStackTrace);

        }
    }

}
