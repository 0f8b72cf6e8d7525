/*
 * Resolves a folder id for a parent id and a sys_dir value through requestSync and returns it as a
 * FileListResult. showError adds both params, sends a GET and hands the body to parseCid. The
 * value "-1" marks a missing cid or an unparsable body. Null is returned when showError catches an
 * exception.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.RequestResult;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.SyncApiRequest;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.AppStrings;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SysDirRequest extends SyncApiRequest {
    public SysDirRequest(RequestParams store, Context context) {
        super(store, context);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://api.disk-service.example/android/files/") + "getpackage";
    }

    private FileListResult parseCid(String responseString, FileListResult fileListResult) {
        FileListResult result = new FileListResult();
        try {
            JSONObject object = new JSONObject(responseString);
            result.setState(object.optBoolean("state"));
            result.setError(object.optString("error"));
            if (result.isState()) {
                // The cid defaults to empty so that a missing or empty value maps to "-1" below,
                // e.g. {"state":true} gives data "-1".
                String cid = object.optString("cid", "");
                if (TextUtils.isEmpty(cid)) {
                    result.setData("-1");
                } else {
                    result.setData(cid);
                }

            }
        } catch (JSONException e) {
            // A malformed body gets data "-1" and the localized parse-error text in place of the
            // server's error.
            result.setData("-1");
            result.setError(AppStrings.getStringById(R.string.parse_exception_message));
        }
        return result;
    }

    public FileListResult showError(String pid, int sysDir) {
        store.putString("parent_id", pid);
        store.putInt("sys_dir", sysDir);

        try {
            FileListResult fileListResult = new FileListResult();
            RequestResult response = requestSync(HttpMethod.Get);
            return parseCid(response.getMessage(), fileListResult);
        } catch (Exception e) {
            // Any exception from the request or from parsing ends here, and the caller gets null,
            // so callers must check for null before reading the result.
            e.printStackTrace();
            return null;
        }
    }
}
