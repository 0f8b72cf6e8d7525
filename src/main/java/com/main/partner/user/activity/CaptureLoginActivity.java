/*
 * Shows a confirmation screen for a scanned QR code and carries out the action it describes.
 * onCreate reads a ScanLoginModel from the intent and binds the views. It then lays out either a
 * plain confirm button or, when the tip mentions 空间卡, a space-card exchange panel with an
 * agreement checkbox. A confirm tap sends the model's doUrl through one of three request objects
 * built with the activity's handler, and coded messages are handled in handleMessage. A result
 * with a folder id leads to a success dialog, a file query and the folder list, and back presses
 * go through initStatusBarConfig to an optional cancel request.
 */
package com.main.partner.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.annimon.stream.Optional;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.log.ScanLogHelper;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.common.view.dialog.ErrorDialogFactory;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.uidisk.model.FileQuery;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.main.partner.settings.event.FlagEvent;
import com.main.partner.settings.event.PingEvent;
import com.main.partner.user.model.ScanLoginModel;
import com.main.partner.user.request.CaptureLoginRequest;
import com.main.partner.user.request.ScanLoginController;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.oblefen.androidclient.net.ApiRequest;

import de.greenrobot.event.EventBus;

/**
 * 扫描二维码用于登录确认
 */

public class CaptureLoginActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Scanned payload; a null from the intent makes onCreate finish, and later results copy their
     * type and music topic into it.
     */
    private ScanLoginModel model;

    /**
     * Used when the model has no doParams; all three request objects are built in onCreate with
     * the same handler.
     */
    CaptureLoginRequest loginRequest;
    ScanLoginController exchangeRequest;
    FileOperationPresenter fileSaveRequest;

    private TextView tipText;
    private Button okButton;
    private LinearLayout exchangeLayout;
    private Button exchangeButton;
    private ImageView imageView;
    private ImageView circleImage;
    private View titleBarFade;
    private View deviceLayout;
    /**
     * Progress dialog shown while a confirm request is in flight and dismissed when code 65827
     * arrives.
     */
    public LoadDialogFragment dialog;
    /**
     * Taken from the result's cid before the success dialog opens; the file query uses it as the
     * parent id, with an empty value mapped to "0".
     */
    private String folderId;

    /**
     * Built on first use and reused; its two text views send their clicks to onClick.
     */
    private CustomerDialog browserDialog;
    private CustomerDialog loadingDialog;
    private TextView browserContentText;
    private TextView cancelBrowserText;

    /**
     * True when the intent's isUriComing extra is set; it changes back handling and, with no
     * cancel text, turns the confirm button into a plain close.
     */
    boolean fromUri = false;
    /**
     * Blocks double taps; set on confirm and cleared only by a login error or a missing network.
     */
    private boolean submitting = false;
    /**
     * Set once in disablePermanentMenuKey from the tip text, and chooses which layout
     * setupActionBar builds.
     */
    private boolean isSpaceCard;
    private TextView agreementText;
    private CheckBox agreementCheckBox;

    ScanLogHelper traceLogger = ScanLogHelper.create(this);

    public static final String FROM_LB_RECEIVE = "from_lb_receive";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (traceLogger.isLogEnabled()) {
            traceLogger.addMessage("CaptureLoginActivity onCreate begin").addNewLine().flush();
        }

        setActionBarEnabled(false);
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so onEventMainThread can receive PingEvent
        // while the screen lives.
        EventBusUtils.registerIfAbsent(this);

        dialog = new LoadDialogBuilder(this).build();

        loginRequest = new CaptureLoginRequest(handler);
        exchangeRequest = new ScanLoginController(this, handler);
        fileSaveRequest = new FileOperationPresenter(this, handler);

        model = (ScanLoginModel) getIntent().getSerializableExtra("model");
        fromUri = getIntent().getBooleanExtra("isUriComing", false);

        setContentView(R.layout.layout_of_capture_login_2);
        // The layout is set before the null check and the views are bound after it, because
        // setupActionBar reads model and every bound view.
        if (model == null) {
            finish();
            return;
        }
        // Must run before setupActionBar, since it binds the views and sets isSpaceCard, and
        // setupActionBar reads both.
        disablePermanentMenuKey();
        setupActionBar();


        if (traceLogger.isLogEnabled()) {
            traceLogger.addMessage("CaptureLoginActivity onCreate end").addNewLine().flush();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces model and fromUri from the new intent and redraws; isSpaceCard keeps the value
        // computed in onCreate.
        if (intent != null && intent.hasExtra("model")) {
            model = (ScanLoginModel) intent.getSerializableExtra("model");
            fromUri = intent.getBooleanExtra("isUriComing", false);

            Optional.ofNullable(model).ifPresent(this::refreshWithModel);
        }
    }

    /**
     * The parameter is not read; setupActionBar works from the model field just assigned.
     */
    private void refreshWithModel(ScanLoginModel model) {
        setupActionBar();
    }

    /**
     * getIcon() must return at least one element, and only the first one is loaded.
     */
    void setupActionBar() {
        tipText.setText(model.getTipText());
        String url = model.getIcon()[0];
        if (isSpaceCard) {
            exchangeLayout.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            circleImage.setVisibility(View.VISIBLE);
            exchangeButton.setText(model.getButtonText());
            exchangeButton.setOnClickListener(this);
            ImageLoader.loadDefaultLoading(this, url, circleImage);

            // Splits the tip into three lines: the first seven characters, the text up to the last
            // 兑换, and the rest. For example, 'ABCDEFGxyz兑换Q' becomes 'ABCDEFG\nxyz\n兑换Q', and
            // indexes 7 to 12 ('\nxyz\n') are colored. A tip shorter than seven characters, or
            // whose last 兑换 starts before index 7, throws here; the exception is caught and the
            // plain tip set above stays.
            try {
                String tipTextString = model.getTipText();
                String tipTextString1 = tipTextString.substring(0, 7) + "\n"
                        + tipTextString.substring(7, tipTextString.lastIndexOf("兑换")) + "\n"
                        + tipTextString.substring(tipTextString.lastIndexOf("兑换"));
                final SpannableString s = new SpannableString(tipTextString1);
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#2777F8")), 7,
                        tipTextString1.lastIndexOf("兑换"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText.setText(s);
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            final String spaceAgreementTextString = getString(R.string.ex_space_agreement);
            SpannableString spannableString = new SpannableString(spaceAgreementTextString);
            // Only the text from the first 《 to the end becomes a link; without 《 the agreement
            // text stays plain.
            if (spaceAgreementTextString.contains("《")) {
                spannableString.setSpan(new SpaceAgreementLinkSpan(this), spaceAgreementTextString.indexOf("《"),
                        spaceAgreementTextString.length(), Spanned.SPAN_MARK_MARK);
            }
            agreementText.setText(spannableString);
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());

            // Ticking the checkbox is what enables the exchange button, through
            // onAgreementChanged.
            agreementCheckBox.setOnCheckedChangeListener(this::onAgreementChanged);
        } else {
            // A URI launch with no cancel text labels the button as a back action, which matches
            // the early finish in onClick.
            if (fromUri && TextUtils.isEmpty(model.getCancelText())) {
                okButton.setText(R.string.other_link_back);
            } else {
                okButton.setText(model.getButtonText());
            }
            String[] iconUrl = model.getIcon();
            // A fixed default icon address is replaced by the bundled drawable instead of being
            // downloaded.
            if (!iconUrl[0].trim().equals("https://api.cloudapp.example/static/image/lb.png")) {
                ImageLoader.loadDefaultLoading(this, url, imageView);
            } else {
                imageView.setImageResource(R.drawable.lb_scan_common_icon);
            }
            okButton.setOnClickListener(this);
        }
    }

    /**
     * Enables or disables the exchange button and switches its text color to match the checkbox.
     */
    private void onAgreementChanged(CompoundButton buttonView, boolean isChecked) {
        exchangeButton.setEnabled(isChecked);
        exchangeButton.setTextColor(getResources().getColor(isChecked ? R.color.white : R.color.color_4d_1a2734));
    }

    /**
     * Binds the layout's views, flags the space-card layout when the tip contains 空间卡, and hides
     * the device layout if the layout has one.
     */
    void disablePermanentMenuKey() {
        tipText = (TextView) findViewById(R.id.tip_text);
        okButton = (Button) findViewById(R.id.button_ok);
        imageView = (ImageView) findViewById(R.id.image);
        titleBarFade = findViewById(R.id.title_bar_fade);
        deviceLayout = findViewById(R.id.fragment_device_layout);
        exchangeLayout = findViewById(R.id.exchange_ll);
        exchangeButton = findViewById(R.id.exchange_btn);
        circleImage = findViewById(R.id.circle_image);
        agreementCheckBox = findViewById(R.id.ex_cap_checkbox);
        agreementText = findViewById(R.id.ex_cap_agreement_tv);

        if (model != null && model.getTipText().contains("空间卡")) {
            isSpaceCard = true;
        }

        if (deviceLayout != null) {
            deviceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen; isUriComing is not set,
     * so fromUri stays false.
     */
    public static void launch(Context context, ScanLoginModel model) {
        Intent intent = new Intent(context, CaptureLoginActivity.class);
        intent.putExtra("model", model);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    private View.OnClickListener backClickListener = new CaptureBackClickListener(this);

    /**
     * A final field with a constant value, so it can serve as a case label in handleMessage; it
     * tags the file query message.
     */
    private final int uploadMessageId = 153;
    private int retryCount = 0;

    /**
     * Field initializers run at construction, so the handler exists before onCreate passes it to
     * the request objects.
     */
    private Handler handler = new CaptureLoginHandler(this);

    /**
     * Dispatches on msg.what. 65827 carries a confirm result, and 153 runs the file query. 120 and
     * 121 cancel queued queries and then show a retry toast or open the folder. 24, 25 and 65828
     * show messages or errors.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 65827:
                dialog.dismiss();
                // A String payload is an error text; any other payload is cast to ScanLoginModel.
                if (msg.obj instanceof String) {
                    showErrorAndFinish(msg.obj.toString());
                } else {
                    ScanLoginModel model = (ScanLoginModel) msg.obj;

                    // Kept on the screen's model because showSuccessDialog picks its button texts
                    // from the type.
                    this.model.setType(model.getType());
                    this.model.setMusicTopic(model.getMusicTopic());

                    if (!model.isState()) {
                        handleLoginError(model);
                    } else {
                        if (!model.isStatus()) {
                            showErrorAndFinish(model.getTipText());
                        } else {
                            // For a doUrl on the qrvipcard path, the update-space broadcast is
                            // sent, a success toast shows and the screen closes; break leaves the
                            // switch.
                            if (this.model.getDoUrl().contains("/vip/qrvipcard")) {
                                sendBroadcast(new Intent("com.melverel.androidclient.updateSpaceBroadcast"));
                                ToastUtils.showResource(this, R.string.conversion_success, 1);
                                finish();
                                break;
                            }

                            // A non-empty cid names the received folder used by the dialog and the
                            // file query; without one, the tip is toasted and the screen closes
                            // after 1500 ms.
                            if (!TextUtils.isEmpty(model.getCid())) {
                                folderId = model.getCid();
                                showSuccessDialog();
                            } else {
                                FlagEvent.post(false);
                                ToastUtils.show(CaptureLoginActivity.this, model.getTipText());
                                handler.postDelayed(() -> finishActivity(), 1500L);
                            }
                        }
                    }
                }
                break;
            case 65828:
                showErrorAndFinish(msg.obj.toString());
                break;
            case 120:
                // Drops any queued file query before posting 154, which shows the try-later toast.
                handler.removeMessages(uploadMessageId);
                handler.sendEmptyMessage(154);
                break;
            case 154:
                ToastUtils.showResource(this, R.string.please_try_later_tip, 2);
                break;
            case 121:
                handler.removeMessages(uploadMessageId);
                // Opens the folder named by folderId, then closes the loading dialog and this
                // screen.
                BridgeFileListActivity.launch(this, "1", folderId, getString(R.string.my_lb_folder));
                dismissLoadingDialog();
                finish();
                break;
            case uploadMessageId:
                FileQuery fileQuery = new FileQuery();
                fileQuery.fileType = "1";
                // folderId is already set here, since only the success dialog's button leads to
                // restartUpload.
                fileQuery.parentId = folderId.equals("") ? "0" : folderId;
                fileQuery.page = 0;
                fileSaveRequest.starFile(fileQuery, false);
                break;
            case 25:
                ToastUtils.show(this, msg.obj.toString());
                break;
            case 24: {
                ScanLoginModel model = (ScanLoginModel) msg.obj;
                // Only a failed result is shown.
                if (!model.isState()) {
                    ToastUtils.show(this, model.getError());
                }
                break;
            }
            default:
                break;
        }
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Undoes the button lock set in onClick so the user can retry, then picks the error UI by
     * errNo.
     */
    private void handleLoginError(ScanLoginModel model) {
        if (isSpaceCard) {
            exchangeButton.setClickable(true);
        } else {
            okButton.setClickable(true);
        }
        submitting = false; // 已操作完成
        // 190006 opens the VIP dialog with the server error or a local fallback text; 190021 opens
        // the capacity dialog.
        if (model.getErrNo() == 190006) {
            String msg = TextUtils.isEmpty(model.getError()) ? getString(R.string.radar_disk_space_not_enough_tip) : model.getError();
            new VipDialogBuilder(this)
                    .setMessage(msg)
                    .setSource("Android_kongjian")
                    .show();
            return;
        } else if (model.getErrNo() == 190021) {
            showSpaceCapacityDialog(model.getError());
            return;
        }

        // When the factory returns no dialog, a doUrl on the qrvipcard path gets an alert, and any
        // other doUrl gets a toast if there is error text.
        ErrorDialogFactory errorDialogFactory = new ErrorDialogFactory();
        AlertDialog errorDialog = errorDialogFactory.createErrorDialog(this, model.getErrNo(), model.getError(), true, false);
        if (errorDialog != null) {
            errorDialog.show();
        } else if (this.model.getDoUrl().contains("/vip/qrvipcard")) {
            String errorMsg = model.getError();
            if (TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showResource(CaptureLoginActivity.this, R.string.scan_fail, 2);
            }
            new AlertDialog.Builder(this)
                    .setMessage(errorMsg)
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        } else {
            if(model != null && !TextUtils.isEmpty(model.getError())) {
                ToastUtils.show(this, model.getError(), 2);
            }
        }
    }

    /**
     * Created once, using the parent activity when the screen is embedded, and reused; each show
     * resets both button texts, and a model type of 1 selects the music album texts.
     */
    private void showSuccessDialog() {
        if (browserDialog == null) {
            browserDialog = new CustomerDialog(getParent() == null ? this : getParent(), R.style.customer_dialog);
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_of_popwindow_dialog, null);
            ((TextView) view.findViewById(R.id.show_text)).setText(R.string.user_message_detail_attachemnt_receive_success);
            browserContentText = (TextView) view.findViewById(R.id.browser_content);
            cancelBrowserText = (TextView) view.findViewById(R.id.cancel_browser);
            browserContentText.setOnClickListener(this);
            cancelBrowserText.setOnClickListener(this);
            browserDialog.setCanceledOnTouchOutside(false);
            browserDialog.setContentView(view);
            browserDialog.setCancelable(true);
        }

        if (browserContentText != null && cancelBrowserText != null) {
            if (model.getType() == 1) {
                browserContentText.setText(R.string.radar_listen_music_album);
                cancelBrowserText.setText(R.string.radar_listen_music_albun_later);
            } else {
                browserContentText.setText(R.string.radar_look_lb);
                cancelBrowserText.setText(R.string.radar_look_lb_later);
            }
        }
        browserDialog.show();
    }

    public void onBackPressed(View view) {
        onBackPressed();
    }

    private void dismissSuccessDialog() {
        if (browserDialog != null && browserDialog.isShowing()) {
            browserDialog.dismiss();
        }
    }

    /**
     * Built on first use like the success dialog; its cancel view stops queued file queries
     * through onClick.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CustomerDialog(getParent() == null ? this : getParent(), R.style.customer_dialog);
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_of_loading_dialog, null);
            view.findViewById(R.id.cancel_loading).setOnClickListener(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Clears retryCount and sends the file query message at once.
     */
    private void restartUpload() {
        retryCount = 0;
        handler.sendEmptyMessage(uploadMessageId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With a network, the file query starts and the loading dialog shows; without one, the
        // success dialog is already gone and only a toast appears.
        if (id == R.id.browser_content) {
            dismissSuccessDialog();
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
                return;
            }
            restartUpload();
            showLoadingDialog();

        } else if (id == R.id.button_ok || id == R.id.exchange_btn) {

            // Set before any branch can return; the permission path leaves it set, and after a
            // request only handleLoginError clears it.
            if (submitting) return;
            submitting = true;

            if (fromUri && TextUtils.isEmpty(model.getCancelText())) {
                finish();
                return;
            }

            // A model whose status is false asks for the camera permission instead of sending a
            // request.
            if (!model.isStatus()) {
                checkUserPermission(Manifest.permission.CAMERA, R.string.permission_camera_message,
                        new SubmitCameraPermissionListener(this));
            } else {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(this);
                    submitting = false;
                    return;
                }
                dialog.showInActivity(this);
                // Models without doParams go through the login request; models with params go to
                // the confirm controller.
                if (TextUtils.isEmpty(model.getDoParams())) {
                    if (traceLogger.isLogEnabled()) {
                        traceLogger.addMessage("CaptureLoginActivity button_ok=" + model.getDoUrl()).addNewLine().flush();
                    }
                    loginRequest.requestLogin(model.getDoUrl());
                } else {
                    exchangeRequest.requestConfirm(model.getDoUrl(), model.getDoParams());
                }
                // Blocks further taps until handleLoginError makes the button clickable again.
                if (isSpaceCard) {
                    exchangeButton.setClickable(false);
                } else {
                    okButton.setClickable(false);
                }
            }
        } else if (id == R.id.cancel_browser) {
            dismissSuccessDialog();
            finish();
        } else if (id == R.id.cancel_loading) {
            // Removing queued query messages stops any query that has not run yet.
            handler.removeMessages(uploadMessageId);
            dismissLoadingDialog();
        }
    }

    /**
     * Back handling: a URI launch just closes. Otherwise, when cancelUrl is set, a cancel request
     * goes out, on a new thread if there are no params or through the controller if there are. The
     * screen closes either way.
     */
    void initStatusBarConfig() {
        if (fromUri) {
            finish();
            return;
        }

        if (model != null && !TextUtils.isEmpty(model.getCancelUrl())) {
            if (TextUtils.isEmpty(model.getCancelParams())) {
                new Thread(() -> {
                    cancelCapture();
                }).start();
            } else {
                exchangeRequest.requestEncryptedConfirm(model.getCancelUrl(), model.getCancelParams());
            }
        }
        finish();
    }

    private void cancelCapture() {
        try {
            ApiRequest.buildUnsignedUrl(model.getCancelUrl(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate, so the destroyed activity stops receiving
        // PingEvent.
        EventBus.getDefault().unregister(this);
        fromUri = false;
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread; any PingEvent closes
     * the screen.
     */
    public void onEventMainThread(PingEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Every back press, from the key or from onBackPressed(View), runs the cancel path.
        initStatusBarConfig();
    }

    private void showSpaceCapacityDialog(String msg) {
        // The positive button opens VIP payment through SpaceCapacityExpandClick.
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(msg)
                .setPositiveButton(R.string.setting_expand_capacity_title, new SpaceCapacityExpandClick(this))
                .setNegativeButton(R.string.bind_phone_title, new SpaceCapacityBindMobileClick(this))
                .setNegativeButton(R.string.i_know, null)
                .show();
    }

    /**
     * Starts from the action bar height when the theme overlays it, and adds the status bar height
     * when translucent bars are allowed or on Lollipop and later. The sum is added to the title
     * fade's top margin: a 56 px bar plus a 24 px status bar adds 80 px. The addition is
     * cumulative, so each call shifts the view again.
     */
    public void KitkatStatusBarCompatAvatarPositionReSet() {
        int statusBarTopDefaultHeight = 0;
        //如果window上有ActionBar遮罩
        final TypedArray styledAttributes = this.obtainStyledAttributes(new int[]{
                R.attr.windowActionBarOverlay,
                R.attr.actionBarSize
        });
        boolean windowActionBarOverlay = styledAttributes.getBoolean(0, false);
        int actionBarHeight = styledAttributes.getDimensionPixelSize(1, 0);
        // Both values are copied out before the TypedArray is recycled.
        styledAttributes.recycle();

        if (windowActionBarOverlay) {
            statusBarTopDefaultHeight = actionBarHeight;
        }

        if (isAllowTranslucentStatusOrNavigation() || isLollipopOrOver()) {
            statusBarTopDefaultHeight += getSystemBarConfig().getStatusBarHeight();
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.title_bar_fade).getLayoutParams();
        layoutParams.topMargin = layoutParams.topMargin + statusBarTopDefaultHeight;
    }

    /**
     * Shows the text as a toast, then closes the screen; used for string errors and for results
     * whose status is false.
     */
    private void showErrorAndFinish(String msg) {
        ToastUtils.show(this, msg);
        finish();
    }
}
