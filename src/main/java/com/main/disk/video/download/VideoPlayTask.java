/*
 * Fetches a video's online play information from the server and either opens the player or shows
 * the matching error, VIP, appeal or download prompt. load() throttles repeat taps, shows a
 * loading dialog and runs emitPlayInfo on an IO thread; the result comes back on the main thread
 * to handlePlayInfo, which routes to openPlayer or handlePlayError. requestPlayInfo builds an
 * encoded request from the account and pick code, parses the response into a VideoPlayOnline,
 * stores the chosen definition in AppSettings and may queue a transcode. Static helpers also read
 * the saved playback position and request video pushes.
 */
package com.main.disk.video.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.common.log.Logger;
import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpRequestHelper;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NumberFormatUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.view.dialog.ErrorDialogFactory;
import com.main.disk.file.file.activity.FileAppealActivity;
import com.main.disk.file.file.model.CountModel;
import com.main.disk.file.file.request.CouponListRequest;
import com.main.disk.file.uidisk.event.CancelEvent;
import com.main.disk.file.uidisk.model.UploadConfig;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.user.model.Account2;
import com.main.world.circle.cache2.MemoryCache;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransCodingInfo;
import com.oblefen.androidclient.domain.VideoPlayOnline;
import com.oblefen.androidclient.domain.VideoUrl;
import com.oblefen.androidclient.network.CommonParams;
import com.oblefen.androidclient.network.CryptoUtils;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.net.ApiRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One instance serves one play attempt for one video; the context, the video and the optional
 * RemoteFile for failure prompts are fixed at construction, while the loading dialog is created
 * lazily and reused.
 */
public class VideoPlayTask extends CommonParams {

    private Context context;
    private ProgressDialog progressDialog;

    private VideoFile videoFile;

    private UploadConfig mediaParam = null;
    /**
     * Static, so the one-second throttle in load() is shared by every instance, not just repeated
     * calls on the same task.
     */
    private static long lastRequestTime;

    /**
     * 播放失败的信息参数
     */
    private RemoteFile fileInfo;

    public VideoPlayTask(Context context, VideoFile videoFile, RemoteFile fileInfo, UploadConfig mediaParam) {
        this.context = context;
        this.videoFile = videoFile;
        this.fileInfo = fileInfo;
        this.mediaParam = mediaParam;
    }

    public void load() {
        // Any call within one second of the previous call is dropped, and the timestamp is still
        // updated, so a steady stream of calls under a second apart keeps being ignored until a
        // full second passes. For example, calls at 0 ms, 800 ms and 1500 ms run only the first;
        // the third is measured against 800 ms, not 0 ms.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        //一秒内的重复请求直接忽略
        if (currentTime - lastRequestTime > 1000) {
            lastRequestTime = currentTime;
            showLoading(null);
            // Errors from the stream are swallowed by ignoreError; network failures inside
            // emitPlayInfo are already turned into a message-bearing result instead of an error.
            createPlayRequest(context, videoFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createPlayAction(), throwable -> ignoreError(throwable));
        } else {
            lastRequestTime = currentTime;
            return;
        }
    }

    private Observable<VideoPlayOnline> createPlayRequest(Context context, VideoFile videoFile){
        return Observable.create((Observable.OnSubscribe<VideoPlayOnline>) subscriber -> emitPlayInfo(context, videoFile, subscriber));
    }

    /**
     * Always emits exactly one value and then completes, even when the request throws, so the
     * main-thread handler always runs and can hide the loading dialog.
     */
    private void emitPlayInfo(Context context, VideoFile videoFile, Subscriber<? super VideoPlayOnline> subscriber) {
        // This default instance is kept only if requestPlayInfo throws; it then carries the
        // network-exception message so the failure can be reported to the user.
        VideoPlayOnline videoPlayOnline = new VideoPlayOnline();
        try {
            videoPlayOnline = requestPlayInfo(context, videoFile.getPickCode(), false);

            // The saved playback position is fetched only when at least one URL came back and the
            // video type is 0, and this second blocking request also runs on the IO thread.
            if (videoPlayOnline != null && videoPlayOnline.getVideoUrls().size() > 0 && videoFile.getType() == 0) {
                videoFile.setSeconds(VideoPlayTask.getHistoryTime(videoFile.getPickCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            videoPlayOnline.setMsg(context.getString(R.string.network_exception_message));
        }

        subscriber.onNext(videoPlayOnline);
        subscriber.onCompleted();
    }

    private Action1<VideoPlayOnline> createPlayAction(){
        return videoPlayOnline -> handlePlayInfo(videoPlayOnline);
    }

    /**
     * If the context is gone or its Activity is finishing, it returns before hiding the loading
     * dialog and shows nothing.
     */
    private void handlePlayInfo(VideoPlayOnline videoPlayOnline) {
        if (!canShowPlayer()) {
            return;
        }
        hideLoading();
        if (videoPlayOnline != null) {
            if (videoPlayOnline.isAccessDenied()) {
                return;
            }

            // A result that is neither ready nor marked as needing a transcode is an error; a
            // transcode-required result still goes to the player, which receives the transcoding
            // info attached by requestPlayInfo.
            if (!videoPlayOnline.isReady() && !videoPlayOnline.isTranscodeRequired()) {
                handlePlayError(videoPlayOnline);
            } else {
                openPlayer(videoPlayOnline);
            }
        }
    }

    /**
     * The player activity gets its data through MemoryCache rather than intent extras, so both
     * entries must be stored before the launch; the media parameter entry is written only when one
     * was given.
     */
    private void openPlayer(VideoPlayOnline videoPlayOnline){
        videoFile.setVideoPlayOnline(videoPlayOnline);
        MemoryCache.getInstance().put("videoFile", videoFile);
        if (mediaParam != null) {
            MemoryCache.getInstance().put("media_request_param", mediaParam);
        }
        VideoVitamioPlayActivity.lunch(context);
    }

    /**
     * Branches are checked in order and only the first match runs: not-acceptable asks for the
     * coupon count; code 190023 shows the error dialog but only from an Activity context; code
     * 20018 posts a cancel event and a toast; otherwise, with a RemoteFile, a dialog is chosen by
     * definition; with none, the server message is toasted if present.
     */
    private void handlePlayError(VideoPlayOnline videoPlayOnline) {
        if(videoPlayOnline.isNotAcceptable()) {
            new CouponListRequest(context, 2).toObservable()
                    .compose(DiaryUtils.ioToMainTransformer())
                    .subscribe(model -> showVipDialog((CountModel) model),
                            e -> ((Throwable) e).printStackTrace());
        } else if (videoPlayOnline.getErrCode() == 190023 && context instanceof Activity) {
            new ErrorDialogFactory().createErrorDialog((Activity)context, 190023, videoPlayOnline.getMsg(),
                    false, false).show();

        } else if (videoPlayOnline.getErrCode() == 20018) {
            CancelEvent.post();
            String msg = TextUtils.isEmpty(videoPlayOnline.getMsg()) ? context.getString(R.string.video_cannot_play) : videoPlayOnline.getMsg();
            ToastUtils.show(context, msg);
        } else if (fileInfo != null) {
            // Definition 1 offers an appeal for the file, 0 shows an acknowledge-only message, and
            // any other value offers to download the file instead.
            if (videoPlayOnline.getDefinition() == 1) {
                new AlertDialog.Builder(context).setMessage(videoPlayOnline.getMsg())
                        .setPositiveButton(R.string.file_report_apply, ((dialog, which) -> launchAppeal(dialog, which)))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            } else if (videoPlayOnline.getDefinition() == 0) {
                new AlertDialog.Builder(context).setMessage(videoPlayOnline.getMsg())
                        .setPositiveButton(R.string.i_know, null)
                        .show();
            } else {
                AlertDialog.Builder tipsDialogBuilder = new AlertDialog.Builder(context);
                tipsDialogBuilder.setPositiveButton(R.string.download, ((dialog, which) -> launchDownload(dialog, which)));
                String msg = TextUtils.isEmpty(videoPlayOnline.getMsg()) ? context.getString(R.string.video_cannot_play) : videoPlayOnline.getMsg();
                tipsDialogBuilder.setMessage(msg)
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        } else if (!TextUtils.isEmpty(videoPlayOnline.getMsg())) {
            ToastUtils.show(context, videoPlayOnline.getMsg());
        }
    }

    /**
     * Nothing is shown when the count request reports failure. A count of 0 offers only the
     * upgrade; any other count shows coupon mode with the count formatted into the button text,
     * for example 3 gives a button offering 3 coupons.
     */
    private void showVipDialog(CountModel countModel) {
        if (countModel.isState()) {
            int count = countModel.getCount();
            if (count == 0) {
                new VipDialogBuilder(context)
                        .setTitle(context.getString(R.string.file_not_vip_preview_video_title))
                        .setCancelable(true)
                        .setSource("Android_vip")
                        .setSingleButtonText(context.getString(R.string.Upgrade_vip_text))
                        .show();
            } else {
                new VipDialogBuilder(context)
                        .setMode(0)
                        .setTitle(context.getString(R.string.use_feture_upgrad_vip_or_coupon_tip))
                        .setCancelable(true)
                        .setCouponText(String.format(context.getString(R.string.use_coupon_btn_text), count))
                        .setCouponClickListener(view -> useVoucher(view))
                        .setUpgradeButtonText(context.getString(R.string.Upgrade_vip_text))
                        .show();
            }
        }
    }

    /**
     * Sends the same coupon request type as the count lookup, this time with the video's pick
     * code, which spends a coupon on this video.
     */
    private void useVoucher(View v) {
        new CouponListRequest(context, 2, videoFile.getPickCode()).toObservable()
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(model -> onVoucherResult((BaseRxModel) model),
                        e -> ((Throwable) e).printStackTrace());
    }

    private void onVoucherResult(BaseRxModel info){
        //成功后重新加载播放地址
        if (info.isState()) {
            ToastUtils.show(context, context.getString(R.string.used_voucher_tip));
            load();
        } else {
            ToastUtils.show(context, info.getMessage(), 2);
        }
    }

    private void launchAppeal(DialogInterface dialog, int which){
        FileAppealActivity.launch(context, fileInfo);
    }

    private void launchDownload(DialogInterface dialog, int which){
        // The second argument passed to addTask is false; the RemoteFile held by this task is
        // added to the application's download manager.
        DiskApplication.getInstance().getDownloadManager().addTask(fileInfo, false);
    }

    /**
     * Does nothing without a context or when the Activity is finishing, since a dialog cannot be
     * shown on a finishing window; a null or empty message falls back to the default loading text.
     */
    private void showLoading(String message) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }

        String waitMsg = context.getString(R.string.deal_loading);
        if (TextUtils.isEmpty(message)) {
            message = waitMsg;
        }
        // The dialog is created once and reused, so a later load() updates its text instead of
        // stacking a second dialog.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(context);
            progressDialog.setCancelable(true);
        }

        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private boolean canShowPlayer() {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return false;
        }
        return true;
    }

    private static void ignoreError(Throwable throwable) {}

    /**
     * Blocking network call that must not run on the main thread. Throws IOException on an empty
     * response and JSONException when required fields such as user_rotate, play_long, video_url,
     * height or width are missing; optional fields fall back to their defaults.
     */
    public static VideoPlayOnline requestPlayInfo(Context context,
                                                  String pickCode,
                                                  boolean fromDownload) throws IOException, JSONException {
        HashMap<String, String> parm = new HashMap<>();
        Account2 account = DiskApplication.getInstance().getAccount();

        JSONObject json = new JSONObject();
        try {
            if (account != null) {
                json.put("user_id", account.getUserId());
            }
            json.put("pickcode", pickCode);
            json.put("definition_filter", 1);
            json.put("appversion", "26.1.0");
            if(fromDownload){
                json.put("fromDownload", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fresh 16-character random key is used for each request; the same key must be passed to
        // CryptoUtils.encodeDefault when reading the response data, or it will not parse.
        String key = NumberFormatUtils.randomString(16, true, true, false);
        parm.put("data", CryptoUtils.encodeWithDeviceId(json, key));
        // The parameter map carries only the encoded data field; the user id, pick code and flags
        // travel inside the JSON.
        String content = HttpRequestHelper.postRequest(context, "https://api.example/android/2.0/video/play", parm);
        if (TextUtils.isEmpty(content)) {
            throw new IOException("network error!");
        }

        VideoPlayOnline videoPlayOnline = new VideoPlayOnline();
        JSONObject root = new JSONObject(content);
        boolean isReady = root.optBoolean("state");
        ArrayList<VideoUrl> videoUrls = new ArrayList<>();
        if (isReady) {
            String encodeVideoInfo = CryptoUtils.encodeDefault(root.getString("data"), key);
            JSONObject data = new JSONObject(encodeVideoInfo);
            Logger.debug("video:" + encodeVideoInfo);
            videoPlayOnline.setFileId(data.optString("file_id"));
            videoPlayOnline.setParentId(data.optString("parent_id"));
            videoPlayOnline.setUserDef(data.optInt("user_def"));
            videoPlayOnline.setUserRotate(data.getInt("user_rotate"));
            videoPlayOnline.setVideoLong(data.getDouble("play_long"));
            videoPlayOnline.setNotAllowed4k(data.optBoolean("not_allowed_4k"));


            // Definition levels are the keys of this object, parsed as integers, so a non-numeric
            // key makes Integer.valueOf throw NumberFormatException.
            JSONObject objDefinitionList = data.optJSONObject("definition_list_new");
            if (objDefinitionList != null) {
                Iterator<String> keys = objDefinitionList.keys();
                while (keys.hasNext()) {
                    String key1 = keys.next();
                    videoPlayOnline.getDefinitions().add(Integer.valueOf(key1));
                }
            }

            ArrayList<Integer> definitionList = videoPlayOnline.getDefinitions();
            if (definitionList != null && definitionList.size() > 1) {
                Collections.sort(definitionList);
            }

            // A user definition of 0 means none chosen, so the lowest available level is stored.
            // For example, keys "3", "1" and "2" sort to [1, 2, 3] and 1 is saved; this path needs
            // at least one definition, as get(0) fails on an empty list.
            if (videoPlayOnline.getUserDef() == 0) {
                AppSettings.getInstance().setDefinition(videoPlayOnline.getDefinitions().get(0));
            } else {
                AppSettings.getInstance().setDefinition(videoPlayOnline.getUserDef());
            }

            JSONArray videoUrlData = data.getJSONArray("video_url");
            for (int i = 0; i < videoUrlData.length(); i++) {
                JSONObject videoUrlObj = videoUrlData.getJSONObject(i);
                VideoUrl videoUrl = new VideoUrl();
                String url = videoUrlObj.getString("url");
                videoUrl.setDefinition(videoUrlObj.optInt("definition_n"));
                videoUrl.setUrl(url);
                videoUrl.setHeight(videoUrlObj.getInt("height"));
                videoUrl.setWidth(videoUrlObj.getInt("width"));
                videoUrl.setTime(videoUrlObj.optLong("t"));
                videoUrl.setTitle(videoUrlObj.optString("title", "自动"));

                // Duplicate detection relies on VideoUrl's equals method, so entries that compare
                // equal keep only the first occurrence.
                if (!videoUrls.contains(videoUrl)) {
                    videoUrls.add(videoUrl);
                }
            }
        } else if (root.optInt("errno") == 409 && root.has("data")) {//触发视频转码
            String encodeVideoInfo = CryptoUtils.encodeDefault(root.getString("data"), key);
            JSONObject data = new JSONObject(encodeVideoInfo);
            String transcodeUrl = data.optString("queue_url");
            boolean videoPushState = data.optBoolean("video_push_state");
            if (!TextUtils.isEmpty(transcodeUrl)) {
                // The transcode submission runs synchronously inside this request; any failure
                // only skips attaching the transcoding info and does not fail the play request.
                try {
                    TransCodingInfo transCodingInfo = new TransCodingInfo(transcodeUrl, data.optInt("transcode_price"), pickCode);
                    transCodingInfo.setPushed(videoPushState);
                    VideoPlayTask.submitTranscode(transCodingInfo);
                    transCodingInfo.setPickCode(pickCode);
                    videoPlayOnline.setTranscoding(transCodingInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // These fields are set for every outcome, so an error response still yields an empty URL
        // list, the error text and a code, taken from errno first and from code only when errno is
        // absent.
        videoPlayOnline.setVideoUrls(videoUrls);
        videoPlayOnline.setReady(isReady);
        videoPlayOnline.setMsg(root.optString("error"));
        if (root.has("errno")) {
            videoPlayOnline.setErrCode(root.optInt("errno"));
        } else if (root.has("code")) {
            videoPlayOnline.setErrCode(root.optInt("code"));
        }
        // The data field is read again whatever the state was, so appeal permission is available
        // on both success and error responses; without the field it keeps the VideoPlayOnline
        // default, and without allow_appeal it becomes -1.
        if (root.has("data")) {
            String encodeVideoInfo = CryptoUtils.encodeDefault(root.getString("data"), key);
            if (!TextUtils.isEmpty(encodeVideoInfo)) {
                JSONObject dataObj = new JSONObject(encodeVideoInfo);
                videoPlayOnline.setAllowAppeal(dataObj.optInt("allow_appeal", -1));
            }
        }
        return videoPlayOnline;
    }

    public static VideoPlayOnline requestPlayInfo(String pickCode) throws IOException, JSONException {
        return requestPlayInfo(DiskApplication.getInstance(), pickCode, false);
    }

    public static VideoPlayOnline requestPlayInfoForDownload(String pickCode) throws IOException, JSONException {
        return requestPlayInfo(DiskApplication.getInstance(), pickCode, true);
    }

    /**
     * Adds the current user id from AccountManager2, which can differ from the DiskApplication
     * account used in requestPlayInfo.
     */
    private static void addCommonParams(HashMap<String, String> map) {
        map.put("user_id", AccountManager2.getUserId());
    }

    /**
     * 获取历史播放记录,从服务器历史获取播放记录进行播放
     */
    public static int getHistoryTime(String pickCode){
        // Blocking call that returns 0 when the response is empty, unsuccessful, has no data
        // object or fails to parse, so playback then starts from the beginning.
        HashMap<String, String> map = new HashMap<>();
        addCommonParams(map);
        map.put("action", "get_one");
        map.put("pick_code", pickCode);

        try {
            String json = HttpRequestHelper.getRequest("https://api.example/android/history", map);
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.optBoolean("state") && jsonObject.optJSONObject("data") != null) {
                    return jsonObject.getJSONObject("data").optInt("time");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Posts the pick code as the fid field to the queue URL carried by the info and stores the raw
     * reply on it; any exception is printed and leaves the response unset.
     */
    public static void submitTranscode(TransCodingInfo transCodingInfo) {
        try {
            JSONObject body = new JSONObject();
            body.put("fid", transCodingInfo.getPickCode());
            transCodingInfo.setResponse(ApiRequest.postBytes(transCodingInfo.getQueueUrl(), body.toString(), "text/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty fileIds string sends a batch push of those files and ignores pickCode and payed;
     * otherwise a single pick code is pushed with op pay_push when payed is true, or vip_push when
     * it is not.
     */
    public static MessageBase pushVideo(String pickCode, boolean payed, String fileIds) {
        MessageBase base = new MessageBase();
        try {
            String result;
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", AccountManager2.getUserId());
            if (!TextUtils.isEmpty(fileIds)) {
                map.put("file_ids", fileIds);
                result = HttpRequestHelper.postRequest("https://api.example/android/2.0/video/batch_push", map);
            } else {
                map.put("pickcode", pickCode);
                map.put("op", payed ? "pay_push" : "vip_push");
                result = HttpRequestHelper.postRequest("https://api.example/android/files/video_push", map);
            }

            // Any exception, including a null or non-JSON reply, leaves the returned MessageBase
            // with its default state, message and error code.
            JSONObject json = new JSONObject(result);
            base.setState(json.optBoolean("state"));
            base.setMessage(json.optString("error"));
            base.setErrorCode(json.optInt("errno"));
        } catch (Exception e) {
        }
        return base;
    }
}
