/*
 * Entry points that start lixian requests. Each method builds a fresh request with empty
 * RequestParams, the manager's context and its callback field, and sends it straight away without
 * waiting for a reply.
 */
package com.main.disk.file.lixian.service;

import android.content.Context;
import android.os.Handler;

import com.main.common.component.base.ResultDispatcher;
import com.main.disk.file.lixian.request.AddBtTaskRequest;
import com.main.disk.file.lixian.request.AddTaskUrlRequest;
import com.main.disk.file.lixian.request.DeleteTaskRequest;
import com.main.disk.file.lixian.request.QuotaInfoRequest;
import com.main.disk.file.lixian.request.TaskListRequest;
import com.main.disk.file.lixian.request.TorrentUrlRequest;
import com.melverel.net.model.RequestParams;

import java.util.List;

public class LixianManager extends ResultDispatcher {

    public LixianManager(Context context, Handler handler) {
        super(context, handler);
    }

    public void addTasks(List<String> urls, String timeStamp, String sign) {
        // A single URL starting with magnet goes through addUrl with the constructor value 5 and
        // an empty second argument. Anything else, including an empty list, goes through addUrls
        // with 0 and the time stamp, so two magnet links still take the addUrls path.
        if (urls.size() == 1 && urls.get(0).startsWith("magnet")) {
            new AddTaskUrlRequest(new RequestParams(), context, 5, callback).addUrl(urls.get(0), "", sign);
        } else {
            new AddTaskUrlRequest(new RequestParams(), context, 0, callback).addUrls(urls, timeStamp, sign);
        }
    }

    public void addUrlTask(String url, String sign) {
        new AddTaskUrlRequest(new RequestParams(), context, 6, callback).addUrl(url, sign, null);
    }

    public void fetchTasksPage(int page, int page_size) {
        new TaskListRequest(new RequestParams(), context, callback).requestTaskList(page, page_size);
    }

    public void fetchTasks(int page) {
        // Uses a fixed page size of 30.
        fetchTasksPage(page, 30);
    }

    public void searchTasks(String taskId) {
        // Passes the id with false and 0 to DeleteTaskRequest.deleteTasks. fetchAllTasks and
        // fetchFinishedTasks below pass an empty id with true, and 1 or 2 respectively.
        new DeleteTaskRequest(new RequestParams(), context, callback).deleteTasks(taskId, false, 0);
    }

    public void fetchAllTasks() {
        new DeleteTaskRequest(new RequestParams(), context, callback).deleteTasks("", true, 1);
    }

    public void fetchFinishedTasks() {
        new DeleteTaskRequest(new RequestParams(), context, callback).deleteTasks("", true, 2);
    }

    public void submitTorrentHash(String info_hash, String wanted) {
        // info_hash and wanted go into TorrentUrlRequest.submitTask as its sha1 and pickcode
        // arguments.
        new TorrentUrlRequest(new RequestParams(), context, callback).submitTask(info_hash, wanted);
    }

    public void addTasksFromFile(String info_hash, String wanted, String paths) {
        new AddBtTaskRequest(new RequestParams(), context, callback).addBtTask(info_hash, wanted, paths);
    }

    public void clearTasks() {
        new QuotaInfoRequest(new RequestParams(), context, callback).prepareRequest();
    }
}
