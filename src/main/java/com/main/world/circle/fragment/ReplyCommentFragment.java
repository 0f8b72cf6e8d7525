/*
 * Displays one reply as a header (avatar, name, floor, relative time, content) above a paged list
 * of its comments. ReplyPresenter fetches pages through submitForm, with startIndex as the offset,
 * and deletes through submitTopic. Results come back through onReplyUpdated, onReplyDeleted and
 * onReplyError. The inputs given to newInstance survive recreation through onSaveInstanceState and
 * restoreState. While its view exists, the fragment also listens on EventBus for new comments and
 * posts an IndexedCircleEvent after each deletion.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.activity.PostReplyActivity;
import com.main.world.circle.adapter.CircleTopicRepliesAdapter;
import com.main.world.circle.adapter.ReplyCommentAdapter;
import com.main.world.circle.base.BaseCircleFragment;
import com.main.world.circle.event.CircleDataEvent;
import com.main.world.circle.event.IndexedCircleEvent;
import com.main.world.circle.format.HashtagSuperscript;
import com.main.world.circle.model.CommentListResponse;
import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.ReplyModel;
import com.main.world.circle.mvp.presenter.CircleFormView;
import com.main.world.circle.mvp.presenter2.ReplyPresenter;
import com.main.world.circle.mvp.view.ReplyView;
import com.main.world.circle.view.ReplyContentView;
import com.main.world.circle.view.ReplyPopupMenu;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

public class ReplyCommentFragment extends BaseCircleFragment implements ReplyView {

	@BindView(R.id.tv_user_name)
	TextView mUserNameTv;
	@BindView(R.id.tv_datetime)
	TextView mDateTimeTv;
	@BindView(R.id.tv_floor)
	TextView mFloorTv;
	@BindView(R.id.iv_reply_btn)
	ImageView mReplyBtn;
	@BindView(R.id.drawee_user_face)
	CircleImageView mUserIcon;
	@BindView(R.id.reply_comment_content)
	ReplyContentView mContentView;
	@BindView(R.id.list_reply_comment)
	ListViewExtensionFooter mListView;
	/**
	 * One presenter serves both page loads and deletions, so onReplyError cannot tell which
	 * request failed.
	 */
	CircleFormView presenter;
	ReplyCommentAdapter replyAdapter;
	private String circleId;
	private String topicId;
	private String parentId;
	private ReplyModel replyModel;
	/**
	 * This is the reply's index in the screen that opened this fragment. It is sent back in
	 * IndexedCircleEvent.
	 */
	private int position;
	private boolean isManager = false;
	private boolean canReply = false;
	/**
	 * The offset of the latest page request. A value of 0 makes onReplyUpdated replace the list
	 * instead of appending.
	 */
	private int startIndex = 0;
	boolean deleting = false;

	@Override
	public Activity getActivity4() {
		return super.getActivity();
	}

	@Override
	public void onReplyLoaded(ReplyModel replyModel) {

	}

	/**
	 * The inputs are stored in plain fields, not in arguments. Only the saved state written in
	 * onSaveInstanceState brings them back after recreation.
	 */
	public static ReplyCommentFragment newInstance(int position, ReplyModel replyModel, boolean isManager, boolean canReply) {
		ReplyCommentFragment fragment = new ReplyCommentFragment();
		fragment.position = position;
		fragment.replyModel = replyModel;
		fragment.isManager = isManager;
		fragment.canReply = canReply;
		return fragment;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// State must be restored before bindReplyHeader reads replyModel and the flags.
		restoreState(savedInstanceState);
		bindReplyHeader();
		replyAdapter = new ReplyCommentAdapter(getActivity(), isManager, canReply);
		presenter = new ReplyPresenter(this);
		mListView.setState(ListLoadState.HIDE);
		mListView.setOnListViewLoadMoreListener(this::loadMoreReplies);
		mListView.setAdapter(replyAdapter);
		// The first page is requested only after the adapter is attached, because onReplyUpdated
		// writes into it.
		refreshReplies();
		// Registration is paired with the unregister call in onDestroyView.
		EventBus.getDefault().register(this);
	}

	private void bindReplyHeader() {
		// With no model, circleId, topicId and parentId stay null, and later requests are sent
		// with those nulls.
		if (replyModel == null) {
			return;
		}
		circleId = replyModel.getGid();
		topicId = replyModel.getTid();
		parentId = replyModel.getPid();
		ImageLoader.loadUrlWithPlaceholder(getContext(), replyModel.getUserFace(), mUserIcon, R.drawable.defaultphoto);
		mUserNameTv.setText(replyModel.getAuthorUsername());
		CircleTopicRepliesAdapter.applyVipColor(mUserNameTv, replyModel);

		mFloorTv.setText(HashtagSuperscript.superscriptAfterHash(replyModel.getFloor()));
		// Multiplying by 1000L turns the seconds value into milliseconds using long arithmetic. An
		// int such as 1,700,000,000 seconds would overflow if multiplied by an int 1000.
		mDateTimeTv.setText(TimeFormatter.getInstance().formatRelativeAgo(replyModel.getPostTime() * 1000L));
		mContentView.setReply(replyModel);
		mReplyBtn.setVisibility(canReply ? View.VISIBLE : View.GONE);
	}

	void refreshReplies() {
		// Resetting to 0 makes the response replace the current items.
		startIndex = 0;
		presenter.submitForm(circleId, topicId, parentId, startIndex);
	}

	/**
	 * The offset is set to the adapter's count. For example, with 20 items and startIndex 0, the
	 * next request starts at 20.
	 */
	void loadMoreReplies() {
		startIndex = replyAdapter.getCount();
		presenter.submitForm(circleId, topicId, parentId, startIndex);
	}

	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		replyModel = (ReplyModel) savedInstanceState.getSerializable("data");
		// Missing keys fall back to 0 or false.
		position = savedInstanceState.getInt("position");
		startIndex = savedInstanceState.getInt("start");
		isManager = savedInstanceState.getBoolean("is_manager");
		canReply = savedInstanceState.getBoolean("can_reply");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("data", replyModel);
		outState.putInt("position", position);
		outState.putInt("start", startIndex);
		outState.putBoolean("is_manager", isManager);
		outState.putBoolean("can_reply", canReply);
	}

	@OnClick(R.id.iv_reply_btn)
	public void onClick(View view) {
		if (view.getId() == R.id.iv_reply_btn) {
			// The final null comment id targets the reply itself. launchReplyTo passes a specific
			// comment's id instead.
			PostReplyActivity.launch(getActivity(), circleId, topicId, parentId, null);
		}
	}

	@OnItemClick(R.id.list_reply_comment)
	public void onItemClick(final View view, int position) {
		// Without reply rights the popup never opens, so copy and delete are also unavailable.
		if (!canReply) {
			return;
		}
		final ReplyComment item = replyAdapter.getItem(position);
		ReplyPopupMenu menu = new ReplyPopupMenu(getActivity());
		menu.setCommentListener(() -> onReplyItem(item));
		menu.setCopyListener(() -> onCopyItem(item));
		// The delete entry is added only for items that allow deletion.
		if (item.isAllowDelete()) {
			menu.setDeleteListener(() -> onDeleteItem(item));
		}
		menu.show(view);
	}

	private void onReplyItem(ReplyComment item) {
		launchReplyTo(item);
	}

	private void onCopyItem(ReplyComment item) {
		copyReplyContent(item);
	}

	private void onDeleteItem(ReplyComment item) {
		deleteReply(item);
	}

	private void launchReplyTo(ReplyComment item) {
		PostReplyActivity.launch(getActivity(), circleId, topicId, parentId, String.valueOf(item.getCommentId()));
	}

	private void copyReplyContent(ReplyComment item) {
		CommonUtils.copyToClipboard(item.getContent(), getActivity());
		ToastUtils.showResource(getActivity(), R.string.notepad_tip_copy_succ_msg, 1);
	}

	/**
	 * The deleting flag blocks repeat requests while a delete is in progress. onReplyDeleted and
	 * onReplyError clear it.
	 */
	private void deleteReply(ReplyComment item) {
		if (deleting) {
			return;
		}
		deleting = true;
		presenter.submitTopic(item, circleId, topicId, parentId);
	}

	@Override
	public void onReplyUpdated(CommentListResponse response) {
		// A null response leaves the list unchanged.
		if (response == null) {
			return;
		}
		// For example, after loadMoreReplies with 20 items, startIndex is 20, so the new page is
		// appended. After refreshReplies it is 0, so the list is replaced.
		if (startIndex == 0) {
			replyAdapter.replaceItems(response.getComments());
		} else {
			replyAdapter.addItems(response.getComments());
		}
	}

	@Override
	public void onReplyError(String message) {
		// Any presenter error clears the flag, including errors from page loads.
		deleting = false;
		ToastUtils.show(getActivity(), message);
	}

	@Override
	public void onReplyDeleted(ReplyComment item) {
		deleting = false;
		replyAdapter.removeItem(item);
		// Listeners receive the removed item together with this fragment's position.
		EventBus.getDefault().post(new IndexedCircleEvent(position, item));
	}

	/**
	 * EventBus calls methods named onEventMainThread on the main thread. The null checks cover
	 * events that arrive before the adapter or list exists.
	 */
	public void onEventMainThread(CircleDataEvent event) {
		if (replyAdapter == null || mListView == null) {
			return;
		}
		// Only append directly when the list has no more pages to load
		if (!mListView.canLoadMore()) {
			replyAdapter.addItem(event.data);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	protected void onViewBound(View view) {

	}

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_reply_comment_list;
	}
}
