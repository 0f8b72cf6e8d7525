/*
 * Lets a user join a circle by typing a four-character code, but only after the device location
 * has been obtained. onCreate shows a loading dialog, starts locating (after a permission request
 * if needed) and arms a ten-second timeout. A successful fix stores latitude and longitude as
 * strings and enables the input. Each text change mirrors the characters into four switcher boxes,
 * and at four characters the code and coordinates go to FaceFollowModel, which holds the same
 * handler whose messages reach handleMessage. A success message swaps the code view for the
 * welcome view; a failure message shows a toast and clears the input.
 */
package com.main.world.circle.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.amap.api.location.AMapLocation;
import com.main.common.TedPermission.PermissionChecker;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.TedPermission.PermissionRequest.PermissionListener;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.WeakHandler;
import com.main.common.utils.InputUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadingDialog;
import com.main.world.circle.business.FaceFollowModel;
import com.main.world.circle.listener.SimpleTextWatcher;
import com.main.world.circle.model.CircleInfo;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.ActivityTracker;
import com.oblefen.androidclient.service.LocationHelper;

public class RecvFaceFollowActivity extends BaseActivity {

    private View passView;
    private View enteredView;
    private TextView promptView;
    private EditText inputView;
    private ViewSwitcher firstSwitcher;
    private ViewSwitcher secondSwitcher;
    private ViewSwitcher thirdSwitcher;
    private ViewSwitcher fourthSwitcher;
    private TextView firstDigit;
    private TextView secondDigit;
    private TextView thirdDigit;
    private TextView fourthDigit;
    private Button enterButton;
    private FaceFollowModel faceFollowModel;
    /**
     * MessageHandler both delivers model results to handleMessage and runs timeoutTask, which is
     * why onDestroy removes the task from this same handler.
     */
    private Handler handler = new MessageHandler(this);
    private String circleName;
    private String circleId;
    private LoadingDialog loadingDialog;
    /**
     * Both stay null until a successful fix. The dismiss listener, the pass view click and the
     * code submit all read them, and an empty latitude at dismissal finishes the screen.
     */
    private String latitude;
    private String longitude;
    private LocationHelper locationHelper;
    /**
     * Runs only if no location callback arrives within ten seconds, because the callback removes
     * it first. It stops locating, dismisses the dialog and finishes the screen.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            locationHelper.stopLocation();
            loadingDialog.dismiss();
            ToastUtils.show(RecvFaceFollowActivity.this, getString(R.string.get_location_fail));
            finish();
        }
    };

    /**
     * Code 41338 carries a CircleInfo in msg.obj, and any tracked CircleMoreActivity is finished
     * before the circle is shown. Code 41339 shows msg.obj as text, then clears the input, which
     * through the text watcher resets all four boxes so the code can be retyped.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 41338:
                CircleMoreActivity moreActivity = (CircleMoreActivity) ActivityTracker.findActivity("CircleMoreActivity");
                if (moreActivity != null) {
                    moreActivity.finish();
                }
                CircleInfo circleInfo = (CircleInfo) msg.obj;
                showCircleInfo(circleInfo);
                break;
            case 41339:
                ToastUtils.show(this,msg.obj.toString());
                inputView.setText("");
                break;
        }
    }

    /**
     * Stores circleId for the enter button, which passes it to PostMainActivity. It then hides
     * code entry, shows the welcome prompt with the circle name and sets RESULT_OK for the caller.
     */
    private void showCircleInfo(CircleInfo circleInfo) {
        circleId = circleInfo.getCircleId();
        circleName = circleInfo.getCircleName();
        passView.setVisibility(View.GONE);
        enteredView.setVisibility(View.VISIBLE);
        InputUtils.hideKeyboard(this,inputView);
        promptView.setText(getString(R.string.welcome_to_circle, circleName));
        setResult(RESULT_OK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        loadingDialog = new LoadingDialog.DialogBuilder(this).build();
        // Dismissal ends the screen unless a location has already been stored.
        loadingDialog.setOnDismissListener(new LoadingDialog.DialogDismissListener() {
            @Override
            public void onDismiss(LoadingDialog loadingDialog) {
                if (TextUtils.isEmpty(RecvFaceFollowActivity.this.latitude)) {
                    finish();
                }
            }
        });
        // The input stays disabled until a successful fix, so no code can be typed or submitted
        // without coordinates.
        loadingDialog.show(this);
        inputView.setEnabled(false);

        locationHelper = new LocationHelper();
        locationHelper.setLocationCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(int type, double latitude, double longitude, AMapLocation aMapLocation) {
                // Removing the timeout first keeps a late timeout from finishing the screen after
                // a fix has arrived.
                handler.removeCallbacks(timeoutTask);
                locationHelper.stopLocation();
                // On failure the coordinates stay null, so the dismiss below makes the listener
                // finish the screen.
                if (type == LocationHelper.SUCCESS) {
                    RecvFaceFollowActivity.this.latitude = String.valueOf(latitude);
                    RecvFaceFollowActivity.this.longitude = String.valueOf(longitude);
                    inputView.setEnabled(true);
                    InputUtils.showKeyboard(RecvFaceFollowActivity.this,inputView);

                } else {
                    ToastUtils.show(RecvFaceFollowActivity.this, getResources().getString(R.string.get_location_failed));

                }
                // Dismissing after storing the coordinates matters, because the dismiss listener
                // finishes the screen only while latitude is still empty.
                loadingDialog.dismiss();
            }
        });

        // Location starts directly when already permitted; otherwise the permission is requested
        // first.
        if (!PermissionChecker.isGranted(this)) {
            checkUserPermission(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location_message, new PermissionListener() {
                @Override
                public boolean onGranted(PermissionRequest request, String permission,int tip, int period, boolean isLogin) {
                    locationHelper.startLocation();
                    return false;
                }

                @Override
                public boolean onDenied(PermissionRequest request, String permission,int tip, int period) {
                    return false;
                }
            });
        } else {
            locationHelper.startLocation();
        }
        // give up on locating after ten seconds
        handler.postDelayed(timeoutTask, 10000);

        faceFollowModel = new FaceFollowModel(handler);

        passView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the code area reopens the keyboard only once both coordinates exist.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    return;
                }

                InputUtils.showKeyboard(RecvFaceFollowActivity.this, inputView);
                inputView.requestFocus();
            }
        });

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // circleId is set only in showCircleInfo, so this relies on a success message
                // having arrived first.
                PostMainActivity.launch(RecvFaceFollowActivity.this, circleId);
                finish();
            }
        });

        // show each typed character in its own box and submit once four are entered
        inputView.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Example: typing "ab" gives length 2, so boxes one and two flip to child 1
                // showing "a" and "b", while boxes three and four show child 0 with empty text.
                // Deleting a character reverses this box by box.
                int length = s.toString().length();
                firstSwitcher.setDisplayedChild(length >= 1 ? 1 : 0);
                firstDigit.setText(length >= 1 ? s.subSequence(0, 1) : "");
                secondSwitcher.setDisplayedChild(length >= 2 ? 1 : 0);
                secondDigit.setText(length >= 2 ? s.subSequence(1, 2) : "");
                thirdSwitcher.setDisplayedChild(length >= 3 ? 1 : 0);
                thirdDigit.setText(length >= 3 ? s.subSequence(2, 3) : "");
                fourthSwitcher.setDisplayedChild(length >= 4 ? 1 : 0);
                fourthDigit.setText(length >= 4 ? s.subSequence(3, 4) : "");
                // Submits at exactly four characters. Deleting one character and typing it again
                // submits again, while a fifth character does not submit.
                if (length == 4) {
                    faceFollowModel.submitCode(s.toString(), latitude, longitude);
                }
            }
        });
    }

    /**
     * Must run after super.onCreate, since these lookups need the content view to be in place.
     */
    private void initViews() {
        passView = findViewById(R.id.rff_pass);
        enteredView = findViewById(R.id.rff_entered);
        promptView = ((TextView) findViewById(R.id.rff_prompt));
        inputView = (EditText) findViewById(R.id.rff_input);
        firstSwitcher = ((ViewSwitcher) findViewById(R.id.rff_switcher_first));
        secondSwitcher = ((ViewSwitcher) findViewById(R.id.rff_switcher_second));
        thirdSwitcher = ((ViewSwitcher) findViewById(R.id.rff_switcher_third));
        fourthSwitcher = ((ViewSwitcher) findViewById(R.id.rff_switcher_forth));
        firstDigit = ((TextView) findViewById(R.id.rff_input_first));
        secondDigit = ((TextView) findViewById(R.id.rff_input_second));
        thirdDigit = ((TextView) findViewById(R.id.rff_input_third));
        fourthDigit = ((TextView) findViewById(R.id.rff_input_forth));
        enterButton = ((Button) findViewById(R.id.rff_enter_circle));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and drops any pending timeout, so neither touches the activity
        // after it is destroyed.
        locationHelper.stopLocation();
        handler.removeCallbacks(timeoutTask);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_recv_face_follow;
    }

    /**
     * Static, so it holds no implicit reference to the activity. onMessage casts the owner that
     * WeakHandler passes in and hands it with the message to handleMessageRef. The typed overload
     * forwards to the activity's handleMessage.
     */
    private static class MessageHandler extends WeakHandler {
        public MessageHandler(RecvFaceFollowActivity activity) {
            super(activity);
        }

        @Override
        public void onMessage(Message msg, Object owner) {
            handleMessageRef(msg, (RecvFaceFollowActivity) owner);
        }

        public void onMessage(Message msg, RecvFaceFollowActivity activity) {
            activity.handleMessage(msg);
        }
    }
}
