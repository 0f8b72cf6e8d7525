/*
 * Restyles the search icon, close button and text field of a SearchView and stands between the
 * platform's query callbacks and one caller-supplied listener. The overridden
 * setOnQueryTextListener only stores the caller's listener. The constructor gives super its own
 * listener, which passes every query through sanitizeQuery. When delayQueryChange is true, text
 * changes are debounced: each change reposts this Runnable 600 ms ahead, so run delivers only the
 * last pendingQuery. The text field's editor-action handler treats an empty search as a request to
 * hide the keyboard and drop focus, and submits anything else. onDetachedFromWindow cancels a
 * pending delivery.
 */
package com.main.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.SearchView;

import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.ReflectionUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;

import java.lang.reflect.Field;

/**
 * search 样式控件
 */
public class YYWSearchView extends SearchView implements Runnable {

    public YYWSearchView(Context context) {
        this(context, null);
    }

    public YYWSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.searchViewStyle);
    }

    /**
     * Debounce window: a change is delivered only if no other change arrives within this many
     * milliseconds.
     */
    private final int queryDelayMs = 600;

    /**
     * Latest sanitized text waiting for run; each new change overwrites it.
     */
    String pendingQuery = "";

    boolean delayQueryChange = true;

    private EditText editText;

    public YYWSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Keeps the field expanded instead of collapsing it to an icon.
        setIconifiedByDefault(false);
        ImageView searchIcon = (ImageView) findViewById(R.id.search_mag_icon);
        searchIcon.setImageResource(R.mipmap.ic_search_common_yyw_search);
        searchIcon.setVisibility(View.VISIBLE);

        setBackgroundResource(android.R.color.transparent);
        closeButton = (ImageView) findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.mipmap.ic_clear_mtrl_alpha);

        final EditText text = (EditText) findViewById(R.id.search_src_text);
        editText = text;
        text.setHintTextColor(context.getResources().getColor(R.color.item_info_color));
        text.setHint(R.string.search);
        // Default cap of 50 characters; setMaxLength replaces this filter.
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)}); //50是最大长度
        text.setTextColor(context.getResources().getColor(R.color.item_title_color));
        text.setOnEditorActionListener((textView, actionId, event) -> handleEditorAction(text, textView, actionId, event));


        // Goes through super because this class's own setOnQueryTextListener only stores a
        // listener; this internal one keeps receiving the platform's callbacks.
        super.setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if (queryListener != null) {
                    return queryListener.onQueryTextSubmit(sanitizeQuery(query));
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                String query = sanitizeQuery(s);
                // Typing a, ab, abc with gaps under 600 ms cancels the first two posts, so the
                // listener sees only abc, 600 ms after the last key.
                if (delayQueryChange) {
                    removeCallbacks(YYWSearchView.this);
                    pendingQuery = query;
                    postDelayed(YYWSearchView.this, queryDelayMs);
                } else {
                    if (queryListener != null) {
                        return queryListener.onQueryTextChange(query);
                    }
                }
                // In delay mode the change is delivered later from run, so false is returned and
                // the listener's result is not used.
                return false;
            }
        });

        //设置光标样式
        try {
            // Sets the private cursor resource on the TextView by reflection; any exception,
            // including a missing field, is swallowed and the default cursor stays.
            Field f = ReflectionUtils.getDeclaredFieldSafely(TextView.class, "mCursorDrawableRes");
            f.setAccessible(true);
            f.set(text, R.drawable.shape_search_cursor);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void run() {
        // Runs on the view's thread via postDelayed; with no listener set, the pending text is
        // dropped.
        if (queryListener != null) {
            queryListener.onQueryTextChange(pendingQuery);
        }
    }

    private boolean handleEditorAction(EditText text, TextView textView, int actionId, KeyEvent event) {

        // Reads the raw text, so a field holding only a line break counts as non-empty and submits
        // an empty string after sanitizing.
        final String query = text.getText().toString();

        boolean handled = false;
        // Other IME actions leave handled false, so the default editor handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_SEND) {
            // no empty query
            if (TextUtils.isEmpty(query)) {
                //if empty
                // close search view
                SwipeBackActivity swAct = (SwipeBackActivity) getContext();
                swAct.hideInput(text);
                YYWSearchView.this.clearFocus();
                // Returning true consumes the action, so nothing is submitted for an empty field.
                handled = true;
            } else {
                if (queryListener != null) {
                    handled = queryListener.onQueryTextSubmit(sanitizeQuery(query));
                }
            }
        }
        return handled;

    }

    /**
     * Must be called explicitly; it replaces the close button's click handling with clearSearch.
     */
    public void hideKeyBoardWhileClear() {
        if (null == closeButton) {
            return;
        }
        closeButton.setOnClickListener(view -> YYWSearchView.this.clearSearch(view));
    }


    //清空时隐藏键盘
    private void clearSearch(View v) {
        // Focus is cleared before the text so the field no longer has focus when the text is
        // emptied.
        YYWSearchView.this.clearFocus();
        clearText();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending debounced delivery so run does not fire for a view that has left the
        // window.
        removeCallbacks(YYWSearchView.this);
    }

    public void setSearchFrontIcon(@DrawableRes int s) {
        ImageView searchIcon = (ImageView) findViewById(R.id.search_mag_icon);
        searchIcon.setImageResource(s);
        searchIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 回车搜索，处理搜索框空值
     */
    public void enableSearchEmpty() {
        // Replaces the constructor's editor handler, so empty queries are no longer intercepted.
        editText.setOnEditorActionListener((textView, actionId, event) -> submitOnEnter(textView, actionId, event));
    }

    private boolean submitOnEnter(TextView textView, int actionId, KeyEvent event) {
        // Only the search action submits, and it sends the raw, unsanitized text, even when it is
        // empty.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (queryListener != null) {
                queryListener.onQueryTextSubmit(YYWSearchView.this.editText.getText().toString());
            }
        }
        // Always true, so every editor action, including Send and Done, is consumed.
        return true;
    }

    /**
     * 关闭回车处理
     */
    public void disableSearchEmpty() {
        // Removes every editor handler, including the one set in the constructor, so no custom
        // Enter handling remains.
        editText.setOnEditorActionListener(null);
    }

    public void setSearchFrontIcon(Drawable s) {
        ImageView searchIcon = (ImageView) findViewById(R.id.search_mag_icon);
        searchIcon.setImageDrawable(s);
        searchIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the raw text without sanitizing.
     */
    public String getText() {
        EditText t = (EditText) findViewById(R.id.search_src_text);
        return t.getText().toString();
    }

    public void clearText() {
        EditText t = (EditText) findViewById(R.id.search_src_text);
        Editable e = t.getEditableText();
        e.clear();
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        EditText t = (EditText) findViewById(R.id.search_src_text);
        if (null != t) {
            t.clearFocus();
        }
    }

    public void requestEditTextFocus() {
        if (null == editText) {
            editText = (EditText) findViewById(R.id.search_src_text);
        }
        editText.requestFocus();
        KeyboardUtils.showSoftInput(editText, 100L);
    }

    /**
     * Replaces all input filters, including the 50-character default.
     */
    public void setMaxLength(int length) {
        EditText t = (EditText) findViewById(R.id.search_src_text);
        t.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * After clear the length is 0, so the insert places the text at the start; both edits go
     * through the normal change callbacks.
     */
    public void setText(CharSequence text) {
        EditText t = (EditText) findViewById(R.id.search_src_text);
        Editable e = t.getEditableText();

        e.clear();
        e.insert(t.getText().length(), text);
    }

    public void append(CharSequence text) {
        EditText t = (EditText) findViewById(R.id.search_src_text);
        Editable e = t.getEditableText();

        e.insert(t.getText().length(), text);
    }

    public EditText getEditText() {
        if (editText == null) {
            editText = (EditText) findViewById(R.id.search_src_text);
        }
        return editText;
    }

    /**
     * False makes every change reach the listener immediately, with the listener's return value
     * passed back.
     */
    public void setQueryTextChangeDelay(boolean shouldDelay) {
        this.delayQueryChange = shouldDelay;
    }

    // methods to handle search callback
    public static class SimpleQueryTextListener implements SearchView.OnQueryTextListener {

        /**
         * Both callbacks return false, so a subclass overrides only the one it needs.
         */
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }

    }

    /**
     * Caller's listener; while null, submits and changes are silently dropped.
     */
    SearchView.OnQueryTextListener queryListener;
    ImageView closeButton;

    /**
     * Does not call super, so the internal sanitizing and debouncing listener stays installed.
     */
    @Override
    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        queryListener = listener;
    }

    /**
     * Removes CRLF, then lone LF, U+FFFC and U+200B, so "ab\r\ncd" becomes "abcd"; a lone CR is
     * kept, and null or empty input is returned unchanged.
     */
    protected String sanitizeQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            query = query.replaceAll("\r\n", "");
            query = query.replaceAll("\n", "");
            query = query.replaceAll("\uFFFC", "");
            query = query.replaceAll("\\u200B", "");
        }
        return query;
    }
}
