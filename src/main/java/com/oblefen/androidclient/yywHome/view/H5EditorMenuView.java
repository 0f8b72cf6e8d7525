/*
 * Turns a row of formatting buttons into JavaScript calls on a WebView rich-text editor, and tints
 * those buttons from the style the page reports. Each tap in setEditHtml picks an attribute and
 * value, updates the view's own toggles (bold, list, font size, alignment, colour row), and sends
 * both as `setUeditorHtml(attr, value)` once setWebView has supplied the WebView.
 * setEditMenuBtnStyle stores a TextStyleModel and repaints from it. The link button opens a dialog
 * when that model holds a link; otherwise it asks the page for its selection, and
 * showInsertLinkDialog opens the dialog with that text. The dialog marks the selection with
 * `rangbk` before it is used and sends `unrangbk` on every close.
 */
package com.oblefen.androidclient.yywHome.view;

import com.main.world.legend.view.GroupCheckColorLayout;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Matcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.world.legend.view.GroupCheckColorLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.model.TextStyleModel;
import com.main.world.legend.view.CheckedColorView;
import com.melverel.user.view.DeletableEditText;

public class H5EditorMenuView extends FrameLayout {

    /**
     * Receives every javascript: call; it stays null until setWebView, and the final call in
     * setEditHtml and the whole body of showLinkDialog are skipped while it is null.
     */
    WebView webView;
    /**
     * The model last passed to setEditMenuBtnStyle, a fresh TextStyleModel after initView;
     * saveLink and setLinkText write link fields into it, and the link button reads them to choose
     * between editing and inserting.
     */
    TextStyleModel editMenuState;

    @BindView(R.id.linear_group_check)
    GroupCheckColorLayout mGroupCheckColorLayout;

    @BindView(R.id.scroll_color_select)
    HorizontalScrollView mScrollColorSelect;

    @BindView(R.id.iv_bold)
    ImageView mBoldIv;
    @BindView(R.id.iv_a)
    ImageView mFontIv;
    @BindView(R.id.iv_center)
    ImageView mJustifyIv;
    @BindView(R.id.iv_line)
    ImageView mlineIv;
    @BindView(R.id.iv_list02)
    ImageView mlistIv;
    @BindView(R.id.tv_text_color)
    TextView mTextColorIv;
    @BindView(R.id.iv_link)
    ImageView mLinkIv;
    @BindView(R.id.iv_pai)
    ImageView mPaiIv;

    @BindView(R.id.iv_keyboard)
    ImageView mKeyboardIv;

    /**
     * Cycles 1 → 2 → 1 on each font-size tap; the value sent to the page is this level after the
     * step.
     */
    int fontSizeLevel = 1;

    /**
     * 1 = center, 2 = left, 3 = right; each tap advances by one and 4 wraps back to 1.
     */
    int justifyState = 1;

    /**
     * Flipped together with the colour row's visibility in toggleColorSelect, so the two only stay
     * in step if nothing else changes that visibility.
     */
    boolean colorSelectShown = false;

    /**
     * Flipped on each bold tap and overwritten by setEditMenuBtnStyle, so the next tap starts from
     * the page's reported state.
     */
    boolean boldChecked = false;

    boolean listChecked = false;

    private OnEditorMenuVisibleListener visibleListener;

    /**
     * Told false when the keyboard button hides this menu.
     */
    public interface OnEditorMenuVisibleListener{
        void onVisibilityChanged(boolean visible);
    }

    public H5EditorMenuView(Context context) {
        super(context);
        initView();
    }

    public H5EditorMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public H5EditorMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public H5EditorMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The layout must be inflated into this view before binding, because binding looks up the
     * button ids inside it; painting an empty model then gives every icon its unselected tint.
     */
    void initView() {
        inflate(getContext(), R.layout.include_post_rich_editor, this);
        ButterKnife.bind(this);
        TextStyleModel initState = new TextStyleModel();
        setEditMenuBtnStyle(initState);
    }

    /**
     * 设置菜单的状态
     * @param state
     */
    public void setEditMenuBtnStyle(TextStyleModel state) {
        editMenuState = state;
        boolean checkState;

        // Both the highlight and the plain branch pass a resolved color int.
        mFontIv.setImageDrawable(state.getFontSize() > 1 ? ThemeUtils.tintDrawable(mFontIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff)) : ThemeUtils.tintDrawable(mFontIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));
        // The chained assignment copies the page's bold flag into the local toggle as well as
        // choosing the tint.
        checkState = this.boldChecked =  state.isBold();
        mBoldIv.setImageDrawable(checkState ? ThemeUtils.tintDrawable(mBoldIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff)) : ThemeUtils.tintDrawable(mBoldIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));
        checkState = this.listChecked = state.isList();
        mlistIv.setImageDrawable(checkState ? ThemeUtils.tintDrawable(mlistIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff)) : ThemeUtils.tintDrawable(mlistIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));
        // An empty colour falls back to the default background resource; a non-empty one goes
        // through Color.parseColor, which throws IllegalArgumentException on a string it cannot
        // parse.
        if (!TextUtils.isEmpty(state.getFontColor())) {
            mTextColorIv.setBackgroundColor(Color.parseColor(state.getFontColor()));
        } else {
            mTextColorIv.setBackgroundResource(R.color.item_title_color);
        }
        // The link icon is highlighted only while the model holds a non-empty URL.
        mLinkIv.setImageDrawable(!TextUtils.isEmpty(state.getLinkUrl()) ? ThemeUtils.tintDrawable(mLinkIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff)) : ThemeUtils.tintDrawable(mLinkIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * 修改 web 元素内容或者状态
     * @param view
     */
    @OnClick({R.id.iv_black, R.id.iv_blue, R.id.iv_orange, R.id.iv_red, R.id.iv_eggplant, R.id.iv_green, R.id.iv_yellow, R.id.iv_gray, R.id.iv_navy, R.id.iv_red_great, R.id.iv_red_gray, R.id.iv_blue_gray, R.id.iv_bold, R.id.iv_a, R.id.iv_center, R.id.iv_pai, R.id.iv_line, R.id.iv_list02, R.id.linear_color_select, R.id.iv_link})
    public void setEditHtml(View view) {

        // Both start empty; the colour-row branch sets neither, so that tap still ends by sending
        // ('','') to the page.
        String eleValue = "";
        String setAttr = "";
        switch (view.getId()) {
            case R.id.iv_black:
            case R.id.iv_blue:
            case R.id.iv_orange:
            case R.id.iv_red:
            case R.id.iv_eggplant:
            case R.id.iv_green:
            case R.id.iv_yellow:
            case R.id.iv_gray:
            case R.id.iv_navy:
            case R.id.iv_red_great:
            case R.id.iv_red_gray:
            case R.id.iv_blue_gray:
                setAttr = "fontcolor";
                // For example iv_blue yields "#228ee6"; iv_black has no case of its own in
                // getColorByExecuteId and gets the default "#000000".
                eleValue = getColorByExecuteId(view.getId());
                break;
            case R.id.iv_bold:
                setAttr = "bold";
                eleValue = "";
                // The toggle flips before tinting so the icon shows the new state; no value is
                // sent, only the "bold" attribute.
                boldChecked = !boldChecked;
                mBoldIv.setImageDrawable(boldChecked ? ThemeUtils.tintDrawable(mBoldIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff)) : ThemeUtils.tintDrawable(mBoldIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));
                break;
            case R.id.iv_a:
                setAttr = "fontsize";
                // Trace: level 1 becomes 2 and "2" is sent; on the next tap level 2 sends "1" and
                // resets to 1.
                if (fontSizeLevel < 2) {
                    eleValue = String.valueOf(++fontSizeLevel);
                } else {
                    eleValue = "1";
                    fontSizeLevel = 1;
                }
                mFontIv.setImageDrawable(fontSizeLevel > 1 ? ThemeUtils.tintDrawable(mFontIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff)) : ThemeUtils.tintDrawable(mFontIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));
                break;

            case R.id.iv_center:
                // Trace from 1: first tap 2 sends "left", second 3 sends "right", third reaches 4,
                // resets to 1 and sends "center"; the icon is swapped to match each time.
                justifyState++;
                if (justifyState == 2) {
                    setAttr = "justify";
                    eleValue = "left";
                    if(view instanceof ImageView){
                        ((ImageView)view).setImageResource(R.mipmap.task_publish_left);
                    }
                } else if (justifyState == 3) {
                    setAttr = "justify";
                    eleValue = "right";
                    if(view instanceof ImageView){
                        ((ImageView)view).setImageResource(R.mipmap.task_publish_right);
                    }
                } else {
                    justifyState = 1;
                    setAttr = "justify";
                    eleValue = "center";
                    if(view instanceof ImageView){
                        ((ImageView)view).setImageResource(R.mipmap.task_publish_center);
                    }
                }
                break;
            case R.id.iv_line:
                setAttr = "horizontal";
                eleValue = "";
                break;
            case R.id.iv_list02:
                listChecked = !listChecked;
                mlistIv.setImageDrawable(listChecked ? ThemeUtils.tintDrawable(mlistIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff)) : ThemeUtils.tintDrawable(mlistIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));
                setAttr = "list";
                eleValue = "";
                break;
            case R.id.iv_pai:
                setAttr = "clear_empty";
                eleValue = "";
                break;
            // Only opens or closes the colour row.
            case R.id.linear_color_select:
                toggleColorSelect();
                eleValue = "";
                break;
            case R.id.iv_link:
                // A stored URL or title opens the dialog for editing; otherwise the page is asked
                // for its selection. Both branches return, so no setUeditorHtml call follows.
                if (editMenuState != null && (editMenuState.getLinkUrl() != null || editMenuState.getLinkTarget() != null)) {
                    showLinkDialog(editMenuState.getLinkUrl(), editMenuState.getLinkTarget());
                    return;
                } else {
                    webView.loadUrl("javascript:getRangText()");
                    return;
                }
        }

        //设置色值后，隐藏自身
        if (view instanceof CheckedColorView) {
            // A swatch tap checks it alone in its group, previews the colour on the text-colour
            // box, flips its checked flag and closes the row.
            mGroupCheckColorLayout.setSingleChecked(view);
            // For swatch ids eleValue comes from getColorByExecuteId, which always returns a hex
            // string, so parseColor is reached here.
            if(!TextUtils.isEmpty(eleValue)) {
                mTextColorIv.setBackgroundColor(Color.parseColor(eleValue));
            }
            ((CheckedColorView)view).setChecked(!((CheckedColorView) view).isChecked());
            toggleColorSelect();
        }
        if (webView != null) {
            // Both values are put inside single quotes; in this method they are fixed strings from
            // this class, while user-typed link text goes through escapeJs in showLinkDialog.
            webView.loadUrl("javascript:setUeditorHtml('" + setAttr + "','" + eleValue + "')");
        }
    }

    /**
     * Called from the colour-row button and after every swatch pick, so choosing a colour also
     * closes the row.
     */
    void toggleColorSelect() {
        colorSelectShown = !colorSelectShown;
        mScrollColorSelect.setVisibility(colorSelectShown ? VISIBLE : GONE);
    }

    /**
     * Maps a swatch id to a "#rrggbb" string; any id without a case, iv_black included, gets
     * "#000000".
     */
    private String getColorByExecuteId(int viewId) {
        String result;

        switch (viewId){
            case R.id.iv_blue:
                result = "#228ee6";
                break;
            case R.id.iv_orange:
                result = "#ff8c00";
                break;
            case R.id.iv_red:
                result = "#ff2727";
                break;
            case R.id.iv_green:
                result = "#00c300";
                break;
            case R.id.iv_yellow:
                result = "#fdd90c";
                break;
            case R.id.iv_gray:
                result = "#777777";
                break;
            case R.id.iv_eggplant:
                result = "#ae00c3";
                break;
            case R.id.iv_navy:
                result = "#92d555";
                break;
            case R.id.iv_red_great:
                result = "#c00000";
                break;
            case R.id.iv_red_gray:
                result = "#5d3f35";
                break;
            case R.id.iv_blue_gray:
                result = "#536e7a";
                break;
            default:
                result = "#000000";
                break;
        }

        return result;
    }

    /**
     * Posting runs the dialog code on the view's UI thread whatever thread calls this; an empty
     * URL with non-empty selected text makes the title field read-only in showLinkDialog.
     */
    public void showInsertLinkDialog(String selectedText){
        post(()->showLinkDialog("", selectedText));
    }

    public void showLinkDialog(String url, String title) {
        // Null arguments become "" so the empty checks below treat them as absent.
        url = (url == null ? "" : url);
        title = (title == null ? "" : title);
        if (webView != null) {
            webView.loadUrl("javascript:oofUtil.focusWindow()");
            // Read-only title means inserting a link around existing text; for example url "" and
            // title "hello" lock the title field.
            final boolean readonlyTitle = TextUtils.isEmpty(url) && !TextUtils.isEmpty(title);
            // The dialog is built on the top activity from AppManager, not on this view's context.
            final Activity activity = AppManager.getTopActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // An empty title gives "insert link"; a non-empty URL sets the "edit link" title again
            // below.
            builder.setTitle(TextUtils.isEmpty(title) ? R.string.insert_link : R.string.edit_link);
            View contentView = View.inflate(activity, R.layout.dialog_input_link, null);
            DeletableEditText urlInput = (DeletableEditText) contentView.findViewById(R.id.edt_input_link);
            urlInput.setSingleLine();
            DeletableEditText titleInput = (DeletableEditText) contentView.findViewById(R.id.edt_input_title);
            titleInput.setSingleLine();
            urlInput.setText(url);
            titleInput.setText(title);
            titleInput.setEnabled(!readonlyTitle);
            builder.setView(contentView);
            // The empty listener still makes the builder create the positive button, which
            // getButton needs after show.
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {

            });

            // Cancel and back both send `unrangbk` to undo the `rangbk` sent when the dialog
            // opened.
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> webView.loadUrl("javascript:setUeditorHtml('unrangbk')"));
            builder.setOnCancelListener(dialog -> webView.loadUrl("javascript:setUeditorHtml('unrangbk')"));

            // Only an existing link gets a delete button; it sends an empty links value and then
            // `unrangbk`.
            if (!TextUtils.isEmpty(url)) {
                builder.setTitle(R.string.edit_link);
                builder.setNeutralButton(R.string.delete_link, (dialog, which) -> {
                    webView.loadUrl("javascript:setUeditorHtml('links','')");
                    webView.loadUrl("javascript:setUeditorHtml('unrangbk')");
                });
            }

            final AlertDialog alertDialog = builder.create();
            // With outside touches ignored, the dialog closes only through its buttons or back.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            // Replacing the click listener after show stops the dialog from closing on its own, so
            // a failed check below leaves it open for correction.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if(TextUtils.isEmpty(urlInput.getText())){
                    ToastUtils.showResource(getContext(), R.string.input_link_first, 0);
                    return;
                }

                // find() accepts any URL-like substring, so text such as "see example.com" passes
                // as well as a bare address.
                Matcher matcher = Patterns.WEB_URL.matcher(urlInput.getText().toString());
                if (!matcher.find()) {
                    ToastUtils.showResource(getContext(), R.string.input_link_error, 0);
                    return;
                }

                String link = urlInput.getText().toString();
                String titleText = titleInput.getText().toString();
                // The page receives "link,title" joined by a comma, for example
                // "example.com,Home"; only backslashes and quotes are escaped, not commas.
                String webValueParam = link + "," + titleText;
                // Saving first means the next link tap sees a stored link and opens in edit mode.
                saveLink(link, titleText);
                webView.loadUrl("javascript:setUeditorHtml('links','"+ escapeJs(webValueParam) +"')");
                webView.loadUrl("javascript:setUeditorHtml('unrangbk')");
                alertDialog.dismiss();
            });
            // Sent after show, so every close path above pairs it with `unrangbk`.
            webView.loadUrl("javascript:setUeditorHtml('rangbk')");

            //弹出软件盘
            webView.postDelayed(()-> {
                if(activity instanceof BaseActivity){
                    urlInput.requestFocus();
                    ((BaseActivity)activity).showInput(urlInput);
                }
            }, 300);
        }
    }

    // 转义反斜杠和单引号，避免用户输入破坏拼接的 JS 字符串
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the ones added before quotes are not doubled again; for
        // example it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Does nothing while no model is stored.
     */
    public void saveLink(String link, String title){
        if (editMenuState != null) {
            editMenuState.setLinkUrl(link);
            editMenuState.setLinkTarget(title);
        }
    }

    public void setKeyboardViewVisibility(int visibility) {
        // Checked because unbinding sets this field to null.
        if(mKeyboardIv != null) {
            mKeyboardIv.setVisibility(visibility);
        }
    }

    public ImageView getLineIv() {
        return mlineIv;
    }

    public ImageView getListIv() {
        return mlistIv;
    }

    @OnClick(R.id.iv_keyboard)
    public void onClickKeyboardBtn() {
        // The listener is told before the view hides itself.
        if(visibleListener != null) {
            visibleListener.onVisibilityChanged(false);
        }
        setVisibility(GONE);
    }

    /**
     * Keeps the link the editor reports under the cursor, so the link button edits it.
     */
    public void setLinkText(String title, String url) {
        // Same effect as saveLink, but the title comes first here and the URL second.
        if (editMenuState == null) {
            return;
        }
        editMenuState.setLinkUrl(url);
        editMenuState.setLinkTarget(title);
    }

    public void setOnEditorMenuVisibleListener(OnEditorMenuVisibleListener listener){
        this.visibleListener = listener;
    }
}
