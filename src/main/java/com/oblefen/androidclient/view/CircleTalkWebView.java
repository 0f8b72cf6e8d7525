/*
 * A WebView that loads a fixed chat page and exchanges integer-coded commands with it in both
 * directions. The page calls html2Mobile through the object exposed as JSInterface2Talk, and the
 * known codes are forwarded to a CircleTalkListener. The app-side methods build JSON and pass it
 * to mobile2Html, which runs javascript:mobile2Html(code, json) in the page. Link taps inside the
 * page never navigate the WebView itself; they are sent to an external browser, the circle link
 * handlers, or AppUtils.openUrl.
 */
package com.oblefen.androidclient.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.browser.helper.BrowserLauncher;
import com.main.world.circle.format.CircleLinkHandler;
import com.oblefen.androidclient.message.model.FaceNickInfo;
import com.oblefen.androidclient.message.model.MsgImage;
import com.main.common.utils.AppUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class CircleTalkWebView extends WebView {

    /**
     * Loaded once, at the end of init.
     */
    public static final String CIRLT_TALK_URL = "https://msg.service.example/static/mobile/message.html";
    /**
     * One set of codes serves both directions. html2Mobile handles 2, 3, 5, 9, 10 and 11, while
     * the app sends 0, 1, 2, 3, 4, 5, 7, 8, 10, 12, 13 and 106.
     */
    private final int JS_RECEIVE_MSG = 0;// 接收消息
    private final int JS_APPEND_SINGLE_MSG = 1;// 添加单条消息
    private final int JS_APPEND_MUL_MSG = 2;// 添加多条历史消息
    private final int JS_FACE_NICK_NAME = 3;// 头像和昵称
    private final int JS_CLEAN_SCREEN = 4;// 清屏
    private final int JS_THUM_PIC = 5;// 更新缩略图信息
    private final int JS_PLAY_PAUSE_RECORD = 6;// 播放或暂停语音消息
    private final int JS_UPDATE_MSG_STATE = 7;// 更新消息状态
    private final int JS_UPDATE_UPLOAD_PROGRESS = 8;// 更新上传进度
    private final int JS_PIC_CLICK = 9;// 点击图片
    private final int JS_INIT_JS_PAGE_COMPLETE = 10;// 初始化js完成
    private final int JS_CHAT_TO = 11;// 点击头像
    private final int JS_SCROLL_2_BOTTOM = 12;// 滚到底部
    private final int JS_SWITCH_TAB = 13;// 切换tab
    private final int JS_CIRCLE_SETTING = 106;// 设置圈子信息

    /**
     * Kept so the link-handling client can show toasts and open links.
     */
    private Context context;
    private CircleTalkListener listener;

    public interface CircleTalkListener {

        void onPageReady();

        /**
         * 请求头像和昵称
         *
         * @param params 参数
         */
        void onFaceNickNameRequested(String params);

        /**
         * 加载更多历史消息
         */
        void onAppendMulMsgRequested();

        /**
         * 更新缩略图信息
         *
         * @param params 参数
         */
        void onThumbPicRequested(String params);

        /**
         * 点击图片
         *
         * @param params 参数
         */
        void onPicClicked(String params);

        /**
         * 点击头像
         *
         * @param params 参数
         */
        void onChatTo(String params);
    }

    public CircleTalkWebView(Context context) {
        super(context);
        init(context);
    }

    public CircleTalkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleTalkWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 接收js调用的方法， html->mobile->json
     *
     * @param command 命令
     * @param json    json数据
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void html2Mobile(final int command, final String json) {
        LogUtils.log("html2Mobile type=" + command + " ,json=" + json);
        // Methods exposed with @JavascriptInterface are called on a WebView background thread, so
        // these listener callbacks are not on the main thread. With no listener set, every command
        // is dropped.
        if (listener != null) {
            switch (command) {
                case JS_FACE_NICK_NAME:// 请求头像和昵称
                    listener.onFaceNickNameRequested(json);
                    break;

                // This command carries no payload to the listener; the json is ignored.
                case JS_APPEND_MUL_MSG:// 加载更多历史消息
                    listener.onAppendMulMsgRequested();
                    break;

                case JS_THUM_PIC:// 批量加载缩略图
                    listener.onThumbPicRequested(json);
                    break;

                case JS_PIC_CLICK:// 点击图片
                    listener.onPicClicked(json);
                    break;

                case JS_INIT_JS_PAGE_COMPLETE:
                    listener.onPageReady();

                    break;

                case JS_CHAT_TO:// 点击头像
                    listener.onChatTo(json);
                    break;

                // Unknown codes, including ones only the app sends, are silently ignored.
                default:
                    break;
            }
        }
    }

    /**
     * 调用js的方法，mobile->html->json
     *
     * @param command 命令
     * @param json    json数据
     */
    public void mobile2Html(final int command, final String json) {
        LogUtils.log("mobile2Html =javascript:mobile2Html(" + command + "," + json + ")");
        // The json is spliced into the script unescaped, so it must be a valid JavaScript
        // expression such as JSON object text. Null or empty json gives a one-argument call; for
        // example, code 4 with "" runs javascript:mobile2Html(4).
        if (!TextUtils.isEmpty(json)) {
            loadUrl("javascript:mobile2Html(" + command + "," + json + ")");
        } else {
            loadUrl("javascript:mobile2Html(" + command + ")");
        }
    }

    /**
     * shouldOverrideUrlLoading always returns true, so the chat page stays loaded whatever link is
     * tapped.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When offline, only a network-error toast is shown and the link is dropped.
            if (!AppUtils.isNetworkAvailable(context)) {
                ToastUtils.showNetworkError(context);
            } else {
                if (BrowserLauncher.shouldOpenInBrowser(url)) {
                    AppUtils.openInBrowser(context, url);
                } else {
                    // The two handlers run in order, and the second is tried only if the first
                    // returns false. A link either one accepts goes no further.
                    if (CircleLinkHandler.handleCircleLink(context, url, 1) || CircleLinkHandler.handleLink(url, context)) {
                        // 已作为圈子链接处理
                    } else {
                        String new_url = url;
                        if (!url.toLowerCase().startsWith("http://")
                                && !url.toLowerCase().startsWith("https://")) {
                            new_url = "http://" + url;
                        }
                        AppUtils.openUrl(context, new_url);
                    }
                }
            }
            return true;
        }
    };

    private void init(Context context) {
        this.context = context;
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设置url拦截处理
        setWebViewClient(client);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSaveFormData(true);
        // 对外提供的接口
        addJavascriptInterface(this, "JSInterface2Talk");
        // 加载url
        loadUrl(CIRLT_TALK_URL);
    }

    /**
     * 处理收到的圈子消息
     *
     * @param param 消息
     */
    public void handlerJSCircleMsgCome(String param) {
        // Forwards the message text unchanged, so it must already be a JavaScript expression.
        mobile2Html(JS_RECEIVE_MSG, param);
    }

    /**
     * 添加多条历史消息
     */
    public void appendJSMulMsg(String param) {
        mobile2Html(JS_APPEND_MUL_MSG, param);
    }

    /**
     * 添加单条消息
     */
    public void appendJSSingleMsg(String param) {
        mobile2Html(JS_APPEND_SINGLE_MSG, param);
    }

    /**
     * 设置监听器
     *
     * @param circleTalkListener 圈子聊天页面监听器
     */
    public void setCircleTalkListener(CircleTalkListener circleTalkListener) {
        this.listener = circleTalkListener;
    }

    /**
     * js初始化完成后调用该方法对js进行初始化。
     */
    public void initUserInfo(String qid) {
        // Sends the current account's id, name and face together with qid under code 10, the same
        // code the page uses to report that it is ready. If JSONException is thrown, nothing is
        // sent.
        try {
            JSONObject obj = new JSONObject();
            obj.put("user_id", DiskApplication.getInstance().getAccount().getUserId());
            obj.put("user_name", DiskApplication.getInstance().getAccount().getUserName());
            obj.put("user_face", DiskApplication.getInstance().getAccount().getUserFace());
            obj.put("qid", qid);
            mobile2Html(JS_INIT_JS_PAGE_COMPLETE, obj.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * 更新消息状态
     */
    public void updateMsg(String oldMid, String newMid, long sendtime, int sendstate) {
        try {
            JSONObject obj = new JSONObject();
            // 从旧唯一标示到新唯一标识
            obj.put("oldMid", oldMid);
            // 状态为2或没有新标识时使用旧的唯一标识
            if (sendstate != 2 && !TextUtils.isEmpty(newMid)) {
                // For example, sendstate 1 with newMid "b" and oldMid "a" sends mid "b", while
                // sendstate 2 sends mid "a".
                obj.put("mid", newMid);
            } else {
                obj.put("mid", oldMid);
            }
            // 最新发送时间
            obj.put("sendtime", sendtime);
            // 最新发送状态
            obj.put("sendstate", sendstate);
            mobile2Html(JS_UPDATE_MSG_STATE, obj.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * 设置头像和昵称
     */
    public void initFaceAndNickName(List<FaceNickInfo> userIds) {
        try {
            JSONObject obj = new JSONObject();
            // Entries are keyed by user id, so a repeated id overwrites the earlier entry. A null
            // list throws inside the try, the exception is caught, and nothing is sent.
            for (FaceNickInfo nickInfo : userIds) {
                JSONObject itemObj = new JSONObject();
                itemObj.put("nick", nickInfo.getNick());
                itemObj.put("userface", nickInfo.getUserFace());
                obj.put(nickInfo.getUserId(), itemObj);
            }
            mobile2Html(JS_FACE_NICK_NAME, obj.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 设置缩略图信息
     */
    public void updateThumPic(List<MsgImage> images) {
        try {
            JSONObject obj = new JSONObject();
            for (MsgImage image : images) {
                // Each message id maps to its thumbnail URL, and the last image with a given id
                // wins.
                obj.put(image.getMid(), image.getThumbUrl());
            }
            mobile2Html(JS_THUM_PIC, obj.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 更新上传进度
     */
    public void updateUploadProgress(String newMid, double progress) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("mid", newMid);
            obj.put("progress", progress);
            mobile2Html(JS_UPDATE_UPLOAD_PROGRESS, obj.toString());
        } catch (Exception e) {
        }
    }

    public void cleanScreen() {
        // Empty json makes this a call to the page with only the code.
        mobile2Html(JS_CLEAN_SCREEN, "");
    }

    /**
     * 上传完成后，调用该方法通知js该图片已经上传完成。
     */
    public void uploadFinish(String newMid, String sha1) {
        try {
            JSONObject obj = new JSONObject();
            // Uses the same code as updateUploadProgress; this payload carries sha1 in place of
            // progress.
            obj.put("mid", newMid);
            obj.put("sha1", sha1);
            mobile2Html(JS_UPDATE_UPLOAD_PROGRESS, obj.toString());
        } catch (Exception e) {
        }
    }

    public void scroll2Bottom() {
        mobile2Html(JS_SCROLL_2_BOTTOM, "");
    }

    public void switchTab(boolean isPrivate) {
        try {
            JSONObject obj = new JSONObject();
            // The tab is sent as the string "priroom" or "main".
            if (isPrivate) {
                obj.put("data", "priroom");
            } else {
                obj.put("data", "main");
            }
            mobile2Html(JS_SWITCH_TAB, obj.toString());
        } catch (Exception e) {
        }
    }

    public void setCircleTalkSetting(String newMsg) {
        // The text is passed unchanged into the script; an empty string sends the code alone.
        mobile2Html(JS_CIRCLE_SETTING, newMsg);
    }

}
