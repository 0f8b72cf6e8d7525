/*
 * Collects feedback text, adds account and device details, and submits it through a
 * CircleDataLoader built in initData with this activity's FeedbackHandler. The overridden init
 * hooks find the views, attach the click listeners and create the loader; initExtras and
 * initOptions do nothing. A submit shows a non-cancelable progress dialog. handleSubmitResult
 * takes a Message whose obj is a MessageResult, dismisses that dialog, shows a toast and finishes
 * the activity on success.
 */
package com.melverel.configration.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.data.CircleDataLoader;
import com.oblefen.androidclient.message.model.MessageResult;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

import a.a.c.a_2;

public class FeedbackActivity extends BaseInitActivity implements View.OnClickListener {
    private Button backButton, submitButton;
    private EditText contentEdit;
    private CircleDataLoader feedbackSender;

    ProgressDialog progressDialog;

    /**
     * Created when the field is initialised, with this activity; initData passes it to the
     * CircleDataLoader.
     */
    private Handler handler = new FeedbackHandler(this);

    // Shows the submit result and closes the screen on success.
    static void handleSubmitResult(FeedbackActivity activity, Message message) {
        // The dialog can be null or already hidden, so it is checked before dismissing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // message.obj must be a MessageResult or the cast throws. message.what is passed on as the
        // toast's third argument.
        MessageResult result = (MessageResult) message.obj;
        ToastUtils.show(activity, result.getMessage(), message.what);
        if (result.isSuccess()) {
            activity.finish();
        }
    }

    // Returns the first non-loopback IPv4 address with its last part masked.
    private static String getLocalIpAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        if (InetAddressUtils.isIPv4Address(sAddr)) {
                            int index = sAddr.lastIndexOf(".");
                            if (index >= 0) {
                                StringBuilder builder = new StringBuilder(sAddr);
                                builder.replace(index, builder.length(), ".xxx");
                                sAddr = builder.toString();
                            }
                            return sAddr;
                        }
                    }
                }
            }
        } catch (SocketException ex) {

        }
        return null;
    }

    @Override
    protected final void initViews() {
        backButton = (Button) findViewById(R.id.back_btn);
        submitButton = (Button) findViewById(R.id.submit_btn);
        contentEdit = (EditText) findViewById(R.id.content_edit);
    }

    @Override
    protected final void setListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * No extras or options are read by this screen.
     */
    @Override
    protected final void initExtras() {

    }

    @Override
    protected final void initOptions() {

    }

    @Override
    protected final void initData() {
        // Must run before any submit, because onClick calls submitFeedback on this loader without
        // a null check.
        feedbackSender = new CircleDataLoader(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.submit_btn:
                String content = contentEdit.getText().toString().trim();
                if (a_2.a(content)) {
                    ToastUtils.show(this, getString(R.string.feedback_submit_toast),
                            6225);
                } else {
                    StringBuilder contentBuilder;
                    // The title gets the version name and the first ten characters of the trimmed
                    // text. For example, "Hello world app" (15 chars) contributes "Hello worl",
                    // and shorter text is used whole.
                    String title = getString(R.string.feedback_title_format, NetworkUtils2.getVersionName(this), content.length() >= 10 ? content.substring(0, 10) : content);
                    contentBuilder = new StringBuilder();
                    contentBuilder.append("<p>").append(content).append("<P>");
                    // In Java source "\\n" is a backslash followed by n, so each detail line ends
                    // with those two characters rather than a newline.
                    contentBuilder.append("详细信息\\n");
                    contentBuilder.append("用户UID：").append(DiskApplication.getInstance().getAccount().getUserId()).append("\\n");
                    contentBuilder.append("应用版本：").append("AndroidV" + NetworkUtils2.getVersionName(this)).append("\\n");
                    contentBuilder.append("手机型号：").append(Build.MODEL).append("\\n");
                    contentBuilder.append("系统版本：").append(Build.VERSION.RELEASE).append("\\n");
                    contentBuilder.append("运营商：").append(NetworkUtils2.getOperatorName(this)).append("\\n");
                    // No network gives "无网络" (no network); otherwise Wi-Fi gives "WiFi", and any
                    // other connection is reported as "2G/3G".
                    String netType = !NetworkUtils2.isNetworkAvailable(this) ? "无网络" : NetworkUtils2
                            .isWifi(this) ? "WiFi" : "2G/3G";
                    contentBuilder.append("连接网络：").append(netType).append("\\n");
                    String address = getLocalIpAddress();
                    // When no address is found, StringBuilder appends the text "null".
                    contentBuilder.append("IP：").append(address).append("\\n");
                    Log.i("bin", "device info=\n" + contentBuilder.toString());

                    content = contentBuilder.toString();

                    // The dialog is created once and its non-cancelable setting remains. Later
                    // submits only reset the message and show it again if it is hidden.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setMessage("正在提交中，请稍候...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    } else {
                        if (!progressDialog.isShowing()) {
                            progressDialog.setMessage("正在提交中，请稍候...");
                            progressDialog.show();
                        }
                    }
                    feedbackSender.submitFeedback(title, content);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_feedback1);
        // The layout is set before initialize(), because findViewById in initViews only finds
        // views once the content view exists.
        initialize();
    }
}
