/*
 * Collects detail strings and key/value pairs on a Throwable and posts it to the crash reporter as
 * a caught exception. Callers chain addDetail and putData, then call report(). getMessage joins
 * the details, and the scene tag comes from getSceneTag, which subclasses override.
 */
package com.main.common.component.base.a;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public class ReportException extends Throwable {

    private Context context;

    // 用户自定义数据
    private Map<String, Object> userData;
    // 错误信息
    private ArrayList<Object> details;

    public ReportException(Context context) {
        // Keeps the application context rather than the one passed in; the argument must not be
        // null.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getMessage() {
        if (details == null || details.isEmpty()) {
            // With no details this returns the Throwable's own message, which is null because no
            // message is passed to the superclass.
            return super.getMessage();
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < details.size(); i++) {
            builder.append(details.get(i).toString());
            if (i < (details.size() - 1)) {
                builder.append(getSeparator());
            }
        }
        return builder.toString();
    }

    private String getSeparator() {
        return "　　";
    }

    protected int getSceneTag() {
        return 0;
    }

    /**
     * 添加的异常细节，会在getMessage()中体现
     */
    public ReportException addDetail(Object detail) {
        if (detail == null) {
            return this;
        }

        if (details == null) {
            details = new ArrayList<>();
        }
        details.add(detail);
        return this;
    }

    /**
     * 错误数据记录
     *
     * @param key   任何有意义的字符串
     * @param value 如果value不是String类型，会强制调用toString()
     */
    public ReportException putData(String key, Object value) {
        if (TextUtils.isEmpty(key) || null == value) {
            return this;
        }

        if (userData == null) {
            // LinkedHashMap keeps insertion order for posting; a repeated key replaces its value
            // but keeps its first position.
            userData = new LinkedHashMap<>();
        }
        userData.put(key, value);
        return this;
    }

    public void report() {
        reportWithScene(getSceneTag());
    }

    /**
     * 自定义一个错误场景类型
     */
    public void reportWithScene(int sceneTag) {
        // Setting the scene tag, putting the user data and posting all happen under one class-wide
        // lock, so two reports on different threads cannot interleave their tags and data.
        synchronized (ReportException.class) {
            CrashReport.setUserSceneTag(context, sceneTag);

            if (userData != null && !userData.isEmpty()) {
                Iterator<Entry<String, Object>> iterator = userData.entrySet().iterator();
                while (iterator.hasNext()) {
                    Entry<String, Object> entry = iterator.next();
                    Object value = entry.getValue();
                    // null的宝宝记不下来
                    if (value != null) {
                        CrashReport.putUserData(context, entry.getKey(), value.toString());
                    }
                }
            }

            CrashReport.postCatchedException(this);
        }
    }
}
