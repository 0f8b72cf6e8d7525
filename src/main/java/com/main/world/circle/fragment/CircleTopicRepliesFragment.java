/*
 * Shows the replies of a circle topic, or of a task when a TaskModel is passed, as a paged list
 * and lets the user reply to, copy, delete or like a reply or comment from a popup.
 * onActivityCreated reads the arguments, creates both presenters and starts the first load, so it
 * must run before any load or delete call. The presenter and commentPresenter fields are filled
 * only through the callbacks' setPresenter/attachView. Loaded pages arrive in
 * presenterCallback.onRepliesLoaded, which works out the page count and hands off to showReplies;
 * that method either replaces replyList and the adapter or merges into them. selectedReply and
 * selectedComment hold the item the popup acts on, and EventBus events and activity results feed
 * new or deleted replies back into the shared replyList.
 */
package com.main.world.circle.fragment;


import com.oblefen.androidclient.circle.fragment.TopicDetailFragment;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.ActionBarUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.CommonFooterView;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.oblefen.androidclient.circle.activity.CircleTopicDetailRepliesActivity;
import com.main.world.circle.activity.PostDetailsActivity;
import com.main.world.circle.activity.PostReplyActivity;
import com.main.world.circle.activity.ReplyCommentActivity;
import com.main.world.circle.adapter.CircleTopicRepliesAdapter;
import com.main.world.circle.adapter.ReplyActionListener;
import com.main.world.circle.base.BaseCircleFragment;
import com.main.world.circle.event.CircleDataEvent;
import com.main.world.circle.event.CircleDetailEvent;
import com.main.world.circle.event.IndexedCircleEvent;
import com.main.world.circle.event.ReplyDataEvent;
import com.main.world.circle.event.ReplyEvent;
import com.main.world.circle.event.ReplyWrapperEvent;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.ReplyList;
import com.main.world.circle.model.ReplyModel;
import com.main.world.circle.model.TaskModel;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CircleDetailPresenter;
import com.main.world.circle.mvp.presenter2.CommentPresenter;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CircleTopicRepliesFragment extends BaseCircleFragment implements View.OnClickListener {

    /**
     * Matches inline image placeholders whose index is one digit; copyTag strips them so only the
     * text is copied.
     */
    private static final Pattern IMAGE_TAG_PATTERN = Pattern.compile("\\{:/image idx=\\d\\}");
    private ProgressDialog loadingDialog;

    /**
     * Non-null only in task mode, taken from the "data" argument; it switches loading from page
     * numbers to row offsets and hides the add and delete actions.
     */
    private TaskModel taskModel = null;
    /**
     * Task-mode row offset; loadPage sets it from a page number and onRepliesLoaded resets it to
     * the number of rows shown.
     */
    int offset = 0;

    /**
     * Reply total from the last successful load; task-mode loads are skipped at or beyond it.
     */
    int totalCount = 0;
    /**
     * 1-based page picked on the pager seekbar; it becomes the shown page once a jump load
     * arrives.
     */
    int selectedPage = 1;
    /**
     * First page currently in the list; loadPreviousPage lowers it when earlier pages are
     * prepended.
     */
    int currentPage = 1;
    /**
     * Last page currently in the list; loadNextPage raises it before requesting the next page.
     */
    int lastPage = 1;
    boolean canReply;
    boolean canManage;
    /**
     * True when the next result is appended (next page), false when it is prepended (previous
     * page).
     */
    private boolean isRefresh = true;

    /**
     * Sort order, read per group from the cache and flipped by the read-newest button.
     */
    private boolean newestFirst = false;
    /**
     * Set by the sort toggle so showReplies discards the old list and resets all page counters to
     * 1.
     */
    private boolean reloadNewest = false;
    /**
     * Set for a pager jump or a task loadPage call so showReplies replaces the list instead of
     * merging.
     */
    boolean jumpLoading;

    /**
     * Told the reply count of each successful load when it is set.
     */
    PositionSelectListener topicHelper;
    ReplyComment selectedComment;
    ReplyModel selectedReply;
    CircleTopicRepliesAdapter adapter;
    private CommonFooterView footerView;
    /**
     * Merged result of all loaded pages; null until the first result, which is how showReplies
     * detects a first load.
     */
    private ReplyList replyList;
    /**
     * Assigned only in presenterCallback.attachView; used for page loads, floor lookups and likes.
     */
    CircleDetailView presenter;
    /**
     * Assigned only in commentCallback.attachView; used for member info and deletions.
     */
    CircleTopicView commentPresenter;

    private String gid;
    private String tid;

    @BindView(R.id.topic_reply_list)
    ListViewExtensionFooter listView;

    @BindView(R.id.topic_reply_add_comment)
    View addComment;

    @BindView(R.id.topic_reply_read_newest)
    TextView readNewest;

    @BindView(R.id.topic_reply_pager)
    TextView changePage;

    private View operateView;
    private PopupWindow operatePopup;
    /**
     * True while the popup holds a selection; each action clears it before dismissing so
     * onPopupDismissed keeps selectedReply for the pending result.
     */
    private boolean operateShown;

    private View pagerView;
    private PopupWindow pagerPopup;
    private SeekBar pagerSeekBar;
    private TextView pagerPrompt;

    private View supportView;
    private View replyView;
    private View copyView;
    private View deleteView;

    /**
     * Refreshes the options menu on each back-stack change; added in onActivityCreated and removed
     * in onDestroy.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = () -> invalidateOptionsMenu();

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A CommonFooterView used as a list header labelled "read previous reply"; it stays hidden
        // on page 1 and its click loads the page before currentPage.
        footerView = new CommonFooterView(getActivity(), getString(R.string.circle_read_previous_reply));
        // Added as non-selectable so the list does not treat it as a reply item.
        listView.addHeaderView(footerView, null, false);
        footerView.hide();
        footerView.setFooterViewBackground(R.drawable.selectable_background_common);
        footerView.setFooterViewOnClickListener(v -> loadPreviousPage(v));
        // No load-more footer is shown until the first page arrives.
        listView.setState(ListLoadState.HIDE);

        readNewest.setOnClickListener(this);
        changePage.setOnClickListener(this);
        addComment.setOnClickListener(this);
    }

    /**
     * Nothing precedes page 1. Otherwise currentPage is lowered and isRefresh cleared so the
     * result is prepended; for example, with pages 3 and 4 shown, a click loads page 2 and
     * currentPage becomes 2.
     */
    private void loadPreviousPage(View v) {
        if (currentPage == 1) return;
        currentPage--;
        isRefresh = false;
        loadPage(currentPage);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads the task data, group and topic ids and the reply and manager flags; reply defaults
        // to allowed and manage to not allowed.
        Bundle bundle = getArguments();
        taskModel = (TaskModel) bundle.getSerializable("data");
        gid = bundle.getString("gid");
        tid = bundle.getString("tid");
        canReply = bundle.getBoolean("extra_can_reply", true);
        canManage = bundle.getBoolean("extra_is_manager", false);

        // The presenter objects are not stored; the calls below rely on the callbacks having
        // received their views through setPresenter/attachView.
        new CommentPresenter(commentCallback, new CircleApiProxy(new CircleApiImpl(getContext())));
        new CircleDetailPresenter(presenterCallback, new CircleDataSourceImpl(getContext()));
        // Read after gid is set because the saved order is keyed by group id.
        newestFirst = readSortOrder();

        // Inside PostDetailsActivity the add button is always hidden; elsewhere it follows
        // canReply and tapping the action bar scrolls the list to the top.
        if (!isPostDetailsActivity()) {
            View view = ActionBarUtils.findActionBar(getActivity());
            if (view != null) {
                view.setOnClickListener(v -> scrollToTop(v));
            }
            addComment.setVisibility(canReply ? View.VISIBLE : View.GONE);
        } else {
            addComment.setVisibility(View.GONE);
        }

        listView.setOnListViewLoadMoreListener(() -> onLoadMore());
        // Topic mode loads page lastPage, which is 1 at this point. Task mode uses the task's
        // group id and loads from offset 0 through loadPageFrom, because loadPage would skip it
        // while totalCount is still 0.
        if (taskModel == null) {
            loadPage(lastPage);
        } else {
            gid = taskModel.gid;
            loadPageFrom(0);
            addComment.setVisibility(View.GONE);
        }

        // Its answer arrives in commentCallback.onPermissionLoaded and can change canManage.
        commentPresenter.loadMemberInfo(gid, AccountManager2.getUserId());

        // A floor of -1 means none was passed; otherwise the replies at that floor are requested
        // as well.
        int atFloor = bundle.getInt("extra_at_floor", -1);
        if (atFloor != -1) {
            presenter.loadReplyPage(gid, tid, String.valueOf(atFloor), null, "1", null, true);
        }

        // Both registrations are undone in onDestroy.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        EventBus.getDefault().register(this);
    }

    private void scrollToTop(View v) {
        listView.smoothScrollToPosition(0);
    }

    /**
     * Topic mode loads the next page. Task mode requests from the number of rows already shown,
     * and only while fewer than totalCount; for example, 30 rows out of 42 loads from offset 30.
     */
    private void onLoadMore() {
        if (taskModel == null) {
            loadNextPage();
        } else {
            int offset = adapter.getCount();
            if (offset < totalCount) {
                listView.setState(ListLoadState.LOADING);
                loadPageFrom(offset);
            }
        }
    }

    /**
     * greenrobot EventBus calls each onEventMainThread on the main thread, choosing the method by
     * event type; a ReplyEvent removes the matching reply from the list.
     */
    public void onEventMainThread(ReplyEvent event) {
        if (event != null && event.reply != null) {
            removeReply(event.reply);
        }
    }

    /**
     * Opens the reply composer for the event's item.
     */
    public void onEventMainThread(IndexedCircleEvent event) {
        replyToItem(event.circle);
    }

    /**
     * Adds the event's new reply through the same path as a reply returned from the composer.
     */
    public void onEventMainThread(ReplyDataEvent event) {
        if (event != null && event.reply != null) {
            addReply(event.reply);
        }
    }

    /**
     * Adds the comment to selectedReply, so it has an effect only while a reply is selected.
     */
    public void onEventMainThread(CircleDataEvent event) {
        if (event != null && event.data != null) {
            addReplyComment(event.data);
        }
    }

    public void onEventMainThread(ReplyWrapperEvent event) {
        if (event != null && event.reply != null) {
            addReply(event.reply);
        }
    }

    /**
     * Opens the comment screen for the event's reply.
     */
    public void onEventMainThread(CircleDetailEvent event) {
        if (event != null && event.data != null) {
            launchReplyComment(event.data);
        }
    }

    /**
     * Matches on group, topic and post id together. When nothing matches, find stays null and
     * remove(null) returns false, so the counts stay unchanged. Once the list is empty, a parent
     * TopicDetailFragment toggles its reply list and a CircleTopicDetailRepliesActivity host
     * finishes.
     */
    private void removeReply(ReplyModel reply) {
        if (reply == null) return;

        ReplyModel find = null;
        for (ReplyModel model : replyList.getReplies()) {
            if (model.getGid() == reply.getGid() && model.getTid() == reply.getTid()
                    && model.getPid() == reply.getPid()) {
                find = model;
                break;
            }
        }

        if (replyList.getReplies().remove(find)) {
            replyList.setTotal(replyList.getTotal() - 1);
            replyList.setCount(replyList.getCount() - 1);
            adapter.notifyDataSetChanged();
        }
        if (replyList.getReplies().size() == 0) {
            if (getParentFragment() instanceof TopicDetailFragment) {
                ((TopicDetailFragment) getParentFragment()).toggleLocateReplyList();
            }
            if (getActivity() instanceof CircleTopicDetailRepliesActivity) {
                getActivity().finish();
            }
        }
    }

    /**
     * Does nothing without a selected reply. Otherwise it drops the comment, lowers the reply's
     * comment total and clears both selections.
     */
    private void removeReplyComment(ReplyComment comment) {
        if (selectedReply == null) return;
        selectedReply.getComments().remove(comment);
        selectedReply.setCommentTotal(selectedReply.getCommentTotal() - 1);
        selectedReply = null;
        selectedComment = null;
        adapter.notifyDataSetChanged();
    }

    private void launchReplyComment(ReplyModel reply) {
        ReplyCommentActivity.launch(getActivity(), 0, reply, canManage, canReply);
    }

    /**
     * Decides whether a loaded result replaces or merges into the list, then builds or updates the
     * adapter and sets the footers; it returns early once the view is gone.
     */
    private void showReplies(ReplyList reply) {
        if (listView == null) return;

        // Results are listed in task mode, or in topic mode when they carry no extraData; a topic
        // result with extraData instead opens its first reply in ReplyCommentActivity.
        if (taskModel != null && reply != null || reply.extraData == null) {
            // A first result, a pager jump or a sort flip replaces both the list and the adapter.
            // A jump makes the chosen page both the first and last page shown, and a flip resets
            // all three page counters to 1.
            if (replyList == null || jumpLoading || reloadNewest) {
                if (jumpLoading) {
                    currentPage = lastPage = selectedPage;
                }
                if (reloadNewest) {
                    currentPage = lastPage = selectedPage = 1;
                }
                replyList = reply;
                adapter = null;
                jumpLoading = false;
                reloadNewest = false;
            } else {
                // When merging, only the page metadata is copied and the count grows by this
                // page's count; the reply rows themselves go to the adapter below.
                replyList.setPages(reply.getPages());
                replyList.setCount(replyList.getCount() + reply.getCount());
                replyList.setExtraData(reply.getExtraData());
                replyList.setOffset(reply.getOffset());
                replyList.setSuccess(reply.isSuccess());
            }

            if (adapter == null) {
                adapter = new CircleTopicRepliesAdapter(replyList.getReplies());
                adapter.setReplyEnabled(canReply);
                adapter.setReplyListener(replyAdapterCallback);
                listView.setAdapter(adapter);
            } else {
                // Next-page results are appended and previous-page results are prepended.
                if (isRefresh) {
                    adapter.appendReplies(reply.getReplies());
                } else {
                    adapter.prependReplies(reply.getReplies());
                }
            }

            // The load-more footer hides once every reply is counted or the last loaded page is
            // the final page; for example, 42 replies make 3 pages, so it hides after page 3
            // arrives.
            if (taskModel == null) {
                if (replyList.getCount() == replyList.getTotal()
                        || lastPage == replyList.getPages()) {
                    listView.setState(ListLoadState.HIDE);
                } else {
                    listView.setState(ListLoadState.RESET);
                }
                if (footerView != null) {
                    if (currentPage == 1) {
                        footerView.hide();
                    } else {
                        footerView.showReset();
                    }
                }
            } else {
                // In task mode the load-more footer is hidden after each result; the header
                // follows the same page-1 rule as topic mode.
                listView.setState(ListLoadState.HIDE);
                if (currentPage == 1) {
                    footerView.hide();
                } else {
                    footerView.showReset();
                }
            }
        } else {
            if (reply.getReplies() != null && reply.getReplies().size() > 0) {
                launchReplyComment(reply.getReplies().get(0));
            }
        }
    }

    private void invalidateOptionsMenu() {
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Acts only while the list reports it can load more. lastPage is raised before the request and
     * isRefresh is set so the result is appended; with pages 1–2 shown, page 3 is requested.
     */
    public void loadNextPage() {
        if (listView.canLoadMore()) {
            lastPage++;
            isRefresh = true;
            loadPage(lastPage);
            listView.setState(ListLoadState.LOADING);
        }
    }

    /**
     * Releases the detail presenter and removes the back-stack listener and EventBus registration
     * made in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the order per group; called after each successful load, so a flipped order persists
     * only once its reload succeeds.
     */
    final void saveSortOrder() {
        DiskApplication.getInstance().getCacheManager().saveNewestFirst(gid, newestFirst);
    }

    private boolean readSortOrder() {
        return DiskApplication.getInstance().getCacheManager().isNewestFirst(gid);
    }

    /**
     * Receives page results, like results, loading state and errors from CircleDetailPresenter,
     * and hands its view to the fragment through attachView.
     */
    private CirclePresenter presenterCallback = new CirclePresenterProxy() {

        @Override
        public void setPresenter(CircleDetailView presenter) {
            attachView((CircleDetailView) presenter);
        }

        @Override
        public void onRepliesLoaded(ReplyList reply) {
            // Results that arrive after the activity is gone are dropped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (reply.isSuccess()) {
                if (topicHelper != null) {
                    topicHelper.onPositionSelected(reply.getCount());
                }
                totalCount = reply.getTotal();
                // Page count is the ceiling of total over the page size of 15 used by loadPage: 30
                // gives 2, 31 gives 3 and 0 gives 0.
                int pages = totalCount % 15 == 0 ?
                        (totalCount / 15)
                        : (totalCount / 15 + 1);
                reply.setPages(pages);
                showReplies(reply);
                // Read after showReplies, because showReplies may replace the adapter; the offset
                // then equals the number of rows now shown. A floor lookup answered before the
                // first page leaves no adapter yet.
                if (adapter != null) {
                    offset = adapter.getCount();
                }
                saveSortOrder();
            } else {
                ToastUtils.showResource(getActivity(), R.string.get_reply_list_error, 2);
            }
        }

        @Override
        public void onPublishResult(MessageBase reply) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (reply.isUploading()) {
                ToastUtils.show(getActivity(), reply.getMessage());

                if (selectedReply != null) {
                    selectedReply.setSupports((Integer) reply.getData());
                }
                adapter.notifyDataSetChanged();

            } else ToastUtils.show(getActivity(), reply.getMessage());
            selectedReply = null;
        }

        // The loading dialog is hidden before the refreshed result is shown.
        @Override
        public void onRepliesRefreshed(ReplyList reply) {
            hideLoading();
            showReplies(reply);
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            super.onLoadingChanged(loading);
            if (loading) showLoading();
            else hideLoading();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            ToastUtils.show(getContext(), msg, 2);
        }

        // Keeps the view so the fragment can issue loads through presenter.
        @Override
        public void attachView(CircleDetailView view) {
            super.attachView(view);
            presenter = view;
        }
    };

    /**
     * Receives member permissions and delete results from CommentPresenter; commentPresenter is
     * set in attachView.
     */
    private CircleTopicPresenter commentCallback = new CircleTopicPresenterStub() {

        @Override
        public void setPresenter(CircleTopicView presenter) {
            CircleTopicView view = (CircleTopicView) presenter;
            attachView(view);
        }

        @Override
        public void attachView(CircleTopicView view) {
            commentPresenter = view;
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            if (loading) showLoading();
            else hideLoading();
        }

        @Override
        public void onError(String msg, int errorCode) {
            selectedReply = null;
            selectedComment = null;
            ToastUtils.show(getContext(), msg, 2);
        }

        @Override
        public void onPermissionLoaded(CirclePermissionModel result) {
            canManage = result.getManagerPower() == 1;
        }

        @Override
        public void onReplyDeleted(MessageBase result) {
            EventBus.getDefault().post(new ReplyEvent(selectedReply));
            selectedReply = null;
            ToastUtils.show(getActivity(), result.getMessage());
        }

        @Override
        public void onCommentDeleted(MessageBase result) {
            removeReplyComment(selectedComment);
            selectedComment = null;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 34567 && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("result_reply_model") && replyList != null) {
                ReplyModel newReply = (ReplyModel) data.getSerializableExtra("result_reply_model");
                addReply(newReply);
            } else if (data.hasExtra("result_reply_comment_model") && selectedReply != null) {
                ReplyComment newComment = (ReplyComment) data
                        .getSerializableExtra("result_reply_comment_model");
                addReplyComment(newComment);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the first five comments are kept inline, and beyond that only the total rises: at a
     * total of 5 the comment is not added and the total becomes 6. Both selections are then
     * cleared.
     */
    private void addReplyComment(ReplyComment comment) {
        if (selectedReply == null) return;
        int total = selectedReply.getCommentTotal();
        if (total < 5) {
            selectedReply.getComments().add(comment);
        }
        selectedReply.setCommentTotal(total + 1);
        adapter.notifyDataSetChanged();
        selectedReply = null;
        selectedComment = null;
    }

    /**
     * Inside PostDetailsActivity, newest-first puts the reply on top. Oldest-first appends it only
     * when every reply is already loaded (count equals total), since otherwise it belongs to an
     * unloaded page, and an empty topic gets one page. Elsewhere the reply gets floor count+1 and
     * goes on top; a count of 10 yields "11#".
     */
    private void addReply(ReplyModel newReply) {
        if (replyList == null) return;

        if (isPostDetailsActivity()) {
            if (newestFirst) {
                replyList.getReplies().add(0, newReply);
                replyList.setCount(replyList.getCount() + 1);
            } else {
                if (replyList.getCount() == replyList.getTotal()) {
                    replyList.getReplies().add(newReply);
                    replyList.setCount(replyList.getCount() + 1);
                }
            }
            if (replyList.getTotal() == 0 || replyList.getPages() == 0) {
                replyList.setPages(1);
            }
            replyList.setTotal(replyList.getTotal() + 1);
            adapter.notifyDataSetChanged();
        } else {
            newReply.floorId = replyList.getCount() + 1;
            newReply.setFloor(newReply.floorId + "#");
            replyList.getReplies().add(0, newReply);
            replyList.setCount(replyList.getCount() + 1);
            replyList.setTotal(replyList.getTotal() + 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the dialog once and reuses it; nothing is shown while the activity is finishing.
     */
    final void showLoading() {
        if (getActivity().isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog(getActivity());
            loadingDialog.setMessage(getActivity().getString(R.string.loading));
        }
        loadingDialog.show();
    }

    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A showing dialog counts as busy, and onClick blocks the pager and the sort toggle while it
     * is.
     */
    private boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Records which reply or comment the user acted on before opening the popup or the comment
     * screen.
     */
    private ReplyActionListener replyAdapterCallback = new ReplyActionListener() {

        @Override
        public void onReplyContentClick(View v, ReplyModel reply) {
            selectedReply = reply;
            selectedComment = null;
            showOperatePopup(v, reply);
        }

        @Override
        public void onReplyAction(View v, ReplyModel reply, ReplyComment comment) {
            selectedComment = comment;
            selectedReply = reply;
            showOperatePopup(v, comment);
        }

        @Override
        public void onCommentMoreClick(int position, ReplyModel reply) {
            selectedReply = reply;
            ReplyCommentActivity.launch(getActivity(), position, reply, canManage, canReply);
        }

        @Override
        public void onReplyLongClick(View v, ReplyModel reply) {
            selectedReply = reply;
            selectedComment = null;
            showOperatePopup(v, reply);
        }
    };

    /**
     * No popup is shown when the user can neither reply nor manage. The popup is built once and
     * reused, and its tag holds the item the buttons act on.
     */
    private void showOperatePopup(View relativeView, Object data) {
        if (!canReply && !canManage) return;

        if (operatePopup == null || operateView == null) {
            operateView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.circle_topic_replies_operate_popup, null);
            supportView = operateView.findViewById(R.id.linear_support_view);
            replyView = operateView.findViewById(R.id.linear_reply_view);
            copyView = operateView.findViewById(R.id.linear_copy_view);
            deleteView = operateView.findViewById(R.id.linear_del_view);

            supportView.setOnClickListener(this);
            replyView.setOnClickListener(this);
            copyView.setOnClickListener(this);
            deleteView.setOnClickListener(this);

            operatePopup = new PopupWindow(
                    operateView,
                    CommonUtils.dpToPx(getActivity(), 280),
                    CommonUtils.dpToPx(getActivity(), 44),
                    true
            );
            operatePopup.setTouchable(true);
            operatePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            operatePopup.setAnimationStyle(android.R.style.Animation_Translucent);
            operatePopup.setOnDismissListener(() -> onPopupDismissed());
        }

        // Set so that a dismissal without any action clears the selection.
        operateShown = true;
        operateView.setTag(data);

        boolean isComment = data instanceof ReplyComment;
        supportView.setVisibility(isComment ? View.GONE : View.VISIBLE);
        replyView.setVisibility(canReply ? View.VISIBLE : View.GONE);

        // Only ReplyComment and ReplyModel carry a delete permission; any other tag gets no delete
        // button.
        boolean allowDelete = isComment ? ((ReplyComment) data).isAllowDelete()
                : data instanceof ReplyModel ? ((ReplyModel) data).isAllowDelete() : false;

        deleteView.setVisibility(allowDelete ? View.VISIBLE : View.GONE);

        // disable support view of reply
        supportView.setVisibility(View.GONE);

        // Task mode never offers delete.
        if (taskModel != null) {
            deleteView.setVisibility(View.GONE);
        }
        updateOperateButtons();

        // The popup is centred vertically on the tapped view, 35dp from the right edge: a view
        // with top 400 and height 100 and a popup 60 high gives y = 400 + 50 − 30 = 420. The popup
        // view is measured first because it has not been laid out yet.
        Rect virtualRect = new Rect();
        relativeView.getGlobalVisibleRect(virtualRect);

        measureView(operateView);
        operatePopup.showAtLocation(getActivity().findViewById(android.R.id.content),
                Gravity.TOP | Gravity.RIGHT,
                CommonUtils.dpToPx(getActivity(), 35),
                virtualRect.top + virtualRect.height() / 2
                        - operateView.getMeasuredHeight() / 2);
    }

    /**
     * Selections survive only when an action cleared operateShown first, so its result can still
     * use them.
     */
    private void onPopupDismissed() {
        if (operateShown) {
            selectedReply = null;
            selectedComment = null;
        }
    }

    /**
     * Both axes are UNSPECIFIED so the measured size is the content's natural size.
     */
    public static void measureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Child 1 of the popup row is shown only with the delete button and child 3 only with the
     * support button; without delete, the copy button takes the left-end background.
     */
    private void updateOperateButtons() {
        ViewGroup parent = (ViewGroup) operateView;
        if (deleteView.getVisibility() == View.VISIBLE) {
            deleteView.setBackgroundResource(R.drawable.selector_of_friend_circle_control_layout_left);
            copyView.setBackgroundResource(R.drawable.selector_of_topic_reply_center_layout);
            parent.getChildAt(1).setVisibility(View.VISIBLE);
            if (supportView.getVisibility() == View.VISIBLE)
                parent.getChildAt(3).setVisibility(View.VISIBLE);
            else
                parent.getChildAt(3).setVisibility(View.GONE);
        } else {
            copyView.setBackgroundResource(R.drawable.selector_of_friend_circle_control_layout_left);
            parent.getChildAt(1).setVisibility(View.GONE);
            if (supportView.getVisibility() == View.GONE)
                parent.getChildAt(3).setVisibility(View.GONE);
            else
                parent.getChildAt(3).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the pager popup once; seekbar progress is 0-based while pages are 1-based.
     */
    private void showPagerPopup() {
        if (pagerPopup == null || pagerView == null) {
            pagerView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.circle_topic_replies_pager, null);
            pagerSeekBar = pagerView.findViewById(R.id.circle_topic_replies_pager_seekbar);
            pagerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekbar) {
                    // Releasing on the page already shown alone does nothing; otherwise a jump
                    // load replaces the list with selectedPage.
                    if (currentPage == lastPage && currentPage == selectedPage)
                        return;

                    jumpLoading = true;
                    loadPage(selectedPage);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekbar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekbar, int progress, boolean changed) {
                    if (changed) {
                        // Only user drags change the page; progress 0 is page 1.
                        selectedPage = progress + 1;
                        updatePagerProgress();
                    }
                }
            });
            pagerPrompt = pagerView.findViewById(R.id.circle_topic_replies_pager_prompt);

            pagerPopup = new PopupWindow(
                    pagerView,
                    CommonUtils.dpToPx(getActivity(), 280),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
            );

            pagerPopup.setTouchable(true);
            pagerPopup.setBackgroundDrawable(new ColorDrawable(Color.argb(238, 68, 68, 68)));
        }
        updatePagerProgress();
        pagerPopup.showAtLocation(listView, Gravity.CENTER, 0, 0);
    }

    /**
     * The prompt shows at least one page. With page 2 of 3 it reads "2/3", the seekbar max is 2
     * and the progress is 1.
     */
    final void updatePagerProgress() {
        if (pagerSeekBar == null || pagerPrompt == null || replyList == null) return;
        int pages = replyList.getPages();
        if (pages <= 0) {
            pages = 1;
        }
        pagerPrompt.setText(selectedPage + "/" + pages);
        pagerSeekBar.setMax(replyList.getPages() - 1);
        pagerSeekBar.setProgress(selectedPage - 1);
    }

    /**
     * Topic mode sends no page parameter for page 1, a page size of 15, and "1" for newest-first.
     * Task mode turns the page into a row offset (page 3 gives 30), skips offsets at or beyond
     * totalCount and sets jumpLoading so the result replaces the list.
     */
    private void loadPage(int pageIndex) {
        if (taskModel == null) {
            presenter.loadReplyPage(gid, tid, "0", pageIndex == 1 ? null : String.valueOf(pageIndex),
                    String.valueOf(15),
                    newestFirst ? "1" : null, null);
        } else {
            offset = (pageIndex - 1) * 15;
            if (offset < totalCount) {
                jumpLoading = true;
                presenter.loadTaskReplies(taskModel.gid, taskModel.scheduleId, taskModel.scheduleType,
                        offset, 15, newestFirst);
            }
        }
    }

    /**
     * Unlike loadPage it neither checks totalCount nor sets jumpLoading, so its results merge and
     * append; it is used for the first task load and for load-more.
     */
    private void loadPageFrom(int offset) {
        presenter.loadTaskReplies(taskModel.gid, taskModel.scheduleId, taskModel.scheduleType,
                offset, 15, newestFirst);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_circle_topic_replies;
    }

    /**
     * Requires a network connection. The composer is started from the topmost ancestor fragment
     * when nested, otherwise from this one, with request code 34567.
     */
    public void openPostReply() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        final Intent intent = new Intent(getActivity(), PostReplyActivity.class);
        intent.putExtra("extra_gid", gid);
        intent.putExtra("extra_tid", tid);
        Fragment parent = getTopFragment();
        if (parent != null) {
            parent.startActivityForResult(intent, 34567);
        } else {
            startActivityForResult(intent, 34567);
        }
    }

    // Topmost ancestor fragment, or null when this fragment is not nested.
    private Fragment getTopFragment() {
        Fragment parent = getParentFragment();
        Fragment result = parent;
        while (parent != null) {
            parent = parent.getParentFragment();
            if (parent != null) result = parent;
        }
        return result;
    }

    /**
     * One listener serves the four popup buttons and the add, pager and read-newest buttons;
     * clicks are ignored once the activity is finishing.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        switch (v.getId()) {
            case R.id.linear_copy_view:
                copyTag();
                break;
            case R.id.linear_del_view:
                deleteTag();
                break;
            case R.id.linear_reply_view:
                replyToTag();
                break;
            case R.id.linear_support_view:
                supportTag();
                break;
            case R.id.topic_reply_add_comment:
                openPostReply();
                break;
            case R.id.topic_reply_pager:
                // The pager needs a loaded list for its page count.
                if (isLoading() || replyList == null) return;
                showPagerPopup();
                break;
            case R.id.topic_reply_read_newest:
                if (isLoading()) return;
                // Flips the order and reloads page 1; reloadNewest makes showReplies reset the
                // page counters.
                reloadNewest = true;
                newestFirst = !newestFirst;
                loadPage(1);
                break;
        }
    }

    /**
     * replyToItem clears operateShown before the popup is dismissed, so selectedReply survives for
     * the returned reply or comment.
     */
    private void replyToTag() {
        Object data = operateView.getTag();
        if (data != null) {
            replyToItem(data);
        }
        operateView.setTag(null);
        operatePopup.dismiss();
    }

    private void replyToItem(Object data) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        Intent intent = new Intent(getActivity(), PostReplyActivity.class);
        if (taskModel == null) {
            intent.putExtra("extra_gid", gid);
            intent.putExtra("extra_tid", tid);
        } else {
            intent.putExtra("extra_task_data", "");
            PostReplyActivity.setTransactionData(PostReplyActivity.class.getSimpleName(), taskModel);
        }
        if (selectedReply != null) {
            intent.putExtra("extra_pid", String.valueOf(selectedReply.getPid()));
        }
        if (data instanceof ReplyComment) {
            intent.putExtra("extra_initail_content",
                    "@" + ((ReplyComment) data).getAuthorUid() + ": ");
        }

        operateShown = false;
        Fragment parent = getTopFragment();
        if (parent != null) {
            parent.startActivityForResult(intent, 34567);
        } else {
            startActivityForResult(intent, 34567);
        }
    }

    /**
     * Needs selectedReply for the ids, and a comment delete also uses selectedComment.
     * operateShown is cleared only when a request is sent, so the selection lasts until the delete
     * callback.
     */
    private void deleteTag() {
        Object data = operateView.getTag();
        if (data != null && selectedReply != null) {
            if (data instanceof ReplyModel) {
                commentPresenter.deleteReply(
                        String.valueOf(selectedReply.getGid()),
                        String.valueOf(selectedReply.getTid()),
                        String.valueOf(selectedReply.getPid())
                );
            } else if (data instanceof ReplyComment) {
                commentPresenter.deleteReplyComment(
                        String.valueOf(selectedReply.getGid()),
                        String.valueOf(selectedReply.getTid()),
                        String.valueOf(selectedReply.getPid()),
                        String.valueOf(selectedComment.getCommentId())
                );
            }
            operateShown = false;
        }
        operateView.setTag(null);
        operatePopup.dismiss();
    }

    /**
     * Likes the tagged reply; onPublishResult then updates selectedReply, which survives the
     * dismissal because operateShown is cleared.
     */
    private void supportTag() {
        Object data = operateView.getTag();
        if (data != null && data instanceof ReplyModel) {
            ReplyModel reply = (ReplyModel) data;
            presenter.likeReply(String.valueOf(reply.getGid()), null, String.valueOf(reply.getPid()));
        }
        operateShown = false;
        operateView.setTag(null);
        operatePopup.dismiss();
    }

    /**
     * Image placeholders are stripped only when the reply has images, then link tags are replaced;
     * text that is blank after trimming shows "nothing to copy" instead of copying.
     */
    private void copyTag() {
        Object data = operateView.getTag();
        if (data != null) {
            if (data instanceof ReplyModel) {
                ReplyModel reply = (ReplyModel) data;
                String content = reply.getContent();
                if (reply.getImages().size() > 0) {
                    Matcher matcher = IMAGE_TAG_PATTERN.matcher(content);
                    content = matcher.replaceAll("");
                }
                content = ReplyComment.replaceLinkTags(content, reply.getLinks());
                if (content != null && !TextUtils.isEmpty(content.trim())) {
                    CommonUtils.copyToClipboard(content, getActivity());
                    ToastUtils.show(getActivity(), getString(R.string.notepad_tip_copy_succ_msg), 1);
                } else {
                    ToastUtils.showResource(getActivity(), R.string.nothing_to_copy, 3);
                }
            } else if (data instanceof ReplyComment) {
                ReplyComment comment = (ReplyComment) data;
                String content = comment.getProcessedContent();
                if (content != null && !TextUtils.isEmpty(content.trim())) {
                    CommonUtils.copyToClipboard(content, getActivity());
                    ToastUtils.show(getActivity(), getString(R.string.notepad_tip_copy_succ_msg), 1);
                } else {
                    ToastUtils.showResource(getActivity(), R.string.nothing_to_copy, 3);
                }
            }
        }
        operateView.setTag(null);
        operatePopup.dismiss();
    }

    /**
     * Controls whether the add button is shown and how addReply places a new reply.
     */
    private boolean isPostDetailsActivity() {
        return getActivity() instanceof PostDetailsActivity;
    }
}
