/*
 * Shows a circle's tweets in a pull-to-refresh list with paging, likes, replies, comment menus and
 * manager actions, and acts as the view of a TweetListPresenter. User actions turn into presenter
 * calls, and the presenter answers through the on…Result callbacks, which update the adapter, the
 * counters and the reply state. Shared fields track one like in flight (likingTweet), the reply
 * target (replyTweet, replyComment2, replying) and the comment awaiting deletion.
 * onActivityCreated must run setupAdapter before refreshTweets, because the presenter is created
 * there. The EventBus registration made there is dropped in onDestroyView together with the
 * presenter detach.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.circle.activity.PostMainActivity;
import com.oblefen.androidclient.circle.activity.TweetDetailActivity;
import com.oblefen.androidclient.circle.activity.TweetPostActivity;
import com.oblefen.androidclient.circle.activity.TweetReportActivity;
import com.oblefen.androidclient.circle.adapter.TweetListAdapter;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.oblefen.androidclient.circle.event.CommentAddedEvent;
import com.oblefen.androidclient.circle.event.RefreshTweetsEvent;
import com.oblefen.androidclient.circle.event.ReplyHintEvent;
import com.oblefen.androidclient.circle.event.ScrollToTopEvent;
import com.oblefen.androidclient.circle.event.TweetListRefreshEvent;
import com.oblefen.androidclient.circle.mvp.presenter.TweetListPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.TweetListPresenterImpl;
import com.oblefen.androidclient.circle.mvp.view.TweetListView;
import com.oblefen.androidclient.circle.model.ActionResult;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.Tweet;
import com.oblefen.androidclient.circle.model.TweetComment;
import com.oblefen.androidclient.circle.model.TweetListResult;
import com.oblefen.androidclient.circle.model.TweetMenuItem;
import com.oblefen.androidclient.circle.model.ReplyResult;
import com.oblefen.androidclient.utils.ExceptionUtils;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClipboardUtils;
import com.oblefen.androidclient.view.dialog.DialogFactory;
import com.oblefen.androidclient.view.FloatingActionListViewExtensionFooter;
import com.oblefen.androidclient.view.LoadState;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 
 * 帖子列表
 *
 */
public class TweetListFragment extends BaseCircleFragment implements TweetListView, OnRefreshListener{

    /**
     * The list drives paging through its load state and carries the floating button that
     * setupAdapter attaches to it.
     */
    @InjectView(R.id.list_tweet)
    FloatingActionListViewExtensionFooter mListView;

	@InjectView(R.id.pull_to_refresh_view)
	PullToRefreshLayout mPullToRefresh;

    @InjectView(R.id.empty_view)
    ImageView mEmptyView;

    @InjectView(R.id.float_tweet_btn)
    com.oblefen.androidclient.circle.view.FloatingActionButton mFloatTweetBtn;

    /**
     * Container into which setupReplyFragment places replyInputBar; it is visible only while a
     * reply is being written.
     */
    @InjectView(R.id.layout_tweet_reply)
    FrameLayout mReplyLayout;

    TweetListAdapter adapter;

    /**
     * The circle whose tweets are listed. Its circleId keys every load, and the object is saved in
     * the instance state so it survives recreation.
     */
    CircleModel replyComment;
    /**
     * Paging cursor sent to the presenter. Null means a fresh load, which onTweetsLoaded treats as
     * a signal to clear the list first.
     */
    String lastTweetId;
    /**
     * loadedCount sums the counts of the pages received; totalCount is the total the server
     * reports. Paging stays offered while loadedCount is below totalCount.
     */
    int totalCount = 0, loadedCount = 0;

    TweetListPresenter presenter;

    ReplyInputBar replyInputBar = new ReplyInputBar();
    /**
     * The comment being answered, or null when the reply targets the tweet itself; it decides both
     * the hint text and the commentId that is sent.
     */
    TweetComment replyComment2;
    Tweet replyTweet;
    /**
     * Set when a reply is sent and cleared on every result and on error; while it is true,
     * replyToComment refuses to start another reply.
     */
    boolean replying = false;

    /**
     * The tweet whose like toggle is awaiting a result. While it is non-null, a second toggle is
     * blocked until onLikeResult, onUnlikeResult or onError clears it.
     */
    Tweet likingTweet;
    /**
     * Remembered by deleteComment, together with selectedComment, so onDeleteCommentResult can
     * remove the comment locally instead of reloading the list.
     */
    Tweet selectedTweet;
    TweetComment selectedComment;

    @Override
    public Activity getHostActivity() {
        return TweetListFragment.super.getActivity();
    }

    /**
     * The circle is set as a plain field rather than as an argument, so after recreation it comes
     * back only through onSaveInstanceState.
     */
    public static TweetListFragment newInstance(CircleModel replyComment) {
        TweetListFragment fragment = new TweetListFragment();
        fragment.replyComment = replyComment;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tweet_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the field set by newInstance is gone, so the circle is read back from
        // the saved bundle.
        if(savedInstanceState != null) {
            replyComment = (CircleModel) savedInstanceState.getSerializable("circle");
        }
        setupAdapter();
        // Any child view can start a pull, and the pull then reaches onRefreshStarted, which
        // reloads the list.
        ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(mPullToRefresh);
        mEmptyView.setVisibility(View.GONE);
        // Registered here and unregistered in onDestroyView, so the onEventMainThread handlers run
        // only while the view exists.
        EventBus.getDefault().register(this);
        showLoading();
        refreshTweets();
    }

    @SuppressWarnings("deprecation")
	void setupAdapter() {
        adapter = new TweetListAdapter(getActivity());

        adapter.setSupportListener(LikeClickBinder.create(this));

        adapter.setCommentListener(ReplyClickBinder.create(this));

        adapter.setMoreOptionsListener(MoreClickBinder.create(this));

        adapter.setContentClickListener(ContentClickBinder.create(this));

        adapter.setCommentItemClickListener(CommentClickBinder.create(this));

        adapter.setMoreCommentListener(AvatarClickBinder.create(this));

        adapter.setContentLongClickListener(LongClickBinder.create(this));

        adapter.setCommentItemLongClickListener(ImageClickBinder.create(this));

        mListView.setAdapter(adapter);
        mListView.setState(LoadState.HIDE);
        mListView.setOnListViewLoadMoreListener(LoadMoreBinder.create(this));
        mListView.attachFloatingButton(mFloatTweetBtn);

        mListView.setOnTouchListener(this::onListTouch);

        // The presenter reports back to this fragment through the TweetListView methods below.
        presenter = new TweetListPresenterImpl(this);
        setupReplyFragment();
        mReplyLayout.setVisibility(View.GONE);
        replyInputBar.clear();
    }

    /**
     * Any touch on the list abandons a pending reply by hiding the bar and clearing both targets.
     * The touch is consumed only when the host is a PostMainActivity whose keyboard was showing,
     * so that first touch just closes the keyboard. Otherwise the list scrolls and clicks as
     * usual.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        mReplyLayout.setVisibility(View.GONE);
        replyTweet = null;
        replyComment2 = null;
        boolean hideInput = false;
        if(getActivity() instanceof PostMainActivity) {
            hideInput = ((PostMainActivity) getActivity()).isInputShow();
            ((BaseActivity)getActivity()).hideInput();
        }
        return hideInput;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("circle", replyComment);
    }

    void refreshTweets() {
        lastTweetId = null;
        // A null cursor and an offset of 0 ask for the first page; the null cursor also makes
        // onTweetsLoaded clear the adapter.
        presenter.loadTweets(replyComment.circleId, lastTweetId, 0);
    }

    /**
     * Uses the id of the last tweet shown as the cursor and loadedCount as the offset. For
     * example, after one page of 20 tweets it sends the twentieth tweet's id and 20. With an empty
     * adapter, the previous cursor is kept.
     */
    void loadMoreTweets() {
    	
        int count = adapter.getCount();
        if(count > 0) {
            lastTweetId = adapter.getItem(count - 1).getTweetId();
        }
        presenter.loadTweets(replyComment.circleId, lastTweetId, loadedCount);
        // The footer shows the loading state until onRefreshComplete sets the final state after a
        // result or an error.
        mListView.setState(LoadState.LOADING);
    }

    void likeTweet(Tweet tweet) {
        // Only one like toggle runs at a time; a second tap while waiting is logged and ignored.
        if(likingTweet != null) {
            ExceptionUtils.log("set like is doing!");
        } else {
            likingTweet = tweet;
            // The current liked flag tells the presenter which way to toggle, and the answer
            // arrives as onLikeResult or onUnlikeResult.
            presenter.toggleLike(tweet.getCircleId(), tweet.getTweetId(), tweet.isLiked());
        }
    }

    void replyToTweet(Tweet tweet) {
        // Clearing the comment first makes the reply target the tweet itself, which gives the bare
        // hint and a null commentId.
        replyComment2 = null;
        showReplyInput(tweet);
    }

    /**
     * Shows the reply bar. When the host is a BaseActivity, it also focuses the bar's field, sets
     * the hint and opens the keyboard. A reply to a comment gets the hint 回复 followed by ： and the
     * comment's user name; a reply to the tweet gets just 回复.
     */
    void showReplyInput(Tweet replyTweet) {
    	this.replyTweet = replyTweet;
        mReplyLayout.setVisibility(View.VISIBLE);
        if(getActivity() instanceof BaseActivity) {
            replyInputBar.getEditText().requestFocus();
            String hint = "回复" + (replyComment2 != null ? "：" + replyComment2.getUserName() : "");
            replyInputBar.getEditText().setHint(hint);
            ((BaseActivity)getActivity()).showInput(replyInputBar.getEditText());
        }
        mFloatTweetBtn.hide();
    }

    void openTweetDetail(Tweet tweet, int position) {
        TweetDetailActivity.launch(getActivity(), tweet, true, position);
    }

    void replyToComment(View v, int position, Tweet tweet) {
        if(replying) {
            ExceptionUtils.log("reply is doing!");
        } else {
            // position indexes the tweet's own comment list, not the adapter.
            replyComment2 = tweet.getComments().get(position);
            replyTweet = tweet;
            showReplyInput(replyTweet);
        }
    }

    void onCommentLongClick(View v, int position, Tweet tweet) {
        showCommentOptions(v, position, tweet);
    }

    void onContentClick(View v, Tweet tweet) {
        // An attachment with non-empty text takes precedence over the tweet content for copying.
        if (tweet.getAttachment() != null && !TextUtils.isEmpty(tweet.getAttachment().text)) {
            showCopyMenu(tweet.getAttachment().text);
        } else {
            showCopyMenu(tweet.getContent());
        }
    }

    void onCommentClick(View v, int position) {
        onItemClick(v, position);
    }

    void onContentLongClick(final View v, final Tweet tweet) {
        // Users who can manage the tweet get the top, blacklist and delete menu; everyone else
        // goes straight to the report screen.
        if(tweet.getPermission().canManage()) {
            showTweetOptions(tweet);
        } else {
            reportTweet(tweet);
        }
    }

    private void reportTweet(Tweet tweet) {
        TweetReportActivity.launch(getActivity(), tweet.getCircleId(), tweet.getTweetId());
    }

    private void showTweetOptions(Tweet tweet) {
        TweetOptionsDialog dialog = TweetOptionsDialog.create(tweet);
        dialog.setListener(item -> onTweetMenuItemSelected(tweet, item));
        dialog.show(getChildFragmentManager(),null);
    }

    private void onTweetMenuItemSelected(Tweet tweet, TweetMenuItem item) {
        // Dispatch is by the item's title resource. set_top and cancel_top share one confirmation,
        // which picks its direction from tweet.isTop(). Any other item does nothing.
        switch (item.titleRes) {
            case R.string.set_top:
            case R.string.cancel_top:{
                confirmSetTop(tweet);
                break;
            }
            case R.string.set_black_list:
                confirmBlacklist(tweet);
                break;
            case R.string.delete:
                confirmDeleteTweet(tweet);
                break;
        }
    }

    private void confirmDeleteTweet(Tweet tweet) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.confirm_delete_tweet);
        builder.setNegativeButton(R.string.cancel, null);
        // The deletion runs only after confirmation, and its result comes back through
        // onTweetDeleteResult.
        builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> deleteTweet(tweet, dialogInterface, which));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void deleteTweet(Tweet tweet, DialogInterface dialog, int which) {
        presenter.deleteTweet(tweet.getCircleId(), tweet.getTweetId());
    }

    private void confirmBlacklist(Tweet tweet) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.set_black_list);
        builder.setMessage(R.string.confirm_set_black_list);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> blacklistTweet(tweet, dialogInterface, which));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void blacklistTweet(Tweet tweet, DialogInterface dialog, int which) {
        // Blacklists the tweet's author in its circle rather than the tweet itself;
        // onBlacklistResult then reloads the list.
        presenter.addToBlacklist(tweet.getCircleId(), tweet.getUserId());
    }

    private void confirmSetTop(final Tweet tweet) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(tweet.isTop() ? R.string.cancel_top : R.string.set_top);
        builder.setMessage(tweet.isTop() ? R.string.confirm_cancel_top : R.string.confirm_set_top);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> setTweetTop(tweet, dialogInterface, which));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void setTweetTop(Tweet tweet, DialogInterface dialog, int which) {
        // Sends the opposite of the current top flag; the presenter answers through onSetTopResult
        // or onCancelTopResult.
        presenter.setTop(tweet.getCircleId(), tweet.getTweetId(), !tweet.isTop());
    }

    /**
     * Builds the comment menu as copy, then delete only when the comment's permission allows it,
     * then reply. The menu therefore has two or three entries, with reply at index 1 or 2.
     */
    void showCommentOptions(View v, int position, final Tweet tweet) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final TweetComment comment = tweet.getComments().get(position);
        List<String> items_list = new ArrayList<String>();
        items_list.add(getActivity().getString(R.string.copy));
        if (comment.getPermission() != null && comment.getPermission().deletable) {
            items_list.add(getActivity().getString(R.string.delete));
        }
        items_list.add(getActivity().getString(R.string.reply));
        final CharSequence[] items = new CharSequence[items_list.size()];
        items_list.toArray(items);
        builder.setItems(items, CommentOptionBinder.create(this, comment, items, tweet, v, position));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Maps a menu index back to an action. Index 1 is delete in the three-entry menu but reply in
     * the two-entry menu, so the two are told apart by comparing the label with the delete string.
     * Index 2 exists only in the three-entry menu.
     */
    final void onCommentOptionSelected(TweetComment comment, CharSequence[] items, Tweet tweet, View v, int position, DialogInterface dialog, int which) {
        switch (which) {
            case 0:// 复制
                ClipboardUtils.copy(comment.getContent(),getActivity());
                ToastUtils.showResource(getActivity(), R.string.copy_succ, 0);
                break;
            case 1:
                if (items[1].equals(getActivity().getString(R.string.delete))) {
                    deleteComment(tweet, comment);
                } else {
                    replyToComment(v, position, tweet);
                }
                break;
            case 2:
                replyToComment(v, position, tweet);
                break;
        }
        // The dialog is dismissed after any choice, including an index that matches no case.
        dialog.dismiss();
    }

    void showCopyMenu(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        CharSequence[] items = { getActivity().getString(R.string.copy) };
        builder.setItems(items, (dialogInterface, which) -> copyTextAndToast(content, dialogInterface, which));
        AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    private void copyTextAndToast(String content, DialogInterface dialog, int which) {
        ClipboardUtils.copy(content, getActivity());
        ToastUtils.showResource(getActivity(), R.string.copy_succ, 0);
        dialog.dismiss();
    }

    void deleteComment(Tweet tweet, TweetComment comment) {
        // Kept for onDeleteCommentResult. A second deleteComment before the first result arrives
        // replaces them.
        selectedTweet = tweet;
        selectedComment = comment;
        presenter.deleteComment(comment.getTweetId(), comment.getCircleId());
        // The loading view stays until onDeleteCommentResult or onError hides it.
        showLoading();
    }

    @Override
    protected void initViews(View view) {
    }

    @OnClick(R.id.float_tweet_btn)
    public void onClick(View v) {
        // Only the floating post button is handled; it opens the post screen for this circle.
        switch (v.getId()) {
            case R.id.float_tweet_btn:
                TweetPostActivity.launch(getActivity(), replyComment.circleId);
                break;
        }

    }

    @OnItemClick(R.id.list_tweet)
    public void onItemClick(View v, int position) {
        // A position at or beyond the adapter's count is logged and ignored.
        if(adapter != null && adapter.getCount() > position) {
            Tweet tweet = adapter.getItem(position);
            // Tweets of type 4 pass the click to their attachment's handler; every other type
            // opens the detail screen.
            if(tweet.getType() != 4) {
            	
                TweetDetailActivity.launch(getActivity(), tweet, position);
            } else {
            	
                tweet.getAttachment().clickHandler.onClicked(v);
            }
        } else {
            ExceptionUtils.log("click on error item,position=" + position);
        }

    }

    /**
     * Stops both the pull indicator and the loading view, then sets the footer. Paging stays
     * available (RESET) while loadedCount is below totalCount, for example 20 of 45 loaded, and
     * the footer is hidden at 45 of 45. This runs after onTweetsLoaded's own footer choice, so it
     * decides the final state. The empty image shows only when the adapter holds no tweets.
     */
    void onRefreshComplete() {
        mPullToRefresh.setRefreshing(false);
        hideLoading();

        if(loadedCount < totalCount) {
            mListView.setState(LoadState.RESET);
        } else {
            mListView.setState(LoadState.HIDE);
        }
		int emptyVisibility = adapter.isEmpty() ? View.VISIBLE : View.GONE;
        mEmptyView.setVisibility(emptyVisibility);
    }

    private void setupReplyFragment() {
        // commitAllowingStateLoss lets the transaction run even after the instance state has been
        // saved.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_tweet_reply, replyInputBar).commitAllowingStateLoss();
        replyInputBar.setOnSendListener(this::sendReply);
    }

    private void sendReply(String content) {
        // Null or whitespace-only text counts as empty and only shows a toast.
        if(content == null || TextUtils.isEmpty(content.trim())) {
            ToastUtils.showResource(getActivity(), R.string.tweet_reply_content_is_empty, 0);
            return;
        }

        String commentId = null;
        //如果回复评论，则传入评论ID
        if(replyComment2 != null) {
            commentId = replyComment2.getCommentId();
        }
        // Without a target tweet nothing is sent, and replying stays false.
        if(replyTweet != null) {
            replying = true;
            presenter.reply(replyTweet.getCircleId(), replyTweet.getTweetId(), commentId, content);
        }
    }

    @Override
    public void onLikeResult(ActionResult result) {
        // A success marks the waiting tweet as liked and redraws its like state. The guard is
        // cleared on both outcomes, so another toggle can start.
        if(result.isSuccess()) {
            if(likingTweet != null) {
                likingTweet.setLiked(true);
                adapter.updateSupport(likingTweet);
            }
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
        likingTweet = null;
    }

    @Override
    public void onUnlikeResult(ActionResult result) {
        if(result.isSuccess()){
            if(likingTweet != null) {
                likingTweet.setLiked(false);
                adapter.updateSupport(likingTweet);
            }
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
        likingTweet = null;
    }

    @Override
    public void onTweetsLoaded(TweetListResult result) {
        // A null or empty cursor means a first page: the list is cleared, the counter restarts,
        // and a TweetListRefreshEvent carries the circle info to subscribers before the new tweets
        // are appended. Example: a first page with count 20 and total 45 gives loadedCount 20; the
        // next page of 20 raises it to 40.
        if(result.isSuccess()) {
            if(TextUtils.isEmpty(lastTweetId)) {
                adapter.clear();
                EventBus.getDefault().post(new TweetListRefreshEvent(replyComment.getCircleInfo()));
                loadedCount = 0;
            }
            loadedCount += result.getCount();
            adapter.addAll(result.getTweets());
            totalCount = result.getTotal();
            if(adapter.getCount() < totalCount) {
                mListView.setState(LoadState.RESET);
            } else {
                mListView.setState(LoadState.HIDE);
            }
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
            // For this result code, the host activity is closed after the toast.
            if(result.getCode() == 126028) {
                getActivity().finish();
            }
        }
        // Runs after both outcomes, so the pull indicator and the loading view always stop.
        onRefreshComplete();
    }

    @Override
    public void onReplyResult(ReplyResult replyResult) {
        // On success the bar is hidden and cleared. The new comment is appended locally only while
        // the tweet's comment count is below 5, but the count always grows. For example, a count
        // of 7 becomes 8 with the comment list unchanged.
        if(replyResult.isSuccess()) {
            mReplyLayout.setVisibility(View.GONE);
            replyInputBar.clear();

            if(replyTweet != null) {
                if(replyTweet.getCommentCount() < 5) {
                    replyTweet.getComments().add(replyResult.getComment());
                }
                replyTweet.setCommentCount(replyTweet.getCommentCount() + 1);
            }
            adapter.notifyDataSetChanged();
            replyComment2 = null;
            replyTweet = null;
            replying = false;
        } else {
            DialogFactory dialogFactory = new DialogFactory();
            AlertDialog msg_dlg = dialogFactory.create(getActivity(), replyResult.getCode(), replyResult.getMessage());
            // When the factory gives no dialog for this code, the message is toasted instead.
            if(msg_dlg != null) {
                msg_dlg.show();
            } else {
                ToastUtils.show(getActivity(), replyResult.getMessage());
            }
            replying = false;
        }
    }

    @Override
    public void onSetTopResult(ActionResult result) {
        if(result.isSuccess()) {
            ToastUtils.showResource(getActivity(), R.string.set_tweet_top_ok, 0);
            // The whole list is reloaded rather than patched locally.
            refreshTweets();
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    @Override
    public void onCancelTopResult(ActionResult result) {
        if(result.isSuccess()) {
            ToastUtils.showResource(getActivity(), R.string.cancel_tweet_top_ok, 0);
            refreshTweets();
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    @Override
    public void onBlacklistResult(ActionResult result) {
        if(result.isSuccess()) {
            refreshTweets();
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    @Override
    public void onTweetDeleteResult(ActionResult result) {
        if(result.isSuccess()) {
            ToastUtils.showResource(getActivity(), R.string.tweet_is_delete, 0);
            refreshTweets();
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    @Override
    public void onDeleteCommentResult(ActionResult result) {
        if(result.isSuccess()) {
            ToastUtils.showResource(getActivity(), R.string.comment_is_delete, 0);
            // With a remembered tweet and comment, the change is patched in place, lowering the
            // count by one; otherwise the list is reloaded.
            if(selectedTweet != null && selectedComment != null) {
                selectedTweet.getComments().remove(selectedComment);
                selectedTweet.setCommentCount(selectedTweet.getCommentCount() - 1);
                adapter.notifyDataSetChanged();
            } else {
                refreshTweets();
            }
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
        hideLoading();
    }

    /**
     * Any failure resets every in-flight guard (reply targets, the liking tweet, replying) and
     * ends loading, so the next like or reply can start.
     */
    @Override
    public void onError(Exception error) {
        ToastUtils.show(getActivity(), error);
        onRefreshComplete();
        replyComment2 = null;
        replyTweet = null;
        likingTweet = null;
        replying = false;
        hideLoading();
    }

	@Override
	public void onRefreshStarted(View view) {
		refreshTweets();
	}

    /**
     * greenrobot EventBus finds these handlers by the onEventMainThread name and calls them on the
     * main thread.
     */
    public void onEventMainThread(ScrollToTopEvent event) {
        ListViewUtils.scrollToTop(mListView);
    }

    public void onEventMainThread(RefreshTweetsEvent event) {
        refreshTweets();
    }

    public void onEventMainThread(ReplyHintEvent event) {
        replyInputBar.setHint(event.getHint());
    }

    public void onEventMainThread(CommentAddedEvent event) {
        // The event's position indexes the adapter; a position outside it is dropped.
        if(event.getPosition() < adapter.getCount()) {
            TweetComment comment = event.getComment();
            Tweet mTweet = adapter.getItem(event.getPosition());
            mTweet.getComments().add(comment);
            mTweet.setCommentCount(mTweet.getCommentCount() + 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached and the bus unregistered before the base class tears down the
        // view.
        if(presenter != null) {
            presenter.detach();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
