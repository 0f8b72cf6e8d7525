/*
 * Collects feedback text and optional pictures and posts them as a topic together with device and
 * location details. The submit button is enabled only while the trimmed text is non-empty, and a
 * tap first checks the network. With pictures selected, submitting uploads them one at a time
 * through the uploader; each result comes back as a Message via MessageHandler to handleMessage,
 * which starts the next upload and, after the last one, publishes with the comma-joined file ids.
 * Without pictures it publishes directly. Location fixes fill address and location, which
 * appendDeviceInfo adds to the parameter. Draft text is saved per user in onStop and restored in
 * onCreate.
 */
package com.oblefen.androidclient.settings.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.jakewharton.rxbinding.view.RxView;
import com.amap.api.location.AMapLocation;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.post.CircleModel2;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;
import com.main.partner.settings.model.Parameter;
import com.oblefen.androidclient.settings.model.DeviceInfo;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.common.log.Logger;
import com.oblefen.androidclient.service.LocationHelper;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.view.DynamicEditText;
import com.oblefen.androidclient.view.RedCircleView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * State shared by the upload chain: selectedPictures, uploadedImages and uploadIndex are read and
 * advanced by both uploadImage and handleMessage, and they only make sense together.
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Intent extra key, written by launch and read in onCreate into feedbackParameter.
     */
    public static final String PARAMETER = "parameter";
    /**
     * Message "what" codes matched in handleMessage.
     */
    public static final int PUBLISH_TOPIC_FINISH = 4012;
    public static final int PUBLISH_TOPIC_FAIL = 4012225;
    public static final int PUBLISH_TOPIC_NOT_PERMISSION = 4012227;
    /**
     * Request code for the local image picker; onActivityResult acts only on this code with
     * RESULT_OK.
     */
    public static final int ADD_PIC_FROM_LOCAL = 7012;

    String categoryId = "115";
    String groupId = "1456757788";
    @BindView(R.id.iv_pick_emotion)
    TextView iv_pick_emotion; //表情按钮
    @BindView(R.id.iv_pick_pic)
    TextView iv_pick_pic; //插入图片
    @BindView(R.id.tv_pick_pic_count)
    RedCircleView tv_pick_pic_count; //图片数量提示
    @BindView(R.id.tv_post_contact_choice)
    TextView tv_post_contact_choice; //选择联系人
    @BindView(R.id.root_layout)
    LinearLayout root_layout;
    private ProgressDialog progressDialog;

    private TextView submitButton;
    private EditText contentEdit;

    private LocationHelper locationHelper;
    private String address;
    /**
     * picturePaths is handed back to the picker as the pre-checked set. uploadedImages holds one
     * entry per picked item, keyed by local path, and receives file id and pick code as each
     * upload finishes. selectedPictures holds the items actually sent to the uploader.
     * handlePickedImages rebuilds all three together.
     */
    private ArrayList<String> picturePaths = new ArrayList<>();
    private ArrayList<UploadFile> uploadedImages = new ArrayList<>();
    private ArrayList<UploadItem> selectedPictures = new ArrayList<>();
    private CircleModel2 uploader;
    /**
     * Index of the next picture to upload. uploadImage increments it right after starting an
     * upload, so by the time the result arrives it already points one past the finished picture.
     */
    int uploadIndex = 0;
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The same handler is given to the uploader, so upload results come back on it and reach
     * handleMessage.
     */
    private Handler handler = new MessageHandler(this);


    private Parameter feedbackParameter;

    /**
     * Text made only of spaces counts as empty: "   " disables submit. The method is also called
     * from onCreateOptionsMenu and restoreDraft, because the button may not exist yet when text
     * changes; setSubmitEnabled ignores a null button.
     */
    @OnTextChanged(R.id.content_edit)
    public void onTextChanged(CharSequence cs) {
        if (TextUtils.isEmpty(cs.toString().trim())) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.feedback);
        feedbackParameter = getIntent().getParcelableExtra(PARAMETER);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        initPublisher();
        initLocation();
        setupViews();
        restoreDraft();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    private void initPublisher() {
        uploader = new CircleModel2();
        uploader.setHandler(handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // true means the discard dialog was shown, so the default back action (finishing) is
        // skipped.
        boolean handle = confirmDiscardIfDirty();
        if (!handle) {
            super.onBackPressed();
        }
    }

    protected boolean onNavigationClick() {
        return confirmDiscardIfDirty();
    }

    /**
     * Returns true and shows the confirm dialog when trimmed text is present. It returns false
     * when there is nothing to lose, so the caller leaves at once. The current toast is cancelled
     * so it does not overlap the dialog.
     */
    private boolean confirmDiscardIfDirty() {
        if (!TextUtils.isEmpty(getContentText())) {
            ToastUtils.cancelCurrentToast();
            showCancelDialog();
            return true;
        }
        return false;
    }

    private void showCancelDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.is_cancel_feedback)
                .setPositiveButton(R.string.ok, (dialog1, which) -> finish())
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    AMapLocation location;

    private void initLocation() {
        locationHelper = new LocationHelper();
        checkAndStartLocalService(locationHelper);
        locationHelper.setReceiver((deviceType, latitude, longitude, result) -> {
            // A result is kept only with error code 0. Otherwise address and location keep their
            // previous values, which start as null.
            if (result != null && result.getErrorCode() == 0) {
                address = result.getAddress();
                location = result;
            }
        });
    }


    public void checkAndStartLocalService(LocationHelper locationHelper) {
        // Location starts whether permission is denied or granted. Only on grant is the soft
        // keyboard shown on contentEdit, after a 100 ms delay.
        checkUserPermission(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location_message, new PermissionListener() {
            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] permissions, int currentIndex, int taskSize) {
                if (locationHelper != null) {
                    locationHelper.startLocation();
                }
                return false;
            }

            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int currentIndex, int taskSize, boolean lastOnePermission) {
                if (locationHelper != null) {
                    locationHelper.startLocation();
                }
                KeyboardUtils.showSoftInput(contentEdit, 100L);
                return false;
            }

        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setContentViewPaddingTop(0);
    }

    /**
     * Reached only through MessageHandler.dispatchMessage. Each case casts msg.obj to the type its
     * sender puts there: UploadFile, MessageBase or String.
     */
    private void handleMessage(Message msg) {
        Logger.log("handleMessage" + msg.obj);
        switch (msg.what) {
            case 11071: //图片上传完成
                Logger.log("UPLOAD_IMAGE_FINISH" + msg.obj);

                UploadFile cloudFile = (UploadFile) msg.obj;
                // Matched by local path. With no match (-1) no record is updated, but the chain
                // still moves on.
                int index = indexOfImage(cloudFile.getPath());
                if (index != -1) {
                    UploadFile fileInfo = uploadedImages.get(index);
                    fileInfo.setFileId(cloudFile.getFileId());
                    fileInfo.setPickCode(cloudFile.getPickCode());
                }

                // Worked example with 3 pictures: uploadImage(0) leaves uploadIndex 1. The first
                // result starts picture 1 (index 2), the second starts picture 2 (index 3). The
                // third result finds 3 not below 3 and goes on to publish.
                if (uploadIndex < selectedPictures.size()) {
                    uploadImage(uploadIndex);
                } else {
                    hideProgress();
                    // Ids are joined in uploadedImages order with commas only between entries.
                    // Three uploads give "a,b,c", and a single upload gives "a".
                    StringBuilder fileIds = new StringBuilder();
                    for (int i = 0; i < uploadedImages.size(); i++) {
                        UploadFile temp = uploadedImages.get(i);
                        fileIds.append(temp.getFileId());
                        if (i != uploadedImages.size() - 1) {
                            fileIds.append(",");
                        }
                    }
                    String tmpPictureIds = fileIds.toString();
                    // The title is the truncated trimmed text and the body is the full trimmed
                    // text.
                    publishTopic(truncateContent(contentEdit.getText().toString().trim()), contentEdit.getText().toString().trim(), tmpPictureIds);
                }
                break;
            case PUBLISH_TOPIC_FINISH: //发帖成功
                hideProgress();
                MessageBase messageResult = (MessageBase) msg.obj;
                // Data is cast to Integer. -3 and 0 each pick a different success toast, any other
                // value shows none, and the screen finishes in every case.
                if ((Integer) messageResult.getData() == -3) {
                    ToastUtils.show(FeedbackActivity.this, getString(R.string.circle_publish_success_tip1));
                } else if ((Integer) messageResult.getData() == 0) {
                    ToastUtils.show(FeedbackActivity.this, getString(R.string.circle_publish_success_tip));
                }
                finish();
                break;
            case PUBLISH_TOPIC_NOT_PERMISSION: // 发帖没权限
                // The progress dialog is hidden but the screen stays open with the text intact, so
                // the user can submit again.
                hideProgress();
                MessageBase messageResult1 = (MessageBase) msg.obj;
                ToastUtils.show(FeedbackActivity.this, messageResult1.getMessage());
                break;
            case PUBLISH_TOPIC_FAIL: //发帖失败
                hideProgress();
                ToastUtils.showDefaultError(FeedbackActivity.this);
                Logger.log("FeedbackActivity", "PUBLISH_TOPIC_FAIL_COMMON_FRAGMENT" + "\n" + ((MessageBase) msg.obj).getMessage() + "\n" + ((MessageBase) msg.obj).getErrorCode());
                break;
            case 11070: //图片上传失败
                // An upload failure stops the chain here. No further picture is started and
                // nothing is published.
                hideProgress();
                String failReason = (String) msg.obj;
                ToastUtils.show(FeedbackActivity.this, failReason);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_submit);
        MenuItemCompat.setActionView(menuItem, R.layout.item_menu_text_view);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        submitButton = (TextView) menuItem.getActionView().findViewById(R.id.text_view);
        // throttleFirst keeps the first tap and drops any further taps within the next second,
        // which avoids double submissions.
        RxView.clicks(submitButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            if (NetworkUtils.isNetworkAvailable(this)) {
                submitFeedback();
            } else {
                ToastUtils.showNetworkError(this);
            }
        });
        // The button exists only from here on, so its enabled state is synced with the current
        // text now.
        onTextChanged(getContentText());
        return super.onCreateOptionsMenu(menu);
    }

    private void setSubmitEnabled(boolean enabled) {
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }

    /**
     * Trimmed text, or "" while contentEdit is not yet set.
     */
    private String getContentText() {
        return contentEdit != null ? contentEdit.getText().toString().trim() : "";
    }

    /**
     * Empty text only shows a hint toast. Without a signed-in account the progress dialog is
     * hidden again and nothing is sent.
     */
    private void submitFeedback() {
        String content = getContentText();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, getString(R.string.feedback_submit_toast));
        } else {
            KeyboardUtils.hideSoftInput(contentEdit);
            showProgress(getString(R.string.submitting_and_wait));
            // Only a signed-in user sends. With pictures, publishing is deferred to the message
            // for the last upload.
            if (DiskApplication.getInstance().getAccount() != null) {
                if (selectedPictures.size() > 0) {
                    uploadImage(0);
                } else {
                    publishTopic(truncateContent(content), getContentText(), "");
                }
            } else {
                hideProgress();
            }
        }
    }

    /**
     * The emoji and contact choices are hidden on this screen. The picture button is throttled
     * like submit.
     */
    private void setupViews() {

        iv_pick_emotion.setVisibility(View.GONE);
        tv_post_contact_choice.setVisibility(View.GONE);

        RxView.clicks(iv_pick_pic).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            onPickPicClicked();
        });

    }

    /**
     * Stored under the user id in the "feedback_draft" preferences, so each account keeps its own
     * draft. apply writes asynchronously. With no account nothing is stored.
     */
    private void saveDraft(String content) {
        if (DiskApplication.getInstance().getAccount() != null) {
            SharedPreferences sp = getSharedPreferences("feedback_draft", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(DiskApplication.getInstance().getAccount().getUserId(), content);
            editor.apply();
        }
    }

    /**
     * An empty or missing draft leaves the field as it is. When a draft is restored, the cursor is
     * placed at its end. Submit state is synced in every case.
     */
    private void restoreDraft() {
        SharedPreferences sp = getSharedPreferences("feedback_draft", Context.MODE_PRIVATE);
        if (DiskApplication.getInstance().getAccount() != null) {
            String uid = DiskApplication.getInstance().getAccount().getUserId();
            String result = sp.getString(uid, "");
            if (!TextUtils.isEmpty(result)) {
                contentEdit.setText(result);
                contentEdit.setSelection(result.length());
            }
        }
        onTextChanged(getContentText());
    }

    private void onPickPicClicked() {
        hideInput();
        launchImagePicker();
    }

    /**
     * Passing picturePaths lets the picker show the current selection as already checked. At most
     * 15 pictures can be chosen.
     */
    private void launchImagePicker() {
        Intent intent = new Intent(this, LocalImageSelectGridActivity.class);
        intent.putExtra("aid", "3");
        intent.putExtra("cid", "-8");
        intent.putExtra("invoke_from", "topic_publisher");
        intent.putExtra("upload_type", getString(R.string.upload_type_img));
        intent.putExtra("max_count", 15);
        intent.putExtra("prior_checked_picture", picturePaths);

        ActivityLauncher.startIntentForResult(this, intent, ADD_PIC_FROM_LOCAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent != null) {
            if (requestCode == ADD_PIC_FROM_LOCAL && resultCode == RESULT_OK) { //本地图片选择器
                handlePickedImages(requestCode, intent);
            }
        }
    }

    /**
     * The picker's result replaces the whole earlier selection rather than adding to it, since the
     * picker was opened with the earlier paths pre-checked. If the "data" extra is missing,
     * nothing changes.
     */
    private void handlePickedImages(int requestCode, Intent intent) {
        if (intent.getSerializableExtra("data") != null) {
            ArrayList<UploadItem> temp = (ArrayList<UploadItem>) intent.getSerializableExtra("data");

            clearPicLists();

            // Each UploadFile takes the local path as both name and path; indexOfImage later
            // matches upload results on that path. The mapping also refills picturePaths.
            Func1<UploadItem, UploadFile> toInfo = new Func1<UploadItem, UploadFile>() {
                @Override
                public UploadFile call(UploadItem file) {
                    String path = file.getFilePath();
                    picturePaths.add(path);
                    UploadFile info = new UploadFile();
                    info.setFileName(path);
                    info.setPath(path);
                    return info;
                }
            };

            selectedPictures.clear();
            selectedPictures.addAll(temp);

            // The count badge is hidden when the selection is empty.
            tv_pick_pic_count.setVisibility(temp.size() > 0 ? View.VISIBLE : View.GONE);

            Observable.from(temp).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).map(toInfo).subscribe(new Action1<UploadFile>() {
                @Override
                public void call(UploadFile fileInfo) {
                    uploadedImages.add(fileInfo);
                    tv_pick_pic_count.setText(uploadedImages.size() + "");
                }
            });
        }
    }

    private void clearPicLists() {
        picturePaths.clear();
        uploadedImages.clear();
        selectedPictures.clear();
    }

    /**
     * Cuts the text at the index returned by DynamicEditText.indexWithinLength for a limit of 50.
     * When that returns -1 or exceeds the length, the full text is kept.
     */
    private String truncateContent(String content) {
        String title = content;
        int duanTitleLength = DynamicEditText.indexWithinLength(title, 50);
        if (duanTitleLength != -1 && title.length() >= duanTitleLength)
            title = title.substring(0, duanTitleLength);
        return title;
    }


    /**
     * A null parameter is replaced by a new one. Device and location fields are added only after a
     * successful location fix; before that the parameter is returned without them. The parameter
     * passed in is modified in place, not copied.
     */
    Parameter appendDeviceInfo(Parameter parameter) {
        if (parameter == null) {
            parameter = new Parameter();
        }
        DeviceInfo deviceInfo = DeviceInfo.create(this, address);
        if (location != null) {
            parameter.put("country", location.getCountry());
            parameter.put("province", location.getProvince());
            parameter.put("city", location.getCity());
            parameter.put("isp", deviceInfo.getCarrier());
            parameter.put("dns", deviceInfo.getDns());

            parameter.put("download_or_play_route", deviceInfo.getPlayRoute());
            parameter.put("decode_way", deviceInfo.getDecodeWay());

            parameter.put("app_version", "AndroidV" + deviceInfo.getAppVersion());
            parameter.put("device_type", deviceInfo.getDeviceType());
            parameter.put("device_system_version", deviceInfo.getSystemVersion());
            parameter.put("network", deviceInfo.getNetwork());
        }
        return parameter;
    }


    /**
     * Builds an HTML body: the user text followed by one "<br>"-terminated label/value line per
     * device detail. The result is also logged.
     */
    public String createContent(String content) {
        DeviceInfo deviceInfo = DeviceInfo.create(this, address);
        StringBuilder buffer = new StringBuilder();
        buffer.append("<p>").append(content).append("<P>");
        buffer.append("详细信息").append("<br>");
        buffer.append("用户UID：").append(deviceInfo.getUid()).append("<br>");
        buffer.append("反馈时间：").append(deviceInfo.getFeedbackTime()).append("<br>");
        buffer.append("地理位置：").append(deviceInfo.getLocation()).append("<br>");
        buffer.append("手机号：").append(deviceInfo.getPhone()).append("<br>");
        buffer.append("IP地址：").append(deviceInfo.getIp()).append("<br>");
        buffer.append("运营商：").append(deviceInfo.getCarrier()).append("<br>");
        buffer.append("DNS：").append(deviceInfo.getDns()).append("<br>");
        buffer.append("vip等级：").append(deviceInfo.getVipLevel()).append("<br>");
        buffer.append("应用版本：").append("AndroidV" + deviceInfo.getAppVersion()).append("<br>");
        buffer.append("手机型号：").append(deviceInfo.getDeviceType()).append("<br>");
        buffer.append("系统版本：").append(deviceInfo.getSystemVersion()).append("<br>");
        buffer.append("连接网络：").append(deviceInfo.getNetwork()).append("<br>");
        buffer.append("视频解码模式：").append(deviceInfo.getDecodeWay()).append("<br>");
        buffer.append("播放/下载线路：").append(deviceInfo.getPlayRoute()).append("<br>");

        Logger.log("FeedbackActivity", "content-------" + buffer.toString());
        return buffer.toString();
    }

    /**
     * The argument uploadedImages is the comma-joined id string and hides the field of the same
     * name. Results are observed on the main thread. If the activity is already finishing, the
     * result is ignored.
     */
    private void publishTopic(String title, String content, String uploadedImages) {
        showProgress(getString(R.string.submitting_and_wait));

        new CircleDataSourceImpl(this)
                .postTopic(title, content, uploadedImages, appendDeviceInfo(feedbackParameter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publishResult -> {
                    if (isFinishing()) {
                        return;
                    }
                    hideProgress();
                    if (publishResult.getState()) {
                        // Clearing the text before finish makes the following onStop save an empty
                        // draft, which restoreDraft then skips.
                        contentEdit.setText("");
                        ToastUtils.show((Context) this.getApplicationContext(), R.string.already_feedback);
                        finish();
                    } else {
                        // On failure the server's message is shown and the screen stays open.
                        ToastUtils.show(getApplicationContext(), publishResult.getMessage());
                    }
                });

    }

    /**
     * Requires startIndex below selectedPictures.size(). showProgress does nothing if the dialog
     * is already showing, so it is not shown again on every picture.
     */
    private void uploadImage(int startIndex) {
        Logger.log("startUpload" + startIndex);
        uploadIndex = startIndex;
        showProgress(getString(R.string.submitting_and_wait));
        UploadItem list = selectedPictures.get(uploadIndex);
        uploader.upload(handler, list);
        // Incremented after the upload is started; handleMessage relies on this to decide whether
        // another picture remains.
        uploadIndex++;
    }


    /**
     * Returns the first entry whose trimmed local path equals the given one, or -1.
     */
    private int indexOfImage(String path) {
        for (int i = 0; i < uploadedImages.size(); i++) {
            UploadFile fileInfo = uploadedImages.get(i);
            if (path.trim().equals(fileInfo.getPath().trim())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The dialog is created once and reused. The message is changed only while the dialog is
     * hidden. Because it is cancelable, the user can dismiss it while an upload or post is still
     * running.
     */
    private void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The raw, untrimmed text is saved every time the screen stops, so it comes back the next
        // time onCreate runs.
        saveDraft(contentEdit.getText().toString());
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and drops any subscriptions held in the composite.
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }


    /**
     * The given parameter goes through the intent and later reaches appendDeviceInfo as
     * feedbackParameter.
     */
    public static void launch(Context context, Parameter parameter) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(PARAMETER, parameter);
        context.startActivity(intent);
    }


    /**
     * Static nested class, so it holds no implicit reference to the activity. It reaches the
     * activity only through the host object that BaseHandler passes to handleMessageProcess.
     */
    private static class MessageHandler extends BaseHandler {

        public MessageHandler(FeedbackActivity host) {
            super(host);
        }

        @Override
        public void handleMessageProcess(Message msg, Object host) {
            dispatchMessage(msg, (FeedbackActivity) host);
        }

        /**
         * Takes two arguments, so it is an overload of Handler.dispatchMessage(Message), not an
         * override. It just forwards to the activity.
         */
        public void dispatchMessage(Message msg, FeedbackActivity host) {
            host.handleMessage(msg);
        }
    }


}
