/*
 * Turns each repository call into one request object from the diary api package, built with the
 * stored Context, and returns that request's toObservable(). Add and edit work differently. They
 * first fill a RequestParams form with the tags, one map location and, for edits, the diary id.
 * Then executeRequest parses the diary text JSON into that same form at subscription time and only
 * afterwards hands the form to the add or edit request. If the JSON is malformed, the flow stops
 * and emits a DiaryListModel with state false and the parser's message, so subscribers get a
 * normal item instead of onError.
 */
package com.main.life.diary.data.remote;

import android.content.Context;
import android.os.Bundle;

import com.main.life.diary.api.DiaryAddRequest;
import com.main.life.diary.api.DiaryDeleteRequest;
import com.main.life.diary.api.DiaryDetailRequest;
import com.main.life.diary.api.DiaryEditRequest;
import com.main.life.diary.api.DiaryListRequest;
import com.main.life.diary.api.DiaryOpenDetailRequest;
import com.main.life.diary.api.DiaryPageListRequest;
import com.main.life.diary.api.DiaryPrivateRequest;
import com.main.life.diary.api.DiaryServiceRequest;
import com.main.life.diary.api.DiaryShieldRequest;
import com.main.life.diary.api.DiaryTimeListRequest;
import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.model.DiaryDetailModel;
import com.main.life.diary.model.DiaryPrivateModel;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.lifetime.model.LifeNodeData;
import com.main.life.lifetime.model.LifetimeTopicData;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * des: 脉络数据仓库实现类
 */
public class DiaryRepositoryImpl implements DiaryRepository {
    /**
     * Context passed to every request constructor; it is held for as long as the repository lives.
     */
    Context context;

    public DiaryRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<DiaryListModel> loadDiaryList(String type, int page, boolean isRefresh) {
        DiaryPageListRequest request = new DiaryPageListRequest(this.context, type, page, isRefresh);
        return request.toObservable();
    }

    @Override
    public Observable<DiaryListModel> deleteDiary(String day, String diaryInfo) {
        // Builds a DiaryListRequest from the day string and the info string.
        // DiaryListPresenter.loadDiaryByDay calls this with an empty info string to get one day's
        // diaries.
        DiaryListRequest request = new DiaryListRequest(this.context, day, diaryInfo);
        return request.toObservable();
    }

    @Override
    public Observable<DiaryListModel> loadDiaryYear(long startTime, long endTime) {
        DiaryTimeListRequest diaryTimeListRequest = new DiaryTimeListRequest(this.context, startTime, endTime);
        return diaryTimeListRequest.toObservable();
    }

    @Override
    public Observable<DiaryDetailModel> loadDiary(int diaryId) {
        DiaryDetailRequest diaryDetailRequest = new DiaryDetailRequest(this.context, diaryId);
        return diaryDetailRequest.toObservable();
    }

    @Override
    public Observable<DiaryDetailModel> loadDiaryById(int diaryid, String diaryInfo) {
        DiaryOpenDetailRequest diaryDetailRequest = new DiaryOpenDetailRequest(this.context, diaryid, diaryInfo);
        return diaryDetailRequest.toObservable();
    }

    @Override
    public Observable<DiaryPrivateModel> loadPrivateDiary(int year, int month, int day, int time) {
        DiaryPrivateRequest diaryPrivateRequest = new DiaryPrivateRequest(this.context, year, month, day, time);
        return diaryPrivateRequest.toObservable();
    }

    @Override
    public Observable<LifeNodeData> setShield(String diaryId, boolean isPrivate, String diaryInfo) {
        DiaryShieldRequest diaryShieldRequest = new DiaryShieldRequest(this.context, diaryId, isPrivate, diaryInfo);
        return diaryShieldRequest.toObservable();
    }

    @Override
    public Observable<LifetimeTopicData> setDiaryService(String diaryId, String channelName, String diaryServiceType) {
        DiaryServiceRequest diaryServiceRequest = new DiaryServiceRequest(this.context, diaryId, channelName);
        return diaryServiceRequest.toObservable();
    }

    @Override
    public Observable<DiaryListModel> addDiary(String diaText, String[] tags, Bundle extras) {
        RequestParams params = new RequestParams();
        putTags(params, tags);
        putMaps(params, extras);
        // Tag and map fields go into the form now. The JSON keys from diaText are added later,
        // inside executeRequest, when the result is subscribed.
        return executeRequest(diaText, params, this::addRequest);
    }

    /**
     * Returns a raw Observable so it fits the Func1 that executeRequest expects. The form it
     * receives is the same RequestParams instance that addDiary built.
     */
    private Observable addRequest(RequestParams value) {
        DiaryAddRequest diaryAddRequest = new DiaryAddRequest(this.context, value);
        return diaryAddRequest.toObservable();
    }

    @Override
    public Observable<DiaryListModel> saveDiary(int diaryId, String diaText, String[] tags, Bundle extras) {
        RequestParams params = new RequestParams();
        // The diary id is the one field that the edit form has and the add form lacks.
        params.putInt("form[diary_id]", diaryId);
        putTags(params, tags);
        putMaps(params, extras);
        // The lambda hands the captured params to editRequest. value is the same instance, because
        // executeRequest emits params itself.
        return executeRequest(diaText, params, (RequestParams value) -> editRequest(params, value));
    }

    private Observable editRequest(RequestParams params, RequestParams value) {
        DiaryEditRequest diaryEditRequest = new DiaryEditRequest(this.context, params);
        return diaryEditRequest.toObservable();
    }

    @Override
    public Observable<DiaryListModel> loadDiaryDetail(int diaryId, String diaryInfo) {
        // Sends a DiaryDeleteRequest for the id and info. DiaryPresenterImpl.deleteDiary is the
        // caller that uses this.
        DiaryDeleteRequest diaryDeleteRequest = new DiaryDeleteRequest(this.context, diaryId, diaryInfo);
        return diaryDeleteRequest.toObservable();
    }

    private Observable<DiaryListModel> executeRequest(String json, RequestParams params, Func1<RequestParams, Observable<DiaryListModel>> requestParamsObservableMapper) {
        // Observable.just(params) emits the form once, so applyJsonParams runs only when the
        // returned Observable is subscribed. It runs again, adding the keys again, on every new
        // subscription.
        return Observable.just(params).flatMap(value -> applyJsonParams(json, params, requestParamsObservableMapper, value));
    }

    /**
     * params and value are the same RequestParams here. It is filled in place and then passed to
     * the mapper.
     */
    private static Observable applyJsonParams(String json, RequestParams params, Func1 requestParamsObservableMapper, RequestParams value) {
        try {
            // Text that is not a JSON object throws JSONException here. For example, "hello" or
            // "[1]" both throw.
            JSONObject json_value = new JSONObject(json);
            Iterator<String> keys = json_value.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString stores every value as text. {"a":1,"b":true} adds a="1" and b="true",
                // and a nested object or array is stored as its JSON text.
                params.put(key, json_value.optString(key));
            }
        } catch (JSONException e) {
            // The failure model is emitted as an ordinary item. The add or edit request is never
            // built, and the subscriber's onNext, not onError, receives the parser message.
            DiaryListModel createModel = new DiaryListModel();
            createModel.setState(false);
            createModel.setMessage(e.getMessage());
            return Observable.just(createModel);
        }
        // Only after a successful parse does the form reach the add or edit request, through the
        // mapper.
        return Observable.just(value)
                .flatMap(requestParamsObservableMapper);
    }

    private void putTags(RequestParams params, String[] tags) {
        // tags must not be null, since .length is read. An empty array still sends form[tags] with
        // an empty value instead of leaving the field out.
        if (tags.length == 0) {
            params.put("form[tags]", "");
        } else {
            // Each tag becomes its own field, keyed by DiaryUtils.buildIndexedMap from the
            // form[tags][ prefix and the ] suffix.
            Map<String, String> map = DiaryUtils.buildIndexedMap("form[tags][", "]", tags);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private void putMaps(RequestParams params, Bundle extras) {
        // Exactly one location is sent, at index 0. With null extras all five fields are still
        // sent, empty. Bundle.getString gives null for any key the Bundle lacks, and the location
        // field is read from the Bundle key "name".
        if (extras != null) {
            params.put("form[maps][0][location]", extras.getString("name"));
            params.put("form[maps][0][longitude]", extras.getString("longitude"));
            params.put("form[maps][0][latitude]", extras.getString("latitude"));
            params.put("form[maps][0][mid]", extras.getString("mid"));
            params.put("form[maps][0][address]", extras.getString("address"));
        } else {
            params.put("form[maps][0][location]", "");
            params.put("form[maps][0][longitude]", "");
            params.put("form[maps][0][latitude]", "");
            params.put("form[maps][0][mid]", "");
            params.put("form[maps][0][address]", "");
        }

    }
}
