/*
 * Displays the replies of a circle topic in a paged list, or, when the arguments carry a TaskModel
 * under "data", the replies of that task loaded by offset. CircleSearchLoader fetches pages and
 * reports them to RepliesCallback, which passes them to showReplyList. CategoryTopicPresenter runs
 * delete and permission requests and answers through MessageHandler into handleReplyMessage, while
 * EventBus events from other screens insert, remove or open replies in the same list. A popup
 * attached to a tapped reply or comment offers reply, copy, support and delete, and the
 * selectedReply/selectedComment pair it records must survive until the asynchronous result
 * arrives. A second popup with a seek bar jumps to any page, and the read-order button reloads
 * from page one in the opposite order.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.a.BaseRepliesCallback;
import com.oblefen.androidclient.circle.a.CircleSearchLoader;
import com.oblefen.androidclient.circle.activity.CircleTopicDetailRepliesActivity;
import com.main.world.circle.activity.PostDetailsActivity;
import com.oblefen.androidclient.circle.activity.PostReplyActivity;
import com.oblefen.androidclient.circle.activity.ReplyCommentActivity;
import com.oblefen.androidclient.circle.adapter.CircleTopicRepliesAdapter;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.oblefen.androidclient.circle.d.CategoryTopicPresenter;
import com.oblefen.androidclient.circle.f.ReplyAddedEvent;
import com.oblefen.androidclient.circle.f.ReplyCommentOpenEvent;
import com.oblefen.androidclient.circle.f.ReplyInsertedEvent;
import com.oblefen.androidclient.circle.f.ReplyOpenEvent;
import com.oblefen.androidclient.circle.f.ReplyPostedEvent;
import com.oblefen.androidclient.circle.f.ReplyUpdatedEvent;
import com.oblefen.androidclient.circle.model.CircleMemberPermission;
import com.main.world.circle.model.ReplyComment;
import com.oblefen.androidclient.circle.model.ReplyPage;
import com.oblefen.androidclient.circle.model.TaskModel;
import com.oblefen.androidclient.circle.model.TopicReply;
import com.oblefen.androidclient.message.model.MessageResult;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ToolbarUtils;
import com.oblefen.androidclient.view.CommonFooterView;
import com.oblefen.androidclient.view.ListViewExtensionFooter;

import java.util.regex.Pattern;

/**
 * 圈子主题回复列表fragment
 * 
 */
public class CircleTopicRepliesFragment extends BaseCircleFragment implements View.OnClickListener {

    /**
     * Routes every message posted by CategoryTopicPresenter, and the failure message sent by
     * RepliesCallback, to handleReplyMessage of the fragment it was built with.
     */
    private static class MessageHandler extends BaseHandler<CircleTopicRepliesFragment> {

        public MessageHandler(CircleTopicRepliesFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleMessageProcess(Message msg, CircleTopicRepliesFragment object) {
            object.handleReplyMessage(msg);

        }
    }

    @BindView(R.id.topic_reply_list)
    ListViewExtensionFooter listView;
    @BindView(R.id.topic_reply_read_newest)
    TextView readNewest;
    @BindView(R.id.topic_reply_pager)
    TextView changePage;
    @BindView(R.id.topic_reply_add_comment)
    View addComment;

    /**
     * Action popup built once, on first use in showOperatePopup; its root view's tag holds the
     * reply or comment it was opened for, and each action handler clears that tag before
     * dismissing.
     */
    private PopupWindow operatePopup;
    private View operatePopupView;
    private View supportView;
    private View replyView;
    private View copyView;
    private View deleteView;
    private CircleTopicRepliesAdapter adapter;
    private CircleSearchLoader replyListApi;
    private CategoryTopicPresenter replyActionHelper;
    /**
     * Accumulated page shown by the list; it is replaced wholesale on the first load, a refresh or
     * a pager jump, and otherwise its counters are merged with each newly loaded page.
     */
    private ReplyPage replyPage;

    /**
     * Header row that loads the page before pageIndex; it stays hidden while page 1 is at the top
     * of the list.
     */
    private CommonFooterView previousFooter;

    private String topicId;
    private String groupId;

    /**
     * Receives the reply count of each successfully loaded page when set.
     */
    PageChangeListener pageListener;
    private MenuItem readOrderItem;
    private ProgressDialog loadingDialog;
    /**
     * A non-null value switches the fragment into task mode: replies are fetched by offset with
     * loadTaskReplies, the group id is taken from the task owner, and the add-comment button and
     * delete action are hidden.
     */
    private TaskModel taskData = null;
    /**
     * In task mode, offset is the first row index of a request and totalCount the total from the
     * last loaded page, which stops page requests past the end.
     */
    private int offset = 0;
    private int totalCount = 0;

    private boolean canReply;
    private boolean isManager;

    /**
     * Set each time the action popup opens; an action that awaits an asynchronous result clears it
     * before dismissing, so onDismiss keeps selectedReply and selectedComment for the code that
     * consumes the result, while a plain dismissal or a copy resets both.
     */
    private boolean dismissClearsSelection;

    /**
     * All 1-based: selectedPage is the page picked in the pager popup, pageIndex the first page
     * currently in the list and pageNum the last. With pages 3 to 5 loaded, pageIndex is 3 and
     * pageNum 5; the previous header then loads page 2 and scrolling down loads page 6.
     */
    private int selectedPage = 1;
    private int pageIndex = 1;
    private int pageNum = 1;
    /**
     * replaceOnLoad makes the next loaded page replace the list and set both ends to selectedPage;
     * loadNext decides between appending and prepending and which counter a failure rolls back;
     * refreshing marks a pending read-order switch.
     */
    private boolean replaceOnLoad;
    private boolean loadNext = true;
    private boolean inverseOrder = false;
    private boolean refreshing = false;

    /**
     * Reply and comment that the popup or a launched screen acts on; they stay set across the
     * delete, support or post round trip and are cleared by the code that consumes its result.
     */
    private TopicReply selectedReply;
    private ReplyComment selectedComment;

    private PopupWindow pagerPopup;
    private View pagerView;
    private SeekBar pagerSeekBar;
    private TextView pagerPrompt;
    /**
     * Handed to CategoryTopicPresenter in onActivityCreated, so presenter results arrive on this
     * handler.
     */
    private Handler handler = new MessageHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_topic_replies;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previousFooter = new CommonFooterView(getActivity(), getString(R.string.circle_read_previous_reply));
        // Added with isSelectable false so the list treats it as a non-selectable row; it is
        // hidden until a page other than the first sits at the top.
        listView.addHeaderView(previousFooter, null, false);
        previousFooter.hideFooter();
        previousFooter.setFooterViewBackground(R.drawable.selectable_background_common);
        // Steps the top of the list back one page; loadNext false makes showReplyList prepend the
        // result, and on failure handleReplyMessage raises pageIndex again. Nothing happens while
        // page 1 is already at the top.
        previousFooter.setFooterViewOnClickListener(v -> {
            if (pageIndex != 1) {
                pageIndex--;
                loadNext = false;
                loadPage(pageIndex);
            }
        });
        // The load-more footer stays hidden until showReplyList knows whether more pages exist.
        listView.setState(ListViewExtensionFooter.FooterState.HIDE);
        readNewest.setOnClickListener(this);
        changePage.setOnClickListener(this);
        addComment.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the launch arguments: task data, group and topic ids, and two permission flags
        // defaulting to reply allowed and not a manager; isManager is later overwritten by the
        // permission response.
        Bundle bundle = getArguments();
        taskData = (TaskModel) bundle.getSerializable("data");
        groupId = getArguments().getString("gid");
        topicId = getArguments().getString("tid");
        canReply = bundle.getBoolean("extra_can_reply", true);
        isManager = bundle.getBoolean("extra_is_manager", false);
        replyListApi = new CircleSearchLoader(new RepliesCallback());
        replyActionHelper = new CategoryTopicPresenter(handler);

        // The stored read order for this group decides the first request's order and the menu
        // title.
        inverseOrder = loadReadOrder();
        updateReadOrderTitle();
        // On the post details screen the add-comment button stays hidden; elsewhere tapping the
        // toolbar scrolls the list to the top and the button follows canReply.
        if (!isPostDetailsScreen()) {
            View actionBtn = ToolbarUtils.findToolbar(getActivity());
            if (actionBtn != null)
                actionBtn.setOnClickListener(v -> listView.smoothScrollToPosition(0));
            addComment.setVisibility(canReply ? View.VISIBLE : View.GONE);
        } else {
            addComment.setVisibility(View.GONE);
            updateReadOrderTitle();
        }
        // Topic mode loads the next page number; task mode requests from the number of rows
        // already shown, e.g. 15 rows of 40 requests offset 15, and does nothing once every reply
        // is shown.
        listView.setOnListViewLoadMoreListener(() -> {
            if (taskData == null) {
                loadMoreReplies();
            } else {
                int pos = adapter.getCount();
                if (pos < totalCount) {
                    listView.setState(ListViewExtensionFooter.FooterState.LOADING);
                    loadRepliesFrom(pos);
                }
            }
        });
        // First load: page pageNum (1) of the topic, or offset 0 of the task, whose owner then
        // replaces the group id used for permissions and the stored read order.
        if (taskData == null) {
            loadPage(pageNum);
        } else {
            groupId = taskData.ownerId;
            loadRepliesFrom(0);
            addComment.setVisibility(View.GONE);
        }
        // Asks for the current user's role in the group; handleReplyMessage sets isManager from
        // the answer.
        replyActionHelper.loadMemberPermission(groupId, DiskApplication.getInstance().getAccount().getUserId());
        // When launched for a specific floor, a separate request asks for the replies at that
        // floor alongside the normal first load.
        int hightLightFloor = getArguments().getInt("extra_at_floor", -1);
        if (hightLightFloor != -1) {
            replyListApi.loadReplies(groupId, topicId, hightLightFloor + "", null, "1", null, true);
        }

        // Both registrations are undone in onDestroy; EventBus delivers the onEventMainThread
        // methods on the main thread.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * Posted by this fragment after a delete succeeds, and possibly by other screens; drops the
     * matching reply from the list.
     */
    public void onEventMainThread(ReplyUpdatedEvent event) {
        if (event != null && event.reply != null) {
            removeReply(event.reply);
        }
    }

    /**
     * Treats the carried page like a freshly loaded one, merging or replacing according to the
     * current flags.
     */
    public void onEventMainThread(ReplyAddedEvent event) {
        showReplyList(event.replyPage);
    }

    /**
     * ReplyInsertedEvent and ReplyPostedEvent both go through insertReply, so placement depends on
     * the screen and the read order.
     */
    public void onEventMainThread(ReplyInsertedEvent event) {
        if (event != null && event.reply != null) {
            insertReply(event.reply);
        }
    }

    /**
     * Both open events launch the comments screen for the reply with the current manager and reply
     * rights.
     */
    public void onEventMainThread(ReplyOpenEvent event) {
        if (event != null && event.reply != null) {
            openReplyComments(event.reply);
        }
    }

    public void onEventMainThread(ReplyPostedEvent event) {
        if (event != null && event.reply != null) {
            insertReply(event.reply);
        }
    }

    public void onEventMainThread(ReplyCommentOpenEvent event) {
        if (event != null && event.reply != null) {
            openReplyComments(event.reply);
        }
    }

    /**
     * Ignores results that arrive after the activity is gone or the fragment is being removed, and
     * closes the loading dialog for every message that gets through.
     */
    public void handleReplyMessage(Message msg) {
        if (getActivity() == null || getActivity().isFinishing() || isRemoving()) {
            return;
        }
        dismissLoadingDialog();
        switch (msg.what) {
            // Carries a ReplyPage, shown like any loaded page.
            case 147:
                showReplyList((ReplyPage) msg.obj);
                break;
            // Rolls back what was changed before a failed load: a failed refresh flips
            // inverseOrder back and stores it; a failed append undoes the pageNum increment from
            // loadMoreReplies, and a failed prepend undoes the pageIndex decrement from the
            // previous header. With pages 2 to 3 shown, a failed append after pageNum became 4
            // returns it to 3.
            case 148:
                if (refreshing) {
                    inverseOrder = !inverseOrder ? true : false;
                    saveReadOrder();
                    updateReadOrderTitle();
                    refreshing = false;
                } else if (adapter != null) {
                    if (loadNext) {
                        --pageNum;
                    } else {
                        ++pageIndex;
                    }
                }

                break;
            // 请求成功
            case 41322:
                // Posting instead of calling removeReply directly lets other registered screens
                // drop the same reply; this fragment receives it in its own onEventMainThread.
                de.greenrobot.event.EventBus.getDefault().post(new ReplyUpdatedEvent(selectedReply));
                selectedReply = null;
                ToastUtils.show(getActivity(), msg.obj.toString());
                break;
            // This branch and the last one below show the server message and drop the selection,
            // so the next popup starts fresh.
            case 41323:
                ToastUtils.show(getActivity(), msg.obj.toString());
                selectedReply = null;
                break;
            case 41324:
                // Removes the comment recorded when its popup opened; removeComment also needs
                // selectedReply, which the delete action kept through the popup's dismissal.
                removeComment(selectedComment);
                selectedComment = null;
                break;
            case 41325:
                ToastUtils.show(getActivity(), msg.obj.toString());
                selectedReply = null;
                selectedComment = null;
                break;
            case 41222:
                // Role 1 makes the user a manager and any other role revokes it, which hides the
                // action popup when replying is also off.
                CircleMemberPermission mp = (CircleMemberPermission) msg.obj;
                isManager = mp.getRole() == 1;
                break;
        }
    }

    /**
     * Finds the loaded reply with the same group, topic and reply ids and removes it, lowering
     * totalCount and replyCount by one.
     */
    private void removeReply(TopicReply reply) {
        if (reply != null) {
            TopicReply target = null;
            for (TopicReply r : replyPage.getReplies()) {
                if (r.getGroupId() == reply.getGroupId() && r.getTopicId() == reply.getTopicId()
                        && r.getReplyId() == reply.getReplyId()) {
                    target = r;
                    break;
                }
            }
            if (replyPage.getReplies().remove(target)) {
                replyPage.setTotalCount(replyPage.getTotalCount() - 1);
                replyPage.setReplyCount(replyPage.getReplyCount() - 1);
                updateReplyCount();
                adapter.notifyDataSetChanged();
            }
            // With no replies left, a TopicDetailFragment parent is asked to locateReplyList and a
            // CircleTopicDetailRepliesActivity host is finished.
            if (replyPage.getReplies().size() == 0) {
                if (getParentFragment() instanceof TopicDetailFragment) {
                    ((TopicDetailFragment) getParentFragment()).locateReplyList();
                }
                if (getActivity() instanceof CircleTopicDetailRepliesActivity) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Acts only while selectedReply is still set; it lowers the reply's comment count by one and
     * clears both selections.
     */
    private void removeComment(ReplyComment comment) {
        if (selectedReply != null) {
            selectedReply.getCommentCount();
            selectedReply.getComments().remove(comment);
            selectedReply.setCommentCount(selectedReply.getCommentCount() - 1);
            selectedReply = null;
            selectedComment = null;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the comments screen at position 0 for the whole reply.
     */
    private void openReplyComments(TopicReply reply) {
        ReplyCommentActivity.launch(getActivity(), 0, reply, isManager, canReply);
    }

    /**
     * Entry point for every loaded page: it replaces or extends replyPage, attaches or updates the
     * adapter, then sets both footers from the page counters. It returns early once the list view
     * is gone.
     */
    private void showReplyList(ReplyPage data) {
        if (listView == null) {
            return;
        }
        // a located floor (without task data) opens the comments of that reply instead of the list
        if (taskData != null && data != null || data.locatedFloor == null) {
            // Replace path for the first page, a pager jump or a refresh. A pager jump to page 4
            // sets pageIndex and pageNum to 4; a refresh resets all three counters to 1. Dropping
            // the adapter makes the next block build a new one over the new list.
            if (replyPage == null || replaceOnLoad || refreshing) {
                if (replaceOnLoad) {
                    pageNum = pageIndex = selectedPage;
                }
                if (refreshing) {
                    selectedPage = pageNum = pageIndex = 1;
                }
                replyPage = data;
                adapter = null;
                replaceOnLoad = false;
                refreshing = false;
            } else {
                // Merge path: page count, message, code and success come from the new page, and
                // replyCount grows by its count, e.g. 15 + 15 = 30.
                replyPage.setPageCount(data.getPageCount());
                replyPage.setReplyCount(replyPage.getReplyCount() + data.getReplyCount());
                replyPage.setMessage(data.getMessage());
                replyPage.setCode(data.getCode());
                replyPage.setSuccess(data.isSuccess());
            }
            // A new adapter wraps replyPage's reply list; an existing one gets the new page at the
            // bottom, or at the top after the previous header was used.
            if (adapter == null) {
                adapter = new CircleTopicRepliesAdapter(replyPage.getReplies());
                adapter.setShowReplyIcon(canReply);
                adapter.setListener(adapterListener);
                listView.setAdapter(adapter);
            } else {
                if (loadNext) {
                    adapter.addReplies(data.getReplies());
                } else {
                    adapter.prependReplies(data.getReplies());
                }
            }

            if (taskData == null) {
                // The footer hides once every reply is loaded or the bottom page is the last; with
                // 30 of 31 replies on page 2 of 3 it is reset so scrolling can fetch page 3.
                if (replyPage.getReplyCount() == replyPage.getTotalCount() || pageNum == replyPage.getPageCount()) {
                    listView.setState(ListViewExtensionFooter.FooterState.HIDE);
                } else {
                    listView.setState(ListViewExtensionFooter.FooterState.RESET);
                }
                if (null != previousFooter) {
                    if (1 == pageIndex) {
                        previousFooter.hideFooter();
                    } else {
                        previousFooter.showResetState();
                    }
                }
            } else {
                // In task mode the footer is hidden whatever the counts; only the previous header
                // follows pageIndex.
                listView.setState(ListViewExtensionFooter.FooterState.HIDE);
                if (pageIndex == 1) {
                    previousFooter.hideFooter();
                } else {
                    previousFooter.showResetState();
                }
            }
            updateReplyCount();
            updateReadOrderTitle();
        } else {
            // A located page without replies opens nothing.
            if (data.getReplies() != null && data.getReplies().size() > 0) {
                openReplyComments(data.getReplies().get(0));
            }
        }

    }

    /**
     * Guarded by the list's own canLoadMore; pageNum is raised before the request so
     * handleReplyMessage can lower it again if the request fails.
     */
    public void loadMoreReplies() {
        if (listView.canLoadMore()) {
            pageNum++;
            loadNext = true;
            loadPage(pageNum);
            listView.setState(ListViewExtensionFooter.FooterState.LOADING);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the activity's options menu whenever the fragment back stack changes.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            getActivity().supportInvalidateOptionsMenu();
        }
    };

    /**
     * The read order is stored per group id, so each group keeps its own choice.
     */
    private void saveReadOrder() {
        DiskApplication.getInstance().getCirclePreferences().setReadOrderInverse(groupId, inverseOrder);
    }

    private boolean loadReadOrder() {
        return DiskApplication.getInstance().getCirclePreferences().isReadOrderInverse(groupId);
    }

    /**
     * Request code 34567 is used by both post-reply launches; a returned reply is inserted into
     * the list, while a returned comment is attached to the reply selected when the reply screen
     * opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 34567 && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("result_reply_model") && replyPage != null) {
                TopicReply newReply = (TopicReply) data.getSerializableExtra("result_reply_model");
                insertReply(newReply);
            } else if (data.hasExtra("result_reply_comment_model") && selectedReply != null) {// 更新评论列表
                ReplyComment newComment = (ReplyComment) data.getSerializableExtra("result_reply_comment_model");
                appendComment(newComment);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the first five comments are kept inline on a reply; later ones raise the count alone.
     * With a count of 5, the new comment is not added and the count becomes 6.
     */
    private void appendComment(ReplyComment newComment) {
        if (selectedReply != null) {
            int commentCount = selectedReply.getCommentCount();
            if (commentCount < 5) {
                selectedReply.getComments().add(newComment);
            }
            selectedReply.setCommentCount(commentCount + 1);
            adapter.notifyDataSetChanged();
            selectedReply = null;
            selectedComment = null;
        }
    }

    /**
     * On the post details screen, reverse order puts the new reply first; in normal order it is
     * appended only if every reply is already loaded, since otherwise it belongs on a page not yet
     * fetched. totalCount rises either way, and an empty topic is given one page.
     */
    private void insertReply(TopicReply newReply) {
        if (replyPage != null) {
            if (isPostDetailsScreen()) {
                if (inverseOrder) {
                    replyPage.getReplies().add(0, newReply);
                    replyPage.setReplyCount(replyPage.getReplyCount() + 1);
                } else {
                    if (replyPage.getReplyCount() == replyPage.getTotalCount()) {
                        replyPage.getReplies().add(newReply);
                        replyPage.setReplyCount(replyPage.getReplyCount() + 1);
                    }
                }
                if (replyPage.getTotalCount() == 0 || replyPage.getPageCount() == 0) {
                    replyPage.setPageCount(1);
                }
                replyPage.setTotalCount(replyPage.getTotalCount() + 1);
                adapter.notifyDataSetChanged();
                updateReplyCount();
            } else {
                // Other screens number the reply after the loaded count and show it on top; with
                // 20 replies loaded it gets floor 21 and the label "21#".
                newReply.floor = replyPage.getReplyCount() + 1;
                newReply.setFloorLabel(newReply.floor + "#");
                replyPage.getReplies().add(0, newReply);
                replyPage.setReplyCount(replyPage.getReplyCount() + 1);
                replyPage.setTotalCount(replyPage.getTotalCount() + 1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void updateReplyCount() {
        if (replyPage != null) {
            getActivity();
        }
    }

    /**
     * The dialog is created once and reused; nothing is shown while the activity is finishing.
     */
    private void showLoadingDialog() {
        if (!getActivity().isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setMessage(getActivity().getString(R.string.loading));
            }
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Lets onClick ignore read-order and pager taps while a load started with the dialog is
     * pending.
     */
    private boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Each callback records the tapped reply, and the comment where there is one, before showing
     * the popup or launching a screen, so later results know their target.
     */
    private CircleTopicRepliesAdapter.OnReplyActionListener adapterListener = new CircleTopicRepliesAdapter.OnReplyActionListener() {

        @Override
        public void onCommentMoreClick(int pos, TopicReply reply) {
            selectedReply = reply;
            ReplyCommentActivity.launch(getActivity(), pos, reply, isManager, canReply);
        }

        @Override
        public void onCommentClick(View view, TopicReply reply, ReplyComment comment) {
            selectedComment = comment;
            selectedReply = reply;
            showOperatePopup(view, comment);
        }

        @Override
        public void onContentClick(View view, TopicReply reply) {
            selectedReply = reply;
            selectedComment = null;
            showOperatePopup(view, reply);
        }

        @Override
        public void onReplyClick(View view, TopicReply reply) {
            selectedReply = reply;
            selectedComment = null;
            showOperatePopup(view, reply);
        }
    };

    /**
     * Does nothing unless the user can reply or manage. Each call tags the popup with the item,
     * sets which actions are visible and anchors it beside the tapped view.
     */
    private void showOperatePopup(View attachAnchor, Object data) {
        if (!canReply && !isManager) {
            return;
        }
        if (operatePopup == null || operatePopupView == null) {
            operatePopupView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_topic_replies_operate_popup,
                    null);
            supportView = operatePopupView.findViewById(R.id.linear_support_view);
            replyView = operatePopupView.findViewById(R.id.linear_reply_view);
            copyView = operatePopupView.findViewById(R.id.linear_copy_view);
            deleteView = operatePopupView.findViewById(R.id.linear_del_view);

            supportView.setOnClickListener(this);
            replyView.setOnClickListener(this);
            copyView.setOnClickListener(this);
            deleteView.setOnClickListener(this);

            // Fixed at 280 by 44 dp; focusability together with the transparent background lets a
            // touch outside close it.
            operatePopup = new PopupWindow(operatePopupView, NetworkUtils3.dp2px(getActivity(), 280),
                    NetworkUtils3.dp2px(getActivity(), 44), true);
            operatePopup.setTouchable(true);
            operatePopup.setBackgroundDrawable(new ColorDrawable(0));
            operatePopup.setAnimationStyle(android.R.style.Animation_Translucent);
            operatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    if (dismissClearsSelection) {
                        selectedReply = null;
                        selectedComment = null;
                    }
                }
            });
        }
        // Reset on every opening so a dismissal without an action clears the selection.
        dismissClearsSelection = true;
        operatePopupView.setTag(data);

        // Support is hidden for comments here and for replies a few lines below; reply follows
        // canReply, and delete follows the item's own canDelete flag and is hidden in task mode.
        boolean isReplyComment = data instanceof ReplyComment;
        supportView.setVisibility(isReplyComment ? View.GONE : View.VISIBLE);
        replyView.setVisibility(canReply ? View.VISIBLE : View.GONE);

        boolean canDelete = false;
        if (data instanceof ReplyComment) {
            ReplyComment comment = (ReplyComment) data;
            canDelete = comment.canDelete();
        } else if (data instanceof TopicReply) {
            TopicReply reply = (TopicReply) data;
            canDelete = reply.canDelete();
        }
        deleteView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        supportView.setVisibility(View.GONE);
        if (taskData != null) {
            deleteView.setVisibility(View.GONE);
        }
        updateOperateButtons();

        // The popup has no size until shown, so it is measured unconstrained to centre it
        // vertically on the anchor: top 400, height 100 and popup height 120 give y = 400 + 50 −
        // 60 = 390, placed 35 dp from the right edge.
        Rect r = new Rect();
        attachAnchor.getGlobalVisibleRect(r);
        measureView(operatePopupView);
        operatePopup.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.TOP | Gravity.RIGHT,
                NetworkUtils3.dp2px(getActivity(), 35), r.top + r.height() / 2 - operatePopupView.getMeasuredHeight() / 2);
    }

    /**
     * 询问 View 的大小
     */
    public static void measureView(View view) {
        // UNSPECIFIED specs let the view report its natural size through getMeasuredWidth and
        // getMeasuredHeight.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.getMeasuredHeight();
        view.getMeasuredWidth();
    }

    /**
     * With delete visible, delete takes the left-edge background and copy the centre one;
     * otherwise copy takes the left edge. The root's children at index 1 and 3 are shown only
     * alongside delete and support respectively.
     */
    private void updateOperateButtons() {
        ViewGroup layout = (ViewGroup) operatePopupView;
        if (deleteView.getVisibility() == View.VISIBLE) {
            deleteView.setBackgroundResource(R.drawable.selector_of_friend_circle_control_layout_left);
            copyView.setBackgroundResource(R.drawable.selector_of_topic_reply_center_layout);
            layout.getChildAt(1).setVisibility(View.VISIBLE);
            if (supportView.getVisibility() == View.VISIBLE) {
                layout.getChildAt(3).setVisibility(View.VISIBLE);
            } else {
                layout.getChildAt(3).setVisibility(View.GONE);
            }
        } else {
            copyView.setBackgroundResource(R.drawable.selector_of_friend_circle_control_layout_left);
            layout.getChildAt(1).setVisibility(View.GONE);
            if (supportView.getVisibility() == View.GONE) {
                layout.getChildAt(3).setVisibility(View.GONE);
            } else {
                layout.getChildAt(3).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Built once; the seek bar's 0-based progress maps to the 1-based selectedPage, and the prompt
     * follows while dragging.
     */
    private void showPagerPopup() {
        if (pagerPopup == null || pagerView == null) {
            pagerView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_topic_replies_pager, null);
            pagerSeekBar = (SeekBar) pagerView.findViewById(R.id.circle_topic_replies_pager_seekbar);
            pagerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Reloads unless the list already shows exactly the chosen page: with pages 2
                    // to 4 loaded and page 2 picked, pageIndex differs from pageNum, so page 2 is
                    // fetched alone and replaces the list.
                    if (pageIndex != pageNum || pageIndex != selectedPage) {
                        replaceOnLoad = true;
                        showLoadingDialog();
                        loadPage(selectedPage);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        selectedPage = progress + 1;
                        updatePagerPrompt();
                    }
                }
            });
            pagerPrompt = (TextView) pagerView.findViewById(R.id.circle_topic_replies_pager_prompt);
            pagerPopup = new PopupWindow(pagerView, NetworkUtils3.dp2px(getActivity(), 280),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pagerPopup.setTouchable(true);
            pagerPopup.setBackgroundDrawable(new ColorDrawable(Color.argb(238, 68, 68, 68)));
        }
        updatePagerPrompt();
        pagerPopup.showAtLocation(listView, Gravity.CENTER, 0, 0);
    }

    /**
     * Skips the update until the popup views and a page exist; the prompt never shows zero pages,
     * e.g. "1/1" for an empty topic.
     */
    private void updatePagerPrompt() {
        if (pagerSeekBar == null || pagerPrompt == null || replyPage == null) {
            return;
        }
        int totalPages = replyPage.getPageCount();
        if (totalPages <= 0) {
            totalPages = 1;
        }
        pagerPrompt.setText(selectedPage + "/" + totalPages);
        // Max is pageCount − 1, so progress 0 to max matches pages 1 to pageCount.
        pagerSeekBar.setMax(replyPage.getPageCount() - 1);
        pagerSeekBar.setProgress(selectedPage - 1);
    }

    /**
     * Topic mode requests 15 replies per page, leaving out the page parameter for page 1 and
     * passing "1" for reverse order. Task mode turns the page into an offset, page 3 giving 30,
     * requests it only below totalCount and marks the load as a replacement.
     */
    private void loadPage(int selectedPage2) {
        if (taskData == null) {
            replyListApi.loadReplies(groupId, topicId, "0", selectedPage2 == 1 ? null : String.valueOf(selectedPage2),
                    String.valueOf(15), inverseOrder ? "1" : null, null);
        } else {
            offset = (selectedPage2 - 1) * 15;
            if (offset < totalCount) {
                replaceOnLoad = true;
                replyListApi.loadTaskReplies(taskData.ownerId, taskData.detail, taskData.type, offset, 15,
                        inverseOrder);
            }
        }

    }

    /**
     * Task-mode request of up to 15 replies from the given offset in the current order; used for
     * the first load and when scrolling.
     */
    private void loadRepliesFrom(int offset) {
        replyListApi.loadTaskReplies(taskData.ownerId, taskData.detail, taskData.type, offset, 15,
                inverseOrder);
    }

    public interface PageChangeListener {
        void onPageChanged(int index);
    }

    /**
     * The title is read_order while the order is reversed and read_order_inverse otherwise;
     * nothing happens without a menu item.
     */
    private void updateReadOrderTitle() {
        if (readOrderItem != null) {
            readOrderItem.setTitle(inverseOrder ? getString(R.string.read_order) : getString(R.string.read_order_inverse));
        }
    }

    /**
     * Needs a network connection; the screen is started from the outermost parent fragment when
     * one exists, so that fragment's onActivityResult receives the result, otherwise from this
     * fragment.
     */
    public void openPostReply() {
        if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        Intent intent = new Intent(getActivity(), PostReplyActivity.class);
        intent.putExtra("extra_gid", groupId);
        intent.putExtra("extra_tid", topicId);
        Fragment f = getRootFragment();
        if (null != f) {
            f.startActivityForResult(intent, 34567);
        } else {
            startActivityForResult(intent, 34567);
        }
    }

    /**
     * Walks getParentFragment upward and returns the topmost ancestor, or null when this fragment
     * has no parent.
     */
    private Fragment getRootFragment() {
        Fragment f = getParentFragment();
        Fragment parent = f;
        while (null != parent) {
            parent = f.getParentFragment();
            if (null != parent) {
                f = parent;
            }
        }
        return f;
    }

    /**
     * Serves both the fragment's own buttons and the action popup's entries.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.topic_reply_read_newest:
                if (!isLoadingDialogShowing()) {
                    // The order is flipped before loading so the request uses it; refreshing makes
                    // showReplyList replace the list at page 1 and makes handleReplyMessage flip
                    // the order back if the load fails.
                    refreshing = true;
                    inverseOrder = !inverseOrder;
                    showLoadingDialog();
                    loadPage(1);
                }
                break;
            case R.id.topic_reply_pager:
                if (!isLoadingDialogShowing() && replyPage != null) {
                    showPagerPopup();
                }
                break;
            case R.id.topic_reply_add_comment:
                openPostReply();
                break;
            case R.id.linear_del_view:
                deleteFromPopup();
                break;
            case R.id.linear_copy_view:
                copyFromPopup();
                break;
            case R.id.linear_support_view:
                supportFromPopup();
                break;
            case R.id.linear_reply_view:
                replyFromPopup();
                break;
        }
    }

    /**
     * Launches the reply screen for the tagged item, then clears the tag and closes the popup.
     */
    private void replyFromPopup() {
        Object data = operatePopupView.getTag();
        if (data != null) {
            startReplyActivity(data);

        }
        operatePopupView.setTag(null);
        operatePopup.dismiss();
    }

    private void startReplyActivity(Object data) {
        if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        Intent intent = new Intent(getActivity(), PostReplyActivity.class);
        // Task mode hands the task over through PostReplyActivity.setTransactionData under the
        // activity's simple name and only flags it in the intent.
        if (taskData == null) {
            intent.putExtra("extra_gid", groupId);
            intent.putExtra("extra_tid", topicId);
        } else {
            intent.putExtra("extra_task_data", "");
            PostReplyActivity.setTransactionData(PostReplyActivity.class.getSimpleName(), taskData);
        }
        // A reply to a reply or to one of its comments carries the selected reply's id; a comment
        // also pre-fills "@name: ".
        if (selectedReply != null) {
            intent.putExtra("extra_pid", String.valueOf(selectedReply.getReplyId()));
        }
        if (!(data instanceof TopicReply) && data instanceof ReplyComment) {
            ReplyComment selectedComment = (ReplyComment) data;
            intent.putExtra("extra_initail_content", "@" + selectedComment.getUserName() + ": ");
        }
        // Keeps selectedReply through the dismissal so onActivityResult can attach a returned
        // comment to it.
        dismissClearsSelection = false;

        Fragment f = getRootFragment();
        if (null != f) {
            f.startActivityForResult(intent, 34567);
        } else {
            startActivityForResult(intent, 34567);
        }
    }

    /**
     * Sends the delete for the tagged reply, or for the tagged comment within selectedReply;
     * handleReplyMessage then uses the kept selection to update the list.
     */
    private void deleteFromPopup() {
        Object data = operatePopupView.getTag();
        if (data != null && selectedReply != null) {
            if (data instanceof TopicReply) {
                replyActionHelper.deleteReply(String.valueOf(selectedReply.getGroupId()),
                        String.valueOf(selectedReply.getTopicId()), String.valueOf(selectedReply.getReplyId()));
            } else if (data instanceof ReplyComment) {
                replyActionHelper.deleteComment(String.valueOf(selectedReply.getGroupId()),
                        String.valueOf(selectedReply.getTopicId()), String.valueOf(selectedReply.getReplyId()),
                        String.valueOf(selectedComment.getCommentId()));

            }
            dismissClearsSelection = false;
        }
        operatePopupView.setTag(null);
        operatePopup.dismiss();
    }

    /**
     * Sends a support request for a tagged reply; onSupportResult writes the new count into
     * selectedReply, which survives the dismissal because dismissClearsSelection is cleared.
     */
    private void supportFromPopup() {
        Object data = operatePopupView.getTag();
        if (data != null && data instanceof TopicReply) {
            TopicReply reply = (TopicReply) data;
            replyListApi.supportReply(String.valueOf(reply.getGroupId()), null, String.valueOf(reply.getReplyId()));
        }
        dismissClearsSelection = false;
        operatePopupView.setTag(null);
        operatePopup.dismiss();
    }

    /**
     * Copies the tagged item's text to the clipboard, or shows a toast when it is blank.
     */
    private void copyFromPopup() {
        Object data = operatePopupView.getTag();
        if (data != null) {
            if (data instanceof TopicReply) {
                TopicReply reply = (TopicReply) data;
                String rawContent = reply.getContent();

                // For replies with images, placeholders of the form {:/image idx=N} with a single
                // digit are removed before mentions are formatted; text without images is
                // formatted as is.
                String content = ReplyComment.formatContent(
                        reply.getImages().size() > 0 ? Pattern.compile("\\{:/image idx=\\d\\}").matcher(rawContent)
                                .replaceAll("") : rawContent, reply.getMentions());
                if (content == null || TextUtils.isEmpty(content.trim())) {
                    ToastUtils.showResource(getActivity(), R.string.nothing_to_copy);
                } else {
                    NetworkUtils3.copyToClipboard(content, getActivity());
                    ToastUtils.show(getActivity(), getString(R.string.notepad_tip_copy_succ_msg));
                }
            } else if (data instanceof ReplyComment) {
                ReplyComment comment = (ReplyComment) data;
                String content = comment.getContent();
                if (content == null || TextUtils.isEmpty(content.trim())) {
                    ToastUtils.showResource(getActivity(), R.string.nothing_to_copy);
                } else {
                    NetworkUtils3.copyToClipboard(content, getActivity());
                    ToastUtils.show(getActivity(), getString(R.string.notepad_tip_copy_succ_msg));
                }
            }
        }
        operatePopupView.setTag(null);
        operatePopup.dismiss();
    }

    /**
     * Receives CircleSearchLoader results; every callback closes the loading dialog, and all
     * except onRepliesUpdated first return if the activity is gone.
     */
    class RepliesCallback extends BaseRepliesCallback {
        @Override
        public void onRepliesUpdated(ReplyPage replyPage) {
            dismissLoadingDialog();
            showReplyList(replyPage);
        }

        @Override
        public void onSupportResult(MessageResult result) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            // On success the returned data becomes selectedReply's support count as an Integer;
            // the selection is cleared either way.
            if (result.isSuccess()) {
                ToastUtils.show(getActivity(), result.getMessage());
                if (null != selectedReply) {
                    selectedReply.setSupportCount((Integer) result.getData());
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(getActivity(), result.getMessage());
            }
            selectedReply = null;
        }

        @Override
        public void onRepliesLoaded(ReplyPage replyPage) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            if (!replyPage.isSuccess()) {
                ToastUtils.showResource(getActivity(), R.string.get_reply_list_error);
                return;
            }
            if (pageListener != null) {
                pageListener.onPageChanged(replyPage.getReplyCount());
            }

            // Page count is recomputed with 15 replies per page: 31 replies give 31 / 15 + 1 = 3
            // pages, 30 give 2.
            totalCount = replyPage.getTotalCount();
            replyPage.setPageCount(totalCount % 15 == 0 ? totalCount / 15
                    : totalCount / 15 + 1);
            showReplyList(replyPage);
            if (adapter != null) {
                // offset follows the rows now shown; the read order is stored only after a
                // successful load.
                offset = adapter.getCount();
            }
            saveReadOrder();
        }

        @Override
        public void onError(Exception e) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            // Failures go through the handler as message 148, so handleReplyMessage rolls back the
            // page counters or the read order.
            handler.sendEmptyMessage(148);
        }
    }

    /**
     * Decided by activity type; it changes where insertReply places new replies and hides the
     * add-comment button.
     */
    private boolean isPostDetailsScreen() {
        return getActivity() instanceof PostDetailsActivity;
    }
}
