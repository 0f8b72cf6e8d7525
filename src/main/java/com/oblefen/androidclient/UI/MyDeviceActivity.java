/*
 * Shows whether the account is bound to a box device and lets the user bind or unbind it. onCreate
 * creates an AccountApi with a ChannelMessageHandler built from this activity, then immediately
 * sends a BindAction.check request. Pressing the bind button branches on bindInfo. When bindInfo
 * is null it shows a network error. A status of 0 opens a dialog asking for a bind code. Any other
 * status opens an unbind confirmation, handled by a DynamicManageHandler.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.user.api.AccountApi;
import com.oblefen.androidclient.user.bean.BindInfo;
import com.oblefen.androidclient.user.enums.BindAction;
import com.main.common.utils.ToastUtils;

public class MyDeviceActivity extends BaseActivity implements View.OnClickListener {

    AccountApi deviceBinder;
    Button bindButton;
    TextView devNameText;
    /**
     * The shown code only reads this field. While it is null, a bind-button press is treated as a
     * network failure.
     */
    BindInfo bindInfo;
    private Button backButton;

    /**
     * Passed to the AccountApi in onCreate, so the API's requests report back through this
     * handler.
     */
    Handler handler = new ChannelMessageHandler(
            this);

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back_btn:
            finish();
            break;
        case R.id.bind_button:
            // A null bindInfo means the check has not produced a result, so no dialog is offered.
            if (bindInfo != null) {
                // Status 0 selects binding; any other value selects unbinding.
                if (bindInfo.getBindStatus() == 0) { // 执行绑定操作
                    // The field is handed to BindConfirmListener, which receives the EditText
                    // itself. It can read the typed code when the positive button is pressed.
                    final EditText editText = new EditText(this);
                    editText.setHint("输入5播盒子绑定码");
                    new AlertDialog.Builder(this).setTitle("输入5播盒子绑定码")
                            .setView(editText)
                            .setPositiveButton("立即绑定", new BindConfirmListener(this, editText))
                            .setNeutralButton(android.R.string.cancel, null)
                            .show();
                } else { // 执行解除绑定操作
                    // The positive button goes to a DynamicManageHandler built from this activity.
                    // The neutral button only closes the dialog.
                    new AlertDialog.Builder(this).setTitle("解除帐号与5播的绑定")
                            .setMessage("解绑后将不能自动登录我播盒子，如有需要请再次绑定。")
                            .setPositiveButton("确定", new DynamicManageHandler(this))
                            .setNeutralButton(android.R.string.cancel, null)
                            .show();
                }
            } else {
                ToastUtils.showNetworkError(this);
            }

            break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.activities.add(this);
        setContentView(R.layout.layout_of_mydevice);

        bindButton = (Button) findViewById(R.id.bind_button);
        devNameText = (TextView) findViewById(R.id.dev_name);

        backButton = (Button) findViewById(R.id.back_btn);
        bindButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // deviceBinder must exist before the check request. It reports through the handler field,
        // which is initialised along with the object.
        deviceBinder = new AccountApi(handler);

        // The check is sent with an empty string as its second argument. It runs once per
        // creation, not on resume.
        deviceBinder.request(BindAction.check, "");

    }

    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this,getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
