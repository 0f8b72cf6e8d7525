/*
 * Exposes methods to page JavaScript through @JavascriptInterface and passes each call to a
 * listener set by the host. These cover remarks, comment replies, user profiles, schedule removal,
 * image taps and audio play or pause. Each forwarding method does nothing while its listener is
 * null. In the other direction, notifyAudioBegan and notifyAudioStopped call page functions by
 * loading javascript: URLs on the WebView's thread. A few methods answer the page directly with a
 * version string or a pixel height, or open a contact screen.
 */
package com.main.life.calendar.util;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.common.log.Logger;
import com.main.common.utils.AppUtils;
import com.main.disk.contact.activity.ContactDetailActivity;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarJsBridge extends CircleWebJsBridge {
    RemarkListener remarkListener;
    public void setRemarkListener(RemarkListener remarkListener){
        this.remarkListener = remarkListener;
    }

    @JavascriptInterface
    public void calendarRemark(String content){
        if(remarkListener != null){
            remarkListener.onRemark(content);
        }
    }

    ReplyCommentListener replyListener;
    public void setReplyListener( ReplyCommentListener replyListener){
        this.replyListener = replyListener;
    }

    @JavascriptInterface
    public void replyCommentII(String gId, String tId, String pId) {
        if (replyListener != null) {
            replyListener.onReplyComment(gId, tId, pId);
        }
    }

    UserInfoListener userInfoListener;
    public void setUserInfoListener( UserInfoListener userInfoListener){
        this.userInfoListener = userInfoListener;
    }

    /**
     * Expects the raw text "show_user_info:{\"uid\":<id>}" and takes everything between the
     * 22-character prefix and the last character. For example, "show_user_info:{\"uid\":123}"
     * gives "123". The ids "0" and "7007" are never forwarded, and the disk node id is passed as
     * null.
     */
    @JavascriptInterface
    public void show_user_info(String json){
        Logger.info("test", "info----" + json);
        if(!json.contains("uid"))return;
        if (!TextUtils.isEmpty(json) && json.length() > "show_user_info:{\"uid\":".length()) {
            String uid = json.substring("show_user_info:{\"uid\":".length(), json.length() - 1);
            if (!TextUtils.isEmpty(uid) && !"7007".equals(uid) && !"0".equals(uid)) {
                if(userInfoListener != null){
                    userInfoListener.showUserInfo(uid, null);
                }
            }
        }
    }

    @JavascriptInterface
    public void showUserInfo(String json) {
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONObject obj = new JSONObject(json);
            String uid = obj.optString("uid");
            String disknodeid = obj.optString("gid");
            if (!TextUtils.isEmpty(uid) && !"7007".equals(uid) && !"0".equals(uid)) {
                if(userInfoListener != null){
                    userInfoListener.showUserInfo(uid, disknodeid);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showCalendarListByTopic(String topic) {

    }

    /**
     * Package-private and assigned directly, since this class has no setter for it; while it is
     * null, onCalendarRemoveSch does nothing.
     */
    RemoveScheduleListener removeListener;

    @JavascriptInterface
    public void onCalendarRemoveSch(String topic) {
        if(removeListener != null){
            removeListener.onRemoveSchedule(topic);
        }
    }

    ImageClickListener imageClickListener;
    public void setImageClickListener(ImageClickListener imageClickListener){
        this.imageClickListener = imageClickListener;
    }

    @JavascriptInterface
    public void onCalendarImageClick(String images, int index){
        if(!TextUtils.isEmpty(images)) {
            ArrayList<String> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(images);
                int length = array.length();
                for(int i = 0; i < length; i++){
                    list.add(array.getString(i));
                }
            }catch(Exception e){

            }

            if(index <= 0){
                index = 0;
            }else if(index >= list.size()){
                index = list.size() - 1;
            }

            if(list.size() > 0) {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(list, index);
                }
            }
        }

    }

    /**
     * Returns a fixed version string instead of reading the package info.
     */
    @JavascriptInterface
    public String get_version() {
        String appName = "26.1.0";
        return appName;
    }

    @JavascriptInterface
    public int getStatusAndToolBarHeight() {
        return AppUtils.dpToPx(DiskApplication.getInstance().getApplicationContext(), 48);
    }

    @JavascriptInterface
    public void showBirthdayContactDetail(String contactId){
        ContactDetailActivity.launchYun(DiskApplication.getInstance().getApplicationContext(), contactId);
    }

    public AudioPlayerListener audioListener;

    /**
     * The page's path is passed as onAudioPlay's first argument and its id as the second, in that
     * order.
     */
    @JavascriptInterface
    public void playAmrFile(String path, String id) {
        if (audioListener != null) {
            audioListener.onAudioPlay(path, id);
        }
    }

    @JavascriptInterface
    public void pauseAmrFile(String id) {
        if (audioListener != null) {
            audioListener.onAudioPause(id);
        }
    }

    public void setAudioListener(AudioPlayerListener audioListener) {
        this.audioListener = audioListener;
    }

    /**
     * 向H5发送播放结束通知
     */
    public void notifyAudioStopped(WebView webView, String musicId) {
        if (webView != null) {
            webView.post(() -> evalAudioStopped(webView, musicId));
        }
    }

    private static void evalAudioStopped(WebView webView, String musicId) {
        // the id is quoted as a JS string literal so it cannot break out of the call
        String url = "javascript:audioPlayerDidStop(" + JSONObject.quote(musicId) + ")";
        webView.loadUrl(url);
    }

    /**
     * 向H5发送播放开始通知
     */
    public void notifyAudioBegan(WebView webView, String musicId) {
        if (webView != null) {
            webView.post(() -> evalAudioBegan(webView, musicId));
        }
    }

    /**
     * For an id of 12, the loaded URL is javascript:audioPlayerDidBegin("12").
     */
    private static void evalAudioBegan(WebView webView, String musicId) {
        // the id is quoted as a JS string literal so it cannot break out of the call
        String url = "javascript:audioPlayerDidBegin(" + JSONObject.quote(musicId) + ")";
        webView.loadUrl(url);
    }

}
