/*
 * Forms a two-way bridge between Java and a calendar page in a WebView. The @JavascriptInterface
 * methods can be called from page script, and most of them are left abstract for subclasses. The
 * Java-side helpers call page functions by loading "javascript:" URLs, and each helper does
 * nothing when the WebView is null. String arguments are passed through toJsString or a percent
 * replacement so they land as valid script text. The only state is lastMember, written by
 * atMember, and listener, set through setListener and read by onCalendarImageClick.
 */
package com.main.life.calendar.view;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.main.life.calendar.util.ImageClickListener;
import com.main.world.legend.view.LegendJsBridge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CalendarJsBridge extends LegendJsBridge {

    /**
     * Holds the name from the most recent atMember call; userId and isCard are not stored.
     */
    private String lastMember;
    /**
     * Stays null until setListener is called, and while it is null image clicks are dropped.
     */
    ImageClickListener listener;

    @JavascriptInterface
    public void atMember(final String userId, final boolean isCard, final String name) {
        lastMember = name;
    }

    @JavascriptInterface
    public abstract void setParticipants();

    @JavascriptInterface
    public abstract void setRepeatInfo();

    @JavascriptInterface
    public abstract void setRemindInfo();

    @JavascriptInterface
    public abstract void setCalenderData();

    @JavascriptInterface
    public abstract void setCalendarType();

    @Override
    @JavascriptInterface
    public abstract void putApply(final String data);

    @Override
    @JavascriptInterface
    public abstract String getReplayData();

    @Override
    @JavascriptInterface
    public abstract void checkHasDataCallback(int hasData);

    @JavascriptInterface
    public abstract void selectTags(String tags);

    @JavascriptInterface
    public abstract void setRelatedMembers();

    public void toggleKeyboard(final WebView mWebView) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:toggleKeys()");
        }
    }

    public void refreshCalendarData(final WebView mWebView) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:setCalendarData()");
        }
    }

    /**
     * 发送图片信息
     */
    public void sendApplyImages(final WebView mWebView, final String picsInfo) {
        // The payload is built before the null check. post() queues loadUrl on the WebView's
        // message queue, so this helper can be called off the UI thread.
        final String params = prepareApplyInfos(picsInfo);
        if (mWebView != null) {
            mWebView.post(() -> callApplyInfo(mWebView, params));
        }
    }

    //参数适配
    private static String prepareApplyInfos(String picsInfo) {
        // Returns "" for null or empty input, or if JSON building fails. For example, "a.jpg"
        // gives {"images":"a.jpg"}, while "" makes callApplyInfo emit getApplyInfo() with no
        // argument.
        String resultStr = "";
        //拼接上传图片信息
        if (!TextUtils.isEmpty(picsInfo)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("images", picsInfo);
                resultStr = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resultStr;
    }

    private static void callApplyInfo(final WebView mWebView, String params) {
        mWebView.loadUrl("javascript:getApplyInfo(" + params.replace("%", "\\u0025") + ")");
    }

    public void requestTags(WebView mWebView) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:void(getTags());");
        }
    }

    public void sendTags(WebView schedule, String tags) {
        // A null or empty tag string becomes "" and reaches setTags as an empty script string
        // literal.
        if (TextUtils.isEmpty(tags)) {
            tags = "";
        }
        final String appendJs = "javascript:void(setTags(" + toJsString(tags) + "));";
        if (schedule != null) {
            schedule.loadUrl(appendJs);
        }
    }

    public void requestHasData(WebView mWebView) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:checkHasData()");
        }
    }

    public void notifySaveSuccess(WebView mWebView) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:saveSuccess()");
        }
    }

    @Override
    public void insertImage(final WebView mWebView, String imgUrl, boolean enableDelete) {
        // String.valueOf turns a null URL into the text "null". For example, "a.png" with true
        // yields setAppInserImage("a.png",true).
        final String appendJs = "javascript:setAppInserImage(" + toJsString(String.valueOf(imgUrl)) + "," + enableDelete + ")";
        if (mWebView != null) {
            mWebView.loadUrl(appendJs);
        }
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * JSONObject.quote wraps the value in double quotes and escapes quotes, backslashes and
     * control characters. % is escaped for the URL, and U+2028 and U+2029 are escaped because
     * older JavaScript treats them as line terminators inside string literals.
     */
    private static String toJsString(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    @Override
    @JavascriptInterface
    public void onCalendarImageClick(String result, int current) {
        // Expects result to be a JSON array of strings. If parsing fails partway, the URLs read
        // before the failure are kept.
        if (!TextUtils.isEmpty(result)) {
            ArrayList<String> imageUrls = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(result);

                for (int i = 0, counti = jsonArray.length(); i < counti; i++) {
                    imageUrls.add(jsonArray.getString(i));
                }
            } catch (Exception e) {
            }

            // Clamps the index into the list: with 3 URLs, 5 becomes 2 and -1 becomes 0. An empty
            // list makes current -1, but then the size check below skips the listener.
            if (current <= 0) {
                current = 0;
            } else if (current >= imageUrls.size()) {
                current = imageUrls.size() - 1;
            }

            if (imageUrls.size() > 0 && listener != null) {
                listener.onImageClick(imageUrls, current);
            }
        }
    }
}
