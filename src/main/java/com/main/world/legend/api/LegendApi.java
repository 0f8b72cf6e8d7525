/*
 * Wraps the Legend module's server calls as RxJava 1 Observables, one public factory per call, so
 * screens can subscribe to results instead of handling request callbacks. Nearly every factory
 * defers through Observable.create. On subscription a request method fills a RequestParams, builds
 * a request object with the stored Context, attaches a deliver callback and fires the request. The
 * deliver method then emits the parsed model and usually completes. Most deliver methods drop a
 * null model, so a failed call mostly shows up as an empty stream; only the two favorite calls
 * report failures through onError. The Context field is the only shared state, and the static
 * factories take their Context as an argument.
 */
package com.main.world.legend.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.AccountManager2;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.DataCountResponse;
import com.main.world.circle.request2.FeedRequest;
import com.main.world.circle.request2.ForumRequest;
import com.main.world.circle.request2.MCallback;
import com.main.world.legend.ui.model.LegendGroupList;
import com.main.world.legend.model.ActivityModel;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.ForumInfo;
import com.main.world.legend.model.BlankModel;
import com.main.world.legend.model.CaptchaModel;
import com.main.world.legend.model.CrawlMediaModel;
import com.main.world.legend.model.FeedCardModel;
import com.main.world.legend.model.HomeDataModel;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.HomeUnreadModel;
import com.main.world.legend.model.KeyedListModel;
import com.main.world.legend.model.LabelModel2;
import com.main.world.legend.model.LinkModel2;
import com.main.world.legend.model.ManagerModel;
import com.main.world.legend.model.NullModel;
import com.main.world.legend.model.PostDetailModel2;
import com.main.world.legend.model.ReadStatusModel;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.model.SelectableModel;
import com.main.world.legend.model.SimpleFlagModel;
import com.main.world.legend.model.StarTagModel;
import com.main.world.legend.model.TagListModel;
import com.main.world.legend.model.TagListModel2;
import com.main.world.legend.model.TagsModel;
import com.main.world.legend.model.UnreadTopicModel;
import com.main.world.legend.model.UserInfoModel2;
import com.main.world.legend.model.UserListModel;
import com.main.world.legend.model.UserProfileModel;
import com.main.world.legend.model.UserStatModel;
import com.main.world.legend.model.UserStatsModel;
import com.main.world.legend.model.VoidModel;
import com.main.world.legend.request.AllOperationApi;
import com.main.world.legend.request.CachedDataRequest;
import com.main.world.legend.request.CancelGagRequest;
import com.main.world.legend.request.CategorySettingRequest;
import com.main.world.legend.request.CaptchaVerifyRequest;
import com.main.world.legend.request.CheckCreateRequest;
import com.main.world.legend.request.CheckEditRequest;
import com.main.world.legend.request.CheckReadPactRequest;
import com.main.world.legend.request.CheckReplyRequest;
import com.main.world.legend.request.CleanScanHistoryRequest;
import com.main.world.legend.request.CustomSubjectListRequest;
import com.main.world.legend.request.InterpretRequest;
import com.main.world.legend.request.ListRequest;
import com.main.world.legend.request.ManagerAccessRequest;
import com.main.world.legend.request.MappApi;
import com.main.world.legend.request.MappRequest;
import com.main.world.legend.request.MappUrlApi;
import com.main.world.legend.request.MyLikeRequest;
import com.main.world.legend.request.MyReplyApi;
import com.main.world.legend.request.MyStartApi;
import com.main.world.legend.request.MyStartListApi;
import com.main.world.legend.request.MyTopicListApi;
import com.main.world.legend.request.NoticesListApi;
import com.main.world.legend.request.PersonalUserInfoApi;
import com.main.world.legend.request.ProApiRequest;
import com.main.world.legend.request.ReadPactRequest;
import com.main.world.legend.request.RelationInfoApi;
import com.main.world.legend.request.ReportRequest;
import com.main.world.legend.request.ScanHistoryApi;
import com.main.world.legend.request.SetTagsRequest;
import com.main.world.legend.request.ShareFileRequest;
import com.main.world.legend.request.StarRecommendApi;
import com.main.world.legend.request.StartOperationApi;
import com.main.world.legend.request.SubjectDetailRequest;
import com.main.world.legend.request.SubjectDynamicListApi;
import com.main.world.legend.request.SubjectInfoRequest;
import com.main.world.legend.request.SubjectSearchRequest;
import com.main.world.legend.request.TagHistoryDeleteRequest;
import com.main.world.legend.request.TagSearchRequest;
import com.main.world.legend.request.TagsSearchApi;
import com.main.world.legend.request.TagsTopicSearchApi;
import com.main.world.legend.request.TopicCreateRequest;
import com.main.world.legend.request.TopicDeleteRequest;
import com.main.world.legend.request.TopicEditRequest;
import com.main.world.legend.request.TopicGagRequest;
import com.main.world.legend.request.TopicIndexRequest;
import com.main.world.legend.request.TopicInfoRequest;
import com.main.world.legend.request.TopicListRequest;
import com.main.world.legend.request.TopicListRequest2;
import com.main.world.legend.request.TopicSearchApi;
import com.main.world.legend.request.TopicShareRequest;
import com.main.world.legend.request.TopicShieldRequest;
import com.main.world.legend.request.TopicTagHistoryRequest;
import com.main.world.legend.request.TopicTagHotRequest;
import com.main.world.legend.request.UrlRequest;
import com.main.world.legend.request.UsedTagsRequest;
import com.main.world.legend.request.UserBanRequest;
import com.main.world.legend.request.UserSearchApi;
import com.main.world.legend.request.UserTopicListApi;
import com.main.world.legend.request.UserUnbanRequest;
import com.main.world.legend.request.UserUnreadRequest;
import com.main.world.legend.request.UnreadRequest;
import com.oblefen.androidclient.DiskApplication;
import com.melverel.net.model.RequestParams;

import java.util.Iterator;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Provides service methods for Legend module
 */
public class LegendApi {

    /**
     * Every non-static request object is built with this Context. Only requestTopicState checks it
     * for null before use.
     */
    private Context context;

    /**
     * The Context is kept for the life of this object and handed to each request it builds.
     */
    public LegendApi(Context context) {
        this.context = context;
    }

    /**
     * Fetches home data for a type and key through the cached-data request. Like every factory
     * built on Observable.create, nothing is sent until subscription, and each new subscription
     * starts a fresh request.
     */
    public Observable<HomeDataModel> loadItem(final int type, final String key) {
        return Observable.create(subscriber -> requestItem(type, key, subscriber));
    }

    /**
     * Subscriber is used raw here and in every other request method, so the compiler does not
     * check that what is emitted matches the Observable's declared type. The deliver method's
     * parameter type is what keeps the two aligned.
     */
    private void requestItem(int type, String key, Subscriber subscriber) {
        CachedDataRequest request = new CachedDataRequest(context);
        // init(true) is called before the handler and the request, so the request is configured
        // before anything is sent.
        request.init(true);
        // The handler is attached before requestCached runs, so the response has a callback to
        // reach.
        request.handleResponse(data -> deliverItem(subscriber, data));
        request.requestCached(type, key);
    }

    /**
     * A null model emits nothing, and the subscriber sees an empty stream that still completes.
     */
    private static void deliverItem(Subscriber subscriber, HomeDataModel data) {
        if (data != null) {
            subscriber.onNext(data);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads one page of the subject-info list, starting from an offset.
     */
    public Observable<ReplyListModel> loadTopicPage(final int start) {
        return Observable.create(subscriber -> requestTopicPage(start, subscriber));
    }

    private void requestTopicPage(int start, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // start is sent only when positive. For example, start 0 leaves the key out, while start
        // 20 sends start=20.
        if (start > 0) {
            params.put("start", start);
        }

        SubjectInfoRequest request = new SubjectInfoRequest(params, context);
        request.handleResponse(result -> deliverTopicPage(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverTopicPage(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads a page of topics for a category, with a fixed page size of 20.
     */
    public Observable<ReplyListModel> loadCategoryPage(final String categoryId, final int start) {
        return Observable.create(subscriber -> requestCategoryPage(categoryId, start, subscriber));
    }

    private void requestCategoryPage(String categoryId, int start, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // An empty or null categoryId leaves out cid, so the request is made without a category
        // filter.
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("cid", categoryId);
        }
        // Unlike most list calls here, start is sent even when it is 0, next to a fixed limit of
        // 20.
        params.put("start", start);
        params.put("limit", 20);

        TopicListRequest2 request = new TopicListRequest2(params, context);
        request.handleResponse(result -> deliverCategoryPage(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverCategoryPage(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads the topic index for a tid, with option fixed at 0 and no cache lookup.
     */
    public Observable<ReplyListModel> loadTag(final String tid) {
        return Observable.create(subscriber -> requestTag(tid, subscriber));
    }

    private void requestTag(String tid, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        // option is always sent here, even as 0. The paged cache variant leaves option out when it
        // is 0.
        params.put("option", 0);

        TopicIndexRequest request = new TopicIndexRequest(params, context);
        request.handleResponse(result -> deliverTag(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverTag(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Shorthand for the paged variant with option fixed at 1.
     */
    public Observable<ReplyListModel> loadTagOrCache(final boolean cacheFlag, final String tid) {
        return loadTagOrCachePaged(cacheFlag, tid, 1);
    }

    /**
     * Loads the topic index for a tid, optionally answering from the request's cached response
     * instead of the network.
     */
    public Observable<ReplyListModel> loadTagOrCachePaged(final boolean cacheFlag, final String tid, final int option) {
        return Observable.create(subscriber -> requestTagWithCache(tid, option, cacheFlag, subscriber));
    }

    /**
     * At most one result is emitted: the cached copy when cacheFlag is set and a cache entry
     * exists, otherwise the network result.
     */
    private void requestTagWithCache(String tid, int option, boolean cacheFlag, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        // option is sent only when positive. For example, option 1 from loadTagOrCache sends
        // option=1, and option 0 leaves the key out.
        if (option > 0) {
            params.put("option", option);
        }

        // The request is built before the cache check because readCachedResponse is read from the
        // same request object, which was set up with these params.
        TopicIndexRequest request = new TopicIndexRequest(params, context);

        // Serve the cached JSON instead of hitting the network when one is available
        if (cacheFlag) {
            String json = request.readCachedResponse();
            // A null or empty cache string falls through to the network path below.
            if (!TextUtils.isEmpty(json)) {
                ReplyListModel result = new ReplyListModel();
                // setSelected(true) marks a model parsed from cache. deliverTagWithCache sets it
                // to false for network results, so subscribers can tell the two apart.
                result.setSelected(true);
                result.parseJson(json);
                subscriber.onNext(result);
                subscriber.onCompleted();
                // The return stops the network request from also running, which would deliver a
                // second result after the stream had completed.
                return;
            }
        }

        request.handleResponse(result -> {
            deliverTagWithCache(subscriber, result);
        });
        request.request(HttpMethod.Get);
    }

    /**
     * Network results are marked unselected so subscribers can tell them from cached ones. On a
     * null result nothing is emitted and the stream just completes, like the other deliver
     * methods.
     */
    private static void deliverTagWithCache(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            result.setSelected(false);
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads a filtered, sorted topic list through MyTopicListApi. The arguments are sent under
     * different key names than their parameter names.
     */
    public Observable<ReplyListModel> loadFilteredList(final int start, final int type,
                                                final int filter, final int order) {
        return Observable.create(subscriber -> requestFilteredList(start, type, filter, order, subscriber));
    }

    private void requestFilteredList(int start, int type, int filter, int order, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (start > 0) {
            params.put("start", start);
        }
        // The type argument is sent as filter, filter as type, and order as sort. For example,
        // loadFilteredList(0, 2, 5, 1) sends filter=2, type=5 and sort=1, with no start.
        params.put("filter", type);
        params.put("type", filter);
        params.put("sort", order);

        MyTopicListApi request = new MyTopicListApi(params, context);
        request.handleResponse(result -> deliverFilteredList(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverFilteredList(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Same key routing as loadFilteredList, but sent through MyReplyApi with a fixed page size of
     * 15.
     */
    public Observable<ReplyListModel> loadLimitedList(final int start, final int type,
                                               final int filter, final int order) {
        return Observable.create(subscriber -> requestLimitedList(start, type, filter, order, subscriber));
    }

    private void requestLimitedList(int start, int type, int filter, int order, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (start > 0) {
            params.put("start", start);
        }
        params.put("limit", 15);
        // type goes out as filter and filter as type, in the same way as requestFilteredList.
        params.put("filter", type);
        params.put("type", filter);
        params.put("sort", order);

        MyReplyApi request = new MyReplyApi(params, context);
        request.handleResponse(result -> deliverLimitedList(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverLimitedList(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * The public order is option then start. The lambda passes them to requestTypedList as start
     * then option, so each value still lands on the parameter of the same name.
     */
    public Observable<ReplyListModel> loadTypedList(final int option, final int start,
                                             final int filter, final int order) {
        return Observable.create(subscriber -> requestTypedList(start, option, filter, order, subscriber));
    }

    private void requestTypedList(int start, int option, int filter, int order, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (start > 0) {
            params.put("start", start);
        }
        // option is sent as type and filter as sort_type, with the page size fixed at 15.
        params.put("type", option);
        params.put("limit", 15);
        params.put("sort_type", filter);
        params.put("sort", order);

        MyStartApi request = new MyStartApi(params, context);
        request.handleResponse(result -> deliverTypedList(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverTypedList(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * The arguments reach requestUserTopics positionally under other names: the caller's option
     * fills the parameter named max, and the caller's max fills the one named limit.
     */
    public Observable<UserListModel> loadUserTopics(final int start, final int option,
                                             final String type, final int max) {
        return Observable.create(subscriber -> requestUserTopics(start, option, max, type, subscriber));
    }

    private void requestUserTopics(int start, int max, int limit, String type, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (start > 0) {
            params.put("start", start);
        }
        // Traced from loadUserTopics, the caller's option is sent as type and the caller's max as
        // limit. For example, loadUserTopics(0, 1, "42", 20) sends type=1, limit=20 and uid=42.
        params.put("type", max);
        params.put("limit", limit);
        // The string named type is sent as uid, and only when it is non-empty.
        if (!TextUtils.isEmpty(type)) {
            params.put("uid", type);
        }

        MyStartListApi request = new MyStartListApi(params, context);
        request.handleResponse(result -> deliverUserTopics(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverUserTopics(Subscriber subscriber, UserListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads a page of star recommendations. limit is always sent, and start only when positive.
     */
    public Observable<UserListModel> loadRecords(final int start, final int limit) {
        return Observable.create(subscriber -> requestRecords(start, limit, subscriber));
    }

    private void requestRecords(int start, int limit, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (start > 0) {
            params.put("start", start);
        }
        params.put("limit", limit);

        StarRecommendApi request = new StarRecommendApi(params, context);
        request.handleResponse(result -> deliverRecords(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverRecords(Subscriber subscriber, UserListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Searches users by keyword from an offset.
     */
    public Observable<UserListModel> loadEntry(final int start, final String keyword) {
        return Observable.create(subscriber -> requestEntry(start, keyword, subscriber));
    }

    private void requestEntry(int start, String keyword, Subscriber subscriber) {
        UserSearchApi request = new UserSearchApi(context);
        request.handleResponse(result -> deliverEntry(subscriber, result));
        // searchUsers builds its own parameters from start and keyword, so no RequestParams is
        // filled here.
        request.searchUsers(start, keyword);
    }

    private static void deliverEntry(Subscriber subscriber, UserListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Posts an option value for a topic through MyLikeRequest. The result is tagged with the
     * request's tid and option by deliverTopicOption.
     */
    public Observable<LabelModel2> updateTopicOption(final String tid, final int option) {
        return Observable.create(subscriber -> requestTopicOption(tid, option, subscriber));
    }

    private void requestTopicOption(String tid, int option, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // tid and option are both sent as given, with no empty check.
        params.put("tid", tid);
        params.put("option", option);

        MyLikeRequest request = new MyLikeRequest(params, context);
        request.handleResponse(result -> deliverTopicOption(tid, option, subscriber, result));
        request.request(HttpMethod.Post);
    }

    /**
     * A null result is skipped and the stream completes. tid and option are stored back on the model
     * so the subscriber can match the response to its request.
     */
    private static void deliverTopicOption(String tid, int option, Subscriber subscriber, LabelModel2 result) {
        if (result != null) {
            result.setLabel(tid);
            result.setLevel(option);

            subscriber.onNext(result);
        }
        subscriber.onCompleted();
    }

    /**
     * Loads topic info for the given tid string.
     */
    public Observable<KeyedListModel> loadTopicsByIds(final String tid) {
        return Observable.create(subscriber -> requestTopicsByIds(tid, subscriber));
    }

    private void requestTopicsByIds(String tid, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // The same string is sent under the key tids and also passed to setTopicId on the request.
        params.put("tids", tid);

        TopicInfoRequest request = new TopicInfoRequest(params, context);
        request.setTopicId(tid);
        request.handleResponse(result -> deliverTopicsByIds(subscriber, result));
        request.request(HttpMethod.Get);
    }

    /**
     * Emits only when the response state is true and completes in either case. A null result is
     * skipped.
     */
    private static void deliverTopicsByIds(Subscriber subscriber, KeyedListModel result) {
        if (result != null && result.isState()) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * The public order is tagName, order, start, limit. The lambda reorders them into
     * requestTagTopics' tagName, start, limit, order, so each value keeps its name.
     */
    public Observable<ReplyListModel> loadTagTopics(final String tagName, final int order,
                                             final int start, final int limit) {
        return Observable.create(subscriber -> requestTagTopics(tagName, start, limit, order, subscriber));
    }

    private void requestTagTopics(String tagName, int start, int limit, int order, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // tag_name is sent only when non-empty, and start only when positive. sort and limit are
        // always sent.
        if (!TextUtils.isEmpty(tagName)) {
            params.put("tag_name", tagName);
        }
        if (start > 0) {
            params.put("start", start);
        }
        params.put("sort", order);
        params.put("limit", limit);

        SubjectDynamicListApi request = new SubjectDynamicListApi(params, context);
        request.handleResponse(result -> deliverTagTopics(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverTagTopics(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads the user topic list filtered by filter, with a fixed page size of 20. The request is
     * built from start and filter alone.
     */
    public Observable<ReplyListModel> loadFilteredFeed(final String type, final int start, final int filter) {
        return Observable.create(subscriber -> requestFilteredFeed(start, filter, subscriber));
    }

    private void requestFilteredFeed(int start, int filter, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (start > 0) {
            params.put("start", start);
        }
        params.put("limit", 20);
        // filter is always sent. For example, start 0 and filter 3 send limit=20 and filter=3 with
        // no start.
        params.put("filter", filter);

        UserTopicListApi request = new UserTopicListApi(params, context);
        request.handleResponse(result -> deliverFilteredFeed(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverFilteredFeed(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Searches topics by keyword. TopicSearchApi builds the query from keyword, start, limit and
     * type.
     */
    public Observable<ReplyListModel> submitRecord(final String keyword, final int start,
                                            final int limit, final String type) {
        return Observable.create(subscriber -> requestSubmitRecord(keyword, start, limit, type, subscriber));
    }

    private void requestSubmitRecord(String keyword, int start, int limit, String type, Subscriber subscriber) {
        TopicSearchApi request = new TopicSearchApi(context);
        request.handleResponse(result -> deliverSubmitRecord(subscriber, result));
        request.searchTopics(keyword, start, limit, type);
    }

    private static void deliverSubmitRecord(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }


    /**
     * Searches topics under a tag. The type, keyword, start and limit values are handed to
     * TagsTopicSearchApi in that order.
     */
    public Observable<ReplyListModel> submitQuery(final String type, final String keyword,
                                           final int start, final int limit) {
        return Observable.create(subscriber -> requestSubmitQuery(type, keyword, start, limit, subscriber));
    }

    private void requestSubmitQuery(String type, String keyword, int start, int limit, Subscriber subscriber) {
        TagsTopicSearchApi request = new TagsTopicSearchApi(context);
        request.handleResponse(result -> deliverSubmitQuery(subscriber, result));
        request.searchTopicsByTag(type, keyword, start, limit);
    }

    private static void deliverSubmitQuery(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Searches tags by keyword with a page number and page size, leaving parameter building to
     * TagsSearchApi.
     */
    public Observable<TagListModel> loadTagSearch(final String keyword,
                                           final int page, final int size) {
        return Observable.create(subscriber -> requestTagSearch(keyword, page, size, subscriber));
    }

    private void requestTagSearch(String keyword, int page, int size, Subscriber subscriber) {
        TagsSearchApi request = new TagsSearchApi(context);
        request.handleResponse(result -> deliverTagSearch(subscriber, result));
        request.searchTags(keyword, page, size);
    }

    private static void deliverTagSearch(Subscriber subscriber, TagListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Creates a topic through TopicCreateRequest. The twelve arguments are passed to
     * requestPublishPost in a different order than its parameter names suggest.
     */
    public Observable<ActivityModel> publishPost(final String tid, final String pid,
                                          final String repostUser, final int setPublic,
                                          final String sid, final String replyUser,
                                          final String repostText, final String imageHash,
                                          final String title, final boolean share,
                                          final String imageBase64List, final String location) {
        // Positional mapping onto requestPublishPost: tid, setPublic, sid, share and location keep
        // their slots. repostUser fills pid, repostText fills repostUser, imageHash fills
        // replyUser, replyUser fills repostText, title fills imageHash, imageBase64List fills
        // title, and pid fills imageBase64List.
        return Observable.create(subscriber -> requestPublishPost(tid, setPublic, sid,
                repostUser, repostText, imageHash, replyUser, title, imageBase64List, location, share, pid, subscriber));
    }

    private void requestPublishPost(String tid, int setPublic, String sid, String pid, String repostUser,
                                    String replyUser, String repostText, String imageHash, String title,
                                    String location, boolean share, String imageBase64List, Subscriber subscriber) {
        // Traced from publishPost's arguments: tid is sent as pid, setPublic as text, sid as sid,
        // repostUser as location, repostText as repost_id, imageHash as repost_uid, replyUser as
        // reply_to_uid, title as share_url, imageBase64List as title, and location as image.
        // publishPost's pid is parsed as the extra-field JSON.
        RequestParams params = new RequestParams();
        // flags is filled with the device model string from Build.MODEL rather than from an
        // argument.
        params.put("flags", Build.MODEL);
        if (!TextUtils.isEmpty(tid)) {
            params.put("pid", tid);
        }
        // text is always sent and carries the int setPublic, even when it is 0.
        params.put("text", setPublic);
        if (!TextUtils.isEmpty(sid)) {
            params.put("sid", sid);
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("location", pid);
        }
        if (!TextUtils.isEmpty(repostUser)) {
            params.put("repost_id", repostUser);
        }
        if (!TextUtils.isEmpty(replyUser)) {
            params.put("repost_uid", replyUser);
        }
        if (!TextUtils.isEmpty(repostText)) {
            params.put("reply_to_uid", repostText);
        }
        if (!TextUtils.isEmpty(imageHash)) {
            params.put("share_url", imageHash);
        }
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(location)) {
            params.put("image", location);
        }
        // is_life=1 is added only when share is true. When share is false the key is left out
        // instead of being sent as 0.
        if (share) {
            params.put("is_life", 1);
        }

        // Extra fields come as a JSON object; an explicit title wins over the one inside it
        try {
            // A null or malformed string makes the JSONObject constructor throw. The catch below
            // logs the exception, and the request still goes out with the fields gathered so far.
            JSONObject jsonObject = new JSONObject(imageBase64List);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString returns the string form of any value, so a number such as 3 is sent as
                // "3". Empty values are skipped.
                String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    // A title key inside the JSON is skipped only while the explicit title
                    // parameter is non-empty. When that parameter is empty, the JSON title is
                    // used.
                    if ("title".equals(key) && !TextUtils.isEmpty(title)) {
                        continue;
                    }
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        TopicCreateRequest request = new TopicCreateRequest(params, context);
        request.handleResponse(result -> deliverPublishPost(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverPublishPost(Subscriber subscriber, ActivityModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Edits a topic through TopicEditRequest. As with publishPost, the arguments reach
     * requestPublishReply in a different order than their names suggest.
     */
    public Observable<ActivityModel> publishReply(String tid, String pid, String repostUser,
                                           final int setPublic, String sid, final String replyUser,
                                           String repostText, final String imageHash, String title,
                                           boolean share, final String imageBase64List,
                                           final String location) {
        // Positional mapping onto requestPublishReply: imageBase64List fills tid, location fills
        // pid, tid fills postId, and setPublic and sid keep their slots. repostUser stays
        // repostUser, repostText fills replyUser, imageHash fills repostText, replyUser fills
        // imageHash, title stays title, share stays share, and pid fills imageBase64List.
        return Observable.create(subscriber -> requestPublishReply(imageBase64List, location, tid, setPublic, sid,
                repostUser, repostText, imageHash, replyUser, title, share, pid, subscriber));
    }

    private void requestPublishReply(String tid, String pid, String postId, int setPublic, String sid,
                                     String repostUser, String replyUser, String repostText, String imageHash,
                                     String title, boolean share, String imageBase64List, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // Traced from publishReply's arguments: imageBase64List is sent as flags, location as tid,
        // tid as pid, repostUser as location, repostText as repost_id, imageHash as repost_uid,
        // replyUser as reply_to_uid, and title as share_url. publishReply's pid is parsed as the
        // extra-field JSON.
        if (!TextUtils.isEmpty(tid)) {
            params.put("flags", tid);
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("tid", pid);
        }
        if (!TextUtils.isEmpty(postId)) {
            params.put("pid", postId);
        }
        // text is always sent, even when setPublic is 0. Unlike the create path, flags here comes
        // only from an argument and is left out when that argument is empty.
        params.put("text", setPublic);
        if (!TextUtils.isEmpty(sid)) {
            params.put("sid", sid);
        }
        if (!TextUtils.isEmpty(repostUser)) {
            params.put("location", repostUser);
        }
        if (!TextUtils.isEmpty(replyUser)) {
            params.put("repost_id", replyUser);
        }
        if (!TextUtils.isEmpty(repostText)) {
            params.put("repost_uid", repostText);
        }
        if (!TextUtils.isEmpty(imageHash)) {
            params.put("reply_to_uid", imageHash);
        }
        if (!TextUtils.isEmpty(title)) {
            params.put("share_url", title);
        }
        if (share) {
            params.put("is_life", 1);
        }

        try {
            // Every non-empty value in the JSON is added, title included, with no check against
            // the other parameters. A null or malformed string is logged, and the edit is still
            // posted.
            JSONObject jsonObject = new JSONObject(imageBase64List);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        TopicEditRequest request = new TopicEditRequest(params, context);
        request.handleResponse(result -> deliverPublishReply(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverPublishReply(Subscriber subscriber, ActivityModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Creates a topic as a draft through TopicCreateRequest, with a fixed flags value and no
     * extra-field JSON parsing.
     */
    public Observable<ActivityModel> publishDraft(final String tid, String pid, String repostUser,
                                           final int setPublic, String sid, final String replyUser,
                                           String repostText, final String imageHash, String title,
                                           final String imageBase64List, final String location,
                                           final boolean share) {
        // Positional mapping onto requestPublishDraft: tid, setPublic, sid and share keep their
        // slots. repostUser fills pid, repostText fills repostUser, imageHash fills replyUser,
        // replyUser fills repostText, title fills imageHash, imageBase64List fills image, location
        // fills title, and pid fills content.
        return Observable.create(subscriber -> requestPublishDraft(tid, setPublic, sid, repostUser,
                repostText, imageHash, replyUser, title, imageBase64List, location, share, pid, subscriber));
    }

    private void requestPublishDraft(String tid, int setPublic, String sid, String pid, String repostUser,
                                     String replyUser, String repostText, String imageHash, String image,
                                     String title, boolean share, String content, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // Traced from publishDraft's arguments: tid is sent as pid, repostUser as location,
        // repostText as repost_id, imageHash as repost_uid, replyUser as reply_to_uid, title as
        // share_url, imageBase64List as image, location as title, and pid as content. flags is the
        // device model.
        params.put("flags", Build.MODEL);
        if (!TextUtils.isEmpty(tid)) {
            params.put("pid", tid);
        }
        params.put("text", setPublic);
        if (!TextUtils.isEmpty(sid)) {
            params.put("sid", sid);
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("location", pid);
        }
        if (!TextUtils.isEmpty(repostUser)) {
            params.put("repost_id", repostUser);
        }
        if (!TextUtils.isEmpty(replyUser)) {
            params.put("repost_uid", replyUser);
        }
        if (!TextUtils.isEmpty(repostText)) {
            params.put("reply_to_uid", repostText);
        }
        if (!TextUtils.isEmpty(imageHash)) {
            params.put("share_url", imageHash);
        }
        if (!TextUtils.isEmpty(image)) {
            params.put("image", image);
        }
        // title is added whenever image is non-empty, even if title itself is empty or null. When
        // image is empty, title is not sent at all.
        if (!TextUtils.isEmpty(image)) {
            params.put("title", title);
        }
        if (share) {
            params.put("is_life", 1);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }

        TopicCreateRequest request = new TopicCreateRequest(params, context);
        request.handleResponse(result -> deliverPublishDraft(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverPublishDraft(Subscriber subscriber, ActivityModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Shares a file as a new entry through ShareFileRequest. The arguments keep their names on the
     * way into requestUploadFile, apart from tags moving to the end.
     */
    public Observable<ActivityModel> uploadFile(final String tags, final String hash,
                                         final String category, final String repostUser, final String fileName,
                                         final String date, final String imageHash) {
        return Observable.create(subscriber -> requestUploadFile(hash, category, repostUser,
                fileName, date, imageHash, tags, subscriber));
    }

    private void requestUploadFile(String hash, String category, String repostUser, String fileName,
                                   String date, String imageHash, String tags, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // Each field is put unconditionally, so null or empty arguments are still handed to
        // RequestParams. hash is sent as title, category as location, repostUser as file_url,
        // fileName as file_name, date as file_size, and imageHash as image.
        params.put("title", hash);
        params.put("location", category);
        params.put("flags", Build.MODEL);
        params.put("file_url", repostUser);
        params.put("file_name", fileName);
        params.put("file_size", date);
        params.put("image", imageHash);

        try {
            // tags is read as a JSON object of extra fields, and each non-empty value is added. A
            // null or malformed string is logged, and the upload is still sent.
            JSONObject jsonObject = new JSONObject(tags);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        ShareFileRequest request = new ShareFileRequest(params, context);
        request.handleResponse(result -> deliverUploadFile(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverUploadFile(Subscriber subscriber, ActivityModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Attaches a shared file to an existing topic through TopicEditRequest. The nine arguments
     * reach requestUploadFileWithTopic in a shifted order.
     */
    public Observable<ActivityModel> uploadFileWithTopic(final String flags, final String hash,
                                                  final String tid, final String category,
                                                  final String fileName, final String repostUser,
                                                  final String date, final String imageHash,
                                                  final String tags) {
        // Positional mapping: imageHash fills hash, tags fills tid, hash fills category, tid fills
        // fileName, category fills repostUser, fileName fills date, repostUser fills imageHash,
        // date fills image, and flags fills tag.
        return Observable.create(subscriber -> requestUploadFileWithTopic(imageHash, tags, hash, tid,
                category, fileName, repostUser, date, flags, subscriber));
    }

    private void requestUploadFileWithTopic(String hash, String tid, String category, String fileName,
                                            String repostUser, String date, String imageHash, String image,
                                            String tag, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // Traced from uploadFileWithTopic's arguments: imageHash is sent as flags and tags as tid,
        // each only when non-empty. hash goes as title, tid as location, category as file_url,
        // fileName as file_name, repostUser as file_size, and date as image. flags is parsed as
        // the extra-field JSON.
        if (!TextUtils.isEmpty(hash)) {
            params.put("flags", hash);
        }
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        params.put("title", category);
        params.put("location", fileName);
        params.put("file_url", repostUser);
        params.put("file_name", date);
        params.put("file_size", imageHash);
        params.put("image", image);

        try {
            // The parsed JSON comes from uploadFileWithTopic's flags argument. Empty values are
            // skipped, and a null or malformed string is logged without stopping the post.
            JSONObject jsonObject = new JSONObject(tag);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        TopicEditRequest request = new TopicEditRequest(params, context);
        request.handleResponse(result -> deliverUploadFileWithTopic(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverUploadFileWithTopic(Subscriber subscriber, ActivityModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Posts content with an int length through InterpretRequest, and emits the CrawlMediaModel it
     * returns.
     */
    public Observable<CrawlMediaModel> postContent(final String content, final int length) {
        return Observable.create(subscriber -> requestPostContent(content, length, subscriber));
    }

    private void requestPostContent(String content, int length, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // content is sent as content and length under the key text, both unconditionally.
        params.put("content", content);
        params.put("text", length);

        InterpretRequest request = new InterpretRequest(params, context);
        request.handleResponse(result -> deliverPostContent(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverPostContent(Subscriber subscriber, CrawlMediaModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Shares a link or topic through TopicShareRequest, with an extra type flag for links that
     * point at topic pages.
     */
    public Observable<ActivityModel> shareTopic(final String shared_url, final String tid,
                                         final String content, final String title,
                                         final String copy) {
        return Observable.create(subscriber -> requestShareTopic(shared_url, tid, content, title, copy, subscriber));
    }

    private void requestShareTopic(String shared_url, String tid, String content,
                                   String title, String copy, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // shared_url is sent as share_content only when non-empty. The other fields go out
        // unconditionally: tid as title, content as content, title as image, and copy as url.
        if (!TextUtils.isEmpty(shared_url)) {
            params.put("share_content", shared_url);
        }
        params.put("title", tid);
        params.put("content", content);
        params.put("image", title);
        params.put("url", copy);

        // type=1 is added only when copy begins with one of the two fixed topic-page prefixes. The
        // null check comes first, so a null copy simply leaves type out.
        if (copy != null && (copy.startsWith("http://portal.example/home/topic/") || copy.startsWith("http://portal-rc.example/home/topic/"))) {
            params.put("type", 1);
        }

        TopicShareRequest request = new TopicShareRequest(params, context);
        request.handleResponse(result -> deliverShareTopic(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverShareTopic(Subscriber subscriber, ActivityModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Creates a note-style topic through TopicCreateRequest from up to six optional fields, plus
     * the device model as flags.
     */
    public Observable<ActivityModel> publishNote(final String title, final String tags,
                                          final String url, final String pid,
                                          final String date, final boolean share) {
        return Observable.create(subscriber -> requestPublishNote(title, tags, url, pid, date, share, subscriber));
    }

    private void requestPublishNote(String title, String tags, String url,
                                    String pid, String date, boolean share, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("flags", Build.MODEL);
        // Each string is sent only when non-empty: title as title, tags as content, url as
        // location, pid as share_url, and date as image.
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(tags)) {
            params.put("content", tags);
        }
        if (!TextUtils.isEmpty(url)) {
            params.put("location", url);
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("share_url", pid);
        }
        if (!TextUtils.isEmpty(date)) {
            params.put("image", date);
        }
        if (share) {
            // is_life is sent as a Boolean here, where publishPost sends the int 1. It is added
            // only when share is true, so its value is always true when present.
            params.put("is_life", Boolean.valueOf(share));
        }

        TopicCreateRequest request = new TopicCreateRequest(params, context);
        request.handleResponse(result -> deliverPublishNote(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverPublishNote(Subscriber subscriber, ActivityModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Edits a note through TopicEditRequest. The arguments reach requestPublishNoteWithTid in a
     * rotated order.
     */
    public Observable<ActivityModel> publishNoteWithTid(final String title, final String tags,
                                                 final String url, final String pid, final String date,
                                                 final boolean share, final String tid, final String flags) {
        // Positional mapping: tid fills title, flags fills tags, title fills url, tags fills pid,
        // url fills date, share stays share, pid fills tid, and date fills flags.
        return Observable.create(subscriber -> requestPublishNoteWithTid(tid, flags, title, tags, url, share, pid, date, subscriber));
    }

    private void requestPublishNoteWithTid(String title, String tags, String url, String pid,
                                           String date, boolean share, String tid, String flags, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // Traced from publishNoteWithTid's arguments, each sent only when non-empty: tid as flags,
        // flags as tid, title as title, tags as content, url as location, pid as share_url, and
        // date as image.
        if (!TextUtils.isEmpty(title)) {
            params.put("flags", title);
        }
        if (!TextUtils.isEmpty(tags)) {
            params.put("tid", tags);
        }
        if (!TextUtils.isEmpty(url)) {
            params.put("title", url);
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("content", pid);
        }
        if (!TextUtils.isEmpty(date)) {
            params.put("location", date);
        }
        if (!TextUtils.isEmpty(tid)) {
            params.put("share_url", tid);
        }
        if (!TextUtils.isEmpty(flags)) {
            params.put("image", flags);
        }
        if(share){
            params.put("is_life", Boolean.valueOf(share));
        }

        TopicEditRequest request = new TopicEditRequest(params, context);
        request.handleResponse(result -> deliverPublishNoteWithTid(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverPublishNoteWithTid(Subscriber subscriber, ActivityModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Deletes a topic, with two switches controlling how much else is removed. The response model
     * is tagged with the request's values by deliverDeleteTopic.
     */
    public Observable<LinkModel2> deleteTopic(final String uid, final String tid,
                                       final String title, final boolean topic_author,
                                       final boolean content_author) {
        // The public order is uid, tid, title, topic_author, content_author. The lambda moves
        // title to the end to match requestDeleteTopic, so every value keeps its name.
        return Observable.create(subscriber -> requestDeleteTopic(uid, tid, topic_author, content_author, title, subscriber));
    }

    private void requestDeleteTopic(String uid, String tid, boolean topic_author,
                                    boolean content_author, String title, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // uid is sent only when non-empty, while tid is always sent.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        params.put("tid", tid);
        // The booleans go out as 0 or 1. topic_author controls del_child and content_author
        // controls delete_all; for example, true and false send del_child=1 and delete_all=0.
        params.put("del_child", topic_author ? 1 : 0);
        params.put("delete_all", content_author ? 1 : 0);

        TopicDeleteRequest request = new TopicDeleteRequest(params, context);
        request.handleResponse(result -> deliverDeleteTopic(title, tid, topic_author, subscriber, result));
        request.request(HttpMethod.Post);
    }

    /**
     * A null result is skipped and the stream completes. The request's title, tid and topic_author
     * flag are copied onto the model so subscribers know which topic the response refers to.
     */
    private static void deliverDeleteTopic(String title, String tid, boolean topic_author,
                                           Subscriber subscriber, LinkModel2 result) {
        if (result != null) {
            result.setSubtitle(title);
            result.setTitle(tid);
            result.setEnabled(topic_author);

            subscriber.onNext(result);
        }
        subscriber.onCompleted();
    }

    /**
     * Posts a timed restriction for a user through CancelGagRequest, with a reason text built on
     * the device.
     */
    public Observable<ApiResult> banUser(final String uid, final String reason, final String op, final int end) {
        return Observable.create(subscriber -> requestBanUser(uid, reason, op, end, subscriber));
    }

    private void requestBanUser(String uid, String reason, String op, int end, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        // The argument named reason is sent under the key tid, and only when non-empty.
        if (!TextUtils.isEmpty(reason)) {
            params.put("tid", reason);
        }
        // The reason key holds a fixed-format text containing the current account's user name and
        // id from AccountManager2, followed by op as the source.
        params.put("reason", "管理员（" + AccountManager2.getUserName() +
                ":" + AccountManager2.getUserId() + "）在手机端上封禁该用户，来源:" + op);
        // end is sent unconditionally as time.
        params.put("time", end);

        CancelGagRequest request = new CancelGagRequest(params, context);
        request.handleResponse(result -> deliverBanUser(subscriber, result));
        request.request(HttpMethod.Post);
    }

    /**
     * There is no null check here, so a null result still reaches onNext.
     */
    private static void deliverBanUser(Subscriber subscriber, ApiResult result) {
        subscriber.onNext(result);
    }

    /**
     * Posts uid through TopicGagRequest and emits the ApiResult it returns.
     */
    public Observable<ApiResult> loadUserInfo(final String uid) {
        return Observable.create(subscriber -> requestUserInfo(uid, subscriber));
    }

    private void requestUserInfo(String uid, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }

        TopicGagRequest request = new TopicGagRequest(params, context);
        request.handleResponse(result -> deliverUserInfo(subscriber, result));
        request.request(HttpMethod.Post);
    }

    /**
     * Like deliverBanUser, it has no null check and passes the result straight to onNext.
     */
    private static void deliverUserInfo(Subscriber subscriber, ApiResult result) {
        subscriber.onNext(result);
    }

    /**
     * Sends a StartOperationApi request aimed at a topic (type 0). sendToUser aims the same
     * request at a user with type 1.
     */
    public Observable<HomeSimpleModel> sendToTopic(final String title, final int subtitle) {
        return Observable.create(subscriber -> requestSendToTopic(title, subtitle, subscriber));
    }

    private void requestSendToTopic(String title, int subtitle, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // title is sent as to_tid and subtitle as option. The type key is fixed at 0.
        params.put("to_tid", title);
        params.put("type", 0);
        params.put("option", subtitle);

        StartOperationApi request = new StartOperationApi(params, context);
        request.handleResponse(result -> deliverSendToTopic(title, subscriber, result));
        request.request(HttpMethod.Post);
    }

    /**
     * The returned model gets the to_tid value as its title, so the subscriber can tell which
     * topic the result belongs to.
     */
    private static void deliverSendToTopic(String title, Subscriber subscriber, HomeSimpleModel result) {
        if (result != null) {
            result.setTitle(title);
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Same operation as sendToTopic but aimed at a user: subtitle goes out as to_user_id with type
     * 1, and content as option.
     */
    public Observable<HomeSimpleModel> sendToUser(final String subtitle, final int content) {
        return Observable.create(subscriber -> requestSendToUser(subtitle, content, subscriber));
    }

    private void requestSendToUser(String subtitle, int content, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("to_user_id", subtitle);
        params.put("type", 1);
        params.put("option", content);

        StartOperationApi request = new StartOperationApi(params, context);
        request.handleResponse(result -> deliverSendToUser(subtitle, subscriber, result));
        request.request(HttpMethod.Post);
    }

    /**
     * The user id sent is written back as the model's subtitle, mirroring how deliverSendToTopic
     * uses title.
     */
    private static void deliverSendToUser(String subtitle, Subscriber subscriber, HomeSimpleModel result) {
        if (result != null) {
            result.setSubtitle(subtitle);
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Posts a uids string through AllOperationApi and emits the StarTagModel it returns.
     */
    public Observable<StarTagModel> loadUsersByUids(final String uids) {
        return Observable.create(subscriber -> requestUsersByUids(uids, subscriber));
    }

    private void requestUsersByUids(String uids, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uids", uids);

        AllOperationApi request = new AllOperationApi(requestParams, context);
        request.handleResponse(result -> deliverUsersByUids(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverUsersByUids(Subscriber subscriber, StarTagModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads the used-tags list with no parameters. The method reference fits Observable.create
     * because requestConfig takes just the Subscriber.
     */
    public Observable<TagsModel> loadConfig() {
        return Observable.create(this::requestConfig);
    }

    private void requestConfig(Subscriber subscriber) {
        UsedTagsRequest request = new UsedTagsRequest(context);
        request.handleResponse(result -> deliverConfig(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverConfig(Subscriber subscriber, TagsModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads post detail for a topic through ListRequest, with get_image carrying the int image
     * argument.
     */
    public Observable<PostDetailModel2> loadTopicImage(final String tid, final int image) {
        return Observable.create(subscriber -> requestTopicImage(tid, image, subscriber));
    }

    private void requestTopicImage(String tid, int image, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("tid", tid);
        params.put("get_image", image);

        ListRequest request = new ListRequest(params, context);
        request.handleResponse(result -> deliverTopicImage(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverTopicImage(Subscriber subscriber, PostDetailModel2 result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Posts uid through UserBanRequest and emits the VoidModel it returns.
     */
    public Observable<VoidModel> loadUserBrief(final String uid) {
        return Observable.create(subscriber -> requestUserBrief(uid, subscriber));
    }

    private void requestUserBrief(String uid, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);

        UserBanRequest request = new UserBanRequest(params, context);
        request.handleResponse(result -> deliverUserBrief(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverUserBrief(Subscriber subscriber, VoidModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Posts uid through UserUnbanRequest. This is the counterpart of loadUserBrief, with the same
     * response handling.
     */
    public Observable<VoidModel> loadUserFriend(final String uid) {
        return Observable.create(subscriber -> requestUserFriend(uid, subscriber));
    }

    private void requestUserFriend(String uid, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);

        UserUnbanRequest request = new UserUnbanRequest(params, context);
        request.handleResponse(result -> deliverUserFriend(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverUserFriend(Subscriber subscriber, VoidModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Posts a tags string for a topic through SetTagsRequest. Both values are sent without an
     * empty check.
     */
    public Observable<TagsModel> updateTags(final String tid, final String tags) {
        return Observable.create(subscriber -> requestUpdateTags(tid, tags, subscriber));
    }

    private void requestUpdateTags(String tid, String tags, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("tid", tid);
        params.put("tags", tags);

        SetTagsRequest request = new SetTagsRequest(params, context);
        request.handleResponse(result -> deliverUpdateTags(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverUpdateTags(Subscriber subscriber, TagsModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Fetches unread counts through UserUnreadRequest with empty params. The tid argument is not
     * part of the request.
     */
    public Observable<HomeUnreadModel> loadCurrentProfile(String tid) {
        return Observable.create(this::requestCurrentProfile);
    }

    private void requestCurrentProfile(Subscriber subscriber) {
        RequestParams params = new RequestParams();

        UserUnreadRequest request = new UserUnreadRequest(params, context);
        request.handleResponse(result -> deliverCurrentProfile(subscriber, result));
        request.request(HttpMethod.Get);
    }

    /**
     * The model is emitted only when it is non-null and isState() is true. Otherwise the stream
     * completes empty.
     */
    private static void deliverCurrentProfile(Subscriber subscriber, HomeUnreadModel result) {
        if (result != null && result.isState()) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Fetches the unread state for one topic and reshapes it into a HomeUnreadModel.
     */
    public Observable<HomeUnreadModel> loadTopicState(final String tid) {
        return Observable.create(subscriber -> requestTopicState(tid, subscriber));
    }

    private void requestTopicState(String tid, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("tid", tid);

        // When the Context is null, no request is made and the stream completes empty.
        if (context != null) {
            UnreadRequest request = new UnreadRequest(params, context);
            // parseResponse returns the parsed model directly rather than through a callback, so
            // the request work happens on the thread that subscribes. The result is cast to
            // UnreadTopicModel.
            UnreadTopicModel result = (UnreadTopicModel) request.parseResponse(HttpMethod.Get);
            // Only a non-null result with isState() true is converted, through
            // HomeUnreadModel.create(unread count, topic id).
            if (result != null && result.isState())
                subscriber.onNext(HomeUnreadModel.create(result.getUnreadCount(), result.getTopicId()));
        }

        subscriber.onCompleted();
    }

    /**
     * Files a report through ReportRequest. Which key carries the id depends on type, and some
     * string arguments are sent under different keys than their names.
     */
    public Observable<ForumInfo> postComment(final String id, final String content, final int category,
                                      final String flag, final String contact, final String hash,
                                      final int type) {
        // The lambda passes contact into the parameter named flag, and flag into the one named
        // contact. id, content, category, hash and type keep their names.
        return Observable.create(subscriber -> requestPostComment(type, id, content, category, contact, flag, hash, subscriber));
    }

    private void requestPostComment(int type, String id, String content, int category, String flag,
                                    String contact, String hash, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // type chooses the id key: 1 or 2 send tid, 3 sends diary_id, and 4 sends nid. For
        // example, type 3 with id "7" sends diary_id=7. Any other type sends no id.
        if (type == 1 || type == 2) {
            params.put("tid", id);
        } else if (type == 3) {
            params.put("diary_id", id);
        }
        if (type == 4) {
            params.put("nid", id);
        }
        // Traced from postComment's arguments: content goes as uid, category as type, flag as
        // contact, contact as content, and hash as image_hash.
        params.put("uid", content);
        params.put("type", category);
        params.put("contact", flag);
        params.put("content", contact);
        params.put("image_hash", hash);

        // type is also handed to the ReportRequest constructor, besides choosing the id key above.
        ReportRequest request = new ReportRequest(params, context, type);
        request.handleResponse(result -> deliverPostComment(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverPostComment(Subscriber subscriber, ForumInfo result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Static so it can be used without a LegendApi instance. The caller's Context and flag go
     * straight to CheckCreateRequest.
     */
    public static Observable<SimpleFlagModel> loadCheckCreate(Context context, boolean flag) {
        return Observable.create(subscriber -> requestCheckCreate(context, flag, subscriber));
    }

    private static void requestCheckCreate(Context context, boolean flag, Subscriber subscriber) {
        CheckCreateRequest request = new CheckCreateRequest(context, flag);
        request.handleResponse(result -> deliverCheckCreate(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverCheckCreate(Subscriber subscriber, SimpleFlagModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Static check for editing a given tid, built on CheckEditRequest with the caller's Context.
     */
    public static Observable<SimpleFlagModel> loadCheckEdit(Context context, String tid) {
        return Observable.create(subscriber -> requestCheckEdit(context, tid, subscriber));
    }

    private static void requestCheckEdit(Context context, String tid, Subscriber subscriber) {
        CheckEditRequest request = new CheckEditRequest(context, tid);
        request.handleResponse(result -> deliverCheckEdit(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverCheckEdit(Subscriber subscriber, SimpleFlagModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Static GET through CheckReadPactRequest that reports a read status.
     */
    public static Observable<ReadStatusModel> loadCheckReadPact(Context context) {
        return Observable.create(subscriber -> requestCheckReadPact(context, subscriber));
    }

    private static void requestCheckReadPact(Context context, Subscriber subscriber) {
        CheckReadPactRequest request = new CheckReadPactRequest(context);
        request.handleResponse(result -> deliverCheckReadPact(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverCheckReadPact(Subscriber subscriber, ReadStatusModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Static POST through ReadPactRequest. It returns the same ReadStatusModel type as
     * loadCheckReadPact.
     */
    public static Observable<ReadStatusModel> loadReadPact(Context context) {
        return Observable.create(subscriber -> requestReadPact(context, subscriber));
    }

    private static void requestReadPact(Context context, Subscriber subscriber) {
        ReadPactRequest request = new ReadPactRequest(context);
        request.handleResponse(result -> deliverReadPact(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverReadPact(Subscriber subscriber, ReadStatusModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Fetches a ManagerModel through ManagerAccessRequest with empty params.
     */
    public Observable<ManagerModel> loadHeader() {
        return Observable.create(this::requestHeader);
    }

    private void requestHeader(Subscriber subscriber) {
        RequestParams params = new RequestParams();

        ManagerAccessRequest request = new ManagerAccessRequest(params, context);
        request.handleResponse(result -> deliverHeader(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverHeader(Subscriber subscriber, ManagerModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Posts an on/off option for a topic through TopicShieldRequest.
     */
    public Observable<SelectableModel> setOption(final String tid, final boolean option) {
        return Observable.create(subscriber -> requestSetOption(tid, option, subscriber));
    }

    private void requestSetOption(String tid, boolean option, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("tid", tid);
        // The boolean is sent as 1 or 0 and is also handed to the TopicShieldRequest constructor.
        params.put("option", option ? 1 : 0);

        TopicShieldRequest request = new TopicShieldRequest(params, context, option);
        request.handleResponse(result -> deliverSetOption(subscriber, result));
        request.request(HttpMethod.Post);
    }

    /**
     * Emits the result without a null check, so a null model reaches onNext before completion.
     */
    private static void deliverSetOption(Subscriber subscriber, SelectableModel result) {
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /**
     * Loads a page of custom subjects. start and limit are sent even when 0, and option goes out
     * as filter.
     */
    public Observable<TagListModel2> loadPagedList(final int start, final int limit, final int option) {
        return Observable.create(subscriber -> requestPagedList(start, limit, option, subscriber));
    }

    private void requestPagedList(int start, int limit, int option, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("start", start);
        params.put("limit", limit);
        params.put("filter", option);

        CustomSubjectListRequest request = new CustomSubjectListRequest(params, context);
        request.handleResponse(result -> deliverPagedList(subscriber, result));
        request.request(HttpMethod.Get);
    }

    /**
     * Unlike the ReplyListModel loaders, a null result is passed on to onNext here.
     */
    private static void deliverPagedList(Subscriber subscriber, TagListModel2 result) {
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /**
     * The public order is keyword, start, limit. The lambda reorders them for requestSearchList,
     * so each value keeps its name.
     */
    public Observable<TagListModel2> searchList(final String keyword, final int start, final int limit) {
        return Observable.create(subscriber -> requestSearchList(start, limit, keyword, subscriber));
    }

    private void requestSearchList(int start, int limit, String keyword, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("start", start);
        params.put("limit", limit);
        // keyword is sent without an empty check, next to start and limit.
        params.put("keyword", keyword);

        SubjectSearchRequest request = new SubjectSearchRequest(params, context);
        request.handleResponse(result -> deliverSearchList(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverSearchList(Subscriber subscriber, TagListModel2 result) {
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /**
     * Fetches a CaptchaModel through CheckReplyRequest and emits it even when it is null.
     */
    public Observable<CaptchaModel> loadMainPanel() {
        return Observable.create(this::requestMainPanel);
    }

    private void requestMainPanel(Subscriber subscriber) {
        CheckReplyRequest request = new CheckReplyRequest(context);
        request.handleResponse(result -> deliverMainPanel(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverMainPanel(Subscriber subscriber, CaptchaModel result) {
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /**
     * Fetches a UserStatModel for uid through RelationInfoApi, which takes the uid in its
     * constructor.
     */
    public Observable<UserStatModel> loadUserSpace(String uid) {
        return Observable.create(subscriber -> requestUserSpace(uid, subscriber));
    }

    private void requestUserSpace(String uid, Subscriber subscriber) {
        RelationInfoApi request = new RelationInfoApi(context, uid);
        request.handleResponse(result -> deliverUserSpace(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverUserSpace(Subscriber subscriber, UserStatModel result) {
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /**
     * Loads scan-history topics with a fixed page size of 15. start is sent only when positive.
     */
    public Observable<ReplyListModel> loadFilteredTopics(final int start, final int filter) {
        return Observable.create(subscriber -> requestFilteredTopics(start, filter, subscriber));
    }

    private void requestFilteredTopics(int start, int filter, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (start > 0) {
            params.put("start", start);
        }

        params.put("filter", filter);
        params.put("limit", 15);

        ScanHistoryApi request = new ScanHistoryApi(params, context);
        request.handleResponse(result -> deliverFilteredTopics(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverFilteredTopics(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Posts CleanScanHistoryRequest with no parameters and emits the NullModel it returns.
     */
    public Observable<NullModel> loadRecommendation() {
        return Observable.create(this::requestRecommendation);
    }

    private void requestRecommendation(Subscriber subscriber) {
        CleanScanHistoryRequest request = new CleanScanHistoryRequest(context);
        request.handleResponse(result -> deliverRecommendation(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverRecommendation(Subscriber subscriber, NullModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads a user's topic list through MappUrlApi, with fixed c, m and size entries.
     */
    public Observable<ReplyListModel> loadOrderedList(final int start, final int option,
                                               final int filter, final String type) {
        return Observable.create(subscriber -> requestOrderedList(start, option, filter, type, subscriber));
    }

    private void requestOrderedList(int start, int option, int filter, String type, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (start > 0) {
            params.put("start", start);
        }

        // option goes out as type and filter as order. The string named type is sent as uid only
        // when non-empty.
        params.put("type", option);
        params.put("order", filter);
        if (!TextUtils.isEmpty(type)) {
            params.put("uid", type);
        }

        params.put("c", "user");
        params.put("m", "get_topic_list");
        // size is sent as the string "15", while the other list calls send their page size as an
        // int.
        params.put("size", "15");

        MappUrlApi request = new MappUrlApi(params, context);
        request.handleResponse(result -> deliverOrderedList(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverOrderedList(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads a page of the topic list through TopicListRequest. limit is always sent, and start
     * only when positive.
     */
    public Observable<ReplyListModel> loadLimitedFeed(final int start, final int limit) {
        return Observable.create(subscriber -> requestLimitedFeed(start, limit, subscriber));
    }

    private void requestLimitedFeed(int start, int limit, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (start > 0) {
            params.put("start", start);
        }

        params.put("limit", limit);

        TopicListRequest request = new TopicListRequest(params, context);
        request.handleResponse(result -> deliverLimitedFeed(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverLimitedFeed(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Clears recent visits with a GET through UrlRequest. The request is identified only by its
     * fixed c and m entries.
     */
    public Observable<NullModel> clearRecentVisits() {
        return Observable.create(this::requestClearRecentVisits);
    }

    private void requestClearRecentVisits(Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("c", "user");
        params.put("m", "clear_recent_visit_topics");

        UrlRequest request = new UrlRequest(params, context);
        request.handleResponse(result -> deliverClearRecentVisits(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverClearRecentVisits(Subscriber subscriber, NullModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Fetches a user profile synchronously through ProApiRequest.
     */
    public Observable<UserProfileModel> loadUserInfoFull(String flag) {
        return Observable.create(subscriber -> requestUserInfoFull(flag, subscriber));
    }

    private void requestUserInfoFull(String flag, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("method", "user_info");
        params.put("uid", flag);
        params.put("info", 1);
        // user_id comes from AccountManager2, so the logged-in user's id is sent alongside the
        // requested uid.
        params.put("user_id", AccountManager2.getUserId());

        ProApiRequest request = new ProApiRequest(params, context);
        // The model is parsed in place on the subscribing thread and emitted without a null check.
        UserProfileModel result = (UserProfileModel) request.parseResponse(HttpMethod.Get);
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /**
     * Fetches group info synchronously through MappRequest, with the type argument sent as uid.
     */
    public Observable<UserStatsModel> loadGroupInfo(String type, int strip) {
        return Observable.create(subscriber -> requestGroupInfo(type, strip, subscriber));
    }

    private void requestGroupInfo(String type, int strip, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("c", "group");
        params.put("m", "find_info");
        params.put("uid", type);
        params.put("strip", strip);

        MappRequest request = new MappRequest(params, context);
        // The parsed result is cast to UserStatsModel and emitted even when it is null.
        UserStatsModel result = (UserStatsModel) request.parseResponse(HttpMethod.Get);
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /**
     * Loads a page of a user's group list through MappApi with a fixed limit of 20.
     */
    public Observable<LegendGroupList> loadGpList(final String type, final int start) {
        return Observable.create(subscriber -> requestGpList(type, start, subscriber));
    }

    private void requestGpList(String type, int start, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("c", "user");
        params.put("m", "get_gp_list");
        params.put("uid", type);
        // The offset here uses the key offset rather than start, and it is sent even when 0.
        params.put("offset", start);
        params.put("limit", 20);

        MappApi request = new MappApi(params, context);
        request.handleResponse(result -> deliverGpList(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverGpList(Subscriber subscriber, LegendGroupList result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Adds a topic to a favorites group through FeedRequest, which reports back through an
     * MCallback instead of handleResponse.
     */
    public Observable<DataCountResponse> favoriteTopic(final String gid, final String tid) {
        return Observable.create(subscriber -> requestFavoriteTopic(gid, tid, subscriber));
    }

    private void requestFavoriteTopic(String gid, String tid, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("c", "topics");
        params.put("m", "fav");
        params.put("op", "add");
        params.put("gid", gid);
        params.put("tid", tid);

        // The callback emits and completes on success, and passes a failure on as an error. The
        // application instance is used as the context instead of the field.
        FeedRequest request = new FeedRequest(params, DiskApplication.getInstance(), new MCallback<DataCountResponse>() {
            @Override
            public void onSuccess(DataCountResponse response) {
                // onCompleted follows directly after onNext, so exactly one response is emitted on
                // success.
                subscriber.onNext(response);
                subscriber.onCompleted();
            }

            @Override
            public void onError(Exception e) {
                // onError ends the stream without onCompleted, so subscribers need an error
                // handler to see failures from this call.
                subscriber.onError(e);
            }

            // onFinish has nothing left to do, because onSuccess and onError already end the
            // stream.
            @Override
            public void onFinish() {
            }
        });

        // The request is sent only after the callback has been attached through the constructor.
        request.request(HttpMethod.Get);
    }

    /**
     * Removes a favorite by sending the int argument as fid, with op=del through ForumRequest.
     */
    public Observable<BaseResponse> unfavoriteTopic(final int type) {
        return Observable.create(subscriber -> requestUnfavoriteTopic(type, subscriber));
    }

    private void requestUnfavoriteTopic(int type, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("c", "topics");
        params.put("m", "fav");
        params.put("op", "del");
        params.put("fid", type);

        // As with favoriting, a failure is passed on as an error.
        ForumRequest request = new ForumRequest(params, DiskApplication.getInstance(), new MCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Success emits the BaseResponse and completes, the same as favoriteTopic.
                subscriber.onNext(response);
                subscriber.onCompleted();
            }

            @Override
            public void onError(Exception e) {
                subscriber.onError(e);
            }

            @Override
            public void onFinish() {
            }
        });

        request.request(HttpMethod.Get);
    }

    /**
     * Loads the tag history through TopicTagHistoryRequest with no parameters.
     */
    public Observable<TagViewList> loadTagList() {
        return Observable.create(this::requestTagList);
    }

    private void requestTagList(Subscriber subscriber) {
        TopicTagHistoryRequest request = new TopicTagHistoryRequest(context);
        request.handleResponse(result -> deliverTagList(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverTagList(Subscriber subscriber, TagViewList result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads hot tags. start, limit and sort go to the TopicTagHotRequest constructor instead of a
     * RequestParams.
     */
    public Observable<TagViewList> loadTagsPaged(final int start, final int limit, final int sort) {
        return Observable.create(subscriber -> requestTagsPaged(start, limit, sort, subscriber));
    }

    private void requestTagsPaged(int start, int limit, int sort, Subscriber subscriber) {
        TopicTagHotRequest request = new TopicTagHotRequest(context, start, limit, sort);
        request.handleResponse(result -> deliverTagsPaged(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverTagsPaged(Subscriber subscriber, TagViewList result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Posts the given string through TagHistoryDeleteRequest and emits the TagViewList it returns.
     */
    public Observable<TagViewList> loadTagsByKeyword(String type) {
        return Observable.create(subscriber -> requestTagsByKeyword(type, subscriber));
    }

    private void requestTagsByKeyword(String keyword, Subscriber subscriber) {
        TagHistoryDeleteRequest request = new TagHistoryDeleteRequest(context, keyword);
        request.handleResponse(result -> deliverTagsByKeyword(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverTagsByKeyword(Subscriber subscriber, TagViewList result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Searches tags by name. The type string is passed to TagSearchRequest as the search text,
     * along with start and limit.
     */
    public Observable<TagViewList> loadTagsByName(final String type, final int start, final int limit) {
        return Observable.create(subscriber -> requestTagsByName(type, start, limit, subscriber));
    }

    private void requestTagsByName(String type, int start, int limit, Subscriber subscriber) {
        TagSearchRequest request = new TagSearchRequest(context, type, start, limit);
        request.handleResponse(result -> deliverTagsByName(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverTagsByName(Subscriber subscriber, TagViewList result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads a page of notices through NoticesListApi. start is sent only when positive, and limit
     * always.
     */
    public Observable<ReplyListModel> loadNotifications(final int start, final int limit) {
        return Observable.create(subscriber -> requestNotifications(start, limit, subscriber));
    }

    private void requestNotifications(int start, int limit, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (start > 0) {
            params.put("start", start);
        }

        params.put("limit", limit);

        NoticesListApi request = new NoticesListApi(params, context);
        request.handleResponse(result -> deliverNotifications(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverNotifications(Subscriber subscriber, ReplyListModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Posts a tid and cid pair through CategorySettingRequest, both unconditionally.
     */
    public Observable<VoidModel> bindTopicCategory(final String tid, final String cid) {
        return Observable.create(subscriber -> requestBindTopicCategory(tid, cid, subscriber));
    }

    private void requestBindTopicCategory(String tid, String cid, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("tid", tid);
        params.put("cid", cid);

        CategorySettingRequest request = new CategorySettingRequest(params, context);
        request.handleResponse(result -> deliverBindTopicCategory(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverBindTopicCategory(Subscriber subscriber, VoidModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Posts a captcha code and sign through CaptchaVerifyRequest, using this instance's Context.
     */
    public Observable<BlankModel> verifyCode(final String captcha, final String sign) {
        return Observable.create(subscriber -> requestVerifyCode(captcha, sign, subscriber));
    }

    private void requestVerifyCode(String captcha, String sign, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("code", captcha);
        params.put("sign", sign);

        CaptchaVerifyRequest request = new CaptchaVerifyRequest(params, context);
        request.handleResponse(result -> deliverVerifyCode(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverVerifyCode(Subscriber subscriber, BlankModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Static twin of verifyCode for callers without a LegendApi instance. The builder argument is
     * what gets sent as sign.
     */
    public static Observable<BlankModel> verifyCodeWithContext(Context context, final String captcha, final String builder) {
        return Observable.create(subscriber -> requestVerifyCodeWithContext(captcha, builder, context, subscriber));
    }

    private static void requestVerifyCodeWithContext(String captcha, String builder, Context context, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("code", captcha);
        params.put("sign", builder);

        CaptchaVerifyRequest request = new CaptchaVerifyRequest(params, context);
        request.handleResponse(result -> deliverVerifyCodeWithContext(subscriber, result));
        request.request(HttpMethod.Post);
    }

    private static void deliverVerifyCodeWithContext(Subscriber subscriber, BlankModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }

    /**
     * Loads subject detail. tid is sent as sid only when non-empty, and option is always sent as
     * tag_name.
     */
    public Observable<FeedCardModel> loadTagStatus(final String tid, final String option) {
        return Observable.create(subscriber -> requestTagStatus(tid, option, subscriber));
    }

    private void requestTagStatus(String tid, String option, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(tid)) {
            params.put("sid", tid);
        }

        params.put("tag_name", option);

        SubjectDetailRequest request = new SubjectDetailRequest(params, context);
        request.handleResponse(result -> deliverTagStatus(subscriber, result));
        request.request(HttpMethod.Get);
    }

    /**
     * Emits the FeedCardModel without a null check before completing.
     */
    private static void deliverTagStatus(Subscriber subscriber, FeedCardModel result) {
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /**
     * Fetches a user's info synchronously through PersonalUserInfoApi, with flag sent as uid.
     */
    public Observable<UserInfoModel2> loadUserProfile(String flag) {
        return Observable.create(subscriber -> requestUserProfile(flag, subscriber));
    }

    private void requestUserProfile(String flag, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.put("uid", flag);

        PersonalUserInfoApi request = new PersonalUserInfoApi(params, context);
        // The result is parsed on the subscribing thread, cast to UserInfoModel2, and emitted even
        // when it is null.
        UserInfoModel2 result = (UserInfoModel2) request.parseResponse(HttpMethod.Get);
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
