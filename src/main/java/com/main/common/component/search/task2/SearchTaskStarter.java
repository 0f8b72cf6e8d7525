/*
 * Starts the search-history operations for a module with one context. Loading, keyword search and
 * saving run as AsyncTasks on the shared thread pool, so they may run in parallel and finish in
 * any order. Clearing instead calls the database object directly on the caller's thread, using the
 * current account's user id.
 */
package com.main.common.component.search.task2;

import android.content.Context;
import android.os.AsyncTask;

import com.main.common.component.search.model.SearchHistoryModel;
import com.main.common.component.search.task.SaveSearchHistoryTask;
import com.main.common.component.search.task.SearchKeywordTask;
import com.main.common.component.search.task.SearchListTask;
import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.database.SearchHistoryDao;

public class SearchTaskStarter {

    public Context context;

    public SearchTaskStarter(Context context) {
        this.context = context;
    }

    /**
     * 启动本地查询任务
     *
     * @param module
     */
    public void loadHistory(int module) {
        SearchListTask task = new SearchListTask(context);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, module);
    }

    public void clearHistory(int module) {
        String userId = AccountManager2.getUserId();
        // Runs synchronously, so callers on the main thread wait for the database call.
        SearchHistoryDao.getInstance().clearByModule(context, userId, module);
    }

    public void searchKeyword(int module, String keyword) {
        SearchKeywordTask task = new SearchKeywordTask(context, keyword);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, module);
    }

    /** Saves the item to the module's history off the main thread. */
    public void addHistory(SearchHistoryModel item) {
        SaveSearchHistoryTask task = new SaveSearchHistoryTask(context);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
    }

    public void deleteHistoryItem(SearchHistoryModel item) {
        // Starts the same save task as addHistory with the given item.
        SaveSearchHistoryTask task = new SaveSearchHistoryTask(context);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
    }
}
