/*
 * Calls SearchHistoryDao.removeHistory off the main thread with a page number, the current user id
 * and the constructor's keyword, then posts the returned list as a SearchResultEvent for EventBus
 * subscribers.
 */
package com.main.common.component.search.task;

import android.content.Context;
import android.os.AsyncTask;

import com.main.common.component.search.event.SearchResultEvent;
import com.main.common.component.search.model.SearchHistoryModel;
import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.database.SearchHistoryDao;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchKeywordTask extends AsyncTask<Integer, Integer, List<SearchHistoryModel>> {
    private Context context;
    private String keyword;

    public SearchKeywordTask(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    protected List<SearchHistoryModel> doInBackground(Integer... params) {
        return fetchResults(params);
    }

    @Override
    protected void onPostExecute(List<SearchHistoryModel> list) {
        deliverResults(list);
    }

    protected void deliverResults(List<SearchHistoryModel> list) {
        // The base onPostExecute does nothing, so the EventBus post is the whole delivery; it runs
        // on the main thread and carries whatever list the DAO returned.
        super.onPostExecute(list);
        EventBus.getDefault().post(new SearchResultEvent(list));
    }

    protected List<SearchHistoryModel> fetchResults(Integer... params) {
        // The first execute argument is the page, so execute must be given at least one argument.
        int page = params[0];
        String uid = AccountManager2.getUserId();
        return SearchHistoryDao.getInstance().removeHistory(context, page, uid, keyword);
    }
}
