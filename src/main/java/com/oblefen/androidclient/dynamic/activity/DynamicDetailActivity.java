/*
 * Shows one feed post with its likes and comments, and lets the user like, favorite, copy, comment
 * on, reply to and delete comments on it. onCreate reads the feed id from saved state or the
 * launch intent, builds the views, then asks DynamicDataLoader to load the detail. Loader results
 * arrive two ways: as Message codes on MessageHandler, and as EventBus events that
 * onEventMainThread receives only between onStart and onStop. Both routes end in refreshDetail,
 * appendComments or a toast. The header, adapter and comment input share dynamicModel, and most
 * event handlers assume it has already loaded.
 */
package com.oblefen.androidclient.dynamic.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.PreviewPicActivity;
import com.oblefen.androidclient.dynamic.adapter.CommentListAdapter;
import com.oblefen.androidclient.dynamic.event.CommentChangedEvent;
import com.oblefen.androidclient.dynamic.event.CommentDeleteEvent;
import com.oblefen.androidclient.dynamic.event.DynamicCommentEvent;
import com.oblefen.androidclient.dynamic.event.DynamicErrorEvent;
import com.oblefen.androidclient.dynamic.event.DynamicErrorEvent2;
import com.oblefen.androidclient.dynamic.event.DynamicFeedAddedEvent;
import com.oblefen.androidclient.dynamic.event.DynamicPublishEvent;
import com.oblefen.androidclient.dynamic.event.UserInfoChangedEvent;
import com.oblefen.androidclient.dynamic.loader.DynamicDataLoader;
import com.oblefen.androidclient.dynamic.model.CommentListModel;
import com.oblefen.androidclient.dynamic.model.DynamicModel;
import com.oblefen.androidclient.dynamic.model.DynamicPublishResult;
import com.main.world.dynamic.view.DynamicDetailHeader;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.DynamicEditText;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 动态模块详细页，包括点赞、评论
 *
 */
public class DynamicDetailActivity extends ActionBarBaseActivity implements View.OnClickListener {

    /**
     * Extra key for the flag that the page was opened from a user's personal page; it is also
     * reused as the saved-state key.
     */
    public static final String FROM_PERSONAL_PAGE = "from_personal_page";
    public static final String FEED_ID = "feedID";

    /**
     * When true, tapping the author's name or avatar finishes this page instead of opening another
     * personal page on top of it.
     */
    private boolean fromPersonalPage;
    private DynamicModel dynamicModel;
    private ListView commentList;
    private CommentListAdapter adapter;
    /**
     * Backing list handed to the adapter at creation; refreshDetail and the load-failure handler
     * put a blank placeholder entry in it.
     */
    private ArrayList<CommentListModel.CommentReplyTarget> comments = new ArrayList<>();
    /**
     * Set to null by resetInputState; refreshDetail applies it to the input's hint and tag when it
     * is non-null.
     */
    private CommentListModel.CommentReplyTarget replyTarget = null;
    private DynamicEditText commentInput;
    private InputMethodManager inputMethodManager;
    private View tempView;
    private Button replyButton;
    private DynamicDataLoader presenter;
    private String feedId;
    /**
     * Set by like and favorite results; finish() turns it into RESULT_OK for the caller.
     */
    private boolean resultChanged = false;
    /**
     * User id whose comment should be preselected as the reply target once the detail loads; it is
     * read only from the launch intent.
     */
    private String commentUserId;
    private String markName;

    private View commentLayout;

    private DynamicDetailHeader header;

    private View groupButton;

    /**
     * Last top edge of the comment bar seen by the layout listener, used to react only when the
     * bar moves (keyboard shown or hidden).
     */
    private int lastLayoutTop;

    /**
     * List scroll state saved just before a keyboard-driven jump, so it can be restored when the
     * keyboard hides; MIN_VALUE means nothing is saved.
     */
    private int savedPosition = Integer.MIN_VALUE;
    private int savedOffset = Integer.MIN_VALUE;

    /**
     * Row to scroll to, and that row's screen offset, set by the three-argument showInputMethod
     * before the keyboard opens; MIN_VALUE means no pending jump.
     */
    private int pendingSelection = Integer.MIN_VALUE;
    private int pendingOffset = Integer.MIN_VALUE;


    /**
     * The loader posts its results here; the codes are dispatched in
     * MessageHandler.handleActivityMessage.
     */
    Handler handler = new MessageHandler(this);

    /**
     * FROM_PERSONAL_PAGE goes in through a Bundle and the other values go in through putExtra, but
     * all of them end up in the same intent extras that onCreate reads. No mark name is passed, so
     * onCreate reads it as an empty string.
     */
    public static void launchFriendCircleDetail(Context context, boolean fromPersonalPage, String feedId, String commentUserId) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_PERSONAL_PAGE, fromPersonalPage);
        intent.putExtras(bundle);
        intent.putExtra(FEED_ID, feedId);
        intent.putExtra("commentUserID", commentUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the values come from onSaveInstanceState; otherwise they come from the
        // launch intent.
        if (savedInstanceState != null) {
            feedId = savedInstanceState.getString(FEED_ID);
            fromPersonalPage = savedInstanceState.getBoolean(FROM_PERSONAL_PAGE);
            markName = savedInstanceState.getString("mark_name");
        } else {
            Intent intent = getIntent();
            if (intent != null) {

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    fromPersonalPage = bundle.getBoolean(FROM_PERSONAL_PAGE, false);
                    markName = bundle.getString("mark_name", "");
                }
                feedId = intent.getStringExtra(FEED_ID);
                commentUserId = intent.getStringExtra("commentUserID");
            }
        }


        // Order matters: initAdapter needs commentList from initViews, initListeners needs the
        // adapter, and initInputMethod starts the load, whose results use all of them.
        initViews();
        initAdapter();
        initListeners();
        initInputMethod();
        commentInput.setHint(R.string.comment_hint);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_dynamic_detail;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the three values onCreate restores. The reply target and scroll state are not
        // kept.
        outState.putString("mark_name", markName);
        outState.putBoolean(FROM_PERSONAL_PAGE, fromPersonalPage);
        outState.putString(FEED_ID, feedId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the onEventMainThread handlers run
        // only while the activity is visible.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setFitsSystemWindowsForTranslucentBar(findViewById(R.id.root), true);
    }

    private void initInputMethod() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The loader reports back through handler, so handler must exist before loadDetail is
        // called.
        presenter = new DynamicDataLoader(this, handler);
        presenter.loadDetail(feedId);
    }

    private void initAdapter() {
        adapter = new CommentListAdapter(this, comments);
        commentList.setAdapter(adapter);
    }

    private void initViews() {
        setTitle(R.string.dynamic_detail_title);
        commentList = (ListView) findViewById(R.id.dynamic_detail_comment_list);
        header = new DynamicDetailHeader(this);
        header.setOnDetailHeaderClickListener(headerClickListener);
        // The header is added as a list header view, which is why showInputMethod adds
        // getHeaderViewsCount() to adapter positions.
        commentList.addHeaderView(header);
        tempView = findViewById(R.id.toggle_temp_view);
        commentInput = (DynamicEditText) findViewById(R.id.postcomment);
        // Caps the comment at 500 characters; going past it triggers onLengthOutOfLimit, set in
        // initListeners.
        commentInput.setMaxLength(500);
        replyButton = (Button) findViewById(R.id.dynamic_detail_reply);
        groupButton = findViewById(R.id.group_btn);
        // Starts disabled; the TextWatcher enables it once non-blank text is entered.
        replyButton.setEnabled(false);
        commentLayout = findViewById(R.id.comment_layout);
    }

    private DynamicDetailHeader.OnDetailHeaderClickListener headerClickListener = new DynamicDetailHeader.OnDetailHeaderClickListener() {

        @Override
        public void onContentLongClick() {
            onLongClickDialog(dynamicModel);
        }

        @Override
        public void onUserClick(String userId) {
            // If the user came from a personal page, returning to it avoids stacking a second
            // copy. Otherwise that page opens only when the network is available.
            if (fromPersonalPage) {
                finish();
            } else if (!NetworkUtils3.isNetworkAvailable(DynamicDetailActivity.this)) {
                ToastUtils.show(DynamicDetailActivity.this, getString(R.string.network_exception_message));

            } else {
                Intent intent = new Intent(DynamicDetailActivity.this, FriendCirclePersonalPageActivity.class);
                intent.putExtra("userID", userId);
                startActivity(intent);
            }
        }

        @Override
        public void onPictureClick(String url, String rawUrl, String name) {
            Intent intent = new Intent();

            intent.putExtra("url", url);
            intent.putExtra("name", name);
            intent.putExtra("thumbUrl", rawUrl);
            // Only an exact lowercase "gif" extension goes to the GIF-capable preview; every other
            // name goes to the normal picture preview.
            if (NetworkUtils3.getFileExtension(name).equals("gif")) {
                intent.setClass(DynamicDetailActivity.this, DynamicPreviewPicturceActivity.class);
            } else {
                intent.setClass(DynamicDetailActivity.this, PreviewPicActivity.class);
            }
            startActivity(intent);
        }

        @Override
        public void onLikeClick(String action, boolean flag) {
            // A model with no feed id cannot be liked, so the user gets a toast and no request is
            // sent.
            if (dynamicModel.getFeedId() == null) {
                ToastUtils.show(DynamicDetailActivity.this, getString(R.string.friend_circle_not_operation));
                return;
            }
            // The loading dialog is dismissed in onLikeEvent when the result arrives through
            // handler code 54.
            dialog.showLoading(DynamicDetailActivity.this);
            presenter.like(action, flag);
        }

        @Override
        public void onSendClick(String content, long sendTime) {
            // Hands the post to DynamicWriteService to send in the background, along with the send
            // time and the current account.
            Intent intent = new Intent(DynamicDetailActivity.this, DynamicWriteService.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", dynamicModel);
            bundle.putLong("current_time", sendTime);
            bundle.putSerializable("account", DiskApplication.getInstance().getAccount());
            bundle.putString("cc", content);
            intent.putExtras(bundle);
            startService(intent);

            Intent intent1 = new Intent();
            intent1.putExtra("send_time", sendTime);
            setResult(RESULT_OK, intent1);
            // Calls super.finish() directly so the overridden finish() cannot replace this result,
            // which carries send_time, with a data-less RESULT_OK.
            DynamicDetailActivity.super.finish();
        }

        @Override
        public void onCommentClick() {
            // A null target means a top-level comment on the post, not a reply.
            showInputMethod(null, 0);
        }

        @Override
        public void onDeleteReplyClick(String commentId) {
            showDeleteReplyDialog(commentId);
        }
    };


    /**
     * 初始化各类点击事件
     */
    private void initListeners() {

        // tempView is a click-catcher shown only while the input has focus; tapping it, or
        // pressing back in dispatchKeyEvent, closes the input.
        commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tempView.setVisibility(View.VISIBLE);
                } else {
                    tempView.setVisibility(View.GONE);
                }
            }
        });

        commentInput.setOnLengthChangedListener(new DynamicEditText.OnLengthChangedListener() {
            @Override
            public void onLengthOutOfLimit() {
                ToastUtils.show(DynamicDetailActivity.this, getString(R.string.length_out_of_limit));
            }
        });

        commentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Only whitespace counts as empty, so "  " keeps the reply button disabled and
                // grey.
                if (s.toString().trim().length() > 0) {
                    replyButton.setTextColor(getResources().getColor(android.R.color.white));
                    replyButton.setBackgroundResource(R.drawable.selector_common_btn_blue);
                    replyButton.setEnabled(true);
                } else {
                    replyButton.setTextColor(getResources().getColor(R.color.search_circle_label_normal));
                    replyButton.setBackgroundResource(R.drawable.selector_of_friend_details_btn);
                    replyButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs after every layout. The comment bar's top moves when the soft keyboard opens or
        // closes, and this keeps the tapped comment visible above the keyboard.
        commentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                commentLayout.getGlobalVisibleRect(r);
                // Tops under 150 pixels are ignored, so layouts where the bar is near the top of
                // the screen neither move the list nor update lastLayoutTop.
                if (r.top < 150) {
                    return;
                }

                if (lastLayoutTop != r.top) {

                    // If the tapped row's offset is below the bar's new top, the keyboard would
                    // cover it. The current position is saved and the list jumps to the row. For
                    // example, a pendingOffset of 1200 and a bar moving to 900 causes the jump. A
                    // pending value of MIN_VALUE can never pass this test.
                    if (pendingOffset > r.top) {
                        savedPosition = commentList.getFirstVisiblePosition();
                        savedOffset = commentList.getChildAt(0).getTop();

                        // Clearing the pending values makes the next move of the bar, when the
                        // keyboard closes, take the restore branch instead.
                        commentList.setSelection(pendingSelection);

                        pendingSelection = Integer.MIN_VALUE;
                        pendingOffset = Integer.MIN_VALUE;
                    } else if (savedPosition != Integer.MIN_VALUE && savedOffset != Integer.MIN_VALUE) {
                        commentList.setSelectionFromTop(savedPosition, savedOffset);
                        savedPosition = savedOffset = Integer.MIN_VALUE;
                    }

                    lastLayoutTop = r.top;
                }

            }
        });

        // Tapping a commenter's nickname finishes this page when it was opened from a personal
        // page and the model's user id matches the header's; otherwise it opens that user's
        // personal page.
        adapter.setOnNickNameClickListener(new CommentListAdapter.OnNickNameClickListener() {
            @Override
            public void click(DynamicModel model) {
                if (fromPersonalPage && model.getUserId() == header.getUserID()) {
                    finish();
                } else {
                    Intent intent = new Intent(DynamicDetailActivity.this, FriendCirclePersonalPageActivity.class);
                    intent.putExtra("userID", model.getUserId());
                    startActivity(intent);
                }
            }
        });

        tempView.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        commentInput.setOnClickListener(this);
    }


    /**
     * Called after the detail loads. It fills the header and comments, or, when the post has no
     * feed id, hides commenting and shows a single blank placeholder row.
     */
    private void refreshDetail() {
        if (replyTarget != null) {
            commentInput.setTag(replyTarget);
            commentInput.setHint(getString(R.string.dynamic_reply_format, replyTarget.getUserName()));
        }
        if (dynamicModel != null) {
            dialog.dismiss();
            // A non-empty mark name from the launch or saved state overrides the one the server
            // returned.
            if (!TextUtils.isEmpty(markName)) {
                dynamicModel.setMarkName(markName);
            }
            header.setMode(dynamicModel);
            if (dynamicModel.getFeedId() != null) {
                adapter.setData(dynamicModel.getCommentList().getComments());
                // Preselects the reply target named by the launch's commentUserID and focuses the
                // input. Nothing is preselected when no loaded comment has that user.
                CommentListModel.CommentReplyTarget commentReplyTarget = adapter.findByUserId(commentUserId);
                if (commentReplyTarget != null) {
                    commentInput.setTag(commentReplyTarget);
                    commentInput.setHint(getString(R.string.dynamic_reply_format, commentReplyTarget.getUserName()));
                    commentInput.requestFocus();
                }
            } else {
                // Without a feed id commenting is impossible, so the bar and group button are
                // hidden. The placeholder, with comment id 0, keeps the list from looking empty.
                findViewById(R.id.comment_layout).setVisibility(View.GONE);
                groupButton.setVisibility(View.GONE);
                comments.add(new CommentListModel.CommentReplyTarget());
                adapter.setData(comments);
            }
            commentList.setVisibility(View.VISIBLE);
            header.setUserName(dynamicModel.getUserName());
            updateEmptyState();

        }
    }

    /**
     * Used by handler code 2 with the message's text; the page closes after showing it.
     */
    private void showErrorAndFinish(String errorMsg) {
        dialog.dismiss();
        ToastUtils.show(this, errorMsg);
        finish();
    }

    public void loadDynamicModelDetail(DynamicModel dynamicModel) {
        this.dynamicModel = dynamicModel;
        refreshDetail();
    }

    /**
     * Type 1 is a favorite result: on success the 0/1 flag is flipped (0 becomes 1), matching the
     * value favorite() sent. Type 0 is a publish result. The toast is shown in both cases.
     */
    public void onEventMainThread(DynamicPublishEvent event) {
        if (event.type == 1) {
            DynamicPublishResult result = event.result;
            if (result.isSuccess()) {
                resultChanged = result.isSuccess();
                dynamicModel.setFavorite(dynamicModel.getFavorite() == 0 ? 1 : 0);
                dialog.dismiss();
            }
            ToastUtils.show(this, result.getMessage());
        } else if (event.type == 0) {
            DynamicPublishResult result = event.result;
            ToastUtils.show(this, result.getMessage());
            if (result.isSuccess()) {
                // A successful publish is re-posted as DynamicFeedAddedEvent for other screens
                // before this page closes.
                DynamicFeedAddedEvent event1 = new DynamicFeedAddedEvent(result);
                EventBus.getDefault().post(event1);
                finish();
            }
        }
    }

    /**
     * State 0 means the delete succeeded and state 1 means it failed.
     */
    public void onEventMainThread(CommentDeleteEvent event) {
        if (event.state == 0) {
            dialog.dismiss();
            // Posts a count change of -1 for this feed so other screens showing it can adjust
            // their comment count.
            CommentChangedEvent event1 = new CommentChangedEvent();
            event1.setCountDelta(-1);
            event1.setFeedId(this.feedId);
            EventBus.getDefault().post(event1);

            // The empty-state check only runs once no rows are left.
            adapter.removeComment(event.getCommentId());
            if (adapter.getCount() <= 0) {
                updateEmptyState();
            }
            ToastUtils.show(this, getString(R.string.dynamic_delete_reply_success));
        } else if (event.state == 1) {
            ToastUtils.showResource(this, R.string.dynamic_delete_replay_fail, 0);
        }
    }

    /**
     * Reached from MessageHandler code 54, not from the event bus. Only state 0 is handled; other
     * states are ignored.
     */
    public void onLikeEvent(DynamicErrorEvent event) {
        if (event.state == 0) {
            dialog.dismiss();
            resultChanged = event.success;
            if (resultChanged) {

                // Builds a like entry for the current account, with the same face URL at all three
                // avatar sizes, so the header can show it without reloading.
                DynamicModel.LikeUser upvote = new DynamicModel.LikeUser();
                Account2 account = DiskApplication.getInstance().getAccount();
                upvote.setUserId(account.getUserId());
                upvote.setSmallAvatar(account.getFaceUrl());
                upvote.setMiddleAvatar(account.getFaceUrl());
                upvote.setLargeAvatar(account.getFaceUrl());
                upvote.setUserName(account.getUserName());

                DynamicCommentEvent event1 = new DynamicCommentEvent(dynamicModel);
                event1.setLike(event.isLike());
                event1.setLikeUser(upvote);
                EventBus.getDefault().post(event1);

                // When the header reports more than 0 after adding the like, the empty view shows
                // only if there are no comment rows; otherwise it always shows.
                if (header.addLikeUser(upvote, adapter.getCount()) > 0) {
                    adapter.setEmptyVisible(adapter.getCount() == 0 ? true : false);
                } else {
                    adapter.setEmptyVisible(true);
                }

            } else {
                ToastUtils.show(this, event.message);
            }
        }
    }

    /**
     * State 1 is an operation error, state 0 is a failed detail load, and state 4 is a
     * message-only notice.
     */
    public void onEventMainThread(DynamicErrorEvent2 event) {
        if (event.state == 1) {
            dialog.dismiss();
            ToastUtils.show(this, event.message);
        } else if (event.state == 0) {
            dialog.dismiss();
            // On a failed load, a blank placeholder row is added if the list is empty, so the
            // adapter still has a row to show.
            if (comments.size() == 0) {
                comments.add(new CommentListModel.CommentReplyTarget());
            }
            adapter.setData(comments);
            // With no network the page gives up and closes. Otherwise it stays open and shows the
            // server message, or a generic network message when that is empty.
            if (!NetworkUtils3.isNetworkAvailable(DynamicDetailActivity.this)) {
                ToastUtils.showNetworkError(this);
                findViewById(R.id.comment_layout).setVisibility(View.GONE);
                finish();
            } else {
                ToastUtils.show(DynamicDetailActivity.this, TextUtils.isEmpty(event.message) ? getResources().getString(R.string.network_exception_message) : event.message);
            }
        } else if (event.state == 4) {
            ToastUtils.show(this, event.message);
        }
    }

    public void onEventMainThread(UserInfoChangedEvent event) {
        // Only the update type equal to Integer.MAX_VALUE is handled, and it is ignored until the
        // detail has loaded.
        if (event.type == Integer.MAX_VALUE) {
            if (dynamicModel == null) {
                return;
            }
            // The numeric author id is turned into a string to compare with the account id; the
            // header is refreshed only when the current user wrote this post.
            if (DiskApplication.getInstance().getAccount().getUserId().equals(dynamicModel.getUserId() + "")) {
                header.setUserName(DiskApplication.getInstance().getAccount().getUserName());
                header.setUserAvatar(DiskApplication.getInstance().getAccount().getFaceUrl());
            }
        }
    }

    /**
     * 添加新的评论
     */
    private void appendComments(CommentListModel model) {
        // Runs on handler code 20 with the comments the server returned for a comment that was
        // just sent. Clearing the input triggers the TextWatcher, which disables the reply button
        // again.
        commentInput.setText("");
        // Count change of +1 for this feed, for screens that show comment counts.
        CommentChangedEvent event = new CommentChangedEvent();
        event.setCountDelta(1);
        event.setFeedId(feedId);
        EventBus.getDefault().post(event);
        dialog.dismiss();
        if (adapter.getCount() > 0) {
            // A first row with comment id 0 is the blank placeholder added in refreshDetail or the
            // load-failure handler, so it is dropped before real comments are appended.
            if (((CommentListModel.CommentReplyTarget) adapter.getItem(0)).getCommentId() == 0) { // 移除空白占位项
                adapter.getData().remove(0);
            }
            // The new comments go into both the adapter's data and the model's list, because
            // updateEmptyState reads the model's list.
            adapter.getData().addAll(model.getComments());
            dynamicModel.getCommentList().getComments().addAll(model.getComments());
            dynamicModel.setCommentCount(dynamicModel.getCommentCount() + 1);
            // Delayed 100 ms so the list has laid out the new rows before it scrolls to the last
            // one.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentList.setSelection(adapter.getCount());
                }
            }, 100);
        } else {
            for (int i = 0; i < model.getComments().size(); i++) {
                adapter.getData().add(model.getComments().get(i));
                dynamicModel.getCommentList().getComments().addAll(model.getComments());
                dynamicModel.setCommentCount(dynamicModel.getCommentCount() + 1);
            }
        }
        updateEmptyState();
    }


    @Override
    public void onClick(View v) {
        // Handles the click-catcher and the reply button; the input itself is also registered but
        // has no case here.
        switch (v.getId()) {
            case R.id.toggle_temp_view: // 点击空白区域
                resetInputState(false);
                break;
            case R.id.dynamic_detail_reply:
                // Toggles the soft keyboard first, so it changes state even when the empty-text or
                // not-loaded checks return early.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (TextUtils.isEmpty(commentInput.getText())) {
                    new AlertDialog.Builder(this).setMessage(R.string.input_comment_content).setPositiveButton(R.string.ok, null).show();
                    return;
                }
                // Sending needs the feed id from the loaded model, so a tap before the load
                // finishes only resets the input.
                if (dynamicModel == null) {
                    resetInputState(false);
                    ToastUtils.showResource(this, R.string.wait_for_dynamic_load_done, 0);
                    return;
                }

                // 回复别人的评论
                CommentListModel.CommentReplyTarget tag = (CommentListModel.CommentReplyTarget) commentInput.getTag();
                dialog.showLoading(this);
                // An empty cid means a top-level comment; otherwise it is the id of the comment
                // being replied to, taken from the input's tag.
                String cid = "";
                if (tag != null) {
                    cid = tag.getCommentId() + "";
                }

                String text = commentInput.getText().toString();
                // Any run of newline, carriage return or '|' characters becomes a single newline,
                // so "a\r\n\nb" is sent as "a\nb". The false flag is passed straight to the
                // loader.
                presenter.sendComment(text.replaceAll("[\n|\r]+", "\n"), dynamicModel.getFeedId(), cid, false);
                // Resetting clears the reply tag and hint after sending, so the next comment
                // defaults to top-level.
                resetInputState(false);
                break;
        }
    }

    /**
     * Reached from the header's delete-reply callback. Nothing happens for a null id, and with no
     * network only a toast is shown.
     */
    private void showDeleteReplyDialog(final String commetsId) {
        new AlertDialog.Builder(this).setMessage(R.string.dynamic_confirm_delete_msg).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (commetsId != null) {
                    if (!NetworkUtils3.isNetworkAvailable(DynamicDetailActivity.this)) {
                        ToastUtils.show(DynamicDetailActivity.this, getString(R.string.network_exception_message));
                    } else {
                        presenter.deleteReply(commetsId);
                    }
                }
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void finish() {
        // A change to likes or favorite makes the caller get RESULT_OK so it can refresh;
        // otherwise the result is left as it was.
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * 回复键默认状态
     */
    private void resetInputState(boolean showSoftInput) {
        // The showSoftInput argument is not used. Every call hides the keyboard and returns the
        // input to its top-level comment state.
        inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        commentInput.setHint(R.string.comment_hint);
        commentInput.clearFocus();
        commentInput.setTag(null);
        replyTarget = null;
    }

    /**
     * Records the row to bring into view once the keyboard shrinks the list. For example, 1 header
     * view and adapter position 3 give list selection 4. The jump itself is done by the global
     * layout listener.
     */
    public void showInputMethod(CommentListModel.CommentReplyTarget replyTarget, int position, int offsetTop) {
        pendingSelection = commentList.getHeaderViewsCount() + position;
        pendingOffset = offsetTop;

        showInputMethod(replyTarget, position);
    }

    public void showInputMethod(CommentListModel.CommentReplyTarget replyTarget, int position) {
        // Tapping one's own comment offers to delete it instead of replying to it.
        if (replyTarget != null && replyTarget.getUserId().equals(DiskApplication.getInstance().getAccount().getUserId())) {
            onCommentClickDeleteItem(position);
            return;
        }

        if (replyTarget != null) {
            commentInput.setTag(replyTarget);
            commentInput.setHint(getString(R.string.dynamic_reply_format, replyTarget.getUserName()));
        }

        // Focus shows tempView through the focus listener, and showSoftInput opens the keyboard,
        // which moves the comment bar.
        commentInput.requestFocus();
        inputMethodManager.showSoftInput(commentInput, 0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 捕获返回键事件
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && tempView.isShown()) {
            // While the input is active, back closes it instead of leaving the page.
            resetInputState(false);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    /**
     * Refreshes the header's likes first, because the decision reads header.getLikeCount(). The
     * empty view hides only when there are both comments and likes; for example, 3 comments and 0
     * likes still shows it.
     */
    private void updateEmptyState() {
        header.refreshLikes();
        if (dynamicModel.getCommentList().getComments().size() > 0 && header.getLikeCount() > 0) {
            adapter.setEmptyVisible(false);
        } else {
            adapter.setEmptyVisible(true);
        }
    }

    /**
     * 删除评论
     */
    public void onCommentClickDeleteItem(final int position) {
        // The comment id is read from the adapter when the user confirms, using the position
        // passed in by showInputMethod.
        new AlertDialog.Builder(this).setMessage(R.string.dynamic_delete_my_comment_tip).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The result comes back as a CommentDeleteEvent, which removes the row.
                presenter.deleteComment(dynamicModel.getFeedId(), ((CommentListModel.CommentReplyTarget) adapter.getItem(position)).getCommentId());

            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter and drops references to the list, handler and views when the
        // activity is destroyed.
        if (adapter != null) {
            adapter.release();
        }

        comments.clear();
        comments = null;
        adapter = null;
        handler = null;
        replyTarget = null;
        replyTarget = null;
        commentInput = null;
    }

    public void onLongClickDialog(final DynamicModel dynamicModel) {
        // 有文字内容才弹出菜单
        if (dynamicModel.getContent() == null || dynamicModel.getContent().trim().equals("")) {
            // Posts with no text or only whitespace get no copy/favorite menu.
            return;
        }
        final CharSequence cs[] = {getString(R.string.copy), getString(R.string.favorite)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                switch (position) {
                    case 0: // 复制
                        // When the extend type is not 401 and the model has a link, the link is
                        // copied; otherwise the text content is copied.
                        if (dynamicModel.getExtendType() != 401 && dynamicModel.hasLink()
                                ) {
                            NetworkUtils3.copyText(dynamicModel.getLink(), DynamicDetailActivity.this);
                        } else {
                            NetworkUtils3.copyText(dynamicModel.getContent(), DynamicDetailActivity.this);
                        }
                        ToastUtils.showResource(DynamicDetailActivity.this, R.string.copy_succ, 0);
                        break;
                    case 1: // 收藏
                        if (!NetworkUtils3.isNetworkAvailable(DynamicDetailActivity.this)) {
                            ToastUtils.show(DynamicDetailActivity.this, getString(R.string.network_exception_message));
                        } else {
                            // Sends the current favorite flag; the DynamicPublishEvent of type 1
                            // flips it locally when the request succeeds.
                            presenter.favorite(dynamicModel.getFeedId(), "", dynamicModel.getFavorite());
                        }
                        break;
                }
            }

        });
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // Either back or tapping outside closes the menu without any action.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * As a static nested class it holds no implicit reference to the activity; BaseHandler hands
     * the activity to handleMessageProcess instead.
     */
    private static class MessageHandler extends BaseHandler {

        @Override
        public void handleMessageProcess(Message msg, Object weakReferenceObject) {
            handleActivityMessage(msg, (DynamicDetailActivity) weakReferenceObject);
        }

        public MessageHandler(DynamicDetailActivity activity) {
            super(activity);
        }

        public void handleActivityMessage(Message msg, DynamicDetailActivity activity) {
            // Each code carries a specific payload: 32 a DynamicModel, 20 a CommentListModel and
            // 54 a DynamicErrorEvent. For those three, a payload of another type is ignored.
            switch (msg.what) {
                case 32:
                    if (msg.obj instanceof DynamicModel) {
                        activity.loadDynamicModelDetail((DynamicModel) msg.obj);
                    }
                    break;
                case 20:
                    if (msg.obj instanceof CommentListModel) {
                        activity.appendComments((CommentListModel) msg.obj);
                    }
                    break;
                case 54:
                    if (msg.obj instanceof DynamicErrorEvent) {
                        activity.onLikeEvent((DynamicErrorEvent) msg.obj);
                    }
                    break;
                case 2:
                    // Code 2 has no type check: the payload's toString() becomes the error toast
                    // before the page closes.
                    activity.showErrorAndFinish(msg.obj.toString());
                    break;
            }
        }
    }

}
