/*
 * Loads the phrase list with GET and sends category, message and use operations with POST. Each
 * public method builds one request and routes its callback to a private handler. That handler
 * casts the attached view to the single interface for its result, so a view must implement every
 * interface whose request it triggers. When no view is attached, the result is dropped.
 */
package com.main.push.presenter;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.push.model.EmptyResult;
import com.main.push.model.GroupPhraseResult;
import com.main.push.model.MessageOperateSuccessResult;
import com.main.push.model.PhraseListResult;
import com.main.push.presenter.view.CategoryOperateView;
import com.main.push.presenter.view.ItemView;
import com.main.push.presenter.view.MessageOperateView;
import com.main.push.presenter.view.PhraseListView;
import com.main.push.request.GroupOperateRequest;
import com.main.push.request.MessageOperateRequest;
import com.main.push.request.PhraseListRequest;
import com.main.push.request.UseMessageRequest;

public class OperatePresenter extends Presenter {

    public void loadPhrases() {
        PhraseListRequest request = new PhraseListRequest(getAppContext());
        // Results reach the view only through onPhrasesLoaded; nothing is cached here, so each
        // call fetches again.
        request.setCallback(phraseListResult -> {
            onPhrasesLoaded(phraseListResult);
        });
        request.request(HttpMethod.Get);
    }

    private void onPhrasesLoaded(PhraseListResult phraseListResult) {
        // A null view means nothing is attached, and the result is discarded.
        PhraseListView view = (PhraseListView) getPresenterAs();
        if (view != null) {
            view.showPhrases(phraseListResult);
        }
    }

    public void createItem(int operateType, int id, String title, String summary) {
        // Sends a GroupOperateRequest by POST; its GroupPhraseResult goes to CategoryOperateView,
        // so the attached view must implement that interface.
        GroupOperateRequest request = new GroupOperateRequest(getAppContext(), operateType, id, title, summary);
        request.setCallback(categoryOperateSuccessResult -> {
            onCategoryOperated(categoryOperateSuccessResult);
        });
        request.request(HttpMethod.Post);
    }

    private void onCategoryOperated(GroupPhraseResult categoryOperateSuccessResult) {
        // This cast throws ClassCastException if the view that triggered createItem does not
        // implement CategoryOperateView.
        CategoryOperateView view = (CategoryOperateView) getPresenterAs();
        if (view != null) {
            view.onCategoryOperateSuccess(categoryOperateSuccessResult);
        }
    }

    public void updateItem(int operateType, int id, String title, int gid, String content) {
        // Sends a MessageOperateRequest carrying gid and content by POST; the result is delivered
        // to MessageOperateView.
        MessageOperateRequest request = new MessageOperateRequest(getAppContext(), operateType, id, title, gid, content);
        request.setCallback(messageOperateSuccessResult -> {
            onMessageOperated(messageOperateSuccessResult);
        });
        request.request(HttpMethod.Post);
    }

    private void onMessageOperated(MessageOperateSuccessResult messageOperateSuccessResult) {
        // Same pattern as the other handlers: a null view drops the result, and a view that is not
        // a MessageOperateView throws on the cast.
        MessageOperateView view = (MessageOperateView) getPresenterAs();
        if (view != null) {
            view.onMessageOperateSuccess(messageOperateSuccessResult);
        }
    }

    /**
     * Posts UseMessageRequest and hands an EmptyResult to ItemView.
     */
    public void useMessage(int id) {
        UseMessageRequest request = new UseMessageRequest(getAppContext(), id);
        request.setCallback(emptyResult -> {
            onUseMessageResult(emptyResult);
        });
        request.request(HttpMethod.Post);
    }

    private void onUseMessageResult(EmptyResult emptyResult) {
        // The view must implement ItemView for this cast to succeed.
        ItemView view = (ItemView) getPresenterAs();
        if (view != null) {
            view.showUseMessageResult(emptyResult);
        }
    }
}
