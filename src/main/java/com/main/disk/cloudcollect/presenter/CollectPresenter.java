/*
 * Connects the cloud-collect screens to their network requests. Each public method builds a
 * request with the application context, registers a lambda callback and fires it, and the matching
 * private handler receives the parsed response. Handlers look up the current view through
 * getPresenter() when the response arrives rather than capturing it earlier, so if getPresenter()
 * returns null the response is dropped. Adding news, editing news and editing topics also bracket
 * the call with start and end notices. In every handler, success versus failure is decided by the
 * response's own success flag.
 */
package com.main.disk.cloudcollect.presenter;

import com.main.common.component.base.HttpMethod;
import com.main.disk.cloudcollect.request.NewsAddRequest;
import com.main.disk.cloudcollect.request.NewsTagDeleteRequest;
import com.main.disk.cloudcollect.request.NewsListRequest;
import com.main.disk.cloudcollect.request.NewsTopicListRequest;
import com.main.disk.cloudcollect.request.NewsTopicSearchRequest;
import com.main.disk.cloudcollect.view.CloudCollectFileCountView;
import com.main.disk.cloudcollect.mvp.view.CollectFileView;
import com.main.disk.cloudcollect.mvp.view.FileListView;
import com.main.disk.cloudcollect.view.NewsAddView;
import com.main.disk.cloudcollect.view.NewsEditListener;
import com.main.disk.cloudcollect.view.NewsListView;
import com.main.disk.cloudcollect.view.OriginalUrlView;
import com.main.disk.cloudcollect.mvp.view.NewsTopicEditView;
import com.main.disk.cloudcollect.view.NewsUploadListener;
import com.main.disk.cloudcollect.view.TagAddView;
import com.main.disk.cloudcollect.view.TagDeleteView;
import com.main.disk.cloudcollect.view.TagListView;
import com.main.disk.cloudcollect.view.TopicListView;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.main.disk.cloudcollect.model.CollectSummary;
import com.main.disk.cloudcollect.model.IdResponse;
import com.main.disk.cloudcollect.model.NewsDetailResponse;
import com.main.disk.cloudcollect.model.NewsInfoResponse;
import com.main.disk.cloudcollect.model.NewsListResponse;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.main.disk.cloudcollect.model.NewsTopicResponse;
import com.main.disk.cloudcollect.model.SourceResponse;
import com.main.disk.cloudcollect.model.SuccessResponse;
import com.main.disk.cloudcollect.model.TopicTagListResponse;
import com.main.disk.cloudcollect.model.TopicTagNamedResponse;
import com.main.disk.cloudcollect.model.TopicTagPageResponse;
import com.main.disk.cloudcollect.request.NewsDeleteRequest;
import com.main.disk.cloudcollect.request.GetIdRequest;
import com.main.disk.cloudcollect.request.NewsOriginalUrlRequest;
import com.main.disk.cloudcollect.request.CollectFileRequest;
import com.main.disk.cloudcollect.request.FileListRequest;
import com.main.disk.cloudcollect.request.NewsEditRequest;
import com.main.disk.cloudcollect.request.NewsTopicAddRequest;
import com.main.disk.cloudcollect.request.NewsTopicEditRequest;
import com.main.disk.cloudcollect.request.NewsDetailRequest;
import com.main.disk.file.uidisk.model.FileQuery;
import com.main.disk.cloudcollect.model.LinkInfoResponse;
import com.oblefen.androidclient.domain.FileListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Every callback re-fetches and casts getPresenter(), so the attached view must implement the listener
 * each path casts to, or a ClassCastException follows.
 */
public class CollectPresenter extends BaseCollectPresenter implements CollectView {

    /**
     * The type argument is not passed on; only newsId and tags reach the POST request. The start
     * notice is sent after the request is issued, and only if a view is attached at that moment.
     */
    @Override
    public void addNews(String type, String newsId, List<String> tags) {
        NewsAddRequest request = new NewsAddRequest(getAppContext(), newsId, tags);
        request.setCallback(result -> onAddNewsResult(result));
        request.request(HttpMethod.Post);

        NewsAddView listener = (NewsAddView) getPresenter();
        if (listener != null) {
            listener.onNewsAddStart("");
        }
    }

    /**
     * The end notice always comes before the success or failure call, so the view can leave its
     * progress state before it handles the outcome. The whole response object is passed to both
     * branches.
     */
    private void onAddNewsResult(NewsInfoResponse result) {
        NewsAddView listener = (NewsAddView) getPresenter();
        if (listener == null) {
            return;
        }
        listener.onNewsAddEnd("");
        if (result.isSuccess()) {
            listener.onNewsAddFinish(result);
        } else {
            listener.onNewsAddFail(result);
        }
    }

    /**
     * Paging is offset-based: for example, offset 20 with pageSize 20 asks for the third page of
     * 20 items. The request is built with null as its second argument, and the paging values go to
     * listNews instead.
     */
    @Override
    public void fetchPage(int sourceId, int offset, int pageSize, String keyword) {
        NewsListRequest request = new NewsListRequest(getAppContext(), null);
        request.setCallback(result -> onFetchPageResult(result));
        request.listNews(sourceId, offset, pageSize, keyword);
    }

    /**
     * On failure only the code and message are forwarded, not the response object.
     */
    private void onFetchPageResult(NewsListResponse result) {
        NewsListView listener = (NewsListView) getPresenter();
        if (listener == null) {
            return;
        }
        if (result.isSuccess()) {
            listener.onGetNewsListSuccess(result);
        } else {
            listener.onGetNewsListFailed(result.getCode(), result.getMessage());
        }
    }

    /**
     * Issued as a GET; the reply goes to the NewsUploadListener methods rather than to a dedicated
     * detail view.
     */
    @Override
    public void getNewsDetail(String newsId) {
        NewsDetailRequest request = new NewsDetailRequest(getAppContext(), newsId);
        request.setCallback(result -> onNewsDetailResult(result));
        request.request(HttpMethod.Get);
    }

    private void onNewsDetailResult(NewsDetailResponse result) {
        NewsUploadListener view = (NewsUploadListener) getPresenter();
        if (view == null) {
            return;
        }
        if (result.isSuccess()) {
            view.onGetNewsDetailFinish(result);
        } else {
            view.onGetNewsDetailFail(result.getCode(), result.getMessage());
        }
    }

    /**
     * The type goes to the request's constructor and the id to deleteNews, so one request object
     * carries both.
     */
    @Override
    public void deleteNews(String type, String newsId) {
        NewsDeleteRequest request = new NewsDeleteRequest(getAppContext(), type);
        request.setCallback(result -> onDeleteNewsResult(result));
        request.deleteNews(newsId);
    }

    /**
     * ApiResponse is read through its public success, code and message fields instead of accessor
     * methods.
     */
    private void onDeleteNewsResult(ApiResponse result) {
        NewsUploadListener listener = (NewsUploadListener) getPresenter();
        if (listener == null) {
            return;
        }
        if (result.success) {
            listener.onDelNewsFinish(result);
        } else {
            listener.onDelNewsError(result.code, result.message);
        }
    }

    /**
     * Only the response handler notifies the view; no start notice is sent for this request.
     */
    @Override
    public void getCollectList(String contentId) {
        NewsTopicListRequest request = new NewsTopicListRequest(getAppContext(), contentId);
        request.setCallback(result -> onCollectListResult(result));
        request.request(HttpMethod.Get);

        TagDeleteView tagListView = (TagDeleteView) getPresenter();
        if (tagListView == null) {
            return;
        }
    }

    /**
     * Reports the tag page for one piece of content to the TagDeleteView, passing the whole
     * response in both outcomes.
     */
    private void onCollectListResult(TopicTagPageResponse result) {
        TagDeleteView tagListView = (TagDeleteView) getPresenter();
        if (tagListView == null) {
            return;
        }
        if (result.isSuccess()) {
            tagListView.onTopicTagPageFinish(result);
        } else {
            tagListView.onTopicTagPageFail(result);
        }
    }

    /**
     * The lambda casts the callback result to ApiResponse, so the request must deliver that type.
     */
    @Override
    public void removeNews(String newsId) {
        NewsTagDeleteRequest request = new NewsTagDeleteRequest(getAppContext());
        request.setCallback(result -> {
            onRemoveNewsResult((ApiResponse) result);
        });
        request.deleteTags(newsId);
    }

    /**
     * There is no success or failure split here: onRemoveNewsFinish receives every response, and
     * the view must check the result itself.
     */
    private void onRemoveNewsResult(ApiResponse result) {
        TagListView view = (TagListView) getPresenter();
        if (view == null) {
            return;
        }
        view.onRemoveNewsFinish(result);
    }

    /**
     * The second argument to requestFileList is fixed to false for every collect-file listing.
     */
    @Override
    public void collectFile(FileQuery queryFile) {
        FileListRequest request = new FileListRequest(getAppContext());
        request.setCallback(result -> onFileListResult(result));
        request.requestFileList(queryFile, false);
    }

    /**
     * A null result is ignored entirely rather than reported as a failure. A failed listing is
     * reported with code 0 and the query taken from the result, so the view can tell which query
     * failed.
     */
    private void onFileListResult(FileListResult result) {
        FileListView listener = (FileListView) getPresenter();
        if (listener == null) {
            return;
        }
        if (result != null){
            if (result.isState()) {
                listener.onFileListFinish(result);
            } else {
                listener.onFileListFail(0, result.getQuery());
            }
        }
    }

    /**
     * Sends the pick code and new name through GetIdRequest; the reply goes to the CollectFileView
     * handlers, not to a news view.
     */
    @Override
    public void renameNews(String pickCode, String name) {
        GetIdRequest request = new GetIdRequest(getAppContext(), "");
        request.setCallback(result -> onCollectFileResult(result));
        request.requestFileId(pickCode, name);
    }

    /**
     * The failure report combines the public code field with getMessage().
     */
    private void onCollectFileResult(IdResponse result) {
        CollectFileView view = (CollectFileView) getPresenter();
        if (view == null) {
            return;
        }
        if (result.isSuccess()) {
            view.onCollectFileFinish(result);
        } else {
            view.onCollectFileFail(result.code, result.getMessage());
        }
    }

    /**
     * As with addNews, the start notice follows the request call and is skipped when no view is
     * attached.
     */
    @Override
    public void editNews(String newsId, LinkInfoResponse linkInfo) {
        NewsEditRequest request = new NewsEditRequest(getAppContext());
        request.setCallback(result -> onEditNewsResult(result));
        request.editNews(newsId, linkInfo);

        NewsEditListener listener = (NewsEditListener) getPresenter();
        if (listener != null) {
            listener.onNewsEditStart("");
        }
    }

    /**
     * The end notice fires before the outcome call; failures pass on only the code and message.
     */
    private void onEditNewsResult(SuccessResponse result) {
        NewsEditListener listener = (NewsEditListener) getPresenter();
        if (listener == null) {
            return;
        }
        listener.onNewsEditEnd("");
        if (result.isSuccess()) {
            listener.onNewsEditSuccess(result);
        } else {
            listener.onNewsEditFail(result.code, result.message);
        }
    }

    /**
     * Fetches the original article link for a source id; the response object is handed unchanged
     * to either the success or the failure callback.
     */
    @Override
    public void getNewsUrl(String sourceId) {
        NewsOriginalUrlRequest request = new NewsOriginalUrlRequest(getAppContext(), "");
        request.setCallback(result -> onOriginalUrlResult(result));
        request.requestOriginalUrl(sourceId);
    }

    private void onOriginalUrlResult(SourceResponse result) {
        OriginalUrlView listener = (OriginalUrlView) getPresenter();
        if (listener == null) {
            return;
        }
        if (result.isSuccess()) {
            listener.onGetOriginalUrlSuccess(result);
        } else {
            listener.onGetOriginalUrlFailed(result);
        }
    }

    /**
     * Takes no arguments: a single GET for the collected-file counts, whose summary is sent to
     * CloudCollectFileCountView.
     */
    @Override
    public void getFileCount() {
        CollectFileRequest request = new CollectFileRequest(getAppContext(), "");
        request.setCallback(result -> onFileCountResult(result));
        request.request(HttpMethod.Get);
    }

    private void onFileCountResult(CollectSummary response) {
        CloudCollectFileCountView listener = (CloudCollectFileCountView) getPresenter();
        if (listener == null){
            return;
        }
        if (response.isSuccess()){
            listener.onGetFileCountSuccess(response);
        }else{
            listener.onGetFileCountFailed(response);
        }
    }

    /**
     * Delegates with onlyNext fixed to true and passes the keyword in the pageToken position; for
     * example, loadNewsList("ab", "T") becomes loadNewsPage("ab", true, "T").
     */
    @Override
    public void loadNewsList(String keyword, String title) {
        loadNewsPage(keyword, true, title);
    }

    /**
     * Public so that callers can choose onlyNext themselves; only the response handler talks to
     * the view.
     */
    public void loadNewsPage(String pageToken, boolean onlyNext, String title) {
        NewsTopicSearchRequest request = new NewsTopicSearchRequest(getAppContext(), pageToken, onlyNext, title);
        request.setCallback(result -> onNewsPageResult(result));
        request.request(HttpMethod.Get);

        TagAddView newsListView = (TagAddView) getPresenter();
        if (newsListView == null) {
            return;
        }
    }

    /**
     * Results land on TagAddView as either a named-topic list or an error, each carrying the full
     * response.
     */
    private void onNewsPageResult(TopicTagNamedResponse result) {
        TagAddView newsListView = (TagAddView) getPresenter();
        if (newsListView == null) {
            return;
        }
        if (result.isSuccess()) {
            newsListView.onTopicNamedLoaded(result);
        } else {
            newsListView.onTopicNamedError(result);
        }
    }

    /**
     * The null check returns early, so onEditNewsTopicStart runs only when a view is attached
     * after the POST has been issued.
     */
    @Override
    public void editNewsTopic(String newsId, String title, NewsTopicList newsTopicList) {
        NewsTopicEditRequest request = new NewsTopicEditRequest(getAppContext(), newsId, title, newsTopicList);
        request.setCallback(result -> onEditTopicResult(result));
        request.request(HttpMethod.Post);
        NewsTopicEditView listener = (NewsTopicEditView) getPresenter();
        if (listener == null) {
            return;
        }
        listener.onEditNewsTopicStart();
    }

    /**
     * onEditNewsTopicEnd is called before either outcome, pairing with the start call made when
     * the edit was sent.
     */
    private void onEditTopicResult(NewsTopicResponse result) {
        NewsTopicEditView listener = (NewsTopicEditView) getPresenter();
        if (listener == null) {
            return;
        }
        listener.onEditNewsTopicEnd();
        if (result.isSuccess()) {
            listener.onEditNewsTopicFinish(result);
        } else {
            listener.onEditNewsTopicFail(result);
        }
    }

    /**
     * Wraps the single name in a one-element list so that single and batch adds share one request
     * path and one result handler; for example, addNewsTag("n1", "travel") sends addNewsTags("n1",
     * ["travel"]).
     */
    @Override
    public void addNewsTag(String newsId, String name) {
        List<String> list = new ArrayList<>();
        list.add(name);
        addNewsTags(newsId, list);
    }

    /**
     * The POST reply is delivered to the TopicListView methods.
     */
    @Override
    public void addNewsTags(String newsId, List<String> tags) {
        NewsTopicAddRequest request = new NewsTopicAddRequest(getAppContext(), newsId, tags);
        request.setCallback(result -> onAddTagsResult(result));
        request.request(HttpMethod.Post);

        TopicListView view = (TopicListView) getPresenter();
        if (view == null) {
            return;
        }
    }

    /**
     * Both outcomes hand the full tag-list response to the view.
     */
    private void onAddTagsResult(TopicTagListResponse result) {
        TopicListView view = (TopicListView) getPresenter();
        if (view == null) {
            return;
        }
        if (result.isSuccess()) {
            view.onTopicsLoaded(result);
        } else {
            view.onTopicsError(result);
        }
    }
}
