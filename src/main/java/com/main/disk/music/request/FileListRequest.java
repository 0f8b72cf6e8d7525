/*
 * Fetches one page of a folder's file listing with the fixed parameters aid 1, type 3 and
 * custom_order 1, and parses the reply into a MusicListModel. getBaseUrl appends getPath to the
 * file service base, so a subclass can target another path by overriding getPath.
 */
package com.main.disk.music.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.music.model.MusicListModel;

/**
 * Title: 文件列表
 * <p>
 * Description:文件列表
 * </p>
 */
public class FileListRequest extends AsyncResultPresenter<MusicListModel> {

    public FileListRequest(Context context, String cid, String order, int offset, int limit) {
        super(context);
        store.put("aid", "1");
        // A null or empty folder id is sent as 0.
        store.put("cid", TextUtils.isEmpty(cid) ? "0" : cid);
        store.put("type", "3");
        store.put("custom_order", "1");
        store.put("o", order);
        // Sorting by user_utime sends asc 0; any other order key sends asc 1.
        if ("user_utime".equals(order)) {
            store.put("asc", "0");
        } else {
            store.put("asc", "1");
        }

        store.put("offset", offset);
        store.put("limit", limit);
    }

    @Override
    protected MusicListModel errorMessage(int state, String result) {
        return (MusicListModel) new MusicListModel().parseJson(result);
    }

    @Override
    protected MusicListModel parseFailure(int state, String msg) {
        MusicListModel model = new MusicListModel();
        model.setState(false);
        model.setErrorCode(state);
        model.setMessage(msg);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://api.example/android/2.0/ufile", getPath()});
    }

    public String getPath() {
        return "/files";
    }
}
