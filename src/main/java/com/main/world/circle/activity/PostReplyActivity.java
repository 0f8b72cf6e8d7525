package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.ReplyModel;
import com.main.world.circle.request.AddCommentRequest;
import com.main.world.circle.request.AddReplyRequest;
import com.oblefen.androidclient.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Writes a reply to a topic, or, with a reply's pid, a comment on that reply. The new reply or
 * comment goes back to the caller as the activity result.
 */
public class PostReplyActivity extends BaseActivity {
    public static final String EXTRA_GID = "extra_gid";
    public static final String EXTRA_TID = "extra_tid";
    public static final String EXTRA_PID = "extra_pid";
    public static final String EXTRA_INITIAL_CONTENT = "extra_initail_content";

    EditText editContent;
    ViewSwitcher switcher;
    View emotionLayout;
    LinearLayout imageList;
    HorizontalScrollView imageListScrollView;

    private String gid;
    private String tid;
    private String pid;
    private boolean sending;
    private Subscription sendSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = getIntent().getStringExtra(EXTRA_GID);
        tid = getIntent().getStringExtra(EXTRA_TID);
        pid = getIntent().getStringExtra(EXTRA_PID);
        setTitle(R.string.circle_reply);
        String initial = getIntent().getStringExtra(EXTRA_INITIAL_CONTENT);
        if (!TextUtils.isEmpty(initial)) {
            editContent.setText(initial);
            editContent.setSelection(initial.length());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_reply;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_send, Menu.NONE, R.string.send)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A tap on the text field brings the keyboard back in place of the emotion panel.
     */
    void onClick(View view) {
        if (switcher.getDisplayedChild() != 0) {
            switcher.setDisplayedChild(0);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editContent, 0);
    }

    private void send() {
        if (sending) {
            return;
        }
        String content = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, R.string.input_content_length_error_tip);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        sending = true;
        showProgressLoading();
        Observable<BaseResponse> request = TextUtils.isEmpty(pid)
                ? new AddReplyRequest(this, gid, tid, content, false, "", "").execute()
                : new AddCommentRequest(this, gid, tid, content, pid, false).execute();
        sendSubscription = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSent, this::onSendError);
    }

    private void onSent(BaseResponse response) {
        sending = false;
        hideProgressLoading();
        if (response == null) {
            ToastUtils.showDefaultError(this);
            return;
        }
        if (!response.getState()) {
            ToastUtils.show(this, response.getMessage());
            return;
        }
        ToastUtils.show(this, R.string.reply_success);
        Intent data = new Intent();
        if (response instanceof ReplyModel) {
            data.putExtra("result_reply_model", response);
        } else if (response instanceof ReplyComment) {
            data.putExtra("result_reply_comment_model", response);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void onSendError(Throwable e) {
        sending = false;
        hideProgressLoading();
        ToastUtils.showNetworkError(this);
    }

    @Override
    protected void onDestroy() {
        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public static void launch(Context context, String gid, String tid) {
        launch(context, gid, tid, null, null);
    }

    /**
     * With a pid the text is a comment on that reply; a comment id, when replying to a comment,
     * puts the comment under the same reply.
     */
    public static void launch(Context context, String gid, String tid, String pid, String commentId) {
        Intent intent = new Intent(context, PostReplyActivity.class);
        intent.putExtra(EXTRA_GID, gid);
        intent.putExtra(EXTRA_TID, tid);
        if (!TextUtils.isEmpty(pid)) {
            intent.putExtra(EXTRA_PID, pid);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 34567);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
