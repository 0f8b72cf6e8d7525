/*
 * Loads one page of the current user's search history through SearchHistoryDao off the main thread
 * and posts it as a SearchResultEvent. SearchKeywordTask posts the same event type, so subscribers
 * cannot tell the two apart by type.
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

public class SearchListTask extends AsyncTask<Integer, Integer, List<SearchHistoryModel>> {
    private Context context;

    public SearchListTask(Context context) {
        this.context = context;
    }

    @Override
    protected List<SearchHistoryModel> doInBackground(Integer... params) {
        return fetchList(params);
    }

    @Override
    protected void onPostExecute(List<SearchHistoryModel> list) {
        deliverResults(list);
    }

    protected void deliverResults(List<SearchHistoryModel> list) {
        super.onPostExecute(list);
        EventBus.getDefault().post(new SearchResultEvent(list));
    }

    protected List<SearchHistoryModel> fetchList(Integer... params) {
        // The page comes from the first execute argument, so execute(2) loads page 2; a call with
        // no arguments fails on this index.
        int page = params[0];
        String uid = AccountManager2.getUserId();
        return SearchHistoryDao.getInstance().getHistory(context, uid, page);
    }
}
