/*
 * Writes one search-history entry on a background thread through SearchHistoryDao, then hands the
 * DAO's Long result to deliverResult on the main thread, which subclasses can override.
 */
package com.main.common.component.search.task;

import android.content.Context;
import android.os.AsyncTask;

import com.main.common.component.search.model.SearchHistoryModel;
import com.oblefen.androidclient.database.SearchHistoryDao;

public class SaveSearchHistoryTask extends AsyncTask<SearchHistoryModel, Long, Long> {
    private Context context;

    public SaveSearchHistoryTask(Context context) {
        this.context = context;
    }

    @Override
    protected Long doInBackground(SearchHistoryModel... params) {
        return saveHistory(params);
    }

    @Override
    protected void onPostExecute(Long aLong) {
        deliverResult(aLong);
    }

    protected void deliverResult(Long result) {
        super.onPostExecute(result);
    }

    protected Long saveHistory(SearchHistoryModel... models) {
        // Only the first model is used; calling execute with no models fails with an
        // ArrayIndexOutOfBoundsException.
        SearchHistoryModel model = models[0];
        return SearchHistoryDao.getInstance().addHistory(context, model.getModule(), model.getType(), model.getKeyword());
    }
}
