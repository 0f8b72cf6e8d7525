/*
 * Client calls for pickcode lookup, message state, history records, QR scan login and the pushare
 * endpoints. Some calls hand an endpoint and a parameter map to ApiRequest; others post form data
 * through HttpRequestHelper. Response strings are parsed with org.json into model objects or
 * returned raw. getPushareRecv, sendPushare and postAction add an is_wifi flag to the caller's
 * map, and all four pushare calls send the map as one JSON object in the single form field data.
 * Most parsing calls turn a null response into a failure result (false, or an empty or state-false
 * model) instead of throwing, while malformed JSON throws JSONException to the caller.
 */
package com.oblefen.androidclient.network;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.HttpRequestHelper;
import com.main.common.utils.NetworkUtils;
import com.main.disk.file.discovery.share.DiscoveryPageModel;
import com.main.disk.file.discovery.share.ShareListParser;
import com.main.partner.user.model.ScanLoginModel;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.net.ApiRequest;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiskApiClient {

    public static final String logTag = "e";

    private String requestProApi(String api, HashMap<String, String> param, boolean login_free) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://api.example").append("/android/1.0").append(api);
        return ApiRequest.buildSignedUrl(builder.toString(), param, login_free);
    }

    /**
     * 由 pickcode 获取文件夹信息
     */
    public String getPickCodeInfo(HashMap<String, String> param) {
        // Called with login_free false, and the string from ApiRequest is returned as is, null
        // included.
        String url = requestProApi("/files/pickcodeinfo", param, false);
        if(url == null){
            return null;
        }
        return url;
    }

    //提交并检查状态
    public boolean postAndCheckState(HashMap<String, String> param) throws JSONException {
        // With no account loaded, for example after logout, false is returned. The returned string
        // is parsed as JSON.
        if (DiskApplication.getInstance().getAccount() == null) {
            return false;
        }
        // The endpoint is the loaded account's own message URL, so it can differ from one account
        // to another.
        String url = ApiRequest.buildUrlWithoutToken(DiskApplication.getInstance().getAccount().getMsgUrl(), param);
        if (url == null) {
            return false;
        }
        Logger.log(url);
        // Only a JSON boolean true, or the string "true", under state gives true; a missing key
        // gives false.
        return new JSONObject(url).optBoolean("state");
    }

    public MessageBase getHistoryRecords(HashMap<String, String> param) throws JSONException {
        // A null response yields an empty MessageBase whose fields keep their defaults.
        String url = ApiRequest.buildUrlWithoutToken("https://api.example/android/history", param);
        if (url == null) {
            return new MessageBase();
        }
        JSONObject json = new JSONObject(url);
        MessageBase res = new MessageBase();
        // The state flag is stored through setUploading. The message text comes from data on
        // success and from error on failure.
        boolean state = json.optBoolean("state");
        res.setUploading(state);
        if (state) {
            res.setMessage(json.optString("data"));
        } else {
            res.setMessage(json.optString("error"));
        }
        return res;
    }

    //扫码
    public Object getScanLoginResult(String url) throws JSONException {
        String jsonStr = null;
        // Scan-login URLs are posted to the part before the query, with the query pairs as form
        // fields. Any other URL is fetched with an empty GET parameter map.
        if (url.contains("/scan/slogin")) {
            HashMap<String, String> params = new HashMap<>();
            String[] split = new String[2];
            if (url.contains("?")) {
                split = url.split("\\?");
                String param = split[1];
                String[] splits = param.split("&");
                String spar[];
                for (int i = 0; i < splits.length; i++) {
                    spar = splits[i].split("=");
                    if (spar.length == 2) {
                        params.put(spar[0], spar[1]);
                    }
                }
            }

            // Without a question mark the array keeps its initial nulls, so split[0] is null and
            // the method returns null without sending any request.
            if (TextUtils.isEmpty(split[0])) {
                return null;
            }

            jsonStr = HttpRequestHelper.postRequest(split[0], params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            jsonStr = HttpRequestHelper.getRequest(url, params);
        }

        ScanLoginModel model = new ScanLoginModel();
        // With no response, the result is a failed model that carries the localized network error
        // text.
        if (jsonStr == null) {
            model.setState(false);
            model.setError(getStringById(R.string.network_exception_message));
            return model;
        }

        JSONObject json = new JSONObject(jsonStr);
        // The server may send state as a boolean or as the number 1. optBoolean alone reads 1 as
        // false, so both forms are accepted as success.
        boolean state = json.optBoolean("state") || json.optInt("state") == 1;
        model.setState(state);
        model.setCid(json.optString("cid"));

        // Responses for the qrcode.example host carry their text under message; all other
        // responses use error.
        if (!TextUtils.isEmpty(url) && url.contains("qrcode.example")) {
            model.setError(json.optString("message"));
        } else {
            model.setError(json.optString("error"));
        }
        model.setErrNo(json.optInt("err_no"));

        if (state) {

            JSONObject obj = json.optJSONObject("data");

            // A missing data object leaves status at the model's default, except for
            // /vip/qrvipcard URLs, which are given status true.
            if (obj != null) {
                //没有status字段时默认为true
                if (obj.has("status")) {
                    model.setStatus(obj.optBoolean("status"));
                } else {
                    model.setStatus(true);
                }

                // icon may arrive as an array or as a single string. Either way the model gets a
                // String array, with one element when it was a string (an empty string if the key
                // is absent).
                JSONArray icon_array = obj.optJSONArray("icon");
                if (icon_array != null) {
                    String[] icons = new String[icon_array.length()];
                    for (int i = 0; i < icon_array.length(); i++) {
                        icons[i] = icon_array.optString(i);
                    }
                    model.setIcon(icons);
                } else {
                    String icon = obj.optString("icon");
                    model.setIcon(new String[]{icon});
                }
                model.setTipText(obj.optString("tip_txt"));
                model.setButtonText(obj.optString("confirm_txt"));
                model.setCancelText(obj.optString("cancel_txt"));
                model.setDoUrl(obj.optString("do_url"));

                model.setType(obj.optInt("type"));
                model.setMusicTopic(obj.optString("music_topic"));
            } else {
                if (!TextUtils.isEmpty(url) && url.contains("/vip/qrvipcard")) {
                    model.setStatus(true);
                }
            }
        }

        return model;
    }


    /**
     * 互传　拉取
     */
    public String getPushareRecv(HashMap<String, String> parms) {

        // The is_wifi flag is written into the caller's own map, so the caller sees it afterwards.
        if (parms != null){
            parms.put("is_wifi", NetworkUtils.isWifi() ? "1" : "0");
        }
        // The whole parameter set travels as one JSON string in the form field data, not as
        // separate form fields.
        JSONObject json = CryptoUtils.toJsonObject(parms);

        String data = json.toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("data", data);
        String url = HttpRequestHelper.postRequest("https://api.example/android/2.0/pushare/recv?is_kec=1", params);

        // The response string is returned unparsed for the caller to read.
        return url;
    }


    /**
     * 互传　推送
     */
    public DiscoveryPageModel sendPushare(HashMap<String, String> parms, JSONObject payload_json) throws JSONException {

        if (parms != null){
            parms.put("is_wifi", NetworkUtils.isWifi() ? "1" : "0");
        }
        JSONObject json = CryptoUtils.toJsonObject(parms);
        // The payload object is nested under payload beside the flat parameters, and then the
        // whole object is serialized.
        json.put("payload", payload_json);
        String data = json.toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("data", data);

        String jsonStr = HttpRequestHelper.postRequest("https://api.example/android/2.0/pushare/send?is_kec=1", params);


        if (jsonStr == null) {
            DiscoveryPageModel model = new DiscoveryPageModel();
            model.setState(false);
            return model;
        }

        JSONObject result_json = new JSONObject(jsonStr);

        // The result fields are read out of the response JSON by ShareListParser.
        return new ShareListParser().parseResponse(result_json);
    }

    /**
     * 互传　操作：the answer to a neighbour's push (accept a file, gift or card, add a friend, follow
     * a group, music), sent like sendPushare.
     */
    public DiscoveryPageModel postAction(HashMap<String, String> parms, JSONObject payload_json) throws JSONException {
        if (parms != null) {
            parms.put("is_wifi", NetworkUtils.isWifi() ? "1" : "0");
        }
        // Same body layout as sendPushare: the flat parameters plus the nested payload, serialized
        // into data.
        JSONObject json = CryptoUtils.toJsonObject(parms);
        json.put("payload", payload_json);

        HashMap<String, String> params = new HashMap<>();
        params.put("data", json.toString());

        String jsonStr = HttpRequestHelper.postRequest("https://api.example/android/2.0/pushare/action?is_kec=1", params);
        if (jsonStr == null) {
            DiscoveryPageModel model = new DiscoveryPageModel();
            model.setState(false);
            return model;
        }
        return new ShareListParser().parseResponse(new JSONObject(jsonStr));
    }

    /**
     * 互传　分享信息：the share of one neighbour (user id, pushare_id, sign, stime); the raw response,
     * null when none came.
     */
    public String getShareInfo(HashMap<String, String> parms) throws IOException {
        // Unlike the other pushare calls, no is_wifi flag is added here.
        JSONObject json = CryptoUtils.toJsonObject(parms);

        HashMap<String, String> params = new HashMap<>();
        params.put("data", json.toString());
        return HttpRequestHelper.postRequest("https://api.example/android/2.0/pushare/info?is_kec=1", params);
    }

    private String getStringById(int cookieError) {
        return DiskApplication.getInstance().getString(cookieError);
    }

}
