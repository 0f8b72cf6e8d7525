/*
 * Fetches one page of disk file listings. requestFileList stores the query, decides cache use from
 * network state, pauses and resets preloading, fills the request store with paging and filter
 * parameters, and sends a GET. errorMessage then parses the result with DiskFileInfoParser and
 * copies query fields onto it. The query field is shared between those two steps, so errorMessage
 * needs requestFileList to have run first; if it has not, the null query is caught and a failure
 * result is returned.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.AppStrings;
import com.main.common.utils.NetworkUtils;
import com.main.disk.file.uidisk.model.FileQuery;
import com.main.disk.file.uidisk.parser.DiskFileInfoParser;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileListResult;

public class FileListRequest extends AsyncResultPresenter<FileListResult> {

    /**
     * Last query passed to requestFileList, read back in errorMessage to tag the parsed result.
     */
    private FileQuery query;

    public FileListRequest(Context context) {
        super(context);
    }

    protected FileListResult errorMessage(int code, String text) {
        FileListResult result;
        try {
            result = new DiskFileInfoParser().parseResponse(text);
            result.setSearchText(query.sortOrder);
            result.setCategoryId(query.fileType);
            result.setAreaId(query.sortBy);
            result.setParentId(query.keyword);
            result.setFolderName(query.folderId);
        } catch (Exception e) {
            // Any exception, whether from parsing or from a missing query, becomes a failure
            // result with the generic request-failed message.
            result = parseFailure(code, AppStrings.getStringById(R.string.request_data_fail));
        }
        return result;
    }

    @Override
    protected FileListResult parseFailure(int errCode, String errMsg) {
        FileListResult response = new FileListResult();
        // errMsg is stored through setQuery and state false marks the failure; the error code is
        // not kept.
        response.setQuery(errMsg);
        response.setState(false);
        return response;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.cloud.example/android/2.0/ufile", "/files"});
    }

    public void requestFileList(FileQuery query, boolean cacheOnly) {
        this.query = query;
        // 无网络时只使用缓存
        if (!NetworkUtils.isNetworkAvailable(context)) {
            setCacheOnly(true);
        }else{
            // With a network available, cache-only follows the query's loading flag.
            setCacheOnly(query.loading);
        }

        // Only the first page (page 0) turns on from-cache; later pages leave that setting as it
        // was.
        if (query.page==0){
            setFromCache(true);
        }

        // Preloading is paused and reset before every list request is sent.
        DiskApplication.getInstance().getPreloading().pause();
        DiskApplication.getInstance().getPreloading().reset();

        // offset is the page number itself, not page times pageSize, e.g. page 2 with pageSize 50
        // sends offset=2 and limit=50.
        store.putString("offset", "" + query.page);
        store.putString("limit", "" + query.pageSize);
        store.putString("show_dir", "1");
        store.putString("", query.fileType);
        store.putString("", query.sortBy);
        if (!TextUtils.isEmpty(query.sortOrder)) {
            // A sortOrder of "7" is sent as star=1 rather than as a type; any other non-empty
            // value goes out as type.
            if (query.sortOrder.equals("7")) {
                store.putString("star", "1");
            } else {
                store.putString("type", query.sortOrder);
            }
        }
        if (!TextUtils.isEmpty(query.startTime)) {
            store.putString("scid", query.startTime);
        }
        if (!TextUtils.isEmpty(query.endTime)) {
            store.putString("code", query.endTime);
        }
        if (!TextUtils.isEmpty(query.suffix)) {
            store.putString("snap", query.suffix);
        }
        if (!TextUtils.isEmpty(query.owner)) {
            store.putString("", query.owner);
        }
        if (!TextUtils.isEmpty(query.path)) {
            store.putString("", query.path);
        }
        if (!TextUtils.isEmpty(query.parentId)) {
            store.putString("custom_order", query.parentId);
        }
        // Sends a GET carrying everything put in the store above.
        request(HttpMethod.Get);
    }
}
