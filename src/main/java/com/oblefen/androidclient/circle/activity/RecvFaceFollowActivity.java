/*
 * Lets the user join a circle by typing a four-character code together with the device location. A
 * location is fetched first; only then is the input enabled, its characters mirrored into four
 * boxes, and the code submitted with latitude and longitude once exactly four characters are
 * present. A 10-second timeout, the location callback and the loading dialog coordinate: whichever
 * ends first stops the location helper, and dismissing the dialog before a latitude is stored
 * closes the screen. Presenter replies arrive on the handler as 41338 with the joined CircleInfo
 * or 41339 with an error text.
 */
package com.oblefen.androidclient.circle.activity;

import com.main.world.circle.activity.PostMainActivity;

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
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.circle.request.CategoryTopicPresenter;
import com.oblefen.androidclient.circle.util.SimpleTextWatcher;
import com.oblefen.androidclient.circle.model.CircleModel.CircleInfo;
import com.oblefen.androidclient.service.LocationHelper;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;

public class RecvFaceFollowActivity extends BaseActivity {

    private View passView;
    private View enteredView;
    private TextView promptView;
    private EditText inputEdit;

    private ViewSwitcher firstSwitcher;
    private ViewSwitcher secondSwitcher;
    private ViewSwitcher thirdSwitcher;
    private ViewSwitcher fourthSwitcher;

    private TextView firstInput;
    private TextView secondInput;
    private TextView thirdInput;
    private TextView fourthInput;
    private Button enterCircleButton;

    private CategoryTopicPresenter categoryTopicPresenter;
    private LoadingDialog loadingDialog;

    /**
     * Stay empty until a location succeeds; clicks and the dialog's dismiss listener test them to
     * know whether a location exists yet.
     */
    private String latitude;
    private String longitude;

    private LocationHelper locationHelper;

    /**
     * Set by applyCircleInfo() and opened by the enter button.
     */
    private String circleId;
    private String circleName;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_recv_face_follow;
    }

    /**
     * Shared by the presenter replies and the location timeout, so onDestroy() can remove the
     * pending timeout from it.
     */
    private Handler handler = new RecvFaceFollowHandler(this);

    private static class RecvFaceFollowHandler extends BaseHandler {
        public RecvFaceFollowHandler(RecvFaceFollowActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object activity) {
            forwardMessage(msg, (RecvFaceFollowActivity) activity);
        }

        public void forwardMessage(Message msg, RecvFaceFollowActivity activity) {
            activity.handleMessage(msg);
        }
    }

    /**
     * Runs only if no location result arrives within 10 seconds. Dismissing the dialog already
     * finishes the screen while latitude is empty, and finish() is also called here.
     */
    private Runnable locationTimeout = new Runnable() {
        @Override
        public void run() {
            locationHelper.stop();
            loadingDialog.dismiss();
            ToastUtils.show(RecvFaceFollowActivity.this, getString(R.string.get_location_fail));
            finish();
        }
    };

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A successful join first closes an open CircleMoreActivity if AppManager finds one,
            // then shows the joined state.
            case 41338:
                //关闭之前的界面
                CircleMoreActivity activity = (CircleMoreActivity) AppManager.findActivityContaining("CircleMoreActivity");
                if (activity != null) {
                    activity.finish();
                }
                applyCircleInfo((CircleInfo) msg.obj);
                break;
            // Clearing the input also empties the four boxes through the text watcher, so the user
            // can type a new code.
            case 41339:
                ToastUtils.show(this, msg.obj.toString());
                inputEdit.setText("");
                break;
        }
    }

    /**
     * Swaps the prompt area for the entered view, hides the keyboard and sets RESULT_OK so the
     * opener learns that a circle was joined.
     */
    private void applyCircleInfo(CircleInfo circleInfo) {
        circleId = circleInfo.getCircleId();
        circleName = circleInfo.getCircleName();

        passView.setVisibility(View.GONE);
        enteredView.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(this, inputEdit);

        promptView.setText(getString(R.string.welcome_to_circle, circleName));
        setResult(RESULT_OK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).build();
        // Dismissal ends the screen unless a location has already been stored.
        loadingDialog.setOnDismissListener(new LoadingDialog.OnDismissListener() {
            @Override
            public void onDismiss(LoadingDialog l) {
                if (TextUtils.isEmpty(RecvFaceFollowActivity.this.latitude)) {
                    finish();
                }
            }
        });
        loadingDialog.show(this);
        // Input stays disabled until a location is known, so a code can never be submitted without
        // coordinates.
        inputEdit.setEnabled(false);

        locationHelper = new LocationHelper();
        locationHelper.requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationResult(int code, double latitude, double longitude, AMapLocation aMapLocation) {
                // Removing the timeout first keeps it from firing after a result. On failure the
                // latitude stays empty, so the dismiss below also finishes the screen.
                handler.removeCallbacks(locationTimeout);
                locationHelper.stop();
                if (code == LocationHelper.SUCCESS) {
                    RecvFaceFollowActivity.this.latitude = String.valueOf(latitude);
                    RecvFaceFollowActivity.this.longitude = String.valueOf(longitude);

                    inputEdit.setEnabled(true);
                    KeyboardUtils.showKeyboard(RecvFaceFollowActivity.this, inputEdit);
                } else {
                    ToastUtils.show(RecvFaceFollowActivity.this, getResources().getString(R.string.get_location_failed));
                }
                loadingDialog.dismiss();
            }
        });

        checkUserPermission(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location_message, new PermissionRequest.PermissionListener() {
            @Override
            public boolean onPermissionRequest(PermissionRequest request, String permission, int requestCode, int errCode, boolean isPermanentlyDenied) {
                // The location helper is started from this callback, which is also where the
                // location request runs if the permission flow calls it.
                locationHelper.start();
                return false;
            }

            @Override
            public boolean onPermissionResult(PermissionRequest request, String permission, int requestCode, int errCode) {
                return false;
            }
        });
        // Started regardless of how the permission request ends, so the screen closes after 10
        // seconds if no location result arrives.
        handler.postDelayed(locationTimeout, 10 * 1000);

        categoryTopicPresenter = new CategoryTopicPresenter(handler);
        passView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until both coordinates are known.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) return;
                KeyboardUtils.showKeyboard(RecvFaceFollowActivity.this, inputEdit);
                inputEdit.requestFocus();
            }
        });
        enterCircleButton.setOnClickListener(new View.OnClickListener() { //点击进入圈子
            @Override
            public void onClick(View v) {
                PostMainActivity.launch(RecvFaceFollowActivity.this, circleId);
                finish();
            }
        });
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // Box n shows the n-th character once the text is at least n long, otherwise its
                // empty child. For "ab", the first two boxes show 'a' and 'b' and the last two
                // stay empty.
                int length = s.toString().length();
                firstSwitcher.setDisplayedChild(length >= 1 ? 1 : 0);
                firstInput.setText(length >= 1 ? s.subSequence(0, 1) : "");
                secondSwitcher.setDisplayedChild(length >= 2 ? 1 : 0);
                secondInput.setText(length >= 2 ? s.subSequence(1, 2) : "");
                thirdSwitcher.setDisplayedChild(length >= 3 ? 1 : 0);
                thirdInput.setText(length >= 3 ? s.subSequence(2, 3) : "");
                fourthSwitcher.setDisplayedChild(length >= 4 ? 1 : 0);
                fourthInput.setText(length >= 4 ? s.subSequence(3, 4) : "");

                // Submits each time a change leaves exactly four characters, including edits that
                // replace one character within a four-character text.
                if (length == 4) {
                    categoryTopicPresenter.submitCode(s.toString(), latitude, longitude);
                }
            }
        });
    }

    private void initViews() {
        passView = findViewById(R.id.rff_pass);
        enteredView = findViewById(R.id.rff_entered);
        promptView = (TextView) findViewById(R.id.rff_prompt);
        inputEdit = (EditText) findViewById(R.id.rff_input);

        firstSwitcher = (ViewSwitcher) findViewById(R.id.rff_switcher_first);
        secondSwitcher = (ViewSwitcher) findViewById(R.id.rff_switcher_second);
        thirdSwitcher = (ViewSwitcher) findViewById(R.id.rff_switcher_third);
        fourthSwitcher = (ViewSwitcher) findViewById(R.id.rff_switcher_forth);

        firstInput = (TextView) findViewById(R.id.rff_input_first);
        secondInput = (TextView) findViewById(R.id.rff_input_second);
        thirdInput = (TextView) findViewById(R.id.rff_input_third);
        fourthInput = (TextView) findViewById(R.id.rff_input_forth);

        enterCircleButton = (Button) findViewById(R.id.rff_enter_circle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and removes the pending timeout so it cannot run after the
        // activity is destroyed.
        locationHelper.stop();
        handler.removeCallbacks(locationTimeout);
    }
}
