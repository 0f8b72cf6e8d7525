/*
 * Runs a job search with GET once a subscriber subscribes, turning a JobSearchParam filter plus
 * paging values into RequestParams. Each non-empty filter field becomes one key, and start and
 * limit are always added. The params go through a JobSearchRequest, and SearchJobsCallback emits
 * the JobSearchModel.
 */
package com.main.world.circle.post;

import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.partner.job.model.JobSearchParam;
import com.main.world.circle.model.JobSearchModel;
import com.main.world.circle.request2.JobSearchRequest;
import com.melverel.net.model.RequestParams;

import rx.Subscriber;

final class SearchJobs<T> implements rx.Observable.OnSubscribe {

    final CircleApi api;

    /**
     * Must be non-null: fetch() reads its fields without a null check.
     */
    final JobSearchParam filter;

    final int start;

    final int limit;

    @Override
    public void call(Object o) {
        fetch((Subscriber) o);
    }

    public final void fetch(Subscriber<? super JobSearchModel> callback) {
        RequestParams params = new RequestParams();
        // Each filter field is optional; a null or empty value drops its key. For example, a
        // search of "java" with every other field empty yields only search, start and limit.
        if (!TextUtils.isEmpty((String) filter.search)) {
            params.put("search", filter.search);
        }

        if (!TextUtils.isEmpty((String) filter.trade)) {
            params.put("trade", filter.trade);
        }

        if (!TextUtils.isEmpty((String) filter.jobPay)) {
            // Field names map to underscore keys, as jobPay becomes "job_pay", workTime becomes
            // "work_time" and workType becomes "work_type".
            params.put("job_pay", filter.jobPay);
        }

        if (!TextUtils.isEmpty((String) filter.addr)) {
            params.put("addr", filter.addr);
        }

        if (!TextUtils.isEmpty((String) filter.position)) {
            params.put("position", filter.position);
        }

        if (!TextUtils.isEmpty((String) filter.education)) {
            params.put("education", filter.education);
        }

        if (!TextUtils.isEmpty((String) filter.workTime)) {
            params.put("work_time", filter.workTime);
        }

        if (!TextUtils.isEmpty((String) filter.workType)) {
            params.put("work_type", filter.workType);
        }
        // start and limit are put unconditionally, so a start of 0 is still sent; for start 20 and
        // limit 10 the request carries start=20 and limit=10.
        params.put("start", start);
        params.put("limit", limit);
        JobSearchRequest request = new JobSearchRequest(api.getContext(), params);
        request.setCallback(new SearchJobsCallback<>(callback));
        request.request(HttpMethod.Get);
    }

    SearchJobs(CircleApi api, JobSearchParam filter, int start, int limit) {
        this.api = api;
        this.filter = filter;
        this.start = start;
        this.limit = limit;
    }
}
