/*
 * Runs a file search and turns the reply into a FileListResult of RemoteFile entries with the
 * keyword highlighted. search keeps the keyword, starred and folder flags in fields, sets the
 * query parameters and sends a GET; onSuccess uses those fields while parsing. Results go to the
 * callback as 122 for a folder search or 121 otherwise, and failures as 120.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.oblefen.androidclient.service.MediaHelper;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends BaseDiskApiTask {
    private boolean starred;
    private boolean isFolderSearch = false;
    private String keyword;

    public SearchRequest(RequestParams requestParams, Context context, ResultCallback callback) {
        super(requestParams, context, callback);
    }

    @Override
    public String prepareRequest() {
        return getString(R.string.file_search);
    }

    @Override
    public void onSuccess(int i, String s) {
        try {
            FileListResult result = new FileListResult();
            // The result's parent, folder, category and area values are fixed here instead of
            // being read from the reply.
            result.setParentId("1");
            result.setFolderName("0");
            result.setCategoryId("1");
            result.setAreaId("0");
            JSONObject object = new JSONObject(s);
            if (object.getBoolean("state")) {
                int lastPage = object.getInt("count");
                // When count is zero or less the data array is not read and no file list is set,
                // but the result is still delivered.
                if (lastPage > 0) {
                    final ArrayList<RemoteFile> fileArrayList = new ArrayList<>();
                    JSONArray array = object.getJSONArray("data");
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject jsonObject = array.getJSONObject(j);
                        if (jsonObject != null) {
                            RemoteFile fileItem = MediaHelper.parseFileInfo(jsonObject, starred ? -1 : 10);
                            // Each file's name is replaced by its display name, and the keyword is
                            // stored as its sort key so RenameRequest can re-apply the highlight
                            // after a rename.
                            fileItem.setFileName(fileItem.getFileNameForDisplay());
                            fileItem.setHighlightString(new SpannableString(fileItem.getFileNameForDisplay()));
                            if (!TextUtils.isEmpty(keyword)) {
                                fileItem.setSortKey(keyword);
                                fileItem.setHighlightString(HighlightHelper.getInstance().highlightInto(keyword, fileItem.getHighlightString(),fileItem.getFileNameForDisplay()));
                            }
                            fileArrayList.add(fileItem);
                        }
                    }
                    result.setFiles(fileArrayList);
                }
                // The reply's count is stored as the start value, offset as the file count and
                // page_size as the folder count; the last two default to 0 when absent.
                result.setStart(lastPage);
                result.setFileCount(object.optInt("offset"));
                result.setFolderCount(object.optInt("page_size"));
                callback.dispalyResult(isFolderSearch ? 122 : 121, result);
            } else {
                callback.dispalyResult(120, object.getString("error"));
            }
        } catch (JSONException e) {
            callback.dispalyResult(120, getParseErrorMessage());
        } catch (Exception e) {
            callback.dispalyResult(120, getString(R.string.search_fail));
        }
    }

    @Override
    public void onFailure(int i, String s) {
        callback.dispalyResult(120, s);
    }

    public void search(String kw, int offset, int pageSize,
                                       boolean isFolderSearch, String ftype, String cid,
                                       int fileType, boolean hasThumbafter, boolean starred, int type, String suffix) {
        this.keyword = kw;
        this.starred = starred;
        this.isFolderSearch = isFolderSearch;

        // star=1 is added only when hasThumbafter is set; the starred argument instead only
        // changes how replies are parsed.
        if (hasThumbafter) {
            store.put("star", 1);//星标
        }
        store.put("search_value", kw);
        store.put("limit", "" + pageSize);
        store.put("offset", offset);
        store.put("cid", cid);
        // type and file_label are sent only when type is positive or ftype is non-empty; the other
        // parameters are sent on every call, even when empty.
        if (type > 0) {
            store.put("type", type);
        }
        store.put("suffix", suffix);
        store.put("version", "3.1");
        if (!TextUtils.isEmpty(ftype)) {
            store.put("file_label", ftype);
        }
        store.put("fc", fileType);
        request(HttpMethod.Get);
    }
}
