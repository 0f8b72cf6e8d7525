/*
 * A formatting toolbar for a rich-text editor that runs inside a WebView. Each button press
 * becomes a JavaScript call into the page, most often setUeditorHtml with a key and a value, while
 * fields on this view track toggle states so the icons can be tinted to match. setEditMenuBtnStyle
 * syncs the toolbar with a TextStyleModel that describes the current selection, and setWebView
 * must be called before the buttons or dialogs can reach the page. The link, find/replace and
 * auto-linefeed dialogs are built on AppManager's top activity, and their input is sent back to
 * the page as JSON or quoted strings. Replace results return through the ReplyListener, which
 * posts to the UI thread before closing the dialog.
 */
package com.main.world.legend.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FlagCheckView;
import com.main.partner.user.view.DeletableEditText;
import com.main.world.legend.model.TextStyleModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class H5EditorMenuView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.iv_bold)
    ImageView mBoldIv;

    @BindView(R.id.iv_a)
    ImageView mFontIv;

    @BindView(R.id.iv_center)
    ImageView mJustifyIv;

    @BindView(R.id.iv_pai)
    ImageView mPaiIv;

    @BindView(R.id.iv_link)
    ImageView mLinkIv;

    @BindView(R.id.scroll_color_select)
    HorizontalScrollView mScrollColorSelect;

    @BindView(R.id.iv_keyboard)
    ImageView mKeyboardIv;

    /**
     * Comes from setWebView rather than the layout binding, so it stays null until the host
     * supplies it.
     */
    WebView webView;


    @BindView(R.id.linear_group_check)
    GroupCheckColorLayout mGroupCheckColorLayout;

    @BindView(R.id.tv_text_color)
    TextView mTextColorIv;

    @BindView(R.id.iv_line)
    ImageView mlineIv;

    @BindView(R.id.iv_list02)
    ImageView mlistIv;

    /**
     * Cycles 1 → 2 → 1 on each font-size click. Values above 1 tint the icon blue.
     */
    int fontSizeLevel = 1;

    /**
     * Advanced before use on each justify click: 2 means left, 3 means right, and anything else
     * resets to 1, which means center. Starting at 1 makes the first click select left.
     */
    int justifyLevel = 1;

    /**
     * Mirrors whether mScrollColorSelect is shown. toggleColorSelect flips this field and the
     * view's visibility together.
     */
    boolean colorSelectVisible = false;

    boolean boldOn = false;
    private String replaceOther;
    AlertDialog autoLinefeedDialog;
    private View replaceView;
    private AlertDialog replaceDialog;
    private TextView ringText;
    private TextView mothText;
    private TextView autoText;
    private TextView spaceText;
    private TextView caseText;
    private TextView bracketsText;
    private View autoLinefeedView;
    EditText inputEdit;
    /**
     * Rebuilt by showAutoLinefeedDialog and read by applyAutoLinefeed to collect the tags of the
     * checked boxes.
     */
    private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    private FlagCheckView bigSmallCheck;
    EditText findEdit;
    EditText replaceEdit;
    private String replaceText;
    private String findText;
    boolean listOn = false;
    /**
     * The replace command chosen in the replace dialog. onClick sets it, and sendReplaceCommand
     * reads it to pick the payload, the JS entry point and which flag to flip.
     */
    private String replaceMode = null;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * This flag and the three half-width flags below are flipped after each send, so the next
     * press of the same option sends the opposite state.
     */
    private boolean spaceFlag = false;
    /**
     * Holds the comma-joined tags built by applyAutoLinefeed. It is null until that method first
     * runs.
     */
    private StringBuilder selectedTags;
    private boolean autoFlag = false;
    private boolean halfDigitFlag = false;
    private boolean halfAngleFlag = false;
    private boolean bracketsHalfFlag = false;
    /**
     * Style of the current selection. setLinkData writes a confirmed link back into it, so the
     * next link click opens the edit form.
     */
    TextStyleModel style;
    private EditorMenuListener editorMenuVisibleListener;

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
     * Inflation must come before ButterKnife.bind, because binding looks up the ids among this
     * view's children. A default style then resets every icon to its untinted state.
     */
    void initView() {
        inflate(getContext(), R.layout.include_post_rich_editor, this);
        ButterKnife.bind(this);

        setEditMenuBtnStyle(new TextStyleModel());
    }

    /**
     * Sets the tint of the font, bold, list and link icons and the color preview from the given
     * style. It copies the bold and list states into boldOn and listOn, but leaves fontSizeLevel
     * and justifyLevel untouched.
     */
    public void setEditMenuBtnStyle(TextStyleModel style) {
        this.style = style;

        mFontIv.setImageDrawable(
                style.getFontSize() > 1 ?
                        TintUtils.tintColor(mFontIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff))
                        : TintUtils.tintColor(mFontIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));

        boldOn = style.isBold();
        mBoldIv.setImageDrawable(boldOn ?
                TintUtils.tintColor(mBoldIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff))
                : TintUtils.tintColor(mBoldIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));

        listOn = style.isList();
        mlistIv.setImageDrawable(listOn ?
                TintUtils.tintColor(mlistIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff))
                : TintUtils.tintColor(mlistIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));
        // Only values that start with '#' are parsed. Anything else, null included, falls back to
        // item_title_color. The catch handles non-hex digits after '#' and leaves the previous
        // background in place.
        try {
            if (TextUtils.isEmpty(style.getFontColor()) || !style.getFontColor().startsWith("#")) {
                mTextColorIv.setBackgroundResource(R.color.item_title_color);
            } else {
                mTextColorIv.setBackgroundColor(Color.parseColor(style.getFontColor()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The link icon is blue when the selection carries a non-empty link URL.
        mLinkIv.setImageDrawable(!TextUtils.isEmpty(style.getLinkUrl()) ?
                TintUtils.tintColor(mLinkIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff))
                : TintUtils.tintColor(mLinkIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Tells the listener first, then hides the whole menu so the keyboard can take its place.
     */
    @OnClick(R.id.iv_keyboard)
    public void onClickKeyboardBtn() {
        if (editorMenuVisibleListener != null) {
            editorMenuVisibleListener.onEditorMenuVisible(false);
        }

        setVisibility(View.GONE);
    }


    @OnClick({R.id.iv_a,
            R.id.iv_red_great,
            R.id.iv_center,
            R.id.iv_eggplant,
            R.id.iv_bold,
            R.id.iv_red,
            R.id.iv_red_gray,
            R.id.iv_orange,
            R.id.iv_blue_gray,
            R.id.iv_blue,
            R.id.iv_yellow,
            R.id.iv_navy,
            R.id.iv_green,
            R.id.iv_gray,
            R.id.iv_black,
            R.id.linear_color_select,
            R.id.iv_clear_color,
            R.id.iv_pai,
            R.id.iv_line,
            R.id.iv_replace,
            R.id.iv_link,
            R.id.iv_list02
    })
    public void setEditHtml(View view) {
        // Both start empty. Branches that set neither of them, such as color-panel toggling and
        // replace, still reach the final setUeditorHtml call with empty arguments.
        String key = "";
        String value = "";
        switch (view.getId()) {
            case R.id.iv_a:
                key = "fontsize";
                // Example: at level 1 the click pre-increments to 2 and sends '2'. At level 2 the
                // click resets to 1 and sends '1'.
                if (fontSizeLevel < 2) {
                    value = String.valueOf(++fontSizeLevel);
                } else {
                    fontSizeLevel = 1;
                    value = String.valueOf(fontSizeLevel);
                }

                mFontIv.setImageDrawable(
                        fontSizeLevel > 1 ?
                                TintUtils.tintColor(mFontIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff))
                                : TintUtils.tintColor(mFontIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));
                break;
            // Only the key is set here. boldOn decides only the icon tint, not what is sent.
            case R.id.iv_bold:
                key = "bold";
                boldOn = !boldOn;
                mBoldIv.setImageDrawable(boldOn ?
                        TintUtils.tintColor(mBoldIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff))
                        : TintUtils.tintColor(mBoldIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));
                break;
            // Like bold, this toggles local state for the tint and sends only the key.
            case R.id.iv_list02:
                listOn = !listOn;
                mlistIv.setImageDrawable(listOn ?
                        TintUtils.tintColor(mlistIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue_00a8ff))
                        : TintUtils.tintColor(mlistIv.getDrawable(), ContextCompat.getColor(getContext(), R.color.black)));
                key = "list";
                break;
            case R.id.iv_center:
                key = "justify";
                justifyLevel++;
                // Example: from 1 the click gives 2 (left), then 3 (right), then 4, which resets
                // to 1 (center). The icon follows each step.
                if (justifyLevel == 2) {
                    value = "left";
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(R.mipmap.task_publish_left);
                    }
                } else if (justifyLevel == 3) {
                    value = "right";
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(R.mipmap.task_publish_right);
                    }
                } else {
                    justifyLevel = 1;
                    value = "center";
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(R.mipmap.task_publish_center);
                    }
                }
                break;
            // Each swatch case sets the key. The swatch's own checked state and the preview are
            // handled after the switch by the CheckedColorView branch.
            case R.id.iv_navy:
                key = "fontcolor";
                value = "";
                break;
            case R.id.iv_red:
                key = "fontcolor";
                value = "";
                break;
            case R.id.iv_red_gray:
                key = "fontcolor";
                value = "";
                break;
            case R.id.iv_orange:
                key = "fontcolor";
                value = "";
                break;
            case R.id.iv_blue_gray:
                key = "fontcolor";
                value = "";
                break;
            case R.id.iv_blue:
                key = "fontcolor";
                value = "";
                break;
            case R.id.iv_yellow:
                key = "fontcolor";
                value = "";
                break;
            case R.id.iv_green:
                key = "fontcolor";
                value = "";
                break;
            case R.id.iv_gray:
                key = "fontcolor";
                value = "";
                break;
            case R.id.iv_black:
                key = "fontcolor";
                value = "";
                break;
            case R.id.iv_eggplant:
                key = "fontcolor";
                value = "";
                break;
            case R.id.iv_red_great:
                key = "fontcolor";
                value = "";
                break;
            case R.id.linear_color_select:
                // Only shows or hides the palette. The key stays empty.
                toggleColorSelect();
                break;
            case R.id.iv_clear_color:
                key = "fontcolor";
                // Clearing the color also closes the palette, through the check after the switch.
                value = "default";
                break;
            case R.id.iv_pai:
                key = "clear_empty";
                break;
            case R.id.iv_line:
                key = "horizontal";
                break;
            case R.id.iv_link://插入链接与编辑目前是同一个接口
                // An existing URL or target opens the dialog prefilled. Otherwise the page is
                // asked for the selected text via getRangText. The early return skips the
                // setUeditorHtml call at the end.
                if (style != null && (style.getLinkUrl() != null || style.getLinkTarget() != null)) {
                    showLinkDialog(style.getLinkUrl(), style.getLinkTarget());
                } else {
                    webView.loadUrl("javascript:getRangText()");
                }
                return;
            case R.id.iv_replace:
                // The dialog is shown, and the break still lets the final JS call run with an
                // empty key.
                showReplaceDialog();
                break;
        }


        // A swatch becomes the only checked item in its group and sets the color preview when the
        // value is non-empty. It then flips its own checked state and closes the palette.
        if (view instanceof CheckedColorView) {
            mGroupCheckColorLayout.setSingleChecked(view);
            if (!TextUtils.isEmpty(value)) {
                mTextColorIv.setBackgroundColor(Color.parseColor(value));
            }
            ((CheckedColorView) view).setChecked(!((CheckedColorView) view).isChecked());
            toggleColorSelect();
        }

        if (key.equals("fontcolor") && value.equals("default")) {
            toggleColorSelect();
        }

        if (null != webView) {
            // Key and value are inserted between single quotes without escaping, so they must be
            // literals from this method.
            webView.loadUrl("javascript:setUeditorHtml('" + key + "','" + value + "')");
        }
    }

    void toggleColorSelect() {
        colorSelectVisible = !colorSelectVisible;
        mScrollColorSelect.setVisibility(colorSelectVisible ? VISIBLE : GONE);
    }

    /**
     * View.post runs the dialog on the UI thread, which callers that are not on it need.
     */
    public void postShowLinkDialog(String data) {
        post(() -> showLinkDialogForText(data));
    }

    /**
     * The text fills the title with an empty URL. Non-empty text therefore locks the title field
     * in showLinkDialog.
     */
    private void showLinkDialogForText(String tempData) {
        showLinkDialog("", tempData);
    }

    /**
     * Null inputs become empty strings, and the method returns early without a WebView. The title
     * reads "insert" when the title is empty and "edit" otherwise, and a non-empty URL forces
     * "edit" and adds a delete button. Every exit path sends 'unrangbk' to pair with the 'rangbk'
     * sent after showing: cancel, the negative button, delete and a successful confirm.
     */
    public void showLinkDialog(String currentUrl, String currentTitle) {
        if (currentUrl == null) {
            currentUrl = "";
        }
        if (currentTitle == null) {
            currentTitle = "";
        }

        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:oofUtil.focusWindow()");
        boolean canNotEdit = TextUtils.isEmpty(currentUrl) && !TextUtils.isEmpty(currentTitle);// 有标题但没有链接时，标题不可编辑
        Activity activity = AppManager.getTopActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(TextUtils.isEmpty(currentTitle) ? R.string.insert_link : R.string.edit_link);
        View view = View.inflate(activity, R.layout.dialog_input_link, null);
        DeletableEditText edtInputLink = view.findViewById(R.id.edt_input_link);
        edtInputLink.setSingleLine();
        DeletableEditText edtInputTitle = view.findViewById(R.id.edt_input_title);
        edtInputTitle.setSingleLine();

        edtInputLink.setText(currentUrl);
        edtInputTitle.setText(currentTitle);
        edtInputTitle.setEnabled(!canNotEdit);

        builder.setView(view);

        // A no-op listener is needed so the builder creates the positive button. Its click handler
        // is replaced after show.
        builder.setPositiveButton(R.string.ok, H5EditorMenuView::onLinkDialogOk);
        builder.setNegativeButton(R.string.cancel, this::onLinkDialogCancel);
        // Covers the back key. Touching outside cannot cancel, because
        // setCanceledOnTouchOutside(false) is set below.
        builder.setOnCancelListener(dialog -> webView.loadUrl("javascript:setUeditorHtml('unrangbk')"));

        if (!TextUtils.isEmpty(currentUrl)) { // 编辑情况下显示删除按钮
            builder.setTitle(R.string.edit_link);
            builder.setNeutralButton(R.string.delete_link, this::onLinkDialogDelete);
        }

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton only returns the button after show(), so this must follow it. Replacing the
        // listener stops the automatic dismiss, which keeps the dialog open when the input is
        // invalid.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> onLinkDialogConfirm(edtInputLink, edtInputTitle, dialog, v));

        webView.loadUrl("javascript:setUeditorHtml('rangbk')");
        // The 300 ms delay lets the dialog window settle before the link field takes focus and the
        // keyboard opens.
        webView.postDelayed(() -> focusLinkInput(activity, edtInputLink), 300);
    }

    private static void onLinkDialogOk(DialogInterface dialog, int which) {
    }

    private void onLinkDialogCancel(DialogInterface dialog, int which) {
        webView.loadUrl("javascript:setUeditorHtml('unrangbk')");
    }

    private void onLinkDialogDelete(DialogInterface dialog, int which) {
        webView.loadUrl("javascript:setUeditorHtml('links','')");
        webView.loadUrl("javascript:setUeditorHtml('unrangbk')");
    }

    private void onLinkDialogConfirm(DeletableEditText edtInputLink, DeletableEditText edtInputTitle, AlertDialog dialog, View v) {
        if (TextUtils.isEmpty(edtInputLink.getText())) {
            ToastUtils.showResource(getContext(), R.string.input_link_first, 3);
        } else if (!Patterns.WEB_URL.matcher(edtInputLink.getText().toString()).find()) {
            ToastUtils.showResource(getContext(), R.string.input_link_error, 3);
        } else {
            String link = edtInputLink.getText().toString();
            String title = edtInputTitle.getText().toString();
            String value = link + "," + title;// 将title和link的值都传过去
            // Updating the local style makes the next link click take the edit path.
            setLinkData(link, title);
            // toJsString turns the value into a quoted JS string literal, so quotes and
            // backslashes in user text cannot break the script.
            webView.loadUrl("javascript:setUeditorHtml('links'," + toJsString(value) + ")");
            webView.loadUrl("javascript:setUeditorHtml('unrangbk')");
            dialog.dismiss();
        }
    }

    /**
     * The keyboard helper exists only on BaseActivity. For other activities the field is not
     * focused.
     */
    private static void focusLinkInput(Activity activity, DeletableEditText edtInputLink) {
        if (activity instanceof BaseActivity) {
            edtInputLink.requestFocus();
            ((BaseActivity) activity).showInput(edtInputLink);
        }
    }

    /**
     * Maps the tapped option to a replace mode and sends it right away. Auto-linefeed instead
     * opens a second dialog and returns, and its command goes out later from applyAutoLinefeed.
     */
    @Override
    public void onClick(View v) {
        String replacehtml = "";
        switch (v.getId()) {
            case R.id.replace_ring:
                replacehtml = "select_angle";
                break;
            case R.id.replace_moth:
                // This comma-joined string is one mode value. sendReplaceCommand matches it
                // exactly and routes it to 'replace_other' instead of 'find'.
                replacehtml = "select_full,select_number";
                break;
            case R.id.replace_auto:
                replacehtml = "select_auto";
                replaceMode = replacehtml;
                showAutoLinefeedDialog();
                return;
            case R.id.replace_space:
                replacehtml = "select_space";
                break;
            case R.id.replace_case:
                replacehtml = "select_case";
                break;
            case R.id.replace_brackets:
                replacehtml = "select_esbn";
                break;
        }

        replaceMode = replacehtml;
        sendReplaceCommand();
    }

    /**
     * Builds a new dialog on each call and reassigns the shared view fields, so later callbacks
     * always refer to the newest dialog. The option labels come from the current half-width flags.
     */
    public void showReplaceDialog() {
        webView.loadUrl("javascript:UeditorExecCommand('rangbk')");
        webView.loadUrl("javascript:oofUtil.focusWindow()");
        Activity activity = AppManager.getTopActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        replaceView = View.inflate(activity, R.layout.replace_h5editor_dialog, null);
        builder.setView(replaceView);
        replaceDialog = builder.create();

        findEdit = replaceView.findViewById(R.id.replace_find);
        replaceEdit = replaceView.findViewById(R.id.replace_content);
        bigSmallCheck = replaceView.findViewById(R.id.big_small_word);
        // The check view is toggled by hand on each click.
        bigSmallCheck.setOnClickListener(v -> toggleBigSmallCase(v));
        ringText = replaceView.findViewById(R.id.replace_ring);
        mothText = replaceView.findViewById(R.id.replace_moth);
        autoText = replaceView.findViewById(R.id.replace_auto);
        spaceText = replaceView.findViewById(R.id.replace_space);
        bracketsText = replaceView.findViewById(R.id.replace_brackets);
        caseText = replaceView.findViewById(R.id.replace_case);
        TextView replace_Cancel = replaceView.findViewById(R.id.replace_Cancel);
        TextView replace_sure = replaceView.findViewById(R.id.replace_sure);


        ringText.setOnClickListener(this);
        mothText.setOnClickListener(this);
        autoText.setOnClickListener(this);
        spaceText.setOnClickListener(this);
        caseText.setOnClickListener(this);
        bracketsText.setOnClickListener(this);
        if (ringText != null) {
            ringText.setText(halfAngleFlag ? R.string.replace_semiangle_sign : R.string.replace_ring);
        }
        if (mothText != null) {
            mothText.setText(halfDigitFlag ? R.string.replace_half_digital : R.string.replace_half_angle);
        }
        if (bracketsText != null) {
            bracketsText.setText(bracketsHalfFlag ? R.string.replace_bracketshalf : R.string.replace_brackets);
        }

        // Both buttons capture the activity that was on top when the dialog opened.
        replace_Cancel.setOnClickListener(v -> onReplaceDialogCancel(activity, v));
        replace_sure.setOnClickListener(v -> onReplaceDialogSure(activity, v));

        // The host's listener, which may be null, is attached before show.
        replaceDialog.setOnDismissListener(dismissListener);

        replaceDialog.show();
        // setLayout works only once the window exists after show(). It stretches the dialog to
        // full width.
        replaceDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Delayed so the find field can take focus after the dialog appears.
        webView.postDelayed(() -> showReplaceInput(activity), 300);
    }

    private void toggleBigSmallCase(View v) {
        if (bigSmallCheck.isChecked()) {
            bigSmallCheck.setChecked(false);
        } else {
            bigSmallCheck.setChecked(true);
        }

    }

    /**
     * The dialog closes at once, while the keyboard is hidden and 'resrangbk' is sent 300 ms
     * later.
     */
    private void onReplaceDialogCancel(Activity activity, View v) {
        webView.postDelayed(() -> hideReplaceInput(activity), 300);
        replaceDialog.cancel();
    }

    private void hideReplaceInput(Activity activity) {
        if (activity instanceof BaseActivity) {
            // Makes findEdit unfocusable so it cannot reclaim the keyboard. showReplaceInput
            // re-enables it when the next dialog opens.
            findEdit.setFocusableInTouchMode(false);
            findEdit.setFocusable(false);
            findEdit.clearFocus();
            ((BaseActivity) activity).hideInput(findEdit);
        }
        // Sent whatever the activity type.
        webView.loadUrl("javascript:UeditorExecCommand('resrangbk')");
    }

    /**
     * Sends a replace request built from the current field texts. The dialog stays open until
     * onReplaceFinished closes it. Watchers added on each press pass later edits through
     * cleanText.
     */
    private void onReplaceDialogSure(Activity activity, View v) {
        findEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = findEdit.getText().toString();
                String cleaned = cleanText(text);
                if (!text.equals(cleaned)) {
                    // setText fires onTextChanged again, but the cleaned text then equals itself,
                    // so the recursion stops after one round.
                    findEdit.setText(cleaned);
                }
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        replaceEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = replaceEdit.getText().toString();
                String cleaned = cleanText(text);
                if (!text.equals(cleaned)) {
                    replaceEdit.setText(cleaned);
                }
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
        findText = findEdit.getText().toString();
        replaceText = replaceEdit.getText().toString();
        // Example: find "cat", replace "dog", check on gives
        // {"old_value":"cat","new_value":"dog","upCaseAndLowerCase":true}.
        if (!TextUtils.isEmpty(findText)) {
            JSONObject reobj = new JSONObject();
            try {
                reobj.put("old_value", findEdit.getText().toString());
                reobj.put("new_value", replaceEdit.getText().toString());
                reobj.put("upCaseAndLowerCase", bigSmallCheck.isChecked());// 是否区分大小写
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.loadUrl("javascript:setUeditorHtml('replace'," + toJsString(reobj.toString()) + ")");
        } else if (TextUtils.isEmpty(findText) || findText.equals("")) {
            ToastUtils.show(activity, "查找内容不能为空");
        }
    }

    /**
     * Focusability is restored because the cancel and finish paths turn it off. Clearing the
     * WebView's focus lets the keyboard attach to findEdit.
     */
    private void showReplaceInput(Activity activity) {
        if (activity instanceof BaseActivity) {
            findEdit.requestFocus();
            findEdit.setFocusableInTouchMode(true);
            findEdit.setFocusable(true);
            webView.clearFocus();
            ((BaseActivity) activity).showInput(findEdit);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Runs on the UI thread through replaceCallback. It needs a shown replace dialog and a top
     * activity that is a BaseActivity, since the cast is unconditional. The keyboard is hidden for
     * both the field and the WebView, then the page's message is shown as a toast.
     */
    public void onReplaceFinished(String replaceHTML) {
        Activity activity = AppManager.getTopActivity();
        findEdit.setFocusableInTouchMode(false);
        findEdit.setFocusable(false);
        findEdit.clearFocus();
        replaceDialog.cancel();
        replaceDialog.dismiss();
        webView.clearFocus();
        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.hideInput(findEdit);
        baseActivity.hideInput(webView);
        ToastUtils.show(DiskApplication.getInstance(), replaceHTML);
    }

    public void showToast(String replaceHTML) {
        ToastUtils.show(DiskApplication.getInstance(), replaceHTML);
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * Compiles the pattern on each call and removes every match from the content.
     */
    public static String cleanText(String content) {
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("");
    }

    /**
     * value is stored as the link URL and key as the link target. onLinkDialogConfirm passes the
     * link and the title in that order.
     */
    public void setLinkData(String value, String key) {
        if (style == null) {
            return;
        }
        style.setLinkUrl(value);
        style.setLinkTarget(key);
    }

    public void setOnEditorMenuVisibleListener(EditorMenuListener listener) {
        this.editorMenuVisibleListener = listener;
    }

    public void setKeyboardViewVisibility(int visibility) {
        if (mKeyboardIv != null) {
            mKeyboardIv.setVisibility(visibility);
        }
    }

    /**
     * 获取线条图像
     */
    public ImageView getLineIv() {
        return mlineIv;
    }

    /**
     * 获取列表图像
     */
    public ImageView getListIv() {
        return mlistIv;
    }

    public static final char[] emptyChars = new char[]{};

    /**
     * Callbacks may arrive off the UI thread, so both post first. Success closes the replace
     * dialog, and failure only shows the message.
     */
    ReplyListener replaceCallback = new ReplyListener() {
        @Override
        public void onReplySuccess(String s) {
            post(() -> finishReplace(s));
        }

        private void finishReplace(String s) {
            onReplaceFinished(s);
        }

        @Override
        public void onReplyFailed(String errMsg) {
            post(() -> showToast(errMsg));
        }

        private void showToast(String errMsg) {
            H5EditorMenuView.this.showToast(errMsg);
        }
    };

    public ReplyListener getOnReplaceCallbackListener() {
        return replaceCallback;
    }
    /**
     * Joins the tags of the checked boxes and reads the extra text, then sends the select_auto
     * command. The HashSet removes duplicate tags but gives no order: tags A and B can join as
     * "A,B" or "B,A". The dialog stays open.
     */
    final void applyAutoLinefeed() {
        selectedTags = new StringBuilder();
        Set<String> tempTags = new HashSet<>();

        // 收集已勾选的复选框的 tag
        Stream.of(checkBoxes)
                .filter(H5EditorMenuView::isBoxChecked)
                .forEach(checkBox -> H5EditorMenuView.collectTag(tempTags, checkBox));

        selectedTags.append(TextUtils.join(",", tempTags));
        Set<String> set = new ArraySet<>();
        for (char c : emptyChars) {
            set.add(String.valueOf(c));
        }

        // replaceOther keeps its previous value if inputEdit was never bound.
        if (null != inputEdit) {
            replaceOther = inputEdit.getText().toString();
        }
        sendReplaceCommand();
    }

    private static boolean isBoxChecked(CheckBox checkBox) {
        return checkBox.isChecked();
    }

    private static void collectTag(Set<String> tempTags, CheckBox checkBox) {
        tempTags.add(String.valueOf(checkBox.getTag()));
    }

    /**
     * Four boxes start checked and the comma box starts unchecked. OK proceeds only when at least
     * one box is checked or the extra-text field is non-empty.
     */
    public void showAutoLinefeedDialog() {
        Activity activity = AppManager.getTopActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        autoLinefeedView = View.inflate(activity, R.layout.auto_linefeed_dialog, null);
        builder.setView(autoLinefeedView);
        autoLinefeedDialog = builder.create();
        CheckBox question = autoLinefeedView.findViewById(R.id.chk_question);
        question.setChecked(true);
        CheckBox exclamatory = autoLinefeedView.findViewById(R.id.chk_exclamatory);
        exclamatory.setChecked(true);
        CheckBox period = autoLinefeedView.findViewById(R.id.chk_period);
        period.setChecked(true);
        CheckBox semicolon = autoLinefeedView.findViewById(R.id.chk_semicolon);
        semicolon.setChecked(true);
        CheckBox comma = autoLinefeedView.findViewById(R.id.chk_comma);

        inputEdit = autoLinefeedView.findViewById(R.id.et_input);
        TextView Cancel = autoLinefeedView.findViewById(R.id.tv_Cancel);
        TextView sure = autoLinefeedView.findViewById(R.id.tv_sure);
        // The dialog is shown before setLayout, which needs the created window.
        autoLinefeedDialog.show();
        autoLinefeedDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Cleared first so reopening the dialog does not leave boxes from an earlier dialog in the
        // list.
        checkBoxes.clear();
        checkBoxes.add(question);
        checkBoxes.add(exclamatory);
        checkBoxes.add(period);
        checkBoxes.add(semicolon);
        checkBoxes.add(comma);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (question.isChecked() || exclamatory.isChecked() ||
                        period.isChecked() || semicolon.isChecked() || comma.isChecked() || inputEdit.getText().length() > 0) {
                    applyAutoLinefeed();
                } else {
                    ToastUtils.show(activity, "");
                }
            }
        });
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != autoLinefeedDialog) {
                    autoLinefeedDialog.cancel();
                }
            }
        });

    }

    /**
     * Builds a JSON object whose "value" is replaceMode, plus mode-specific fields. The
     * full/number mode goes to 'replace_other' and every other mode goes to 'find'. The matching
     * flag then flips and its label updates. Example: the first angle press sends !false, which is
     * true, then sets halfAngleFlag to true, so the next press sends false.
     */
    public void sendReplaceCommand() {
        JSONObject reObj = new JSONObject();
        try {
            reObj.put("value", replaceMode);
            if ("select_angle".equals(replaceMode)) {
                reObj.put("", !halfAngleFlag);
            } else if ("select_full,select_number".equals(replaceMode)) {
                reObj.put("", halfDigitFlag);
            } else if ("select_auto".equals(replaceMode)) {
                // TextUtils.isEmpty accepts the StringBuilder as a CharSequence. Tags are added
                // only when some box was checked.
                if (!TextUtils.isEmpty(selectedTags) && !selectedTags.equals("")) {
                    reObj.put("replact_text", selectedTags.toString());
                }
                // JSONObject.put with a null value removes the key, so the field is omitted when
                // no extra text was ever read.
                reObj.put("replact_other", replaceOther);
            } else if ("select_space".equals(replaceMode)) {
                reObj.put("", spaceFlag);
            } else if ("select_case".equals(replaceMode)) {
            } else if ("select_esbn".equals(replaceMode)) {
                reObj.put("", bracketsHalfFlag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != webView) {
            if ("select_full,select_number".equals(replaceMode)) {
                webView.loadUrl("javascript:setUeditorHtml('replace_other'," + toJsString(reObj.toString()) + ")");
            } else {
                webView.loadUrl("javascript:setUeditorHtml('find'," + toJsString(reObj.toString()) + ")");
            }
        }
        // Flipping happens after the send, so each payload carries the state from before this
        // press.
        if ("select_space".equals(replaceMode)) {
            // 切换 标志
            spaceFlag = !spaceFlag;
        } else if ("select_full,select_number".equals(replaceMode)) {
            halfDigitFlag = !halfDigitFlag;
            if (mothText != null) {
                mothText.setText(halfDigitFlag ? R.string.replace_half_digital : R.string.replace_half_angle);
            }
        } else if ("select_auto".equals(replaceMode)) {
            autoFlag = !autoFlag;
        } else if ("select_angle".equals(replaceMode)) {
            halfAngleFlag = !halfAngleFlag;
            if (ringText != null) {
                ringText.setText(halfAngleFlag ? R.string.replace_semiangle_sign : R.string.replace_ring);
            }
        } else if ("select_esbn".equals(replaceMode)) {
            bracketsHalfFlag = !bracketsHalfFlag;
            if (bracketsText != null) {
                bracketsText.setText(bracketsHalfFlag ? R.string.replace_bracketshalf : R.string.replace_brackets);
            }
        }
    }
}
