package com.main.world.legend.presenter;

import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.base.MVP.PresenterBase;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.fragment.ReplyTopicDialogFragment;
import com.main.world.legend.home.view.HomeTopicView;
import com.main.world.legend.home.view.NoOpHomeTopicView;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.LabelModel2;
import com.main.world.legend.model.NullModel;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.model.SelectableModel;
import com.main.world.legend.model.UserStatModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import rx.Observable;

/**
 * Actions on the topics of a legend list (like, reply, shield, gag, star, relation counts). Each
 * one is skipped once the view is detached; a throwable reaches the view as a failed model that
 * carries a generic localized message.
 */
public class TopicListPresenter extends PresenterBase<HomeTopicView> {

  public final LegendApi topicRepository;

  /** The reply dialog open for a topic; ReplyListener closes it after a successful reply. */
  ReplyTopicDialogFragment replyDialog;

  public TopicListPresenter(HomeTopicView view) {
    attachView(view);
    topicRepository = new LegendApi(view.getActivityContext());
  }

  private String errorMessage() {
    Resources res = getView().getActivityContext().getResources();
    return res.getString(R.string.data_change_exception_message);
  }

  public void likeTopic(String tid, int like) {
    subscriptions.add(topicRepository.updateTopicOption(tid, like).subscribe(data -> {
      if (isViewAttached() && data.isState()) {
        getView().onLikeSuccess(data);
      }
    }, throwable -> {
      if (isViewAttached()) {
        getView().getListError(errorMessage());
      }
    }));
  }

  /**
   * Opens the reply dialog for a post: the topic itself when replyPost is set, else the reply the
   * row shows.
   */
  public void showReplyDialog(PostModel2 post, String tag, boolean replyPost) {
    if (!isViewAttached() || !(getView().getActivityContext() instanceof FragmentActivity)) {
      return;
    }
    FragmentActivity activity = (FragmentActivity) getView().getActivityContext();
    replyDialog = new ReplyTopicDialogFragment();
    replyDialog.setReplyListener(new ReplyListener(this, post));
    String tid = replyPost || !post.isSecondReply() ? post.getTid() : post.getPid();
    replyDialog.showDefaultReplyDialog(activity.getSupportFragmentManager(), tag == null ? "" : tag, tid);
  }

  public void shieldUser(String tid, boolean shield, String sourceTid) {
    subscriptions.add(topicRepository.setOption(tid, shield).subscribe(data -> {
      if (isViewAttached()) {
        getView().onShieldSuccess(data.getMessage(), data);
      }
    }, throwable -> {
      if (isViewAttached()) {
        SelectableModel data = new SelectableModel();
        getView().onShieldSuccess(errorMessage(), data);
      }
    }));
  }

  public void gagUserInTopic(String uid, String tid, String userName, int days) {
    subscriptions.add(topicRepository.banUser(uid, tid, userName, days).subscribe(data -> {
      if (!isViewAttached()) {
        return;
      }
      if (data.isState()) {
        getView().onGagUserSuccess(data);
      } else {
        getView().onGagUserFail(data);
      }
    }, throwable -> {
      if (isViewAttached()) {
        ApiResult data = new ApiResult();
        data.setMessage(errorMessage());
        getView().onGagUserFail(data);
      }
    }));
  }

  /** Lifts a user's gag; the answer reaches the view as onGagUserSuccess / onGagUserFail. */
  public void cancelGagUser(String uid) {
    subscriptions.add(topicRepository.loadUserInfo(uid).subscribe(data -> {
      if (!isViewAttached()) {
        return;
      }
      if (data.isState()) {
        getView().onGagUserSuccess(data);
      } else {
        getView().onGagUserFail(data);
      }
    }, throwable -> {
      if (isViewAttached()) {
        ApiResult data = new ApiResult();
        data.setMessage(errorMessage());
        getView().onGagUserFail(data);
      }
    }));
  }

  /** Follows (star 1) or unfollows (star 0) a user. */
  public void starUser(int star, String uid) {
    subscriptions.add(topicRepository.sendToUser(uid, star).subscribe(data -> {
      if (isViewAttached()) {
        getView().starPersonalModel(data, star);
      }
    }, throwable -> {
      if (isViewAttached()) {
        getView().getListError(errorMessage());
      }
    }));
  }

  /** Sets (flag 1) or clears (flag 0) the topic's favourite flag. */
  public void setTopicFlag(String tid, int flag) {
    subscriptions.add(topicRepository.sendToTopic(tid, flag).subscribe(data -> {
      if (isViewAttached()) {
        getView().starPersonalModel(data, flag);
      }
    }, throwable -> {
      if (isViewAttached()) {
        getView().getListError(errorMessage());
      }
    }));
  }

  public void loadMyRelation(String uid) {
    subscriptions.add(topicRepository.loadUserSpace(uid).subscribe(data -> {
      if (!isViewAttached()) {
        return;
      }
      if (data.isState()) {
        getView().onHomeMyRelationSuccess(data);
      } else {
        getView().onHomeMyRelationFail(data);
      }
    }, throwable -> {
      if (isViewAttached()) {
        UserStatModel data = new UserStatModel();
        data.setMessage(errorMessage());
        getView().onHomeMyRelationFail(data);
      }
    }));
  }

  /**
   * Sends a page to the view: the first page (start 0) replaces the list, a later one is appended.
   */
  private void loadPage(Observable<ReplyListModel> page, int start) {
    subscriptions.add(page.subscribe(data -> {
      if (!isViewAttached()) {
        return;
      }
      if (start > 0) {
        getView().getLoadNextList(data);
      } else {
        getView().getHomeTopicList(data);
      }
    }, throwable -> {
      if (isViewAttached()) {
        getView().getListError(errorMessage());
      }
    }));
  }

  /** The notice list, 20 a page from offset start. */
  public void loadNoticeList(int start) {
    loadPage(topicRepository.loadNotifications(start, 20), start);
  }

  /** The browsing history of the given type from offset start. */
  public void loadHistory(int start, int type) {
    loadPage(topicRepository.loadFilteredTopics(start, type), start);
  }

  /** The followed-topic list of the given type and sort. */
  public void loadRelationTopicList(int type, int start, int sort, int order) {
    loadPage(topicRepository.loadTypedList(type, start, sort, order), start);
  }

  /** The current user's posts of the given type (star, published, replied, visited). */
  public void loadTopicsBySearch(int start, int type, int sort, String uid) {
    loadPage(topicRepository.loadOrderedList(start, type, sort, uid), start);
  }

  /** The topics the current user published. */
  public void loadMyPosts(int start, int type, int sort, int order) {
    loadPage(topicRepository.loadFilteredList(start, type, sort, order), start);
  }

  /** The topics the current user replied to. */
  public void loadMyReplies(int start, int type, int sort, int order) {
    loadPage(topicRepository.loadLimitedList(start, type, sort, order), start);
  }

  /** The topics of a tag, limit a page from offset start. */
  public void loadTagTopics(String tagName, int sort, int start, int limit) {
    loadPage(topicRepository.loadTagTopics(tagName, sort, start, limit), start);
  }

  /** Clears the scan history. */
  public void cleanHistory() {
    cleanWith(topicRepository.loadRecommendation());
  }

  /** Clears the recently visited posts. */
  public void cleanPostHistory() {
    cleanWith(topicRepository.clearRecentVisits());
  }

  private void cleanWith(Observable<NullModel> request) {
    subscriptions.add(request.subscribe(data -> {
      if (!isViewAttached()) {
        return;
      }
      if (data.isState()) {
        getView().onHomeCleanHistorySuccess(data);
      } else {
        getView().onHomeCleanHistoryFail(data);
      }
    }, throwable -> {
      if (isViewAttached()) {
        NullModel data = new NullModel();
        data.setMessage(errorMessage());
        getView().onHomeCleanHistoryFail(data);
      }
    }));
  }

  /**
   * A view for screens that only run actions and show their outcome: loading state and a toast
   * with the answer's message. Requests run on the application context.
   */
  public abstract static class ShareCallback extends NoOpHomeTopicView {

    public ShareCallback() {
      super(DiskApplication.getInstance());
    }

    public abstract void topicDeleted(String tid, boolean isPublicZone);

    public abstract void tagDeleted(String tid);

    protected abstract void showLoading();

    protected abstract void hideLoading();

    protected abstract void showToast(String message, boolean isSuccess);

    @Override
    public void showLoadingView() {
      showLoading();
    }

    @Override
    public void hideLoadingView() {
      hideLoading();
    }

    @Override
    public void getListError(String error) {
      hideLoading();
      showToast(error, false);
    }

    @Override
    public void onGagUserSuccess(ApiResult model) {
      hideLoading();
      showToast(model.getMessage(), true);
    }

    @Override
    public void onGagUserFail(ApiResult model) {
      hideLoading();
      showToast(model.getMessage(), false);
    }

    @Override
    public void onShieldSuccess(String message, SelectableModel model) {
      hideLoading();
      showToast(message, model.isState());
    }
  }
}
