/*
 * Fetches a task count synchronously. getTaskCount stores the flag and, when an account is
 * present, its user id, then sends a GET to a fixed URL with ac=get_task_cnt. It parses the reply
 * on the calling thread into a FileListResult whose data holds the count.
 */
package com.main.disk.file.lixian.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.SyncApiRequest;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.AppStrings;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LegacyTaskCountRequest extends SyncApiRequest {

    public LegacyTaskCountRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://lixian.netdisk.example/lixian/"}) + "?ct=lixian&ac=get_task_cnt";
    }

    /**
     * get the task count by task flag.
     *
     * @param flag the task flag
     * @return the result.
     */
    public FileListResult getTaskCount(int flag) {
        Account2 account = DiskApplication.getInstance().getAccount();
        store.putInt("flag", flag);
        // With no account, the request goes out without a uid.
        if (account != null) {
            store.putString("uid", account.getUserId());
        }
        try {
            FileListResult result = new FileListResult();
            return parseTaskCount(requestSync(HttpMethod.Get).getMessage(), result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * parse the task count response.
     *
     * @param content the content to be parsed
     * @param result  the result
     * @return the file list result
     */
    private FileListResult parseTaskCount(String content, FileListResult result) {

        // An empty body gives a false state with no error text.
        if (TextUtils.isEmpty(content)) {
            result.setState(false);
            return result;
        }
        try {
            JSONObject json = new JSONObject(content);
            boolean state = json.optBoolean("state");
            if (state) {
                result.setState(true);
                // The count comes from cnt, and is 0 if that key is absent, since optInt defaults
                // to 0.
                result.setData(json.optInt("cnt"));
            } else {
                result.setState(false);
                result.setError(json.optString("error_msg"));
                // When error_msg is missing, optString returns an empty string, so the generic
                // request-failed text is used instead.
                if (TextUtils.isEmpty(result.getError())) {
                    result.setError(AppStrings.getStringById(R.string.request_data_fail));
                }
            }
        } catch (JSONException e) {
            // A body that is not JSON gives a false state with no error text set.
            result.setState(false);
        }
        return result;
    }
}
