/*
 * Fetches the login prompt for a scanned code and opens the matching screen. requestLogin picks
 * the server from an optional prefix in the id and sends uid and scanfrom by GET with encryption
 * on. getBaseUrl then returns either that server's prompt path or the default scan prompt URL.
 * onSuccess parses the reply into a ScanLoginModel, and onFailure passes null. Both post to
 * mainHandler, where handleResult opens the big-screen or confirm screen, or shows a failure
 * toast, and then finishes the calling activity. When mainHandler is null, the response is
 * dropped.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.main.common.component.base.ApiRequest;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.zbar.CaptureActivity;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.log.ScanLogHelper;
import com.main.partner.device.activity.BigScreenLoginInfoActivity;
import com.main.partner.user.activity.CaptureLoginActivity;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.ScanLoginModel;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanLoginRequest extends ApiRequest {

    /**
     * Server root taken from the account's extra parameters in requestLogin. When it is null or
     * empty, getBaseUrl uses the default prompt URL.
     */
    private String baseUrl;

    public ScanLoginRequest(RequestParams params, Context context) {
        super(params, context);
        setUseEncryption(true);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        final ScanLoginModel scanLoginModel = new ScanLoginModel();
        try {

            ScanLogHelper scanLogHelper = ScanLogHelper.create(context);
            if (scanLogHelper.isLogEnabled())
                scanLogHelper.addMessage("ScanBusiness onResponseSuccess responseString=" + responseString).addNewLine().flush();

            JSONObject resObj = new JSONObject(responseString);
            // Success means a boolean true or the number 1.
            boolean ok = resObj.optBoolean("state") || resObj.optInt("state") == 1;
            scanLoginModel.setState(ok);
            // cid and error are read before the state check, so a failed reply still carries them.
            scanLoginModel.setCid(resObj.optString("cid"));
            scanLoginModel.setError(resObj.optString("error"));

            if (ok) {
                // If data is missing or not an object, this is null and the next line throws. The
                // generic catch then marks the model failed with the network message.
                JSONObject jsonObject = resObj.optJSONObject("data");
                scanLoginModel.setStatus(jsonObject.optBoolean("status"));
                // icon may be an array or a single value. ["a","b"] becomes {"a","b"}; otherwise
                // the single string is wrapped in a one-element array, which is {""} when icon is
                // absent.
                JSONArray icons = jsonObject.optJSONArray("icon");
                if (icons != null) {
                    String[] iconUrls = new String[icons.length()];
                    for (int i = 0; i < icons.length(); i++) {
                        iconUrls[i] = icons.optString(i);
                    }
                    scanLoginModel.setIcon(iconUrls);
                } else {
                    scanLoginModel.setIcon(new String[]{jsonObject.optString("icon")});
                }

                scanLoginModel.setTipText(jsonObject.optString("tip_txt"));

                scanLoginModel.setButtonText(jsonObject.optString("confirm_txt"));
                scanLoginModel.setCancelText(jsonObject.optString("cancel_txt"));
                scanLoginModel.setDoUrl(jsonObject.optString("do_url"));
                scanLoginModel.setCancelUrl(jsonObject.optString("cancel_url"));
                scanLoginModel.setDoParams(jsonObject.optString("do_params"));
                scanLoginModel.setCancelParams(jsonObject.optString("cancel_params"));
                // is_tv and device_name are set only when present, so otherwise the model keeps
                // its own defaults.
                if (jsonObject.has("is_tv")) {
                    scanLoginModel.setBigScreen(jsonObject.optBoolean("is_tv"));
                }
                if (jsonObject.has("device_name")) {
                    scanLoginModel.setDeviceName(jsonObject.optString("device_name"));
                }
            }
        } catch (JSONException e) {
            scanLoginModel.setState(false);
            scanLoginModel.setError(context.getString(R.string.parse_exception_message));
        } catch (Exception e) {
            scanLoginModel.setState(false);
            scanLoginModel.setError(context.getString(R.string.network_exception_message));
        } finally {
            // handleResult starts activities and shows toasts, so it is posted to mainHandler
            // rather than run in this callback.
            if (mainHandler != null) {
                mainHandler.post(() -> postResult(scanLoginModel));
            }
        }
    }

    private void postResult(ScanLoginModel scanLoginModel) {
        handleResult(scanLoginModel);
    }

    /**
     * Receives null when the request failed. It returns early when there is no context or the
     * hosting activity is already finishing, so no screen is launched from a closing activity.
     */
    private void handleResult(ScanLoginModel scanLoginModel) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing())
                return;
        }
        if (scanLoginModel != null) {
            ScanLogHelper scanLogHelper = ScanLogHelper.create(context);

            if (scanLogHelper.isLogEnabled())
                scanLogHelper.addMessage("onResponsePostExecute ScanLoginModel=" + scanLoginModel.toString()).addNewLine().flush();
        }
        // A null model and a model with state false both end in the scan_fail toast.
        if (scanLoginModel != null && scanLoginModel.isState()) {
            // 兼容大屏、电视
            if (scanLoginModel.isBigScreen()) {
                BigScreenLoginInfoActivity.launch(context, scanLoginModel, false);
            } else {
                Intent intent = new Intent(context, CaptureLoginActivity.class);
                intent.putExtra("model", scanLoginModel);
                context.startActivity(intent);
            }
        } else {
            ToastUtils.showResource(context, R.string.scan_fail, 2);
        }

        // Whatever the outcome, the capture screen's loading indicator is hidden and a
        // BaseActivity host is finished.
        if (context instanceof CaptureActivity) {
            ((CaptureActivity) context).hideProgressLoading();
        }

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).finish();
        }
    }


    @Override
    public void onFailure(int statusCode, String responseString) {
        if (mainHandler != null) {
            // Failure goes through prepareRequest to handleResult(null), which shows the failure
            // toast and closes the activity.
            mainHandler.post(this::prepareRequest);
        }
    }

    private void prepareRequest() {
        handleResult(null);
    }


    @Override
    public String getBaseUrl() {
        // The path is appended directly, so baseUrl "abc/" gives "abc/api/2.0/prompt.php"; without
        // a trailing slash the path would run into the root.
        if (!TextUtils.isEmpty(baseUrl))
            return baseUrl + "api/2.0/prompt.php";
        return ApiUrls.getInstance().apiV1Url() + "/scan/prompt";
    }

    /**
     * 发起扫码请求，id 带前缀时使用账号中该前缀对应的地址
     */
    public void requestLogin(String id) {
        // id must not be null. For "u1-xyz", the prefix u1 is looked up in the account's extra
        // parameters and uid becomes "xyz"; "a-b-c" sends "b-c". An id like "u1-" splits to one
        // element because split drops trailing empty strings, so it is sent unchanged.
        if (id.contains("-")) {
            String[] array = id.split("-");
            if (array.length > 1) {
                String userId = array[0];
                Account2 account = DiskApplication.getInstance().getAccount();
                if (account != null) {
                    // With no account, baseUrl keeps its previous value, which is null on a fresh
                    // request, and the default URL applies.
                    baseUrl = (String) account.getExtraParams().get(userId);
                }
                id = id.substring(id.indexOf("-") + 1);
            }
        }
        store.put("uid", id);
        store.put("scanfrom", "android");
        super.request(HttpMethod.Get);
    }
}
