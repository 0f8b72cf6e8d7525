/*
 * Screen for accepting a pending friend request, with a fragment where the user can enter a remark
 * and a declaration. The request arrives as a Parcelable under "validate" and is saved again on
 * rotation. A click checks the remark length, shows a progress dialog and sends the agree call
 * through the helper. The helper's reply comes back on the handler; success closes the screen and
 * failure shows the server's message.
 */
package com.melverel.androidclient.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.oblefen.androidclient.Base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.helper.FriendValidateHelper;
import com.oblefen.androidclient.message.model.FriendContactInfo;
import com.oblefen.androidclient.message.model.FriendValidate;
import com.oblefen.androidclient.uidisk.view.DiskProgressDialog;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.androidclient.user.fragment.FriendValidateFragment;

/**
 * 添加好友 确认接受 页面
 */
public class FriendValidateAgreeActivity extends BaseActivity implements View.OnClickListener {

    private FriendValidate validate;
    private ProgressDialog progressDialog;
    private FriendValidateFragment validateFragment;
    private FriendValidateHelper validateHelper;

    private Handler handler = new FriendValidateHandler(this);

    /**
     * Forwards helper replies to handleMessage with the activity cast from BaseHandler's Object.
     */
    private static class FriendValidateHandler extends BaseHandler {

        public FriendValidateHandler(FriendValidateAgreeActivity context) {
            super(context);
        }

        @Override
        public void handleMessageProcess(Message msg, Object context) {
            dispatchMessage(msg, (FriendValidateAgreeActivity) context);
        }

        public void dispatchMessage(Message msg, FriendValidateAgreeActivity context) {
            context.handleMessage(msg);
        }
    }

    public void handleMessage(Message msg) {
       // Only message 8, the agree reply, is handled; the progress dialog is dismissed before
       // checking whether it succeeded.
       if (msg.what == 8) {
            dismissProgress();
            FriendContactInfo info = (FriendContactInfo) msg.obj;
            if (info.isSuccess()) {
                finish();
            } else {
                ToastUtils.showToast(this, info.getErrorMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first launch the request comes from the intent extras; after recreation it comes from
        // the state saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            validate = getIntent().getExtras().getParcelable("validate");
        } else {
            validate = savedInstanceState.getParcelable("validate");
        }
        validateFragment = FriendValidateFragment.newInstance(validate);
        getSupportFragmentManager().beginTransaction().add(R.id.container, validateFragment).commit();
        setTitle(R.string.setting_add_friend_title);
        validateHelper = new FriendValidateHelper(this, handler);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_friend_validate_agree;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("validate", validate);
        super.onSaveInstanceState(outState);
    }

    /**
     * An empty or null remark passes; a remark whose AppUtils length is over 20 fails and shows a
     * toast.
     */
    private boolean checkRemarkLength(String remark) {
        boolean result = true;
        if (!TextUtils.isEmpty(remark) && AppUtils.getStringLength((CharSequence) remark) > 20) {
            result = false;
            ToastUtils.showToast(this, getString(R.string.remark_too_long_tip));
        }
        return result;
    }

    /**
     * A dialog is created only when none is open, so repeated clicks do not stack dialogs; the
     * text is used only when a new one is made.
     */
    private void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new DiskProgressDialog(this);
            progressDialog.setMessage(text);
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Set to null so that the next showProgress builds a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Any view that uses this listener sends the request, but only when a request was loaded
        // and the remark passes the length check.
        if (validate != null && checkRemarkLength(validateFragment.getRemark())) {
            showProgress(getString(R.string.processed));
            validateHelper.agree(validate.getNoticeId(), true, null, validateFragment.getRemark(), validate.getRequestInfo(), validateFragment.getDeclaration());
        }
    }

    /**
     * Stores the request under the same "validate" key that onCreate reads.
     */
    public static void launch(Activity activity, FriendValidate validate) {
        Intent intent = new Intent(activity, FriendValidateAgreeActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("validate", validate);
        intent.putExtras(b);
        activity.startActivity(intent);
    }
}
