/*
 * Shows one share entry as a name, a code-and-size line and a QR image, and lets the user save the
 * image, copy the share text or rename the entry. On create it either requests a share for the
 * intent's pickCode through shareLoader or shows a passed-in item at once. Task results come back
 * as messages on handler, which LibaoHandler forwards to handleMessage. showShareInfo stores the
 * item in shareInfo and starts an AsyncTask that encodes the QR bitmap off the main thread and
 * keeps it in qrBitmap for saving. A successful rename updates shareInfo and sets nameChanged, so
 * leaving through back or home returns the new name as the result.
 */
package com.oblefen.androidclient.uidisk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.lb.controller.LbShareTask;
import com.oblefen.androidclient.lb.entity.LbData;
import com.oblefen.androidclient.lb.entity.LbData.LbItem;
import com.oblefen.androidclient.lb.entity.RenameResult;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.oblefen.androidclient.uidisk.view.NameInputView;
import com.oblefen.androidclient.utils.ImageFileSaver;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.QRCodeEncoder;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.dialog.DialogFactory;
import com.oblefen.androidclient.view.LoadingDialog;

import java.io.File;

public class DiskFileShareLibao extends BaseActivity implements View.OnClickListener {

    private TextView nameView;
    private TextView sizeView;
    private ImageView qrImageView;
    private LoadingDialog loadingDialog;

    /**
     * Both LbShareTask instances post their results to this handler, which forwards each message
     * to handleMessage.
     */
    Handler handler = new LibaoHandler(this);
    /**
     * Used only for the initial createShare call; it is created in initPresenter.
     */
    LbShareTask shareLoader;
    /**
     * A separate task used only for rename. It shares handler with shareLoader, so the two tasks'
     * results are told apart only by msg.what.
     */
    private LbShareTask renamePresenter;

    /**
     * Null until showShareInfo runs. Each reader either checks it or runs only after it is set,
     * because qrBitmap and nameChanged are set only later.
     */
    LbData.LbItem shareInfo;
    private AlertDialog menuDialog;
    private Bitmap qrBitmap;
    /**
     * Set only after a successful rename; it decides whether finishWithResult sends the new name
     * back.
     */
    private boolean nameChanged = false;
    /**
     * Holds the name sent with the latest rename request. It is applied to shareInfo and the title
     * only when the result reports success.
     */
    private String pendingName = "";

    /**
     * Static, so it holds no implicit reference to the activity; the activity is passed to
     * BaseHandler instead.
     */
    private static class LibaoHandler extends BaseHandler {

        public LibaoHandler(DiskFileShareLibao libaoActivity) {
            super(libaoActivity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object activity) {
            dispatchMessage(msg, (DiskFileShareLibao) activity);
        }

        public void dispatchMessage(Message msg, DiskFileShareLibao activity) {
            activity.handleMessage(msg);
        }
    }

    /**
     * Dismisses the loading dialog for every message first, then branches on msg.what. 2103
     * carries a RenameResult, 2114 an error ApiResponse, and 2113 an ApiResponse whose data is the
     * share item.
     */
    public void handleMessage(Message msg) {

        if (loadingDialog != null && loadingDialog.isShownOn(this)) {
            loadingDialog.dismiss();
        }

        switch (msg.what) {

            case 2103:
                RenameResult result = (RenameResult) msg.obj;
                // On success the pending name is copied into shareInfo and the title. On failure
                // only the returned message is shown and nameChanged keeps its value.
                if (result.isSuccess()) {
                    nameChanged = true;
                    shareInfo.setName(pendingName);
                    nameView.setText(pendingName);
                    ToastUtils.showResource(this, R.string.lb_manager_modify_name_success, 0);
                } else {
                    ToastUtils.show(this, result.getMessage());
                }
                break;
            case 2114:
                ApiResponse fileListResult2 = (ApiResponse) msg.obj;
                int code = fileListResult2.getCode();
                // If DialogFactory returns a dialog for this code, it is shown and the screen
                // stays open. Otherwise the message is toasted and the activity finishes, since
                // there is no item to display.
                AlertDialog alertDialog = new DialogFactory().createErrorDialog(this, code, fileListResult2.getMessage());
                if (alertDialog != null) {
                    alertDialog.show();
                } else {
                    ToastUtils.show(this, fileListResult2.getMessage());
                    finish();
                }
                break;

            case 2113: //获取分享码信息成功
                ApiResponse fileListResult = (ApiResponse) msg.obj;
                LbData.LbItem shareInfoItem = (LbItem) fileListResult.getData();
                showShareInfo(shareInfoItem);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initialize must run after setContentView because bindViews looks up views in that
        // layout. renamePresenter can come later because a rename starts only from a user action.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_libao_share);
        setTitle(getResources().getString(R.string.share_qr));
        initialize();
        renamePresenter = new LbShareTask(this, handler);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_libao_share;
    }

    private void bindViews() {
        qrImageView = (ImageView) findViewById(R.id.qr_img);
        nameView = (TextView) findViewById(R.id.lb_name);
        sizeView = (TextView) findViewById(R.id.lb_size);
        qrImageView.setOnClickListener(this);
    }

    private void initPresenter() {
        shareLoader = new LbShareTask(this, handler);
    }

    private void initialize() {

        // Not cancelable, so the user cannot dismiss it while the share request runs;
        // handleMessage or the QR task dismisses it.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setCancelable(false)
                .build();
        loadingDialog.showOn(this);

        bindViews();
        initPresenter();
        // isCreate defaults to true. Without the extra, a new share is requested for pickCode and
        // the screen waits for message 2113 or 2114. With false, the serialized item in the model
        // extra is shown directly.
        if (getIntent().getBooleanExtra("isCreate", true)) {
            String pickCode = getIntent().getStringExtra("pickCode");
            shareLoader.createShare(pickCode);
        } else {
            LbItem item = (LbItem) getIntent().getSerializableExtra("model");
            showShareInfo(item);
            if (loadingDialog.isShownOn(this)) {
                loadingDialog.dismiss();
            }
        }
    }

    /*active action bar menu*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithResult();
                return true;

            // The menu actions do nothing while shareInfo is null, that is until a share item has
            // been shown (copyShareInfo and renameLibao return at once).
            case R.id.action_first_operation:
                copyShareInfo(shareInfo);
                return true;

            case R.id.action_second_operation:
                renameLibao(shareInfo);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qr_img:
                showMenu();
                break;
        }
    }

    private void copyShareInfo(LbItem item) {
        // Null until a share item has been shown, so menu taps before then do nothing.
        if (item == null) {
            return;
        }
        String metaLink;
        // The size goes into the copied text only when it is non-empty. Both string formats carry
        // the same link, name and code.
        if (NetworkUtils3.isNotEmpty(item.getSize())) {
            metaLink = getString(R.string.disk_lb_copy_with_size, item.getLink(), item.getName(), item.getSize(), item.getCode());
        } else {
            metaLink = getString(R.string.disk_lb_copy_no_size, item.getLink(), item.getName(), item.getCode());
        }
        NetworkUtils3.copyToClipboard(metaLink, this);
        ToastUtils.showResource(this, R.string.copy_success, 0);
    }

    /**
     * 显示分享码信息
     */
    private void showShareInfo(LbItem item) {
        // Stored first so the menu actions, finishWithResult and saveQRCode work on this item.
        shareInfo = item;
        nameView.setText(item.getName());
        if (NetworkUtils3.isNotEmpty(item.getSize())) {
            sizeView.setText(getString(R.string.share_lb_info, item.getCode(), item.getSize()));
        } else {
            sizeView.setText(getString(R.string.share_lb_code, item.getCode()));
        }

        loadQRCode(item.getCode(), qrImageView);
    }

    @Override
    protected void onDestroy() {
        qrBitmap = null;
        super.onDestroy();
    }

    /**
     * Shared by the home button and back so the result is set the same way. Without a successful
     * rename the result is left unset.
     */
    private void finishWithResult() {
        if (nameChanged) {
            Intent intent = new Intent();
            intent.putExtra("newName", shareInfo.getName());
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * 加载二维码图片
     */
    public void loadQRCode(final String pickCode, final ImageView imageView) {

        // Shows the loading dialog if it is not already up and encodes on a background thread.
        // Back on the main thread it either sets the image and stores it in qrBitmap, or shows a
        // failure toast.
        AsyncTask<Void, Void, Bitmap> asyncImageLoad = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {
                if (!loadingDialog.isShownOn(DiskFileShareLibao.this)) {
                    loadingDialog.showOn(DiskFileShareLibao.this);
                }

            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    String content = "http://share.example/lb/" + pickCode;
                    // Width and height are computed from the same value, so the QR bitmap is
                    // square.
                    int qr_width = NetworkUtils3.dpToPx(DiskFileShareLibao.this, 240.0f);
                    int qr_height = NetworkUtils3.dpToPx(DiskFileShareLibao.this, 240.0f);
                    bitmap = QRCodeEncoder.encode(content, BarcodeFormat.QR_CODE, qr_width, qr_height);
                } catch (Exception ex) {
                    bitmap = null;
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                showQRCode(bitmap);
            }

            protected void showQRCode(Bitmap bitmap) {
                if (loadingDialog.isShownOn(DiskFileShareLibao.this)) {
                    loadingDialog.dismiss();
                }

                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    // Kept only when encoding succeeded, so saveQRCode does nothing until an image
                    // is shown.
                    qrBitmap = bitmap;
                } else {
                    ToastUtils.show(DiskFileShareLibao.this, getString(R.string.load_qr_picture_fail));
                }
            }

        };

        asyncImageLoad.execute();
    }

    /**
     * 重命名礼包
     */
    private void renameLibao(final LbItem item) {
        if (item == null) {
            return;
        }
        final NameInputView nameInput = new NameInputView(this, getString(R.string.lb_manage_input_lb_name));
        nameInput.setText(item.getName());
        nameInput.setSelection(item.getName().length());

        AlertDialog builder = new AlertDialog.Builder(this)
                .setTitle(R.string.rename)
                .setView(nameInput)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nameInput.hideKeyboard();
                        // The name is trimmed before the comparison, so a name that differs only
                        // by surrounding spaces counts as unchanged and closes the dialog without
                        // a request.
                        String newName = nameInput.getText().toString().trim();

                        if (newName.equals(item.getName())) {
                            return;
                        }
                        // Checks run in this order: network, then empty name, then more than 50
                        // characters. For example, a 51-character name with the network up shows
                        // the length tip and sends nothing.
                        if (!NetworkUtils3.isNetworkAvailable(DiskFileShareLibao.this)) {
                            ToastUtils.showNetworkError(DiskFileShareLibao.this);
                        } else if (newName.equals("")) {
                            ToastUtils.showResource(DiskFileShareLibao.this, R.string.lb_manage_name_null_tip, 0);
                        } else if (newName.length() > 50) {
                            ToastUtils.showResource(DiskFileShareLibao.this, R.string.lb_manage_name_length_error_tip, 0);
                        } else {
                            if (!loadingDialog.isShownOn(DiskFileShareLibao.this)) {
                                loadingDialog.showOn(DiskFileShareLibao.this);
                            }
                            // Saved before the request so the 2103 branch in handleMessage can
                            // apply it.
                            pendingName = newName;
                            renamePresenter.rename(item.getCode(), newName);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nameInput.hideKeyboard();
                    }
                })
                .create();
        builder.setCanceledOnTouchOutside(false);
        builder.show();
        nameInput.requestFocus();
        nameInput.showKeyboard();
    }

    /**
     * 弹出操作菜单
     */
    private void showMenu() {
        // Built once and reused. Items 0 save, 1 copy and 2 rename match the switch below, where
        // any index other than 0 or 1 falls to rename.
        if (menuDialog == null) {
            String[] menuItems = new String[3];
            menuItems[0] = getString(R.string.dynamic_save_picture_to_phone);
            menuItems[1] = getString(R.string.copy_link);
            menuItems[2] = getString(R.string.rename);


            menuDialog = new AlertDialog.Builder(this)
                    .setItems(menuItems, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            menuDialog.dismiss();
                            switch (which) {
                                case 0://保存图片到本地

                                    saveQRCode();
                                    break;
                                case 1://复制链接
                                    copyShareInfo(shareInfo);
                                    break;
                                default:
                                    renameLibao(shareInfo);
                                    break;
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            menuDialog.setCancelable(true);
            menuDialog.setCanceledOnTouchOutside(true);
        }
        if (menuDialog != null && !menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    /**
     * 保存图片到本地
     */
    private void saveQRCode() {
        // Does nothing until a QR image has been encoded.
        if (qrBitmap != null) {
            // Any exception while naming, saving or scanning shows the save-failed toast instead
            // of a crash.
            try {
                String qrName = shareInfo.getName() + ".jpg";
                String savePath = NetworkUtils3.getImageSaveDir();

                // Picks a free file name. If name.jpg exists it tries name(1).jpg, then
                // name(2).jpg, and so on, stopping at the first that does not exist.
                if (new File(savePath, qrName).exists()) {
                    for (int i = 1; i < Integer.MAX_VALUE; i++) {

                        qrName = shareInfo.getName() + "(" + i + ").jpg";
                        if (!new File(savePath, qrName).exists()) {
                            break;
                        }

                    }
                }
                String filePath = ImageFileSaver.saveBitmap(qrBitmap, qrName, savePath, false);

                NetworkUtils3.scanMediaFile(this, filePath);
                ToastUtils.showResource(this, R.string.dynamic_save_picture_success, filePath);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showResource(this, R.string.save_fail, 0);
            }
        }
    }

}
