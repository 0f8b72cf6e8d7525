/*
 * Relays the stages of a reply submission to the view of a TopicListPresenter. Submitting shows a
 * loading view, and success, failure and interruption each hide it. On success it also toasts a
 * confirmation, posts a ModelTitleEvent on the default EventBus for first-level replies, using the
 * post's tid, and dismisses the presenter's reply dialog.
 */
package com.main.world.legend.presenter;

import com.main.common.utils.ToastUtils;
import com.main.world.legend.event.ModelTitleEvent;
import com.main.world.legend.fragment.ReplyTopicView;
import com.main.world.legend.model.ActivityModel;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.WebModel;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

class ReplyListener implements ReplyTopicView {
  final TopicListPresenter presenter;
  final PostModel2 post;

  ReplyListener(TopicListPresenter presenter, PostModel2 post) {
    this.presenter = presenter;
    this.post = post;
  }

  @Override public void onReplySubmitted(String content) {
    presenter.getView().showLoadingView();
  }

  @Override public void onReplySuccess(ActivityModel data) {
    ToastUtils.showResource(presenter.getView().getActivityContext(), R.string.reply_success, 1);
    // Second-level replies skip the event, so ModelTitleEvent listeners hear only about direct
    // replies to the post.
    if (!post.isSecondReply()) {
      EventBus.getDefault().post(new ModelTitleEvent(data.getItem(), post.getTid()));
    }
    presenter.getView().hideLoadingView();
    // The dialog is dismissed only on success; errors and interruptions leave it open.
    presenter.replyDialog.dismissAllowingStateLoss();
  }

  @Override public void onReplyError(WebModel data) {
    ToastUtils.show(presenter.getView().getActivityContext(), data.getMessage(), 2);
    presenter.getView().hideLoadingView();
  }

  @Override public void onReplyInterrupted() {
    presenter.getView().hideLoadingView();
  }
}
