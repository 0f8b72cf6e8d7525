/*
 * Resolves where a cloud file can be fetched, trying three sources in order. First a local
 * recording file found from the file URL, then an unexpired URL cached in memory under the
 * pickcode, then a network request whose answer is also cached. Each non-empty answer is wrapped
 * in a DownloadInfo. The work runs on the IO scheduler and results arrive on the Android main
 * thread.
 */
package com.main.life.calendar.util;

import android.text.TextUtils;

import com.main.common.cache.MemoryCache;
import com.main.common.component.base.HttpRequestHelper;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.NumberFormatUtils;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.CryptoUtils;
import com.oblefen.androidclient.service.StorageConfig;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 处理云盘文件下载问题，以下情况都能找到可下载的文件。
 * 1. 本地已经存在，直接返回结果
 * 2. 本地还没有缓存，通过接口请求下载地址，返回结果并且缓存起来。
 */
public class CalendarFileLoader {

    private static volatile CalendarFileLoader instance;

    private MemoryCache cache = MemoryCache.getInstance();

    /**
     * Double-checked locking on the class; the volatile field ensures other threads see a fully
     * built instance.
     */
    public static CalendarFileLoader getInstance() {
        if (instance == null) {
            synchronized (CalendarFileLoader.class) {
                if(instance == null){
                    instance = new CalendarFileLoader();
                }
            }
        }
        return instance;
    }

    public Observable<DownloadInfo> loadFile(String pickCode) {
        return loadFileOrUrl(pickCode, "");
    }

    /**
     * 同时传入 pickcode 和 fileUrl，先根据 fileUrl 尝试在本地查找，如果本地不存在，再根据 pickcode 获取下载地址。
     *
     * @param pickCode pickcode
     * @param fileUrl 文件下载完整 URL，可以为空
     * @return 文件下载信息
     */
    public Observable<DownloadInfo> loadFileOrUrl(String pickCode, String fileUrl) {
        // With neither key, the returned Observable completes without emitting anything.
        if(TextUtils.isEmpty(pickCode) && TextUtils.isEmpty(fileUrl)){
            return Observable.empty();
        }

        // concat subscribes to each source only after the previous one completes. Every source
        // that yields a non-empty string produces a DownloadInfo, so a subscriber that keeps
        // listening can receive up to three results in local, cache, network order. The network
        // source still runs after a local or cached hit unless the subscriber unsubscribes first.
        return Observable.<String>concat(
            // 读本地路径
            Observable.create((Observable.OnSubscribe<String>) subscriber -> {
                subscriber.onNext(findLocalFile(fileUrl));
                subscriber.onCompleted();
            }),
            // 读内存缓存
            Observable.create((Observable.OnSubscribe<String>) subscriber -> {
                // The cache is shared across the app through MemoryCache.getInstance and is keyed
                // by pickCode; entries of any other type or past their two minutes yield null,
                // which the filter drops.
                Object entry = cache.get(pickCode);
                String cachedUrl =  null;
                if (entry != null && entry instanceof CachedUrlEntry) {
                    CachedUrlEntry target = (CachedUrlEntry) entry;
                    if(!target.isExpired()){
                        cachedUrl = target.url;
                    }
                }
                subscriber.onNext(cachedUrl);
                subscriber.onCompleted();
            }),
            // 读网络，然后缓存
            Observable.create((Observable.OnSubscribe<String>) subscriber -> {
                String url = null;
                try {
                    // Any failure, including a JSONException from the response, is printed and
                    // emits null, which the filter then removes. The entry is stamped now, so
                    // later calls within two minutes are answered from memory.
                    url = requestDownloadUrl(pickCode);
                    CachedUrlEntry target = new CachedUrlEntry(pickCode, url);
                    cache.put(pickCode, target);
                }catch (Exception e){
                    e.printStackTrace();
                }
                subscriber.onNext(url);
                subscriber.onCompleted();
            })
        ).filter(result -> !TextUtils.isEmpty(result)).map(result -> new DownloadInfo(pickCode, fileUrl, result)).compose(ioSchedulerTransformer());
    }

    private static Observable applyIoSchedule(Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the raw applyIoSchedule as a typed Transformer so compose can apply subscribeOn(io)
     * and observeOn(main) to any element type.
     */
    protected <OT> Observable.Transformer<OT, OT > ioSchedulerTransformer() {
        return CalendarFileLoader::applyIoSchedule;
    }

    /**
     * Builds a JSON body holding the user id when an account exists, the file id when given, and
     * the app version. It encodes the body with a fresh key, posts it as the "data" parameter, and
     * reads "url" from the response. The response is parsed only when it is non-empty and "state"
     * is true; otherwise null is returned.
     */
    private String requestDownloadUrl(String pickCode) throws JSONException {
        String request = "https://api.cloud.example/android/2.0/ufile/download";

        HashMap<String, String> params = new HashMap<>();
        Account2 userInfo = DiskApplication.getInstance().getAccount();

        JSONObject dataObj = new JSONObject();
        try {
            if (userInfo != null) {
                dataObj.put("user_id", AccountManager2.getUserId());
            }
            if (!TextUtils.isEmpty(pickCode)) {
                dataObj.put("file_id", pickCode);
            }
            dataObj.put("appversion", "26.1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same random 16-character key is passed to both the request encoding and the handling
        // of the response's "data" field, so it must stay in scope for the whole exchange.
        String tempKey = NumberFormatUtils.randomString(16, true, true, false);
        String sign = CryptoUtils.encodeWithDeviceId(dataObj, tempKey);
        params.put("data", sign);
        String json = HttpRequestHelper.postRequest(request, params);

        String downloadUrl = null;

        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObj = new JSONObject(json);
            if(jsonObj.optBoolean("state")) {
                String data = CryptoUtils.encodeDefault(jsonObj.getString("data"), tempKey);
                JSONObject fileObj = new JSONObject(data);
                downloadUrl = fileObj.optString("url");
            }
        }

        return downloadUrl;
    }

    private static String datePattern = ".*(\\d{14}).*?";

    /**
     * The greedy ".*" makes the group capture the last 14 consecutive digits in the name. When
     * DateFormatUtils parses those into a date, the whole url is looked up as a child of
     * recordPath plus the formatted date, and a path is returned only for an existing regular
     * file.
     */
    public String findLocalFile(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        Pattern p = Pattern.compile(datePattern);
        Matcher matcher = p.matcher(url);
        if (matcher.find()) {
            String dateStr = matcher.group(1);
            Date date = DateFormatUtils.parseCompactDateTime(dateStr);
            if(date != null){
                String folder = StorageConfig.recordPath + DateTimeUtils.formatChineseDate(date.getTime());
                File file = new File(folder, url);
                if(file.exists() && file.isFile()){
                    return file.getAbsolutePath();
                }
            }
        }

        return null;
    }

}
