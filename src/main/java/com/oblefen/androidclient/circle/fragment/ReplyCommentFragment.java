/*
 * Shows one topic reply as a header and pages through the comments posted under it.
 * onActivityCreated restores saved state and fills the header from reply, which also sets the
 * topicId, postId and replyKey used by every request. It then creates the adapter and a
 * ReplyCommentPresenter and asks for the first page. The presenter answers through the
 * ReplyCommentView callbacks: onRepliesLoaded replaces or appends rows depending on start, and
 * onCommentDeleted removes a row and posts a ReplyAddedEvent carrying position. The EventBus
 * registration lasts from onActivityCreated to onDestroyView; in that span a ReplyOpenEvent can
 * append a comment.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.d.a.b.d_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.PostReplyActivity;
import com.oblefen.androidclient.circle.adapter.CircleTopicRepliesAdapter;
import com.main.world.circle.adapter.ReplyCommentAdapter;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.oblefen.androidclient.circle.event.ReplyAddedEvent;
import com.oblefen.androidclient.circle.event.ReplyOpenEvent;
import com.oblefen.androidclient.circle.util.FloorFormatter;
import com.main.world.circle.model.ReplyListResult;
import com.oblefen.androidclient.circle.model.TopicReply;
import com.main.world.circle.model.ReplyComment;
import com.oblefen.androidclient.circle.mvp.presenter.impl.ReplyCommentPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.ReplyListPresenter;
import com.oblefen.androidclient.circle.mvp.view.ReplyCommentView;
import com.oblefen.androidclient.circle.view.ReplyContentView;
import com.oblefen.androidclient.circle.view.ReplyPopupMenu;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.common.view.circleimage.CircleImageView;

public class ReplyCommentFragment extends BaseCircleFragment implements ReplyCommentView {
    /**
     * Satisfies ReplyCommentView with the fragment's activity, which is null while the fragment is
     * detached.
     */
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @BindView(R.id.drawee_user_face)
    CircleImageView mUserIcon;
    private TopicReply reply;
    @BindView(R.id.tv_user_name)
    TextView mUserNameTv;
    @BindView(R.id.tv_floor)
    TextView mFloorTv;
    @BindView(R.id.tv_datetime)
    TextView mDateTimeTv;
    @BindView(R.id.iv_reply_btn)
    ImageView mReplyBtn;
    @BindView(R.id.list_reply_comment)
    ListViewExtensionFooter mListView;
    /**
     * Set by newInstance, saved across recreation and sent back inside ReplyAddedEvent.
     */
    private int position;
    private String topicId;
    private String postId;
    private String replyKey;
    private boolean isManager = false;
    private boolean canReply = false;
    /**
     * Offset of the last page requested; 0 tells onRepliesLoaded to replace the rows instead of
     * appending.
     */
    private int start = 0;
    ReplyCommentAdapter adapter;
    com.d.a.b.c_2 imageOptions = new com.d.a.b.c_2.a_2().b(R.drawable.defaultphoto).c(true).b(true).a();
    ReplyListPresenter presenter;
    /**
     * Guards only deletes; page loads do not check or set it.
     */
    boolean loading = false;

    @BindView(R.id.reply_comment_content)
    ReplyContentView mContentView;

    /**
     * The fields are set directly, not through setArguments, so after recreation they come back
     * only from the bundle written in onSaveInstanceState.
     */
    public static ReplyCommentFragment newInstance(int position, TopicReply reply, boolean isManager, boolean canReply) {
        ReplyCommentFragment fragment = new ReplyCommentFragment();
        fragment.position = position;
        fragment.reply = reply;
        fragment.isManager = isManager;
        fragment.canReply = canReply;
        return fragment;
    }

    @Override
    protected void initView(View v) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must precede bindHeader, since the header and the request ids are read from reply.
        restoreState(savedInstanceState);
        bindHeader();
        adapter = new ReplyCommentAdapter(getActivity(), isManager, canReply);
        presenter = new ReplyCommentPresenter(this);
        mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        mListView.setOnListViewLoadMoreListener(this::loadMore);
        mListView.setAdapter(adapter);
        // Needs the adapter and presenter created above, because results go straight to the
        // adapter.
        loadFirstPage();
        // Registered last so that a ReplyOpenEvent finds adapter and mListView already set.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    private void bindHeader() {
        // With no reply, the header stays as inflated and topicId, postId and replyKey stay null.
        if (reply != null) {
            this.topicId = reply.getTopicId();
            this.postId = reply.getPostId();
            this.replyKey = reply.getReplyKey();
            d_2.a().a(
                    reply.getUserFace(),
                    mUserIcon, imageOptions);
            mUserNameTv.setText(reply.getUserName());
            CircleTopicRepliesAdapter.applyVipColor(mUserNameTv, reply);
            mFloorTv.setText(FloorFormatter.format(reply.getFloor()));
            // Converts seconds to milliseconds. The long literal forces long arithmetic, so
            // 1500000000 becomes 1500000000000 without int overflow.
            mDateTimeTv.setText(TimeFormatter.getInstance().formatDateTime(reply.getTime() * 1000L));
            this.mContentView.setReply(reply);
            mReplyBtn.setVisibility(canReply ? View.VISIBLE : View.GONE);
        }
    }

    void loadFirstPage() {
        start = 0;
        presenter.loadComments(topicId, postId, replyKey, start);
    }

    void loadMore() {
        // the next page starts after the items already loaded
        start = adapter.getCount();
        // For example, with 20 rows shown, start becomes 20 and the next request asks from offset
        // 20.
        presenter.loadComments(topicId, postId, replyKey, start);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Keys match those written in onSaveInstanceState; without a bundle, the values from
        // newInstance are kept.
        if (savedInstanceState != null) {
            reply = (TopicReply) savedInstanceState.getSerializable("data");
            position = savedInstanceState.getInt("position");
            start = savedInstanceState.getInt("start");
            isManager = savedInstanceState.getBoolean("is_manager");
            canReply = savedInstanceState.getBoolean("can_reply");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", reply);
        outState.putInt("position", position);
        outState.putInt("start", start);
        outState.putBoolean("is_manager", isManager);
        outState.putBoolean("can_reply", canReply);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reply_comment_list;
    }

    @OnClick(R.id.iv_reply_btn)
    public void onClick(View view) {
        // Replies to the header reply itself, so the last argument is null, unlike replyToItem,
        // which passes a comment id.
        switch (view.getId()) {
            case R.id.iv_reply_btn:
                PostReplyActivity.launch(getActivity(), topicId, postId, replyKey, null);
                break;
        }
    }

    @OnItemClick(R.id.list_reply_comment)
    public void onItemClick(View view, int position) {
        // The popup appears only when replying is allowed. It always offers reply and copy, and
        // adds the delete entry only for deletable items.
        if (canReply) {
            ReplyComment item = adapter.getItem(position);
            ReplyPopupMenu menu = new ReplyPopupMenu(getActivity());
            menu.setReplyListener(() -> replyToItem(item));
            menu.setCopyListener(() -> copyItem(item));
            if (item.isDeletable()) {
                menu.setDeleteListener(() -> reportItem(item));
            }
            menu.showAtView(view);
        }
    }

    private void replyToItem(ReplyComment item) {
        // The comment id goes in as a string, so the reply targets that comment rather than the
        // header reply.
        PostReplyActivity.launch(getActivity(), topicId, postId, replyKey, String.valueOf(item.getId()));
    }

    private void copyItem(ReplyComment item) {
        NetworkUtils3.copyText(item.getContent(), getActivity());
        ToastUtils.showResource(getActivity(), R.string.notepad_tip_copy_succ_msg, 0);
    }

    private void reportItem(ReplyComment item) {
        // Blocks a second delete while one is pending; loading is cleared when the delete
        // succeeds or fails.
        if (!loading) {
            loading = true;
            presenter.deleteComment(item, topicId, postId, replyKey);
        }
    }


    @Override
    public void onRepliesLoaded(ReplyListResult result) {
        // A null result is ignored, and the rows stay as they were.
        if (result != null) {
            // A first page replaces the rows; a later page, such as start 20 after loadMore, is
            // appended.
            if (start == 0) {
                adapter.setData(result.getList());
            } else {
                adapter.addData(result.getList());
            }
        }
    }

    @Override
    public void onError(String error) {
        // Clears the delete guard on any error, so another delete can be tried.
        loading = false;
        ToastUtils.show(getActivity(), error);
    }

    @Override
    public void onTopicReplyLoaded(TopicReply reply) {

    }

    @Override
    public void onCommentDeleted(ReplyComment result) {
        loading = false;
        adapter.removeItem(result);
        // Carries this fragment's position together with the removed comment.
        de.greenrobot.event.EventBus.getDefault().post(new ReplyAddedEvent(position, result));
    }

    public void onEventMainThread(ReplyOpenEvent event) {
        // Adds the pushed comment only when the view is set up and canLoadMore() is false;
        // otherwise the event is dropped.
        if (adapter != null && mListView != null && !mListView.canLoadMore()){
            adapter.addItem(event.comment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onActivityCreated, so no events arrive once the views are
        // gone.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
