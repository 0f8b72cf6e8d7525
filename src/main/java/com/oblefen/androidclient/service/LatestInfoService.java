/*
 * Runs intent actions on the IntentService worker thread, for a signed-in account only: it uploads
 * one location fix, fetches the latest notices, or fetches and then uploads. For location,
 * submitLocation builds the user parameters, then a LocationHelper callback adds the coordinates
 * and uploads them in an AsyncTask. The helper is started only once the top PermissionActivity
 * grants fine location. fetchLatestInfo requests the notice list since the stored last notice id
 * and copies profile fields from each item onto the shared account object. It then saves the
 * newest offline id, and for the combined action it calls submitLocation afterwards.
 * locationServer and locationPending are shared between the callbacks and onDestroy.
 */
package com.oblefen.androidclient.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.oblefen.androidclient.Base.PermissionActivity;
import com.oblefen.androidclient.DiskApplication;
import com.main.common.TedPermission.PermissionRequest;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.network.http.HttpUtils;
import com.oblefen.androidclient.network.params.ParamSigner;
import com.main.common.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新网态获取及位置上传
 */
public class LatestInfoService extends IntentService {
    private String logTag = "LatestInfoService";
    /**
     * Set by each submitLocation call; stopped after an upload finishes or when the service is
     * destroyed.
     */
    private LocationHelper locationServer;
    /**
     * One-shot gate: it starts true and is only ever set to false, so within one service instance
     * only the first location fix is uploaded.
     */
    private boolean locationPending = true;

    public LatestInfoService() {
        super("LatestInfoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Later code calls getAccount() without checking it again, so this guard is what keeps
        // those calls off null.
        if (intent == null || TextUtils.isEmpty(intent.getAction()) || DiskApplication.getInstance().getAccount() == null) {
            return;
        }

        LogUtils.log(logTag, "===location===onHandleIntent===" + intent.getAction());

        // Unknown actions fall through and do nothing; type 0 only fetches, while type 1 fetches
        // and then submits the location from onPostExecute.
        if ("action_submit_location".equals(intent.getAction())) {
            submitLocation();
        } else if ("action_latest_info_updated".equals(intent.getAction())) {
            fetchLatestInfo(0);
        } else if ("action_submit_location_latest_info_updated".equals(intent.getAction())) {
            fetchLatestInfo(1);
        }
    }

    public void submitLocation() {
        // Final so that the location callback can add latitude and longitude to this same map when
        // a fix arrives.
        final HashMap<String, String> params = new HashMap<String, String>();
        final Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            params.put("user_id", account.getUserId());
            ParamSigner.sign(params);
            // Overwrites any earlier helper reference, so the upload's onPostExecute and onDestroy
            // stop only the newest helper.
            locationServer = new LocationHelper();
            locationServer.setLocationCallback(new LocationHelper.LocationCallback() {

                @Override
                public void onLocationChanged(int statusCode, double latitude, double longitude, AMapLocation aMapLocation) {
                    // Flipping the flag before the upload starts keeps a second fix, arriving
                    // during the upload, from sending again.
                    if (locationPending) {
                        locationPending = false;
                        params.put("latitude", latitude + "");
                        params.put("longitude", longitude + "");
                        LogUtils.log(logTag, "========location====params====" + String.valueOf(params));
                        // The map goes in as params[0]; exceptions are caught and yield false, so
                        // onPostExecute always runs and stops the helper whatever the upload
                        // result.
                        new AsyncTask<Object, Object, Object>() {
                            @Override
                            protected Object doInBackground(Object... params) {
                                boolean state = false;
                                try {
                                    state = DiskApplication.getInstance().getApi().uploadLocation((HashMap<String, String>) params[0]);
                                    LogUtils.log(logTag, "========location====state=" + state);
                                } catch (Exception e) {
                                    LogUtils.log(logTag, "========location====error=", e);
                                }
                                return state;
                            }

                            protected void onPostExecute(Object result) {
                                if (locationServer != null) {
                                    locationServer.stop();
                                }
                            }
                        }.execute(params);
                    }
                }
            });
            // If the top activity is missing or not a PermissionActivity, or permission is denied,
            // the helper is created but never started and nothing is uploaded.
            Activity activity = ActivityRegistry.getTopActivity();
            if (activity != null && activity instanceof PermissionActivity) {
                ((PermissionActivity)activity).checkUserPermission("android.permission.ACCESS_FINE_LOCATION", null,
                        new PermissionRequest.PermissionListener() {
                            @Override
                            public boolean onGranted(PermissionRequest request, String permission,
                                    int requestCode, int permissionCode, boolean isGranted) {
                                locationServer.start();
                                return false;
                            }

                            @Override
                            public boolean onDenied(PermissionRequest request, String permission, int requestCode,
                                    int permissionCode) {
                                return false;
                            }
                        });
            }
        }

    }

    @Override
    public void onDestroy() {
        LogUtils.log(logTag, "========location====onDestroy====");
        if (locationServer != null) {
            LogUtils.log(logTag, "========location====locServer.stop====");
            locationServer.stop();
        }
        super.onDestroy();
    }

    /**
     * type 0 stops after the fetch; type 1 also calls submitLocation once the result reaches the
     * main thread.
     */
    public void fetchLatestInfo(final int type) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Relies on the account check in onHandleIntent, since getAccount() is dereferenced
        // directly here.
        params.put("user_id", DiskApplication.getInstance().getAccount().getUserId());
        params.put("from", "3");
        params.put("ct", "instant_notice");
        params.put("ac", "ls");
        // Sends the stored last notice id; the end of the background task replaces it with the
        // newest offline id received.
        params.put("last_id", DiskApplication.getInstance().getSettingUtil().getLastNoticeId());
        ParamSigner.sign(params);

        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    LatestInfoResponse rep = new LatestInfoResponse();

                    String json = HttpUtils.request("https://msg.cloud.example", (HashMap<String, String>)(params[0]));
                    LogUtils.log(logTag, "===getlatest json=" + json);

                    JSONObject object = new JSONObject(json);
                    rep.setState(object.optString("state"));
                    rep.setCode(object.optString("code"));
                    rep.setMessage(object.optString("message"));
                    // data 节点
                    JSONObject dataObject = object.optJSONObject("data");
                    // list 节点
                    JSONArray jsArray = dataObject.optJSONArray("list");
                    if (jsArray != null) {
                        int len = jsArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = jsArray.getJSONObject(i);
                            LatestInfoItem item = new LatestInfoItem();
                            // id
                            item.id = obj.optString("id");
                            // payload 节点
                            JSONObject pObj = obj.optJSONObject("payload");
                            // Items without a payload object are dropped, so they neither update
                            // the account nor advance the offline id.
                            if (pObj != null) {
                                // 最新的网态
                                item.text = pObj.optString("t");
                                /** 是否更新用户信息 */
                                // 用户名
                                if (pObj.has("user_name")) {
                                    item.userName = pObj.optString("user_name");
                                }
                                // 性别
                                if (pObj.has("gender")) {
                                    item.gender = pObj.optString("gender");
                                }
                                // 头像
                                if (pObj.has("face_l")) {
                                    item.avatarLarge = pObj.optString("face_l");
                                }
                                // 个性签名
                                if (pObj.has("introduce")) {
                                    item.introduce = pObj.optString("introduce");
                                }
                                // vip
                                if (pObj.has("vip")) {
                                    // A "vip" key whose value is not an object gives null here and
                                    // is skipped.
                                    JSONObject vObj = pObj.optJSONObject("vip");
                                    // 到期时间
                                    if (vObj != null && vObj.has("expire")) {
                                        item.vipExpire = vObj.optString("expire");
                                    }
                                    // vip标示
                                    if (vObj != null && vObj.has("mark")) {
                                        item.vipMark = vObj.optString("mark");
                                    }
                                }
                                // 空间等级
                                if (pObj.has("space_rank")) {
                                    // hasSpaceRank tells "rank 0 sent" apart from "no rank sent";
                                    // optInt yields 0 when the value is not numeric.
                                    item.spaceRank = pObj.optInt("space_rank");
                                    item.hasSpaceRank = true;
                                }
                                // 手机号码
                                if (pObj.has("mobile")) {
                                    item.mobile = pObj.optString("mobile");
                                }
                                /** 获取offline_id */
                                item.offlineId = pObj.optString("__offline_id");
                                rep.getLatestInfos().add(item);
                            }
                        }
                    }

                    /** 更新用户信息及网态 */
                    String offLineId = "0";
                    // Items are applied in list order, so a field sent by several items ends with
                    // the value from the last one.
                    for (int i = 0; i < rep.getLatestInfos().size(); i++) {
                        LatestInfoItem item = rep.getLatestInfos().get(i);
                        // 获取offline_id
                        offLineId = item.offlineId;
                        // 更新用户名
                        if (!TextUtils.isEmpty(item.userName)) {
                            DiskApplication.getInstance().getAccount().setUserName(item.userName);
                        }
                        // 更新用户头像
                        if (!TextUtils.isEmpty(item.avatarLarge)) {
                            DiskApplication.getInstance().getAccount().setAvatar(item.avatarLarge);
                        }
                        // 更新用户vip到期时间
                        if (!TextUtils.isEmpty(item.vipExpire)) {
                            // A non-numeric expiry is ignored and the account keeps its previous
                            // expiry.
                            try {
                                long expire = Long.parseLong(item.vipExpire);
                                DiskApplication.getInstance().getAccount().setVipExpire(expire);
                            } catch (Exception e) {

                            }
                        }
                        // 更新用户vip标识
                        if (!TextUtils.isEmpty(item.vipMark)) {
                            // "0" and "1" set the vip flag; "2" and "3" only ever set their own
                            // flags to true; any other mark changes nothing.
                            String mark = item.vipMark;
                            if ("0".equals(mark)) {
                                DiskApplication.getInstance().getAccount().setVip(false);
                            } else if ("1".equals(mark)) {
                                DiskApplication.getInstance().getAccount().setVip(true);
                            } else if ("2".equals(mark)) {
                                DiskApplication.getInstance().getAccount().setVipMarkTwo(true);
                            } else if ("3".equals(mark)) {
                                DiskApplication.getInstance().getAccount().setVipMarkThree(true);
                            }
                        }
                        // 空间等级
                        if (item.hasSpaceRank) {
                            DiskApplication.getInstance().getAccount().setSpaceRank(item.spaceRank);
                        }
                        // 如果手机号不是xxx
                        // 更新
                        if (!"xxx".equals(item.mobile)) {
                            DiskApplication.getInstance().getAccount().setMobile(item.mobile);
                        }
                    }

                    // 更新最新网态
                    if (!"0".equals(offLineId)) {
                        DiskApplication.getInstance().getSettingUtil().setLastNoticeId(offLineId);
                    }
                } catch (IOException e) {
                } catch (JSONException e) {
                } catch (Exception e) {
                }

                return false;
            }

            protected void onPostExecute(Object result) {
                // 获取当前网态后判断是否需要上传位置
                if (type == 1 && getApplicationContext() != null) {
                    submitLocation();
                }
            }
        }.execute(params);

    }

    /**
     * Filled in by fetchLatestInfo's background task; each list item comes from one element of
     * data.list that has a payload.
     */
    public class LatestInfoResponse {
        // 节点 state
        private String state;
        // 节点 code
        private String code;
        // 节点 message
        private String message;
        // data 节点的 list 节点
        private ArrayList<LatestInfoItem> latestInfos = new ArrayList<LatestInfoItem>();

        /**
         * @param state the state to set
         */
        public void setState(String state) {
            this.state = state;
        }

        /**
         * @param code the code to set
         */
        public void setCode(String code) {
            this.code = code;
        }

        /**
         * @param message the message to set
         */
        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * @return the latestInfos
         */
        public ArrayList<LatestInfoItem> getLatestInfos() {
            return latestInfos;
        }
    }

    /**
     * 网态相关节点
     */
    public class LatestInfoItem {
        // id 节点
        public String id;
        // 最新网态
        public String text;
        // 用户数据
        public String userName;
        public String gender;
        public String avatarLarge;
        public String introduce;
        public String vipExpire;
        public String vipMark;
        public int spaceRank;
        /**
         * True only when the payload had a space_rank key; only then is spaceRank written to the
         * account.
         */
        public boolean hasSpaceRank;
        // 手机号码
        public String mobile = "xxx";
        // offline_id
        public String offlineId;
    }

}
