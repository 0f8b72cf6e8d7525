/*
 * Hosts a web rich-text editor page in this WebView and connects it both ways. Page to app: a
 * LegendJsBridge registered as "JSInterface2Java" forwards page events to the private handlers
 * below. Those handlers relay each event to one LegendEditorListener, parsing some payloads on an
 * IO thread and delivering the result on the main thread. App to page: public methods build
 * "javascript:" URLs that call page functions, with string arguments quoted by JSONObject.quote.
 * The view also remembers whether setHtml put content in and the last reported word and image
 * counts, which back hasLoadedData and isEditorEmpty.
 */
package com.main.world.legend.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.view.DeletableEditText;
import com.main.world.legend.model.TextStyleModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class H5EditorView extends CustomWebView {

    /**
     * Its listeners are set in loadErrorPage. getJsBridge also hands it out, so callers can reach
     * the same instance the page talks to.
     */
    LegendJsBridge jsBridge = new LegendJsBridge();

    /**
     * The only receiver of page events. Every handler checks it for null, so events that arrive
     * before setH5EditorInteractListener are dropped; the word and image counts are still
     * recorded.
     */
    private LegendEditorListener interactListener;

    /** Content set into the editor by the app through setHtml, not yet cleared. */
    private boolean dataLoaded;

    /** Last word and image counts the page reported; the editor is empty while both are 0. */
    private int wordCount;
    private int imageCount;




    public H5EditorView(Context context) {
        super(context);
        loadErrorPage();
    }

    public H5EditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadErrorPage();

    }

    public H5EditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadErrorPage();
    }

    public H5EditorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadErrorPage();
    }

    /**
     * Every constructor calls this, so the bridge is registered and wired however the view is
     * created.
     */
    private void loadErrorPage() {
        // Page scripts reach the bridge through the global name JSInterface2Java, so that name
        // must match what the page calls.
        this.addJavascriptInterface(jsBridge, "JSInterface2Java");

        // Each bridge event is routed to exactly one handler in this class.
        jsBridge.setPutApplyListener(this::onPutApply);
        jsBridge.setLocationListener(this::notifyLink);
        jsBridge.setShowLinkDialogListener(this::postShowLinkDialog);
        jsBridge.setPictureClickListener(H5EditorView.this::notifyShowImage);
        jsBridge.setTextStyleListener(this::emitDataBean);
        jsBridge.setFlowDataListener(this::notifyText);
        jsBridge.setFlowDataSetListener(this::notifyTextLong);
        jsBridge.setHasDataListener(this::notifyIndex);
        jsBridge.setRangeTextListener(this::notifyTag);
        jsBridge.setActionStateListener(this::notifyIndexPair);
        jsBridge.setWordCountListener(this::notifyIndexSingle);
        jsBridge.setImageCountListener(this::notifyIndexOnly);


    }


    /**
     * Returns before any parsing when no listener is set. Otherwise checkMustEditRemark runs on an
     * IO thread and its boolean reaches notifyRemarkRequired on the main thread.
     */
    private void onPutApply(String json) {
        Logger.e("init mJsBridge setOnPutApplyListener");

        if (interactListener == null) {
            return;
        }


        // subscribeOn(io) moves the JSON parse off the calling thread; observeOn(mainThread) lets
        // the listener touch views.
        rx.Observable.create((rx.Observable.OnSubscribe<Boolean>) subscriber -> checkMustEditRemark(json, subscriber))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aBoolean -> H5EditorView.this.notifyRemarkRequired(json, aBoolean));
    }

    /**
     * optInt gives 0 when the key is missing, so only a value of 1 marks the remark as required.
     * If the string is not a JSON object, the exception is only logged and nothing is emitted, so
     * the listener never hears about that apply.
     */
    private static void checkMustEditRemark(String json, rx.Subscriber subscriber) {
        Logger.e("init observer create");

        //判断当前是否时必填的
        boolean legend_remark = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int must_edit_remark = jsonObject.optInt("__must_edit_remark__");
            legend_remark = must_edit_remark == 1;
            subscriber.onNext(legend_remark);
            subscriber.onCompleted();
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Re-checks the listener because it may have been replaced or set to null while parsing ran.
     * The original JSON is passed along with the flag.
     */
    private void notifyRemarkRequired(String json, Boolean aBoolean) {
        Logger.e("init observer subscribe");

        if (interactListener != null) {
            interactListener.onVisibilityChanged(aBoolean, json);
        }

    }


    /**
     * View.post moves dialog building onto this view's UI thread.
     */
    private void postShowLinkDialog(String linkTitle, String link) {

        H5EditorView.this.post(() -> showLinkDialog(linkTitle, link));
    }

    private void showLinkDialog(String linkTitle, String link) {
        showInsertLinkDialog(linkTitle, link);
    }

    /**
     * Forwards the page's picture list and the index of the tapped picture.
     */
    private void notifyShowImage(List<String> mData, int index) {
        if (interactListener == null) {
            return;
        }
        interactListener.onImagesSelected(mData, index);
    }

    /**
     * Unlike onPutApply, this builds a TextStyleModel from the page's string on an IO thread even
     * when no listener is set. It then hands the model to notifyBean on the main thread.
     */
    private void emitDataBean(String js) {
        rx.Observable.create((rx.Observable.OnSubscribe<TextStyleModel>) subscriber -> emitBean(js, subscriber))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(model -> H5EditorView.this.notifyBean(model));
    }

    /**
     * Emits exactly one model, then completes.
     */
    private static void emitBean(String js, rx.Subscriber subscriber) {
        TextStyleModel legendTagsBean = new TextStyleModel(js);
        subscriber.onNext(legendTagsBean);
        subscriber.onCompleted();
    }

    private void notifyBean(TextStyleModel model) {
        if (interactListener != null) {
            interactListener.setTabListener(model);
        }
    }

    private void notifyText(String str) {
        if (interactListener != null) {
            interactListener.onTextChanged(str);
        }
    }

    private void notifyTextLong(String plan, long time) {
        if (interactListener != null) {
            interactListener.onFlowData(plan, time);
        }
    }

    private void notifyIndex(int firstArg) {
        if (interactListener != null) {
            interactListener.onIndexChanged(firstArg);
        }
    }

    private void notifyTag(String tagName) {
        if (interactListener != null) {
            interactListener.onLinkSelected(tagName);
        }
    }

    private void notifyIndexPair(int progress, int firstArg) {
        if (interactListener != null) {
            interactListener.onSizeChanged(progress, firstArg);
        }
    }

    /**
     * Stores the count before forwarding it, so isEditorEmpty stays current even with no listener.
     */
    private void notifyIndexSingle(int firstArg) {
        wordCount = firstArg;
        if (interactListener != null) {
            interactListener.onStyleChanged(firstArg);
        }
    }

    /**
     * Stores the image count for isEditorEmpty, as notifyIndexSingle does for words.
     */
    private void notifyIndexOnly(int i) {
        imageCount = i;
        if (interactListener != null) {
            interactListener.onProgress(i);
        }
    }

    private void notifyLink(String url, String urlTitle) {
        if (interactListener == null) {
            return;
        }
        interactListener.onPairSelected(url, urlTitle);
    }


    /**
     * The first argument fills the link field and the second fills the title field; null becomes
     * "". The page's selection is saved with 'rangbk' once the dialog is up. Every way out
     * (Cancel, back or outside cancel, Delete, a valid OK) then sends 'unrangbk'.
     */
    public void showInsertLinkDialog(String url, String showUrl) {
        loadUrl("javascript:oofUtil.focusWindow()");
        if (url == null) {
            url = "";
        }

        if (showUrl == null) {
            showUrl = "";
        }

        // True only for a title with no link. For example, url "" and showUrl "Home" give true,
        // and the title field is disabled.
        boolean isEditTitle = TextUtils.isEmpty(url) && !TextUtils.isEmpty(showUrl);
        // The dialog attaches to whatever activity AppManager reports as top. focusInput shows the
        // keyboard only if that activity is a BaseActivity.
        final Activity mActivity = AppManager.getTopActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setInverseBackgroundForced(true);
        builder.setTitle(R.string.insert_link);
        View dialogView = View.inflate(mActivity, R.layout.dialog_input_link, null);
        DeletableEditText editContent = (DeletableEditText) dialogView.findViewById(R.id.edt_input_link);
        editContent.setSingleLine();
        DeletableEditText editLable = (DeletableEditText) dialogView.findViewById(R.id.edt_input_title);
        editLable.setSingleLine();
        editContent.setText(url);
        editLable.setText(showUrl);
        editLable.setEnabled(!isEditTitle);
        builder.setView(dialogView);

        builder.setPositiveButton(R.string.ok, H5EditorView::onDialogDismiss);

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            loadUrl("javascript:setUeditorHtml('unrangbk')");
        });
        // A non-empty link means an existing link is being edited. The title changes, and a
        // neutral button clears the link by setting 'links' to ''.
        if (!TextUtils.isEmpty(url)) {
            builder.setTitle(R.string.edit_link);

            builder.setNeutralButton(R.string.delete_link, (dialog, which) -> {
                loadUrl("javascript:setUeditorHtml('links','')");
                loadUrl("javascript:setUeditorHtml('unrangbk')");
            });
        }

        AlertDialog insertLinkDialog = builder.create();
        insertLinkDialog.setOnCancelListener(dialog -> loadUrl("javascript:setUeditorHtml('unrangbk')"));
        insertLinkDialog.show();

        // This listener replaces the builder's positive action after show(), because getButton
        // needs a shown dialog. As a result, invalid input leaves the dialog open instead of
        // dismissing it automatically.
        insertLinkDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // An empty field shows input_link_first. Otherwise WEB_URL uses find, so a URL-like
            // substring anywhere in the text passes.
            if (TextUtils.isEmpty(editContent.getText())) {
                ToastUtils.showResource(getContext(), R.string.input_link_first, 3);

            } else if (!Patterns.WEB_URL.matcher(editContent.getText().toString()).find()) {
                ToastUtils.showResource(getContext(), R.string.input_link_error, 3);

            } else {
                String link = editContent.getText().toString();
                String title = editLable.getText().toString();
                // The page gets link and title as one comma-joined string, e.g. link "a" and title
                // "b" give "a,b".
                String linkData = link + "," + title;

                // The listener hears the new link before the page is updated.
                if (interactListener != null) {
                    interactListener.onPairSelected(link, title);
                }
                // quoted as a JS string literal so that quotes in the input cannot break the script
                loadUrl("javascript:setUeditorHtml('links'," + JSONObject.quote(linkData) + ")");
                loadUrl("javascript:setUeditorHtml('unrangbk')");
                // Dismissed only on this success path; the error toasts keep the dialog for
                // another try.
                insertLinkDialog.dismiss();
            }
        });
        // Sent after show(), so the selection is saved once the dialog exists.
        loadUrl("javascript:setUeditorHtml('rangbk')");
        // After 300 ms, focus and the soft keyboard move to the link field.
        this.postDelayed(() -> focusInput(mActivity, editContent), 300);
    }

    /**
     * Does nothing; the OK button's real behaviour is the click listener set after show().
     */
    private static void onDialogDismiss(DialogInterface dialog, int which) {


    }

    /**
     * @param editContent 获取焦点
     */
    private void focusInput(Activity mActivity, DeletableEditText editContent) {
        // The WebView's focus is cleared first so the link field can take focus.
        if (mActivity instanceof BaseActivity) {
            clearFocus();
            editContent.requestFocus();//重新获取焦点
            ((BaseActivity) mActivity).showInput(editContent);
        }
    }

    /**
     * 监听PC端测数据返回
     */
    public void setH5EditorInteractListener(LegendEditorListener interactListener) {
        this.interactListener = interactListener;
    }

    /**
     * 告诉PC先获取一上编辑内容
     */
    public void focusFinish() {
        // Calls getApplyInfo with no argument; loadJavascript calls it with an image payload.
        loadUrl("javascript:getApplyInfo()");
    }

    /**
     * 加载javascript,保存到本地
     */
    public void loadJavascript(String localImg) {
        // With no localImg the call is getApplyInfo(); otherwise the argument is the object
        // literal {"images": localImg}.
        String imgs = "";
        if (!TextUtils.isEmpty(localImg)) {
            JSONObject jsObj = new JSONObject();
            try {
                jsObj.put("images", localImg);
                imgs = jsObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        loadUrl("javascript:getApplyInfo(" + imgs.replace("%", "\\u0025") + ")");
    }

    public void notifySaveSuccessWithId(String applyId) {
        // quote wraps the id as a JS string literal, escaping quotes and backslashes inside it.
        loadUrl("javascript:saveSuccess(" + JSONObject.quote(applyId) + ")");
    }

    /**
     * @param netImageUrl 网络图片地址
     * @param isHttp      图片是否是http图片,ps:本地图片与网络图片
     */
    public void insertImage(String netImageUrl, boolean isHttp) {
        // isHttp is appended as a bare true or false literal.
        loadUrl("javascript:setAppInserImage(" + JSONObject.quote(netImageUrl) + "," + isHttp + ")");
    }

    /**
     * A topic goes in as a topic token (as addTag adds it); other text goes in as plain inserted
     * HTML.
     */
    public void insertText(String text, boolean isTopic) {
        if (isTopic) {
            addTag(text, true);
        } else {
            loadUrl("javascript:setAppInserHtml(" + JSONObject.quote(text) + ")");
        }
    }

    public void addTag(String tagName, boolean isAdd) {
        // isAdd is appended as a bare true or false literal.
        loadUrl("javascript:addTagName(" + JSONObject.quote(tagName) + "," + isAdd + ")");
    }

    public void detachAndClean() {
        // The same page function as notifySaveSuccessWithId, called with no id.
        loadUrl("javascript:saveSuccess()");
    }

    public void focusEditor() {
        // The view takes Android focus first, then the page's editor is focused with the argument
        // false.
        requestFocus();
        loadUrl("javascript:editorFocus(false)");
    }


    /** The editor page runs again while its screen is in front. */
    public void resumeEditor() {
        onResume();
    }

    /** The editor page stops its timers and scripts while its screen is in the background. */
    public void pauseEditor() {
        onPause();
    }

    /**
     * Runs function(data) in the page; with no function name, data is itself the script to run.
     */
    public void callJs(String function, String data) {
        // When both function and data are empty nothing runs; a null data with a function name is
        // sent as "".
        if (TextUtils.isEmpty(function)) {
            if (!TextUtils.isEmpty(data)) {
                loadUrl("javascript:" + data);
            }
        } else {
            loadUrl("javascript:" + function + "(" + JSONObject.quote(data == null ? "" : data) + ")");
        }
    }

    /** Replaces the editor's content; an empty string clears it. */
    public void setHtml(String html) {
        // Clearing resets both counts at once, so isEditorEmpty is true without waiting for the
        // page. New non-empty content keeps the old counts until the page reports fresh ones.
        dataLoaded = !TextUtils.isEmpty(html);
        if (!dataLoaded) {
            wordCount = 0;
            imageCount = 0;
        }
        loadUrl("javascript:setHtml(" + JSONObject.quote(html == null ? "" : html) + ")");
    }

    /**
     * Reflects only the last setHtml call, not text the user typed.
     */
    public boolean hasLoadedData() {
        return dataLoaded;
    }

    public boolean isEditorEmpty() {
        // Empty only when both counts are zero or less; for example 0 words and 2 images is not
        // empty.
        return wordCount <= 0 && imageCount <= 0;
    }

    public LegendJsBridge getJsBridge(){
        return jsBridge;
    }
}
