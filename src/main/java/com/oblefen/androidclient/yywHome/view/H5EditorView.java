/*
 * Hosts an HTML editor page in a web view and links it to native code in both directions. Page
 * events reach a JavaScript interface object, which calls the handlers set up here, and each
 * handler passes the event to the one H5EditorInteractListener. Native actions reach the page as
 * `javascript:` URLs. Text put into those URLs is escaped first. The link dialog is the only
 * native UI here: it marks the page range before it opens and releases it on every way the dialog
 * closes.
 */
package com.oblefen.androidclient.yywHome.view;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.yywHome.model.EditMenuStyle;
import com.melverel.user.view.DeletableEditText;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class H5EditorView extends CustomWebView {

    /**
     * Every bridge handler checks this field before forwarding, so events that arrive before a
     * listener is set, or after it is set to null, are dropped.
     */
    private H5EditorInteractListener interactListener;

    JsBridge2 jsBridge2 = new JsBridge2();

    public H5EditorView(Context context) {
        super(context);
        initJsBridge();
    }

    public H5EditorView(Context context, AttributeSet attrs){
        super(context, attrs);
        initJsBridge();
    }

    public H5EditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initJsBridge();
    }

    public H5EditorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initJsBridge();
    }

    /**
     * Each constructor calls this, so every instance exposes the bridge to the page under the name
     * "JSInterface2Java" before any page loads.
     */
    private void initJsBridge(){
        addJavascriptInterface(jsBridge2,"JSInterface2Java");

        jsBridge2.setOnPutApplyListener((data) -> {
            LogUtils.debug("init mJsBridge setOnPutApplyListener");
            if(interactListener != null) {
                rx.Observable.a((rx.Observable.OnSubscribe<Object>) (subscriber) -> {
                    LogUtils.debug("init observer create");
                    try {
                        // The payload must be a JSON object. If it is not, the error is only
                        // logged and onPutApply gets nothing for that event.
                        JSONObject obj = new JSONObject(data);
                        // optInt gives 0 for a missing or non-numeric key, so only an explicit 1
                        // yields true. For example {"__must_edit_remark__":1} gives true and {}
                        // gives false.
                        subscriber.a(obj.optInt("__must_edit_remark__") == 1);
                        subscriber.c();
                    }catch (Exception e){
                        LogUtils.error(e);
                    }
                })
                .a(AndroidSchedulers.a())
                .b(Schedulers.io())
                .d((must) -> {
                    LogUtils.debug("init observer subscribe");
                    if(interactListener != null) {
                        // The raw payload is passed along with the parsed flag, so the listener
                        // can read any other fields itself.
                        interactListener.onPutApply((Boolean) must, data);
                    }
                });
            }
        });

        jsBridge2.setOnShowLocationListener(this::notifyLocationClick);

        jsBridge2.setOnSetTextLinkListener(new LinkTextListener(this));

        jsBridge2.setShowImageClick((data, pos) -> {
            if(interactListener != null){
                interactListener.onShowImage(data, pos);
            }
        });

        jsBridge2.setOnSetTextStyleListener((data) -> {
            rx.Observable.a((rx.Observable.OnSubscribe<Object>) subscriber -> {
                // The EditMenuStyle is built from the page's payload string, and the listener
                // receives the finished object.
                subscriber.a(new EditMenuStyle(data));
                subscriber.c();
            })
            .a(AndroidSchedulers.a())
            .b(Schedulers.io())
            .d((style) -> {
                if(interactListener != null){
                    interactListener.onTextStyleChanged((EditMenuStyle) style);
                }
            });
        });

        jsBridge2.setGetInterFlowDataListener((data) -> {
            if(interactListener != null){
                interactListener.onGetInterFlowData(data);
            }
        });

        jsBridge2.setOnSetInserFlowDataListener((d, pos) -> {
            if(interactListener != null) {
                interactListener.onSetInsertFlowData(d, pos);
            }
        });

        jsBridge2.setOnHasDataListener((data) -> {
            if(interactListener != null){
                interactListener.onHasData(data);
            }
        });

        jsBridge2.setOnRangTextListener((data) -> {
            if(interactListener != null){
                interactListener.onRangText(data);
            }
        });

        jsBridge2.setOnActionStateListener((key, value) -> {
            if(interactListener != null) {
                interactListener.onActionState(key, value);
            }
        });

        jsBridge2.setOnGetWordListener((word) -> {
            if(interactListener != null) {
                interactListener.onGetWord(word);
            }
        });
    }

    private void notifyLocationClick(String url, String address) {
        if (interactListener != null) {
            interactListener.onShowLocation(url, address);
        }
    }

    public void showLinkDialog(String link, String title) {
        // The page is asked to focus its window before the dialog is built.
        loadUrl("javascript:oofUtil.focusWindow()");

        if (link == null)
            link = "";
        if (title == null)
            title = "";

        // An empty link with a non-empty title means the dialog creates a new link for existing
        // text. The title box is locked: link "" with title "hello" disables title editing, while
        // link "a.com" keeps it editable.
        boolean linkEdit = TextUtils.isEmpty(link) && !TextUtils.isEmpty(title);
        // AlertDialog needs an Activity context, so the dialog is attached to the app's top
        // activity and not to this view's context.
        final Activity context = AppManager.getTopActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setInverseBackgroundForced(true);
        builder.setTitle(R.string.insert_link);
        View view = View.inflate(context, R.layout.dialog_input_link, null);
        DeletableEditText linkUrl = (DeletableEditText) view.findViewById(R.id.edt_input_link);
        linkUrl.setSingleLine();
        DeletableEditText linkTitle = (DeletableEditText) view.findViewById(R.id.edt_input_title);
        linkTitle.setSingleLine();
        linkUrl.setText(link);
        linkTitle.setText(title);
        linkTitle.setEnabled(!linkEdit);
        builder.setView(view);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {});
        // Cancel, delete, confirm and back-press each send 'unrangbk', to match the 'rangbk' sent
        // when the dialog opens below.
        builder.setNegativeButton(R.string.cancel, (dialog, which) ->
            loadUrl("javascript:setUeditorHtml('unrangbk')")
        );

        // A non-empty link switches the dialog into edit mode, with its own title and a delete
        // button that clears the page link.
        if (!TextUtils.isEmpty(link)) {
            builder.setTitle(R.string.edit_link);
            builder.setNeutralButton(R.string.delete_link, (dialog, which) -> {
                loadUrl("javascript:setUeditorHtml('links','')");
                loadUrl("javascript:setUeditorHtml('unrangbk')");
            });
        }

        AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(d -> loadUrl("javascript:setUeditorHtml('unrangbk')"));
        dialog.show();
        // The positive button's click handler is replaced after show() (getButton gives null
        // before that). Bad input then leaves the dialog open, and only a valid URL dismisses it.
        Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn.setOnClickListener(view1 -> {
            if(TextUtils.isEmpty(linkUrl.getText())){
                ToastUtils.showResource(getContext(), R.string.input_link_first, 0);
                return;
            }

            // find() matches anywhere in the text, so "go to example.com" passes as well as a bare
            // URL.
            if(!Patterns.WEB_URL.matcher(linkUrl.getText().toString()).find()){
                ToastUtils.showResource(getContext(), R.string.input_link_error, 0);
            }else{
                String link1 = linkUrl.getText().toString();
                String title1 = linkTitle.getText().toString();
                // Link and title go to the page as one comma-joined argument, for example
                // "a.com,Home".
                String linkth = link1 + "," + title1;
                // escape for the single-quoted JavaScript string literal
                linkth = linkth.replace("\\", "\\\\").replace("'", "\\'");

                if (interactListener != null) {
                    interactListener.onInsertLink(link1, title1);
                }
                loadUrl("javascript:setUeditorHtml('links','" + linkth + "')");
                loadUrl("javascript:setUeditorHtml('unrangbk')");
                dialog.dismiss();
            }
        });

        loadUrl("javascript:setUeditorHtml('rangbk')");
        // The 300 ms delay and the keyboard call only take effect when the top activity is a
        // BaseActivity. Otherwise the dialog still shows, but the URL box is not focused on its
        // own.
        postDelayed(() -> {
            if(context instanceof BaseActivity){
                clearFocus();
                linkUrl.requestFocus();

                ((BaseActivity) context).showInput(linkUrl);
            }
        }, 300);
    }

    public void setH5EditorInteractListener(H5EditorInteractListener listener){
        this.interactListener = listener;
    }

    public void removeFromParent(){
        // Despite the name, this does not detach the view. It only runs getApplyInfo() in the
        // page.
        loadUrl("javascript:getApplyInfo()");
    }

    public void notifySaveSuccess(String url){
        loadUrl("javascript:saveSuccess('" + escapeJsString(url) + "')");
    }

    public void insertImage(String url, boolean editImage){
        // editImage is placed into the script as a bare true or false literal.
        loadUrl("javascript:setAppInserImage('"+ escapeJsString(url) + "'," + editImage + ")");
    }

    public void addTagName2(String content, boolean isTag){
        loadUrl("javascript:addTagName('"+ escapeJsString(content) + "'," + isTag + ")");
    }

    /**
     * Escapes backslashes first so the escapes added next are not doubled. For example it's
     * becomes it\'s and a newline becomes \n. Null returns the text null, which callers then put
     * inside quotes.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public void focusEditor(){
        // Native focus is requested before the page is told to focus its editor.
        requestFocus();
        loadUrl("javascript:editorFocus(true)");
    }

    public JsBridge2 getJsBridge() {
        return jsBridge2;
    }
}
