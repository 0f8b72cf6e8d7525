/*
 * Connects a WebView page to the hosting screen: each @JavascriptInterface method can be called
 * from page script and hands its arguments to one listener or provider that the host assigns
 * through a matching setter. While a listener is null the call does nothing, and the string
 * getters return an empty string instead. setTextLink, onCalendarImageClick and SetActionState
 * parse their input first, showInput and the double location overload act directly, and
 * insertImage runs script in the page. Android calls these interface methods on a WebView
 * background thread, so listeners may run off the main thread.
 */
package com.main.world.legend.view;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.map.activity.DynamicShowMapViewActivity;
import com.main.common.utils.KeyboardUtils;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.main.world.circle.activity.ShowNewsListByTopicListener;
import com.main.world.circle.activity.ShowNoteAttachmentListener;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegendJsBridge extends CircleWebJsBridge {

    ApplyPostInfoListener applyPostListener;

    public void setApplyPostListener(ApplyPostInfoListener l) {
        this.applyPostListener = l;
    }

    @JavascriptInterface
    public void getApplyPostUserInfo(String json) {
        if(applyPostListener != null) applyPostListener.onGetApplyPostInfo(json);
    }

    UserInfoProvider userInfoProvider;

    public void setUserInfoProvider(UserInfoProvider l) {
        this.userInfoProvider = l;
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Returns whatever the provider gives; without a provider the page receives an empty
        // string, not null.
        if(userInfoProvider != null) return userInfoProvider.onGetUserInfo();
        return "";
    }

    /**
     * Package-private with no setter in this class, so only code in this package can assign it;
     * until then onLoadFinish does nothing.
     */
    LoadFinishListener loadFinishListener;

    @JavascriptInterface
    public void onLoadFinish(){
        if(loadFinishListener != null) loadFinishListener.onLoadFinish();
    }

    HasDataListener hasDataListener;
    /**
     * Forwards the length the page reports; no range check is made here, so zero or negative
     * values pass through.
     */
    @JavascriptInterface
    public void checkHasDataCallback(int len) {
        if(hasDataListener != null) {
            hasDataListener.checkHasData(len);
        }
    }

    public void setHasDataListener(HasDataListener hasDataListener) {
        this.hasDataListener = hasDataListener;
    }

    RangeTextListener rangeTextListener;
    @JavascriptInterface
    public void onRangText(String t) {
        if(rangeTextListener != null) {
            rangeTextListener.onRangText(t);
        }
    }

    public void setRangeTextListener(RangeTextListener rangeTextListener) {
        this.rangeTextListener = rangeTextListener;
    }

    MapLocationListener locationListener;
    /**
     * Latitude and longitude stay strings; nothing is parsed or validated before the listener gets
     * them.
     */
    @JavascriptInterface
    public void setLocationData(String lat, String lng) {
        if(locationListener != null) {
            locationListener.onShowLocation(lat, lng);
        }
    }

    public void setLocationListener(MapLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    TextStyleListener textStyleListener;
    @JavascriptInterface
    public void setTextStyle(String text) {
        if(textStyleListener != null) {
            textStyleListener.onSetTextStyle(text);
        }
    }

    public void setTextStyleListener(TextStyleListener textStyleListener) {
        this.textStyleListener = textStyleListener;
    }

    private ShowLinkDialogListener showLinkDialogListener;

    public void setShowLinkDialogListener(ShowLinkDialogListener l) {
        this.showLinkDialogListener = l;
    }

    /**
     * Splits "url,title" on commas and asks for the link dialog with them.
     */
    @JavascriptInterface
    public void setTextLink(String text) {
        // Starting from an empty array lets a null or empty text reach the listener without
        // calling split.
        String[] parts = new String[]{};
        if(!TextUtils.isEmpty(text)) {
            parts = text.split(",");
        }
        String url = "";
        // Both url and title need at least two parts: "a,b,c" gives url a and title b, and extra
        // parts are ignored. "a" or "a," gives one part, since split drops trailing empty strings,
        // so both stay empty and the listener still gets two empty strings.
        if(parts.length > 1) {
            url = parts[0];
        }
        String title = "";
        if(parts.length > 1) {
            title = parts[1];
        }
        if(showLinkDialogListener != null) {
            showLinkDialogListener.onShowLinkDialog(url, title);
        }
    }

    EmptyListener emptyListener;
    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;

    }

    PutApplyListener putApplyListener;
    public void setPutApplyListener(PutApplyListener putApplyListener) {
        this.putApplyListener = putApplyListener;
    }

    private ReplyListener replyListener;

    @JavascriptInterface
    public void onReplySuccess(String json) {
        if(replyListener != null) {
            replyListener.onReplySuccess(json);
        }
    }
    /**
     * Page script must call this exact name, onReplyFaild, because the Java method name is its
     * JavaScript name; it maps to ReplyListener.onReplyFailed.
     */
    @JavascriptInterface
    public void onReplyFaild(String json) {
        if(replyListener != null) {
            replyListener.onReplyFailed(json);
        }
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    @JavascriptInterface
    public void putApply(String json){
        if(putApplyListener != null) putApplyListener.onPutApply(json);
    }

    FlowDataListener flowDataListener;
    @JavascriptInterface
    public void getInterFlowData(String text) {
        if(flowDataListener != null) {
            flowDataListener.getFlowData(text);
        }
    }

    public void setFlowDataListener(FlowDataListener flowDataListener) {
        this.flowDataListener = flowDataListener;
    }

    FlowDataSetListener flowDataSetListener;
    @JavascriptInterface
    public void setInterFlowData(String text, long dynamicId) {
        if(flowDataSetListener != null) {
            flowDataSetListener.setFlowData(text, dynamicId);
        }
    }

    public void setFlowDataSetListener(FlowDataSetListener flowDataSetListener) {
        this.flowDataSetListener = flowDataSetListener;
    }

    /**
     * Overrides the parent: hands the focused view of the top activity, with 200L, to
     * KeyboardUtils.showSoftInput.
     */
    @JavascriptInterface
    @Override
    public void showInput() {
        // Assumes the top activity is a BaseActivity, since the cast throws ClassCastException
        // otherwise; getCurrentFocus returns null when nothing in the window has focus.
        BaseActivity baseActivity = (BaseActivity) AppManager.getTopActivity();
        if(baseActivity != null) {
            KeyboardUtils.showSoftInput(baseActivity.getCurrentFocus(), 200L);
        }
    }


    WeatherSelectListener weatherListener;

    public void setWeatherListener(WeatherSelectListener l) {
        this.weatherListener = l;
    }

    @JavascriptInterface
    public void selectWeather(String json) {
        if(weatherListener != null) {
            weatherListener.selectWeather(json);
        }
    }

    DateTimePickerListener dateTimePickerListener;

    public void setDateTimePickerListener(DateTimePickerListener l) {
        this.dateTimePickerListener = l;
    }

    /**
     * Overrides the parent to forward the default date and JSON unchanged to the picker listener,
     * doing nothing without one.
     */
    @JavascriptInterface
    @Override
    public void selectDateTime(long defDate, String json) {
        if(dateTimePickerListener != null) {
            dateTimePickerListener.showPicker(defDate, json);
        }
    }


    ReplayDataProvider replayDataProvider;

    public void setReplayDataProvider(ReplayDataProvider replayDataProvider) {
        this.replayDataProvider = replayDataProvider;
    }

    /**
     * The page gets the provider's string, or an empty string when none is set.
     */
    @JavascriptInterface
    public String getReplayData() {
        if(replayDataProvider != null) {
            return replayDataProvider.getReplayData();
        }
        return "";
    }

    TagSelectListener tagSelectListener;

    /**
     * The JSON string goes to onSelectTags unparsed.
     */
    @JavascriptInterface
    public void onClickTag(String json) {
        if(tagSelectListener != null) {
            tagSelectListener.onSelectTags(json);
        }
    }

    public void setTagSelectListener(TagSelectListener l) {
        this.tagSelectListener = l;
    }

    LocationCardListener cardLocationListener;

    /**
     * Integer overload: forwards name, coordinates and key to cardLocationListener, whereas the
     * double overload further down opens the map screen itself.
     */
    @JavascriptInterface
    public void showLocationLongitudeLatitudeII(String address, int lat,int log,String key ) {
        if(cardLocationListener != null) {
            cardLocationListener.onShowLocation(address, lat, log, key);
        }
    }

    public void setCardLocationListener(LocationCardListener l) {
        this.cardLocationListener = l;
    }

    /**
     * Turns a JSON array of image strings into a list and reports it with a clamped position, the
     * page's index into that array.
     */
    @JavascriptInterface
    public void onCalendarImageClick(String json, int postion) {
        // Null or empty JSON returns before any parsing or callback.
        if(TextUtils.isEmpty(json)) return;
        ArrayList<String> list = new ArrayList<>();
        // Any exception during parsing is swallowed, keeping the entries read before it; a failure
        // at the first element leaves the list empty.
        try {
            JSONArray array = new JSONArray(json);
            int sz = array.length();
            for(int i = 0 ; i < sz; i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {}

        // Clamps the index: with three images, -2 becomes 0 and 7 becomes 2. With an empty list a
        // positive index becomes -1, but the size check below returns before that value is used.
        if(postion <= 0) postion = 0;
        else if(postion >= list.size()) postion = list.size() -1;

        // No callback at all when nothing was parsed.
        if(list.size() <= 0) return;
        if(pictureClickListener != null) {
            pictureClickListener.onPictureClick(list, postion);
        }
    }

    PictureClickListener pictureClickListener;

    public void setPictureClickListener(PictureClickListener l) {
        this.pictureClickListener = l;
    }

    /**
     * Overrides the parent and opens DynamicShowMapViewActivity directly with the application as
     * context; the arguments run empty string, address, then log before lat, then key.
     */
    @JavascriptInterface
    @Override
    public void showLocationLongitudeLatitudeII(String address, double lat,double log,String key ) {
        DynamicShowMapViewActivity.launch(DiskApplication.getInstance(), "",address,log,lat,key);
    }


    /**
     * Runs setAppInserImage in the page; a null webView skips it. Backslashes are doubled before
     * quotes are escaped, because in the other order the backslash added before each quote would
     * be doubled too and leave the quote unescaped.
     */
    public void insertImage(WebView webView, String path, boolean localImg) {
        // escape the path so it stays inside the quoted JavaScript string
        String safePath = path == null ? null : path.replace("\\", "\\\\").replace("'", "\\'");
        // For example /img/it's.png with localImg true loads
        // javascript:setAppInserImage('/img/it\'s.png',true); the boolean is written as a bare
        // JavaScript literal.
        if(webView != null) webView.loadUrl("javascript:setAppInserImage('" + safePath + "'," + (localImg) + ")");
    }

    ActionStateListener actionStateListener;

    public void setActionStateListener(ActionStateListener l) {
        this.actionStateListener = l;
    }

    /**
     * Page script calls this capitalised name with a JSON object such as {"undo":1,"redo":0}; the
     * listener receives the two ints.
     */
    @JavascriptInterface
    public void SetActionState(String json) {
        // Null or empty JSON returns without notifying the listener.
        if(TextUtils.isEmpty(json)) return;
        // Both default to 0, and optInt also yields 0 for a missing key or a value that isn't a
        // number, so {"undo":1} reports undo 1 and redo 0.
        int undo = 0;
        int redo = 0;
        try {
            JSONObject object = new JSONObject(json);
            undo = object.optInt("undo");
            redo = object.optInt("redo");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a JSONException too, in which case the listener gets 0 and 0.
        if(actionStateListener != null) actionStateListener.SetActionState(undo, redo);
    }

    WordCountListener wordCountListener;

    public void setWordCountListener(WordCountListener l) {
        this.wordCountListener = l;
    }

    @JavascriptInterface
    public void getWordCount(int count) {
        if(wordCountListener != null) wordCountListener.getWordCount(count);
    }

    ImageCountListener imageCountListener;

    public void setImageCountListener(ImageCountListener l) {
        this.imageCountListener = l;
    }
    @JavascriptInterface
    public void getImageCount(int count) {
        if(imageCountListener != null) imageCountListener.getImageCount(count);
    }

    /** Asks the hosting screen to run a page callback by its name. */
    public interface OnJsCallbackListener {
        void onJsCallback(String callback);
    }

    /** Gives the page the note being edited, as JSON. */
    public interface NoteInfoProvider {
        String getNoteInfo();
    }

    private OnJsCallbackListener jsCallbackListener;
    private NoteInfoProvider noteInfoProvider;
    private ShowNoteAttachmentListener showNoteAttachmentListener;
    private ShowNewsListByTopicListener showNewsListByTopicListener;

    public void setOnJsCallbackListener(OnJsCallbackListener l) {
        this.jsCallbackListener = l;
    }

    public void setNoteInfoProvider(NoteInfoProvider l) {
        this.noteInfoProvider = l;
    }

    public void setOnShowNoteAttachmentListener(ShowNoteAttachmentListener l) {
        this.showNoteAttachmentListener = l;
    }

    public void setOnShowNewsListByTopicListener(ShowNewsListByTopicListener l) {
        this.showNewsListByTopicListener = l;
    }

    /**
     * Only hands the name to the listener; this method itself runs nothing in the page.
     */
    @JavascriptInterface
    public void jsCallback(String callback) {
        if (jsCallbackListener != null) jsCallbackListener.onJsCallback(callback);
    }

    @JavascriptInterface
    public String getNoteInfo() {
        // An empty string, never null, when no provider is set (as getUserInfo).
        if (noteInfoProvider != null) return noteInfoProvider.getNoteInfo();
        return "";
    }

    @JavascriptInterface
    public void showNoteAttachment(String noteId) {
        if (showNoteAttachmentListener != null) showNoteAttachmentListener.onShowNoteAttachment(noteId);
    }

    @JavascriptInterface
    public void showNewsListByTopic(String topicId) {
        if (showNewsListByTopicListener != null) showNewsListByTopicListener.showNewsListByTopic(topicId);
    }
}
